/*
 * Models one page of the game list in three levels: the response holds Data, Data holds a
 * Gamelist, and the Gamelist holds the page's entries plus a flag that tells whether more pages
 * follow. A reader walks getData, getGamelist and getList in that order. Any level may be null
 * when not filled, so each step needs its own check. Each ListData entry carries an id, name, text
 * and icon, and all four are settable.
 */
package aykj.net.commerce.entity;

import java.util.List;

/**
 * Answer of GAME_LIST: one page of games.
 */
public class GameEntity {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private Gamelist gamelist;

        public Gamelist getGamelist() {
            return gamelist;
        }

        public static class Gamelist {
            /**
             * Being a primitive, it reads false when not filled, so a missing flag looks as if
             * more pages remain.
             */
            private boolean lastPage;
            private List<ListData> list;

            public boolean isLastPage() {
                return lastPage;
            }

            public List<ListData> getList() {
                return list;
            }

            public static class ListData {
                private String id;
                private String name;
                private String text;
                private String icon;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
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

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }
            }
        }
    }
}
