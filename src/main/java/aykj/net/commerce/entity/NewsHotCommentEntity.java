/*
 * Holds the hot-comment reply as a flat list of DataBean rows with no paging flag. Unlike a row in
 * the full comment page, each row carries a reply_count number instead of a nested reply list. The
 * replies themselves are therefore not part of this reply.
 */
package aykj.net.commerce.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 热门评论（TOPREPLY）
 */
public class NewsHotCommentEntity implements Serializable {
    private int code;
    private String msg;
    /**
     * Null when absent; an empty list means there are no hot comments.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String rid;
        private String pic;
        private String nickname;
        private String in_time;
        private String content;
        /**
         * An int with a setter, so a caller can change the count in place; it reads 0 when
         * omitted.
         */
        private int like_count;
        /**
         * A read-only count with no setter; it defaults to 0 when omitted.
         */
        private int reply_count;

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

        public int getReply_count() {
            return reply_count;
        }
    }
}
