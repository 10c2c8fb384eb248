package aykj.net.commerce.entity;

import java.util.List;

/**
 * Price series of one product (PRICE_AGRICULTURAL_PRODUCTION).
 */
public class ChartDataEntity {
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
     * max and min are the highest and lowest price of list; nick labels the x axis (the month).
     */
    public static class DataBean {
        private String max;
        private String min;
        private List<ListBean> list;

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }

        public String getMin() {
            return min;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String nick;
            private String price;

            public String getNick() {
                return nick;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
