/*
 * Holds one page of home-page headlines: a lastPage flag and a list of ListBean entries. Each
 * entry carries a title, a time, a view count, a tag, a layout number, a content type in ttype, an
 * id in tid, images and a play address. ttype and layout are separate numbers, and the class
 * itself does no branching on either.
 */
package aykj.net.commerce.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 首页头条列表（分页）
 */
public class HotEntity implements Serializable {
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
         * Named getLastPage rather than isLastPage, unlike the game list. As a primitive, the flag
         * reads false when it is missing.
         */
        public boolean getLastPage() {
            return lastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * ttype: 1/3 视频，2 问答，4 新闻，6 示范田记录；img 为逗号分隔的图片地址
         */
        public static class ListBean implements Serializable {
            private String title;
            private String ctime;
            /**
             * Kept as a string, so it is shown as received rather than counted.
             */
            private String view_count;
            private String tag;
            /**
             * An int with a setter, so an entry's layout can be changed after the entry is built.
             */
            private int layout;
            /**
             * Read-only int. Both 1 and 3 mean video, so a video check must test both values:
             * ttype 3 is as much a video as ttype 1.
             */
            private int ttype;
            private String tid;
            private String img;
            /**
             * Settable, so the play address can be filled in after the entry is built.
             */
            private String playURL;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCtime() {
                return ctime;
            }

            public String getView_count() {
                return view_count;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public int getLayout() {
                return layout;
            }

            public void setLayout(int layout) {
                this.layout = layout;
            }

            public int getTtype() {
                return ttype;
            }

            public String getTid() {
                return tid;
            }

            public String getImg() {
                return img;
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
