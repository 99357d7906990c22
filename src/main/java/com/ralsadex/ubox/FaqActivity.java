/*
 * Runs the FAQ screen. It downloads FAQ categories from the API, shows each category title
 * followed by its inflated item rows, and opens a detail screen when a row is tapped. When the
 * activity is the home activity, it also sets up the navigation drawer and its menu, hides menu
 * entries according to a server menu list, and sends a device report. On that home path it also
 * records first-run and IMEI preferences, schedules a wake-up alarm, checks for a newer app
 * version and requests runtime permissions. Network callbacks only store results; view updates are
 * posted to the main looper.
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
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralsadex.ubox.gcm.OnBootReceiver;
import com.ralsadex.ubox.model.FaqItemModel;
import com.ralsadex.ubox.model.FaqModel;
import com.ralsadex.ubox.model.MenuModel;
import com.ralsadex.ubox.netspeed.settings.NetspeedActivity;
import com.ralsadex.ubox.parser.FaqParser;
import com.ralsadex.ubox.parser.MenuParser;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.HttpHelper;
import com.ralsadex.ubox.utils.TelephonyInfo;
import com.ralsadex.ubox.utils.mUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.glib.view.GTextView;

import okhttp3.FormBody;

import org.json.JSONObject;
import org.ocpsoft.prettytime.PrettyTime;

/**
 * Every HTTP listener here follows the same order: it stores its result in a field or preference
 * first, then posts the UI update to the main looper. Reload, menu and property views therefore
 * always read what was stored most recently.
 */
public class FaqActivity extends BaseActivity {
    public static final String TAG = "FaqActivity";
    private DrawerLayout drawer;
    /**
     * Guards against attaching the toolbar navigation listener twice. It is reset whenever the
     * drawer indicator takes over the navigation icon again.
     */
    private boolean mToolBarNavigationListenerIsRegistered = false;
    /**
     * Set by the first back press on the home screen and cleared 2000 ms later. A second press
     * inside that window finishes the activity.
     */
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * The last non-empty FAQ list parsed from the server. It stays null until a load succeeds, and
     * reloadView draws nothing while it is null or empty.
     */
    private List<FaqModel> mItems;
    private SwipeRefreshLayout swipeContainer;
    /**
     * The menu list from checkMenu. It is filled on the HTTP callback and read later by
     * updateMenuItem and the news menu click, both of which tolerate it being null.
     */
    private List<MenuModel> mMenuList;
    /**
     * Counts header-menu taps toward opening the promotor screen. It is reset to 0 each time that
     * screen is opened.
     */
    private int promotorAccessCount = 0;
    private SharedPreferences sharedpreferencesBanner;
    /**
     * Broadcast action for profileRegistered, which refreshes the drawer's register or profile
     * label.
     */
    public static final String INTENT_PROFILE = "intent.profile";
    /**
     * Request code that ties the runtime permission request in onCreate to its handling in
     * onRequestPermissionsResult.
     */
    public static final int PERMISSION_CODE = 1205;

