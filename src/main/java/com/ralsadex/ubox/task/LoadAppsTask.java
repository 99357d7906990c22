/*
 * Loads a list of ApkModel rows from the local database on a background thread and hands it to the
 * listener in onPostExecute. The activity is held only weakly; if it has already been collected,
 * no database is opened and the listener receives null. Callers must pass a String first and an
 * Integer second to execute(), and both go straight to getAllApk.
 */
package com.ralsadex.ubox.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.ralsadex.ubox.db.DatabaseHandler;
import com.ralsadex.ubox.model.ApkModel;
import com.ralsadex.ubox.utils.Debug;

import java.lang.ref.WeakReference;
import java.util.List;

public class LoadAppsTask  extends AsyncTask<Object, Void, List<ApkModel>> {
    
    private static final String TAG = LoadAppsTask.class.getSimpleName();
    
    private TaskListener mListener;
    private WeakReference<Activity> mActivityRef;
    
    public LoadAppsTask(Activity activity, TaskListener listener) {
        mListener = listener;
        mActivityRef = new WeakReference<Activity>(activity);
    }

    @Override
    protected List<ApkModel> doInBackground(Object... params) {
        Activity activity = mActivityRef.get();
        if (activity == null) {
            return null;

        }
        List<ApkModel> list = null;
        DatabaseHandler db = new DatabaseHandler(
                activity.getApplicationContext());
        // Missing or wrongly typed params fail here or in the casts below: with fewer than two
        // values params[1] throws, and other types throw ClassCastException.
        Debug.d(TAG, "load " + params[1] + " row...");
        list = db.getAllApk((String) params[0], (Integer) params[1], false);
        return list;
    }
    
    @Override
    protected void onPostExecute(List<ApkModel> result) {
        // The listener can receive null, either from a collected activity or from whatever
        // getAllApk returns.
        if (mListener != null) {
            mListener.onFinish(result);
        }
    }
    
    public interface TaskListener {
        public void onFinish(List<ApkModel> data);
    }
}
