/*
 * Holds the decoded answer of a game-detail request: a status code, a message and one DataBean
 * with the game's page, name, text, description, icon and image list. Only name, text and icon
 * have setters, so path, desc and imgs can be read but not changed through this class.
 */
package aykj.net.commerce.entity;

/**
 * Answer of GAME_DETAIL.
 */
public class GameDetailEntity {
    private int code;
    private String msg;
    /**
     * Stays null unless filled, and getData returns it as is, so a caller must check for null
     * before reading path or imgs.
     */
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
     * path is the game's page; desc is HTML; imgs holds comma-separated image URLs.
     */
    public static class DataBean {
        private String path;
        private String name;
        private String text;
        private String desc;
        private String icon;
        /**
         * A single string: splitting an empty value on commas gives one empty element, not an
         * empty list.
         */
        private String imgs;

        public String getPath() {
            return path;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getDesc() {
            return desc;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getImgs() {
            return imgs;
        }
    }
}
