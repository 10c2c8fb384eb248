/*
 * Carries the hot search words as a flat list of entries with one words string each. Both classes
 * are Serializable, and entries have no setter, so a word can only be read.
 */
package aykj.net.commerce.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 热门搜索词（SYS_HOTSEARCH）
 */
public class HotseachEntity implements Serializable {
    private int code;
    private String msg;
    private List<ListBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ListBean> getData() {
        return data;
    }

    public void setData(List<ListBean> data) {
        this.data = data;
    }

    public static class ListBean implements Serializable {
        private String words;

        public String getWords() {
            return words;
        }
    }
}
