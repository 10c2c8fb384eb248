/*
 * Holds one page of the user's demonstration-field records. The wrapper holds code and msg,
 * DataBean holds the page flag and rows, and each ListBean is one record. Every nested level
 * implements Serializable, so the page can be written with Java serialization as one graph.
 * Callers set the three Boolean flags on each row, and the flags start at false.
 */
package aykj.net.commerce.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's demonstration-field records.
 */
public class MyPublishEntity implements Serializable {

    private int code;
    private String msg;
    /**
     * Null until assigned, so a caller must test it before calling getList().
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
     * A page of records; lastPage tells whether more pages follow.
     */
    public static class DataBean implements Serializable {

        /**
         * Defaults to false, so a reply lacking the flag looks as if it has further pages.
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
         * One record. edit, checked and checkIsVisible are screen state only.
         */
        public static class ListBean implements Serializable {

            private String id;
            private String name;
            private String crop;
            private String address;
            private String title;
            /**
             * A String field of the row, separate from the int code on the outer wrapper. On a
             * row, getCode() returns this text, not the reply status.
             */
            private String code;
            private String cover;
            /**
             * Starts false. It holds null only if a caller passes null, and unboxing getEdit()
             * then throws NullPointerException.
             */
            private Boolean edit = false;
            private Boolean checked = false;
            /**
             * Initialised to false, so a freshly received row reads false for all three flags
             * until a caller changes them.
             */
            private Boolean checkIsVisible = false;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCrop() {
                return crop;
            }

            public void setCrop(String crop) {
                this.crop = crop;
            }

            public String getAddress() {
                return address;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCode() {
                return code;
            }

            public String getCover() {
                return cover;
            }

            public Boolean getEdit() {
                return edit;
            }

            public void setEdit(Boolean edit) {
                this.edit = edit;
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
