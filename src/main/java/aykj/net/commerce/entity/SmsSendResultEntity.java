/*
 * Holds the status code and message of an SMS code request; both are read-only, and the class
 * implements Serializable.
 */
package aykj.net.commerce.entity;

import java.io.Serializable;

/**
 * 短信验证码发送结果
 */
public class SmsSendResultEntity implements Serializable {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
