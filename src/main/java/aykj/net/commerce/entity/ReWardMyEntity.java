/*
 * Holds one page of the user's prizes. DataBean has the page flag and rows, and each ListBean has
 * a time string and award text. getLastPage() tells a pager whether another page exists. No class
 * here implements Serializable.
 */
package aykj.net.commerce.entity;

import java.util.List;

/**
 * Answer of SCORE_MYREWARD: one page of the user's own prizes.
 */
public class ReWardMyEntity {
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
        /**
         * False by default, so a reply that omits it reads as meaning more pages exist.
         */
        private boolean lastPage;
        private List<ListBean> list;

        public boolean getLastPage() {
            return lastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String time;
            private String award;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getAward() {
                return award;
            }
        }
    }
}
