/*
 * Holds a status code, a message and a flat, unpaged list of products. Each product pairs
 * farmproducename with farmproducecode; both are read-only, and only the list as a whole can be
 * replaced through setData.
 */
package aykj.net.commerce.entity;

import java.util.List;

/**
 * Product names and codes for the price chart tabs (TITLE_AGRICULTURAL_PRODUCTION).
 */
public class TitleChartEntity {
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
        private String farmproducename;
        private String farmproducecode;

        public String getFarmproducename() {
            return farmproducename;
        }

        public String getFarmproducecode() {
            return farmproducecode;
        }
    }
}
