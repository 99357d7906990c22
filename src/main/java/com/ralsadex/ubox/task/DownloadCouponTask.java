/*
 * Requests a promotion from a server in the background, downloads its image into app storage and
 * delivers the resulting PromoModel to a listener on the UI thread. doInBackground posts an id and
 * a device identifier to the given URL. When the JSON reply has result OK, it passes the reply's
 * url to downloadUrlToStream and builds the model only if that download returns a file name. The
 * Activity is held weakly. A collected Activity, a failed request or a failed download gives the
 * listener null.
 */
package com.ralsadex.ubox.task;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.ActivityCompat;

import com.ralsadex.ubox.model.PromoModel;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.MHtppClient;
import com.ralsadex.ubox.utils.TelephonyInfo;
import com.ralsadex.ubox.utils.mUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class DownloadCouponTask extends AsyncTask<Object,Void,PromoModel> {
    private static final String TAG = DownloadCouponTask.class.getSimpleName();
    private TaskListener mListener;
    /**
     * Weak so a running task does not keep a finished Activity alive; if it is collected first,
     * doInBackground returns null straight away.
     */
    private WeakReference<Activity> mActivityRef;

    public DownloadCouponTask( Activity activity,TaskListener listener){
        this.mListener      = listener;
        this.mActivityRef   = new WeakReference<Activity>(activity);
    }

    /**
     * Expects params[0] to be the request URL and params[1] the id, both Strings. A missing or
     * non-String argument throws and is caught below, so the result is null.
     */
    @Override
    protected PromoModel doInBackground(Object... params) {
        String imei;
        String url;
        PromoModel promo = null;

        Activity activity = mActivityRef.get();
        if(activity==null) return null;

        Context context = activity.getApplicationContext();

        try{
            url                 = (String)params[0];
            String params2      = (String)params[1];
            boolean permission  = true;

            // Runtime permissions apply only above LOLLIPOP_MR1 (API 23 and later); on older
            // versions permission stays true because it is granted at install.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                if(ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED) {
                    permission = false;
                }
            }

            // The id is added first, and each later populateData call takes the previous result as
            // its first argument.
            String params1 = mUtils.populateData(null, "id", params2);

            if(permission) {
                imei = TelephonyInfo.getInstance(context).getImeiSIM1();
                params1 = mUtils.populateData(params1, "imei", imei);
            } else {
                // Without the phone-state permission, mUtils.getUUID supplies the value under the
                // same "imei" key, so the request always carries that field.
                imei = mUtils.getUUID(context);
                params1 = mUtils.populateData(params1, "imei", imei);
            }

            MHtppClient httpClient = new MHtppClient();
            String response = httpClient.postData(url, params1);

            if(response!=null){
                try{
                    Debug.i(TAG, "LOG: "+response);

                    JSONObject obj = new JSONObject(response);
                    // "ok" in any letter case is accepted; any other result, or a missing one,
                    // leaves promo null.
                    if(!obj.isNull("result")&&obj.getString("result").equalsIgnoreCase("OK")){
                        params1 = obj.getString("url");
                        // params1 is reused, first for the image URL and then for the returned
                        // local file name. Passing false writes the file to app-private storage.
                        params1 = downloadUrlToStream(context, params1, false);
                        if(params1!=null){
                            // The model is created before its fields are read, so if from, id,
                            // title or to is missing the inner catch logs the error and a partly
                            // filled model is returned.
                            promo = new PromoModel();
                            promo.setFrom(obj.getString("from"));
                            promo.setId(Integer.parseInt(obj.getString("id")));
                            promo.setImg(params1);
                            promo.setTitle(obj.getString("title"));
                            promo.setTo(obj.getString("to"));
                            // go is optional; when absent, the page is left unset.
                            if(obj.has("go")){
                                promo.setPage(obj.getString("go"));
                            }
                        }
                    }
                } catch (Exception ex){
                    Debug.e(TAG, "Exception 2: "+response);
                }
            }
        } catch (Exception ex){
            Debug.e(TAG, "Exception 1: "+ex.getMessage());
        }

        return promo;
    }

    @Override
    protected void onPostExecute(PromoModel promo) {
        if(mListener!=null){
            mListener.onFinish(promo);
        }
    }

    /**
     * Downloads the given URL into a temporary file and returns the file name,
     * or null if the download failed.
     */
    private String downloadUrlToStream(Context context, String urlString, boolean toFile) {
        HttpURLConnection urlConnection = null;
        InputStream in = null;
        FileOutputStream out = null;
        String filename = null;

        try {
            urlString = urlString.replace("http://", "https://");
            filename = mUtils.hashKeyForDisk(urlString)+".tmp";

            // Only the last path segment is encoded. URLEncoder writes a space as "+", so it is
            // replaced with "%20": ".../img/summer sale.png" becomes ".../img/summer%20sale.png".
            final int pos = urlString.lastIndexOf('/');
            final String cmp = urlString.substring(0, pos + 1) + URLEncoder.encode(
                    urlString.substring(pos + 1), "utf-8").replace("+", "%20");
            urlConnection = (HttpURLConnection) new URL(cmp).openConnection();

            urlConnection.connect();
            int status = urlConnection.getResponseCode();
            boolean redirect = status == HttpURLConnection.HTTP_MOVED_TEMP
                    || status == HttpURLConnection.HTTP_MOVED_PERM
                    || status == HttpURLConnection.HTTP_SEE_OTHER;

            // One redirect (301, 302 or 303) is followed, with its Location rewritten to https. A
            // missing Location header throws, and the method returns null.
            if (redirect) {
                // get redirect url from "location" header field
                String newUrl = urlConnection.getHeaderField("Location").replace("http://", "https://");
                urlConnection = (HttpURLConnection) new URL(newUrl).openConnection();
            }

            in = urlConnection.getInputStream();

            // The toFile branch writes to a hidden .ecapps folder on shared storage. The folder is
            // created if missing, and a failure shows up only when FileOutputStream throws.
            if(toFile){
                File path = Environment.getExternalStorageDirectory();
                File folderStorage = new File(path.getAbsolutePath() + "/.ecapps");
                if (!folderStorage.exists()) {
                    folderStorage.mkdirs();
                }

                File fileSave = new File(folderStorage, filename);
                out = new FileOutputStream(fileSave);
            } else {
                // MODE_PRIVATE replaces any existing file of that name, so downloading the same
                // URL again overwrites the earlier copy.
                out = context.openFileOutput(filename, Context.MODE_PRIVATE);
            }

            // Copies the body in 4 KB chunks until read returns -1 at end of stream.
            final byte[] buffer = new byte[4096];
            int bytesRead = -1;
            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
        } catch (final Exception e) {
            Debug.e(TAG, "Error in downloadUrlToStream - " + urlString + " : " + e);
            // Any failure returns null, which the caller treats as no promotion.
            filename = null;

        } finally {
            // Runs on both success and failure, releasing the connection and both streams; a
            // failure to close is only printed.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return filename;
    }

    /**
     * onFinish runs on the UI thread and receives null whenever no promotion could be built.
     */
    public interface TaskListener{
        void onFinish(PromoModel promo);
    }
}
