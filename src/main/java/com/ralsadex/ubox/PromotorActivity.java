/*
 * Collects a store code, promoter code and unique key, then records the device's sale with a
 * server. Saving calls registerAndFinish, which fetches a Firebase Messaging token;
 * doRegisterAndFinish then posts a delayed task that builds the shared formBody field and sends it
 * through HttpHelper. The form carries device model, app version and UUID, plus IMEI, operator and
 * serial data when phone-state permission is granted. The JSON reply is checked, and
 * onRegistrationDone shows either the congratulations panel or an error dialog. Phone-state
 * permission is requested at start-up and, once granted, fills in the IMEI labels.
 */
package com.ralsadex.ubox;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.ralsadex.ubox.lib.LibCore;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.HttpHelper;
import com.ralsadex.ubox.utils.MHtppClient;
import com.ralsadex.ubox.utils.TelephonyInfo;
import com.ralsadex.ubox.utils.mUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;

import net.glib.view.GButton;
import net.glib.view.GEditText;
import net.glib.view.GTextView;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class PromotorActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    public static final String TAG = PromotorActivity.class.getCanonicalName();

    /**
     * Request code that onRequestPermissionsResult matches to pick out this activity's own
     * permission request from any other.
     */
    public static final int PERMISSION_CODE = 1205;

    /**
     * Messaging token taken from the token task in registerAndFinish; when the token is an empty
     * string it is replaced by the stored "registration_id" preference before the form is built.
     */
    private String regId;

    /**
     * Shown while the token fetch and upload run; every exit path checks that it is non-null and
     * still showing before dismissing it.
     */
    private ProgressDialog progressDialog;

    private SharedPreferences prefs;
    private LibCore mCore;
    /**
     * Written by prepareRegistrationData and read by sendRegistrationData, so the two must run in
     * that order, as they do inside the delayed runnable.
     */
    private RequestBody formBody;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotor);

        mCore = new LibCore(this);
        // Preferences read here only for the fallback registration id.
        prefs = getSharedPreferences("GCM_DEMO", MODE_PRIVATE);

        final GEditText inputStore       = findViewById(R.id.inputStore);
        final GEditText inputPromotor    = findViewById(R.id.inputPromotor);
        final GEditText inputKey         = findViewById(R.id.inputKey);

        ImageView logoView = findViewById(R.id.logo);
        // Swaps in a different logo for two device manufacturers; the comparison ignores case.
        if(mUtils.getDeviceManufacture().equalsIgnoreCase("ELEVATE") ||
                mUtils.getDeviceManufacture().equalsIgnoreCase("LUNA")){
            logoView.setImageResource(R.drawable.logo_luna_color);
        }

        final GButton textSave = findViewById(R.id.textSave);
        textSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each code needs at least 3 characters, checked in order, so only the first
                // failing field gets an error; a store code of "AB" flags the store field even if
                // the others are also empty.
                if(inputStore.length() < 3) {
                    inputStore.setError("Kode toko anda tidak benar.");
                } else if(inputPromotor.length() < 3) {
                    inputPromotor.setError("Kode promotor anda tidak benar.");
                } else if(inputKey.length() < 3) {
                    inputKey.setError("Kode unik anda tidak benar.");
                } else {
                    // Disabled to stop a second submission; it is enabled again by the failure
                    // branches of the token callback or by onRegistrationDone.
                    textSave.setEnabled(false);
                    // Values are trimmed only after the length check, so "  a " passes (length 4)
                    // but is sent as "a".
                    registerAndFinish(inputStore.getText().toString().trim(), inputPromotor.getText().toString().trim(), inputKey.getText().toString().trim());
                }
            }
        });

        GTextView textModel = findViewById(R.id.textModel);
        textModel.setText(String.format("Model: %s", mUtils.getDeviceModel()));

        GTextView textImei1 = findViewById(R.id.textImei1);
        GTextView textImei2 = findViewById(R.id.textImei2);
        boolean isPermitted = true;
        // Runtime permissions exist only from API 23; on older releases isPermitted stays true
        // because permissions are granted at install time.
        if (Build.VERSION.SDK_INT > 22) {
            isPermitted = ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        }
        if (isPermitted) {
            TelephonyInfo instance = TelephonyInfo.getInstance(getApplicationContext());
            textImei1.setText(String.format("IMEI 1: %s", instance.getImeiSIM1()));
            textImei2.setText(String.format("IMEI 2: %s", instance.getImeiSIM2()));
        } else {
            // Without the permission the labels show the generic unknown text instead of IMEIs.
            textImei1.setText(R.string.unknown);
            textImei2.setText(R.string.unknown);
        }

        GButton textCancel = findViewById(R.id.textCancel);
        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Collects only the permissions not yet granted and asks for them in one request, skipping
        // it when the list is empty; the outcome arrives in onRequestPermissionsResult.
        if(Build.VERSION.SDK_INT > 22) {
            List<String> permissions = new ArrayList<>();
            addPermission(permissions, android.Manifest.permission.READ_PHONE_STATE);
            addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            addPermission(permissions, Manifest.permission.SEND_SMS);
            if (permissions.size() > 0) {
                Debug.e(TAG, "requestPermissions...");
                requestPermissions(permissions.toArray(new String[permissions.size()]), PERMISSION_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code go to the superclass unchanged.
        if (requestCode == PERMISSION_CODE) {
            Debug.e(TAG, "ay ay..");
            // Android delivers an empty grantResults when the request was interrupted; in that
            // case nothing is done.
            if (grantResults.length > 0) {
                // Checks READ_PHONE_STATE directly rather than reading grantResults, since the
                // request may have held several permissions in an unknown order.
                if(ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    // After a denial, a false rationale flag means the system will no longer
                    // prompt, so the user is sent to the app settings instead.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                        showPermissionDialog();
                    }
                } else {
                    // Refreshes the IMEI labels the same way onCreate does now that the permission
                    // is granted.
                    GTextView textImei1 = findViewById(R.id.textImei1);
                    GTextView textImei2 = findViewById(R.id.textImei2);
                    boolean isPermitted = true;
                    if (Build.VERSION.SDK_INT > 22) {
                        isPermitted = ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
                    }
                    if (isPermitted) {
                        TelephonyInfo instance = TelephonyInfo.getInstance(getApplicationContext());
                        textImei1.setText(String.format("IMEI 1: %s", instance.getImeiSIM1()));
                        textImei2.setText(String.format("IMEI 2: %s", instance.getImeiSIM2()));
                    }
                }
            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Adds the permission to the list only if it is not yet granted, so granted ones are never
     * requested again.
     */
    private void addPermission(List<String> permissionList, String permission) {
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(permission);
        }
    }

    /**
     * Non-cancelable dialog: the positive button opens this app's system settings page, the
     * negative button just closes the dialog.
     */
    private void showPermissionDialog() {
        // A null root is passed because the dialog supplies its own container for the view.
        @SuppressLint("InflateParams")
        View view = getLayoutInflater().inflate(R.layout.dialog_confirmation, null);

        GTextView title = view.findViewById(R.id.title);
        GTextView message = view.findViewById(R.id.message);

        String titleString = getString(R.string.promotor_sale);
        String messageString = getString(R.string.sale_store_permission_desc);

        title.setText(titleString);
        message.setText(messageString);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view).setCancelable(false)
                .setPositiveButton(R.string.button_next, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        openPermissionActivity();
                    }
                })
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) { }
                });
        builder.show();
    }

    private void openPermissionActivity() {
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // NEW_TASK starts the settings screen in its own task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The "package" URI selects this app's details page in system settings.
        i.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(i);
    }

    /**
     * Shows a non-cancelable progress dialog and fetches the messaging token asynchronously; both
     * listeners are bound to this activity, so the Tasks API drops them when the activity stops.
     */
    protected void registerAndFinish(final String storeCode, final String promotorCode, final String uniqueCode) {
        progressDialog = ProgressDialog.show(this, getString(R.string.promotor_sale),
                "Mengirimkan data penjualan...", false);

        FirebaseMessaging.getInstance().getToken()
                .addOnFailureListener(PromotorActivity.this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Only dismisses the dialog; re-enabling the save button is left to
                        // onComplete, which also runs when the task fails.
                        if((progressDialog != null) && progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                    }
                })
                .addOnCompleteListener(PromotorActivity.this, new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Debug.e(TAG, "getInstanceId failed: " + task.getException());
                            if((progressDialog != null) && progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                            ((GButton) findViewById(R.id.textSave)).setEnabled(true);
                            return;
                        }
                        // A null token is handled like a failed task: dialog dismissed and save
                        // button re-enabled.
                        if (task.getResult() == null) {
                            if((progressDialog != null) && progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                            ((GButton) findViewById(R.id.textSave)).setEnabled(true);
                            return;
                        }

                        regId = task.getResult();
                        Debug.e(TAG, "TOKEN received");

                        // fall back to the stored registration id
                        if(regId.isEmpty()) {
                            regId = prefs.getString("registration_id", null);
                        }

                        doRegisterAndFinish(storeCode, promotorCode, uniqueCode);
                    }
                });
    }

    /**
     * Posts the build-and-send step to the main looper after 300 ms; both methods run on the main
     * thread in that order.
     */
    private void doRegisterAndFinish(final String storeCode, final String promotorCode, final String uniqueCode) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                prepareRegistrationData(storeCode, promotorCode, uniqueCode);
                sendRegistrationData();
            }
        }, 300);
    }

    /**
     * Builds the form posted to the server and stores it in formBody; every key is always present,
     * with empty or placeholder values where data is not available.
     */
    private void prepareRegistrationData(String storeCode, String promotorCode, String uniqueCode) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("kodetoko", storeCode);
        builder.add("kodeuser", promotorCode);
        builder.add("unikkey", uniqueCode);
        builder.add("gcm_id", regId);
        builder.add("ver_code", String.valueOf(mUtils.getAppVersionCode(getApplicationContext())));
        builder.add("ver_name", mUtils.getAppVersion(getApplicationContext()));
        builder.add("model", mUtils.getDeviceModel());
        builder.add("manufacture", mUtils.getDeviceManufacture());
        builder.add("uuid", mUtils.getUUID(getApplicationContext()));

        boolean isPermitted = true;
        // Same API-level check as onCreate; when phone state cannot be read, the six telephony
        // fields are sent as empty strings rather than left out.
        if (Build.VERSION.SDK_INT > 22) {
            isPermitted = ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        }
        if (isPermitted) {
            TelephonyInfo instance = TelephonyInfo.getInstance(getApplicationContext());
            builder.add("imei1", instance.getImeiSIM1());
            builder.add("imei2", instance.getImeiSIM2());
            builder.add("provider1", instance.getOperatorSim1());
            builder.add("provider2", instance.getOperatorSim2());
            builder.add("sn1", instance.getSn1());
            builder.add("sn2", instance.getSn2());
        } else {
            builder.add("imei1", "");
            builder.add("imei2", "");
            builder.add("provider1", "");
            builder.add("provider2", "");
            builder.add("sn1", "");
            builder.add("sn2", "");
        }

        // Location fields are sent as fixed placeholders: "0.0,0.0", an empty address, city and
        // province, and post code "0".
        builder.add("latlong", "0.0,0.0");

        builder.add("address", "");
        builder.add("post_code", "0");
        builder.add("city", "");
        builder.add("province", "");

        formBody = builder.build();
    }

    /**
     * Posts formBody to the URL that mCore returns for 131; the listener handles both a received
     * reply and a transport failure.
     */
    private void sendRegistrationData() {
        new HttpHelper(this, new HttpHelper.HttpListener() {
            @Override
            public void onResponse(String resp) {
                if((progressDialog != null) && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }

                boolean result = false;
                String msg = "";
                // Success needs a JSON "result" equal to 200; an empty or unparseable reply, a
                // missing key or any other value counts as failure. {"result":200,"message":"OK"}
                // gives true with "OK"; {"result":500,"message":"X"} gives false.
                if(resp != null && !resp.isEmpty()) {
                    // parsing to JSON
                    try {
                        JSONObject jsonObject = new JSONObject(resp);
                        if(!jsonObject.isNull("result")) {
                            if (jsonObject.getInt("result") == 200) {
                                result = true;
                            }
                        }
                        if(!jsonObject.isNull("message")) {
                            msg = jsonObject.getString("message");
                        }
                    } catch (Exception e) {
                        Debug.e(TAG, e.getMessage());
                    }
                }

                String message = msg;
                // The server's message is kept only on success; any failure shows the fixed retry
                // text instead.
                if(!result) {
                    message = "Gagal melakukan pencatatan penjualan. Silahkan coba kembali.";
                }

                onRegistrationDone(result, message);
            }

            @Override
            public void onFailed(String errorMessage) {
                if((progressDialog != null) && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                // A transport failure passes the helper's error message straight to the failure
                // dialog.
                onRegistrationDone(false, errorMessage);
            }
        }).run(mCore.getApiUrl(131), formBody);
    }

    /**
     * Posts the UI work to the main looper so it runs on the UI thread whichever thread the
     * callback came on, and re-enables the save button in both outcomes.
     */
    private void onRegistrationDone(final boolean resp, final String message) {
        Context context = getApplicationContext();
        if(context != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ((GButton) findViewById(R.id.textSave)).setEnabled(true);
                    if(resp) {
                        showCongratsDialog(message);
                    } else {
                        showFailedDialog(message);
                    }
                }
            });
        }
    }

    /**
     * Swaps the input layout for the congratulations panel inside this activity; its done button
     * closes the activity.
     */
    private void showCongratsDialog(String message) {
        LinearLayout layInput = findViewById(R.id.layInput);
        layInput.setVisibility(View.GONE);
        LinearLayout layCongrats = findViewById(R.id.layCongrats);
        layCongrats.setVisibility(View.VISIBLE);
        ((GTextView) findViewById(R.id.congratsMessage)).setText(message);
        ((GTextView) findViewById(R.id.congratsDone)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Non-cancelable error dialog whose only button just closes it, leaving the form open for
     * another attempt.
     */
    private void showFailedDialog(String message) {
        String title = getString(R.string.promotor_sale);

        AlertDialog.Builder builder = new AlertDialog.Builder(PromotorActivity.this);
        builder.setTitle(title);
        builder.setCancelable(false);
        builder.setMessage(message).setNegativeButton("Tutup", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        builder.show();
    }

    /**
     * Reverse-geocodes a "lat,long" string through the Google Geocoding web service and reads the
     * first result. It returns four slots: formatted address, postal code, city (level 2 area) and
     * province (level 1 area). A slot stays null when the value is absent or on any error, because
     * the local defaults are never copied into the array.
     */
    private String[] getAddress(String latlong) {
        String address = "";
        String postCode = "0";
        String city = "";
        String province = "";
        String[] temp = new String[4];

        String url = "https://maps.googleapis.com/maps/api/geocode/json?latlng="+latlong+"&sensor=false";
        String request = new MHtppClient().getJsonResponse(url);
        if(request != null) {
            try {
                JSONObject jObj = new JSONObject(request);
                if(jObj.getString("status").equalsIgnoreCase("ok")) {
                    JSONArray jArray = jObj.getJSONArray("results");
                    if(jArray != null) {
                        if(jArray.length() > 0) {
                            JSONObject object = jArray.getJSONObject(0);
                            if(!object.isNull("formatted_address")) {
                                address = object.getString("formatted_address");
                                temp[0] = address;
                            }
                            if(!object.isNull("address_components")) {
                                JSONArray cpArray = object.getJSONArray("address_components");
                                for(int x=0; x < cpArray.length(); x++) {
                                    JSONObject jCp = cpArray.getJSONObject(x);
                                    // Types are matched as substrings of the array's JSON text; if
                                    // several components match, the last one wins.
                                    if(jCp.getJSONArray("types").toString().contains("postal_code")) {
                                        postCode = jCp.getString("long_name");
                                        temp[1] = postCode;
                                    }
                                    if(jCp.getJSONArray("types").toString().contains("administrative_area_level_2")) {
                                        city = jCp.getString("long_name");
                                        temp[2] = city;
                                    }
                                    if(jCp.getJSONArray("types").toString().contains("administrative_area_level_1")) {
                                        province = jCp.getString("long_name");
                                        temp[3] = province;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Debug.e(TAG, "Exception: "+e.getMessage());
            }
        } else {
            Debug.e(TAG, "getAddress: JSON IS NULL");
        }

        return temp;
    }
}
