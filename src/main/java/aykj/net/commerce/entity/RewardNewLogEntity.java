/*
 * Holds the latest prize log as a flat list of DataBean rows, each with mobile, time and award
 * strings. There are no paging fields.
 */
package aykj.net.commerce.entity;

import java.util.List;

/**
 * Answer of SCORE_LOTTERYLOG: the latest prizes won by anyone (mobile masked).
 */
public class RewardNewLogEntity {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Stored as received; nothing here masks or alters it, and setMobile replaces the whole
         * value.
         */
        private String mobile;
        /**
         * Kept as received text; no date parsing happens here.
         */
        private String time;
        private String award;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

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
