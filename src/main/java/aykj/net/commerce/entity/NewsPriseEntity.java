/*
 * Has only code and msg, so a caller can learn the outcome and its message but nothing else.
 */
package aykj.net.commerce.entity;

import java.io.Serializable;

/**
 * 点赞结果（PRISE_NEWS、LIKEREPLY）
 */
public class NewsPriseEntity implements Serializable {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
