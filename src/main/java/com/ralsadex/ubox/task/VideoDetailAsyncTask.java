/*
 * Fetches the snippet, content details and statistics of one video from the YouTube Data API in
 * the background, then passes the response to the listener. The API key is read from LibCore with
 * the number 202 before each request. Any failure yields null instead of a response.
 */
package com.ralsadex.ubox.task;

import android.os.AsyncTask;

import com.ralsadex.ubox.lib.LibCore;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.VideoListResponse;

public class VideoDetailAsyncTask extends AsyncTask<String, Void, VideoListResponse> {
    private static final String TAG = VideoDetailAsyncTask.class.getSimpleName();
    private static final String PLAYLIST_PART = "snippet,contentDetails,statistics";
    private YouTube mYoutTube;
    private LibCore mCore;
    private TaskListener mListener;

    public VideoDetailAsyncTask(YouTube youtube, LibCore core, TaskListener listener) {
        mYoutTube = youtube;
        mCore = core;
        mListener = listener;
    }

    @Override
    protected VideoListResponse doInBackground(String... videoId) {
        VideoListResponse response;
        try {
            YouTube.Videos.List videoRequest = mYoutTube.videos().list(PLAYLIST_PART);
            // Only the first argument is used; calling execute() with no id throws inside the try
            // and ends up as a null response.
            videoRequest.setId(videoId[0]);
            videoRequest.setKey(mCore.getKeyValue(202));
            response = videoRequest.execute();
            
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    @Override
    protected void onPostExecute(VideoListResponse result) {
        if (mListener != null) {
            mListener.onFinish(result);
        }
    }

    public interface TaskListener {
        /**
         * The response arrives typed as Object, so callers must cast it back to VideoListResponse
         * and check it for null.
         */
        public void onFinish(Object result);
    }
}
