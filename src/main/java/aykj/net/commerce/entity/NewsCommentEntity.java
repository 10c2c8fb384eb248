/*
 * Holds one page of comments. DataBean carries the page flag and rows, and each ListBean is one
 * comment whose top list reuses the same ListBean type for its replies. Because the type refers to
 * itself, a reply can carry its own top list, so code walking the tree must handle any depth and a
 * null top. All levels implement Serializable, so the page can be Java-serialized whole.
 */
package aykj.net.commerce.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 全部评论（ALLREPLY，分页）
 */
public class NewsCommentEntity implements Serializable {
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

    public static class DataBean implements Serializable {
        /**
         * Defaults to false when absent, so a missing flag means another page can be requested.
         */
        private boolean lastPage;
        private List<ListBean> list;

        public boolean isLastPage() {
            return lastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * top 为该评论下的回复
         */
        public static class ListBean implements Serializable {
            private String id;
            /**
             * A second identifier beside id. Both are plain strings, and nothing here relates
             * them.
             */
            private String rid;
            private String pic;
            private String nickname;
            private String in_time;
            private String content;
            /**
             * An int, so it defaults to 0 when the reply omits it; setLike_count lets a caller
             * change the shown count in place.
             */
            private int like_count;
            /**
             * Null when a comment has no reply list, so callers must check it before iterating.
             */
            private List<ListBean> top;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getRid() {
                return rid;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getIn_time() {
                return in_time;
            }

            public String getContent() {
                return content;
            }

            public int getLike_count() {
                return like_count;
            }

            public void setLike_count(int like_count) {
                this.like_count = like_count;
            }

            public List<ListBean> getTop() {
                return top;
            }

            public void setTop(List<ListBean> top) {
                this.top = top;
            }
        }
    }
}
