/*
 * Holds one decoded page of the user's exchanges: a status code and message, then a data block
 * with a last-page flag and entries. Each entry holds a product name, a quantity, an in_time
 * string and an image string. Only data has a setter; everything else is read-only to callers.
 */
package aykj.net.commerce.entity;

import java.util.List;

/**
 * Answer of SCORE_EXCHANGEHISTORY: one page of the user's exchanges, newest first.
 */
public class ScoreExchangeHistoryEntity {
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
        private boolean lastPage;
        private List<ListBean> list;

        public boolean getLastPage() {
            return lastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String productName;
            private int nums;
            /**
             * The in_time field keeps its underscore, and its getter getIn_time mirrors it.
             * Renaming the field or the getter changes the accessor that callers use.
             */
            private String in_time;
            private String img;

            public String getProductName() {
                return productName;
            }

            public int getNums() {
                return nums;
            }

            public String getIn_time() {
                return in_time;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
