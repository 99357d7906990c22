// Stand-in for Google Mobile Ads' LoadAdError: the error every load ends with here ("no fill", code 3).
package com.google.android.gms.ads;

public class LoadAdError {

    private final int code;
    private final String message;
    private final String domain;
    private final ResponseInfo responseInfo = new ResponseInfo();

    public LoadAdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    @Override
    public String toString() {
        return "{\"Code\":" + code + ",\"Message\":\"" + message + "\",\"Domain\":\"" + domain + "\",\"Response Info\":" + responseInfo + "}";
    }
}
