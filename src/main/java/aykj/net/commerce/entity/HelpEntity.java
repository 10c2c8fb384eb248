/*
 * Carries the help center list, where each ItemHelp is a title and its content. Both classes are
 * Serializable, so the list and its items can be written to a stream together.
 */
package aykj.net.commerce.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 帮助中心列表
 */
public class HelpEntity implements Serializable {
    private int code;
    private String msg;
    private List<ItemHelp> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ItemHelp> getData() {
        return data;
    }

    public void setData(List<ItemHelp> data) {
        this.data = data;
    }

    public static class ItemHelp implements Serializable {
        private String title;
        /**
         * Has no setter, unlike title, so the content keeps the value it was filled with.
         */
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }
    }
}
