/*
 * Holds the detail response for a single video: a status code and a message wrap a Data object
 * with the video's metadata, counters and URLs, plus a Reply page of comments. Each comment is a
 * ListBean whose child list holds further ListBean entries, so replies form a tree of any depth.
 * Every class is a mutable bean with plain getters and setters and no checks, so unset ints read 0
 * and unset strings and lists read null. All nested types are static and Serializable, so the
 * whole graph can go through Java serialization together.
 */
package aykj.net.commerce.entity;

import java.io.Serializable;
import java.util.List;

public class VideoDetailEntity implements Serializable {

    /**
     * Status code paired with msg; no value is given special meaning here, and it reads 0 if never
     * set.
     */
    private int code;
    private String msg;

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

    /**
     * Public as well as reachable through getData and setData, so callers may write it directly;
     * both routes change the same reference, which stays null until set.
     */
    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested class, so a Data instance keeps no link to its outer entity and can be passed
     * or serialized on its own.
     */
    public static class Data  implements Serializable{

        private String StreamType;
        private String Description;
        private int like_count;
        /**
         * Size, CreateTime, Fps and Duration are kept as text rather than numbers, so any
         * arithmetic or comparison on them needs parsing by the caller first.
         */
        private String Size;
        private String CreateTime;
        private String Fps;
        private String Definition;
        private String Title;
        private String Duration;
        private String Format;
        private String PlayURL;
        private int rd_reply_count;
        /**
         * Height and Width default to 0 when never set, so a ratio such as Width divided by Height
         * must guard against a zero Height.
         */
        private int Height;
        private String CoverURL;
        private int Width;
        private int view_count;
        /**
         * Public like data; holds one page of comments and stays null when no page was set.
         */
        public Reply reply;

        public String getStreamType() {
            return StreamType;
        }

        /**
         * The parameter differs from the field only in case, so the bare assignment reaches the
         * field without needing this.
         */
        public void setStreamType(String streamType) {
            StreamType = streamType;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public String getSize() {
            return Size;
        }

        public void setSize(String size) {
            Size = size;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public String getFps() {
            return Fps;
        }

        public void setFps(String fps) {
            Fps = fps;
        }

        public String getDefinition() {
            return Definition;
        }

        public void setDefinition(String definition) {
            Definition = definition;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getDuration() {
            return Duration;
        }

        public void setDuration(String duration) {
            Duration = duration;
        }

        public String getFormat() {
            return Format;
        }

        public void setFormat(String format) {
            Format = format;
        }

        public String getPlayURL() {
            return PlayURL;
        }

        public void setPlayURL(String playURL) {
            PlayURL = playURL;
        }

        public int getRd_reply_count() {
            return rd_reply_count;
        }

        public void setRd_reply_count(int rd_reply_count) {
            this.rd_reply_count = rd_reply_count;
        }

        public int getHeight() {
            return Height;
        }

        public void setHeight(int height) {
            Height = height;
        }

        public String getCoverURL() {
            return CoverURL;
        }

        public void setCoverURL(String coverURL) {
            CoverURL = coverURL;
        }

        public int getWidth() {
            return Width;
        }

        public void setWidth(int width) {
            Width = width;
        }

        public int getView_count() {
            return view_count;
        }

        public void setView_count(int view_count) {
            this.view_count = view_count;
        }

        public Reply getReply() {
            return reply;
        }

        public void setReply(Reply reply) {
            this.reply = reply;
        }

        /**
         * Paging fields are stored independently: nothing derives totalPage from totalRow and
         * pageSize, so setting totalRow to 45 and pageSize to 20 leaves totalPage at whatever was
         * last set, or 0 if never set.
         */
        public static class Reply  implements Serializable{

            private int totalRow;
            private int pageNumber;
            /**
             * firstPage and lastPage are set on their own and are not worked out from pageNumber
             * and totalPage, so they can disagree with those counts.
             */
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
             * Returns the stored list itself, not a copy, so changes made through the result show
             * up in this Reply; null if no list was set.
             */
            public List<ListBean> getList() {
                return list;
            }

            /**
             * Same simple name as the ListBean inside VideoEntity but a different type, so code
             * that uses both must qualify one of them.
             */
            public static class ListBean implements Serializable {

                /**
                 * Nothing here ties pid to the id of the entry whose child list contains this one,
                 * so the two values can disagree.
                 */
                private int pid;//父id
                private String pic;
                private int id;
                private int vid;
                private String content;
                private int good;
                private int like_count;//点赞数量
                private int uid;
                /**
                 * atuid, atpic and atnickname together describe the user an entry is addressed to;
                 * atuid reads 0 and the two strings null when none was set.
                 */
                private int atuid;
                private String nickname;//用户名称
                private String atpic;//@人头像
                private String atnickname;//@人名字
                private int status;
                private int top;
                private int rd_reply_count;//评论统计
                /**
                 * img_urls is a single String, not a list; if it carries several URLs, splitting
                 * them is left to the caller.
                 */
                private String img_urls;
                /**
                 * m_time and in_time are raw text, so ordering entries by time needs parsing
                 * first.
                 */
                private String m_time;
                private String in_time;

                /**
                 * Makes ListBean recursive: each entry may hold its own replies, which may hold
                 * theirs. Code walking the tree must handle a null child list, and this class sets
                 * no limit on depth.
                 */
                private List<ListBean> child;

                public void setLike_count(int like_count) {
                    this.like_count = like_count;
                }

                public int getLike_count() {
                    return like_count;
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

                public void setGood(int good) {
                    this.good = good;
                }

                public int getGood() {
                    return good;
                }

                public void setAtnickname(String atnickname){
                    this.atnickname = atnickname;
                }

                public String getAtnickname(){
                    return atnickname;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getContent() {
                    return content;
                }

                public void setM_time(String m_time) {
                    this.m_time = m_time;
                }

                public String getM_time() {
                    return m_time;
                }

                public void setVid(int vid) {
                    this.vid = vid;
                }

                public int getVid() {
                    return vid;
                }

                public void setAtuid(int atuid) {
                    this.atuid = atuid;
                }

                public int getAtuid() {
                    return atuid;
                }

                public void setUid(int uid) {
                    this.uid = uid;
                }

                public int getUid() {
                    return uid;
                }

                public void setIn_time(String in_time) {
                    this.in_time = in_time;
                }

                public String getIn_time() {
                    return in_time;
                }

                public void setTop(int top){
                    this.top = top;
                }

                public int getTop(){
                    return top;
                }

                public void setImg_urls(String img_urls) {
                    this.img_urls = img_urls;
                }

                public String getImg_urls(){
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

                public void setAtpic(String atpic){
                    this.atpic = atpic;
                }

                public String getAtpic(){
                    return atpic;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getId() {
                    return id;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public int getStatus() {
                    return status;
                }

                public List<ListBean> getChild() {
                    return child;
                }

                /**
                 * Stores the given list by reference, so later changes the caller makes to that
                 * list are seen here.
                 */
                public void setChild(List<ListBean> child) {
                    this.child = child;
                }
            }

        }
    }

}
