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
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** H9: the login dialog of the home screen saves the Google account in "uboxLogin" and the name with API 147. */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {

    @Before
    public void server() {
        AppTest.server();
    }

    @Test
    public void signInWritesTheLogin() {
        NewsNewActivity a = Robolectric.buildActivity(NewsNewActivity.class, new Intent().putExtra("news", "")).setup().get();
        ShadowActivity sa = shadowOf(a);
        sa.clickMenuItem(R.id.profile_page);
        Dialog login = ShadowDialog.getLatestDialog();

        GoogleSignIn.setAccount(new GoogleSignInAccount("Budi", "budi@example.com", "id-token",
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

        // a new name is saved and sent (API 147); an empty one is refused with the code's own message
        ((android.widget.EditText) login.findViewById(R.id.input_nama)).setText("Budi Santoso");
        login.findViewById(R.id.buttonSaveProfil).performClick();
        AppTest.waitFor(() -> "Update Profile Sukses".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("Budi Santoso", p.getString("name", ""));

        ((android.widget.EditText) login.findViewById(R.id.input_nama)).setText(" ");
        login.findViewById(R.id.buttonSaveProfil).performClick();
        assertEquals("Input Nama Terlebih Dahulu", ShadowToast.getTextOfLatestToast());
    }
}
