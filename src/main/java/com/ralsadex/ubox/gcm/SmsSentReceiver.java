/*
 * Turns the result of a sent SMS into a registration outcome. Only Activity.RESULT_OK counts as
 * success. On success it sets "is.registered" to true in the "GCM_DEMO" preferences before showing
 * the dialog. In both cases showResultDialog starts DialogActivity with a message chosen by that
 * outcome.
 */
package com.ralsadex.ubox.gcm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ralsadex.ubox.DialogActivity;
import com.ralsadex.ubox.R;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.mUtils;

public class SmsSentReceiver extends BroadcastReceiver {
    public static final String TAG = SmsSentReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isOk = false;

        Debug.e(TAG, "Result code: " + getResultCode());
        // The switch lists only RESULT_OK, so every other result code leaves isOk false and takes
        // the failure branch.
        switch (getResultCode()) {
            case Activity.RESULT_OK:
                isOk = true;
                break;
        }

        if(!isOk) {
            Debug.e(TAG, "Message failed to sent");
            showResultDialog(context, false);
        }else {
            Debug.i(TAG, "Message sent");
            Context mContext = context;
            SharedPreferences prefs = mContext.getSharedPreferences("GCM_DEMO", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("is.registered", true);
            // apply() writes the flag asynchronously, so the dialog below is started without
            // waiting for the write.
            editor.apply();
            showResultDialog(context, true);
        }

    }

    private void showResultDialog(Context mContext, boolean isOk) {

        Intent register = new Intent(mContext, DialogActivity.class);
        String message;
        // Each outcome has a default message, which is replaced when mUtils.isInstalledFromPS
        // reports true for this app's ApplicationInfo.
        if(isOk) {
            message = mContext.getString(R.string.registration_after_sales_success);

            if(mUtils.isInstalledFromPS(mContext.getApplicationInfo())) {
                message = mContext.getString(R.string.registration_apps_success);
            }

        }else {
            message = mContext.getString(R.string.registration_after_sales_failed);

            if(mUtils.isInstalledFromPS(mContext.getApplicationInfo())) {
                message = mContext.getString(R.string.registration_apps_failed);
            }

        }
        register.putExtra("message", message);
        // A receiver's Context is not an Activity, so startActivity needs FLAG_ACTIVITY_NEW_TASK
        // to launch from here.
        register.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(register);
    }
}
