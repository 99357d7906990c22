package com.ralsadex.ubox;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Tells the user that Google Play services are missing or out of date, with Google's own dialog
 * when the problem can be resolved, otherwise with a toast.
 */
public class GPSActivity extends Activity {

    public static final String TAG = "com.ralsadex.ubox.GPSActivity";
    private static final int REQUEST_PLAY_SERVICES = 9000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int code = apiAvailability.isGooglePlayServicesAvailable(this);
        Dialog dialog = apiAvailability.getErrorDialog(this, code, REQUEST_PLAY_SERVICES);
        if (dialog == null) {
            Toast.makeText(this, getString(R.string.gps_not_available), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }
}
