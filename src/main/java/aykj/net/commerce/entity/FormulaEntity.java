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

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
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

        public void setPrice(String price) {
            this.price = price;
        }

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }

        public String getWn() {
            return wn;
        }

        public void setWn(String wn) {
            this.wn = wn;
        }

        public String getPn() {
            return pn;
        }

        public void setPn(String pn) {
            this.pn = pn;
        }

        public String getP() {
            return p;
        }

        public void setP(String p) {
            this.p = p;
        }

        public String getWp() {
            return wp;
        }

        public void setWp(String wp) {
            this.wp = wp;
        }

        public String getPp() {
            return pp;
        }

        public void setPp(String pp) {
            this.pp = pp;
        }

        public String getK() {
            return k;
        }

        public void setK(String k) {
            this.k = k;
        }

        public String getWk() {
            return wk;
        }

        public void setWk(String wk) {
            this.wk = wk;
        }

        public String getPk() {
            return pk;
        }

        public void setPk(String pk) {
            this.pk = pk;
        }

        public String getO() {
            return o;
        }

        public void setO(String o) {
            this.o = o;
        }

        public String getWo() {
            return wo;
        }

        public void setWo(String wo) {
            this.wo = wo;
        }

        public String getPo() {
            return po;
        }

        public void setPo(String po) {
            this.po = po;
        }

    }

}
