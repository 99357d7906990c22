package com.ralsadex.ubox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.ralsadex.ubox.AppTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.ralsadex.ubox.lib.LibCore;
import com.ralsadex.ubox.server.ApiServer;
import com.ralsadex.ubox.utils.HttpHelper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** R5 device info, R6 erase data (165 / 166), R7 Play services missing, and the message dialog. */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() {
        server = AppTest.server();
    }


    @Test
    public void deviceInfoShowsTheModel() {
        DeviceInfoActivity a = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        String text = ((TextView) a.findViewById(R.id.textDeviceInfo)).getText().toString();
        assertTrue(text, text.contains(Build.MODEL));
    }

    @Test
    public void eraseDataDeletesTheRegistration() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a registered device (104) with this e-mail; without a readable IMEI the server knows the
        // device by its push token, which BaseActivity saves
        app.getSharedPreferences("firebase", 0).edit()
                .putString("regid", FirebaseMessaging.getInstance().getToken().getResult()).commit();
        final CountDownLatch registered = new CountDownLatch(1);
        final String[] reply = new String[1];
        new HttpHelper(app, new HttpHelper.HttpListener() {
            @Override public void onFailed(String message) { }
            @Override public void onResponse(String response) { reply[0] = response; registered.countDown(); }
        }).run(new LibCore(app).getApiUrl(104), HttpHelper.POST, new JSONObject().put("name", "Budi")
                .put("phone", "0812").put("email", "budi@example.com").put("birthday", "1990-01-01").put("gender", "L"));
        assertTrue(registered.await(10, TimeUnit.SECONDS));
        assertTrue(reply[0], reply[0].contains("\"OK\""));
        app.getSharedPreferences("GCM_DEMO", 0).edit().putBoolean("is.registered", true)
                .putString("reg.email", "budi@example.com").putString("reg.name", "Budi").commit();
        TextView drawerName = HomeTest.home().findViewById(R.id.menuRegister);
        assertEquals("Budi", drawerName.getText().toString());

        EraseDataActivity a = Robolectric.buildActivity(EraseDataActivity.class).setup().get();
        assertEquals("budi@example.com", ((EditText) a.findViewById(R.id.inputEmail)).getText().toString());
        a.findViewById(R.id.buttonErase).performClick();
        final AlertDialog[] confirm = new AlertDialog[1];
        // after the progress dialog of 165 comes the confirmation
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                && (confirm[0] = (AlertDialog) ShadowDialog.getLatestDialog()).isShowing());
        confirm[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !app.getSharedPreferences("GCM_DEMO", 0).getBoolean("is.registered", true));
        assertEquals("", app.getSharedPreferences("GCM_DEMO", 0).getString("reg.email", ""));
        assertEquals("Data profil dihapus", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // the home's drawer offers the registration again
        assertEquals(app.getString(R.string.register), drawerName.getText().toString());
    }

    @Test
    public void eraseDataWithoutEmailSaysSo() {
        EraseDataActivity a = Robolectric.buildActivity(EraseDataActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.inputEmail)).setText("");
        a.findViewById(R.id.buttonErase).performClick();
        assertEquals("Input Email Terlebih Dahulu", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingPlayServicesAreExplained() {
        GPSActivity a = Robolectric.buildActivity(GPSActivity.class).setup().get();
        // here Play services are missing, which Google's error dialog explains
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
    }

    @Test
    public void dialogShowsTheMessage() {
        DialogActivity a = Robolectric.buildActivity(DialogActivity.class,
                new Intent().putExtra("message", "Registrasi berhasil")).setup().get();
        assertEquals("Registrasi berhasil", ((TextView) a.findViewById(R.id.textDialogMessage)).getText().toString());
        a.findViewById(R.id.buttonDialogOk).performClick();
        assertTrue(a.isFinishing());
    }

}
