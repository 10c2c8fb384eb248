package aykj.net.commerce.entity;

import java.util.List;

/**
 * Fertilizer calculator result (CALCFERTILIZER). Values are Strings because they go to setText.
 */
public class FertilityEntity {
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
     * n, p and k are the nutrient totals (kg per mu) the target yield needs.
     */
    public static class DataBean {
        private String n;
        private String p;
        private String k;
        private List<Data> fert;

        public String getN() {
            return n;
        }

        public String getP() {
            return p;
        }

        public String getK() {
            return k;
        }

        public List<Data> getFert() {
            return fert;
        }

        /**
         * One fertilizer combination: n, p and k name the fertilizers, wn, wp and wk their amounts.
         */
        public static class Data {
            private String n;
            private String p;
            private String k;
            private String wn;
            private String wp;
            private String wk;

            public String getN() {
                return n;
            }

            public String getP() {
                return p;
            }

            public String getK() {
                return k;
            }

            public String getWn() {
                return wn;
            }

            public String getWp() {
                return wp;
            }

            public String getWk() {
                return wk;
            }
        }
    }
}
