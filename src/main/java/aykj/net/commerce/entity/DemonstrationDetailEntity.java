/*
 * Wraps the response envelope, code and msg, around a DataBean of two strings. code, msg and
 * content have only getters, while data and url can be replaced, so a caller can swap the share
 * link without touching the HTML.
 */
package aykj.net.commerce.entity;

/**
 * Detail of one demonstration field (DETAIL_DEMONSTRATE): content is HTML, url the share link.
 */
public class DemonstrationDetailEntity {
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

    public static class DataBean {
        private String url;
        private String content;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Returned exactly as held; nothing here parses or sanitises the HTML.
         */
        public String getContent() {
            return content;
        }
    }
}
