package com.ralsadex.ubox;

import static com.ralsadex.ubox.AppTest.app;
import static com.ralsadex.ubox.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ralsadex.ubox.lib.LibCore;
import com.ralsadex.ubox.utils.mUtils;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

/** R1 registration, R2 profile page, R3 operator welcome, R4 permission step. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @BeforeClass
    public static void startServer() {
        AppTest.server();
    }

    private static SharedPreferences gcm() {
        return app().getSharedPreferences("GCM_DEMO", 0);
    }

    /** The registration form as the drawer opens it: "register" is the stored is.registered. */
    private static RegisterProfileActivity form(String name, String phone, String birth) {
        Intent i = new Intent(app(), RegisterProfileActivity.class)
                .putExtra("register", gcm().getBoolean("is.registered", false)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        RegisterProfileActivity a = Robolectric.buildActivity(RegisterProfileActivity.class, i).setup().get();
        ((EditText) a.findViewById(R.id.inputName)).setText(name);
        ((EditText) a.findViewById(R.id.inputPh)).setText(phone);
        ((EditText) a.findViewById(R.id.inputEmail)).setText("sari@example.com");
        ((EditText) a.findViewById(R.id.inputBirthDate)).setText(birth);
        ((RadioButton) a.findViewById(R.id.rbFemale)).setChecked(true);
        a.findViewById(R.id.textSave).performClick();
        return a;
    }

    private static AlertDialog dialogAfterSending() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    // R1: a new device registers in full (104); the profile broadcast and "Selamat" follow
    @Test
    public void newDeviceRegisters() {
        RegisterProfileActivity a = form("Sari Dewi", "081234567890", "05/3/1990");
        AlertDialog done = dialogAfterSending();
        assertEquals("Anda telah berhasil mendaftarkan garansi purnajual perangkat anda.",
                ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        Map<String, String> dev = AppTest.server().devices().get(mUtils.getUUID(app()));
        assertEquals("Sari Dewi", dev.get("name"));
        assertEquals("1990-03-05", dev.get("birthday"));
        assertEquals("Female", dev.get("gender"));
        assertEquals("", dev.get("imei1"));
        assertTrue(gcm().getBoolean("is.registered", false));
        assertTrue(shadowOf(app()).getBroadcastIntents().stream().anyMatch(b -> "intent.profile".equals(b.getAction())));

        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    // R1: a short name and a wrong date are refused on the form; a refused registration says so,
    // one that can't reach the server goes by SMS
    @Test
    public void badInputIsRefused() throws Exception {
        RegisterProfileActivity a = form("Si", "081234567890", "05/03/1990");
        assertEquals("Nama anda tidak benar.", ((EditText) a.findViewById(R.id.inputName)).getError().toString());
        a = form("Sari Dewi", "081234567890", "1990-03-05");
        assertEquals("Tanggal lahir tidak benar", ((EditText) a.findViewById(R.id.inputBirthDate)).getError().toString());
        a = form("Sari Dewi", "081234567890", "05/03 1990");
        assertEquals("Tanggal lahir tidak benar", ((EditText) a.findViewById(R.id.inputBirthDate)).getError().toString());
        assertEquals("", gcm().getString("reg.name", ""));

        // the server refuses a registration without a phone number
        form("Sari Dewi", "", "05/03/1990");
        AlertDialog failed = dialogAfterSending();
        assertEquals(app().getString(R.string.registration_system_failed_check_internet_connection),
                ((TextView) failed.findViewById(android.R.id.message)).getText().toString());
        assertFalse(gcm().getBoolean("is.registered", false));

        // out of the server's reach it goes by SMS to the SMS centre; the sent report registers the device
        shadowOf(app()).grantPermissions(Manifest.permission.SEND_SMS);
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("ubox.server", "https://localhost:" + free.getLocalPort());
        }
        try {
            form("Sari Dewi", "081234567890", "05/03/1990");
            ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
            waitFor(() -> sms.getLastSentTextMessageParams() != null);
            assertEquals(new LibCore(app()).getKeyValue(203), sms.getLastSentTextMessageParams().getDestinationAddress());
            assertTrue(sms.getLastSentTextMessageParams().getText().contains(";Sari Dewi;sari@example.com;1990-03-05;"));
            app().sendOrderedBroadcast(shadowOf(sms.getLastSentTextMessageParams().getSentIntent()).getSavedIntent(),
                    null, null, null, Activity.RESULT_OK, null, null);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            AppTest.server();
        }
        assertTrue(gcm().getBoolean("is.registered", false));
        Intent shown = shadowOf(app()).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(app().getString(R.string.registration_after_sales_success), shown.getStringExtra("message"));
    }

    // R2: the profile page of this device (120); editing it updates the profile (103)
    @Test
    public void profilePageAndEdit() {
        gcm().edit().putBoolean("is.registered", true).commit();
        // registered with its IMEI readable, the server keeps the device under imei1; the edit names it by uuid
        Map<String, String> registered = new HashMap<>();
        registered.put("uuid", mUtils.getUUID(app()));
        registered.put("name", "Sari Dewi");
        registered.put("registered", "2026-12-01 10:00:00");
        AppTest.server().devices().put("359000000000017", registered);
        ShadowBuild.setManufacturer("RALSADEX");
        ProfileActivity p = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new LibCore(app()).getApiUrl(120) + "/" + mUtils.getUUID(app()),
                shadowOf((WebView) p.findViewById(R.id.webView)).getLastLoadedUrl());

        ((Toolbar) p.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_edit, 0);
        Intent edit = shadowOf(p).getNextStartedActivityForResult().intent;
        assertTrue(edit.getBooleanExtra("register", false));
        RegisterProfileActivity a = Robolectric.buildActivity(RegisterProfileActivity.class, edit).setup().get();
        ((EditText) a.findViewById(R.id.inputName)).setText("Sari Dewi Lestari");
        ((EditText) a.findViewById(R.id.inputPh)).setText("081234567890");
        ((EditText) a.findViewById(R.id.inputEmail)).setText("sari@example.com");
        ((EditText) a.findViewById(R.id.inputBirthDate)).setText("05/03/1990");
        a.findViewById(R.id.textSave).performClick();
        dialogAfterSending();
        Map<String, String> dev = AppTest.server().devices().get("359000000000017");
        assertEquals("Sari Dewi Lestari", dev.get("name"));
        assertEquals("Male", dev.get("gender"));
        assertFalse(dev.containsKey("latlong"));
    }

    // R4 + R3: with the phone permission granted, the provider check shows the operator welcome
    @Test
    public void grantedPermissionShowsTheWelcome() {
        String[] phone = {Manifest.permission.READ_PHONE_STATE};
        Intent i = new Intent(app(), PermissionsActivity.class).putExtra("permissions", phone)
                .putExtra("permissions_need", "IMEI").putExtra(PermissionsActivity.EXTRA_PROVIDER, true);
        PermissionsActivity p = Robolectric.buildActivity(PermissionsActivity.class, i).setup().get();
        assertEquals(phone[0], shadowOf(p).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app()).grantPermissions(phone);
        p.onRequestPermissionsResult(PermissionsActivity.PERMISSION_CODE, phone, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent welcome = shadowOf(p).getNextStartedActivity();
        assertEquals(ProviderWelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertTrue(p.isFinishing());

        ActivityController<ProviderWelcomeActivity> wc = Robolectric.buildActivity(ProviderWelcomeActivity.class, welcome).setup();
        shadowOf(app()).clearNextStartedActivities();
        wc.recreate();                                            // a rotation: still shown, no splash
        assertEquals("open", app().getSharedPreferences("uboxnotiflistener", 0).getString("welcomexl", ""));
        assertNull(shadowOf(app()).getNextStartedActivity());
        ProviderWelcomeActivity w = wc.get();
        assertEquals("Selamat Datang", ((TextView) w.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) w.findViewById(R.id.message)).getText().toString().startsWith("Device XTREAM anda tidak terdeteksi"));
        w.findViewById(R.id.buttonOk).performClick();
        assertTrue(w.isFinishing());
    }

    // R4: the permission refused for good: the dialog leads to the app's settings, and the step ends on return
    @Test
    public void refusedPermissionLeadsToSettings() {
        String[] phone = {Manifest.permission.READ_PHONE_STATE};
        PermissionsActivity p = Robolectric.buildActivity(PermissionsActivity.class,
                new Intent(app(), PermissionsActivity.class).putExtra("permissions", phone)).setup().get();
        p.onRequestPermissionsResult(PermissionsActivity.PERMISSION_CODE, phone, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.ubox_pre_registration_title),
                ((TextView) d.findViewById(R.id.title)).getText().toString());
        assertFalse(p.isFinishing());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        shadowOf(p).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(p.isFinishing());
    }
}
