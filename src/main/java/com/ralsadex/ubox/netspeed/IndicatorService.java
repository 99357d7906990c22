package com.ralsadex.ubox.netspeed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.ralsadex.ubox.R;
import com.ralsadex.ubox.netspeed.settings.NetspeedActivity;
import com.ralsadex.ubox.netspeed.settings.Settings;

import java.util.Locale;

/**
 * Foreground service measuring the traffic once a second with TrafficStats. The speed is shown
 * in its notification and, when the "showOverlay" extra is set, in the floating OverlayMeter.
 */
public class IndicatorService extends Service {

    private static final int NOTIFICATION_ID = 77800;
    private static final String CHANNEL_ID = "ubox.netspeed";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private NotificationCompat.Builder builder;
    private OverlayMeter overlayMeter;
    private String unit;
    private long lastRx, lastTx;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long rx = TrafficStats.getTotalRxBytes();
            long tx = TrafficStats.getTotalTxBytes();
            // Bytes in the last second; a counter reset or an unsupported counter gives 0.
            updateSpeed(Math.max(rx - lastRx, 0), Math.max(tx - lastTx, 0));
            lastRx = rx;
            lastTx = tx;
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        unit = intent.getStringExtra(Settings.KEY_INDICATOR_SPEED_UNIT);
        if (unit == null) unit = "Bps";

        if (builder == null) {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.netspeed_title), NotificationManager.IMPORTANCE_LOW));
            }
            PendingIntent pi = PendingIntent.getActivity(this, 0, new Intent(this, NetspeedActivity.class),
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);
            builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(getString(R.string.netspeed_title))
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .setContentIntent(pi);
            lastRx = TrafficStats.getTotalRxBytes();
            lastTx = TrafficStats.getTotalTxBytes();
            handler.postDelayed(tick, 1000);
        }
        // Every startForegroundService call has to be answered with startForeground.
        startForeground(NOTIFICATION_ID, builder.build());

        boolean showOverlay = intent.getBooleanExtra(Settings.KEY_SHOW_OVERLAY, false);
        if (showOverlay && overlayMeter == null) {
            overlayMeter = new OverlayMeter(this);
            overlayMeter.openOverlay();
        } else if (!showOverlay && overlayMeter != null) {
            overlayMeter.closeOverlay();
            overlayMeter = null;
        }
        return START_REDELIVER_INTENT;
    }

    /**
     * Shows the speeds (bytes per second) in the unit chosen: "bps" in bits, otherwise in bytes.
     * Both speeds share the unit of the larger one.
     */
    private void updateSpeed(long down, long up) {
        boolean bits = unit.equals("bps");
        if (bits) {
            down *= 8;
            up *= 8;
        }
        long base = bits ? 1000 : 1024;
        long max = Math.max(down, up);
        double div = 1;
        String suffix = bits ? "bps" : "B/s";
        if (max >= base * base) {
            div = base * base;
            suffix = bits ? "Mbps" : "MB/s";
        } else if (max >= base) {
            div = base;
            suffix = bits ? "Kbps" : "KB/s";
        }
        String downText = div == 1 ? String.valueOf(down) : String.format(Locale.US, "%.1f", down / div);
        String upText = div == 1 ? String.valueOf(up) : String.format(Locale.US, "%.1f", up / div);

        builder.setContentText("\u2193 " + downText + " " + suffix + "   \u2191 " + upText + " " + suffix);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, builder.build());
        if (overlayMeter != null) {
            overlayMeter.updateOverlay(upText, downText, suffix);
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tick);
        if (overlayMeter != null) {
            overlayMeter.closeOverlay();
        }
        stopForeground(true);
        super.onDestroy();
    }
}
