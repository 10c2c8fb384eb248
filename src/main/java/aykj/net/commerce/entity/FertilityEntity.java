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

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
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

        public void setN(String n) {
            this.n = n;
        }

        public String getP() {
            return p;
        }

        public void setP(String p) {
            this.p = p;
        }

        public String getK() {
            return k;
        }

        public void setK(String k) {
            this.k = k;
        }

        public List<Data> getFert() {
            return fert;
        }

        public void setFert(List<Data> fert) {
            this.fert = fert;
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

            public void setN(String n) {
                this.n = n;
            }

            public String getP() {
                return p;
            }

            public void setP(String p) {
                this.p = p;
            }

            public String getK() {
                return k;
            }

            public void setK(String k) {
                this.k = k;
            }

            public String getWn() {
                return wn;
            }

            public void setWn(String wn) {
                this.wn = wn;
            }

            public String getWp() {
                return wp;
            }

            public void setWp(String wp) {
                this.wp = wp;
            }

            public String getWk() {
                return wk;
            }

            public void setWk(String wk) {
                this.wk = wk;
            }

        }

    }

}
