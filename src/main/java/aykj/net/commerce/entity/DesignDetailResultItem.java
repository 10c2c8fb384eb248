/*
 * Holds one row of a design detail result. pitid is fixed when the row is built, while group,
 * names, the A and B results and the detail text can all be edited. The row is Serializable, so it
 * can be put in an Intent extra or written with AppContext.saveObject.
 */
package aykj.net.commerce.entity;

import java.io.Serializable;

/**
 * One result row of GZDETAIL: pitid "1" design, "2" observation, "3" analysis.
 */
public class DesignDetailResultItem implements Serializable {
    /**
     * pitid has no setter, so a row's type can't change after it is built.
     */
    private String pitid;
    private String groupid;
    private String itname;
    private String iname;
    private String resultA;
    private String resultB;
    private String detail;

    public String getPitid() {
        return pitid;
    }

    /**
     * Rows with equal groupid belong to the same card.
     */
    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getItname() {
        return itname;
    }

    public void setItname(String itname) {
        this.itname = itname;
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

    public String getResultB() {
        return resultB;
    }

    public void setResultB(String resultB) {
        this.resultB = resultB;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
