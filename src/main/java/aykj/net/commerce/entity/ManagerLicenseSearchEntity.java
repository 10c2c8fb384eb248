/*
 * Holds one page of licence search results. The wrapper carries code and msg, DataBean carries the
 * paging figures, and each ListBean is one licence row with company, licence, officer and validity
 * strings. A pager reads getList() for the rows and getTotalRow() for the overall count, and uses
 * getLastPage() to decide whether to request another page.
 */
package aykj.net.commerce.entity;

import java.util.List;

/**
 * Paged business licence search (SEARCH_MANAGER_LICENSE).
 */
public class ManagerLicenseSearchEntity {
    private int code;
    private String msg;
    /**
     * Null until set; every row is reached through it, so a missing data object leaves nothing to
     * list.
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
         * Defaults to false, so a reply without this flag reads as though more pages follow.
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
            private String company;
            private String license;
            private String officer;
            /**
             * Kept as text exactly as received; nothing here parses it as a date.
             */
            private String validto;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCompany() {
                return company;
            }

            public String getLicense() {
                return license;
            }

            public String getOfficer() {
                return officer;
            }

            public String getValidto() {
                return validto;
            }
        }
    }
}
