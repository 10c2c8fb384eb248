/*
 * Holds one fertilization scheme. The wrapper carries code and msg, and DataBean carries the crop,
 * fertilization times, areas, a note and the scheme body. Every value is a String, so
 * numeric-looking fields such as area need parsing before any arithmetic.
 */
package aykj.net.commerce.entity;

/**
 * One fertilization scheme (SCHEMECLISTDETAIL).
 */
public class SchemeResultDetailEntity {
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

    /**
     * scheme is HTML.
     */
    public static class DataBean {
        private String id;
        /**
         * Stored separately from cropname. Both are strings, and this class does not link them.
         */
        private String crop;
        private String cropname;
        private String ferttimes;
        private String basearea;
        private String area;
        private String note;
        /**
         * Null when absent, so a caller rendering it must check it first.
         */
        private String scheme;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCrop() {
            return crop;
        }

        public void setCrop(String crop) {
            this.crop = crop;
        }

        public String getCropname() {
            return cropname;
        }

        public String getFerttimes() {
            return ferttimes;
        }

        public String getBasearea() {
            return basearea;
        }

        public String getArea() {
            return area;
        }

        public String getNote() {
            return note;
        }

        public String getScheme() {
            return scheme;
        }
    }
}
