/*
 * Holds nine String values and renders them as a JSON object string in toString. The accessors
 * only store and return the strings. toString is the only method that does more: it writes the
 * keys in its own fixed order and passes each value through DesignResultItem.esc.
 */
package aykj.net.commerce.entity;

import java.io.Serializable;

public class GzAnalysisResultEntity implements Serializable {
    /**
     * Every field starts as the empty string rather than null, so getters return non-null values
     * until a setter is passed null. The setters store null as given.
     */
    private String eid = "";
    private String itname = "";
    private String iid = "";
    private String itid = "";
    private String id = "";
    private String detail = "";
    private String resultB = "";
    private String iname = "";
    private String resultA = "";

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getItname() {
        return itname;
    }

    public void setItname(String itname) {
        this.itname = itname;
    }

    public String getIid() {
        return iid;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    public String getItid() {
        return itid;
    }

    public void setItid(String itid) {
        this.itid = itid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getResultB() {
        return resultB;
    }

    public void setResultB(String resultB) {
        this.resultB = resultB;
    }

    public String getIname() {
        return iname;
    }

    public void setIname(String iname) {
        this.iname = iname;
    }

    public String getResultA() {
        return resultA;
    }

    public void setResultA(String resultA) {
        this.resultA = resultA;
    }

    /**
     * The keys, quotes and separators are spelled out by hand. A field added to the class
     * therefore appears in the output only once a matching line is added here, and that line must
     * keep the comma-and-space prefix so the pairs stay separated.
     */
    @Override
    public String toString() {
        // Builds a JSON string by hand with a fixed key order that differs from field order.
        // Values go between quotes, escaped as JSON strings, and a field set to null prints as
        // "null". With only id set to 7 the result begins {"id":"7", "eid":"", "itid":"".
        return "{" +
                '"' + "id" + '"' + ":" + '"' + DesignResultItem.esc(id) + '"' +
                ", " + '"' + "eid" + '"' + ":" + '"' + DesignResultItem.esc(eid) + '"' +
                ", " + '"' + "itid" + '"' + ":" + '"' + DesignResultItem.esc(itid) + '"' +
                ", " + '"' + "itname" + '"' + ":" + '"' + DesignResultItem.esc(itname) + '"' +
                ", " + '"' + "iid" + '"' + ":" + '"' + DesignResultItem.esc(iid) + '"' +
                ", " + '"' + "iname" + '"' + ":" + '"' + DesignResultItem.esc(iname) + '"' +
                ", " + '"' + "detail" + '"' + ":" + '"' + DesignResultItem.esc(detail) + '"' +
                ", " + '"' + "resultA" + '"' + ":" + '"' + DesignResultItem.esc(resultA) + '"' +
                ", " + '"' + "resultB" + '"' + ":" + '"' + DesignResultItem.esc(resultB) + '"' +
                '}';
    }
}