    /**
     * Order matters here. The drawer toggle is set up before the swipe container starts its first
     * load, and the home-only work follows. The receiver registered in onCreate must stay paired
     * with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(getResources().getString(R.string.ubox_faq));
        sharedpreferencesBanner = getSharedPreferences("uboxnotiflistener", Context.MODE_MULTI_PROCESS);
        drawer = (DrawerLayout) findViewById(R.id.drawer);
        drawer.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(
                this, drawer, getToolbar(),
                R.string.none,
                R.string.none
        );
        drawer.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        // A home screen gets an unlocked drawer with the hamburger icon. Any other screen gets a
        // drawer locked closed and an up arrow that acts as back.
        if (isHomeActivity(TAG)) {
            // hide home button
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            mDrawerToggle.setDrawerIndicatorEnabled(true);
            mDrawerToggle.setToolbarNavigationClickListener(null);
            mToolBarNavigationListenerIsRegistered = false; // reset the mToolbarNavigationListenerIsRegistered flag
        } else {
            //show the home button
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            mDrawerToggle.setDrawerIndicatorEnabled(false);

            // when DrawerToggle is disabled i.e. setDrawerIndicatorEnabled(false), navigation icon
            // clicks are disabled i.e. the UP button will not work.
            // We need to add a listener, as in below, so DrawerToggle will forward
            // click events to this listener.
            if (!mToolBarNavigationListenerIsRegistered) {
                mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

                mToolBarNavigationListenerIsRegistered = true;
            }
        }

        // Pulling down to refresh repeats the same loadItems request used for the first load.
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadItems();
            }
        });

        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(R.color.blue_light,
                R.color.green_light,
                R.color.orange_light,
                R.color.red_light);
        // Posted rather than called directly so the spinner is turned on after the view has been
        // laid out; setRefreshing before layout may not show it. The spinner and the first load
        // then start together.
        swipeContainer.post(new Runnable() {
            @Override
            public void run() {
                swipeContainer.setRefreshing(true);
                loadItems();
            }
        });
        // Registered before the home check, so non-home instances also listen for profile changes.
        registerReceiver(profileRegistered, new IntentFilter(INTENT_PROFILE));
        if (isHomeActivity(TAG)) {
            initializeMenuButton();
            loadUserName();

            // The 24-hour "HH" pattern needs no AM/PM marker, so a stored first-run time of 13:00
            // reads back as 13:00.
            SimpleDateFormat simpl = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date currentDate = new Date();
            String sdate = simpl.format(currentDate);
            try {
                currentDate = simpl.parse(sdate);
            } catch (ParseException ex) {

            }
            String firstRun = mPrefs.getString("first.run", null);
            // first.run is written only once, when absent, so later launches keep the original
            // first-run time.
            if (firstRun == null) {
                SharedPreferences.Editor editor = mPrefs.edit();
                editor.putString("first.run", simpl.format(currentDate));
                editor.apply();
            }

            // clear the downloaded apps folder
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    File appsparentDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.ecapps");
                    if (!appsparentDir.exists()) {
                        appsparentDir.mkdirs();
                    }
                    File[] children = appsparentDir.listFiles();
                    if (children != null && children.length > 0) {
                        for (File child : children) {
                            child.delete();
                        }
                    }
                }
            });
            thread.start();
            // check imei
            String imei = mPrefs.getString("imei", "");
            // The IMEI is read and stored only while the saved value is empty. On API 22 and
            // lower, permissions are granted at install, so no runtime check is needed there.
            if (imei.isEmpty()) {
                boolean hasPermission = (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) || (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
                if (hasPermission) {
                    TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(getApplicationContext());
                    String imeiSIM1 = telephonyInfo.getImeiSIM1();
                    SharedPreferences.Editor editor = mPrefs.edit();
                    editor.putString("imei", imeiSIM1);
                    editor.apply();
                }
            }
            // set alarm
            String gcm = mPrefs.getString("registration_id", null);
            if (gcm != null && !gcm.equals("")) {
                boolean registered = mPrefs.getBoolean("is.registered", false);
                if (registered) {
                    manageAlarm(60 * 60 * 24);
                } else {
                    manageAlarm(60 * 60 * 10);
                }
            } else {
                manageAlarm(60 * 60 * 4);
            }
            checkUpdate();
            checkImeiProperty();
            // SDK_INT > 22 is the first level with runtime permissions. Only permissions not yet
            // granted are collected, so nothing is requested when all three are already held.
            if (Build.VERSION.SDK_INT > 22) {
                List<String> list = new ArrayList<String>();
                addPermission(list, Manifest.permission.READ_PHONE_STATE);
                addPermission(list, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                addPermission(list, Manifest.permission.SEND_SMS);
                if (list.size() > 0) {
                    Debug.e(TAG, "requestPermissions...");
                    String[] permissions = list.toArray(new String[list.size()]);
                    requestPermissions(permissions, PERMISSION_CODE);
                }
            }
        }
    }

    /**
     * Explains that the phone-state permission is needed and offers to open the app's settings
     * page. The install source chooses between two title and message pairs; in the second case the
     * logo is also replaced with the launcher icon.
     */
    private void showPermissionDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_confirmation, null);
        GTextView title = (GTextView) view.findViewById(R.id.title);
        GTextView msg = (GTextView) view.findViewById(R.id.message);
        ImageView iconImage = view.findViewById(R.id.logo);
        String dialogTitle = getString(R.string.ubox_pre_registration_title);
        String dialogMsg = getString(R.string.ubo_pre_registration_desc);
        if (mUtils.isInstalledFromPS(getApplicationInfo())) {
            dialogTitle = getString(R.string.ubo_ps_registration_title);
            dialogMsg = getString(R.string.ubo_ps_registration_desc);
            iconImage.setImageResource(R.mipmap.ic_launcher);
        }
        title.setText(dialogTitle);
        msg.setText(dialogMsg);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is not cancelable, so the user must choose Next or Cancel. Cancel only closes
        // it.
        builder.setView(view)
                .setCancelable(false)
                .setPositiveButton(R.string.button_next, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        openPermissionActivity();
                    }
                })
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        builder.show();
    }

    /**
     * Opens the system app-details page for this package, built as a package: URI, where the user
     * can grant the permission by hand.
     */
    private void openPermissionActivity() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Only PERMISSION_CODE is handled here; other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_CODE) {
            Debug.e(TAG, "ay ay..");
            // This runs only if phone state is still denied after the request. A false rationale
            // after a denial means the system will not ask again, so the settings dialog is the
            // only way left to grant it.
            if (grantResults.length > 0 && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                    showPermissionDialog();
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Adds permission to the list only when it is not yet granted, so the request contains just
     * the missing ones.
     */
    private void addPermission(List<String> permissionsList, String permission) {
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
        }
    }

    /**
     * The label shows the stored reg.name, or the register string when none is stored. A click
     * compares the label to that register string, ignoring case and surrounding spaces, to choose
     * between registration and the profile screen. Note this reads the GCM_DEMO preferences, not
     * mPrefs.
     */
    protected void loadUserName() {
        final SharedPreferences prefs = getSharedPreferences("GCM_DEMO", 0);
        final GTextView menuRegister = findViewById(R.id.menuRegister);
        menuRegister.setText(prefs.getString("reg.name", getResources().getString(R.string.register)));
        menuRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                if (menuRegister.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.register))) {
                    Debug.e(TAG, "open registration dialog");
                    Intent intent = new Intent(mContext, RegisterProfileActivity.class);
                    intent.putExtra("register", prefs.getBoolean("is.registered", false));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, ProfileActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    //manage alarm
    private void manageAlarm(int seconds) {
        // Logs whole hours; for example, 36000 s / 60 / 60 = 10.
        Debug.e(TAG, "manage alarm for " + (seconds / 60) / 60);
        Intent intent = new Intent(getApplicationContext(), OnBootReceiver.class);
        intent.putExtra("ubox.ealarm", true);
        PendingIntent pendingIntent;
        // From Android 12 (S), a PendingIntent must declare its mutability for apps targeting that
        // level. FLAG_UPDATE_CURRENT also refreshes the extras of an existing matching intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 1085, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 1085, intent, 0);
        }
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
            // The delay is computed in int milliseconds. 86400 s gives 86,400,000 ms, but seconds
            // above about 2,147,483 would overflow before being added to the current time.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (1000 * seconds), pendingIntent);
        }
    }

    /**
     * Fetches API 101 and saves any welcome strings present in the response. If the server's
     * version number is higher than the installed version code, it shows the update dialog.
     */
    private void checkUpdate() {
        HttpHelper http = new HttpHelper(mContext, new HttpHelper.HttpListener() {
            @Override
            public void onResponse(String result) {
                if (result == null || result.isEmpty() || mContext == null) {
                    return;
                }
                try {
                    JSONObject jObj = new JSONObject(result);
                    // The welcome strings are applied before the version is parsed. A non-numeric
                    // version therefore still leaves them saved; the parse error is caught and
                    // only logged.
                    SharedPreferences.Editor editor = mPrefs.edit();
                    if (!jObj.isNull("welcome_title")) {
                        editor.putString("provider.welcome.title", jObj.getString("welcome_title"));
                    }
                    if (!jObj.isNull("welcome_xl")) {
                        editor.putString("provider.welcome.xl", jObj.getString("welcome_xl"));
                    }
                    if (!jObj.isNull("welcome_noxl")) {
                        editor.putString("provider.welcome.noxl", jObj.getString("welcome_noxl"));
                    }
                    editor.apply();
                    if (!jObj.isNull("version")) {
                        int version = Integer.parseInt(jObj.getString("version"));
                        int appVersionCode = mUtils.getAppVersionCode(mContext);
                        if (version > appVersionCode) {
                            openUpdateDialogOnThread();
                        }
                    }
                } catch (Exception ex) {
                    Debug.e(TAG, "checkUpdate Exception : " + ex.getMessage());
                }

            }

            @Override
            public void onFailed(String failed) {
            }
        });
        String url = mCore.getApiUrl(101);
        http.run(url, 1, null);
    }

    /**
     * Posts app version, device model, manufacturer, UUID and SIM data to API 132. Without the
     * phone-state permission, the SIM fields are still sent, but as empty strings, so the form
     * always carries the same keys.
     */
    private void checkImeiProperty() {
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("ver_code", String.valueOf(mUtils.getAppVersionCode(mContext)));
        formBuilder.add("ver_name", mUtils.getAppVersion(mContext));
        formBuilder.add("model", mUtils.getDeviceModel());
        formBuilder.add("manufacture", mUtils.getDeviceManufacture());
        formBuilder.add("uuid", mUtils.getUUID(mContext));
        boolean hasPermission = (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) || (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
        if (hasPermission) {
            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(getApplicationContext());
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
        FormBody formBody = formBuilder.build();
        HttpHelper http = new HttpHelper(mContext, new HttpHelper.HttpListener() {
            @Override
            public void onResponse(String dataStr) {
                try {
                    JSONObject dataMain = new JSONObject(dataStr);
                    // Only a result of 200 with a data object is used. data must then contain
                    // property and property_str, or the JSON error is caught and logged.
                    if (!dataMain.isNull("result")) {
                        int resultCode = dataMain.getInt("result");
                        // on success return back to activity
                        if (resultCode == 200) {
                            if (!dataMain.isNull("data")) {
                                JSONObject jObj = dataMain.getJSONObject("data");
                                onCheckImeiPropertyDone(jObj.getInt("property"), jObj.getString("property_str"));
                            }
                        }
                    }
                } catch (Exception ex) {
                    Debug.e(TAG, ex.getMessage());
                }
            }

            @Override
            public void onFailed(String failed) {

            }
        });
        String url = mCore.getApiUrl(132);
        http.run(url, formBody);
    }

    /**
     * Saves the property first and then posts the view update. showHideCorporateProperty reads
     * from preferences, so it displays exactly what was just stored.
     */
    private void onCheckImeiPropertyDone(int property, String property_str) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt("dev.property", property);
        editor.putString("dev.property.str", property_str);
        editor.apply();
        if (mContext != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showHideCorporateProperty();
                }
            });
        }
    }

    /**
     * The label is shown only when property is 2, and hidden for any other value, including the
     * default 0 before any check. An empty stored string keeps whatever text the layout already
     * has.
     */
    private void showHideCorporateProperty() {
        GTextView textProperty = findViewById(R.id.textCorporateProperty);
        int property = mPrefs.getInt("dev.property", 0);
        if (property == 2) {
            textProperty.setVisibility(View.VISIBLE);
            String str = mPrefs.getString("dev.property.str", "");
            if (!str.isEmpty()) {
                textProperty.setText(mPrefs.getString("dev.property.str", ""));
            }
        } else {
            textProperty.setVisibility(View.GONE);
        }
    }

    /**
     * The update check answers on the HTTP callback, so the dialog is moved to the main looper,
     * where views can be created.
     */
    private void openUpdateDialogOnThread() {
        if (mContext != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    openUpdateDialog();
                }
            });
        }
    }

    /**
     * The button first tries the store app's market: link. If no app handles it, it falls back to
     * the web store page, and it closes the dialog either way.
     */
    private void openUpdateDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View layoutView = inflater.inflate(R.layout.dialog_update, null);
        builder.setView(layoutView);

        final androidx.appcompat.app.AlertDialog dlg = builder.create();

        GTextView textDone = layoutView.findViewById(R.id.textDone);
        textDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                dlg.dismiss();
            }
        });
        dlg.show();
    }

    /**
     * Binds every drawer entry to close the drawer and open its screen. It then starts checkMenu,
     * which may later hide entries through updateMenuItem.
     */
    private void initializeMenuButton() {
        ImageView imgHeaderMenu = (ImageView) findViewById(R.id.imgHeaderMenu);
        // tapping the header menu five times opens the promotor page
        imgHeaderMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Worked trace starting from 0: taps 1 to 4 raise the count to 1 through 4. Tap 3
                // (count 3) shows a toast with 2 remaining, and tap 4 shows 1 remaining. Tap 5
                // finds count 4, so it opens the screen and resets the count to 0.
                if (promotorAccessCount >= 4) {
                    drawer.closeDrawers();
                    promotorAccessCount = 0;
                    Intent intent = new Intent(mContext, PromotorActivity.class);
                    startActivity(intent);
                } else {
                    promotorAccessCount++;
                    if (promotorAccessCount >= 3) {
                        Toast.makeText(mContext, "Tekan " + (5 - promotorAccessCount) + "x lagi untuk membuka akses promotor.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        GTextView appVersion = (GTextView) findViewById(R.id.appVersion);
        appVersion.setText(String.format("v%s", mUtils.getAppVersion(this)));
        GTextView menuHome = (GTextView) findViewById(R.id.menuHome);
        menuHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
            }
        });
        GTextView menuCoupon = (GTextView) findViewById(R.id.menuCoupon);
        menuCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                Intent intent = new Intent(mContext, CouponActivity.class);
                startActivity(intent);
            }
        });
        GTextView menuFeedback = (GTextView) findViewById(R.id.menuFeedback);
        menuFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                Intent intent = new Intent(mContext, FeedbackActivity.class);
                startActivity(intent);
            }
        });

        GTextView menuContact = (GTextView) findViewById(R.id.menuContact);
        menuContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                // The mail intent uses ACTION_SENDTO with a bare mailto: URI, so the chooser lists
                // only mail apps. When none is installed, a toast is shown instead.
                String email = "support@helpdesk.example";
                String subject = "Tanya Via Sample App: ";
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);

                try {
                    startActivity(Intent.createChooser(intent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(mContext, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        GTextView menu1 = (GTextView) findViewById(R.id.menu1);
        menu1.setText(getString(R.string.timeline));
        menu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                Intent intent = new Intent(mContext, TimelineActivity.class);
                startActivity(intent);
            }
        });

        GTextView menu2 = (GTextView) findViewById(R.id.menu2);
        menu2.setText(getString(R.string.menu_news));
        menu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                Intent intent = new Intent(mContext, NewsActivity.class);
                // Menu id 1 in the server list may carry an API URL for the news screen. When the
                // list is not loaded or has no such entry, the screen opens without the api.url
                // extra.
                MenuModel menuModel = MenuModel.getMenu(mMenuList, 1);
                if (menuModel != null) {
                    intent.putExtra("api.url", menuModel.getApiUrl());
                }
                startActivity(intent);
            }
        });
        GTextView menu3 = (GTextView) findViewById(R.id.menu3);
        menu3.setText(getString(R.string.menu_apps));
        menu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                Intent intent = new Intent(mContext, AppsActivity.class);
                startActivity(intent);
            }
        });
        GTextView menu4 = (GTextView) findViewById(R.id.menu4);
        menu4.setText(getString(R.string.menu_video));
        menu4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                Intent intent = new Intent(mContext, ActivityListActivity.class);
                startActivity(intent);
            }
        });

        GTextView menuThemes = (GTextView) findViewById(R.id.menuThemes);
        menuThemes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                Intent intent = new Intent(mContext, ThemeMallActivity.class);
                startActivity(intent);
            }
        });

        GTextView menuSpeedMeter = (GTextView) findViewById(R.id.menuSpeedMeter);
        // Below Lollipop, the speed meter entry is hidden and gets no click handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            menuSpeedMeter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawer.closeDrawers();
                    Intent intent = new Intent(mContext, NetspeedActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            menuSpeedMeter.setVisibility(View.GONE);
        }
        // This entry ends up hidden on every API level, and its handler only closes the drawer.
        GTextView menuNotificationBanner = (GTextView) findViewById(R.id.menuNotificationBanner);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            menuNotificationBanner.setVisibility(View.GONE);
            menuNotificationBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawer.closeDrawers();
                }
            });
        } else {
            menuNotificationBanner.setVisibility(View.GONE);
        }

        GTextView menuDeviceInfo = (GTextView) findViewById(R.id.menuDeviceInformation);
        menuDeviceInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                Intent intent = new Intent(mContext, DeviceInfoActivity.class);
                startActivity(intent);
            }
        });
        checkMenu();
    }

    /**
     * Maps server menu ids to drawer entries: 0 timeline, 1 news, 2 apps, 3 video, 4 coupon, 6
     * feedback, 7 contact. Entries without an id here, such as themes or device info, keep their
     * layout visibility.
     */
    private void updateMenuItem() {
        GTextView menuCoupon = (GTextView) findViewById(R.id.menuCoupon);
        menuCoupon.setVisibility(MenuModel.isMenuVisible(mMenuList, 4) ? View.VISIBLE : View.GONE);
        GTextView menuFeedback = (GTextView) findViewById(R.id.menuFeedback);
        menuFeedback.setVisibility(MenuModel.isMenuVisible(mMenuList, 6) ? View.VISIBLE : View.GONE);
        GTextView menuContact = (GTextView) findViewById(R.id.menuContact);
        menuContact.setVisibility(MenuModel.isMenuVisible(mMenuList, 7) ? View.VISIBLE : View.GONE);
        GTextView menuTimeline = (GTextView) findViewById(R.id.menu1);
        menuTimeline.setVisibility(MenuModel.isMenuVisible(mMenuList, 0) ? View.VISIBLE : View.GONE);
        GTextView menuNews = (GTextView) findViewById(R.id.menu2);
        menuNews.setVisibility(MenuModel.isMenuVisible(mMenuList, 1) ? View.VISIBLE : View.GONE);
        GTextView menuApps = (GTextView) findViewById(R.id.menu3);
        menuApps.setVisibility(MenuModel.isMenuVisible(mMenuList, 2) ? View.VISIBLE : View.GONE);
        GTextView menuVideo = (GTextView) findViewById(R.id.menu4);
        menuVideo.setVisibility(MenuModel.isMenuVisible(mMenuList, 3) ? View.VISIBLE : View.GONE);
    }

    private void updateMenuItemOnThread() {
        if (mContext != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    updateMenuItem();
                }
            });
        }
    }

    /**
     * Fetches the menu list from API 124. Only a non-empty parsed list triggers a visibility
     * update, so an empty or failed response leaves every entry as laid out.
     */
    private void checkMenu() {
        HttpHelper http = new HttpHelper(mContext, new HttpHelper.HttpListener() {
            @Override
            public void onResponse(String dataStr) {
                if (dataStr != null) {
                    mMenuList = MenuParser.getItemList(mContext, dataStr);
                    if (mMenuList != null && mMenuList.size() > 0) {
                        updateMenuItemOnThread();
                    } else {
                        Debug.e(TAG, "menu is empty");
                    }
                } else {
                    Debug.e(TAG, "result is NULL");
                }
            }

            @Override
            public void onFailed(String failed) {

            }
        });
        String url = mCore.getApiUrl(124);
        http.run(url, 1, null);
    }


    /**
     * Stops the spinner and re-enables pulling. It is posted to the main looper because it is
     * called from HTTP callbacks.
     */
    private void onSwipeRefreshDone() {
        if (mContext != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    swipeContainer.setRefreshing(false);
                    swipeContainer.setEnabled(true);
                }
            });
        }
    }

    private void onLoadItemsDone() {
        if (mContext != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    reloadView();
                }
            });
        }
    }

    /**
     * Both a success and a failure stop the spinner, but only a response triggers a redraw. A
     * response of 5 characters or fewer, or one that parses to an empty list, keeps the previous
     * mItems. The redraw then shows the earlier data again.
     */
    private void loadItems() {
        HttpHelper http = new HttpHelper(mContext, new HttpHelper.HttpListener() {
            @Override
            public void onResponse(String dataStr) {
                if (dataStr != null && dataStr.length() > 5) {
                    List<FaqModel> itemList = FaqParser.getItemList(mContext, dataStr);
                    if (itemList != null && itemList.size() > 0) {
                        mItems = itemList;
                    }
                } else {
                    Debug.e(TAG, "Load json is null ");
                }
                onSwipeRefreshDone();
                onLoadItemsDone();
            }

            @Override
            public void onFailed(String failed) {
                onSwipeRefreshDone();
            }
        });
        String url = mCore.getApiUrl(121);
        http.run(url, 1, null);
    }

    /**
     * Rebuilds the content from scratch on each call, so repeated refreshes never stack duplicate
     * rows. Each category becomes an 18sp title followed by its rows. The first title gets large
     * top padding and later ones get extra-large padding to separate groups.
     */
    protected void reloadView() {
        LinearLayout scrollView = (LinearLayout) findViewById(R.id.layContent);
        scrollView.removeAllViews();
        if (mItems != null && mItems.size() > 0) {
            int padding_medium = getResources().getDimensionPixelSize(R.dimen.padding_medium);
            int padding_large = getResources().getDimensionPixelSize(R.dimen.padding_large);
            int padding_xlarge = getResources().getDimensionPixelSize(R.dimen.padding_xlarge);
            boolean firstItem = true;
            for (FaqModel item : mItems) {
                GTextView category = new GTextView(mContext);
                category.setTextColor(Color.BLACK);
                category.setText(item.getCategory());
                category.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                if (firstItem) {
                    category.setPadding(padding_large, padding_large, padding_large, padding_medium);
                    firstItem = false;
                } else {
                    category.setPadding(padding_large, padding_xlarge, padding_large, padding_medium);
                }
                scrollView.addView(category);
                addLayoutItem(item.getItems(), scrollView);
            }
        }
    }

    /**
     * A single LayoutParams with pixel (not dp) margins of 4 and 1 is shared by all rows in one
     * call. The row's tap passes the item itself as an extra, so FaqItemModel has to be a type
     * putExtra accepts.
     */
    private void addLayoutItem(List<FaqItemModel> itemList, LinearLayout scrollView) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        PrettyTime prettyTime = new PrettyTime(new Locale("ina"));
        SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(4, 1, 4, 1);
        if (itemList != null && itemList.size() > 0) {
            for (final FaqItemModel item : itemList) {
                View convertView = inflater.inflate(R.layout.item_faq, scrollView, false);
                GTextView title = (GTextView) convertView.findViewById(R.id.textTitle);
                title.setText(item.getTitle());

                // If updated does not match yyyy-MM-dd HH:mm:ss, eventDate stays null and is
                // passed to PrettyTime as null.
                Date eventDate = null;
                try {
                    eventDate = mDateFormat.parse(item.getUpdated());
                } catch (ParseException ex) {
                }
                GTextView updated = (GTextView) convertView.findViewById(R.id.textFooter);
                updated.setText(prettyTime.format(eventDate));
                GTextView desc = (GTextView) convertView.findViewById(R.id.textDesc);
                desc.setText(item.getDescription());
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, FaqDetailActivity.class);
                        intent.putExtra("faq.item", item);
                        startActivity(intent);
                    }
                });
                convertView.setLayoutParams(params);
                scrollView.addView(convertView);
            }
        }
    }

    /**
     * Back first closes an open drawer. On the home screen it then needs a second press within
     * 2000 ms to exit; elsewhere it finishes at once.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawers();
        } else if (isHomeActivity(TAG)) {
            if (doubleBackToExitPressedOnce) {
                finish();
            } else {
                this.doubleBackToExitPressedOnce = true;
                Toast.makeText(mContext, getResources().getString(R.string.press_back_again), Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }
        } else {
            finish();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_faq;
    }

    /**
     * Unregisters the receiver registered in onCreate; unregistering one that is not registered
     * throws. It then marks appdestroy as true. commit writes synchronously, so the flag is stored
     * before destruction continues, and the multi-process mode lets other processes see it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(profileRegistered);
        sharedpreferencesBanner = getSharedPreferences("uboxnotiflistener", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedpreferencesBanner.edit();
        editor.putBoolean("appdestroy", true);
        editor.commit();
    }

    /**
     * Reacts to the INTENT_PROFILE broadcast by re-reading the stored name into the drawer label.
     */
    private BroadcastReceiver profileRegistered = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadUserName();
        }
    };

    /**
     * Resets appdestroy to false each time the screen resumes, undoing the mark written in
     * onDestroy.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences.Editor editor = sharedpreferencesBanner.edit();
        editor.putBoolean("appdestroy", false);
        editor.commit();
    }

}
