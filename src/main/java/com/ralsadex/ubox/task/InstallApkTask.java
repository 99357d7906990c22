/*
 * Downloads an APK from a URL into a subdirectory of the app's cache on a background thread and
 * reports its progress by broadcast. doInBackground broadcasts progress 0 and calls
 * downloadUrlToStream, whose publishProgress calls reach onProgressUpdate as broadcasts of each
 * new percentage, then 100 on success or -1 on failure. onPostExecute broadcasts 101 when no file
 * name came back and hands the name, or null, to the TaskListener. Each broadcast goes out twice
 * with the same extras, under the resource action and under "install_progress". The activity is
 * held weakly, and each callback stops early once it has been collected.
 */
package com.ralsadex.ubox.task;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.ralsadex.ubox.Globals;
import com.ralsadex.ubox.R;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.mUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class InstallApkTask extends AsyncTask<String, Integer, String> {

    private static final String TAG = InstallApkTask.class.getSimpleName();
    /**
     * Set on the background thread in doInBackground and read later by onProgressUpdate and
     * onPostExecute; still null if the activity was gone when the task began.
     */
    private String url;
    private String appName;
    /**
     * Weak so a running download does not keep a closed activity in memory.
     */
    private WeakReference<Activity> mActivityRef;
    private TaskListener mListener;
    private File mDir;

    public InstallApkTask(Activity activity, TaskListener listener) {
        mActivityRef = new WeakReference<Activity>(activity);
        mListener = listener;
        // the app's own cache, which other apps can't write, so the package can't be swapped
        mDir = new File(activity.getCacheDir(), Globals.APP_DIR);
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(String... params) {
        Activity activity = mActivityRef.get();
        if (activity == null) {
            return null;
        }
        // Callers must pass the URL first and the app name second; fewer than two parameters
        // throws here.
        url = params[0];
        appName = params[1];

        Intent installProgress = new Intent();
        installProgress
                .setAction(activity.getString(R.string.app_install_action));
        installProgress.putExtra("progress", 0);
        installProgress.putExtra("name", appName);
        installProgress.putExtra("url", url);
        activity.sendBroadcast(installProgress);
        // The same intent is reused, so the second broadcast carries identical extras under a
        // fixed action.
        installProgress.setAction("install_progress");
        activity.sendBroadcast(installProgress);

        String fileName = downloadUrlToStream(url);
        return fileName;
    }

    @Override
    protected void onPostExecute(String result) {
        Activity activity = mActivityRef.get();
        if (activity == null) {
            return;
        }
        // Null covers both a download failure and an activity that was gone at start, so listeners
        // see 101 after any -1.
        if (result == null) {
            Intent installProgress = new Intent();
            installProgress
                    .setAction(activity.getString(R.string.app_install_action));
            installProgress.putExtra("progress", 101);
            installProgress.putExtra("name", appName);
            installProgress.putExtra("url", url);
            activity.sendBroadcast(installProgress);
            installProgress.setAction("install_progress");
            activity.sendBroadcast(installProgress);
        }
        if (mListener != null) {
            mListener.onFinish(result);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        Activity activity = mActivityRef.get();
        if (activity == null) {
            return;
        }
        Intent installProgress = new Intent();
        installProgress
                .setAction(activity.getString(R.string.app_install_action));
        installProgress.putExtra("progress", values[0]);
        installProgress.putExtra("name", appName);
        installProgress.putExtra("url", url);
        activity.sendBroadcast(installProgress);
        installProgress.setAction("install_progress");
        activity.sendBroadcast(installProgress);
    }

    private String downloadUrlToStream(String urlString) {
        // Get an InputStream to the URL.
        InputStream in = null;
        BufferedInputStream bis = null;
        String newUrl = urlString.replace("http://", "https://");
        HttpURLConnection urlConnection = null;
        try {
            Debug.e(TAG, "Downloading " + newUrl);
            URL origUrl;
            URL endUrl;

            String key = mUtils.hashKeyForDisk(newUrl);
            String saveFileName = key + ".apk";

            int idx = newUrl.lastIndexOf('/') + 1;
            origUrl = new URL(newUrl.substring(0, idx)
                    + URLEncoder.encode(newUrl.substring(idx), "utf-8")
                            .replace("+", "%20"));

            urlConnection = (HttpURLConnection) origUrl.openConnection();
            urlConnection.connect();
            boolean isRedirectHttp = false;
            int responseCode = urlConnection.getResponseCode();
            // At most one redirect is followed, and only for 301, 302 or 303; any other non-200
            // code falls through and the body is read from the original URL.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                isRedirectHttp = (responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                        || responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_SEE_OTHER);
            }

            if (isRedirectHttp) {
                // A missing Location header throws here; the catch below turns that into a null
                // result.
                String redirectionUrl = urlConnection.getHeaderField("Location").replace("http://", "https://");
                endUrl = new URL(redirectionUrl);
                urlConnection = (HttpURLConnection) endUrl.openConnection();
                Debug.e(TAG, "new url: " + redirectionUrl);
            } else {
                endUrl = origUrl;
            }

            // This is -1 when the server sends no length, which turns off the percentage updates
            // in the loop.
            int fileLength = urlConnection.getContentLength();

            in = endUrl.openStream();
            bis = new BufferedInputStream(in, 1024 * 8);
            File dir = mDir;
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, saveFileName);
            OutputStream os = new FileOutputStream(file);

            byte data[] = new byte[1024];
            int count;
            long total = 0;
            int cur_progress = 0;
            while ((count = bis.read(data)) != -1) {

                total += count;
                // Publishes only when the whole percentage changes; total is a long so total*100
                // can't overflow. With fileLength 2000, 1024 bytes gives 51 and 2000 gives 100.
                if (fileLength > 0 && cur_progress != (int) ((total * 100) / fileLength)) {
                    cur_progress = (int) ((total * 100) / fileLength);
                    publishProgress(cur_progress);
                }
                os.write(data, 0, count);
            }

            os.flush();
            os.close();
            bis.close();
            // Sent even when the length was unknown, so listeners always see completion.
            publishProgress(100);

            return saveFileName;
        } catch (Exception e) {
            Debug.e(TAG, "Error in downloadUrlToStream - " + newUrl + " : "
                    + e);
            // -1 is the failure signal, followed by 101 from onPostExecute.
            publishProgress(-1);
            return null;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * Receives the saved file name inside the cache subdirectory, or null when nothing was saved.
     */
    public interface TaskListener {
        public void onFinish(String result);
    }
}
