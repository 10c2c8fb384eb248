/*
 * Carries global settings, namely the customer service hotline and an admin phone number, inside
 * the usual code, msg and data wrapper. The outer class and DataBean both implement Serializable,
 * and their fields are ints and Strings, so the whole object can be written as one object graph.
 */
package aykj.net.commerce.entity;

import java.io.Serializable;

/**
 * 全局配置：客服热线、管理员电话
 */
public class GlobalConfigureEntity implements Serializable {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Cached with ObjectOutputStream by SharedpreferncesUtil.saveConfigInfo, so it stays Serializable.
     */
    public static class DataBean implements Serializable {
        private String CUSTOMER_SERVICE_HOTLINE;
        /**
         * Both phone fields are read-only through this class because neither has a setter.
         */
        private String ADMIN_PHONE;

        public String getCUSTOMER_SERVICE_HOTLINE() {
            return CUSTOMER_SERVICE_HOTLINE;
        }

        public String getADMIN_PHONE() {
            return ADMIN_PHONE;
        }
    }
}
