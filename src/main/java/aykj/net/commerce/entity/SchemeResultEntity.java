/*
 * Holds one page of schemes for a crop. The wrapper carries code and msg, DataBean carries the
 * paging figures, and each ListBean is a summary row with crop, crop name, areas and fertilization
 * times. A pager reads getList() for the rows and getTotalRow() for the total, and uses
 * getLastPage() to decide whether to ask for more.
 */
package aykj.net.commerce.entity;

import java.util.List;

/**
 * Paged fertilization scheme list of one crop (SCHEMECROPLIST).
 */
public class SchemeResultEntity {
    private int code;
    private String msg;
    /**
     * Null until set, so callers must check it before reading the page.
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
     * One page of the search (pageNumber counts from 1).
     */
    public static class DataBean {
        private int totalRow;
        private int pageNumber;
        private boolean firstPage;
        /**
         * Defaults to false, so a reply without the flag looks as if more pages follow.
         */
        private boolean lastPage;
        private int totalPage;
        private int pageSize;
        private List<ListBean> list;

        public int getTotalRow() {
            return totalRow;
        }

        public boolean getLastPage() {
            return lastPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String cropname;
            private String area;
            private String ferttimes;
            private String crop;
            /**
             * Kept as text like area, so comparing or combining the two needs parsing first.
             */
            private String basearea;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCropname() {
                return cropname;
            }

            public String getArea() {
                return area;
            }

            public String getFerttimes() {
                return ferttimes;
            }

            public String getCrop() {
                return crop;
            }

            public void setCrop(String crop) {
                this.crop = crop;
            }

            public String getBasearea() {
                return basearea;
            }
        }
    }
}
