/*
 * Carries the four request-signing values, sid, sign, timestamp and url, as plain strings, each
 * with a getter and a setter. It does no checking and derives nothing.
 */
package aykj.net.commerce.entity;

/**
 * 请求签名参数
 */
public class SignEntity {
    private String sid;
    private String sign;
    /**
     * The timestamp is kept as text, so its format is whatever the caller writes.
     */
    private String timestamp;
    private String url;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
