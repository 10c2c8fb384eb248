package aykj.net.commerce.entity;

/**
 * Step 7 of a demonstration record (GZCONCLUSION).
 */
public class GzConclusionEntity {
    private int code;
    private String msg;
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String conclusion;
        private String staff;
        private String competedate;

        public String getConclusion() {
            return conclusion;
        }

        public void setConclusion(String conclusion) {
            this.conclusion = conclusion;
        }

        public String getStaff() {
            return staff;
        }

        public void setStaff(String staff) {
            this.staff = staff;
        }

        public String getCompetedate() {
            return competedate;
        }

        public void setCompetedate(String competedate) {
            this.competedate = competedate;
        }
    }
}
