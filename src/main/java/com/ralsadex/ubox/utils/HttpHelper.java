/*
 * Sends the app's HTTP requests through OkHttp and reports results to the HttpListener given at
 * construction. run(url, type, params) posts JSON enriched with device and app fields, and
 * run(url, body) posts a prepared body. download saves a file in the background, while
 * downloadImageNews and downloadSync block the calling thread. Every method builds a new client
 * from the current timeout, so setTimeout only affects requests started after it. The asynchronous
 * methods store their Call in a shared field that stopCall cancels.
 */
package com.ralsadex.ubox.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.ralsadex.ubox.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class HttpHelper {

    private static final String TAG = HttpHelper.class.getSimpleName();
    /**
     * Compared only in run(url, requestType, params); any value other than GET keeps the caller's
     * params.
     */
    public static final int GET = 0;
    public static final int POST = 1;
    private Context mContext;
    private HttpListener mListener;
    /**
     * Latest asynchronous call from either run or download; stopCall needs one of them to have run
     * first, since the field starts null.
     */
    private Call call;
    private static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");
    /**
     * Seconds, applied separately to connect, write and read, so one request can take longer than
     * this in total.
     */
    private int timeout = 8;

    public HttpHelper(Context context, HttpListener m){
        this.mContext = context;
        this.mListener = m;
        this.timeout = 8;
    }

    public void setTimeout(int second){
        this.timeout = second;
    }

    public void run(String url, final int requestType, JSONObject params) {
        // Short URLs are rejected as well: "abc" has length 3 and gets onFailed("url: null") with
        // no request made.
        if (url == null || url.length() < 5) {
            if (mListener != null) mListener.onFailed("url: null");
            return;
        }
        url = url.replace("http://", "https://");
        Debug.e(TAG, "http url: " + url);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .build();

        final Request.Builder builder = new Request.Builder().url(url);
        // a GET request still goes out as a POST, but without the caller's params
        if (requestType == GET || params == null) params = new JSONObject();
        // Fields are added one by one; if a lookup throws, the ones after it are left out but the
        // request is still sent.
        try {
            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(mContext);
            params.put("req_timestamps", System.currentTimeMillis());
            params.put("ver_code", String.valueOf(mUtils.getAppVersionCode(mContext)));
            params.put("ver_name", mUtils.getAppVersion(mContext));
            params.put("model", mUtils.getDeviceModel());
            params.put("imei1", telephonyInfo.getImeiSIM1());
            params.put("imei2", telephonyInfo.getImeiSIM2());
            params.put("manufacture", mUtils.getDeviceManufacture());
            // Empty string when the "firebase" preferences hold no "regid".
            params.put("gcm", mContext.getSharedPreferences("firebase", Context.MODE_PRIVATE).getString("regid", ""));
        }catch (Exception ex){
            ex.printStackTrace();
        }
        Debug.e(TAG, "post params: " + params.toString());
        // The JSON text is the body, labelled with the markdown media type declared above.
        builder.post(RequestBody.create(params.toString(), MEDIA_TYPE_MARKDOWN));

        call = client.newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (mListener != null) {
                    String error = e.getMessage();
                    mListener.onFailed(error);
                    Debug.e(TAG, "onFailure: " + e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Any non-2xx status reports an empty message, the same as a missing body, so
                // listeners cannot tell the two apart.
                if (!response.isSuccessful()) {
                    if (mListener != null) {
                        Debug.e(TAG, "response unsuccessfully ");
                        mListener.onFailed("");
                    }
                } else {
                    ResponseBody body = response.body();
                    if (body != null) {
                        // string() reads the whole body into memory before the listener sees it;
                        // the body is closed only after onResponse returns.
                        String resp = body.string();
                        Debug.e(TAG, "response: " + resp);
                        if (mListener != null) mListener.onResponse(resp);
                        body.close();
                    } else {
                        if (mListener != null) mListener.onFailed("");
                    }
                }
            }
        });
    }

    public void stopCall(){
        // Cancels only the most recently stored call; earlier ones keep running.
        call.cancel();
    }

    /**
     * Listener methods are invoked from OkHttp's background callback thread, so implementations
     * must post any view updates to the main thread.
     */
    public interface HttpListener {
        void onFailed(String message);

        void onResponse(String response);
    }

    /**
     * Unlike the JSON variant, this posts the body exactly as given, with no https rewrite and no
     * added device fields.
     */
    public void run(String url, RequestBody body) {
        if (url == null || url.length() < 5) {
            if (mListener != null) mListener.onFailed("url: null");
            return;
        }

        Debug.e(TAG, "http url: " + url);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .build();

        final Request.Builder builder = new Request.Builder().url(url);
        builder.post(body);

        call = client.newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Debug.e(TAG, "onFailure: " + e.getMessage());
                if (mListener != null) mListener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    Debug.e(TAG, "onResponse unsuccessful " + response.toString());
                    if (mListener != null) mListener.onFailed("");
                } else {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String resp = body.string();
                        Debug.e(TAG, "onResponse: " + resp);
                        if (mListener != null) mListener.onResponse(resp);
                        body.close();
                    }else{
                        Debug.e(TAG, "onResponse: " + response.toString());
                        if (mListener != null) mListener.onFailed("");
                    }
                }
            }
        });

    }

    public Bitmap downloadImageNews(Context context, String url) {
        // Starts as the launcher icon so the method has a bitmap to return if the URL is short or
        // the request fails.
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        if (url == null || url.length() < 5) {
            return bm;
        }
        Debug.e(TAG, "http url image news: " + url);
        // execute() blocks, so this must run off the main thread; Android rejects network calls
        // made there.
        try {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(timeout, TimeUnit.SECONDS)
                    .writeTimeout(timeout, TimeUnit.SECONDS)
                    .readTimeout(timeout, TimeUnit.SECONDS)
                    .build();
            Request request = new Request.Builder().url(url).build();
            Response response = client.newCall(request).execute();
            if (!response.isSuccessful()){
                throw new IOException("Unexpected code " + response);
            }
            InputStream is = response.body().byteStream();
            // decodeStream returns null when the bytes are not a decodable image, and that null is
            // returned instead of the fallback.
            bm = BitmapFactory.decodeStream(is);
        } catch (Exception ex) {}
        return bm;
    }

    /**
     * Blocks like downloadImageNews and does not store its Call, so stopCall cannot cancel it.
     */
    public boolean downloadSync(String url, String destFolder) {
        if (url == null || url.length() < 5) {
            // A bad URL is reported to the listener as well as returned as false.
            if (mListener != null) mListener.onFailed("url: null");
            return false;
        }

        Debug.e(TAG, "http url: " + url);

        try {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(timeout, TimeUnit.SECONDS)
                    .writeTimeout(timeout, TimeUnit.SECONDS)
                    .readTimeout(timeout, TimeUnit.SECONDS)
                    .build();
            Request request = new Request.Builder().url(url).build();
            Response response = client.newCall(request).execute();
            if (!response.isSuccessful())
                throw new IOException("Unexpected code " + response);

            InputStream in = response.body().byteStream();

            // new File(null) throws, which the catch below turns into a false result, so
            // destFolder must not be null here.
            File dest = new File(destFolder);
            if (destFolder != null) {
                dest = new File(destFolder);
            }
            if (!dest.exists()) dest.mkdirs();
            String fname = url.substring(url.lastIndexOf("/") + 1);
            OutputStream out = new FileOutputStream(new File(dest, fname));
            int read = 0;
            byte[] bytes = new byte[1024];
            // Copies in 1 KB blocks until read returns -1 at end of stream.
            while ((read = in.read(bytes)) != -1)
                out.write(bytes, 0, read);

            out.flush();
            out.close();
        } catch (Exception ex) {
            Debug.e(TAG, ex.getMessage());
            return false;
        }
        return true;
    }

    public void download(String url, String destFolder) {
        // Only a null URL is rejected before the request is built.
        if (url == null) {
            if (mListener != null) mListener.onFailed("url: null");
            return;
        }

        final String fname = url.substring(url.lastIndexOf("/") + 1);
        Debug.e(TAG, "http url: " + url);

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder().url(url).build();

        call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (mListener != null) mListener.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    if (mListener != null) mListener.onFailed(response.message());
                } else {
                    ResponseBody body = response.body();
                    if (body != null) {
                        boolean isSaved = saveFile(fname, body.byteStream(), destFolder);
                        // A write failure still arrives through onResponse, with null instead of
                        // the file name; onFailed is kept for HTTP errors.
                        if (mListener != null) mListener.onResponse(isSaved ? fname : null);
                        body.close();
                    }else{
                        if (mListener != null) mListener.onFailed(response.message());
                    }
                }
            }
        });
    }


    private boolean saveFile(String filename, InputStream is, String destFolder) {
        try {
            // Without destFolder, files go to a hidden .ecapps folder at the external storage
            // root; missing directories are created.
            File dest = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.ecapps");
            if (destFolder != null) {
                dest = new File(destFolder);
            }
            if (!dest.exists()) dest.mkdirs();
            OutputStream output = new FileOutputStream(new File(dest, filename));
            byte[] buffer = new byte[1024]; // or other buffer size
            int read;
            while ((read = is.read(buffer)) != -1) output.write(buffer, 0, read);
            output.flush();
            output.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }
}
