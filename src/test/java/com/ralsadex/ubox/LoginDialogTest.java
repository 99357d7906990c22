package com.ralsadex.ubox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.ViewGroup;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.ralsadex.ubox.server.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** H9: the login dialog of the home screen saves the Google account in "uboxLogin". */
@RunWith(RobolectricTestRunner.class)
// the JDK's TLS of the local API server fails to initialise with Conscrypt as a provider
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginDialogTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() {
        server = ApiServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void signInWritesTheLogin() {
        NewsNewActivity a = Robolectric.buildActivity(NewsNewActivity.class, new Intent().putExtra("news", "")).setup().get();
        ShadowActivity sa = shadowOf(a);
        sa.clickMenuItem(R.id.profile_page);
        Dialog login = ShadowDialog.getLatestDialog();

        GoogleSignIn.setAccount(new GoogleSignInAccount("42", "Budi", "budi@example.com", "id-token",
                Uri.parse("https://localhost/budi.png")));
        // the SignInButton forwards the click of its inner button
        ((ViewGroup) login.findViewById(R.id.signInButton)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult signIn = sa.getNextStartedActivityForResult();
        sa.receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());

        SharedPreferences p = a.getSharedPreferences("uboxLogin", 0);
        assertEquals("Budi", p.getString("name", ""));
        assertEquals("budi@example.com", p.getString("email", ""));
        assertEquals("id-token", p.getString("token", ""));
        assertEquals("https://localhost/budi.png", p.getString("pic_url", ""));

        // an empty name is refused with the code's own message
        ((android.widget.EditText) login.findViewById(R.id.input_nama)).setText(" ");
        login.findViewById(R.id.buttonSaveProfil).performClick();
        assertEquals("Input Nama Terlebih Dahulu", ShadowToast.getTextOfLatestToast());
    }
}
