/*
 * Turns boot, package-replaced and its own alarm broadcasts into device-registration work against
 * a server, choosing the path from state kept in the "GCM_DEMO" preferences. With no stored
 * registration id, it arms a 4-hour alarm and, once an alarm wakeup comes at least 6 hours after
 * the recorded first run, fetches a Firebase token and registers it. With an id, it either re-arms
 * a 10-hour alarm and prompts for profile registration, or arms a 24-hour location-update alarm.
 * Every broadcast also checks for an app update and posts feature flags. Boot or reinstall
 * restarts the speed indicator and runs the SIM provider check.
 */
package com.ralsadex.ubox.gcm;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import com.ralsadex.ubox.NewsNotifActivity;
import com.ralsadex.ubox.PermissionsActivity;
import com.ralsadex.ubox.ProviderWelcomeActivity;
import com.ralsadex.ubox.R;
import com.ralsadex.ubox.RegisterProfileActivity;
import com.ralsadex.ubox.SplashActivity;
import com.ralsadex.ubox.lib.LibCore;
import com.ralsadex.ubox.netspeed.IndicatorServiceHelper;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.HttpHelper;
import com.ralsadex.ubox.utils.TelephonyInfo;
import com.ralsadex.ubox.utils.mUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * Holds no instance state: everything carried from one broadcast to the next lives in
 * SharedPreferences, and the alarms re-enter onReceive through this same class.
 */
public class OnBootReceiver extends BroadcastReceiver {

    public static final String TAG = OnBootReceiver.class.getCanonicalName();
    /**
     * Boolean extra set only on the alarm intents built by manageLocationUpdate and
     * manageUboxAlarm, so onReceive can tell its own wakeups from system broadcasts.
     */
    public static final String EXTRA_ALARM = "ubox.ealarm";
    /**
     * Fixed id for the update notification, so a newer one replaces the earlier one instead of
     * stacking.
     */
    public static final int NOTIFICATION_ID = 85;
    /**
     * Channel for the update notification; openUpdateNotification creates it on Android O and
     * later before posting.
     */
    private static final String CHANNEL_ID = "ubox.notif";
    /**
     * Secure-settings key whose value is a colon-separated list of flattened component names,
     * parsed by isNotificationServiceEnabled.
     */
    private static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {
        }

        // Mode 0 is MODE_PRIVATE. The same file holds registration_id, first.run, is.registered,
        // provider.welcome and the welcome texts read and written across this class.
        final SharedPreferences settings = context.getSharedPreferences("GCM_DEMO", 0);
        boolean isExtra = intent.getBooleanExtra(EXTRA_ALARM, false);

        Debug.e(TAG, "check registration ID");
        // Written only by sendRegistrationUpdate after a server response; null or empty sends
        // control to the unregistered branch.
        String registrationId = settings.getString("registration_id", null);

        //create shortcut
        ShortcutIcon(context);

