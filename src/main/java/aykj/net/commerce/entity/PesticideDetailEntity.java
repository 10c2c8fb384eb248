/*
 * Holds one detail record as an envelope of msg, code, data and an extra token. data combines flat
 * text fields and an int id with two lists of nested beans. PartBean pairs an ingredient with its
 * content, and InfoBean holds rows of dosage, method, ctrlobj and crop. Unlike ManureSearchEntity,
 * none of these classes implements Serializable, and no accessor validates or copies what it is
 * given.
 */
package aykj.net.commerce.entity;

import java.util.List;

public class PesticideDetailEntity {

    private String msg;
    private int code;
    private DataBean data;
    /**
     * Typed as Object, so it accepts any value. A reader must check the runtime type before
     * casting, and it is null until setToken is called.
     */
    private Object token;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setToken(Object token) {
        this.token = token;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public Object getToken() {
        return token;
    }

    /**
     * Static nested, so it can be built on its own and attached with setData. Its scalar fields
     * are text, except id.
     */
    public static class DataBean {

        private String toxic;
        private String factory;
        private String note;
        private String amount;
        private String expidx;
        private String pid;
        private String type;
        private String expend;
        private String name;
        /**
         * An int here, unlike the String id of the manager and production records, so an unset id
         * reads as 0.
         */
        private int id;
        private String forms;
        /**
         * Both lists stay null until set and may also be empty. Code that reads getPart() or
         * getInfo() needs a null check before iterating.
         */
        private List<PartBean> part;
        private List<InfoBean> info;

        public void setToxic(String toxic) {
            this.toxic = toxic;
        }

        public void setFactory(String factory) {
            this.factory = factory;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setExpidx(String expidx) {
            this.expidx = expidx;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setExpend(String expend) {
            this.expend = expend;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setForms(String forms) {
            this.forms = forms;
        }

        public void setPart(List<PartBean> part) {
            this.part = part;
        }

        public void setInfo(List<InfoBean> info) {
            this.info = info;
        }

        public String getToxic() {
            return toxic;
        }

        public String getFactory() {
            return factory;
        }

        public String getNote() {
            return note;
        }

        public String getAmount() {
            return amount;
        }

        public String getExpidx() {
            return expidx;
        }

        public String getPid() {
            return pid;
        }

        public String getType() {
            return type;
        }

        public String getExpend() {
            return expend;
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public String getForms() {
            return forms;
        }

        public List<PartBean> getPart() {
            return part;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        /**
         * An ingredient and its content, both as text, so any amount inside content stays unparsed
         * and unchecked.
         */
        public static class PartBean {

            private String ingredient;
            private String content;

            public void setIngredient(String ingredient) {
                this.ingredient = ingredient;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getIngredient() {
                return ingredient;
            }

            public String getContent() {
                return content;
            }
        }

        /**
         * One row of usage detail; all four fields are Strings that default to null.
         */
        public static class InfoBean {

            private String dosage;
            private String method;
            private String ctrlobj;
            private String crop;

            public void setDosage(String dosage) {
                this.dosage = dosage;
            }

            public void setMethod(String method) {
                this.method = method;
            }

            public void setCtrlobj(String ctrlobj) {
                this.ctrlobj = ctrlobj;
            }

            public void setCrop(String crop) {
                this.crop = crop;
            }

            public String getDosage() {
                return dosage;
            }

            public String getMethod() {
                return method;
            }

            public String getCtrlobj() {
                return ctrlobj;
            }

            public String getCrop() {
                return crop;
            }
        }
    }
}
