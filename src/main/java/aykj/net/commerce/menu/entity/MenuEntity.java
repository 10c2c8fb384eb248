/*
 * Describes one home shortcut menu item with id, title, ico, sort and num. All five are strings
 * with getters and setters, and the class has no logic.
 */
package aykj.net.commerce.menu.entity;

import java.io.Serializable;

/**
 * 首页快捷菜单项（assets/menulist）：ico 为 mipmap 名
 */
public class MenuEntity implements Serializable {
    private String id;
    private String title;
    private String ico;
    /**
     * The sort field is a string, so sorting on it directly is lexical: "10" comes before "9"
     * unless it is parsed to a number first.
     */
    private String sort;
    private String num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
