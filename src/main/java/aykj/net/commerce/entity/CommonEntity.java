/*
 * Models a response whose data has no fixed type, so callers must check data's runtime type before
 * casting it.
 */
package aykj.net.commerce.entity;

/**
 * 通用返回：data为任意值
 */
public class CommonEntity {
    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
