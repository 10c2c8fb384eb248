/*
 * Holds one page of news items: a list, a lastPage flag and a totalRow count. Each ListBean
 * carries an id, image count, layout, content, title, image addresses, channel name, time and view
 * count. img and images describe the same pictures in two ways, as a count and as joined
 * addresses, and nothing in this class keeps them in step.
 */
package aykj.net.commerce.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯列表（LIST_NEWS，分页）
 */
public class ItemNewsEntity implements Serializable {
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
        private List<ListBean> list;
        private boolean lastPage;
        /**
         * Counts all rows across pages, not only this page's list.
         */
        private int totalRow;

        public List<ListBean> getList() {
            return list;
        }

        public boolean getLastPage() {
            return lastPage;
        }

        public int getTotalRow() {
            return totalRow;
        }

        /**
         * img 为图片张数（数字串），images 为逗号分隔的图片地址，layout "1" 为段子
         */
        public static class ListBean implements Serializable {
            private String id;
            /**
             * A count held as text, so "3" has to be parsed to 3 before use. It need not match the
             * number of addresses in images.
             */
            private String img;
            /**
             * A String, unlike the int layout of the headline list, so it is compared as text, for
             * example with "1".equals(layout).
             */
            private String layout;
            /**
             * Has no setter, so it keeps the value it was filled with.
             */
            private String content;
            private String title;
            /**
             * Settable, so the image list can be replaced after decoding. Splitting "a,b,c" on
             * commas gives three addresses.
             */
            private String images;
            private String channelName;
            private String in_time;
            private String view_count;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImg() {
                return img;
            }

            public String getLayout() {
                return layout;
            }

            public void setLayout(String layout) {
                this.layout = layout;
            }

            public String getContent() {
                return content;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImages() {
                return images;
            }

            public void setImages(String images) {
                this.images = images;
            }

            public String getChannelName() {
                return channelName;
            }

            public String getIn_time() {
                return in_time;
            }

            public String getView_count() {
                return view_count;
            }
        }
    }
}
