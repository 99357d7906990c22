/*
 * Runs the app's main screen: a drawer-based activity that downloads a catalogue of APK entries,
 * caches it in a local database and shows one thumbnail row per category, with swipe-to-refresh to
 * reload it. When it is the home activity, onCreate also records the first-run time, clears a
 * storage folder, stores a phone identifier, schedules an OnBootReceiver alarm, asks the server
 * for update info, a device property and drawer-menu visibility, and requests runtime permissions.
 * Each network reply arrives through an HttpHelper listener, and any UI change it causes is posted
 * to the main looper. Item loading runs on a worker thread that fills itemsCategory and then posts
 * back to rebuild layContent. An INTENT_PROFILE broadcast refreshes the drawer's register/profile
 * entry; that receiver is registered in onCreate and removed in onDestroy.
 */
package com.ralsadex.ubox;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralsadex.ubox.adapter.ImageAdapter;
import com.ralsadex.ubox.db.DatabaseHandler;
import com.ralsadex.ubox.gcm.OnBootReceiver;
import com.ralsadex.ubox.model.ApkModel;
import com.ralsadex.ubox.model.MenuModel;
import com.ralsadex.ubox.netspeed.settings.NetspeedActivity;
import com.ralsadex.ubox.parser.ApkParser;
import com.ralsadex.ubox.parser.MenuParser;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.HttpHelper;
import com.ralsadex.ubox.utils.MHtppClient;
import com.ralsadex.ubox.utils.TelephonyInfo;
import com.ralsadex.ubox.utils.mUtils;

import java.io.File;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.glib.view.GGridView;
import net.glib.view.GTextView;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * mPrefs, mContext, mCore, getToolbar, setPageTitle and isHomeActivity are not declared here, so
 * they come from the superclass chain; the home-only steps in onCreate depend on
 * isHomeActivity(TAG).
 */
public class AppsActivity extends BaseActivity {
    public static final String TAG = "AppsActivity";
    /**
     * Request code passed to requestPermissions in onCreate; onRequestPermissionsResult handles
     * only this code and hands every other code to super.
     */
    public static final int PERMISSION_CODE = 1205;
    /**
     * Broadcast action that makes the activity re-read the stored user name into the drawer's
     * register/profile entry.
     */
    public static final String INTENT_PROFILE = "intent.profile";

    private DrawerLayout drawer;
    /**
     * Number of items fetched per category row, and the count a category must exceed before its
     * "more" link shows; defineThumbWidth resets it to 3 on phones and 5 on tablets.
     */
    private int displayNum = 3;
    /**
     * Grid column count, set only by defineThumbWidth, so it stays 0 until onCreate has called
     * that.
     */
    private int colNum;
    private int mImageThumbSize;
    private int mImageThumbSpacing;
    private int mPadding;
    private SwipeRefreshLayout swipeContainer;
    private LinearLayout layContent;
    private LinearLayout layEmpty;
    /**
     * Category names, written by the loader thread in loadItems and read on the main thread after
     * the handler post; null or empty makes the empty layout show.
     */
    private List<String> itemsCategory;
    private boolean mToolBarNavigationListenerIsRegistered = false;
    /**
     * Set by the first back press on the home screen and cleared 2000 ms later, so only a second
     * press inside that window finishes the activity.
     */
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * Counts taps on the header menu icon; the fifth tap opens PromotorActivity and resets it to
     * 0.
     */
    private int promotorAccessCount = 0;
    /**
     * Stays null until checkMenu gets a parsed reply; updateMenuItem and the news item read it.
     */
    private List<MenuModel> mMenuList;
    private SharedPreferences sharedpreferencesBanner;

    /**
     * Registered in onCreate for INTENT_PROFILE and unregistered in onDestroy, so it only updates
     * the drawer while this activity exists.
     */
    private BroadcastReceiver profileRegistered = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadUserName();
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setPageTitle(getResources().getString(R.string.ubox_apps));

