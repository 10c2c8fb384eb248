package aykj.net.commerce.entity;

import java.util.List;

/**
 * Formula calculator result (CALCFORMULA): the schemes that blend a bag of the asked N-P-K.
 */
public class FormulaEntity {
    private int code;
    private String msg;
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One scheme: for each of n, p, k and o (filler) the raw material, its weight (w) and its cost (p); price is the total cost.
     */
    public static class Data {
        private String price;
        private String n;
        private String wn;
        private String pn;
        private String p;
        private String wp;
        private String pp;
        private String k;
        private String wk;
        private String pk;
        private String o;
        private String wo;
        private String po;

        public String getPrice() {
            return price;
        }

        public String getN() {
            return n;
        }

        public String getWn() {
            return wn;
        }

        public String getPn() {
            return pn;
        }

        public String getP() {
            return p;
        }

        public String getWp() {
            return wp;
        }

        public String getPp() {
            return pp;
        }

        public String getK() {
            return k;
        }

        public String getWk() {
            return wk;
        }

        public String getPk() {
            return pk;
        }

        public String getO() {
            return o;
        }

        public String getWo() {
            return wo;
        }

        public String getPo() {
            return po;
        }
    }
}
