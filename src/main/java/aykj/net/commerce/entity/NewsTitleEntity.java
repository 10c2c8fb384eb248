/*
 * Holds the channel list as plain strings in the order received. getData() returns null when the
 * list is absent, so callers must check it before use.
 */
package aykj.net.commerce.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯频道列表（TITLE_NEWS）：data 为频道名
 */
public class NewsTitleEntity implements Serializable {
    private int code;
    private String msg;
    private List<String> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
