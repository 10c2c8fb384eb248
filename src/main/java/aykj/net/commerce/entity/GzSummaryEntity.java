/*
 * Carries step one of a demonstration record: its id, title, code, summary text and cover. Only id
 * and title have setters.
 */
package aykj.net.commerce.entity;

/**
 * Step 1 of a demonstration record (GZSUMMARY); saving answers the record id.
 */
public class GzSummaryEntity {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String id;
        private String title;
        /**
         * This is not the request status. The outer int code is the result of the request, while
         * this String belongs to the record itself.
         */
        private String code;
        private String summary;
        /**
         * A single string, and this class does no parsing on it.
         */
        private String cover;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCode() {
            return code;
        }

        public String getSummary() {
            return summary;
        }

        public String getCover() {
            return cover;
        }
    }
}
