/*
 * Holds step six of a demonstration record: the record id, the analysis text, the rows already
 * saved and a template item. The template, AnalysisItem, names a topic and lists its Sortid
 * options, each an id and name pair. Only the id and name fields have setters, while analysis,
 * analysisResult and analysisItem are read-only.
 */
package aykj.net.commerce.entity;

import java.util.List;

/**
 * Step 6 of a demonstration record (GZANALYSIS): saved rows and the item that empty rows are
 * built from.
 */
public class GzAnalysisEntity {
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
        /**
         * Settable, unlike analysis and analysisResult.
         */
        private String id;
        private String analysis;
        /**
         * May be null as well as empty, so both cases need a check before iterating.
         */
        private List<GzAnalysisResultEntity> analysisResult;
        private AnalysisItem analysisItem;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAnalysis() {
            return analysis;
        }

        public List<GzAnalysisResultEntity> getAnalysisResult() {
            return analysisResult;
        }

        public AnalysisItem getAnalysisItem() {
            return analysisItem;
        }

        public static class AnalysisItem {
            private String id;
            private String name;
            /**
             * The choices under this item, kept in the order they were received because the field
             * is a List.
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
