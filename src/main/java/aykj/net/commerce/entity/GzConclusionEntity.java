/*
 * Carries step seven of a demonstration record: the conclusion text, the staff entry and the
 * completion date, all plain strings with getters only.
 */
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
        private String conclusion;
        private String staff;
        /**
         * The date arrives as a string, and this class does no parsing or format check on it.
         */
        private String competedate;

        public String getConclusion() {
            return conclusion;
        }

        public String getStaff() {
            return staff;
        }

        public String getCompetedate() {
            return competedate;
        }
    }
}
