/*
 * Holds one page of a video listing response: a status code and a message wrap a DataBean with
 * paging counters and a list of ListBean video summaries. The classes are plain mutable beans with
 * no validation, so unset ints read 0 and unset strings and the list read null. All nested types
 * are static and Serializable, letting the whole response pass through Java serialization as one
 * graph.
 */
package aykj.net.commerce.entity;

import java.io.Serializable;
import java.util.List;

public class VideoEntity  implements Serializable{

    private int code;
    private String msg;
    /**
     * Null until setData is called; readers should check it before asking for the page or its
     * list.
     */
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
     * Paging fields are independent values with no derivation between them; for example,
     * pageNumber 3 with totalPage 2 is accepted as is, and firstPage and lastPage are never
     * computed from the numbers.
     */
    public static class DataBean  implements Serializable{

        private int totalRow;
        private int pageNumber;
        private boolean firstPage;
        private boolean lastPage;
        private int totalPage;
        private int pageSize;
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

        /**
         * Hands back the stored list itself, so edits by the caller change this page; null when no
         * list was set.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Summary of one video in the listing. It is a different class from the ListBean in
         * VideoDetailEntity despite the same simple name, so qualify one when both are in use.
         */
        public static class ListBean implements Serializable {

            private String CateName;
            private String Description;
            private int like_count;
            /**
             * Size, CreateTime and Duration are text, so sorting or summing them needs parsing
             * first.
             */
            private String Size;
            private String CreateTime;
            private String Title;
            private String Duration;
            private int good;
            private int share_count;
            private String Snapshot;
            private int top;
            private int sortid;
            private String CoverURL;
            /**
             * Counters such as like_count, share_count, rd_reply_count and view_count default to
             * 0, so a missing value and a real zero look the same.
             */
            private int rd_reply_count;
            private int view_count;
            private int id;
            /**
             * Tags is a single String rather than a collection; splitting it into separate tags is
             * left to the caller.
             */
            private String Tags;
            private String PlayURL;

            /**
             * The parameter shares the field's exact name, so this is required; a bare assignment
             * would only copy the parameter onto itself and leave the field unset.
             */
            public void setDescription(String Description) {
                this.Description = Description;
            }

            public String getDescription() {
                return Description;
            }

            public void setLike_count(int like_count) {
                this.like_count = like_count;
            }

            public int getLike_count() {
                return like_count;
            }

            public void setSize(String Size) {
                this.Size = Size;
            }

            public String getSize() {
                return Size;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getTitle() {
                return Title;
            }

            public void setDuration(String Duration) {
                this.Duration = Duration;
            }

            public String getDuration() {
                return Duration;
            }

            public void setCateName(String CateName) {
                this.CateName = CateName;
            }

            public String getCateName() {
                return CateName;
            }

            public void setGood(int good) {
                this.good = good;
            }

            public int getGood() {
                return good;
            }

            public void setShare_count(int share_count) {
                this.share_count = share_count;
            }

            public int getShare_count() {
                return share_count;
            }

            public void setSnapshot(String Snapshot) {
                this.Snapshot = Snapshot;
            }

            public String getSnapshot() {
                return Snapshot;
            }

            public void setTop(int top) {
                this.top = top;
            }

            public int getTop() {
                return top;
            }

            public void setSortid(int sortid) {
                this.sortid = sortid;
            }

            public int getSortid() {
                return sortid;
            }

            public void setRd_reply_count(int rd_reply_count) {
                this.rd_reply_count = rd_reply_count;
            }

            public int getRd_reply_count() {
                return rd_reply_count;
            }

            public void setCoverURL(String CoverURL) {
                this.CoverURL = CoverURL;
            }

            public String getCoverURL() {
                return CoverURL;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }

            public void setTags(String Tags) {
                this.Tags = Tags;
            }

            public String getTags() {
                return Tags;
            }

            public void setView_count(int view_count) {
                this.view_count = view_count;
            }

            public int getView_count() {
                return view_count;
            }

            public String getPlayURL() {
                return PlayURL;
            }

            /**
             * Unlike the other setters here, the parameter name differs from the field in case, so
             * the bare assignment still reaches the field.
             */
            public void setPlayURL(String playURL) {
                PlayURL = playURL;
            }
        }
    }
}
