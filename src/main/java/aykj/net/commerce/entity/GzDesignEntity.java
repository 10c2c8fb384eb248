/*
 * Holds step four of a demonstration record: the record id, the design text, the saved cards and
 * the design items. The saved cards form a list of lists, and each inner list is one group of
 * DesignResultItem values. Each DesignItem gives a name and its Sortid options, from which blank
 * cards can be laid out. Only the ids and names have setters.
 */
package aykj.net.commerce.entity;

import java.util.List;

/**
 * Step 4 of a demonstration record (GZDESIGN): the saved cards (one list per group) and the
 * design items that empty cards are built from.
 */
public class GzDesignEntity {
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
        private String id;
        private String design;
        /**
         * The outer index picks a group and the inner index picks a card in it, so
         * designResult.get(1).get(0) is the first card of the second group. Either level may be
         * null or empty.
         */
        private List<List<DesignResultItem>> designResult;
        /**
         * Held apart from the saved cards, so changing or clearing designResult leaves this
         * template list as it is.
         */
        private List<DesignItem> designItem;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDesign() {
            return design;
        }

        public List<List<DesignResultItem>> getDesignResult() {
            return designResult;
        }

        public List<DesignItem> getDesignItem() {
            return designItem;
        }

        public static class DesignItem {
            private String id;
            private String name;
            /**
             * Each option pairs an id with a display name.
             */
            private List<Sortid> sortid;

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

            public List<Sortid> getSortid() {
                return sortid;
            }

            public static class Sortid {
                private String id;
                private String name;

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
            }
        }
    }
}
