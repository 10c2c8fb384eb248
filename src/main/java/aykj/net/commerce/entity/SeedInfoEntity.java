/*
 * Holds one seed record as an envelope of msg, code and a nested DataBean. The DataBean has eleven
 * text fields and an int id. Everything is stored exactly as set, with no parsing or validation,
 * and each field keeps its Java default until its setter runs.
 */
package aykj.net.commerce.entity;

public class SeedInfoEntity {

    private String msg;
    private int code;
    /**
     * Null until setData is called, so callers check it before reading any seed field.
     */
    private DataBean data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Static nested, so it is built separately and attached with setData. It has no toString, so
     * printing it gives only Object's default output.
     */
    public static class DataBean {

        private String auditunit;
        private String regionid;
        private String seedname;
        private String breedunit;
        private String cropname;
        /**
         * The only non-text field. An unset id reads as 0, not null.
         */
        private int id;
        private String seedtrait;
        private String judgecode;
        private String judgeidea;
        /**
         * A String, not a number, so no year range or format is checked.
         */
        private String judgeyear;
        private String seedsource;
        private String yieldshow;

        public void setAuditunit(String auditunit) {
            this.auditunit = auditunit;
        }

        public void setRegionid(String regionid) {
            this.regionid = regionid;
        }

        public void setSeedname(String seedname) {
            this.seedname = seedname;
        }

        public void setBreedunit(String breedunit) {
            this.breedunit = breedunit;
        }

        public void setCropname(String cropname) {
            this.cropname = cropname;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setSeedtrait(String seedtrait) {
            this.seedtrait = seedtrait;
        }

        public void setJudgecode(String judgecode) {
            this.judgecode = judgecode;
        }

        public void setJudgeidea(String judgeidea) {
            this.judgeidea = judgeidea;
        }

        public void setJudgeyear(String judgeyear) {
            this.judgeyear = judgeyear;
        }

        public void setSeedsource(String seedsource) {
            this.seedsource = seedsource;
        }

        public void setYieldshow(String yieldshow) {
            this.yieldshow = yieldshow;
        }

        public String getAuditunit() {
            return auditunit;
        }

        public String getRegionid() {
            return regionid;
        }

        public String getSeedname() {
            return seedname;
        }

        public String getBreedunit() {
            return breedunit;
        }

        public String getCropname() {
            return cropname;
        }

        public int getId() {
            return id;
        }

        public String getSeedtrait() {
            return seedtrait;
        }

        public String getJudgecode() {
            return judgecode;
        }

        public String getJudgeidea() {
            return judgeidea;
        }

        public String getJudgeyear() {
            return judgeyear;
        }

        public String getSeedsource() {
            return seedsource;
        }

        public String getYieldshow() {
            return yieldshow;
        }
    }
}
