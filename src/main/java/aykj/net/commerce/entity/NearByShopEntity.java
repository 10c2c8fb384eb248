/*
 * Holds the nearby-shop reply as a bare list that reuses the shop list's row type. Rows here
 * therefore have the same fields and accessors as a shop list row, and there are no paging fields.
 */
package aykj.net.commerce.entity;

import java.util.List;

/**
 * Answer of SHOP_NEAR: the nearest shops, nearest first.
 */
public class NearByShopEntity {
    private int code;
    private String msg;
    private List<ShopEntity.DataBean.ListBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ShopEntity.DataBean.ListBean> getData() {
        return data;
    }

    public void setData(List<ShopEntity.DataBean.ListBean> data) {
        this.data = data;
    }
}
