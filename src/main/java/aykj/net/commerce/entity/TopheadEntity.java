/*
 * Holds the status code, the message and the list of carousel slides. Each slide has an image
 * string, an int ttype and a tid string, and every class here implements Serializable.
 */
package aykj.net.commerce.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 首页顶部轮播
 */
public class TopheadEntity implements Serializable {
    private int code;
    private String msg;
    private List<ListBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ListBean> getData() {
        return data;
    }

    public void setData(List<ListBean> data) {
        this.data = data;
    }

    /**
     * ttype: 1/3 视频，2 问答，4 新闻，6 示范田记录；tid 为对应详情的 id
     */
    public static class ListBean implements Serializable {
        private String img;
        /**
         * The ttype field is an int, so compare it with == against the codes above. Read tid only
         * in light of ttype, because tid points at a detail of that kind.
         */
        private int ttype;
        private String tid;

        public String getImg() {
            return img;
        }

        public int getTtype() {
            return ttype;
        }

        public String getTid() {
            return tid;
        }
    }
}
