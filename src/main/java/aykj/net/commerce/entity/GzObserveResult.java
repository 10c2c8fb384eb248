/*
 * Holds ten String values, the nine of GzAnalysisResultEntity plus groupid, and renders them as a
 * JSON object string in toString, passing each value through DesignResultItem.esc. It differs from
 * GzAnalysisResultEntity in its starting values: iid and itid begin as "13" and groupid as "1",
 * while the other seven begin empty. Neither class extends the other, so code that handles both
 * must treat them as separate types.
 */
package aykj.net.commerce.entity;

import java.io.Serializable;

public class GzObserveResult implements Serializable {
    private String eid = "";
    private String itname = "";
    /**
     * These starting values last until a setter replaces them. iid and itid begin equal, but
     * setting one leaves the other as it was.
     */
    private String iid = "13";
    private String itid = "13";
    private String id = "";
    private String detail = "";
    private String resultB = "";
    private String iname = "";
    private String resultA = "";
    /**
     * groupid is the one field that GzAnalysisResultEntity lacks. It starts as "1", so a new
     * instance carries a group value even if setGroupid is never called, and setGroupid(null)
     * stores null.
     */
    private String groupid = "1";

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

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    /**
     * The first nine pairs use the same keys, order and form as GzAnalysisResultEntity.toString,
     * so for equal field values the two outputs differ only by the trailing groupid pair. A key
     * renamed in one of the two methods is not renamed in the other.
     */
    @Override
    public String toString() {
        // groupid is written last, after resultB. Values are escaped, as in
        // GzAnalysisResultEntity. With defaults alone the output contains "iid":"13" and ends with
        // "groupid":"1"}.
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
                ", " + '"' + "groupid" + '"' + ":" + '"' + DesignResultItem.esc(groupid) + '"' +
                '}';
    }
}
