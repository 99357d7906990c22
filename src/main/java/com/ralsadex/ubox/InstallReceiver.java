/*
 * Turns each received broadcast, which carries an app name and a progress percentage, into one
 * notification with a progress bar. On Android O and later it first registers the notification
 * channel that the notification is posted to. Because the notification ID is fixed, each broadcast
 * updates that single notification, and a progress of 100 or more removes it.
 */
package com.ralsadex.ubox;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class InstallReceiver extends BroadcastReceiver {

    /**
     * Must be the same ID in the channel registration and in the notification builder; otherwise,
     * on O and later, the notification has no channel to post to.
     */
    private static final String CHANNEL_ID = "ubox.notif";

    public static final String TAG = "com.ralsadex.ubox.InstallReceiver";

    /**
     * Fixed ID, so a new broadcast replaces the previous notification rather than stacking a new
     * one.
     */
    public static final int NOTIFICATION_ID = 85;

    public InstallReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String appName = intent.getExtras().getString("name");
        // `Bundle.getInt` returns 0 when the key is absent, so a missing value shows an empty
        // progress bar.
        int i = intent.getExtras().getInt("progress");
        int notificationId = NOTIFICATION_ID;
        rumahbelajar(context);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; on older versions the builder ignores the
        // channel ID.
        if (notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.channel_name);
            String description = context.getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            notificationManager.createNotificationChannel(channel);
        }
        if (notificationManager != null) {
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);

            notificationBuilder
                    .setContentTitle("Download " + appName + ".apk")
                    .setContentText("Download in progress")
                    .setSmallIcon(R.mipmap.ic_launcher);
            // Below 100 the bar shows `i` out of a fixed maximum of 100; for example, 42 shows
            // 42%, and `false` keeps the bar determinate.
            if (i < 100) {
                notificationBuilder.setProgress(100, i, false);
                notificationManager.notify(notificationId, notificationBuilder.build());
            } else {
                // At 100 or more the notification is removed, without a "complete" state being
                // shown.
                notificationManager.cancel(notificationId);
            }
        }
    }

    private void rumahbelajar(Context context) {
    }

}
