/*
 * Carries step two of a demonstration record: a name and phone, the previous crop, and the
 * fertility, phval and ecval readings. All of them are held as strings, and only name has a
 * setter.
 */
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
        private String name;
        private String phone;
        private String last_crop;
        private String fertility;
        /**
         * Kept as a String, so a value such as "6.5" must be parsed before any numeric comparison.
         * Double.parseDouble throws NumberFormatException on a non-numeric value.
         */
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

        public String getLast_crop() {
            return last_crop;
        }

        public String getFertility() {
            return fertility;
        }

        public String getPhval() {
            return phval;
        }

        public String getEcval() {
            return ecval;
        }
    }
}
