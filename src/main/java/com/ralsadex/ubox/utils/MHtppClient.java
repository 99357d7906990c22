package com.ralsadex.ubox.utils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Blocking HTTP calls; callers run them off the main thread. Each returns the reply body, or null
 * when the request fails or the server answers with an error status.
 */
public class MHtppClient {
    private static final String TAG = MHtppClient.class.getSimpleName();
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public String getJsonResponse(String url) {
        if (url == null) {
            return null;
        }
        return execute(new Request.Builder().get(), url);
    }

    /**
     * Posts data, an url-encoded form body such as mUtils.populateData builds.
     */
    public String postData(String url, String data) {
        if (url == null) {
            return null;
        }
        RequestBody body = RequestBody.create(data != null ? data : "", FORM);
        return execute(new Request.Builder().post(body), url);
    }

    private String execute(Request.Builder builder, String url) {
        try (Response response = client.newCall(builder.url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                Debug.e(TAG, "response unsuccessfully: " + response.code());
                return null;
            }
            return body.string();
        } catch (IOException | IllegalArgumentException e) {
            Debug.e(TAG, "request failed: " + e.getMessage());
            return null;
        }
    }
}
