/*
 * Starts and stops IndicatorService and records the outcome in the default shared preferences
 * under "indicatorStarted". Before a start, each Boolean and String preference is copied into the
 * service intent as an extra under its own key, so the service gets the current settings with the
 * launch.
 */
package com.ralsadex.ubox.netspeed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Map;

public final class IndicatorServiceHelper {

    private static Intent getServiceIntent(Context context) {
        // Start fetch preferences
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Intent serviceIntent = new Intent(context, IndicatorService.class);

        // Only Boolean and String values become extras; int, long, float and string-set
        // preferences are skipped.
        for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
            if (entry.getValue() instanceof Boolean) {
                serviceIntent.putExtra(entry.getKey(), ((Boolean) entry.getValue()).booleanValue());
            } else if (entry.getValue() instanceof String) {
                serviceIntent.putExtra(entry.getKey(), (String) entry.getValue());
            }
        }
        return serviceIntent;
    }

    public static void startService(Context context) {
        // API 26 and later need a foreground start; below Lollipop neither branch runs, so no
        // service starts and the flag is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(getServiceIntent(context));
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("indicatorStarted", true).apply();
        } else
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context.startService(getServiceIntent(context));
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("indicatorStarted", true).apply();
        }
    }

    public static void stopService(Context context) {
        context.stopService(new Intent(context, IndicatorService.class));
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("indicatorStarted", false).apply();
    }
}
