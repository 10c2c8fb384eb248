/*
 * Holds a login or binding answer: a status code and message plus a token that can appear in two
 * places, at the top level and inside data. Both tokens have setters, and every class here
 * implements Serializable.
 */
package aykj.net.commerce.entity;

import java.io.Serializable;

/**
 * 登录 / 绑定结果
 */
public class UserLoginResultEntity implements Serializable {
    private int code;
    private String msg;
    private String token;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * This inner token can only be reached through getData(), which is null when data was not
         * set. Guard getData() before calling getToken() on it.
         */
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
