/*
 * Registers this device with the server under the current Firebase messaging token. updateLocation
 * fetches the token, then picks one of two posts. If a "city" is already stored in "GCM_DEMO",
 * only device details are sent. Otherwise prepareAndUpdate normalizes the location fields and
 * sends location data when a position is present, falling back to the device-only post when it is
 * not. Replies write "registration_id", and an OK location reply also writes "city", which sends
 * later calls down the device-only path. Both send methods use mCore, which only updateLocation
 * assigns, so updateLocation must run first.
 */
package com.ralsadex.ubox.gcm;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.ralsadex.ubox.lib.LibCore;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.HttpHelper;
import com.ralsadex.ubox.utils.TelephonyInfo;
import com.ralsadex.ubox.utils.mUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInformation  {

    public static String TAG = UpdateInformation.class.getName();
    /**
     * Created in updateLocation and used by both send methods to build their endpoint URLs. It is
     * null until updateLocation runs.
     */
    private LibCore mCore;
    /**
     * Token from the latest successful fetch. prepareAndUpdate falls back to the stored
     * "registration_id" when it is null or empty.
     */
    private String regid;
    /**
     * latlong through province are the location values that sendRegistrationData posts.
     * prepareAndUpdate turns any null among them into "" before use.
     */
    private String latlong;
    private String postcode;
    private String address;
    private String city;
    private String province;


    public UpdateInformation(){}

    public void updateLocation(Context context) {

        mCore = new LibCore(context);
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isComplete()) {
                            return;
                        }
                        // Get new FCM registration token
                        if (!task.isSuccessful()) {
                            Debug.e(TAG, "getInstanceId failed: " + task.getException());
                            return;
                        }
                        // A failed fetch or a null token ends the call here, with no post and
                        // nothing stored.
                        if (task.getResult() == null) return;

                        regid = task.getResult();

                        Debug.e(TAG, "TOKEN: " + regid);

                        SharedPreferences prefs = getGcmPreferences(context);
                        String existingCity = prefs.getString("city", "");
                        // sendRegistrationData stores "city" after an OK reply, so once a city is
                        // present only the device-only update goes out and location is not sent
                        // again.
                        if(!existingCity.isEmpty()){
                            Debug.e(TAG, "address is captured, update registration instead");
                            sendRegistrationUpdate(context);
                        }else {
                            Debug.e(TAG, "preparing location..");
                            prepareAndUpdate(context, prefs);
                        }
                    }
                });

    }

    private void prepareAndUpdate(Context context, SharedPreferences prefs){

        // On the path from updateLocation, regid already holds a non-null token. The stored id is
        // used only if it is null or empty.
        if(regid == null || regid.isEmpty()) regid = prefs.getString("registration_id", "");
        // "0.0,0.0" in any letter case counts as no position. For example, latlong "0.0,0.0"
        // becomes "", and the call goes to sendRegistrationUpdate.
        if(latlong == null || latlong.isEmpty() || latlong.equalsIgnoreCase("0.0,0.0")) latlong = "";
        if(postcode == null || postcode.isEmpty()) postcode = "";
        if(address == null || address.isEmpty()) address = "";
        if(city == null || city.isEmpty()) city = "";
        if(province == null || province.isEmpty()) province = "";

        // Only latlong decides the path. Postcode, address, city and province may still be empty
        // when location data is sent.
        if(!latlong.isEmpty()){
            sendRegistrationData(context);
        }else {
            sendRegistrationUpdate(context);
        }
    }

    /**
     * The same preferences file the receivers in this package use, holding "registration_id",
     * "city" and "is.registered".
     */
    private SharedPreferences getGcmPreferences(Context context) {
        return context.getSharedPreferences("GCM_DEMO", Context.MODE_PRIVATE);
    }

    private void sendRegistrationUpdate(Context context) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("gcm_id", regid);
        builder.add("ver_code", String.valueOf(mUtils.getAppVersionCode(context)));
        builder.add("ver_name", mUtils.getAppVersion(context));
        builder.add("model", mUtils.getDeviceModel());
        builder.add("manufacture", mUtils.getDeviceManufacture());
        builder.add("uuid", mUtils.getUUID(context));

        boolean isReadPhoneSatePermissionEnable = true;
        // Below API 23 this permission is granted at install, so the check runs only where runtime
        // permissions exist.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            isReadPhoneSatePermissionEnable =
                    (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
        }
        if(isReadPhoneSatePermissionEnable) {
            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(context);
            builder.add("imei1", telephonyInfo.getImeiSIM1());
            builder.add("imei2", telephonyInfo.getImeiSIM2());
            builder.add("provider1", telephonyInfo.getOperatorSim1());
            builder.add("provider2", telephonyInfo.getOperatorSim2());
            builder.add("sn1", telephonyInfo.getSn1());
            builder.add("sn2", telephonyInfo.getSn2());
        } else {
            builder.add("imei1", "");
            builder.add("imei2", "");
            builder.add("provider1", "");
            builder.add("provider2", "");
            builder.add("sn1", "");
            builder.add("sn2", "");
        }
        FormBody body = builder.build();

       new HttpHelper(context, new HttpHelper.HttpListener() {
           @Override
           public void onResponse(String response) {
                // Any reply, whatever its content, stores the token as "registration_id".
                // SpeedTestReceiver then uses that value instead of fetching a token.
                SharedPreferences.Editor editor = getGcmPreferences(context).edit();
                editor.putString("registration_id", regid);
                editor.apply();
           }

           // A failure stores nothing, so "registration_id" keeps its earlier value or stays
           // absent.
           @Override
           public void onFailed(String reason) {

           }
       }).run(mCore.getApiUrl(126), body);
    }


    private void sendRegistrationData(Context context) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("gcm_id", regid);
        // latlong is non-empty here, because prepareAndUpdate calls this method only when it is.
        builder.add("latlong", latlong);
        builder.add("post_code", (postcode == null?"":postcode));
        builder.add("address", (address == null?"":address));
        builder.add("city", (city == null?"":city));
        builder.add("province", (province == null?"":province));
        builder.add("ver_code", String.valueOf(mUtils.getAppVersionCode(context)));
        builder.add("ver_name", mUtils.getAppVersion(context));
        builder.add("model", mUtils.getDeviceModel());
        builder.add("manufacture", mUtils.getDeviceManufacture());
        builder.add("uuid", mUtils.getUUID(context));

        boolean isReadPhoneSatePermissionEnable = true;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            isReadPhoneSatePermissionEnable =
                    (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
        }
        if(isReadPhoneSatePermissionEnable) {
            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(context);
            builder.add("imei1", telephonyInfo.getImeiSIM1());
            builder.add("imei2", telephonyInfo.getImeiSIM2());
            builder.add("provider1", telephonyInfo.getOperatorSim1());
            builder.add("provider2", telephonyInfo.getOperatorSim2());
            builder.add("sn1", telephonyInfo.getSn1());
            builder.add("sn2", telephonyInfo.getSn2());
        } else {
            builder.add("imei1", "");
            builder.add("imei2", "");
            builder.add("provider1", "");
            builder.add("provider2", "");
            builder.add("sn1", "");
            builder.add("sn2", "");
        }
        FormBody body = builder.build();
        Debug.i(TAG, "location tracker pos: " + latlong);
        Debug.i(TAG, "location tracker cpos: " + postcode);
        Debug.i(TAG, "location tracker address: " + address);
        Debug.i(TAG, "location tracker city: " + city);
        Debug.i(TAG, "location tracker province: " + province);
        new HttpHelper(context, new HttpHelper.HttpListener() {
            @Override
            public void onResponse(String response) {
                try {
                    // A reply that is not a JSON object, or has no "status" key, throws
                    // JSONException. The exception is caught and printed, and nothing is stored.
                    JSONObject object = new JSONObject(response);
                    if(object.getString("status").equals("OK")){
                        // City is stored only when it is non-empty, because updateLocation treats
                        // an empty city as none and would keep taking the location path. The token
                        // is written in the same apply.
                        if(city != null && !city.isEmpty()){
                            SharedPreferences.Editor editor = getGcmPreferences(context).edit();
                            editor.putString("city", city);
                            editor.putString("registration_id", regid);
                            editor.apply();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String reason) {

            }
        }).run(mCore.getApiUrl(105), body);
    }
}
