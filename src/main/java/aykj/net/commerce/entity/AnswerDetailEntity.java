/*
 * Holds a response made of a message, an int code and a Data payload, where Data pairs one Topic
 * with a Reply page of ListBean entries. Every class here only stores values: setters assign
 * fields and getters return them, with no checks, copies or derived values, so the types are
 * linked only by holding one another. A ListBean can hold further ListBean entries in child, so
 * replies form a tree whose depth the code does not limit. All four nested classes are static and
 * Serializable, so each can be built and serialized without an enclosing instance.
 */
package aykj.net.commerce.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so the serialization id is
 * computed from each class's shape. Adding, removing or retyping a field therefore makes copies
 * serialized before the change fail to read back.
 */
public class AnswerDetailEntity implements Serializable{

    private String msg;
    /**
     * code is a primitive int, so it reads 0 when no setter has run, and a code of 0 cannot be
     * told apart from one that was never set.
     */
    private int code;
    /**
     * data is public and also has a getter and setter, so it can be replaced either way. It stays
     * null until assigned, and getData then returns null, so callers must check it before reaching
     * reply or topic.
     */
    public Data data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }


    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data does no work of its own. reply and topic are both public and both start null, and
     * either can be set without the other, so a reader must check each before use.
     */
    public static class Data implements Serializable{

        public Reply reply;

        public Topic getTopic() {
            return topic;
        }

        public void setTopic(Topic topic) {
            this.topic = topic;
        }

        public Topic topic;

        public Reply getReply() {
            return reply;
        }

        public void setReply(Reply reply) {
            this.reply = reply;
        }


        /**
         * Reply stores one page of results. Its page fields are kept exactly as given and never
         * checked against each other, so nothing makes totalPage agree with totalRow and pageSize,
         * or firstPage agree with pageNumber. For example, totalRow 45 with pageSize 20 fills
         * three pages, yet a Reply given totalPage 2 keeps and returns 2.
         */
        public static class Reply implements Serializable{

            private int totalRow;
            private int pageNumber;
            private boolean firstPage;
            private boolean lastPage;
            private int totalPage;
            private int pageSize;
            /**
             * list stays null until setList is called, so an empty page may show up as null rather
             * than as an empty list. getList returns the stored List object itself, so changes a
             * caller makes through it are seen by every holder of this Reply.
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
             * ListBean is one entry of a Reply page. Its own u_id, nickname, pic and utype sit
             * beside a matching set with the at prefix (at_u_id, atnickname, atpic, atutype), and
             * the two sets are stored independently, so nothing keeps them consistent with each
             * other.
             */
            public static class ListBean implements Serializable{

                private String in_time;
                private int u_id;
                /**
                 * The counts rd_reply_count, view_count and like_count are primitive ints with no
                 * range check. They read 0 until set, and negative values are stored as given.
                 */
                private int rd_reply_count;
                private int top;
                private int id;
                /**
                 * text and content are separate strings with separate setters, and setting one
                 * leaves the other unchanged.
                 */
                private String text;
                private String img_urls;
                private int at_u_id;
                private int view_count;
                private String content;
                private String tags;
                private String nickname;
                private String atnickname;
                private String pic;
                private String atpic;
                private int utype;
                private int atutype;
                private int pid;
                private int like_count;
                /**
                 * child has the same type as its owner, so each entry can nest further entries. It
                 * stays null until setChild is called, so code walking the tree must treat null as
                 * having no children. Nothing here stops an entry from appearing in its own child
                 * list, and a recursive walk over such a list would not end.
                 */
                private List<ListBean> child;


                public void setLike_count(int like_count) {
                    this.like_count = like_count;
                }

                public int getLike_count() {
                    return like_count;
                }

                public void setUtype(int utype) {
                    this.utype = utype;
                }

                public int getUtype() {
                    return utype;
                }

                public void setAtutype(int atutype) {
                    this.atutype = atutype;
                }

                public int getAtutype() {
                    return atutype;
                }

                public void setPid(int pid) {
                    this.pid = pid;
                }

                public int getPid() {
                    return pid;
                }

                public void setPic(String pic) {
                    this.pic = pic;
                }

                public String getPic() {
                    return pic;
                }

                public void setAtnickname(String atnickname) {
                    this.atnickname = atnickname;
                }

                public String getAtnickname() {
                    return atnickname;
                }


                public void setAt_u_id(int at_u_id) {
                    this.at_u_id = at_u_id;
                }

                public int getAt_u_id() {
                    return at_u_id;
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


                public void setU_id(int u_id) {
                    this.u_id = u_id;
                }

                public int getU_id() {
                    return u_id;
                }

                public void setIn_time(String in_time) {
                    this.in_time = in_time;
                }

                public String getIn_time() {
                    return in_time;
                }

                public void setTop(int top) {
                    this.top = top;
                }

                public int getTop() {
                    return top;
                }



                public void setImg_urls(String img_urls) {
                    this.img_urls = img_urls;
                }

                public String getImg_urls() {
                    return img_urls;
                }

                public void setRd_reply_count(int rd_reply_count) {
                    this.rd_reply_count = rd_reply_count;
                }

                public int getRd_reply_count() {
                    return rd_reply_count;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setAtpic(String atpic) {
                    this.atpic = atpic;
                }

                public String getAtpic() {
                    return atpic;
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

                /**
                 * Returns the stored child list itself rather than a copy, so adding to it changes
                 * this entry's tree.
                 */
                public List<ListBean> getChild() {
                    return child;
                }

                public void setChild(List<ListBean> child) {
                    this.child = child;
                }





            }



        }


        /**
         * Topic holds the same eighteen fields, by name and type, as
         * AnswerEntity.DataBean.ListBean, and adds img_urls. The two classes are unrelated, so
         * moving a value between them means copying each field.
         */
        public static class Topic implements Serializable{
            /**
             * status, top, good and payNum are ints with no range checks. Each reads 0 until its
             * setter runs, so an unset value looks the same as a stored 0.
             */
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
            /**
             * in_time is kept as a String, here and in ListBean, so it is neither parsed nor
             * validated. Any ordering by time must parse it first.
             */
            private String in_time;
            /**
             * firstImgUrl and img_urls are separate strings with separate setters. Changing one
             * never updates the other.
             */
            private String firstImgUrl;
            private String text;
            private int view_count;
            private int payNum;
            private String img_urls;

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


            public void setIn_time(String in_time) {
                this.in_time = in_time;
            }

            public String getIn_time() {
                return in_time;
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




            public void setImg_urls(String img_urls) {
                this.img_urls = img_urls;
            }

            public String getImg_urls() {
                return img_urls;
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



        }





    }

}
