/*
 * Registers this device's push token with the app's server and then prompts the user, through a
 * notification, to open RegisterProfileActivity. registerId must be called first, because it fills
 * the context, token and skip flag that every later step reads. After a 6-hour gate it may send
 * the user to PermissionsActivity or GPSActivity. If no stored registration matches the current
 * token and app version, it builds a form of device and telephony fields on the main thread and
 * posts it through HttpHelper. An "OK" reply saves the token. For three listed device makers not
 * yet marked registered, the registration notification follows. All state lives in the "GCM_DEMO"
 * shared preferences.
 */
package com.ralsadex.ubox.gcm;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import com.ralsadex.ubox.GPSActivity;
import com.ralsadex.ubox.PermissionsActivity;
import com.ralsadex.ubox.R;
import com.ralsadex.ubox.RegisterProfileActivity;
import com.ralsadex.ubox.lib.LibCore;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.HttpHelper;
import com.ralsadex.ubox.utils.MHtppClient;
import com.ralsadex.ubox.utils.TelephonyInfo;
import com.ralsadex.ubox.utils.mUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class GcmRegistration
{

	public static String TAG = GcmRegistration.class.getName();
	private Context mContext;
	private LibCore mCore;
	/**
	 * The token given to registerId; it is sent as gcm_id, compared with the stored id and saved
	 * on success.
	 */
	private String tokenId;
    /**
     * Written by prepareRegistrationData and read by sendRegistrationData, so the first must run
     * before the second.
     */
    private RequestBody postData;
    private String city;
    /**
     * When true, registerId skips the phone-state permission prompt and sendRegistrationData sends
     * even without that permission. A successful reply is also not saved, so the next call sends
     * again.
     */
    private boolean skipPermission = false;

    /**
     * Any exception from the availability check counts as unavailable, so only a SUCCESS result
     * returns true.
     */
    private boolean checkGooglePlayServicesAvailable()
    {
        Debug.e(TAG, "checkGooglePlayServicesAvailable");
        boolean status = false;
        try
        {
            GoogleApiAvailability api = GoogleApiAvailability.getInstance();
            int result = api.isGooglePlayServicesAvailable(mContext);
            if (result == ConnectionResult.SUCCESS)
            {
                status = true;
            }
        }
        catch (Exception e)
        {

        }

        return status;
    }

    /**
     * Entry point: it sets the shared fields and then decides between stopping, asking for
     * permission, sending a registration, prompting for the profile, or pointing the user to
     * GPSActivity.
     */
    public void registerId(Context context, String token, boolean skipPermission)
    {
        Debug.e(TAG, "registerId: " + mUtils.getDeviceManufacture() + " " + mUtils.getDeviceModel());
        this.tokenId = token;
        this.skipPermission = skipPermission;
        mContext = context;
        mCore = new LibCore(context);

        // allowedToRegister is false until a first-run time is stored and is at least 6 hours old,
        // so early calls do nothing.
        if(!allowedToRegister()) {
            Debug.e(TAG, "not allowed to register this time.");
            return;
        }

        // Runtime permissions begin after API 22. Without READ_PHONE_STATE and without the skip
        // flag, the user is sent to PermissionsActivity and nothing else runs in this call.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && !skipPermission)
        {
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED)
            {
                Debug.e(TAG, "open permission activity...");
                Intent i = new Intent(mContext, PermissionsActivity.class);
                String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
                i.putExtra("permissions", permissions);
                i.putExtra("permissions_need", "IMEI");
                // The context may not be an Activity, and starting an activity from a non-Activity
                // context needs NEW_TASK.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i);
                return;
            }
        }


        Debug.e(TAG, "........");
        if (checkGooglePlayServicesAvailable())
        {
        	Debug.e(TAG, "checkGooglePlayServicesAvailable ok.");
        	// An empty result means no stored id, a different app version or a changed token; any
        	// of these triggers a fresh send.
        	String regid = getRegistrationId();

            if (TextUtils.isEmpty(regid))
            {
                prepareAndSendDataRegistration();
            }
            else {
                Debug.i(TAG, "Its been registered: "+regid);
                SharedPreferences prefs = getGcmPreferences();
                boolean isRegistered = prefs.getBoolean("is.registered", false);
                // Even when already registered with this token, devices from the three listed
                // makers keep getting the profile notification until preferences hold
                // is.registered as true.
                if(!isRegistered && (mUtils.getDeviceManufacture().equalsIgnoreCase("RALSADEX") ||
                        mUtils.getDeviceManufacture().equalsIgnoreCase("ELEVATE") ||
                        mUtils.getDeviceManufacture().equalsIgnoreCase("LUNA")
                ) ) {
                        Debug.e(TAG, "open registration dialog");
                        new UpdateInformation().updateLocation(mContext);
                        showNotification(true);
                }
            }
        }
        else
        {
            Debug.e(TAG, "No valid Google Play Services APK found.");

            Intent i = new Intent(mContext, GPSActivity.class);
            // Started from whatever context was passed in, a receiver's too, hence a new task.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(i);
        }
    }

    /**
     * Posts a sound-playing, ongoing notification that opens RegisterProfileActivity with the
     * extra "register". 77799 is used as both the PendingIntent request code and the notification
     * id, so repeated calls update a single notification.
     */
    public void showNotification(boolean register)
    {
        NotificationManager notificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Intent launchIntent = new Intent(mContext, RegisterProfileActivity.class);
        launchIntent.putExtra("register", register);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent;

        // From Android 12 a PendingIntent must declare its mutability, so IMMUTABLE is added
        // there.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            contentIntent = PendingIntent.getActivity(mContext, 77799, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            contentIntent = PendingIntent.getActivity(mContext, 77799, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }


        // From Android 8 a notification is only shown if its channel exists, so the channel is
        // created right before notify. The ringtone is then played directly in addition to the
        // builder's default sound.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {

            String channelId = "UBox-Universal";
            NotificationCompat.Builder notification = new NotificationCompat.Builder(mContext, channelId)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentText("Daftar Garansi Purnajual")
                    .setChannelId(channelId)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setAutoCancel(true)
                    .setOngoing(true)
                    .setContentIntent(contentIntent);

            // High importance lets the notification make sound and pop up on Android 8 and later.
            NotificationChannel channel = new NotificationChannel(channelId, "Garansi Purnajual", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            notificationManager.notify(77799, notification.build());
            Uri notification2 = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(mContext.getApplicationContext(), notification2);
            r.play();

        }
        else
        {
            // Before Android 8 there are no channels, so PRIORITY_HIGH takes the place of the
            // channel's importance.
            android.app.Notification.Builder builder = new android.app.Notification.Builder(mContext);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentText("Daftar Garansi Purnajual");
            builder.setPriority(Notification.PRIORITY_HIGH);
            builder.setDefaults(Notification.DEFAULT_SOUND);
            builder.setAutoCancel(true);
            builder.setOngoing(true);
            builder.setContentIntent(contentIntent);
            Notification notification = builder.build();

            notificationManager.notify(77799, notification);
        }

    }

    /**
     * Returns true only when "first.run" is stored and at least 6 whole hours separate it from
     * now; a missing value or a parse error gives false. Example: stored at 08:00 and now 13:59 is
     * a difference of 5 h 59 min, which is 5 by integer division, so false; at 14:00 it becomes 6,
     * so true.
     */
    private boolean allowedToRegister()
    {
        String dateFirstRunApp;
        // The format uses "HH", a 24-hour field, so 14:00 and 02:00 stay distinct; both the
        // current and stored times go through it.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();

        // Formatting then parsing the current time drops milliseconds and uses the same 24-hour
        // clock as the stored value, so both times are compared on one scale.
        String curDateString = format.format(date);
        try{
            date = format.parse(curDateString);
        }catch (ParseException e){}

        boolean status = false;

        SharedPreferences preferences = getGcmPreferences();
        dateFirstRunApp = preferences.getString("first.run", null);

        if(dateFirstRunApp != null) {
            Debug.e(TAG, dateFirstRunApp+" : "+curDateString);

            try{

                Date d;
                // A colon marks the full date-time form. Otherwise only a date is stored and it
                // reads as midnight, so a date-only value passes from 06:00 that day on.
                if(dateFirstRunApp.contains(":"))
                    d = format.parse(dateFirstRunApp);
                else    {
                    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    d = f.parse(dateFirstRunApp);
                }

                long diff = date.getTime() - d.getTime();
                // Integer division truncates, so partial hours never count toward the 6.
                long difhours = diff / (60 * 60 * 1000);
                status = difhours >= 6;
                Debug.e(TAG, "Diff: "+difhours+" hours");
            }catch(ParseException e) {
                Debug.e(TAG, "compare ex: "+e.getMessage());
            }

        }

        return status;
    }

	/**
	 * Returns the stored id only if it is non-empty, was saved under the current version code and
	 * equals this call's token. Otherwise it returns an empty string, which makes registerId send
	 * again.
	 */
	private String getRegistrationId()
	{
		String registrationId = null;
		final SharedPreferences prefs = getGcmPreferences();
        registrationId = prefs.getString("registration_id", null);
        if (registrationId == null || registrationId.equals(""))
        {
            Debug.i(TAG, "Registration not found.");
            return "";
        }

        // Check if app was updated; if so, it must clear the registration ID
        // since the existing regID is not guaranteed to work with the new
        // app version.
        int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
        int currentVersion = mUtils.getAppVersionCode(mContext);
        if (registeredVersion != currentVersion)
        {
            Debug.i(TAG, "App version changed.");
            return "";
        }

        if(!registrationId.equals(tokenId)) {
            Debug.i(TAG, "token updated.");
            return "";
        }
        return registrationId;
    }

	/**
	 * Saves the token and version code that getRegistrationId checks, plus city, so a later call
	 * with the same token and version skips the send. apply writes to disk asynchronously.
	 */
	private void storeRegistrationId()
	{
        final SharedPreferences prefs = getGcmPreferences();
        Debug.i(TAG, "Saving GCM TOKEN..");
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", tokenId);
        editor.putString("city", city);
        editor.putInt("appVersion", mUtils.getAppVersionCode(mContext));
        editor.apply();
    }

	private SharedPreferences getGcmPreferences()
	{
		return mContext.getSharedPreferences("GCM_DEMO", Context.MODE_PRIVATE);
	}

	/**
	 * Posting to the main looper runs the build-and-send step on the main thread after any work
	 * already queued there.
	 */
	private void prepareAndSendDataRegistration()
	{
        Debug.i(TAG, "prepareAndSendDataRegistration...");
        @SuppressWarnings("MagicNumber")
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                prepareRegistrationData();
                sendRegistrationData();
            }
        });
	}

    /**
     * Telephony fields come from TelephonyInfo only when READ_PHONE_STATE is granted or the device
     * is at API 22 or below. Otherwise they go out as empty strings, so the form always carries
     * the same keys.
     */
    private void prepareRegistrationData()
    {
        Debug.i(TAG, "prepareRegistrationData...");

        FormBody.Builder formBuilder = new FormBody.Builder();

        formBuilder.add("gcm_id", tokenId);
        formBuilder.add("ver_code", String.valueOf(mUtils.getAppVersionCode(mContext)));
        formBuilder.add("ver_name", mUtils.getAppVersion(mContext));
        formBuilder.add("model", mUtils.getDeviceModel());
        formBuilder.add("manufacture", mUtils.getDeviceManufacture());
        formBuilder.add("uuid", mUtils.getUUID(mContext));

        boolean allowedPS = true;
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
        {
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED)
            {
                allowedPS = false;
            }
        }

        if(allowedPS) {
            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(mContext);
            formBuilder.add("imei1", telephonyInfo.getImeiSIM1());
            formBuilder.add("imei2", telephonyInfo.getImeiSIM2());
            formBuilder.add("provider1", telephonyInfo.getOperatorSim1());
            formBuilder.add("provider2", telephonyInfo.getOperatorSim2());
            formBuilder.add("sn1", telephonyInfo.getSn1());
            formBuilder.add("sn2", telephonyInfo.getSn2());
        } else {
            formBuilder.add("imei1", "");
            formBuilder.add("imei2", "");
            formBuilder.add("provider1", "");
            formBuilder.add("provider2", "");
            formBuilder.add("sn1", "");
            formBuilder.add("sn2", "");
        }

        // city is set empty here, and that empty value is what storeRegistrationId later saves.
        city = "";
        formBuilder.add("latlong", "0.0,0.0");
        formBuilder.add("address", "");
        formBuilder.add("post_code", "0");
        formBuilder.add("city", (city==null ? "" : city));
        formBuilder.add("province", "");

        postData = formBuilder.build();
    }

    /**
     * Rechecks the permission, treating any exception from the check as denied, before deciding
     * whether to send.
     */
    private void sendRegistrationData()
    {
        Debug.i(TAG, "sendRegistrationData...");
        boolean allowedPS = true;
        try{
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
            {
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    allowedPS = false;
                }
            }
        }catch(Exception e) {
            Debug.e(TAG, e.getMessage());
            allowedPS = false;
        }

        // Without the permission and without the skip flag, no request is sent; control goes
        // straight to the profile prompt with status false.
        if(allowedPS == false && skipPermission == false) {
            Debug.i(TAG, "no AlowPS and not skipPermission.");
            openRegisterProfileActivity(false);
        } else {
            Debug.e(TAG, "send registration");
            HttpHelper loaderTask = new HttpHelper(mContext, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(String response)
                {
                    Debug.e(TAG, "response: " + response);
                    boolean status = false;
                    try
                    {
                        JSONObject jsonObj = new JSONObject(response);
                        String strStatus = jsonObj.getString("status");
                        // Only a "status" field exactly equal to "OK" counts as success; invalid
                        // JSON or a missing field leaves status false.
                        status = (strStatus.equals("OK"));
                    }
                    catch (Exception e)
                    {
                        Debug.e(TAG, e.getMessage());
                    }

                    // With the skip flag set, success is not saved, so getRegistrationId still
                    // returns empty next time and the data is sent again.
                    if (status && skipPermission == false)
                    {
                        storeRegistrationId();
                    }

                    // Success and failure both end in the profile prompt; only the register extra
                    // differs.
                    onRegisterDone(status);
                }

                @Override
                public void onFailed(String errorMsg)
                {
                    Debug.e(TAG, "register failed: " + errorMsg);
                    onRegisterDone(false);
                }
            });

            // postData must already be built by prepareRegistrationData; the endpoint comes from
            // LibCore under key 102.
            loaderTask.run(mCore.getApiUrl(102), postData);
        }

    }

    /**
     * Posts the prompt to the main looper, so it runs on the main thread whichever thread delivers
     * the callback.
     */
    private void onRegisterDone(final boolean regStatus) {
        if(mContext == null)
            return;

        android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run()
            {
                openRegisterProfileActivity(regStatus);
            }
        });
    }

    /**
     * Only for the three listed device makers, and only while is.registered is false, this
     * refreshes location through UpdateInformation and shows the notification with regStatus as
     * its register extra.
     */
    private void openRegisterProfileActivity(boolean regStatus) {
        SharedPreferences prefs = getGcmPreferences();
        boolean isRegistered = prefs.getBoolean("is.registered", false);
        if(!isRegistered && (mUtils.getDeviceManufacture().equalsIgnoreCase("RALSADEX") ||
                mUtils.getDeviceManufacture().equalsIgnoreCase("ELEVATE") ||
                mUtils.getDeviceManufacture().equalsIgnoreCase("LUNA")
        ) ) {
            Debug.e(TAG, "open registration dialog");
            new UpdateInformation().updateLocation(mContext);
            showNotification(regStatus);
        }
    }

    /**
     * Looks up a "lat,long" string with the Google geocoding service and returns four slots:
     * formatted address, postal code, level-2 area and level-1 area. A slot that is not found
     * stays null, and on any error or an empty reply the slots filled so far are returned.
     */
    @SuppressWarnings("MagicNumber")
    private String[] getAddress(String latLong)
    {
        String[] address = new String[4];
        String url = "https://maps.googleapis.com/maps/api/geocode/json?latlng="+latLong+"&sensor=false";
        String response = new MHtppClient().getJsonResponse(url);
        if(response != null) {
            try {
                JSONObject json = new JSONObject(response);
                String status = json.getString("status");
                if(status.equalsIgnoreCase("ok")) {
                    JSONArray results = json.getJSONArray("results");
                    if(results != null && results.length() > 0) {
                        JSONObject firstObj = results.getJSONObject(0);
                        if(!firstObj.isNull("formatted_address")) {
                            address[0] = firstObj.getString("formatted_address");
                        }

                        if(!firstObj.isNull("address_components")) {
                            JSONArray addressComponents = firstObj.getJSONArray("address_components");

                            for(int i = 0; i < addressComponents.length(); i++) {
                                JSONObject c = addressComponents.getJSONObject(i);
                                // The types array is matched on its JSON text, and a later
                                // component with a matching type overwrites an earlier one in the
                                // same slot.
                                if(c.getJSONArray("types").toString().contains( "postal_code" ))
                                    address[1] = c.getString("long_name");

                                if(c.getJSONArray("types").toString().contains( "administrative_area_level_2" ))
                                    address[2] = c.getString("long_name");

                                if(c.getJSONArray("types").toString().contains( "administrative_area_level_1" ))
                                    address[3] = c.getString("long_name");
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
        return address;
    }

}