        // Unregistered path: the alarm is re-armed first on every broadcast, then first.run is
        // either recorded or compared against now.
        if (registrationId == null || registrationId.equals("")) {
            Debug.e(TAG, "manage UBox Alarm on null registrationId");
            // false selects the 4-hour delay, so an unregistered device is woken again about every
            // 4 hours.
            manageUboxAlarm(context, false);

            // The pattern uses "HH", the 24-hour clock. Formatting and re-parsing "now" drops the
            // milliseconds, the same way stored first-run values are read back.
            SimpleDateFormat dtFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date now = new Date();
            String nowStr = dtFormatter.format(now);
            try {
                // On a parse failure, now keeps its milliseconds, which at most shifts the hour
                // difference by under a second.
                now = dtFormatter.parse(nowStr);
            } catch (ParseException e) { }
            // Only an alarm wakeup with a recorded first run compares times. Any other broadcast,
            // such as a boot, takes the else branch and overwrites first.run with now, which
            // restarts the 6-hour wait.
            String firstRun = settings.getString("first.run", null);
            if (firstRun != null && isExtra) {
                Debug.e(TAG, firstRun + " : " + nowStr);
                try {
                    Date dt1 = null;
                    // A value containing a colon is a full timestamp written by this method. A
                    // date-only value is parsed as local midnight of that day, so its difference
                    // counts from 00:00.
                    if(firstRun.contains(":")) {
                        dt1 = dtFormatter.parse(firstRun);
                    } else {
                        SimpleDateFormat dtFormatter2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        dt1 = dtFormatter2.parse(firstRun);
                    }
                    Date dt2 = now;
                    // Milliseconds from the first run to now. A first.run later than now makes
                    // this negative.
                    long lTime1 = dt2.getTime() - dt1.getTime();
                    // The result is in whole hours, truncated. For example, 6h59m apart gives 6
                    // and triggers, and 5h59m gives 5 and does not. A negative difference never
                    // triggers.
                    long diffHours = lTime1 / (60 * 60 * 1000);
                    Debug.e(TAG, "diffHours: " + diffHours + ":" + lTime1);
                    if (diffHours >= 6) {
                        // first.run is not updated here, so if the token request fails, the next
                        // alarm wakeup passes the 6-hour test again and retries.
                        registerGcm(context);

                    }
                } catch (Exception e) {
                    Debug.e(TAG, "compare ex: " + e.getMessage());
                    e.printStackTrace();
                }
            } else {
                Debug.d(TAG, "first run");
                SharedPreferences.Editor editor = settings.edit();
                // Stored with the "HH:mm:ss" part, so the colon test above reads it back with the
                // full pattern.
                editor.putString("first.run", dtFormatter.format(now));
                editor.apply();
            }
        } else {
            boolean isReg = settings.getBoolean("is.registered", false);
            if(!isReg) {
                Debug.e(TAG, "manage UboxAlarm on no profile");
                // true selects the 10-hour delay, replacing any pending alarm that uses request
                // code 1085.
                manageUboxAlarm(context, true);
                if (isExtra) {
                    Debug.e(TAG, "open registration dialog");
                    // Only for the three manufacturer names listed does an alarm wakeup refresh
                    // the location and post the registration prompt; other devices do nothing on
                    // the wakeup.
                    if (mUtils.getDeviceManufacture().equalsIgnoreCase("RALSADEX") || mUtils.getDeviceManufacture().equalsIgnoreCase("ELEVATE") || mUtils.getDeviceManufacture().equalsIgnoreCase("LUNA")) {
                        new UpdateInformation().updateLocation(context);
                        showNotification(context);
                    }
                } else {
                    // Non-alarm broadcasts refresh the server record with the current token
                    // instead of prompting.
                    taskUpdateResitration(context);
                }
            } else {
                // Registered devices only need the 24-hour alarm, which also replaces any 4- or
                // 10-hour alarm still pending.
                manageLocationUpdate(context);
                if (isExtra) {
                    Debug.e(TAG, "open registration dialog");
                    if (mUtils.getDeviceManufacture().equalsIgnoreCase("RALSADEX") || mUtils.getDeviceManufacture().equalsIgnoreCase("ELEVATE") || mUtils.getDeviceManufacture().equalsIgnoreCase("LUNA")) {
                        new UpdateInformation().updateLocation(context);
                    }
                } else {
                    taskUpdateResitration(context);
                }
            }
        }

        // Both run on every broadcast, whichever registration branch was taken above.
        checkUpdate(context);
        sendFeatureUpdate(context);

