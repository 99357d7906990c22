/*
 * Asks for the permissions named in the "permissions" extra, then acts on whether READ_PHONE_STATE
 * ended up granted, whatever was in that array. Most outcomes fetch the Firebase messaging token
 * and, on success, register it with GcmRegistration. A phone-state denial with no further prompt
 * is the exception: it shows a dialog that either registers the token or leads to app settings,
 * and coming back from settings registers it. When the permission is granted and EXTRA_PROVIDER is
 * true, the SIM operator names decide which welcome message ProviderWelcomeActivity shows. A
 * "provider.welcome" flag in the "GCM_DEMO" preferences limits the matching-operator message to
 * once.
 */
package com.ralsadex.ubox;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.ralsadex.ubox.gcm.GcmRegistration;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.TelephonyInfo;
import com.ralsadex.ubox.utils.mUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import net.glib.view.GTextView;

public class PermissionsActivity extends AppCompatActivity {

    public static final String TAG = PermissionsActivity.class.getName();

    public static final int PERMISSION_CODE = 1205;
    /**
     * Request code for the app settings screen; it differs from PERMISSION_CODE, so
     * onActivityResult can recognise the return from settings.
     */
    public static final int INTENT_SETTING_APP = 1206;

    /**
     * Boolean extra, false when absent, that enables the operator check and welcome message once
     * the permission is granted.
     */
    public static final String EXTRA_PROVIDER   = "extra.provider";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extra = getIntent().getExtras();
        // The intent must carry an extras Bundle with a "permissions" string array, since the
        // extras are dereferenced without a check.
        String[] permissions = extra.getStringArray("permissions");
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_CODE);
   }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_CODE) {

            Debug.e(TAG, "ay ay..");

            // The permission state is checked directly rather than read from grantResults, so the
            // outcome depends only on READ_PHONE_STATE.
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

                // After a denial, false means the system will not prompt again. The explanation
                // dialog is shown instead, and the early return keeps the activity open until the
                // user answers it.
                boolean showRationale = shouldShowRequestPermissionRationale( Manifest.permission.READ_PHONE_STATE );
                if (!showRationale) {
                    showPermissionDialog();
                    return;
                }
                else {

                    // GCM
                    FirebaseMessaging.getInstance().getToken()
                        .addOnCompleteListener(new OnCompleteListener<String>() {
                            @Override
                            public void onComplete(@NonNull Task<String> task) {
                                // Token fetching is asynchronous; a failed task is skipped with no
                                // retry, and only a successful token is registered.
                                if (task.isSuccessful()) {
                                    String token = task.getResult();
                                    Debug.e(TAG, "TOKEN: " + token);
                                    new GcmRegistration().registerId(PermissionsActivity.this, token, true);
                                }
                            }
                        });
                }
            }
            else{
                // GCM
                FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            if (task.isSuccessful()) {
                                String token = task.getResult();
                                Debug.e(TAG, "TOKEN: " + token);
                                new GcmRegistration().registerId(PermissionsActivity.this, token, true);
                            }
                        }
                    });

                // The welcome logic runs only on the granted path, because reading the SIM
                // operators needs the phone-state permission.
                boolean isProvider = getIntent().getBooleanExtra(EXTRA_PROVIDER, false);
                if (isProvider){
                    SharedPreferences shared = getSharedPreferences("GCM_DEMO", Context.MODE_PRIVATE);
                    TelephonyInfo info = TelephonyInfo.getInstance(this);
                    // The check is a substring match on the operator name of either SIM, so one
                    // matching SIM is enough.
                    if (info.getOperatorSim1().contains("XL") || info.getOperatorSim2().contains("XL")) {

                        // First Time welcome message
                        if (!shared.getBoolean("provider.welcome", false)) {
                            SharedPreferences.Editor editor = shared.edit();
                            editor.putBoolean("provider.welcome", true);
                            editor.apply();

                            showWelcomeMessage(this, true);
                        }
                        else {
                            Debug.e(TAG, "NO SHOW Welcome message...");
                        }
                    }
                    else {
                        // Clearing the flag means a later return to a matching SIM shows that
                        // welcome again. For example: match (shown, flag true), no match (other
                        // message, flag false), match again (shown again).
                        SharedPreferences.Editor editor = shared.edit();
                        editor.putBoolean("provider.welcome", false);
                        editor.apply();

                        showWelcomeMessage(this, false);
                    }
                }
            }
        }
        // Reached on every path except the permanent-denial dialog, including request codes other
        // than PERMISSION_CODE.
        finish();
    }

    /**
     * Title and message can be overridden through "GCM_DEMO" preference keys. A missing or empty
     * value falls back to the built-in text, with separate message keys for the matching and
     * non-matching operator cases.
     */
    private void showWelcomeMessage(Context context, boolean isXl) {
        SharedPreferences shared = context.getSharedPreferences("GCM_DEMO", Context.MODE_PRIVATE);

        String message = "";
        String title = shared.getString("provider.welcome.title", "");
        if (title.isEmpty()) title = "Selamat Datang";

        if (isXl) {
            message = shared.getString("provider.welcome.xl", "");
            if (message.isEmpty())
                message = "Terimakasih telah menggunakan kartu XL sebagai provider pilihan anda. Nikmati seluruh layanan yang kami berikan untuk mendukung aktifitas anda sehari-hari.\n\n\nXL, pelopor jaringan 4.5G";
        }
        else {
            message = shared.getString("provider.welcome.noxl", "");
            if (message.isEmpty())
                message = "Device XTREAM anda tidak terdeteksi menggunakan kartu XL. Silahkan gunakan kembali kartu XL anda untuk mendapatkan benefit berupa free youtube dan free data selama 1th.\n\n\nXL, pelopor jaringan 4.5G";
        }

        Intent intent = new Intent(context, ProviderWelcomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("e.message", message);
        intent.putExtra("e.title", title);
        context.startActivity(intent);
    }

    /**
     * Uses a custom confirmation layout. When mUtils.isInstalledFromPS returns true, it switches
     * to another title and message and shows the launcher icon. The dialog is not cancelable, so
     * the user must pick Next (app settings) or Cancel (register the token and close).
     */
    private void showPermissionDialog() {

        View v = getLayoutInflater().inflate(R.layout.dialog_confirmation, null);
        GTextView textTitle = v.findViewById(R.id.title);
        GTextView textMessage = v.findViewById(R.id.message);
        ImageView image = v.findViewById(R.id.logo);

        String title = getString(R.string.ubox_pre_registration_title);
        String message = getString(R.string.ubo_pre_registration_desc);

        if (mUtils.isInstalledFromPS(getApplicationInfo())) {
            title = getString(R.string.ubo_ps_registration_title);
            message = getString(R.string.ubo_ps_registration_desc);
            image.setImageResource(R.mipmap.ic_launcher);
        }

        textTitle.setText(title);
        textMessage.setText(message);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(v)
                .setCancelable(false)
                .setPositiveButton(R.string.button_next, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        openPermissionActivity();
                    }
                })
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Debug.e(TAG, "BATAL...");
                        FirebaseMessaging.getInstance().getToken()
                            .addOnCompleteListener(new OnCompleteListener<String>() {
                                @Override
                                public void onComplete(@NonNull Task<String> task) {
                                    if (task.isSuccessful()) {
                                        String token = task.getResult();
                                        Debug.e(TAG, "TOKEN: " + token);
                                        new GcmRegistration().registerId(PermissionsActivity.this, token, true);
                                    }
                                }
                            });
                        finish();
                    }
                });

        builder.show();
    }

    private void openPermissionActivity() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Started for a result, so onActivityResult runs when the user leaves the settings screen.
        startActivityForResult(intent, INTENT_SETTING_APP);
    }

    /**
     * The result code is not checked, so the token is registered after settings whether or not the
     * permission was granted there; the activity closes for any request code.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Debug.e(TAG, "onActivityResult...");

        if (requestCode == INTENT_SETTING_APP) {
            FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (task.isSuccessful()) {
                            String token = task.getResult();
                            Debug.e(TAG, "TOKEN: " + token);
                            new GcmRegistration().registerId(PermissionsActivity.this, token, true);
                        }
                    }
                });
        }

        finish();
    }
}
