/*
 * Schedules a one-shot, device-waking alarm that broadcasts to CouponAlarmReceiver at the given
 * time, passing the id as an extra. The id is also the PendingIntent request code, so each id has
 * its own alarm and a later call with the same id replaces it.
 */
package com.ralsadex.ubox.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ralsadex.ubox.gcm.CouponAlarmReceiver;

import java.util.Calendar;

public class MAlarm {

    private Context context;

    public MAlarm(Context context){
        this.context = context;
    }

    public void createOrUpdateAlarm(int id, Calendar calendar){
        Intent alarm = new Intent(context, CouponAlarmReceiver.class);
        alarm.putExtra("id", id);
        PendingIntent recurringAlarm;
        // From API 31 a mutability flag is required, so the intent is made immutable and its
        // extras are updated.
        if (Build.VERSION.SDK_INT >= 31){
            recurringAlarm = PendingIntent.getBroadcast(context, id, alarm, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }else{
            recurringAlarm = PendingIntent.getBroadcast(context, id, alarm, 0);
        }
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.cancel(recurringAlarm);
        alarms.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), recurringAlarm);
    }
}
