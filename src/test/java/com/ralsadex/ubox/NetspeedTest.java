package com.ralsadex.ubox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.ralsadex.ubox.netspeed.IndicatorService;
import com.ralsadex.ubox.netspeed.settings.NetspeedActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTrafficStats;

/** B3: the settings start the meter, and the service shows the measured speed. */
@RunWith(RobolectricTestRunner.class)
public class NetspeedTest {

    @Test
    public void meterShowsTheTrafficOfTheLastSecond() {
        Application app = RuntimeEnvironment.getApplication();
        NetspeedActivity a = Robolectric.buildActivity(NetspeedActivity.class).setup().get();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(IndicatorService.class.getName(), started.getComponent().getClassName());
        assertEquals("Bps", started.getStringExtra("indicatorSpeedUnit"));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("indicatorStarted", false));

        ShadowTrafficStats.setTotalRxBytes(1000);
        ShadowTrafficStats.setTotalTxBytes(1000);
        Robolectric.buildService(IndicatorService.class, started).create().startCommand(0, 1);
        ShadowTrafficStats.setTotalRxBytes(1000 + 3 * 1024 * 1024);
        ShadowTrafficStats.setTotalTxBytes(1000 + 512 * 1024);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        NotificationManager nm = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("\u2193 3.0 MB/s   \u2191 0.5 MB/s", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // turning the meter off stops the service
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("indicatorEnabled", false).commit();
        assertEquals(IndicatorService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
