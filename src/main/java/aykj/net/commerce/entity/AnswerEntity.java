/*
 * Holds a paged response: a message, an int code and a DataBean page whose list holds ListBean
 * entries. Page fields and entry fields are only stored and returned by plain setters and getters,
 * with no checks, copies or derived values. Each ListBean also carries three public Boolean flags
 * that can be read and set either directly or through their accessors.
 */
package aykj.net.commerce.entity;

import java.io.Serializable;
import java.util.List;

public class AnswerEntity implements Serializable {

    private String msg;
    private int code;
    /**
     * data stays null until setData is called, and getData then returns null, so callers must
     * check it before reading the page.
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
     * DataBean has the same six page fields and list as AnswerDetailEntity.Data.Reply. Its list
     * holds a different ListBean type, though, so a page cannot move between the two without
     * copying each entry. As there, totalPage, pageNumber, firstPage and lastPage are stored as
     * given and never checked against each other.
     */
    public static class DataBean implements Serializable{

        private int totalRow;
        private int pageNumber;
        private boolean firstPage;
        private boolean lastPage;
        private int totalPage;
        private int pageSize;
        /**
         * list stays null until setList is called. getList returns the stored List itself rather
         * than a copy, so changes made through it are seen by this DataBean.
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
         * This ListBean has no child list, so entries here form a flat list rather than a tree.
         * Its int fields read 0 and its String fields read null until they are set.
         */
        public static class ListBean implements Serializable {

            private int status;
            private String content;
            private String tags;
            private String authorPic;
            private int rd_reply_count;
            private int authorType;
            private int top;
            private int like_count;
            private String authorName;
            private int u_id;
            private int good;
            private String sectionName;
            private int id;
            private String in_time;
            private String firstImgUrl;
            private String text;
            private int view_count;
            private int payNum;
            /**
             * checkIsVisible and checked are boxed and start null. Using either directly in a
             * condition unboxes it and throws NullPointerException until a value has been set,
             * whereas Boolean.TRUE.equals(checked) reads null as false.
             */
            public Boolean checkIsVisible;
            public Boolean checked;
            /**
             * isEdit starts as false rather than null. setEdit accepts null, though, and after
             * that getEdit returns null and unboxing it throws NullPointerException.
             */
            public Boolean isEdit=false;

            public void setLike_count(int like_count) {
                this.like_count = like_count;
            }

            public int getLike_count() {
                return like_count;
            }

            public void setAuthorType(int authorType) {
                this.authorType = authorType;
            }

            public int getAuthorType() {
                return authorType;
            }

            public void setAuthorPic(String authorPic) {
                this.authorPic = authorPic;
            }

            public String getAuthorPic() {
                return authorPic;
            }

            public void setGood(int good) {
                this.good = good;
            }

            public int getGood() {
                return good;
            }




            public void setContent(String content) {
                this.content = content;
            }

            public String getContent() {
                return content;
            }

            public void setTags(String tags) {
                this.tags = tags;
            }

            public String getTags() {
                return tags;
            }



            public void setFirstImgUrl(String firstImgUrl) {
                this.firstImgUrl = firstImgUrl;
            }

            public String getFirstImgUrl() {
                return firstImgUrl;
            }



            public void setSectionName(String sectionName) {
                this.sectionName = sectionName;
            }

            public String getSectionName() {
                return sectionName;
            }

            public void setU_id(int u_id) {
                this.u_id = u_id;
            }

            public int getU_id() {
                return u_id;
            }


            public String getIn_time() {
                return in_time;
            }

            public void setIn_time(String in_time) {
                this.in_time = in_time;
            }

            public void setPayNum(int payNum) {
                this.payNum = payNum;
            }

            public int getPayNum() {
                return payNum;
            }


            public void setTop(int top) {
                this.top = top;
            }

            public int getTop() {
                return top;
            }



            public void setAuthorName(String authorName) {
                this.authorName = authorName;
            }

            public String getAuthorName() {
                return authorName;
            }




            public void setRd_reply_count(int rd_reply_count) {
                this.rd_reply_count = rd_reply_count;
            }

            public int getRd_reply_count() {
                return rd_reply_count;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getText() {
                return text;
            }


            public void setView_count(int view_count) {
                this.view_count = view_count;
            }

            public int getView_count() {
                return view_count;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getStatus() {
                return status;
            }

            /**
             * These accessors read and write the same public fields, so a direct assignment and a
             * setter call change the same value.
             */
            public Boolean getCheckIsVisible() {
                return checkIsVisible;
            }

            public void setCheckIsVisible(Boolean checkIsVisible) {
                this.checkIsVisible = checkIsVisible;
            }

            public Boolean getChecked() {
                return checked;
            }

            public void setChecked(Boolean checked) {
                this.checked = checked;
            }

            /**
             * getEdit and setEdit read and write isEdit, with Edit as the property name in the
             * method names rather than isEdit.
             */
            public Boolean getEdit() {
                return isEdit;
            }

            public void setEdit(Boolean edit) {
                isEdit = edit;
            }
        }
    }
}
