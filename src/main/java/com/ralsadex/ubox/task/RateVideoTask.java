/*
 * Sends a rating for one video through the YouTube Data API on a background thread and reports the
 * outcome to the listener. The video id and rating come from the constructor, not from execute(),
 * whose arguments are ignored. The listener receives an Intent only when the account needs user
 * action; otherwise it receives null.
 */
package com.ralsadex.ubox.task;

import android.os.AsyncTask;

import com.ralsadex.ubox.utils.Debug;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.services.youtube.YouTube;

public class RateVideoTask extends AsyncTask<String, Void, Object> {

    private static final String TAG = RateVideoTask.class.getSimpleName();

    private YouTube mYoutTube;
    private String mCurrVideo;
    private String mRate;
    private TaskListener mListener;

    public RateVideoTask(YouTube youtTube,
            GoogleAccountCredential mCredential, String video, String rate,
            TaskListener listener) {

        mYoutTube = youtTube;
        mCurrVideo = video;
        mRate = rate;
        mListener = listener;
    }

    @Override
    protected Object doInBackground(String... urls) {
        try {

            YouTube.Videos.Rate rateVideo = mYoutTube.videos().rate(mCurrVideo,
                    mRate);

            rateVideo.execute();

        } catch (UserRecoverableAuthIOException e) {
            Debug.e(TAG, "taskRate() UserRecoverableAuthIOException: "
                    + e.getMessage());
            // The caller can start this intent so the user can resolve the authorization problem,
            // then run a new task to retry the rating.
            return e.getIntent();

        } catch (Exception e) {
            Debug.e(TAG, "taskRate() Exception: " + e.getMessage());
            e.printStackTrace();
        }
        // Null is returned both on success and after any other exception, so the listener cannot
        // tell those two cases apart.
        return null;
    }

    @Override
    protected void onPostExecute(Object intent) {
        if (mListener != null) {
            mListener.onFinish(intent);
        }
    }

    public interface TaskListener {
        public void onFinish(Object intent);
    }
}
