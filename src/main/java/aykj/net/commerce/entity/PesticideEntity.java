/*
 * Holds one page of pesticide search results. The wrapper carries code and msg, DataBean carries
 * the paging figures, and each ListBean is one registry row with pid, name, type, expend and
 * factory strings. A pager reads getList() for the rows and getTotalRow() for the full count, and
 * uses getLastPage() to decide whether to fetch more.
 */
package aykj.net.commerce.entity;

import java.util.List;

/**
 * Paged pesticide registry search (SEARCH_PESTICIDE). The id is a String because the detail screen reads it with getStringExtra.
 */
public class PesticideEntity {
    private int code;
    private String msg;
    /**
     * Null until set, so getData().getList() throws NullPointerException on a reply without data.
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
        /**
         * An int, so an omitted count reads as 0, the same value as a search with no hits.
         */
        private int totalRow;
        private int pageNumber;
        private boolean firstPage;
        /**
         * Defaults to false, so a reply lacking the flag looks as if more pages exist.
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
            /**
             * An identifier separate from id. Both stay strings, and nothing here converts them.
             */
            private String pid;
            private String name;
            private String type;
            private String expend;
            private String factory;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPid() {
                return pid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getType() {
                return type;
            }

            public String getExpend() {
                return expend;
            }

            public String getFactory() {
                return factory;
            }
        }
    }
}
