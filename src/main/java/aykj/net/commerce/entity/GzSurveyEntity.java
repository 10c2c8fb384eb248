package aykj.net.commerce.entity;

/**
 * Step 2 of a demonstration record (GZSURVEY).
 */
public class GzSurveyEntity {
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
        private String name;
        private String phone;
        private String last_crop;
        private String fertility;
        private String phval;
        private String ecval;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getLast_crop() {
            return last_crop;
        }

        public void setLast_crop(String last_crop) {
            this.last_crop = last_crop;
        }

        public String getFertility() {
            return fertility;
        }

        public void setFertility(String fertility) {
            this.fertility = fertility;
        }

        public String getPhval() {
            return phval;
        }

        public void setPhval(String phval) {
            this.phval = phval;
        }

        public String getEcval() {
            return ecval;
        }

        public void setEcval(String ecval) {
            this.ecval = ecval;
        }
    }
}
