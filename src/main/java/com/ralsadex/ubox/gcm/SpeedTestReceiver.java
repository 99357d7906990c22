/*
 * Runs a weekly speed test and reports the results. Each broadcast first re-arms a one-shot alarm
 * that delivers this same receiver seven days later. It then resolves an id, either
 * "registration_id" from the "GCM_DEMO" preferences (which UpdateInformation writes) or a freshly
 * fetched messaging token that is not saved. Next it starts a download test and an upload test.
 * Each finished test posts its own form, so one run sends two requests, one carrying dSpeed and
 * one carrying uSpeed. The regid and mContext fields carry state from onReceive to the
 * asynchronous callbacks.
 */
package com.ralsadex.ubox.gcm;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.ralsadex.ubox.lib.LibCore;
import com.ralsadex.ubox.task.SpeedTestTaskDownload;
import com.ralsadex.ubox.task.SpeedTestTaskUpload;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.HttpHelper;
import com.ralsadex.ubox.utils.TelephonyInfo;
import com.ralsadex.ubox.utils.mUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.math.BigInteger;

import okhttp3.FormBody;

public class SpeedTestReceiver extends BroadcastReceiver {
    public static final String TAG = SpeedTestReceiver.class.getName();
    /**
     * Together with the intent for this class, this request code identifies the alarm's
     * PendingIntent, so cancel and set act on the same one.
     */
    public static final int SPEED_TEST_REQ_CODE = 2085;
    /**
     * Sent as "gcm_id". It is set in onReceive before runSpeedTest is called and read when each
     * test's listener posts its result.
     */
    private String regid;


    /**
     * Kept from onReceive so the token callback, which runs later, has a Context to pass to
     * runSpeedTest.
     */
    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        Debug.e(TAG, "onReceive()");
        mContext = context;

        // The alarm is re-armed before anything else, so the weekly chain continues even when the
        // token fetch fails and no test runs.
        manageSpeedTestAlarm(context);
        SharedPreferences prefs = context.getSharedPreferences("GCM_DEMO", Context.MODE_PRIVATE);
        String registrationId = prefs.getString("registration_id", null);
        // While no registration id is stored, a token is fetched before the speed test; once
        // "registration_id" holds a value, the stored id is used directly.
        if (registrationId == null || registrationId.equals("")) {

            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            if (!task.isComplete()) {
                                return;
                            }
                            // Get new FCM registration token
                            if (!task.isSuccessful()) {
                                Debug.e(TAG, "getInstanceId failed: " + task.getException());
                                return;
                            }
                            // A failed, incomplete or null token fetch returns here without
                            // running the tests. The alarm is already set, so the next attempt
                            // comes a week later.
                            if (task.getResult() == null) return;

                            regid = task.getResult();

                            Debug.e(TAG, "TOKEN: " + regid);

                            runSpeedTest(mContext);
                        }
                    });

        } else {
            regid = registrationId;
            runSpeedTest(context);
        }
    }
    private void manageSpeedTestAlarm(Context context) {
        Debug.e(TAG, "manageSpeedTestAlarm");
        Intent intent = new Intent(context, this.getClass());

        PendingIntent pi = null;
        // From Android 12 (API level S) a PendingIntent must declare its mutability.
        // FLAG_UPDATE_CURRENT refreshes an existing one with the same request code. Older versions
        // pass no flags.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            pi = PendingIntent.getBroadcast(context, SPEED_TEST_REQ_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        else
            pi = PendingIntent.getBroadcast(context, SPEED_TEST_REQ_CODE, intent, 0);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if(manager != null) {
            // Cancelling first removes any alarm still pending for this PendingIntent, so only one
            // stays queued. set() fires once, and the next onReceive schedules the following
            // alarm.
            manager.cancel(pi);
            // INTERVAL_DAY * 7 = 86,400,000 ms × 7 = 604,800,000 ms, one week ahead in wall-clock
            // time. RTC_WAKEUP wakes the device if it is asleep.
            manager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY  * 7, pi);
        }
    }

    private void runSpeedTest(Context context){
        Debug.e(TAG, "runSpeedTest");

        SpeedTestTaskDownload task = new SpeedTestTaskDownload(new SpeedTestTaskDownload.TaskListener() {

            @Override
            public void onComplete(BigInteger speed) {
                sentSpeedTestUpdate(context, true, speed);
            }
        });
        // Both tasks are started without waiting on each other, so their listeners may fire in
        // either order. Each one posts on its own.
        task.execute();

        SpeedTestTaskUpload taskUpload = new SpeedTestTaskUpload(new SpeedTestTaskUpload.TaskListener() {
            @Override
            public void onComplete(BigInteger speed) {
                sentSpeedTestUpdate(context, false, speed);
            }
        });
        taskUpload.execute();
    }

    private void sentSpeedTestUpdate(Context context, boolean isDownload, BigInteger speed){
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("gcm_id", regid);
        builder.add("ver_code", String.valueOf(mUtils.getAppVersionCode(context)));
        builder.add("ver_name", mUtils.getAppVersion(context));
        builder.add("model", mUtils.getDeviceModel());
        builder.add("manufacture", mUtils.getDeviceManufacture());
        builder.add("uuid", mUtils.getUUID(context));

        boolean isReadPhoneSatePermissionEnable = true;
        // Runtime permissions apply above LOLLIPOP_MR1 (API 23+). Below that, READ_PHONE_STATE is
        // granted at install, so the flag stays true.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            isReadPhoneSatePermissionEnable =
                    (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
        }
        if(isReadPhoneSatePermissionEnable) {
            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(context);
            builder.add("imei1", telephonyInfo.getImeiSIM1());
            builder.add("imei2", telephonyInfo.getImeiSIM2());
            builder.add("provider1", telephonyInfo.getOperatorSim1());
            builder.add("provider2", telephonyInfo.getOperatorSim2());
            builder.add("sn1", telephonyInfo.getSn1());
            builder.add("sn2", telephonyInfo.getSn2());
        } else {
            // Without the permission the same keys are sent with empty values, so the form always
            // carries the same field names.
            builder.add("imei1", "");
            builder.add("imei2", "");
            builder.add("provider1", "");
            builder.add("provider2", "");
            builder.add("sn1", "");
            builder.add("sn2", "");
        }
        if(isDownload) {
            builder.add("dSpeed", String.valueOf(speed));
        }else {
            builder.add("uSpeed", String.valueOf(speed));
        }
        FormBody body = builder.build();
        LibCore mCore = new LibCore(context);
        // No listener is given, so nothing here handles the server's reply or a failure.
        new HttpHelper(context, null).run(mCore.getApiUrl(126), body);
    }
}
