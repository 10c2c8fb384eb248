/*
 * Carries the banner list of games: a status code, a message and a flat list of entries that hold
 * only an id and an icon. data stays null if never set, while an empty list means there are no
 * banner items. Both entry fields have setters, so entries can be built or edited by hand as well
 * as decoded.
 */
package aykj.net.commerce.entity;

import java.util.List;

/**
 * Answer of GAME_HOT: the games of the banner.
 */
public class GameHotheadEntity {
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

    public static class ListBean {
        private String id;
        private String icon;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
