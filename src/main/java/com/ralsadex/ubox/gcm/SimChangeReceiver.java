/*
 * Logs each broadcast it receives and, when present, the "ss" string extra. It changes no state
 * and starts nothing.
 */
package com.ralsadex.ubox.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralsadex.ubox.utils.Debug;

public class SimChangeReceiver extends BroadcastReceiver
{
    public static final String TAG = SimChangeReceiver.class.getCanonicalName();

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Debug.i(TAG, "onReceive()");
        if(intent.hasExtra("ss")) {
            Debug.e(TAG, "have state: " + intent.getStringExtra("ss"));
        }
    }
}
