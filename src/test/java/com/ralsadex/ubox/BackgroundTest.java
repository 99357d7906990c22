package com.ralsadex.ubox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ralsadex.ubox.gcm.OnBootReceiver;
import com.ralsadex.ubox.gcm.SpeedTestReceiver;
import com.ralsadex.ubox.server.ApiServer;
import com.ralsadex.ubox.utils.mUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import sun.misc.Unsafe;

/** B1, B2, B4: the boot and alarm receivers register and report the device. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    private static final long HOUR = 60 * 60 * 1000L;

    private final ApiServer server = AppTest.server();
    private final Application app = AppTest.app();
    private final SharedPreferences gcm = app.getSharedPreferences("GCM_DEMO", 0);

    // B1: boot arms the 4 h alarm; it registers (API 102) only once the first run is 6 h old
    @Test
    public void alarmRegistersTheDeviceSixHoursAfterFirstRun() throws Exception {
        Runnable restore = playServicesPresent();
        try {
            registerOnAlarm();
        } finally {
            restore.run();
        }
    }

    private void registerOnAlarm() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        new OnBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        ScheduledAlarm alarm = nextAlarm();
        assertEquals(4 * HOUR, alarm.triggerAtTime - System.currentTimeMillis(), 60000);

        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.getSharedPreferences("firebase", 0).contains("regid"));

        gcm.edit().putString("first.run", "2000-01-01").commit();
        nextAlarm().operation.send();
        AppTest.waitFor(() -> !gcm.getString("registration_id", "").isEmpty());
        String token = app.getSharedPreferences("firebase", 0).getString("regid", null);
        assertEquals(token, gcm.getString("registration_id", ""));
        assertEquals("0.0,0.0", deviceWith(token).get("latlong"));
    }

    // B1: without Play services the registration alarm opens the explanation screen
    @Test
    public void withoutPlayServicesTheAlarmOpensTheGpsScreen() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        new OnBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        gcm.edit().putString("first.run", "2000-01-01").commit();
        nextAlarm().operation.send();
        AppTest.waitFor(() -> app.getSharedPreferences("firebase", 0).contains("regid"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GPSActivity.class.getName(), next.getComponent().getClassName());
    }

    // B1: boot fetches API 101: a newer version gives the update notice, its welcome texts greet the next boot;
    // API 138 reports the meter on, as boot starts it unless it is switched off
    @Test
    public void bootShowsUpdateNoticeAndProviderWelcome() throws Exception {
        ShadowBuild.setModel("XTREAM 5");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PackageInfo pi = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        pi.versionCode = 3092;
        shadowOf(app.getPackageManager()).installPackage(pi);
        int before = server.events().size();

        new OnBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        List<Map<String, String>> features = new ArrayList<>();
        AppTest.waitFor(() -> {
            List<Map<String, String>> all = new ArrayList<>(server.events());
            for (Map<String, String> e : all.subList(before, all.size()))
                if ("138".equals(e.get("kind"))) features.add(e);
            return !features.isEmpty();
        });
        assertEquals("1", features.get(0).get("internet_speed_meter"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AppTest.waitFor(() -> shadowOf(nm).getNotification(OnBootReceiver.NOTIFICATION_ID) != null);
        Notification update = shadowOf(nm).getNotification(OnBootReceiver.NOTIFICATION_ID);
        assertEquals("Pembaruan tersedia", update.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        new OnBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        List<Intent> welcomes = new ArrayList<>();
        AppTest.waitFor(() -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            if (i != null && ProviderWelcomeActivity.class.getName().equals(i.getComponent().getClassName())) welcomes.add(i);
            return welcomes.size() == 2;
        });
        assertEquals("Selamat datang", welcomes.get(1).getStringExtra("e.title"));
        assertEquals("Nikmati berita, video dan aplikasi pilihan setiap hari.", welcomes.get(1).getStringExtra("e.message"));
    }

    // B2: the weekly speed test measures against the local server and reports both speeds (API 126)
    @Test
    public void speedTestReportsDownloadAndUploadSpeed() throws Exception {
        int before = server.events().size();
        new SpeedTestReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(7 * 24 * HOUR, nextAlarm().triggerAtTime - System.currentTimeMillis(), 60000);

        List<Map<String, String>> reports = new ArrayList<>();
        AppTest.waitFor(() -> {
            reports.clear();
            List<Map<String, String>> all = new ArrayList<>(server.events());
            for (Map<String, String> e : all.subList(before, all.size()))
                if ("update".equals(e.get("kind"))) reports.add(e);
            return reports.size() == 2;
        });
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        for (Map<String, String> e : reports) assertEquals(token, e.get("gcm_id"));
        Map<String, String> dev = deviceWith(token);
        assertTrue(Long.parseLong(dev.get("dSpeed")) > 0);
        assertTrue(Long.parseLong(dev.get("uSpeed")) > 0);

        // a registered device reports again under its stored id
        gcm.edit().putString("registration_id", token).commit();
        int again = server.events().size();
        new SpeedTestReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppTest.waitFor(() -> {
            List<Map<String, String>> all = new ArrayList<>(server.events());
            return all.subList(again, all.size()).stream().filter(e -> "update".equals(e.get("kind"))).count() == 2;
        });
    }

    // B4: the profile reminder alarm on a house brand updates the device (API 126) and asks for the profile
    @Test
    public void profileReminderAlarmUpdatesDeviceAndNotifies() throws Exception {
        ShadowBuild.setManufacturer("RALSADEX");
        // the notification's sound
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_NOTIFICATION_URI), new MediaInfo(100, 0));
        gcm.edit().putString("registration_id", "old-token").commit();
        app.sendBroadcast(new Intent(app, OnBootReceiver.class).putExtra(OnBootReceiver.EXTRA_ALARM, true));
        AppTest.waitFor(() -> !"old-token".equals(gcm.getString("registration_id", "")));
        String token = gcm.getString("registration_id", "");
        assertEquals("RALSADEX", deviceWith(token).get("manufacture"));
        assertEquals(10 * HOUR, nextAlarm().triggerAtTime - System.currentTimeMillis(), 60000);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(77799);
        assertEquals("Daftar Garansi Purnajual", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(RegisterProfileActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("register", false));
    }

    /** Makes this a device with Google Play services (Robolectric has none); the Runnable undoes it. */
    private static Runnable playServicesPresent() throws Exception {
        GoogleApiAvailability real = GoogleApiAvailability.getInstance();
        Field f = null;
        for (Field d : GoogleApiAvailability.class.getDeclaredFields())
            if (Modifier.isStatic(d.getModifiers()) && d.getType() == GoogleApiAvailability.class) f = d;
        Field u = Unsafe.class.getDeclaredField("theUnsafe");
        u.setAccessible(true);
        Unsafe unsafe = (Unsafe) u.get(null);
        Object base = unsafe.staticFieldBase(f);
        long offset = unsafe.staticFieldOffset(f);
        unsafe.putObject(base, offset, new GoogleApiAvailability() {
            @Override
            public int isGooglePlayServicesAvailable(Context context) {
                return ConnectionResult.SUCCESS;
            }
        });
        return () -> unsafe.putObject(base, offset, real);
    }

    private ScheduledAlarm nextAlarm() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
    }

    private Map<String, String> deviceWith(String gcmId) {
        String uuid = mUtils.getUUID(app);
        for (Map<String, String> d : server.devices().values())
            if (gcmId.equals(d.get("gcm_id")) && uuid.equals(d.get("uuid"))) return d;
        throw new AssertionError("no device with gcm_id " + gcmId);
    }
}
