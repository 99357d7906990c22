/*
 * Fetches one page of a YouTube channel's activity feed off the UI thread and hands the raw
 * response to a listener on the UI thread. The channel id and API key are fetched from LibCore
 * with two numeric keys. Passing a page token as the single execute argument requests the page
 * after it.
 */
package com.ralsadex.ubox.task;

import android.os.AsyncTask;

import com.ralsadex.ubox.lib.LibCore;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.ActivityListResponse;

public class ActivitiestAsyncTask extends AsyncTask<String, Void, ActivityListResponse> {
    private static final String TAG = "ActivitiestAsyncTask";
    private YouTube mYoutTube;
    private LibCore mCore;
    private TaskListener mListener;

    /**
     * Boxed Long because setMaxResults takes a Long; each request asks for up to 25 activities.
     */
    private static final Long PLAYLIST_MAX_RESULTS = 25L;
    private static final String PLAYLIST_PART   = "snippet,contentDetails";

    public ActivitiestAsyncTask(YouTube youTube, LibCore core, TaskListener listener){
        this.mYoutTube  = youTube;
        this.mCore      = core;
        this.mListener  = listener;
    }

    @Override
    protected ActivityListResponse doInBackground(String... params) {
        String nextToken = null;
        ActivityListResponse response = null;
        // A token is used only when exactly one argument is given; no arguments or several
        // arguments fetch the first page.
        if (params!=null&&params.length==1) {
            nextToken = params[0];
        }

        try {
            YouTube.Activities.List mList= mYoutTube.activities().list(PLAYLIST_PART);
            mList.setMaxResults(PLAYLIST_MAX_RESULTS);
            mList.setChannelId(mCore.getKeyValue(201));
            mList.setKey(mCore.getKeyValue(202));
            if (nextToken!=null)mList.setPageToken(nextToken);
            // execute blocks on the network, which is acceptable here because doInBackground runs
            // on a worker thread. Any exception leaves response null.
            response = mList.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    @Override
    protected void onPostExecute(ActivityListResponse response) {
        if(mListener!=null){
            // The listener receives null when the request failed. Because the parameter is typed
            // as Object, it must cast to ActivityListResponse itself.
            mListener.onFinish(response);
        }
    }

    public interface TaskListener{
        void onFinish(Object response);
    }
}
