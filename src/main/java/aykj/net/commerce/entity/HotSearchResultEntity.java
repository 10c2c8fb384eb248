/*
 * Holds one page of search results: a lastPage flag and a list of entries with an id, type, title,
 * time, channel, images, view count and play address. type uses the same numbering as the headline
 * ttype, so a number read from either list means the same kind of content. Compared with the
 * headlines, the fields are named differently here: id instead of tid, images instead of img, and
 * in_time instead of ctime.
 */
package aykj.net.commerce.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果（SYS_SEARCH，分页）
 */
public class HotSearchResultEntity implements Serializable {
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
        private boolean lastPage;
        private List<ListBean> list;

        /**
         * A primitive boolean, so a missing flag reads false and looks as if more pages remain.
         */
        public boolean getLastPage() {
            return lastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * type 与首页头条 ttype 相同：1/3 视频，2 问答，4 资讯，6 示范田记录；id 为详情页的 id
         */
        public static class ListBean implements Serializable {
            /**
             * Settable, unlike type, so an entry's target can be changed without touching its
             * kind.
             */
            private String id;
            /**
             * An int, so an omitted type reads as 0, which matches none of the listed kinds.
             */
            private int type;
            private String title;
            private String in_time;
            private String channel;
            private String images;
            private String view_count;
            /**
             * Can be filled or replaced through its setter after decoding.
             */
            private String playURL;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getIn_time() {
                return in_time;
            }

            public String getChannel() {
                return channel;
            }

            public String getImages() {
                return images;
            }

            public void setImages(String images) {
                this.images = images;
            }

            public String getView_count() {
                return view_count;
            }

            public String getPlayURL() {
                return playURL;
            }

            public void setPlayURL(String playURL) {
                this.playURL = playURL;
            }
        }
    }
}
