/*
 * Carries step five of a demonstration record as a single list of GzObserveResult entries inside
 * the data wrapper.
 */
package aykj.net.commerce.entity;

import java.util.List;

/**
 * Step 5 of a demonstration record (GZOBSERVE).
 */
public class GzObserveEntity {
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
        /**
         * Has a getter only and is null when not filled, so a reader checks both data and this
         * list.
         */
        private List<GzObserveResult> observeResult;

        public List<GzObserveResult> getObserveResult() {
            return observeResult;
        }
    }
}
