package aykj.net.commerce.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Crop list of the fertilizer calculator and the scheme search.
 */
public class QueryCropsEntity {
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

    /**
     * Travels back to the caller as the Serializable extra "crop".
     */
    public static class DataBean implements Serializable {
        private String id;
        private String crop;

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
    }
}
