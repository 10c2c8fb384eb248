/*
 * Carries one page of search results as an envelope of msg, code and data. data holds paging
 * counters plus a list of ListBean rows. All three classes implement Serializable, so the whole
 * graph can pass through Java serialization, provided the List instance stored with setList is
 * itself serializable. Values are kept exactly as set: nothing here checks that pageNumber,
 * totalPage, firstPage and lastPage agree with each other or with the list size.
 */
package aykj.net.commerce.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure. Adding,
 * removing or retyping members changes it, and copies serialized before the change can no longer
 * be read back.
 */
public class ManureSearchEntity implements Serializable{

    private String msg;
    private int code;
    private DataBean data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Must stay Serializable, because the outer class references it through a non-transient field.
     * Otherwise serializing the envelope throws NotSerializableException.
     */
    public static class DataBean implements Serializable{

        /**
         * The int counters default to 0 and the two booleans to false, so an unset page looks like
         * page 0 of 0 that is neither first nor last.
         */
        private int totalRow;
        private int pageNumber;
        private boolean firstPage;
        private boolean lastPage;
        private int totalPage;
        private int pageSize;
        /**
         * Null until setList runs, and it may be empty even when totalRow is above zero. Callers
         * should check for null before iterating.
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

        /**
         * Boolean getters here use the get prefix rather than is, so the bean property names are
         * firstPage and lastPage either way.
         */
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
         * One search row; all nine fields are Strings, including id, and each starts as null. It
         * implements Serializable because elements of the serialized list must be serializable
         * too.
         */
        public static class ListBean implements Serializable{

            private String productionname;
            private String cropfit;
            private String registerid;
            private String companyname;
            private String productionshape;
            private String id;
            private String technologystandard;
            private String productionlablename;
            private String corporatename;

            public void setProductionname(String productionname) {
                this.productionname = productionname;
            }

            public void setCropfit(String cropfit) {
                this.cropfit = cropfit;
            }

            public void setRegisterid(String registerid) {
                this.registerid = registerid;
            }

            public void setCompanyname(String companyname) {
                this.companyname = companyname;
            }

            public void setProductionshape(String productionshape) {
                this.productionshape = productionshape;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setTechnologystandard(String technologystandard) {
                this.technologystandard = technologystandard;
            }

            public void setProductionlablename(String productionlablename) {
                this.productionlablename = productionlablename;
            }

            public void setCorporatename(String corporatename) {
                this.corporatename = corporatename;
            }

            public String getProductionname() {
                return productionname;
            }

            public String getCropfit() {
                return cropfit;
            }

            public String getRegisterid() {
                return registerid;
            }

            public String getCompanyname() {
                return companyname;
            }

            public String getProductionshape() {
                return productionshape;
            }

            public String getId() {
                return id;
            }

            public String getTechnologystandard() {
                return technologystandard;
            }

            public String getProductionlablename() {
                return productionlablename;
            }

            public String getCorporatename() {
                return corporatename;
            }
        }
    }
}
