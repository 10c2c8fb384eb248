/*
 * Holds one page of demonstration fields, each with an id, title and image string, plus paging
 * data: a lastPage flag and a totalRow count. recommend is a string flag rather than a boolean.
 */
package aykj.net.commerce.entity;

import java.util.List;

/**
 * One page of demonstration fields (LIST_DEMONSTRATE). recommend is "1" when the list holds
 * recommended fields instead of the requested region's.
 */
public class ItemDemonstrationEntity {
    private int code;
    private String msg;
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

    public static class DataBean {
        private List<ListBean> list;
        /**
         * Compared as text, so a test such as "1".equals(recommend) treats null, an empty string
         * and "0" alike as not recommended.
         */
        private String recommend;
        private boolean lastPage;
        /**
         * Counts every row overall, not the size of this page. With 45 rows served 20 at a time, a
         * page's list holds at most 20 entries while this value stays 45.
         */
        private int totalRow;

        public List<ListBean> getList() {
            return list;
        }

        public String getRecommend() {
            return recommend;
        }

        public boolean getLastPage() {
            return lastPage;
        }

        public int getTotalRow() {
            return totalRow;
        }

        public static class ListBean {
            private String id;
            private String title;
            /**
             * A single string of image addresses, and this class does no splitting on it.
             */
            private String img_urls;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImg_urls() {
                return img_urls;
            }
        }
    }
}
