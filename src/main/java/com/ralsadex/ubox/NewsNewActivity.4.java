package com.ralsadex.ubox;
import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.ralsadex.ubox.db.DatabaseHandler;
import com.ralsadex.ubox.gcm.OnBootReceiver;
import com.ralsadex.ubox.lib.LibCore;
import com.ralsadex.ubox.model.AstrologyCategoryNewModel;
import com.ralsadex.ubox.model.LivescoreCategoryNewModel;
import com.ralsadex.ubox.model.NewsCategoryNewModel;
import com.ralsadex.ubox.model.VideoCategoryNewModel;
import com.ralsadex.ubox.parser.NewsParser;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.HttpHelper;
import com.ralsadex.ubox.utils.TelephonyInfo;
import com.ralsadex.ubox.utils.mUtils;
import com.google.android.material.tabs.TabLayout;
import java.math.BigInteger;
import java.util.List;
import net.glib.view.GTextView;

import okhttp3.FormBody;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsNewActivity extends BaseActivity {
    private DatabaseHandler db;

    private HttpHelper HHCategoryLivescore;

    private void loadingCategoryLivescore2(){
        try {
            nCategoriesLivescore = db.getCategoryLivescoreList("1");
            JSONObject postdata = new JSONObject();
            postdata.put("app_id", getPackageName());
            if (nCategoriesLivescore == null){
                postdata.put("categorylist","");
            } else {
                // Builds a pipe-joined list of stored names, e.g. "A", "B", "C" gives "A|B|C". A
                // null list sends an empty string, as does an empty list.
                String categorylist = "";
                for (int i = 0; i < nCategoriesLivescore.size(); i++) {
                    LivescoreCategoryNewModel m = nCategoriesLivescore.get(i);
                    // The first name is taken as is; later ones get a leading separator. A name
                    // that is itself empty leaves the list empty, so the next name also goes in
                    // without a separator.
                    if (categorylist.equalsIgnoreCase("")){
                        categorylist = m.getName();
                    } else {
                        categorylist += "|" + m.getName();
                    }
                }
                postdata.put("categorylist", categorylist);
            }
            // Only one livescore category request is kept live; a previous call is stopped before
            // a new helper replaces it, so a late reply cannot rebuild tabs twice.
            if (HHCategoryLivescore != null) {
                HHCategoryLivescore.stopCall();
            }
            HHCategoryLivescore = new HttpHelper(mContext, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(final String jsonString) {
                    // The response arrives off the UI thread, and the tab and database changes
                    // below must run on the main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // An empty JSON array means the server sent no categories; the stored
                            // list and current tabs are kept rather than wiped.
                            if (!jsonString.equalsIgnoreCase("[]")){
                                // Order matters: stored categories are cleared and tabs removed
                                // before parsing, so setCategoryLivescore rebuilds only from the
                                // freshly parsed rows.
                                db.clearCatergoryLivescore();
                                tabLayLivescore.removeAllTabs();
                                NewsParser.parseCategoryLivescore(mContext, jsonString);
                                setCategoryLivescore();
                            }
                        }
                    });

                }
                @Override
                public void onFailed(String result) {
                    Debug.e(TAG, "loadingCategoryLivescore2 onFailed " + result.toString());
                }
            });
            HHCategoryLivescore.setTimeout(60);
            HHCategoryLivescore.run(mCore.getApiUrl(160), 1, postdata);
        } catch (JSONException e){
            Debug.e(TAG, "loadingCategoryLivescore2 JSONException " + e.toString());
        } catch (Exception e){
            Debug.e(TAG, "loadingCategoryLivescore2 Exception " + e.toString());
        }
    }

    // assigned in the class's static initializer
    public static final String TAG;
    private List<NewsCategoryNewModel> nCategories;
    private List<VideoCategoryNewModel> nCategoriesVideo;
    private List<LivescoreCategoryNewModel> nCategoriesLivescore;
    private List<AstrologyCategoryNewModel> nCategoriesAstrology;
    private TabLayout tabLay, tabLayAstrology, tabLayVideo, tabLayLivescore;
    private DrawerLayout  drawer;

    private void setCategoryNews() {
        nCategories = db.getCategoryNewsList("1");
        // A null or empty list leaves existing tabs and the pager untouched. Names containing
        // ".png" get an image tab from the selected icon, others a text tab, and the tab position
        // is the list index.
        if (nCategories != null && nCategories.size() > 0) {
            tabLay.removeAllTabs();
            for (int i = 0; i < nCategories.size(); i++) {
                NewsCategoryNewModel m = nCategories.get(i);
                if (m.getIcon().indexOf(".png") == -1) {
                    tabLay.addTab(tabLay.newTab().setCustomView(createTabTextView(m.getIcon(), R.color.grey_hard, i)));
                } else {
                    tabLay.addTab(tabLay.newTab().setCustomView(createTabImageView(m.getIcon_sel(), i)));
                }
            }
            viewPagerInitialize();
        }
    }

    private void setCategoryAstrology() {
        nCategoriesAstrology = db.getCategoryAstrologyList("1");
        if (nCategoriesAstrology != null && nCategoriesAstrology.size() > 0) {
            tabLayAstrology.removeAllTabs();
            for (int i = 0; i < nCategoriesAstrology.size(); i++) {
                AstrologyCategoryNewModel m = nCategoriesAstrology.get(i);
                if (m.getIcon().indexOf(".png") == -1) {
                    tabLayAstrology.addTab(tabLayAstrology.newTab().setCustomView(createTabTextView(m.getIcon(), R.color.grey_hard, i)));
                } else {
                    tabLayAstrology.addTab(tabLayAstrology.newTab().setCustomView(createTabImageView(m.getIcon_sel(), i)));
                }
            }
            viewPagerAstrologyInitialize();
        }
    }

    private void setCategoryVideo() {
        nCategoriesVideo = db.getCategoryVideoList("1");
        if (nCategoriesVideo != null && nCategoriesVideo.size() > 0) {
            tabLayVideo.removeAllTabs();
            for (int i = 0; i < nCategoriesVideo.size(); i++) {
                VideoCategoryNewModel m = nCategoriesVideo.get(i);
                if (m.getIcon().indexOf(".png") == -1) {
                    tabLayVideo.addTab(tabLayVideo.newTab().setCustomView(createTabTextView(m.getIcon(), R.color.grey_hard, i)));
                } else {
                    tabLayVideo.addTab(tabLayVideo.newTab().setCustomView(createTabImageView(m.getIcon_sel(), i)));
                }
            }
            viewPagerVideoInitialize();
        }
    }

    private void setCategoryLivescore() {
        nCategoriesLivescore = db.getCategoryLivescoreList("1");
        if (nCategoriesLivescore != null && nCategoriesLivescore.size() > 0) {
            tabLayLivescore.removeAllTabs();
            for (int i = 0; i < nCategoriesLivescore.size(); i++) {
                LivescoreCategoryNewModel m = nCategoriesLivescore.get(i);
                if (m.getIcon().indexOf(".png") == -1) {
                    tabLayLivescore.addTab(tabLayLivescore.newTab().setCustomView(createTabTextView(m.getIcon(), R.color.grey_hard, i)));
                } else {
                    tabLayLivescore.addTab(tabLayLivescore.newTab().setCustomView(createTabImageView(m.getIcon_sel(), i)));
                }
            }
            viewPagerLivescoreInitialize();
        }
    }

    private void sentSpeedTestUpdate(Context context, boolean isDownload, BigInteger speed){
        FormBody.Builder b = new FormBody.Builder();

        b.add("ver_code", String.valueOf(mUtils.getAppVersionCode(mContext)));
        b.add("ver_name", mUtils.getAppVersion(mContext));
        b.add("model", mUtils.getDeviceModel());
        b.add("manufacture", mUtils.getDeviceManufacture());
        b.add("uuid", mUtils.getUUID(mContext));
        boolean permissionIsGranted = true;
        // Runtime permission checks apply from API 23; on older versions READ_PHONE_STATE is
        // granted at install, so the flag stays true.
        if (Build.VERSION.SDK_INT > 22) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionIsGranted = false;
            }
        }

        if (permissionIsGranted){
            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(context);
            b.add("imei1", telephonyInfo.getImeiSIM1());
            b.add("imei2", telephonyInfo.getImeiSIM2());
            b.add("provider1", telephonyInfo.getOperatorSim1());
            b.add("provider2", telephonyInfo.getOperatorSim2());
            b.add("sn1", telephonyInfo.getSn1());
            b.add("sn2", telephonyInfo.getSn2());
        } else {
            b.add("imei1", "");
            b.add("imei2", "");
            b.add("provider1", "");
            b.add("provider2", "");
            b.add("sn1", "");
            b.add("sn2", "");
        }

        // Exactly one of dSpeed or uSpeed is sent, chosen by the direction of the measured speed.
        if (isDownload){
            b.add("dSpeed", String.valueOf(speed));
        } else {
            b.add("uSpeed", String.valueOf(speed));
        }

        FormBody rb = b.build();
        LibCore core = new LibCore(context);

        // Fire-and-forget request: no listener, so the result and any failure are ignored.
        HttpHelper hh = new HttpHelper(context, null);
        hh.run(core.getApiUrl(126), rb);
    }

    private void showPermissionDialog(){
        LayoutInflater li = getLayoutInflater();
        View view = li.inflate(R.layout.dialog_confirmation, null);

        GTextView tvTitle = view.findViewById(R.id.title);
        GTextView tvMessage = view.findViewById(R.id.message);
        ImageView imgLogo = view.findViewById(R.id.logo);

        String title = getString(R.string.ubox_pre_registration_title);
        String content = getString(R.string.ubo_pre_registration_desc);
        if (mUtils.isInstalledFromPS(getApplicationInfo())){
            title = getString(R.string.ubo_ps_registration_title);
            content = getString(R.string.ubo_ps_registration_desc);
            imgLogo.setImageResource(R.mipmap.ic_launcher);
        }

        tvTitle.setText(title);
        tvMessage.setText(content);

        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setView(view).setCancelable(false)
                .setPositiveButton(R.string.button_next, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        openPermissionActivity();
                    }
                }).setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
        b.show();
    }

    private void openPermissionActivity(){
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Opens this app's own details page in system settings, where a permanently denied
        // permission can still be granted.
        i.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(i);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Request code 1205 handles the phone state request. The settings dialog is shown only
            // when the permission is still denied and the system will no longer show its own
            // rationale, meaning the user chose not to be asked again.
            case 1205: {
                // An empty result array means the request was interrupted, so nothing is shown.
                if (grantResults.length > 0) {
                    int readPhonePermission = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE);
                    if (readPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                            showPermissionDialog();
                        }
                    }
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    private void addPermission(List<String> permissionsList, String permission) {
        // Only permissions not yet granted are added, so the list can be passed straight to a
        // request without duplicates of granted ones.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
        }
    }

    protected void loadUserName(){
        final SharedPreferences prefs = getSharedPreferences("GCM_DEMO", Context.MODE_PRIVATE);
        final GTextView menuRegister = findViewById(R.id.menuRegister);
        String cap = prefs.getString("reg.name", getResources().getString(R.string.register));
        menuRegister.setText(cap);
        menuRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Registration and profile screens are reachable only on the three listed
                // manufacturers; on other devices the tap does nothing.
                if (mUtils.getDeviceManufacture().equalsIgnoreCase("RALSADEX") || mUtils.getDeviceManufacture().equalsIgnoreCase("ELEVATE") || mUtils.getDeviceManufacture().equalsIgnoreCase("LUNA")) {
                    drawer.closeDrawers();
                    // The label still equal to the default register text means no name was saved
                    // yet, so registration opens; otherwise the profile opens.
                    if (menuRegister.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.register))) {
                        Debug.e(TAG, "open registration dialog");
                        Intent intent = new Intent(mContext, RegisterProfileActivity.class);
                        // Passes whether the device was already registered, defaulting to false
                        // when the key is absent.
                        intent.putExtra("register", prefs.getBoolean("is.registered", false));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, ProfileActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

    }

    public void showNotification(){
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        String CHANNEL_ID = "UBox-Universal";
        Intent intent = new Intent(mContext, RegisterProfileActivity.class);
        intent.putExtra("register", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent pendingIntent;
        // Android 12 and later require a mutability flag; request code 77799 matches the
        // notification id so repeated calls update one entry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(mContext, 77799,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(mContext, 77799, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        Notification notification;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentText("Daftar Garansi Purnajual")
                    .setChannelId(CHANNEL_ID)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setAutoCancel(true)
                    .setOngoing(true)
                    .setContentIntent(pendingIntent)
                    .build();
            // On Android 8 and later a notification is only shown on an existing channel; creating
            // the channel again with the same id is harmless.
            NotificationChannel notificationChannel=new NotificationChannel(CHANNEL_ID,"Garansi Purnajual", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            notificationManager.notify(77799, notification);

            // The default notification sound is also played by hand here, in addition to the
            // DEFAULT_SOUND set on the notification.
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(mContext.getApplicationContext(), uri);
            r.play();
        } else {
            notification = new Notification.Builder(mContext)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentText("Daftar Garansi Purnajual")
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setAutoCancel(true)
                    .setOngoing(true)
                    .setContentIntent(pendingIntent)
                    .build();
            notificationManager.notify(77799, notification);
        }
    }

    private void manageAlarm(int nextDayRegistration){
        // The log shows the delay in whole hours, e.g. 90000 seconds logs 25.
        Debug.e(TAG, "manage alarm for " + (nextDayRegistration / 60 / 60));
        Intent intent = new Intent(getApplicationContext(), OnBootReceiver.class);
        intent.putExtra("ubox.ealarm", true);
        PendingIntent pIntent;
        // From Android 12 on, a PendingIntent must state its mutability explicitly or creation
        // throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pIntent = PendingIntent.getBroadcast(getApplicationContext(), 1085, intent, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_MUTABLE);
        } else {
            pIntent = PendingIntent.getBroadcast(getApplicationContext(), 1085, intent, 0);
        }

        AlarmManager alarm = (AlarmManager) getSystemService(Application.ALARM_SERVICE);
        if (alarm != null) {
            // Any alarm already set for the same broadcast is cancelled first, so only one pending
            // alarm with request code 1085 exists at a time.
            alarm.cancel(pIntent);
            // The delay is in seconds and is multiplied to milliseconds in int arithmetic, so
            // values above about 2,147,483 seconds (roughly 24 days) overflow before the addition.
            alarm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (nextDayRegistration * 1000), pIntent);
        }
    }

    private void checkUpdate(){
        HttpHelper h = new HttpHelper(mContext, new HttpHelper.HttpListener() {
            @Override
            public void onResponse(String result) {
                // Empty or null responses are ignored; a parse failure or missing field is caught
                // and logged below.
                if (result != null && !result.isEmpty()) {
                    if (mContext != null) {
                        try {
                            JSONObject jo = new JSONObject(result);

                            SharedPreferences.Editor editor = mPrefs.edit();
                            if (!jo.isNull("welcome_title")) {
                                editor.putString("provider.welcome.title", jo.getString("welcome_title"));
                            }

                            if (!jo.isNull("welcome_xl")) {
                                editor.putString("provider.welcome.xl", jo.getString("welcome_xl"));
                            }

                            if (!jo.isNull("welcome_noxl")) {
                                editor.putString("provider.welcome.noxl", jo.getString("welcome_noxl"));
                            }

                            // Welcome texts are saved before the version check, so they persist
                            // even if that check throws.
                            editor.apply();

                            if (!jo.isNull("version")) {
                                // The version arrives as a string and must parse as an integer;
                                // otherwise the exception is caught below.
                                int version = Integer.parseInt(jo.getString("version"));
                                // The update dialog appears only when the server version code is
                                // strictly greater than the installed one; a cancelable value of
                                // "1" lets the user dismiss it.
                                if (version > mUtils.getAppVersionCode(mContext)) {
                                    if (jo.getString("cancelable").equalsIgnoreCase("1")) {
                                        openUpdateDialogOnThread(true, jo.getString("whatsupdate"));
                                    } else {
                                        openUpdateDialogOnThread(false, jo.getString("whatsupdate"));
                                    }
                                }
                            }

                        } catch (Exception e) {
                            Debug.e(TAG, "checkUpdate Exception : " + e.getMessage());
                        }
                    }

                }
            }

            @Override
            public void onFailed(String msg) {

            }
        });
        h.run(mCore.getApiUrl(101), 1, null);
    }

    /**
     * check property from IMEI
     */
    private void checkImeiProperty(){
        FormBody.Builder b = new FormBody.Builder();
        b.add("ver_code", String.valueOf(mUtils.getAppVersionCode(mContext)));
        b.add("ver_name", mUtils.getAppVersion(mContext));
        b.add("model", mUtils.getDeviceModel());
        b.add("manufacture", mUtils.getDeviceManufacture());
        b.add("uuid", mUtils.getUUID(mContext));
        boolean permissionIsGranted = true;
        if (Build.VERSION.SDK_INT > 22) {
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionIsGranted = false;
            }
        }

        if (permissionIsGranted){
            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(getApplicationContext());
            b.add("imei1", telephonyInfo.getImeiSIM1());
            b.add("imei2", telephonyInfo.getImeiSIM2());
            b.add("provider1", telephonyInfo.getOperatorSim1());
            b.add("provider2", telephonyInfo.getOperatorSim2());
            b.add("sn1", telephonyInfo.getSn1());
            b.add("sn2", telephonyInfo.getSn2());
        } else {
            b.add("imei1", "");
            b.add("imei2", "");
            b.add("provider1", "");
            b.add("provider2", "");
            b.add("sn1", "");
            b.add("sn2", "");
        }
        FormBody rb = b.build();
        HttpHelper h = new HttpHelper(mContext, new HttpHelper.HttpListener() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jo = new JSONObject(result);
                    // Only a result code of 200 with a data object is used; any other reply is
                    // silently dropped.
                    if (!jo.isNull("result") && jo.getInt("result") == 200 && !jo.isNull("data")) {
                        JSONObject joData = jo.getJSONObject("data");
                        onCheckImeiPropertyDone(joData.getInt("property"), joData.getString("property_str"));
                    }
                } catch (Exception e){
                    Debug.e(TAG, e.getMessage());
                }
            }

            @Override
            public void onFailed(String msg) {

            }
        });
        h.run(mCore.getApiUrl(132), rb);
    }

    private void onCheckImeiPropertyDone(int property, String corporateName) {
        // Property values are stored before the UI refresh, since showHideCorporateProperty reads
        // them back from preferences.
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt("dev.property", property);
        editor.putString("dev.property.str", corporateName);
        editor.apply();
        if (mContext != null) {
            // Called from the network callback, so the view update is posted to the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showHideCorporateProperty();
                }
            });
        }
    }

    private void showHideCorporateProperty(){
        GTextView v = findViewById(R.id.textCorporateProperty);
        // Only property 2 shows the label; the stored name replaces the text only when it is not
        // empty.
        if (mPrefs.getInt("dev.property", 0) == 2){
            v.setVisibility(View.VISIBLE);
            if (!mPrefs.getString("dev.property.str", "").isEmpty()){
                v.setText(mPrefs.getString("dev.property.str",""));
            }
        } else {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * May be called from a network thread; the dialog itself is opened on the main looper.
     */
    private void openUpdateDialogOnThread(final boolean cancelable, final String msg){
        if (mContext != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    openUpdateDialog(cancelable, msg);
                }
            });
        }
    }

}
