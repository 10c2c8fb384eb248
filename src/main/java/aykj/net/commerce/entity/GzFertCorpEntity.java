/*
 * Carries step three of a demonstration record: the crop, its variety and two fertilizer image
 * fields. Only crop has a setter.
 */
package aykj.net.commerce.entity;

/**
 * Step 3 of a demonstration record (GZFERTCORP); fertilizerA/B are comma-joined image URLs.
 */
public class GzFertCorpEntity {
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
        private String crop;
        private String varieti;
        /**
         * Holds several URLs in one string, so "a,b".split(",") yields two URLs. An empty value
         * splits into one empty element, and that blank has to be filtered out.
         */
        private String fertilizerA;
        private String fertilizerB;

        public String getCrop() {
            return crop;
        }

        public void setCrop(String crop) {
            this.crop = crop;
        }

        public String getVarieti() {
            return varieti;
        }

        public String getFertilizerA() {
            return fertilizerA;
        }

        public String getFertilizerB() {
            return fertilizerB;
        }
    }
}
