/*
 * Holds the wheel's prize list. getData().getConfItems() yields one ConfItems per prize, and each
 * ConfItems exposes only its award text.
 */
package aykj.net.commerce.entity;

import java.util.List;

/**
 * Answer of SCORE_LOTTERYINFO: the prizes on the wheel.
 */
public class LotteryInfoEntity {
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
        /**
         * Null when absent, so a caller iterating it must test for null first; an empty list
         * simply yields no prizes.
         */
        private List<ConfItems> confItems;

        public List<ConfItems> getConfItems() {
            return confItems;
        }

        public static class ConfItems {
            private String award;

            public String getAward() {
                return award;
            }
        }
    }
}
