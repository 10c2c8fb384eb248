/*
 * Holds one decoded page of shops: a status code and message, then a data block with the shop
 * list, a recommend flag string, a last-page flag and a row total. Each shop implements
 * Serializable. A shop carries a picture string, name, address, phone, code, type string and
 * intro, plus two coordinates stored as doubles. After loading, only pic and name can be changed.
 */
package aykj.net.commerce.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of SHOP_ALL.
 */
public class ShopEntity {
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

    /**
     * One page of shops. recommend "1" means the region had none and list holds recommended shops instead.
     */
    public static class DataBean {
        private List<ListBean> list;
        /**
         * The recommend field is a string, so test it with "1".equals(getRecommend()). That test
         * also copes with null, whereas == would compare references.
         */
        private String recommend;
        private boolean lastPage;
        private int totalRow;

        public List<ListBean> getList() {
            return list;
        }

        public String getRecommend() {
            return recommend;
        }

        public boolean getLastPage() {
            return lastPage;
        }

        public int getTotalRow() {
            return totalRow;
        }

        /**
         * One shop. pic holds comma-separated image URLs; x is the longitude and y the latitude;
         * type 0 = franchise, 1 = star shop, other = flagship.
         */
        public static class ListBean implements Serializable {
            /**
             * Split pic on commas before loading images. A value with no comma yields a
             * one-element array holding the whole string.
             */
            private String pic;
            private String name;
            private String address;
            private String tel;
            private String code;
            /**
             * Compare type with "0" and "1" using equals. Every other value falls through to the
             * last case.
             */
            private String type;
            private String intro;
            /**
             * The x and y fields default to 0.0 when they are not set. That is a real point on the
             * map, so it does not mark a missing location.
             */
            private double x;
            private double y;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAddress() {
                return address;
            }

            public String getTel() {
                return tel;
            }

            public String getCode() {
                return code;
            }

            public String getType() {
                return type;
            }

            public String getIntro() {
                return intro;
            }

            public double getX() {
                return x;
            }

            public double getY() {
                return y;
            }
        }
    }
}
