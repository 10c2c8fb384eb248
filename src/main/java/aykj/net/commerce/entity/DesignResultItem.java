/*
 * Holds one editable A/B value pair of a design card and turns it into JSON object text. Every
 * field starts as an empty string, so an unset field is written as "". toString joins the ten
 * fields in a fixed order, with keys equal to the field names, and passes each value through esc
 * so quotes, backslashes and control characters can't break the object.
 */
package aykj.net.commerce.entity;

import java.io.Serializable;

/**
 * One value pair (A/B) of a design card; cards are grouped by groupid.
 */
public class DesignResultItem implements Serializable {
    /**
     * Empty rather than null, so an unset field is sent as "" instead of going through the null
     * branch of esc.
     */
    private String id = "";
    private String eid = "";
    private String itid = "";
    private String itname = "";
    private String iid = "";
    private String iname = "";
    private String detail = "";
    private String resultA = "";
    private String resultB = "";
    private String groupid = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getItid() {
        return itid;
    }

    public void setItid(String itid) {
        this.itid = itid;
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

    public String getIname() {
        return iname;
    }

    public void setIname(String iname) {
        this.iname = iname;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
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

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    @Override
    public String toString() {
        // Posted as is inside the list text, so it must read as a JSON object (values escaped
        // as JSON strings).
        return "{" +
                '"' + "id" + '"' + ":" + '"' + esc(id) + '"' +
                ", " + '"' + "eid" + '"' + ":" + '"' + esc(eid) + '"' +
                ", " + '"' + "itid" + '"' + ":" + '"' + esc(itid) + '"' +
                ", " + '"' + "itname" + '"' + ":" + '"' + esc(itname) + '"' +
                ", " + '"' + "iid" + '"' + ":" + '"' + esc(iid) + '"' +
                ", " + '"' + "iname" + '"' + ":" + '"' + esc(iname) + '"' +
                ", " + '"' + "detail" + '"' + ":" + '"' + esc(detail) + '"' +
                ", " + '"' + "resultA" + '"' + ":" + '"' + esc(resultA) + '"' +
                ", " + '"' + "resultB" + '"' + ":" + '"' + esc(resultB) + '"' +
                ", " + '"' + "groupid" + '"' + ":" + '"' + esc(groupid) + '"' +
                '}';
    }

    /** A value as JSON string content: quote, backslash and control characters escaped. */
    static String esc(String s) {
        // A null value, reachable through a setter, becomes the four letters null. toString still
        // wraps them in quotes, so the output is the string "null", not JSON null.
        if (s == null) {
            return "null";
        }
        // Sized to the input because most values need no escaping; escapes only make the builder
        // grow.
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"':
                    // A quote becomes backslash-quote, so a detail of say "hi" is written as say
                    // \"hi\" and the object stays well formed.
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                // Newline, carriage return and tab get their short two-character escapes.
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                default:
                    // Other characters below 0x20 become a backslash, the letter u and four
                    // lowercase hex digits; for example, char 1 becomes backslash u 0001.
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }
}
