// Stand-in for Qiniu SDK's com.qiniu.android.http.ResponseInfo (HTTP status and error of an upload).
package com.qiniu.android.http;

public class ResponseInfo {

    /** Status used when the request never got an HTTP answer. */
    public static final int NetworkError = -1;

    public final int statusCode;
    public final String error;
    public final String host;
    public final double duration;

    public ResponseInfo(int statusCode, String error, String host, double duration) {
        this.statusCode = statusCode;
        this.error = error;
        this.host = host;
        this.duration = duration;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{ResponseInfo: status:" + statusCode + ", host:" + host + ", duration:" + duration
                + " s, error:" + error + "}";
    }
}
