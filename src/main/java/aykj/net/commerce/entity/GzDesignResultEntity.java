package aykj.net.commerce.entity;

/**
 * Answer of a GZDESIGN save; only code, msg and the presence of data are read.
 */
public class GzDesignResultEntity {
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
