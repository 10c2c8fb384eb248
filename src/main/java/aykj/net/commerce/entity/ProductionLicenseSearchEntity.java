/*
 * Carries one page of license search results as an envelope of data, code and msg. data holds
 * paging counters and a list of ListBean rows with six text fields each. It has the same shape as
 * ManureSearchEntity, but none of these classes implements Serializable, and its row fields
 * differ. The counters are stored as given, with nothing tying them to the list size.
 */
package aykj.net.commerce.entity;

import java.util.List;

public class ProductionLicenseSearchEntity {

    /**
     * Null until setData runs, so check it before reading the paging fields.
     */
    private DataBean data;
    private int code;
    private String msg;

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Shares its paging fields with ManureSearchEntity.DataBean, but the two are unrelated types,
     * so an instance of one cannot stand in for the other.
     */
    public static class DataBean {

        /**
         * The ints default to 0 and the booleans to false until set. For example, a fresh DataBean
         * reports page 0 of 0 and is neither first nor last.
         */
        private int totalRow;
        private int pageNumber;
        private boolean firstPage;
        private boolean lastPage;
        private int totalPage;
        private int pageSize;
        /**
         * Null until setList is called, and it may be empty. It is stored by reference, so edits
         * to the caller's list show up here.
         */
        private List<ListBean> list;




        public void setTotalRow(int totalRow) {
            this.totalRow = totalRow;
        }

        public void setPageNumber(int pageNumber) {
            this.pageNumber = pageNumber;
        }

        public void setFirstPage(boolean firstPage) {
            this.firstPage = firstPage;
        }

        public void setLastPage(boolean lastPage) {
            this.lastPage = lastPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getTotalRow() {
            return totalRow;
        }

        public int getPageNumber() {
            return pageNumber;
        }

        public boolean getFirstPage() {
            return firstPage;
        }

        public boolean getLastPage() {
            return lastPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One result row; all six fields are Strings that default to null.
         */
        public static class ListBean {

            private String license;
            private String officer;
            private String plant;
            private String id;
            /**
             * Kept as text, so any expiry value is neither parsed nor compared here.
             */
            private String validto;
            private String company;

            public void setLicense(String license) {
                this.license = license;
            }

            public void setOfficer(String officer) {
                this.officer = officer;
            }

            public void setPlant(String plant) {
                this.plant = plant;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setValidto(String validto) {
                this.validto = validto;
            }

            public String getLicense() {
                return license;
            }

            public String getOfficer() {
                return officer;
            }

            public String getPlant() {
                return plant;
            }

            public String getId() {
                return id;
            }

            public String getValidto() {
                return validto;
            }

            /**
             * The company accessors come after the others in the source, but they behave like
             * every other getter and setter.
             */
            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }
        }
    }
}
