/*
 * Holds the decoded reply of one lottery draw. A caller checks getCode() first, then reads the
 * prize text through getData().getAward().
 */
package aykj.net.commerce.entity;

/**
 * Answer of SCORE_LOTTERY: the prize of one draw.
 */
public class LotteryEntity {
    private int code;
    private String msg;
    /**
     * Stays null until assigned, so getData().getAward() throws NullPointerException when the
     * reply carried no data.
     */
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
        private String award;

        public String getAward() {
            return award;
        }
    }
}
