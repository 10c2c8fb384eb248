/*
 * Holds one news article. DataBean carries the title, body, channel, time and counters, plus a
 * url, a layout number and a recommend list that reuses the news list's row type. The wrapper and
 * DataBean implement Serializable; whether recommend also serializes depends on that row type
 * being Serializable.
 */
package aykj.net.commerce.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯详情（DETAIL_NEWS），recommend 为推荐资讯
 */
public class NewsDetailEntity implements Serializable {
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
        private String url;
        /**
         * An int, so an omitted value reads as 0; nothing here maps the number to a particular
         * layout.
         */
        private int layout;
        private String channelName;
        private String in_time;
        private String title;
        private String content;
        /**
         * Mutable through setLike_count, so the count can be changed in place without fetching the
         * article again.
         */
        private int like_count;
        /**
         * Text, unlike the int like_count and replynums. Arithmetic on it needs Integer.parseInt,
         * which throws NumberFormatException on non-numeric text.
         */
        private String view_count;
        private int replynums;
        /**
         * Null when absent, so a caller should test it before iterating.
         */
        private List<ItemNewsEntity.DataBean.ListBean> recommend;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getLayout() {
            return layout;
        }

        public void setLayout(int layout) {
            this.layout = layout;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getIn_time() {
            return in_time;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public String getView_count() {
            return view_count;
        }

        public int getReplynums() {
            return replynums;
        }

        public List<ItemNewsEntity.DataBean.ListBean> getRecommend() {
            return recommend;
        }
    }
}
