/*
 * Holds one decoded page of point records: a status code and message, then a data block with a
 * last-page flag and the records themselves. Each record carries a description, a signed point
 * value and a time string.
 */
package aykj.net.commerce.entity;

import java.util.List;

/**
 * Answer of SCORE_SCOREDETAIL: one page of the user's point records, newest first.
 */
public class ScoreDetailEntity {
    /**
     * Callers can only read code and msg, because neither has a setter. Data can be replaced
     * through setData, and it stays null until it is set.
     */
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
         * A pager reads lastPage through getLastPage to decide whether to ask for another page.
         */
        private boolean lastPage;
        private List<ListBean> list;

        public boolean getLastPage() {
            return lastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One point record; value is negative when points were spent.
         */
        public static class ListBean {
            private String des;
            /**
             * A sum of values across pages gives the net change in points, because records where
             * points were spent are negative.
             */
            private int value;
            private String time;

            public String getDes() {
                return des;
            }

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
