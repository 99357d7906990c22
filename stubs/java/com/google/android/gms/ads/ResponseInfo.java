// Stand-in for Google Mobile Ads' ResponseInfo: the (empty) response info of a request that got no ad.
package com.google.android.gms.ads;

public class ResponseInfo {

    ResponseInfo() {
    }

    @Override
    public String toString() {
        return "{\"Response ID\":\"null\",\"Mediation Adapter Class Name\":\"\",\"Adapter Responses\":[]}";
    }
}
