/*
 * Reads the installed applications from the PackageManager off the UI thread and passes the list
 * to the listener when done. The context is held weakly, and null is delivered if it is gone
 * before the task runs.
 */
package com.ralsadex.ubox.task;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.List;

public class LoadInstalledApps extends AsyncTask<Void, Void, List<ApplicationInfo>>{
    
    private TaskListener mListener;
    private WeakReference<Context> mContextRef;
    
    public LoadInstalledApps(Context context, TaskListener listener) {
        mListener = listener;
        mContextRef = new WeakReference<Context>(context);
    }

    @Override
    protected List<ApplicationInfo> doInBackground(Void... params) {
        Context context = mContextRef.get();
        if (context == null) {
            return null;
        }
        // GET_META_DATA asks the PackageManager to fill each ApplicationInfo's metaData bundle.
        return context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
    }
    
    @Override
    protected void onPostExecute(List<ApplicationInfo> result) {
        if (mListener != null) {
            mListener.onFinish(result);
        }
    }
    
    public interface TaskListener {
        /**
         * The list arrives typed as Object, so callers must cast it back to List<ApplicationInfo>.
         */
        public void onFinish(Object data);
    }
}
