/*
 * Holds one page of collection records. The wrapper carries code and msg, DataBean carries the
 * page flag and rows, and each ListBean is one record. Every nested level implements Serializable,
 * so the whole object, rows included, can pass through Java serialization without
 * NotSerializableException. The Boolean pair on each row is set and read by callers; the reply
 * does not supply it.
 */
package aykj.net.commerce.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's collections of one rtype (Constant.COLLECTION).
 */
public class MyCollectEntity implements Serializable {

    private int code;
    private String msg;
    /**
     * Null until assigned, so getData().getList() throws NullPointerException without a prior null
     * check.
     */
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
     * A page of collection records; lastPage tells whether more pages follow.
     */
    public static class DataBean implements Serializable {

        /**
         * Defaults to false when absent, so a missing flag is read as "another page exists".
         */
        private boolean lastPage;
        private List<ListBean> list;

        public boolean isLastPage() {
            return lastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One collection record: id is the record id (sent to DELCOLLECTION), rid the collected item's id. checked and checkIsVisible are screen state only.
         */
        public static class ListBean implements Serializable {

            private String id;
            private String rid;
            private String title;
            private String images;
            private String channel;
            private String in_time;
            private String view_count;
            private String content;
            /**
             * Kept as the received text; no parsing happens here.
             */
            private String duration;
            /**
             * Boxed and initialised to false, so a fresh row starts unchecked. If a caller passes
             * null to setChecked, unboxing getChecked() later throws NullPointerException.
             */
            private Boolean checked = false;
            /**
             * Starts false and is independent of checked, so changing it never clears a row's
             * checked value.
             */
            private Boolean checkIsVisible = false;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getRid() {
                return rid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImages() {
                return images;
            }

            public void setImages(String images) {
                this.images = images;
            }

            public String getChannel() {
                return channel;
            }

            public String getIn_time() {
                return in_time;
            }

            public String getView_count() {
                return view_count;
            }

            public String getContent() {
                return content;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public Boolean getChecked() {
                return checked;
            }

            public void setChecked(Boolean checked) {
                this.checked = checked;
            }

            public Boolean getCheckIsVisible() {
                return checkIsVisible;
            }

            public void setCheckIsVisible(Boolean checkIsVisible) {
                this.checkIsVisible = checkIsVisible;
            }
        }
    }
}