        try {
            // Alarm intents are built with a component and no action, so isa is null for them. The
            // exception is swallowed by the catch below, and this block is skipped on alarm
            // wakeups.
            String isa = intent.getAction();
            if (isa.equals("android.intent.action.BOOT_COMPLETED") || isa.equals("android.intent.action.MY_PACKAGE_REPLACED")) {
                SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
                // Cleared on each boot or reinstall before the start decision below.
                mPrefs.edit().putBoolean("indicatorStarted", false).apply();

                // Both preferences default to true, so a fresh install starts the indicator and
                // runs the provider check.
                if (mPrefs.getBoolean("startOnBoot", true) && mPrefs.getBoolean("indicatorEnabled", true)) {
                    // From API 23 the overlay permission is needed, and without it the service is
                    // not started. messageProvider still runs.
                    if (android.os.Build.VERSION.SDK_INT > 22) {
                        if (Settings.canDrawOverlays(context)) {
                            IndicatorServiceHelper.startService(context);
                        }
                    } else {
                        IndicatorServiceHelper.startService(context);
                    }
                    // The provider check is reached only when both preferences above are on.
                    messageProvider(context, settings, intent);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Posts the profile-registration prompt under id 77799, so repeated calls replace one
     * notification. Tapping it opens RegisterProfileActivity with register=true, on top of any
     * existing instance because of CLEAR_TOP.
     */
    public void showNotification(Context context) {
        NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(context, RegisterProfileActivity.class);
        intent.putExtra("register", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pi = null;
        // Android 12 and later require a mutability flag on every PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing one with request code 77799.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pi = PendingIntent.getActivity(context, 77799, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pi = PendingIntent.getActivity(context, 77799, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // On O and later the notification needs its channel. The default notification sound is
        // also played directly through a Ringtone after posting.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context, "UBox-Universal")
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentText("Daftar Garansi Purnajual")
                            .setChannelId("UBox-Universal")
                            .setDefaults(Notification.DEFAULT_SOUND)
                            .setAutoCancel(true)
                            .setOngoing(true)
                            .setContentIntent(pi);
            // Creating a channel whose id already exists keeps the settings the user has changed,
            // so this is harmless on repeat calls.
            NotificationChannel channel = new NotificationChannel("UBox-Universal", "Garansi Purnajual", NotificationManager.IMPORTANCE_HIGH);
            mNM.createNotificationChannel(channel);
            mNM.notify(77799, mBuilder.build());
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(context.getApplicationContext(), notification);
            r.play();
        } else {
            // Before O there are no channels, so PRIORITY_HIGH takes the place of channel
            // importance.
            Notification.Builder mBuilder =
                    new Notification.Builder(context)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentText("Daftar Garansi Purnajual")
                            .setPriority(Notification.PRIORITY_HIGH)
                            .setDefaults(Notification.DEFAULT_SOUND)
                            .setAutoCancel(true)
                            .setOngoing(true)
                            .setContentIntent(pi);
            mNM.notify(77799, mBuilder.build());
        }

    }

    /**
     * Runs only for models accepted by providerModelChecking. With phone-state permission it
     * compares both SIMs' operator names against the provider string below; without it, it opens
     * the permission screen.
     */
    private void messageProvider(final Context context, final SharedPreferences settings, Intent intent) {
        if (mUtils.providerModelChecking(mUtils.getDeviceModel())) {
            // Before API 23 permissions are granted at install, so SDK 22 and lower count as
            // granted.
            boolean gotPermission = (android.os.Build.VERSION.SDK_INT <= 22 || ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
            if (gotPermission) {
                Debug.e(TAG, "PS allowed for provider check...");
                String nOperator1 = "";
                String nOperator2 = "";
                TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(context);
                nOperator1 = telephonyInfo.getOperatorSim1();
                nOperator2 = telephonyInfo.getOperatorSim2();

                // A match on either SIM is enough. The flag is saved before showing the welcome,
                // so the matching-provider message appears once per cycle.
                if(nOperator1.contains("XL") || nOperator2.contains("XL")) {
                    if (!settings.getBoolean("provider.welcome", false)) {
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putBoolean("provider.welcome", true);
                        editor.apply();
                        showWelcomeMessage(context, true);
                    } else {
                        Debug.e(TAG, "NO SHOW Welcome message...");
                    }
                } else {
                    // The flag is reset on a non-match, so the matching-provider welcome can show
                    // again after that SIM returns. The other message is shown on every boot
                    // without a match.
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("provider.welcome", false);
                    editor.apply();
                    showWelcomeMessage(context, false);
                }
            } else {
                Debug.e(TAG, "PS NOT allowed for provider check...");
                if (!intent.hasExtra(EXTRA_ALARM)) {
                    Debug.e(TAG, "asking permission...");
                    // The extras name the permission and the reason for the permission screen.
                    // NEW_TASK is required because a receiver context is not an activity.
                    Intent intentp = new Intent(context, PermissionsActivity.class);
                    intentp.putExtra("permissions", new String[]{Manifest.permission.READ_PHONE_STATE});
                    intentp.putExtra("permissions_need", "IMEI");
                    intentp.putExtra("extra.provider", true);
                    intentp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentp);
                }
            }
        }
    }

    /**
     * Fetches the Firebase token asynchronously, saves it under "firebase"/"regid", then passes it
     * to GcmRegistration.registerId. onReceive returns before the listener runs.
     */
    private void registerGcm(final Context context) {
        Debug.d(TAG, "register gcm");
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isComplete() ){
                    return;
                }
                // A failed or empty result only logs. The retry comes from the next alarm wakeup
                // in onReceive.
                if (!task.isSuccessful()) {
                    Debug.e(TAG, "getInstanceId failed: " + task.getException());
                    return;
                }
                if (task.getResult() == null) return;

                String token = task.getResult();
                SharedPreferences settings = context.getSharedPreferences("firebase", 0);
                SharedPreferences.Editor editor = settings.edit();
                // sendFeatureUpdate reads this value back as its gcm field. Before a token is
                // first saved it sends an empty string.
                editor.putString("regid", token);
                editor.apply();
                Debug.e(TAG, "TOKEN received");
                GcmRegistration gcmRegistration = new GcmRegistration();
                gcmRegistration.registerId(context, token, false);
            }
        });
    }

    /**
     * Same token fetch as registerGcm, but the token goes to sendRegistrationUpdate and is not
     * saved under "firebase".
     */
    private void taskUpdateResitration(final Context context) {
        Debug.d(TAG, "taskUpdateResitration");
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isComplete() ){
                    return;
                }
                if (!task.isSuccessful()) {
                    Debug.e(TAG, "getInstanceId failed: " + task.getException());
                    return;
                }
                if (task.getResult() == null) return;
                String token = task.getResult();
                sendRegistrationUpdate(context, token);
            }
        });
    }

    /**
     * Posts the token, app version, model, manufacturer and UUID. With phone-state permission it
     * adds both SIMs' IMEI, operator and serial; without it the same six keys are sent as empty
     * strings, so the field set never changes.
     */
    private void sendRegistrationUpdate(final Context context, final String regid) {
        LibCore libCore = new LibCore(context);
        String url = libCore.getApiUrl(126);
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("gcm_id", regid);
        builder.add("ver_code", String.valueOf(mUtils.getAppVersionCode(context)));
        builder.add("ver_name", mUtils.getAppVersion(context));
        builder.add("model", mUtils.getDeviceModel());
        builder.add("manufacture", mUtils.getDeviceManufacture());
        builder.add("uuid", mUtils.getUUID(context));

        boolean gotPermission = (android.os.Build.VERSION.SDK_INT <= 22 || ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
        if (gotPermission) {
            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(context);
            builder.add("imei1", telephonyInfo.getImeiSIM1());
            builder.add("imei2", telephonyInfo.getImeiSIM2());
            builder.add("provider1", telephonyInfo.getOperatorSim1());
            builder.add("provider2", telephonyInfo.getOperatorSim2());
            builder.add("sn1", telephonyInfo.getSn1());
            builder.add("sn2", telephonyInfo.getSn2());
        } else {
            builder.add("imei1", "");
            builder.add("imei2", "");
            builder.add("provider1", "");
            builder.add("provider2", "");
            builder.add("sn1", "");
            builder.add("sn2", "");
        }

        FormBody requestBody = builder.build();

        HttpHelper httpHelper = new HttpHelper(context, new HttpHelper.HttpListener() {
            @Override
            public void onResponse(String result) {
                // Any response stores the token as registration_id. onFailed leaves the stored id
                // unchanged.
                final SharedPreferences settings = context.getSharedPreferences("GCM_DEMO", 0);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("registration_id", regid);
                editor.apply();
            }

            @Override
            public void onFailed(String reason) {

            }
        });
        httpHelper.run(url, requestBody);
    }

    /**
     * Texts come from the preferences written by checkUpdate. An unset or empty value falls back
     * to the built-in text, so the dialog always has a title and message.
     */
    private void showWelcomeMessage(final Context context, final boolean isXL) {
        SharedPreferences setting = context.getSharedPreferences("GCM_DEMO", 0);

        String enTitle = setting.getString("provider.welcome.title", "");
        if (enTitle.isEmpty()) enTitle = "Selamat Datang";

        String msgXl = setting.getString("provider.welcome.xl", "");
        if (msgXl.isEmpty()) msgXl = "Terimakasih telah menggunakan kartu XL sebagai provider pilihan anda. Nikmati seluruh layanan yang kami berikan untuk mendukung aktifitas anda sehari-hari.\n\n\nXL, pelopor jaringan 4.5G";

        String msgNoXl = setting.getString("provider.welcome.noxl", "");
        if (msgNoXl.isEmpty()) msgNoXl = "Device XTREAM anda tidak terdeteksi menggunakan kartu XL. Silahkan gunakan kembali kartu XL anda untuk mendapatkan benefit berupa free youtube dan free data selama 1th.\n\n\nXL, pelopor jaringan 4.5G";

        // isXL comes from the operator match in messageProvider and picks which message is shown.
        final String dlgMessage = isXL ? msgXl : msgNoXl;
        final String dlgTitle = enTitle;

        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Intent dialog = new Intent(context, ProviderWelcomeActivity.class);
                dialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                dialog.putExtra("e.message", dlgMessage);
                dialog.putExtra("e.title", dlgTitle);
                context.startActivity(dialog);
            }
        };
        // java.util.Timer runs the task on its own background thread about 5 seconds later;
        // startActivity from that thread works with NEW_TASK.
        timer.schedule(task, 5000);
    }

    /**
     * Fetches JSON from the server and stores any welcome texts it contains. It then compares
     * "version" with the installed version code and posts the update notification when the
     * server's number is higher.
     */
    private void checkUpdate(final Context context) {
        Debug.e(TAG, "checkUpdate...");
        LibCore libCore = new LibCore(context);
        String url = libCore.getApiUrl(101);
        HttpHelper httpHelper = new HttpHelper(context, new HttpHelper.HttpListener() {
            @Override
            public void onResponse(String result) {
                if(result != null && !result.isEmpty() && context != null) {
                    try {
                        JSONObject stest = new JSONObject(result);

                        final SharedPreferences setting = context.getSharedPreferences("GCM_DEMO", 0);
                        SharedPreferences.Editor editor = setting.edit();

                        // Only keys that are present and non-null overwrite stored texts; missing
                        // keys keep the previous values.
                        if (!stest.isNull("welcome_title")) {
                            editor.putString("provider.welcome.title", stest.getString("welcome_title"));
                        }
                        if (!stest.isNull("welcome_xl")) {
                            editor.putString("provider.welcome.xl", stest.getString("welcome_xl"));
                        }
                        if (!stest.isNull("welcome_noxl")) {
                            editor.putString("provider.welcome.noxl", stest.getString("welcome_noxl"));
                        }
                        // Applied before the version check, so a bad version value still keeps the
                        // new texts.
                        editor.apply();

                        if (!stest.isNull("version")) {
                            // Example: "57" against installed code 56 notifies; "56" does not. A
                            // non-numeric value throws NumberFormatException, which the catch
                            // below logs.
                            int ver = Integer.parseInt(stest.getString("version"));
                            int currVer = mUtils.getAppVersionCode(context);
                            if(ver > currVer) {
                                openUpdateDialogOnThread(context);
                            }
                        }

                    } catch (Exception e) {
                        Debug.e(TAG, "checkUpdate Exception : "+ e.getMessage());
                    }
                }
            }

            @Override
            public void onFailed(String reason) {

            }
        });
        httpHelper.run(url, 1, null);
    }

    /**
     * Posts the notification work to the main thread through a Handler bound to the main Looper.
     */
    private void openUpdateDialogOnThread(final Context context) {
        if(context != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    openUpdateNotification(context);
                }
            });
        }
    }

    private void openUpdateNotification(Context context) {
        // A market: URI for this package name, so tapping opens the app's store listing in any app
        // that handles that scheme.
        Intent notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        PendingIntent intent = null;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        final String title = context.getString(R.string.ubox_update_available_title);
        final String message = context.getString(R.string.ubox_update_available_message);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setTicker(message)
                .setAutoCancel(true)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        builder.setContentIntent(intent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel must exist on O and later before notify; creating it again with the same id
        // is allowed.
        if (manager != null && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.channel_name);
            String description = context.getString(R.string.channel_description);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(description);
            manager.createNotificationChannel(channel);
        }
        if (manager != null)
            manager.notify(NOTIFICATION_ID, builder.build());
    }

    private void manageLocationUpdate(Context context) {
        Debug.e(TAG, "setup alarm for location update");
        // Same component, extra and request code 1085 as manageUboxAlarm, so both methods address
        // one alarm, and the last call decides the next wakeup.
        Intent intent = new Intent(context, getClass());
        intent.putExtra(EXTRA_ALARM, true);

        PendingIntent pendingIntent = null;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, 1085, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            // Before Android 12 no mutability flag is needed, so 0 is passed.
            pendingIntent = PendingIntent.getBroadcast(context, 1085, intent, 0);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (alarmManager != null) {
            // Drops any pending wakeup from either scheduler before re-arming, so only one is ever
            // pending.
            alarmManager.cancel(pendingIntent);
            long hour = 24;
            // 24 h is 86,400,000 ms. From API 19 set may deliver late, so this is a minimum delay;
            // RTC_WAKEUP wakes the device for it.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (hour * 60 * 60 * 1000), pendingIntent);
        }
    }

    private void manageUboxAlarm(Context context, boolean enableNotification) {
        Debug.e(TAG, "setup alarm");
        Intent intent = new Intent(context, getClass());
        intent.putExtra(EXTRA_ALARM, true);

        PendingIntent pendingIntent = null;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, 1085, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, 1085, intent, 0);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
            // true gives 10 h (36,000,000 ms) for an id without a profile, and false gives 4 h
            // (14,400,000 ms) for no id.
            long hour = enableNotification ? 10 : 4;
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (hour * 60 * 60 * 1000), pendingIntent);
        }
    }

    /**
     * Reports the indicator setting, notification-listener access, both IMEIs and the saved token;
     * the response is only logged. Any exception while building the request is shown as a toast.
     */
    private void sendFeatureUpdate(final Context context) {
        Debug.e(TAG, "sendFeatureUpdate...");
        LibCore libCore = new LibCore(context);
        try {
            String url = libCore.getApiUrl(138);
            FormBody.Builder builder = new FormBody.Builder();
            // Both flags are sent as "1" or "0".
            builder.add("internet_speed_meter", String.valueOf(isInternetSpeedEnable(context)));
            builder.add("notification_banner", String.valueOf(isNotificationServiceEnabled(context)));
            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(context);
            builder.add("imei1", telephonyInfo.getImeiSIM1());
            builder.add("imei2", telephonyInfo.getImeiSIM2());

            SharedPreferences settings = context.getSharedPreferences("firebase", 0);
            String token = settings.getString("regid", "");
            builder.add("gcm", token);

            FormBody requestBody = builder.build();

            HttpHelper httpHelper = new HttpHelper(context, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(String result) {
                    Debug.e(TAG, "responseFeature : " + result);
                }

                @Override
                public void onFailed(String reason) {

                }
            });
            httpHelper.run(url, requestBody);

        } catch (Exception e) {
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    private int isInternetSpeedEnable(Context appContext) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        // An unset preference is reported as on, as onReceive treats it at boot.
        return mPrefs.getBoolean("indicatorEnabled", true) ? 1 : 0;
    }

    /**
     * Returns 1 when any entry in the enabled-listener list belongs to this package, and 0 when
     * the setting is empty, null or has no match. Example: "pkg.one/.A:pkg.two/.B" splits into two
     * names, and only their package parts are compared.
     */
    private int isNotificationServiceEnabled(final Context mContext) {
        final String pkgName = mContext.getPackageName();
        final String flat = Settings.Secure.getString(mContext.getContentResolver(), ENABLED_NOTIFICATION_LISTENERS);
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                // Malformed entries unflatten to null and are skipped.
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return 1;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * A custom-layout news notification that opens NewsNotifActivity. Its fixed id 987699 replaces
     * the previous one.
     */
    public void showNotificationNews(Context context, String title, String text) {
        NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Request code 0 with no update flag, so an existing matching PendingIntent is reused
        // unchanged.
        PendingIntent pi = null;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pi = PendingIntent.getActivity(context, 0, new Intent(context, NewsNotifActivity.class), PendingIntent.FLAG_IMMUTABLE);
        } else {
            pi = PendingIntent.getActivity(context, 0, new Intent(context, NewsNotifActivity.class), 0);
        }

        // The custom layout receives a fixed icon plus the caller's title and text.
        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.notification_news);
        view.setImageViewResource(R.id.foto, R.drawable.ic_tm_ringtone_play);
        view.setTextViewText(R.id.judul, title);
        view.setTextViewText(R.id.isi, text);
        // On O and later the "UBox-News-channel" channel is created before posting, and the
        // default sound is played directly, as in showNotification.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context, "UBox-News-channel")
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContent(view)
                            .setChannelId("UBox-News-channel")
                            .setDefaults(Notification.DEFAULT_SOUND)
                            .setAutoCancel(true)
                            .setContentTitle("Ubox News Title")
                            .setContentText("Ubox News Text")
                            .setContentIntent(pi);

            NotificationChannel channel = new NotificationChannel("UBox-News-channel", "UBox News", NotificationManager.IMPORTANCE_HIGH);
            mNM.createNotificationChannel(channel);
            mNM.notify(987699, mBuilder.build());
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(context.getApplicationContext(), notification);
            r.play();
        } else {
            // Before O, PRIORITY_HIGH stands in for channel importance.
            Notification.Builder mBuilder =
                    new Notification.Builder(context)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContent(view)
                            .setPriority(Notification.PRIORITY_HIGH)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setDefaults(Notification.DEFAULT_SOUND)
                            .setAutoCancel(true)
                            .setContentTitle("Ubox News Title")
                            .setContentText("Ubox News Text")
                            .setContentIntent(pi);
            mNM.notify(987699, mBuilder.build());
        }
    }

    /**
     * Runs on every broadcast. It asks the launcher to add a shortcut to SplashActivity named
     * after the app; "duplicate" false asks it not to add a second copy. Launchers that do not
     * handle this action ignore it.
     */
    private void ShortcutIcon(Context appContext) {
        Intent shortcutIntent = new Intent(appContext, SplashActivity.class);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent addIntent = new Intent();
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, appContext.getString(R.string.app_name));
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(appContext, R.mipmap.ic_launcher));
        addIntent.putExtra("duplicate", false);
        addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        appContext.sendBroadcast(addIntent);
    }
}
