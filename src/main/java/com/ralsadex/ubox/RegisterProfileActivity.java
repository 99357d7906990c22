/*
 * Collects a user's name, phone, email, birth date and gender, saves them in shared preferences
 * and registers the device with a server. Pressing save runs checkDate, then registerAndFinish
 * fetches a Firebase messaging token, registerInBackground builds the form in
 * prepareRegistrationData, and sendRegistrationData posts it. A server reply goes to
 * onRegistrationDone, while a failed request falls back to an SMS built by sendSmsFull or
 * sendSmsProfile. The isRegistered flag from the launching intent chooses between a full
 * registration carrying device identifiers and a shorter profile update. The fields regId,
 * formBody and progressDialog are set early in this chain and read later, so the token must arrive
 * before the form is built and sent.
 */
package com.ralsadex.ubox;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.ralsadex.ubox.gcm.SmsSentReceiver;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.glib.view.GButton;
import net.glib.view.GEditText;
import net.glib.view.GTextView;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives runtime permission results through onRequestPermissionsResult for the request made in
 * onCreate.
 */
public class RegisterProfileActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    public final static String TAG=RegisterProfileActivity.class.getName();
    /**
     * The "GCM_DEMO" preferences file holds the last form values under the reg.* keys and the
     * registration state under registration_id, appVersion, is.registered and city.
     */
    private SharedPreferences prefs;

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; results for other
     * codes go to the superclass.
     */
    public static final int PERMISSION_CODE=1205;
    private GEditText inputEmail, inputName, inputPh, inputBirthDate;
    private RadioButton rbMale;

    private ProgressDialog progressDialog;

    /**
     * city is set only in prepareRegistrationData and stored by onRegistrationDone; regId holds
     * the messaging token, or the stored registration_id when the token comes back empty.
     */
    private String city, regId;
    /**
     * False unless the launching intent carries a "register" extra; false selects the full path
     * (API key 104, device identifiers in the form, sendSmsFull, storing registration_id), true
     * selects the profile update path.
     */
    private boolean isRegistered=false;
    /**
     * Built by prepareRegistrationData and sent by sendRegistrationData, so it is only valid once
     * the first has run.
     */
    private RequestBody formBody;
    private LibCore mCore;

    /**
     * Reads the integer versionCode of this app's own package; onRegistrationDone stores it under
     * "appVersion" beside the registration id.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_profile);

        // LibCore supplies the API URLs and the SMS destination, looked up by numeric key.
        mCore=new LibCore(this);
        prefs = getSharedPreferences("GCM_DEMO", Context.MODE_PRIVATE);

        // The extra is read only when present, so isRegistered keeps its false default otherwise.
        if(getIntent().hasExtra("register")) {
            Bundle b=getIntent().getExtras();
            isRegistered=b.getBoolean("register");
        }

        ImageView logo=(ImageView)findViewById(R.id.logo);
        // Two manufacturer names get a different logo; the same check is repeated in
        // showPermissionDialog.
        if(mUtils.getDeviceManufacture().equalsIgnoreCase("ELEVATE") || mUtils.getDeviceManufacture().equalsIgnoreCase("LUNA")) {
            logo.setImageResource(R.drawable.logo_luna_color);
        }

        GTextView title=(GTextView)findViewById(R.id.title);
        GTextView subTitle=(GTextView)findViewById(R.id.sub_title);
        // For installs from the Play Store the headings describe app registration instead of the
        // default wording.
        if(mUtils.isInstalledFromPS(getApplicationInfo())) {
            title.setText(getString(R.string.register_apps));
            subTitle.setText(getString(R.string.register_apps_desc));
        }

        inputName = (GEditText)findViewById(R.id.inputName);
        inputName.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // Each field is prefilled from the last saved value with an empty default, so reopening
        // the screen keeps what the user typed before.
        inputName.setText(prefs.getString("reg.name", ""));
        inputPh=(GEditText)findViewById(R.id.inputPh);
        inputPh.setText(prefs.getString("reg.phone",""));
        inputEmail=(GEditText)findViewById(R.id.inputEmail);
        inputEmail.setText(prefs.getString("reg.email", ""));
        inputBirthDate=(GEditText)findViewById(R.id.inputBirthDate);
        inputBirthDate.setText(prefs.getString("reg.birth", ""));

        rbMale = (RadioButton) findViewById(R.id.rbMale);
        RadioButton rbFemale=(RadioButton) findViewById(R.id.rbFemale);
        // Male is preselected when reg.gender has never been stored, since the default is true.
        if(prefs.getBoolean("reg.gender", true))
            rbMale.setChecked(true);
        else
            rbFemale.setChecked(true);

        GButton buttonSave=(GButton)findViewById(R.id.textSave);
        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and only the first failing field gets an error; a name needs
                // at least three characters.
                if(inputName.length()<3) {
                    inputName.setError("Nama anda tidak benar.");
                } else if(!checkDate()) {
                    inputBirthDate.setError("Tanggal lahir tidak benar");
                } else {
                    SharedPreferences.Editor editor=prefs.edit();
                    editor.putString("reg.name", inputName.getText().toString().trim());
                    editor.putString("reg.phone", inputPh.getText().toString().trim());
                    editor.putString("reg.birth", inputBirthDate.getText().toString().trim());
                    editor.putString("reg.email", inputEmail.getText().toString().trim());
                    editor.putBoolean("reg.gender", rbMale.isChecked());
                    // apply writes in the background; the registration steps read the views
                    // directly, so they do not wait for this write.
                    editor.apply();
                    registerAndFinish();
                }
            }
        });

        GButton cancel=(GButton)findViewById(R.id.textCancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelDialog();
            }
        });

        // Runtime permissions exist from API 23 on; addPermission keeps only the ones not yet
        // granted, and when none are missing no request is made.
        if (Build.VERSION.SDK_INT > 22) {
            List<String> permissionList = new ArrayList<String>();
            addPermission(permissionList, Manifest.permission.READ_PHONE_STATE);
            addPermission(permissionList, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            addPermission(permissionList, Manifest.permission.SEND_SMS);

            if (permissionList.size() > 0) {
                Debug.e(TAG, "requestPermissions...");
                requestPermissions(permissionList.toArray(new String[permissionList.size()]), PERMISSION_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_CODE:
                Debug.e(TAG, "ay ay..");
                // An empty result array, which an interrupted request produces, is ignored.
                if (grantResults.length > 0) {
                    // Only phone state is checked: when it is denied and the system no longer
                    // offers a rationale (the user chose not to be asked again), the dialog leads
                    // to the app settings instead.
                    if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED && ! shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                        showPermissionDialog();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Adds the permission to the list only when it is not yet granted, so granted permissions are
     * never requested again.
     */
    private void addPermission(List<String> permissionList, String permission) {
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(permission);
        }
    }

    /**
     * Builds a non-cancelable dialog that explains the phone state permission; the next button
     * opens the app settings and cancel only dismisses it.
     */
    private void showPermissionDialog() {
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog_confirmation, null);
        GTextView tv_title=(GTextView)dialogView.findViewById(R.id.title);
        GTextView tv_msg=(GTextView)dialogView.findViewById(R.id.message);
        ImageView logo=(ImageView) dialogView.findViewById(R.id.logo);
        if(mUtils.getDeviceManufacture().equalsIgnoreCase("ELEVATE") || mUtils.getDeviceManufacture().equalsIgnoreCase("LUNA")) {
            logo.setImageResource(R.drawable.logo_luna_color);
        }

        String title=getString(R.string.ubox_pre_registration_title);
        String msg=getString(R.string.ubo_pre_registration_desc);

        // The Play Store texts and launcher icon are set after the manufacturer check, so for
        // these installs they replace the manufacturer logo.
        if(mUtils.isInstalledFromPS(getApplicationInfo())) {
            title=getString(R.string.ubo_ps_registration_title);
            msg=getString(R.string.ubo_ps_registration_desc);
            logo.setImageResource(R.mipmap.ic_launcher);
        }

        tv_title.setText(title);
        tv_msg.setText(msg);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(dialogView)
                .setCancelable(false)
                .setPositiveButton(R.string.button_next, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openPermissionActivity();
                    }
                }).setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialogBuilder.show();
    }

    /**
     * Opens the system details screen for this package, where the user can grant the denied
     * permission by hand.
     */
    private void openPermissionActivity() {
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setData(Uri.fromParts("package", this.getPackageName(), null));
        startActivity(i);
    }

    /**
     * Returns true only for a slash-separated date with a two-digit day, and on success rewrites
     * the field as dd/MM/yyyy.
     */
    protected boolean checkDate() {
        String src= inputBirthDate.getText().toString().trim();
        // Dashes and dots are rejected before the regex, so of its allowed separators only slash
        // and space remain, and a space then fails the slash search below.
        if(src.contains("-")) return false;
        if(src.contains(".")) return false;
        // Accepts day 1 to 31 and month 1 to 12, each with an optional leading zero, and years
        // 1900 to 2099.
        String regex = "^(0?[1-9]|[12][0-9]|3[01])[- /.](0?[1-9]|1[012])[- /.](19|20)\\d{2}$";
        Pattern patternResult=Pattern.compile(regex);
        Matcher matcher = patternResult.matcher(src);
        if(matcher.matches()) {
            int index1=src.indexOf("/");
            // The first slash must be at index 2 or later, so a one-digit day fails: "5/3/1990"
            // gives index 1 and returns false, while "05/3/1990" passes.
            if(index1>1) {
                int dd=Integer.parseInt(src.substring(0, index1));
                String value1=src.substring(index1+1);
                int index2=value1.indexOf("/");
                // Fails when the second separator is a space, as in "05/03 1990".
                if(index2<0) return false;
                // Calendar months start at zero, so the month is reduced by one: "05/3/1990" gives
                // dd=5, mm=2, yy=1990.
                int mm=Integer.parseInt(value1.substring(0, index2))-1;
                value1=value1.substring(index2+1);
                int yy=Integer.parseInt(value1);
                GregorianCalendar dt = new GregorianCalendar(yy, mm, dd);
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                // Writes the date back in padded form, so "05/3/1990" becomes "05/03/1990".
                inputBirthDate.setText(sdf.format(dt.getTime()));
                return true;
            }
        }
        return false;
    }

    /**
     * Shows a non-cancelable progress dialog, then asks for the messaging token; the rest of the
     * registration starts from the completion listener.
     */
    protected void registerAndFinish() {
        if(mUtils.isInstalledFromPS(getApplicationInfo())) {
            progressDialog = ProgressDialog.show(this, getResources().getString(R.string.register_apps), "Mengirim data pendaftaran...", false);
        } else {
            progressDialog = ProgressDialog.show(this, "Garansi Purnajual", "Mengirim data garansi purnajual...", false);
        }

        // Both listeners are tied to this activity, so the Task API drops them when the activity
        // stops; a failed task is logged by the completion listener and its dialog is closed by
        // this failure listener.
        FirebaseMessaging.getInstance().getToken().addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        if(progressDialog!=null && progressDialog.isShowing()) progressDialog.dismiss();
                    }
                }).addOnCompleteListener(this, new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Debug.e(TAG, "getInstanceId failed: "+task.getException());
                            return;
                        }

                        // A null token ends the flow with only the progress dialog closed and no
                        // message.
                        if (task.getResult() == null) {
                            if(progressDialog!=null && progressDialog.isShowing()) progressDialog.dismiss();
                            return;
                        } else {
                            regId = task.getResult();
                            Debug.e(TAG, "TOKEN: "+regId);
                            // An empty token falls back to the registration id stored by an
                            // earlier success, which may be null; registerInBackground handles
                            // that case.
                            if (regId.isEmpty()) {
                                regId = prefs.getString("registration_id", null);
                            }
                            registerInBackground();
                        }
                    }
                });
    }

    private void registerInBackground() {
        // Runs on the main thread; without a usable token it closes the progress dialog and shows
        // the failure dialog.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if(regId!=null && !regId.isEmpty()) {
                    // The form must be built before sending, because sendRegistrationData reads
                    // formBody.
                    prepareRegistrationData();
                    sendRegistrationData();
                } else {
                    if(progressDialog!=null && progressDialog.isShowing()) progressDialog.dismiss();
                    showFailedDialog();
                }
            }
        });
    }

    private void sendRegistrationData() {
        // Key 103 is used for a profile update and key 104 for a full registration, following
        // isRegistered.
        String URL=mCore.getApiUrl(103);
        if(!isRegistered)
            URL=mCore.getApiUrl(104);

        new HttpHelper(this, new HttpHelper.HttpListener() {
            @Override
            public void onResponse(String response) {
                // Registration counts as successful only when the reply is JSON with "status"
                // exactly "OK"; a parse error or missing key gives false.
                if(progressDialog!=null && progressDialog.isShowing()) progressDialog.dismiss();
                boolean mResp=false;
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("status").equals("OK")) {
                        mResp=true;
                    }
                } catch (Exception e) {
                    Debug.e(TAG, e.getMessage());
                }
                onRegistrationDone(mResp);
            }

            @Override
            public void onFailed(String response) {
                if(progressDialog!=null && progressDialog.isShowing()) progressDialog.dismiss();
                // The server can't be reached: the registration goes by SMS, and SmsSentReceiver
                // marks the device registered and shows the result.
                try {
                    // An update sends the short profile SMS, a full registration the longer one.
                    if(isRegistered)
                        sendSmsProfile();
                    else
                        sendSmsFull();
                } catch (SecurityException e) {
                    Debug.e(TAG, e.getMessage());
                    onRegistrationDone(false);
                }
            }

        }).run(URL, formBody);
    }

    /**
     * Runs on the main thread because it touches preferences, dialogs and broadcasts after the
     * HTTP callback.
     */
    private void onRegistrationDone(final boolean resp) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if(resp) {
                    SharedPreferences.Editor editor=prefs.edit();
                    boolean localReg=false;
                    // localReg mirrors the phone state permission check in
                    // prepareRegistrationData: granted on API 23 and above, always true below.
                    if(Build.VERSION.SDK_INT > 22) {
                        if(ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE)==PackageManager.PERMISSION_GRANTED)
                            localReg=true;
                    } else {
                        localReg=true;
                    }
                    // The registration id and app version are stored only for a full registration
                    // sent with the phone state permission; is.registered and city are stored on
                    // every success.
                    if (!isRegistered && localReg) {
                        int appVersion = getAppVersion(getApplicationContext());
                        editor.putString("registration_id", regId);
                        editor.putInt("appVersion", appVersion);
                    }
                    editor.putBoolean("is.registered", true);
                    editor.putString("city", city);
                    editor.apply();

                    // The "intent.profile" broadcast tells other parts of the app that the profile
                    // changed before the congratulations dialog appears.
                    Intent broadcastIntent = new Intent();
                    broadcastIntent.setAction("intent.profile");
                    RegisterProfileActivity.this.sendBroadcast(broadcastIntent);
                    showCongratsDialog();
                } else {
                    // On failure nothing is saved and the activity stays open so the user can
                    // press save again.
                    showFailedDialog();
                }
            }
        });
    }

    /**
     * Builds the form sent by sendRegistrationData; every request carries app version, device
     * model and manufacturer, uuid, token and the form values.
     */
    private void prepareRegistrationData() {
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("ver_code", String.valueOf(mUtils.getAppVersionCode(getApplicationContext())));
        formBuilder.add("ver_name", mUtils.getAppVersion(getApplicationContext()));
        formBuilder.add("model", mUtils.getDeviceModel());
        formBuilder.add("manufacture", mUtils.getDeviceManufacture());
        formBuilder.add("uuid", mUtils.getUUID(getApplicationContext()));
        formBuilder.add("gcm_id", regId);
        // The "install" field is added only for Play Store installs; otherwise the key is absent.
        if(mUtils.isInstalledFromPS(getApplicationInfo())) formBuilder.add("install", "playstore");
        formBuilder.add("name", inputName.getText().toString().trim());
        formBuilder.add("phone", inputPh.getText().toString().trim());
        formBuilder.add("email", inputEmail.getText().toString().trim());
        // The birthday is sent through mUtils.formatDate, using the text already normalized by
        // checkDate.
        formBuilder.add("birthday", mUtils.formatDate(inputBirthDate.getText().toString().trim()));
        formBuilder.add("gender", rbMale.isChecked()?"Male":"Female");
        // Only a full registration adds device and location fields; a profile update sends only
        // the common fields.
        if(!isRegistered) {
            boolean localReg=false;
            if(Build.VERSION.SDK_INT > 22) {
                if(ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE)==PackageManager.PERMISSION_GRANTED)
                    localReg=true;
            } else {
                localReg=true;
            }
            // Without phone state permission the identifier keys are still sent, with empty
            // values, so the request always has the same keys.
            if(localReg) {
                TelephonyInfo info=TelephonyInfo.getInstance(getApplicationContext());
                formBuilder.add("imei1", info.getImeiSIM1());
                formBuilder.add("imei2", info.getImeiSIM2());
                formBuilder.add("provider1", info.getOperatorSim1());
                formBuilder.add("provider2", info.getOperatorSim2());
                formBuilder.add("sn1", info.getSn1());
                formBuilder.add("sn2", info.getSn2());
            } else {
                formBuilder.add("imei1", "");
                formBuilder.add("imei2", "");
                formBuilder.add("provider1", "");
                formBuilder.add("provider2", "");
                formBuilder.add("sn1", "");
                formBuilder.add("sn2", "");
            }
            // city is set to empty here, and onRegistrationDone stores this value.
            city="";
            // The location fields carry fixed values: latlong "0.0,0.0", post_code "0", and empty
            // address and province.
            formBuilder.add("latlong", "0.0,0.0");
            formBuilder.add("address", "");
            formBuilder.add("post_code", "0");
            formBuilder.add("city", city==null?"":city);
            formBuilder.add("province", "");
        }
        formBody = formBuilder.build();
    }

    /**
     * Shows a non-cancelable warning with three choices: yes finishes without a result, no only
     * dismisses, and the neutral button opens the home screen and then finishes.
     */
    private void showCancelDialog() {
        AlertDialog.Builder b=new AlertDialog.Builder(this);
        b.setTitle("Peringatan");
        b.setCancelable(false);

        String msg="Anda belum mendaftarkan garansi purnajual perangkat yang anda miliki.\n\nYakin ingin membatalkan pendaftaran garansi purnajual ?";
        // Play Store installs get a message that the user will be reminded to register.
        if(mUtils.isInstalledFromPS(getApplicationInfo()))
            msg="Anda belum mendaftarkan perangkat yang anda miliki.\n\nYakin ingin membatalkan pendaftaran ini (anda akan diingatkan kembali untuk mendaftar) ?";

        b.setMessage(msg);
        b.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RegisterProfileActivity.this.finish();
            }
        });
        b.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        b.setNeutralButton("Buka Ubox", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i=BaseActivity.getHomeIntent(getApplicationContext());
                RegisterProfileActivity.this.startActivity(i);
                RegisterProfileActivity.this.finish();
            }
        });

        b.show();
    }

    /**
     * Shown after a successful registration; the finish button sets RESULT_OK before finishing, so
     * a caller that started this screen for a result can tell success from the cancel paths, which
     * leave the default RESULT_CANCELED.
     */
    private void showCongratsDialog() {
        AlertDialog.Builder b=new AlertDialog.Builder(this);
        b.setTitle("Selamat");
        b.setCancelable(false);

        String msg="Anda telah berhasil mendaftarkan garansi purnajual perangkat anda.";
        if(mUtils.isInstalledFromPS(getApplicationInfo()))
            msg="Anda telah berhasil mendaftarkan perangkat anda.";
        b.setMessage(msg);

        b.setPositiveButton("Selesai", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RegisterProfileActivity.this.setResult(Activity.RESULT_OK);
                RegisterProfileActivity.this.finish();
            }
        });

        b.show();
    }

    /**
     * Non-cancelable failure message whose only button dismisses it, leaving the form open for
     * another attempt.
     */
    private void showFailedDialog() {
        String msg=getString(R.string.registration_system_failed_check_internet_connection);
        String title="Garansi Purnajual";
        if(mUtils.isInstalledFromPS(getApplicationInfo())) {
            msg=getString(R.string.registration_failed_check_internet);
            title=getString(R.string.register_apps);
        }

        AlertDialog.Builder b=new AlertDialog.Builder(this);
        b.setTitle(title);
        b.setCancelable(false);
        b.setMessage(msg);

        b.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        b.show();
    }


    /**
     * Returns the app's versionName, or an empty string when the package lookup fails; used in the
     * full SMS.
     */
    private String getAppVersionString() {
        PackageManager m = this.getPackageManager();
        String s = this.getPackageName();
        String myVersion;
        try {
            PackageInfo p = m.getPackageInfo(s, 0);
            myVersion = p.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            myVersion = "";
            e.printStackTrace();
        }
        return myVersion;
    }

    /**
     * Sends a full registration by SMS when the server cannot be reached; SmsSentReceiver gets the
     * sent result through the PendingIntent.
     */
    private void sendSmsFull() {
        Debug.i(TAG, "sending sms to register profile");
        PendingIntent sentPI;
        // From API 31 on a PendingIntent must declare its mutability, so it is immutable and
        // updates any existing one with the same request code.
        if(android.os.Build.VERSION.SDK_INT>=31) {
            sentPI = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent(getApplicationContext(), SmsSentReceiver.class), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            sentPI = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent(getApplicationContext(), SmsSentReceiver.class), 0);
        }

        SmsManager smsManager = SmsManager.getDefault();

        String SMS="";
        TelephonyInfo info=TelephonyInfo.getInstance(getApplicationContext());
        // The message opens with "*", separates fields with ";", ends the gender field with 1 or
        // 0, adds "P" right after it for Play Store installs, and closes with "#".
        SMS+="*"+info.getImeiSIM1();
        SMS+=";"+info.getImeiSIM2();
        SMS+=";"+mUtils.getDeviceModel();
        SMS+=";"+mUtils.getDeviceManufacture();
        SMS+=";"+info.getOperatorSim1();
        SMS+=";"+info.getOperatorSim2();
        SMS+=";"+inputName.getText().toString().trim();
        SMS+=";"+inputEmail.getText().toString().trim();
        SMS+=";"+mUtils.formatDate(inputBirthDate.getText().toString().trim());
        SMS+=";"+getAppVersionString();
        SMS+=";"+(rbMale.isChecked()?"1":"0");
        if(mUtils.isInstalledFromPS(getApplicationInfo())) SMS+="P";
        SMS+="#";

        Debug.e(TAG, "SMS: "+SMS);
        // Over 160 characters the email is replaced by "-" first and, if still too long, the
        // second IMEI: a 175-character text with a 20-character email shrinks to 156 and keeps the
        // second IMEI.
        if(SMS.length()>160 && !inputEmail.getText().toString().trim().isEmpty()) SMS=SMS.replace(inputEmail.getText().toString().trim(), "-");
        if(SMS.length()>160 && !info.getImeiSIM2().isEmpty()) SMS=SMS.replace(info.getImeiSIM2(), "-");

        // The destination number comes from LibCore key 203; no message is sent when mCore is
        // null.
        if(mCore!=null) smsManager.sendTextMessage(mCore.getKeyValue(203), null, SMS, sentPI, null);
    }

    /**
     * Sends the shorter profile update by SMS: it opens with "&", carries only the first IMEI as
     * device identifier, and uses the same gender, "P" and "#" format as sendSmsFull.
     */
    private void sendSmsProfile() {
        Debug.i(TAG, "sending sms to update profile");
        PendingIntent sentPI;
        if(android.os.Build.VERSION.SDK_INT>=31) {
            sentPI = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent(getApplicationContext(), SmsSentReceiver.class), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            sentPI = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent(getApplicationContext(), SmsSentReceiver.class), 0);
        }

        SmsManager smsManager = SmsManager.getDefault();

        String SMS="";
        SMS+="&"+TelephonyInfo.getInstance(getApplicationContext()).getImeiSIM1();
        SMS+=";"+inputName.getText().toString().trim();
        SMS+=";"+inputEmail.getText().toString().trim();
        SMS+=";"+mUtils.formatDate(inputBirthDate.getText().toString().trim());
        SMS+=";"+(rbMale.isChecked()?"1":"0");
        if(mUtils.isInstalledFromPS(getApplicationInfo())) SMS+="P";
        SMS+="#";

        Debug.d(TAG, "message: "+SMS+" ("+SMS.length()+")");
        // This message is not shortened; its length is only logged before sending.
        if(mCore!=null) smsManager.sendTextMessage(mCore.getKeyValue(203), null, SMS, sentPI, null);
    }

    /**
     * Reverse-geocodes a "lat,lng" string and returns four entries: formatted address, postal
     * code, level-2 area and level-1 area, each left null when missing or when any error occurs.
     */
    private String[] getAddress(String location) {
        String[] address=new String[4];
        String url = "https://maps.googleapis.com/maps/api/geocode/json?";
        StringBuilder stringBuilder = new StringBuilder(url);
        stringBuilder.append("latlng=" + location + "&sensor=false");

        MHtppClient client=new MHtppClient();
        String json=client.getJsonResponse(stringBuilder.toString());
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if(jsonObject.getString("status").equalsIgnoreCase("ok")) {
                    JSONArray results = jsonObject.getJSONArray("results");
                    if (results != null && results.length() > 0) {
                        // Only the first result is used; within it a later component with the same
                        // type overwrites an earlier one.
                        JSONObject jsonObj = results.getJSONObject(0);
                        if (!jsonObj.isNull("formatted_address"))
                            address[0] = jsonObj.getString("formatted_address");

                        if (!jsonObj.isNull("address_components")) {
                            JSONArray ac = jsonObj.getJSONArray("address_components");
                            for (int i=0; i<ac.length(); i++) {
                                JSONObject jo = ac.getJSONObject(i);
                                // Types are matched by searching the array's JSON text, so a
                                // component listing several types can fill more than one entry.
                                if(jo.getJSONArray("types").toString().contains("postal_code")) {
                                    address[1]=jo.getString("long_name");
                                }

                                if(jo.getJSONArray("types").toString().contains("administrative_area_level_2")) {
                                    address[2]=jo.getString("long_name");
                                }

                                if(jo.getJSONArray("types").toString().contains("administrative_area_level_1")) {
                                    address[3]=jo.getString("long_name");
                                }
                            }
                        }
                    }
                }
            } catch (Exception err) {
                Debug.e(TAG, "Exception: "+err.getMessage());
            }
        } else {
            Debug.e(TAG, "getAddress: JSON IS NULL");
        }

        return address;
    }
}
