/*
 * Holds the update-check response. The outer code and msg belong to the response itself, while
 * DataBean carries the published version. The two code fields are unrelated, so reading the wrong
 * one silently compares the wrong value.
 */
package aykj.net.commerce.entity;

import java.io.Serializable;

/**
 * 版本更新信息：data.code 版本号，data.name 版本名（纯数字），updateinfo 更新说明，url 下载地址
 */
public class AppUpdateEntity implements Serializable {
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

    public static class DataBean implements Serializable {
        /**
         * An int, unlike name, so versions compare numerically: 12 is greater than 9.
         */
        private int code;
        private String name;
        private String updateinfo;
        private String url;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUpdateinfo() {
            return updateinfo;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
