/*
 * Posts a daily coupon reminder while a promo is still valid. It reads the promo id from the
 * intent extra "id" and loads that promo from the local database. If the promo's status is not 1,
 * it parses the promo's end date ("to", in yyyy-MM-dd form) and posts a notification that opens
 * CouponActivity when that date is still ahead. It then asks MAlarm to fire again one day later if
 * the end date lies beyond that moment too. The alarms therefore chain day by day and end once the
 * promo expires or its status becomes 1.
 */
package com.ralsadex.ubox.gcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.ralsadex.ubox.CouponActivity;
import com.ralsadex.ubox.R;
import com.ralsadex.ubox.db.DatabaseHandler;
import com.ralsadex.ubox.model.PromoModel;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.MAlarm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CouponAlarmReceiver extends BroadcastReceiver {
    public static final String TAG = CouponAlarmReceiver.class.getName();
    /**
     * Every coupon reminder uses this one id, so a newer reminder replaces the one already showing
     * instead of stacking.
     */
    public static final int NOTIFICATION_ID = 85;
    private static final String CHANNEL_ID = "ubox.notif";

    @Override
    public void onReceive(Context context, Intent intent) {
        Debug.i(TAG, "onReceive()");

        DatabaseHandler db = new DatabaseHandler(context);
        // A missing extra falls back to id 0.
        int promoId = intent.getIntExtra("id", 0);
        PromoModel model = db.getPromoInfo(promoId);

        // No record means no notification and no reschedule, so the alarm chain for this id ends
        // here.
        if (model == null) {
            return;
        }

        int promoStatus = model.getStatus();

        // Status 1 skips both the notification and the reschedule, which stops the daily chain for
        // that promo.
        if (promoStatus != 1) {
            Calendar exp = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            try {
                // The date-only end value parses to midnight at the start of that day in local
                // time, so on the listed last day itself the reminder no longer fires.
                exp.setTime(format.parse(model.getTo()));

                Calendar now = Calendar.getInstance();
                if (exp.getTimeInMillis() > now.getTimeInMillis()) {
                    notifyPromo(context, model);
                }

                // reschedule for the same time tomorrow while the promo is still valid
                now.add(Calendar.DAY_OF_MONTH, 1);

                // Example: the alarm fires at 09:00 and the end is midnight three days ahead;
                // 09:00 tomorrow is still earlier, so one more alarm is set. Once tomorrow's 09:00
                // would be past the end, nothing is scheduled.
                if (exp.getTimeInMillis() > now.getTimeInMillis()) {
                    new MAlarm(context).createOrUpdateAlarm(model.getId(), now);
                }
            } catch (ParseException e) {
                // An unparsable end date is only logged, so neither a notification nor a new alarm
                // follows.
                Debug.e(TAG, e.getMessage());
            }
        }
    }

    private void notifyPromo(Context context, PromoModel model) {
        // CLEAR_TOP brings an existing CouponActivity to the front rather than stacking a second
        // copy on top of it.
        Intent intent = new Intent(context, CouponActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent;

        // From Android 12 a PendingIntent must declare its mutability, so IMMUTABLE is added
        // there; older releases get only UPDATE_CURRENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        String notificationTitle = model.getTitle();
        String notificationText = context.getString(R.string.coupon_not_used_check_it_out);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(notificationTitle)
                .setContentText(notificationText)
                .setTicker(notificationText)
                .setAutoCancel(true)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        mBuilder.setContentIntent(contentIntent);

        NotificationManager notifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8; creating a channel with an existing id just updates
        // its name and description, so doing it on every reminder is harmless.
        if (notifyMgr != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.channel_name);// The user-visible name of the channel.
            String description = context.getString(R.string.channel_description);// The user-visible description of the channel.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.setDescription(description);
            notifyMgr.createNotificationChannel(mChannel);
        }

        if (notifyMgr != null) {
            notifyMgr.notify(NOTIFICATION_ID, mBuilder.build());
        }
    }


}
