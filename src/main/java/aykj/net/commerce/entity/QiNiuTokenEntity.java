/*
 * Carries the upload token as a single string in data. data is null when absent, so a caller must
 * check it before starting an upload.
 */
package aykj.net.commerce.entity;

import java.io.Serializable;

/**
 * 七牛上传凭证：data 为 upload token
 */
public class QiNiuTokenEntity implements Serializable {
    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
