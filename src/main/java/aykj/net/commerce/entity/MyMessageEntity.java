/*
 * Holds one page of the user's messages. Each ListBean carries an id, a time string and the text
 * in des. getLastPage() tells a pager whether to request another page. All three levels are
 * Serializable, so the page can travel through Java serialization as one graph.
 */
package aykj.net.commerce.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 我的消息列表（分页）
 */
public class MyMessageEntity implements Serializable {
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
         * False by default, so an absent flag reads as meaning more pages exist.
         */
        private boolean lastPage;
        private List<ListBean> list;

        public boolean getLastPage() {
            return lastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String id;
            /**
             * Kept as received text; nothing here formats or parses it.
             */
            private String time;
            private String des;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getDes() {
                return des;
            }
        }
    }
}
