/*
 * Measures download speed with SpeedTestSocket, starting the test from doInBackground and
 * delivering the rate in bits per second through the listener when the library reports completion.
 * The URL comes from the system property ubox.speedtest.download, or Globals.SPEED_TEST_DOWNLOAD
 * if that property is unset. doInBackground always returns null, so the result arrives only
 * through onComplete.
 */
package com.ralsadex.ubox.task;

import android.os.AsyncTask;

import com.ralsadex.ubox.Globals;
import com.ralsadex.ubox.utils.Debug;

import fr.bmartel.speedtest.SpeedTestReport;
import fr.bmartel.speedtest.SpeedTestSocket;
import fr.bmartel.speedtest.inter.ISpeedTestListener;
import fr.bmartel.speedtest.model.SpeedTestError;

import java.math.BigInteger;

public class SpeedTestTaskDownload extends AsyncTask<Void, Void, String> {

    public static final String TAG = SpeedTestTaskDownload.class
            .getSimpleName();

    private TaskListener mListener;

    public SpeedTestTaskDownload(TaskListener listener) {
        this.mListener = listener;
    }

    @Override
    protected String doInBackground(Void... params) {
        final SpeedTestSocket speedTestSocket = new SpeedTestSocket();

        // These callbacks come from the socket, not from onPostExecute, so onComplete runs on
        // whatever thread the library uses, and listeners that update views must switch to the UI
        // thread themselves.
        speedTestSocket.addSpeedTestListener(new ISpeedTestListener() {

            @Override
            public void onError(SpeedTestError speedTestError,
                    String errorMessage) {
                // Errors are only logged and the listener is never notified, so a caller waiting
                // for onComplete gets no callback on failure.
                Debug.e(TAG, "[ERROR] : " + errorMessage);

            }

            @Override
            public void onProgress(float percent, SpeedTestReport report) {
            }

            @Override
            public void onCompletion(SpeedTestReport report) {
                Debug.e(TAG, "[COMPLETED] rate in bit/s : "
                        + report.getTransferRateBit());
                if (mListener != null) {
                    mListener
                            .onComplete(report.getTransferRateBit().toBigInteger());
                }
            }
        });
        speedTestSocket.startDownload(System.getProperty("ubox.speedtest.download", Globals.SPEED_TEST_DOWNLOAD));

        return null;
    }

    public interface TaskListener {
        public void onComplete(BigInteger result);
    }

}