        // Holds the "appdestroy" flag that onResume clears and onDestroy sets.
        sharedpreferencesBanner = getSharedPreferences("uboxnotiflistener", Context.MODE_MULTI_PROCESS);
        drawer = findViewById(R.id.drawer);
        drawer.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, getToolbar(), R.string.none, R.string.none);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // On the home screen the drawer is swipeable with the hamburger icon; elsewhere it is
        // locked shut and the toolbar icon acts as back.
        if(isHomeActivity(TAG)) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            toggle.setDrawerIndicatorEnabled(true);
            toggle.setToolbarNavigationClickListener(null);
            mToolBarNavigationListenerIsRegistered = false;
        }else{
            // With the drawer indicator disabled, the navigation click listener below is the only
            // thing the toolbar icon does.
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            toggle.setDrawerIndicatorEnabled(false);
            if (!mToolBarNavigationListenerIsRegistered) {
                toggle.setToolbarNavigationClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        onBackPressed();
                    }
                });

                mToolBarNavigationListenerIsRegistered = true;
            }
        }

        swipeContainer = findViewById(R.id.swipeContainer);
        // A pull-to-refresh always forces a network reload, unlike a load that could reuse the
        // cached database.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadItems(true);
            }
        });
        swipeContainer.setColorSchemeResources(R.color.blue_light, R.color.green_light, R.color.orange_light, R.color.red_light);

        layContent = findViewById(R.id.layContent);
        layEmpty = findViewById(R.id.layEmpty);

        // Spacing and padding must be set before defineThumbWidth, which subtracts them from the
        // screen width.
        mImageThumbSpacing = getResources().getDimensionPixelSize(R.dimen.padding_small);
        mPadding = getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin)*2;
        // defineThumbWidth also sets colNum and displayNum as a side effect, so it must run before
        // addItemsLayout builds any row.
        mImageThumbSize = defineThumbWidth();
        // Posted so the spinner is turned on once the view is attached, then the first load forces
        // a network fetch.
        swipeContainer.post(new Runnable() {
            @Override
            public void run() {
                swipeContainer.setRefreshing(true);
                loadItems(true);
            }
        });

        //register broadcast receiver
        registerReceiver(profileRegistered, new IntentFilter(INTENT_PROFILE));

        // Everything below runs only when this activity is the home screen, including the drawer
        // menu, alarm, server checks and permission requests.
        if(isHomeActivity(TAG)) {

            initializeMenuButton();
            loadUserName();

            // The format/parse round trip drops milliseconds from the stored moment.
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            // The "now" value is built before the check so the stored string uses the same format
            // the parse step expects.
            Date dateNow = new Date();
            String firstRun = sdf.format(dateNow);
            try {
                dateNow = sdf.parse(firstRun);
            } catch (ParseException e) {
            }

            //remember first run
            String existingFirstRunDate = mPrefs.getString("first.run", null);
            // Only the first run writes the key; later launches keep the original value.
            if (existingFirstRunDate == null) {
                SharedPreferences.Editor editor = mPrefs.edit();
                editor.putString("first.run", sdf.format(dateNow));
                editor.apply();
            }

            // Runs on its own thread so file I/O stays off the UI thread; the folder is created if
            // missing and then emptied.
            Thread tDel = new Thread(new Runnable() {
                public void run() {
                    // deleting the apk file from storage to make a clean place
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.ecapps");
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    // delete the file
                    File[] files = file.listFiles();
                    // listFiles returns null when the path is not a readable directory, so the
                    // check avoids a NullPointerException; File.delete removes files and empty
                    // folders only, so non-empty subfolders remain.
                    if (files != null && files.length > 0) {
                        for (File f : files) {
                            f.delete();
                        }
                    }
                }
            });
            tDel.start();

            // IMEI SIM 1
            String originalImei1 = "";
            //=======START GET IMEI=========

            if (mPrefs.getString("imei", "").isEmpty()) {
                // From API 23 the phone-state permission is a runtime grant; without it the read
                // is skipped and, because the stored value stays empty, the next home launch tries
                // again.
                boolean requestIMEI = true;
                if (Build.VERSION.SDK_INT > 22) {//check if sdk version has to the latest .
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        requestIMEI = false;
                    }
                }

                // Whatever getImeiSIM1 returns is stored as is; an empty result also leads to a
                // retry on a later launch.
                if (requestIMEI) {
                    TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(getApplicationContext());
                    originalImei1 = telephonyInfo.getImeiSIM1();

                    SharedPreferences.Editor editor = mPrefs.edit();
                    editor.putString("imei", originalImei1);
                    editor.apply();
                }
            }

            //=======END GET IMEI===========

            String registrationId = mPrefs.getString("registration_id", null);
            // Interval in seconds picks the next alarm: 24 hours when a registration id exists and
            // is.registered is true, 10 hours when the id exists but is.registered is false, 4
            // hours when there is no id.
            if (registrationId != null && !registrationId.equals("")) {
                //check if registration success
                if (mPrefs.getBoolean("is.registered", false)) {
                    manageAlarm(24 * 60 * 60);
                } else {
                    manageAlarm(10 * 60 * 60);
                }
            } else {
                manageAlarm(4 * 60 * 60);
            }

            //check for update
            checkUpdate();

            checkImeiProperty();

            // Only permissions not yet granted are requested; when all three are granted the list
            // is empty and no prompt appears.
            if (Build.VERSION.SDK_INT > 22) {
                List<String> permission = new ArrayList<>();
                addPermission(permission, Manifest.permission.READ_PHONE_STATE);
                addPermission(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                addPermission(permission, Manifest.permission.SEND_SMS);

                if (permission.size() > 0) {
                    Debug.e(TAG, "requestPermissions...");
                    String[] permissions = permission.toArray(new String[permission.size()]);
                    requestPermissions(permissions, PERMISSION_CODE);
                }
            }
        }
    }

    /**
     * Shown when the phone-state permission is still denied and the system will not prompt again;
     * it sends the user to the app's settings page instead.
     */
    private void showPermissionDialog(){
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_confirmation, null);

        GTextView title = dialogView.findViewById(R.id.title);
        GTextView message = dialogView.findViewById(R.id.message);
        ImageView logo = dialogView.findViewById(R.id.logo);

        String desc = getString(R.string.ubox_pre_registration_title);
        String detail = getString(R.string.ubo_pre_registration_desc);
        // Title, text and logo switch to a second set when mUtils.isInstalledFromPS reports true
        // for this app's ApplicationInfo.
        if(mUtils.isInstalledFromPS(getApplicationInfo())) {
            desc = getString(R.string.ubo_ps_registration_title);
            detail = getString(R.string.ubo_ps_registration_desc);
            logo.setImageResource(R.mipmap.ic_launcher);
        }

        title.setText(desc);
        message.setText(detail);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so only the two buttons close it; "cancel" just dismisses with no other
        // effect.
        builder.setView(dialogView)
                .setCancelable(false)
                .setPositiveButton(R.string.button_next, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        openPermissionActivity();
                    }
                })
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });

        builder.show();
    }

    private void openPermissionActivity(){
        // Opens the system's details page for this package, where permissions can be granted by
        // hand; NEW_TASK lets it start as its own task.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_CODE:
                // An empty grantResults means the request was interrupted, so nothing is done;
                // otherwise the dialog appears only when phone-state is denied and no rationale
                // would be shown.
                if (grantResults.length > 0) {
                    if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                            && !shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                        showPermissionDialog();
                    }
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Appends the permission only when it is not yet granted, so the caller's list ends up holding
     * just the missing ones.
     */
    private void addPermission(List<String> permission, String permissionType){
        if(ActivityCompat.checkSelfPermission(getApplicationContext(), permissionType)!= PackageManager.PERMISSION_GRANTED)
            permission.add(permissionType);
    }

    /**
     * Reads the name from the "GCM_DEMO" preferences, defaulting to the register label; the click
     * handler tells the two states apart by comparing the shown text with that label.
     */
    protected void loadUserName(){
        final SharedPreferences prefs = getSharedPreferences("GCM_DEMO", MODE_PRIVATE);
        final GTextView menuRegister = (GTextView) findViewById(R.id.menuRegister);
        menuRegister.setText(prefs.getString("reg.name", getResources().getString(R.string.register)));
        menuRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawers();
                // Trimmed, case-insensitive match: a label still equal to the register text opens
                // registration, passing the stored is.registered flag; any other text means a
                // saved name and opens the profile.
                if(menuRegister.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.register))){
                    Debug.e(TAG, "open registration dialog");
                    final Intent intent = new Intent(mContext, RegisterProfileActivity.class);
                    intent.putExtra("register", prefs.getBoolean("is.registered", false));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }else {
                    final Intent intent = new Intent(mContext, ProfileActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * interval is in seconds; 24*60*60 = 86400 gives 86,400,000 ms, well inside int range, and the
     * log shows it divided into hours.
     */
    private void manageAlarm(int interval){
        Debug.e(TAG, "manage alarm for "+interval/60/60);
        Intent local = new Intent(getApplicationContext(), OnBootReceiver.class);
        local.putExtra("ubox.ealarm", true);
        PendingIntent pi;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // FLAG_IMMUTABLE is used from API 31 on, where a mutability flag is mandatory; older
            // versions pass 0.
            pi = PendingIntent.getBroadcast(getApplicationContext(), 1085, local, PendingIntent.FLAG_IMMUTABLE);
        }else{
            pi = PendingIntent.getBroadcast(getApplicationContext(), 1085, local, 0);
        }

        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            // The same request code and intent identify the same PendingIntent, so cancel removes
            // any earlier alarm and only one pending one-shot alarm remains.
            am.cancel(pi);
            am.set(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis()
                            + (1000 * interval), pi);
        }
    }

    /**
     * Caches welcome strings from the reply and offers an update when the server's version number
     * is higher than the installed version code.
     */
    private void checkUpdate(){
        HttpHelper.HttpListener httpListener = new HttpHelper.HttpListener() {
            @Override
            public void onResponse(String response) {
                if (response != null && !response.isEmpty() && mContext != null) {
                    try {
                        JSONObject jsonParam = new JSONObject(response);

                        SharedPreferences.Editor editor = mPrefs.edit();
                        // Each welcome key is written only when present and not JSON null, so
                        // missing keys keep the values stored earlier.
                        if (!jsonParam.isNull("welcome_title")) {
                            editor.putString("provider.welcome.title", jsonParam.getString("welcome_title"));
                        }
                        if (!jsonParam.isNull("welcome_xl")) {
                            editor.putString("provider.welcome.xl", jsonParam.getString("welcome_xl"));
                        }
                        if (!jsonParam.isNull("welcome_noxl")) {
                            editor.putString("provider.welcome.noxl", jsonParam.getString("welcome_noxl"));
                        }
                        editor.apply();

                        if (!jsonParam.isNull("version")) {
                            // The version arrives as a string; a non-numeric value throws
                            // NumberFormatException, which the catch below logs, and no dialog is
                            // shown.
                            if (Integer.parseInt(jsonParam.getString("version")) > mUtils.getAppVersionCode(mContext)) {
                                // The dialog is posted to the main looper so it is built on the UI
                                // thread whichever thread this callback runs on.
                                openUpdateDialogOnThread();
                            }
                        }
                    } catch (Exception e) {
                        Debug.e(TAG, "checkUpdate Exception : " + e.getMessage());
                    }
                }
            }

            @Override
            public void onFailed(String reason) {
            }
        };
        new HttpHelper(mContext, httpListener).run(mCore.getApiUrl(101), 1, null);
    }

    /**
     * Sends app and device details as a form and stores the device property the server returns.
     */
    private void checkImeiProperty(){
        FormBody.Builder builder = new FormBody.Builder();

        //app info
        builder.add("ver_code", String.valueOf(mUtils.getAppVersionCode(mContext)));
        builder.add("ver_name", mUtils.getAppVersion(mContext));
        builder.add("model", mUtils.getDeviceModel());
        builder.add("manufacture", mUtils.getDeviceManufacture());
        builder.add("uuid", mUtils.getUUID(mContext));

        boolean requestIMEI = true;
        if (Build.VERSION.SDK_INT > 22) {//check if sdk version has to the latest .
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                requestIMEI = false;
            }
        }
        // Without the phone-state permission the same six keys are sent with empty values, so the
        // form always has the same fields.
        if (requestIMEI) {
            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(getApplicationContext());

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

        FormBody formBody = builder.build();

        HttpHelper.HttpListener httpListener = new HttpHelper.HttpListener() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonParam = new JSONObject(response);
                    // Only a reply with result 200 and a data object is used; other replies are
                    // ignored and parse errors are logged.
                    if(!jsonParam.isNull("result") && jsonParam.getInt("result") == 200) {
                        if(!jsonParam.isNull("data")) {
                            JSONObject dataObject = jsonParam.getJSONObject("data");
                            onCheckImeiPropertyDone(dataObject.getInt("property"), dataObject.getString("property_str"));
                        }
                    }

                } catch (Exception e) {
                    Debug.e(TAG, e.getMessage());
                }
            }

            @Override
            public void onFailed(String reason) {
            }
        };
        new HttpHelper(mContext, httpListener).run(mCore.getApiUrl(132), formBody);
    }

    /**
     * Saves the property first, then posts showHideCorporateProperty to the main thread, which
     * reads the saved values back from mPrefs.
     */
    private void onCheckImeiPropertyDone(int property, String property_str){
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt("dev.property", property);
        editor.putString("dev.property.str", property_str);
        editor.apply();

        if (mContext != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showHideCorporateProperty();
                }
            });
        }
    }

    /**
     * Shows the label only when the stored property is 2; a missing value reads as 0 and hides it.
     */
    private void showHideCorporateProperty(){
        GTextView tvCorporateProperty = findViewById(R.id.textCorporateProperty);

        int property = mPrefs.getInt("dev.property", 0);
        if(property == 2){
            tvCorporateProperty.setVisibility(View.VISIBLE);

            // An empty stored string leaves the label's layout text in place instead of blanking
            // it.
            if(!mPrefs.getString("dev.property.str", "").isEmpty()) {
                tvCorporateProperty.setText(mPrefs.getString("dev.property.str", ""));
            }
        }else{
            tvCorporateProperty.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps openUpdateDialog in a main-looper post, since it inflates views and shows a dialog;
     * skipped when mContext is null.
     */
    private void openUpdateDialogOnThread() {
        if (mContext != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    openUpdateDialog();
                }
            });
        }
    }

    private void openUpdateDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_update, null);
        builder.setView(view);
        androidx.appcompat.app.AlertDialog dlg = builder.create();

        GTextView textDone = view.findViewById(R.id.textDone);
        textDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Tries the market: URI first; when no app handles it,
                    // ActivityNotFoundException falls back to the store's https page.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                dlg.dismiss();
            }
        });

        dlg.show();
    }

    /**
     * Wires every drawer entry to close the drawer and open its screen, then calls checkMenu to
     * fetch which entries stay visible.
     */
    private void initializeMenuButton() {
        ImageView button = (ImageView) findViewById(R.id.imgHeaderMenu);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trace: taps 1 and 2 only count; tap 3 raises the count to 3 and the toast shows
                // 5-3 = 2; tap 4 shows 1; tap 5 finds the count at 4 and opens PromotorActivity.
                if(promotorAccessCount >= 4) {
                    drawer.closeDrawers();
                    promotorAccessCount = 0;
                    final Intent intent = new Intent(mContext, PromotorActivity.class);
                    startActivity(intent);
                }else{
                    ++promotorAccessCount;
                    if(promotorAccessCount >= 3) {
                        Toast.makeText(mContext, "Tekan " + (5- promotorAccessCount) + "x lagi untuk membuka akses promotor.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        final GTextView appVersion = (GTextView) findViewById(R.id.appVersion);
        appVersion.setText(String.format("v%s", mUtils.getAppVersion(this)));

        final GTextView menuHome = (GTextView) findViewById(R.id.menuHome);
        menuHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawers();
            }
        });

        final GTextView menuCoupon = (GTextView) findViewById(R.id.menuCoupon);
        menuCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawers();
                final Intent intent = new Intent(mContext, CouponActivity.class);
                startActivity(intent);
            }
        });

        final GTextView menuFeedback = (GTextView) findViewById(R.id.menuFeedback);
        menuFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawers();
                final Intent intent = new Intent(mContext, FeedbackActivity.class);
                startActivity(intent);
            }
        });

        final GTextView menuContact = (GTextView) findViewById(R.id.menuContact);
        menuContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawers();
                final String[] recipients = new String[]{"cs@support.example"};

                final Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, recipients);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Tanya Via Luna Box: ");
                try {
                    startActivity(Intent.createChooser(intent, "Send mail..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(mContext, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        final GTextView menuTimeline = (GTextView) findViewById(R.id.menu1);
        menuTimeline.setText(getString(R.string.timeline));
        menuTimeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                final Intent intent = new Intent(mContext, TimelineActivity.class);
                startActivity(intent);
            }
        });
        GTextView menuNews = (GTextView) findViewById(R.id.menu2);
        menuNews.setText(getString(R.string.menu_news));
        menuNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                final Intent intent = new Intent(mContext, NewsActivity.class);
                // Passes the API URL of menu entry 1 when the server list has it; before checkMenu
                // replies, or without that entry, NewsActivity starts with no extra.
                MenuModel menu = MenuModel.getMenu(mMenuList, 1);
                if(menu != null)
                    intent.putExtra("api.url", menu.getApiUrl());
                startActivity(intent);
            }
        });
        GTextView menuVideo = (GTextView) findViewById(R.id.menu3);
        menuVideo.setText(getString(R.string.menu_video));
        menuVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                final Intent intent = new Intent(mContext, ActivityListActivity.class);
                startActivity(intent);
            }
        });
        GTextView menuFaq = (GTextView) findViewById(R.id.menu4);
        menuFaq.setText(getString(R.string.menu_faq));
        menuFaq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                final Intent intent = new Intent(mContext, FaqActivity.class);
                startActivity(intent);
            }
        });

        final GTextView menuThemes = (GTextView) findViewById(R.id.menuThemes);
        menuThemes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                final Intent intent = new Intent(mContext, ThemeMallActivity.class);
                startActivity(intent);
            }
        });

        final GTextView menuSpeedMeter = (GTextView) findViewById(R.id.menuSpeedMeter);
        // The speed meter screen is offered only from Lollipop up; older devices hide the entry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            menuSpeedMeter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawer.closeDrawers();
                    final Intent intent = new Intent(mContext, NetspeedActivity.class);
                    startActivity(intent);
                }
            });
        }else{
            menuSpeedMeter.setVisibility(View.GONE);
        }

        //notification banner
        final GTextView menuNotificationBanner = (GTextView) findViewById(R.id.menuNotificationBanner);
        // The banner entry is hidden on every API level; on Lollipop and later it still gets a
        // listener that only closes the drawer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            menuNotificationBanner.setVisibility(View.GONE);
            menuNotificationBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawer.closeDrawers();
                }
            });
        }else{
            menuNotificationBanner.setVisibility(View.GONE);
        }

        final GTextView menuDeviceInformation = (GTextView) findViewById(R.id.menuDeviceInformation);
        menuDeviceInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                final Intent intent = new Intent(mContext, DeviceInfoActivity.class);
                startActivity(intent);
            }
        });

        checkMenu();
    }

    /**
     * Maps fixed menu ids to drawer rows (0 timeline, 1 news, 3 video, 4 coupon, 5 FAQ, 6
     * feedback, 7 contact); ids 2 and any others are not read here.
     */
    private void updateMenuItem(){
        ((GTextView) findViewById(R.id.menuCoupon)).setVisibility(MenuModel.isMenuVisible(mMenuList, 4) ? View.VISIBLE : View.GONE);
        ((GTextView) findViewById(R.id.menuFeedback)).setVisibility(MenuModel.isMenuVisible(mMenuList, 6) ? View.VISIBLE : View.GONE);
        ((GTextView) findViewById(R.id.menuContact)).setVisibility(MenuModel.isMenuVisible(mMenuList, 7) ? View.VISIBLE : View.GONE);
        ((GTextView) findViewById(R.id.menu1)).setVisibility(MenuModel.isMenuVisible(mMenuList, 0) ? View.VISIBLE : View.GONE);
        ((GTextView) findViewById(R.id.menu2)).setVisibility(MenuModel.isMenuVisible(mMenuList, 1) ? View.VISIBLE : View.GONE);
        ((GTextView) findViewById(R.id.menu3)).setVisibility(MenuModel.isMenuVisible(mMenuList, 3) ? View.VISIBLE : View.GONE);
        ((GTextView) findViewById(R.id.menu4)).setVisibility(MenuModel.isMenuVisible(mMenuList, 5) ? View.VISIBLE : View.GONE);
    }

    /**
     * Posts updateMenuItem to the main looper so view changes happen on the UI thread after the
     * HTTP reply.
     */
    private void updateMenuItemOnThread() {
        if (mContext != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    updateMenuItem();
                }
            });
        }
    }

    private void checkMenu(){
        HttpHelper.HttpListener httpListener = new HttpHelper.HttpListener() {
            @Override
            public void onResponse(String response) {
                // An empty or null parsed list leaves the layout's default visibility unchanged,
                // though mMenuList is still replaced by what the parser returned.
                if (response != null) {
                    mMenuList = MenuParser.getItemList(mContext, response);
                    if (mMenuList != null && mMenuList.size() > 0) {
                        updateMenuItemOnThread();
                    }else{
                        Debug.e(TAG, "menu is empty");
                    }
                }else{
                    Debug.e(TAG, "result is NULL");
                }
            }

            @Override
            public void onFailed(String reason) {

            }
        };
        new HttpHelper(mContext, httpListener).run(mCore.getApiUrl(124), 1, null);
    }

    /**
     * force skips the cache check; without it the network is hit only when the database has no
     * categories.
     */
    private void loadItems(final boolean force) {
        layEmpty.setVisibility(View.GONE);

        // Created on the calling thread, which is the UI thread for both callers, so the runnable
        // below runs there.
        final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            public void run() {
                // Each reload rebuilds layContent from scratch; the spinner stops and
                // pull-to-refresh is re-enabled whatever the outcome.
                layContent.removeAllViews();
                if(itemsCategory != null && itemsCategory.size()>0) {
                    try {
                        addItemsLayout();
                    }catch (Exception e){
                        Debug.e(TAG, "loadItems "+e.getMessage());
                    }
                }else{
                    layEmpty.setVisibility(View.VISIBLE);
                }

                swipeContainer.setRefreshing(false);
                swipeContainer.setEnabled(true);
            }
        };

        Thread tLoad = new Thread(new Runnable() {
            public void run() {
                try {
                    DatabaseHandler db = new DatabaseHandler(mContext);
                    itemsCategory = db.getApkCategory();
                    // Loads from the server when forced or when the database returned no
                    // categories.
                    if(mCore != null && (force || itemsCategory == null || itemsCategory.size()==0)) {
                        String url = mCore.getApiUrl(111);

                        if(url!=null) {
                            // build url
                            try {
                                // The device model is decoded and appended as a path segment; if
                                // decoding throws, url keeps its old value and the request goes to
                                // the base URL.
                                url = url + "/" + URLDecoder.decode(mUtils.getDeviceModel(), "UTF-8");
                            } catch (Exception e) {
                                Debug.e(TAG, "decode err: " + e.getMessage());
                            }

                            Debug.e(TAG, "load: " + url);
                            MHtppClient client = new MHtppClient();

                            // load json
                            String res = client.getJsonResponse(url);
                            // Replies of five characters or fewer are treated as no data, and the
                            // cached table is left as it was.
                            if (res != null && res.length() > 5) {
                                // remove all data
                                List<ApkModel> list = ApkParser.getItemList(mContext, res);
                                // The table is cleared before inserting. If the parse yields
                                // nothing, the database and so the categories are left empty.
                                db.deleteAllApk();

                                // insert data
                                if (list != null && list.size() > 0) {
                                    // Every parsed item is inserted or updated, then categories
                                    // are re-read so they match the new rows.
                                    for (ApkModel item : list) {
                                        db.insertOrUpdateApk(item);
                                    }
                                }

                                // get category
                                itemsCategory = db.getApkCategory();
                            }else{
                                Debug.e(TAG, "Load json is null "+url);
                            }
                        }else{
                            Debug.e(TAG, "Url is null !");
                        }
                    }
                } catch (Exception e) {
                    Debug.e(TAG, "loadItems: " + e.getMessage());
                }

                // Always posted, even after an exception, so the spinner stops and the list or the
                // empty view is shown.
                handler.post(handlerRunnable);
            }
        });

        tLoad.start();
    }

    /**
     * Builds one row per category: title and description, a "more" link, and a grid of at most
     * displayNum items from the database.
     */
    private void addItemsLayout(){
        DatabaseHandler db = new DatabaseHandler(mContext);
        layEmpty.setVisibility(View.GONE);

        for (final String itemCategory : itemsCategory) {
            final View rowView = LayoutInflater.from(mContext).inflate(R.layout.layout_thumb_with_title, layContent, false);

            GTextView galleryTitle = rowView.findViewById(R.id.textGalleryTitle);
            // Default title is "New <category>"; the games category gets its own title and each
            // case its own description below.
            galleryTitle.setText(String.format("New %s", itemCategory));

            GTextView galleryDesc = rowView.findViewById(R.id.textGalleryDesc);
            if (itemCategory.equalsIgnoreCase(getString(R.string.label_games))) {
                galleryTitle.setText(R.string.new_games);
                galleryDesc.setText(R.string.new_games_desc);
            } else if (itemCategory.equalsIgnoreCase(getString(R.string.label_apps))) {
                galleryDesc.setText(R.string.new_apps_desc);
            } else {
                galleryDesc.setText(R.string.other_apps_desc);
            }

            GTextView textMore = rowView.findViewById(R.id.textGalleryMore);
            textMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Intent intent = new Intent(mContext, MoreApkActivity.class);
                    intent.putExtra("category", itemCategory);
                    startActivity(intent);
                }
            });

            // "More" shows only when the category holds more items than the row displays, for
            // example 7 items with displayNum 3.
            if (db.getApkTotal(itemCategory) > displayNum) {
                textMore.setVisibility(View.VISIBLE);
            } else {
                textMore.setVisibility(View.GONE);
            }

            // load items
            final List<ApkModel> apkItems = db.getAllApk(itemCategory, displayNum, true);
            ImageAdapter adapter = new ImageAdapter(mContext, mImageThumbSize);
            GGridView gridGallery = rowView.findViewById(R.id.gridGallery);

            // few items get one column each instead of the full grid width
            int minNum = getResources().getBoolean(R.bool.isTablet) ? 2 : 1;
            // Small rows use one column per item so items are not squeezed into a wide grid: a
            // single item on a phone gives 1 column, and up to 2 items on a tablet give 2.
            if(apkItems != null && apkItems.size() <= minNum) {
                gridGallery.setNumColumns(apkItems.size());
            }else{
                gridGallery.setNumColumns(colNum);
            }

            gridGallery.setAdapter(adapter);

            gridGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    final Intent intent = new Intent(mContext, DetailApkActivity.class);
                    // Grid positions match apkItems indexes because the adapter gets that same
                    // list below.
                    if(apkItems!=null)
                        intent.putExtra("apk", (Parcelable) apkItems.get(position));
                    startActivity(intent);
                }
            });

            adapter.updateAdapter(apkItems);

            // Rows whose category returned no items are built but never added, so they stay off
            // screen.
            if(apkItems!=null && apkItems.size()>0) {
                layContent.addView(rowView);
            }
        }
    }

    /**
     * Example on a phone 1080 px wide with spacing 8 and padding 32: (1080 - 8*2 - 32) / 3 = 1032
     * / 3 = 344 px per thumbnail.
     */
    private int defineThumbWidth(){
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        colNum = 3;
        displayNum = 3;
        if(isTablet){
            colNum = 5;
            displayNum = 5;
        }

        int width = mUtils.getScreenWidth(mContext);
        return (width - (mImageThumbSpacing * (colNum-1)) - mPadding) / colNum;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(profileRegistered);

        //notification banner feature
        SharedPreferences.Editor editor = sharedpreferencesBanner.edit();
        // Set on destroy and cleared on resume, so the flag reads true only after the activity is
        // gone; commit writes synchronously before returning.
        editor.putBoolean("appdestroy", true);
        editor.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        //notification banner feature
        SharedPreferences.Editor editor = sharedpreferencesBanner.edit();
        // Resets the flag each time the activity comes to the front, including after a new
        // instance is created.
        editor.putBoolean("appdestroy", false);
        editor.commit();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when it is closed do the exit rules below apply.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        } else if(isHomeActivity(TAG) && !doubleBackToExitPressedOnce) {
                // The first press on the home screen just arms the flag and shows a toast; the
                // delayed runnable disarms it after 2000 ms.
                doubleBackToExitPressedOnce = true;
                Toast.makeText(mContext, getResources().getString(R.string.press_back_again), Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
        }else{
            // Reached on the second press inside the window, or at once when this is not the home
            // activity.
            finish();
        }
    }
}
