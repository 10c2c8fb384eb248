/*
 * Holds one decoded page of the points shop: a status code and message, then a data block with a
 * last-page flag and a list of products. The products implement Serializable, but the wrappers
 * around them do not, so one product can be serialized on its own. The id, name and score fields
 * also have setters, so a product can be built or adjusted by hand.
 */
package aykj.net.commerce.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of SCORE_SCOREPRODUCTLIST: one page of the points shop.
 */
public class ScoreProductShopEntity {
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

    public static class DataBean {
        private boolean lastPage;
        private List<ListBean> list;

        public boolean getLastPage() {
            return lastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One product; score is its price in points.
         */
        public static class ListBean implements Serializable {
            /**
             * The id is a string, so compare ids with equals rather than ==.
             */
            private String id;
            private String img;
            private String name;
            /**
             * Because score is an int, prices are whole points. A caller checks a user's balance
             * against this value before an exchange.
             */
            private int score;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImg() {
                return img;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }
        }
    }
}
