/*
 * Shows a paged, pull-to-refresh list of timeline entries fetched over HTTP and, when this screen
 * is the app's home, adds a navigation drawer and start-up housekeeping. onCreate wires the list,
 * drawer and swipe layout, then starts the first page load. loadItems fetches the page at
 * timelineUrl, and each parsed response supplies both the new items and the next page's URL, so
 * every bottom-reached event continues from where the last response stopped. Network callbacks
 * post to the main looper before any view is changed; isLoading and timelineUrl are the shared
 * state that gate further loads. The home-only branch also schedules an alarm, stores first-run
 * and device identifiers in preferences, checks for updates, reports device data, asks for runtime
 * permissions and fetches the server menu list that decides drawer item visibility.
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
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralsadex.ubox.adapter.TimelineAdapter;
import com.ralsadex.ubox.db.DatabaseHandler;
import com.ralsadex.ubox.gcm.OnBootReceiver;
import com.ralsadex.ubox.model.ApkModel;
import com.ralsadex.ubox.model.MenuModel;
import com.ralsadex.ubox.model.NotificationModel;
import com.ralsadex.ubox.model.PromoModel;
import com.ralsadex.ubox.model.TimelineModel;
import com.ralsadex.ubox.netspeed.settings.NetspeedActivity;
import com.ralsadex.ubox.parser.MenuParser;
import com.ralsadex.ubox.parser.TimelineParser;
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

import net.glib.view.GScrollListView;
import net.glib.view.GTextView;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * Implements the permission-result callback so the batch request made at the end of onCreate,
 * tagged with PERMISSION_CODE, returns to onRequestPermissionsResult; results for other request
 * codes are passed to the superclass.
 */
public class TimelineActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    public static final String TAG = "TimelineActivity";
    /**
     * Broadcast action that profileRegistered listens for; any broadcast with this action makes
     * the drawer's register/profile label reload.
     */
    public static final String INTENT_PROFILE = "intent.profile";
    /**
     * Request code for the batch permission request; onRequestPermissionsResult only handles
     * results carrying this value.
     */
    public static final int PERMISSION_CODE = 1205;

    private TimelineAdapter mAdapter;
    private DrawerLayout drawer;

    /**
     * URL of the next page to fetch. It is reset to the first-page API URL on pull-to-refresh and
     * on first load, then replaced by the second element of each parsed response. While it is
     * null, bottom-reached events do nothing.
     */
    private String timelineUrl = null;
    /**
     * True from the moment loadItems sends a request until the success or failure path clears it
     * on the main looper.
     */
    private boolean isLoading = false;
    /**
     * Items handed to the adapter; replaced on a refresh and appended to when later pages arrive.
     */
    private List<TimelineModel> mItems;
    private SwipeRefreshLayout swipeContainer;
    /**
     * Records whether the toolbar navigation click listener is set, so the locked-drawer branch
     * adds it at most once and the home branch can clear it.
     */
    private boolean mToolBarNavigationListenerIsRegistered = false;
    /**
     * Set by the first back press on the home screen and cleared 2000 ms later; a second press
     * inside that window finishes the activity.
     */
    private boolean doubleBackToExitPressedOnce = false;

    /**
     * Counts taps on the drawer header image; the thresholds are applied in initializeMenuButton.
     */
    private int promotorAccessCount = 0;
    /**
     * Menu entries parsed from the server, null until checkMenu's response arrives; read by
     * updateMenuItem for visibility and by the news button to pick its API URL.
     */
    private List<MenuModel> mMenuList;


    /**
     * Registered in onCreate and unregistered in onDestroy; each broadcast re-runs loadUserName so
     * the drawer label shows a newly saved profile name.
     */
    private BroadcastReceiver profileRegistered = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadUserName();
        }
    };

    /**
     * Layout for this screen; the ids looked up in onCreate and the drawer setup (drawer,
     * listView, swipeContainer, menu views) must exist in it.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_timeline;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(getResources().getString(R.string.ubox_timeline));

        drawer = findViewById(R.id.drawer);
        drawer.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        // Navigation drawer.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,
                drawer, getToolbar(),
                R.string.none, R.string.none);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // "apps.home" names the screen chosen as the app's home. Empty, or equal to TAG ignoring
        // case, means this screen is home; for example "timelineactivity" counts as home while any
        // other screen name does not.
        String appsHome = mPrefs.getString("apps.home", "");
        // Not home: the drawer is locked closed, its indicator hidden, and the toolbar navigation
        // icon behaves as a back press instead of opening the drawer.
        if(!appsHome.isEmpty() && !appsHome.equalsIgnoreCase(TAG)){
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            toggle.setDrawerIndicatorEnabled(false);
            if (!mToolBarNavigationListenerIsRegistered) {
                toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
                mToolBarNavigationListenerIsRegistered = true;
            }
        }else {
            // Home: the drawer can be opened, the indicator returns, and the custom listener is
            // removed so the toggle handles the navigation icon again.
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            toggle.setDrawerIndicatorEnabled(true);
            toggle.setToolbarNavigationClickListener(null);
            mToolBarNavigationListenerIsRegistered = false;
        }


        final GScrollListView listView = findViewById(R.id.listView);
        mAdapter = new TimelineAdapter(this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row position is mapped to its model through the adapter, then routed
                // by type in openTimelineDetail.
                TimelineModel model = mAdapter.getItemAt(position);
                openTimelineDetail(model);
            }
        });


        swipeContainer = findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // If mCore is null the refresh reuses whatever timelineUrl already holds, which
                // may be a later page or null.
                if(mCore != null){
                    timelineUrl = mCore.getApiUrl(113);
                }

                // clearData is true, so a non-empty response replaces mItems instead of appending
                // to it.
                loadItems(true);
            }
        });
        swipeContainer.setColorSchemeResources(R.color.blue_light, R.color.green_light,
                R.color.orange_light, R.color.red_light);

        listView.setOnBottomReachedListener(new GScrollListView.OnBottomReachedListener() {
            @Override
            public void onBottomReached() {
                Debug.e(TAG, "bottom reached...");
                // Skips the load while a request is in flight or once a response has left
                // timelineUrl null, so scrolling to the end after the last page triggers nothing.
                if( ! isLoading && timelineUrl != null) {
                    // Posted through the swipe container so the spinner and the load start on the
                    // UI thread in view-queue order.
                    swipeContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            swipeContainer.setRefreshing(true);
                            loadItems(false);
                        }
                    });
                }
            }
        });

        // The first load is posted to the swipe container so setRefreshing runs after the view is
        // attached; this pass also sets timelineUrl to the first page.
        swipeContainer.post(new Runnable() {
            @Override
            public void run() {
                swipeContainer.setRefreshing(true);
                if(mCore != null){
                    timelineUrl = mCore.getApiUrl(113);
                }
                loadItems(true);
            }
        });


        // Registered before the home check so both home and non-home modes receive profile
        // broadcasts; onDestroy holds the matching unregister.
        registerReceiver(profileRegistered, new IntentFilter(INTENT_PROFILE));

        // Everything below runs only when this screen is the app's home.
        if(appsHome.isEmpty() || appsHome.equalsIgnoreCase(TAG)) {
            initializeMenuButton();
            loadUserName();


            // Formats the current time to second precision and parses it back, so currentDate has
            // its milliseconds dropped; if parsing fails, the unmodified todayDate is kept.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date todayDate = new Date();
            String thisDate = simpleDateFormat.format(todayDate);


            Date currentDate = todayDate;
            try {
                currentDate = simpleDateFormat.parse(thisDate);
            } catch (ParseException ex) {

            }

            // "first.run" is written only when absent, so it keeps the time of the first home
            // start across later launches.
            if (mPrefs.getString("first.run", null) == null) {
                SharedPreferences.Editor editor = mPrefs.edit();
                editor.putString("first.run", simpleDateFormat.format(currentDate));
                editor.apply();
            }


            // A background thread creates the hidden ".ecapps" folder in external storage when
            // missing and deletes its direct children. File.delete returns false for a non-empty
            // subdirectory, and that result is not checked.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.ecapps");
                    if(!dir.exists()){
                        dir.mkdirs();
                    }
                    // listFiles returns null when the path is not a readable directory, hence the
                    // null check before the loop.
                    File[] files = dir.listFiles();
                    if(files != null && files.length > 0){
                        for(File f : files){
                            f.delete();
                        }
                    }
                }
            }).start();


            // Whether a registration id exists, and whether "is.registered" is set, decide the
            // alarm delay chosen below.
            String regId = mPrefs.getString("registration_id", null);
            String imei = mPrefs.getString("imei", "");

            //Check if permission is granted.
            final boolean grantedPermission = !(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 &&
                    ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED);

            // grantedPermission is true on API 22 and lower, where no runtime grant is needed, or
            // when READ_PHONE_STATE is granted. The IMEI is stored only while the preference is
            // empty, so later starts keep the first value.
            if(imei.isEmpty() && grantedPermission) {
                final TelephonyInfo telInfo = TelephonyInfo.getInstance(getApplicationContext());
                String imeiSIM1 = telInfo.getImeiSIM1();

                SharedPreferences.Editor editor = mPrefs.edit();
                editor.putString("imei", imeiSIM1);
                editor.apply();
            }

            // Delay in seconds for manageAlarm: registered gives 86400 (24 h), an id without
            // registration gives 36000 (10 h), and no id gives 14400 (4 h).
            if(regId != null && ! regId.equals("")){
                if(mPrefs.getBoolean("is.registered", false)) {
                    manageAlarm(86400);
                }else{
                    manageAlarm(36000);
                }
            }else{
                manageAlarm(14400);
            }

            // Both calls only send requests; their results arrive later through listeners and may
            // update preferences, show the update dialog or the corporate label.
            checkUpdate();
            checkImeiProperty();


            // Only permissions not yet granted go into the list, and the request is made only when
            // the list is non-empty, so a fully granted app shows no prompt.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                List<String> permissions = new ArrayList<>();
                addPermission(permissions, Manifest.permission.READ_PHONE_STATE);
                addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                addPermission(permissions, Manifest.permission.SEND_SMS);

                if (permissions.size() > 0) {
                    Debug.e(TAG, "requestPermissions...");
                    requestPermissions(permissions.toArray(new String[permissions.size()]), PERMISSION_CODE);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only results from this activity's own batch request are handled here.
        if (requestCode == PERMISSION_CODE) {
            Debug.e(TAG, "ay ay..");
            // Only READ_PHONE_STATE is checked, read from the current grant state rather than
            // grantResults; other permissions in the batch can be denied without any follow-up.
            if (grantResults.length > 0 && ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
                if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                    // User has pressed 'Deny & Don't ask again' so we have to show the enable permission dialog.

                    showPermissionDialog();
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Builds a non-cancelable dialog from dialog_confirmation, so the user must press a button:
     * Next opens this app's system settings page and Cancel only closes the dialog.
     */
    private void showPermissionDialog(){
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_confirmation, null);

        GTextView title = dialogView.findViewById(R.id.title);
        GTextView description = dialogView.findViewById(R.id.message);
        ImageView imageView = dialogView.findViewById(R.id.logo);

        String titleStr = getString(R.string.ubox_pre_registration_title);
        String messageStr = getString(R.string.ubo_pre_registration_desc);
        // When mUtils.isInstalledFromPS returns true, the title, message and logo are swapped for
        // the alternate strings and the launcher icon.
        if(mUtils.isInstalledFromPS(getApplicationInfo())){
            titleStr = getString(R.string.ubo_ps_registration_title);
            messageStr = getString(R.string.ubo_ps_registration_desc);
            imageView.setImageResource(R.mipmap.ic_launcher);
        }

        title.setText(titleStr);
        description.setText(messageStr);

        AlertDialog.Builder builder = new AlertDialog.Builder(TimelineActivity.this);
        builder.setView(dialogView)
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
    private void openPermissionActivity() {
        // Opens the system app-details page for this package, where the user can grant the
        // permission by hand; NEW_TASK is added to the intent.
        Intent mIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.setData(Uri.fromParts("package", this.getPackageName(), null));
        startActivity(mIntent);
    }

    /**
     * Adds the permission to the list only when it is not yet granted, which keeps the request
     * limited to missing permissions.
     */
    private void addPermission(List<String> permissionsList, String permission) {
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
        }
    }

    /**
     * Reads the "GCM_DEMO" preferences, not mPrefs. The label shows the saved "reg.name" or, when
     * absent, the Register string, and a click compares the label text with that string: equal
     * opens RegisterProfileActivity with the "is.registered" flag, anything else opens
     * ProfileActivity.
     */
    protected void loadUserName(){
        final SharedPreferences prefs = getSharedPreferences("GCM_DEMO", MODE_PRIVATE);

        final GTextView menuRegister = findViewById(R.id.menuRegister);
        menuRegister.setText(prefs.getString("reg.name", getResources().getString(R.string.register)));
        menuRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();

                if(menuRegister.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.register))){
                    Debug.e(TAG, "open registration dialog");

                    Intent intent = new Intent(mContext, RegisterProfileActivity.class);
                    intent.putExtra("register", prefs.getBoolean("is.registered", false));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);

                }else{
                    Intent intent = new Intent(mContext, ProfileActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    // Schedules a one-shot broadcast to OnBootReceiver after the given number of seconds.
    private void manageAlarm(final int duration){
        // The alarm targets OnBootReceiver and carries the extra "ubox.ealarm" set to true.
        Intent alarm = new Intent(getApplicationContext(), OnBootReceiver.class);
        alarm.putExtra("ubox.ealarm", true);

        PendingIntent recurringAutoUpload;
        // Android 12 and later require a mutability flag on PendingIntent, so FLAG_IMMUTABLE is
        // added there together with FLAG_UPDATE_CURRENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The same request code and intent give the same PendingIntent, which lets cancel
            // below remove the previous alarm, so each call reschedules rather than stacking
            // alarms.
            recurringAutoUpload = PendingIntent.getBroadcast(getApplicationContext(), 1085, alarm, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            recurringAutoUpload = PendingIntent.getBroadcast(getApplicationContext(), 1085, alarm, 0);
        }

        AlarmManager alarms = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (alarms != null) {
            alarms.cancel(recurringAutoUpload);
            // The delay is computed in int milliseconds; the largest value used, 86400 * 1000 =
            // 86,400,000, fits well within int range. RTC_WAKEUP wakes the device when the
            // one-shot alarm fires.
            alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (duration * 1000), recurringAutoUpload);
        }
    }


    /**
     * Routes a tapped entry by its type; any type outside 1 to 7 leaves intent null and nothing
     * opens. Types 1, 2, 6 and 7 can fall back to the notification dialog instead of a direct
     * screen.
     */
    protected void openTimelineDetail(TimelineModel model){
        Intent intent = null;
        switch(model.getTipe()){
            case 1: // browser
                // Content containing ";" is not treated as a single URL and goes to the
                // notification dialog.
                if(model.getIsi().contains(";")){
                    openNotifDialog(model);
                }else {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(model.getIsi()));
                }
                break;

            case 2: // webView
                if(model.getIsi().contains(";")){
                    openNotifDialog(model);
                }else {
                    intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("web.url", model.getIsi());
                }
                break;

            case 3: // app
                intent = new Intent(mContext, DetailApkActivity.class);
                // The ApkModel is filled from the timeline fields: pesan as description, gambar as
                // image, isi as package name and judul as title.
                ApkModel apkModel = new ApkModel();
                apkModel.setDesc(model.getPesan());
                apkModel.setImage(model.getGambar());
                apkModel.setPkg(model.getIsi());
                apkModel.setTitle(model.getJudul());
                intent.putExtra("apk", apkModel);
                break;
            case 4: // theme
                intent = new Intent(mContext, CatalogDetailActivity.class);
                intent.putExtra("cdae.id", model.getIsi());
                break;
            case 5: // plain text
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("web.text", model.getIsi());
                break;

            case 6: // Promo:
            case 7: // Kupon:
                DatabaseHandler db = new DatabaseHandler(getApplicationContext());
                // isi must hold an integer promo id; Integer.parseInt throws NumberFormatException
                // for non-numeric text, and nothing here catches it. An id missing from the local
                // database falls back to the notification dialog.
                PromoModel promoModel = db.getPromoInfo(Integer.parseInt(model.getIsi()));
                if(promoModel == null) {
                    openNotifDialog(model);
                }else{
                    intent = new Intent(getApplicationContext(), CouponDetailActivity.class);
                    intent.putExtra("coupon", promoModel);
                }

                break;
        }
        if(intent != null){
            startActivity(intent);
        }
    }

    /**
     * Builds a NotificationModel from the entry, with gambar as the message. Types 1 to 5 keep the
     * entry's own id and isi as URL; types 6 and 7 parse the id from isi and take the URL from
     * mCore; other types leave id and URL unset.
     */
    private void openNotifDialog(TimelineModel model){
        NotificationModel notifModel = new NotificationModel();
        notifModel.setDate(model.getTanggal());
        notifModel.setMessage(model.getGambar());
        notifModel.setNavigation(model.getTipe());
        notifModel.setTitle(model.getJudul());

        switch(model.getTipe()){
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                notifModel.setId(model.getId());
                notifModel.setUrl(model.getIsi());
                break;
            case 6:
                notifModel.setId(Integer.parseInt(model.getIsi()));
                notifModel.setUrl(mCore.getApiUrl(115));
                break;
            case 7:
                notifModel.setId(Integer.parseInt(model.getIsi()));
                notifModel.setUrl(mCore.getApiUrl(116));
                break;
        }

        Intent intent = new Intent(getApplicationContext(), NotifDialogActivity.class);
        intent.putExtra("notif", notifModel);
        startActivity(intent);
    }

    /**
     * Sends one request for timelineUrl; clearData true replaces the list, false appends the page.
     * The response decides both the list content and the next page URL.
     */
    private void loadItems(final boolean clearData){
        HttpHelper helper = new HttpHelper(mContext, new HttpHelper.HttpListener() {
            @Override
            public void onResponse(String result) {

                // Responses of five characters or fewer are treated as empty: mItems and
                // timelineUrl stay unchanged, but onLoadItemSuccess still runs so the spinner
                // stops.
                if(result != null && result.length() > 5) {
                    // The parser returns an Object array: index 0 holds the item list and index 1
                    // the next page URL.
                    Object[] objs = (Object[]) TimelineParser.parse(mContext, result);
                    List<TimelineModel> items = (List<TimelineModel>) objs[0];
                    if(items != null && items.size() > 0){
                        // Replaces the list when nothing is shown yet or on refresh, otherwise
                        // appends. Example: page one gives 10 items, a bottom-reached page gives
                        // 10 more for 20, and a pull-to-refresh with 10 items brings it back to
                        // 10. A refresh returning no items keeps the old list.
                        if(mItems == null || mItems.size() == 0 || clearData){
                            mItems = items;
                        }else{
                            mItems.addAll(items);
                        }
                    }

                    // Updated even when the page had no items, so the parser's next URL, possibly
                    // null, always decides whether more pages load.
                    timelineUrl = (String) objs[1];
                }else{
                    Debug.e(TAG, "Load json is null " + timelineUrl);
                }

                onLoadItemSuccess();
            }

            @Override
            public void onFailed(String message) {
                onLoadItemFailed();
            }
        });
        // Flagged while the request runs, so a second bottom-reached nudge doesn't load the same
        // page again.
        isLoading = true;
        helper.run(timelineUrl, 1, null);
    }

    /**
     * On failure mItems and timelineUrl are left as they were, so the next bottom-reached event
     * retries the same page.
     */
    private void onLoadItemFailed(){
        if(mContext != null){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Clearing isLoading and the spinner on the main looper re-enables both
                    // bottom-reached loading and pull-to-refresh.
                    isLoading = false;
                    swipeContainer.setRefreshing(false);
                    swipeContainer.setEnabled(true);
                }
            });
        }
    }

    private void onLoadItemSuccess(){
        if(mContext != null){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // A toast reports an empty timeline, yet the adapter is still updated with the
                    // current list, which may be null.
                    if(mItems == null || mItems.size() == 0){
                        Toast.makeText(mContext, R.string.no_timeline, Toast.LENGTH_SHORT).show();
                    }
                    mAdapter.updateList(mItems);
                    isLoading = false;
                    swipeContainer.setRefreshing(false);
                    swipeContainer.setEnabled(true);
                }
            });
        }
    }

    /**
     * Fetches server settings: welcome strings are saved only for keys present and non-null, then
     * the server version is compared with the installed version code. Example: "version":"42"
     * against installed 41 opens the update dialog, 41 or lower does nothing.
     */
    private void checkUpdate(){
        HttpHelper helper = new HttpHelper(mContext, new HttpHelper.HttpListener() {
            @Override
            public void onResponse(String result) {
                if(result != null && !result.isEmpty() && mContext != null){
                    try{
                        JSONObject object = new JSONObject(result);

                        SharedPreferences.Editor editor = mPrefs.edit();
                        if(!object.isNull("welcome_title")){
                            editor.putString("provider.welcome.title", object.getString("welcome_title"));
                        }
                        if(!object.isNull("welcome_xl")){
                            editor.putString("provider.welcome.xl", object.getString("welcome_xl"));
                        }
                        if(!object.isNull("welcome_noxl")){
                            editor.putString("provider.welcome.noxl", object.getString("welcome_noxl"));
                        }
                        // The welcome strings are applied before the version is parsed, so a bad
                        // version value does not undo them.
                        editor.apply();

                        if(!object.isNull("version")) {
                            // The version arrives as a string; a NumberFormatException from
                            // parseInt is caught below and only logged.
                            int newVersion = Integer.parseInt(object.getString("version"));
                            if( newVersion > mUtils.getAppVersionCode(mContext)){
                                openUpdateDialogOnThread();
                            }
                        }
                    }catch(Exception ex){
                        Debug.e(TAG, "checkUpdate Exception : " + ex.getMessage());
                    }
                }
            }

            @Override
            public void onFailed(String message) {

            }
        });

        helper.run(mCore.getApiUrl(101), 1, null);
    }

    /**
     * Posts a form with app version, device model, manufacturer and uuid. The SIM fields hold real
     * values only with READ_PHONE_STATE, otherwise empty strings, so the server always receives
     * the same field names.
     */
    private void checkImeiProperty(){
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("ver_code", String.valueOf(mUtils.getAppVersionCode(getApplicationContext())));
        builder.add("ver_name", mUtils.getAppVersion(getApplicationContext()));
        builder.add("model", mUtils.getDeviceModel());
        builder.add("manufacture", mUtils.getDeviceManufacture());
        builder.add("uuid", mUtils.getUUID(getApplicationContext()));

        boolean grantedPermission = !(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 &&
                ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED);
        if(grantedPermission){
            TelephonyInfo telInfo = TelephonyInfo.getInstance(getApplicationContext());
            builder.add("imei1", telInfo.getImeiSIM1());
            builder.add("imei2", telInfo.getImeiSIM2());
            builder.add("provider1", telInfo.getOperatorSim1());
            builder.add("provider2", telInfo.getOperatorSim2());
            builder.add("sn1", telInfo.getSn1());
            builder.add("sn2", telInfo.getSn2());
        }else{
            builder.add("imei1", "");
            builder.add("imei2", "");
            builder.add("provider1", "");
            builder.add("provider2", "");
            builder.add("sn1", "");
            builder.add("sn2", "");
        }
        FormBody body = builder.build();

        HttpHelper helper = new HttpHelper(mContext, new HttpHelper.HttpListener() {
            @Override
            public void onResponse(String result) {
                try {
                    // Expects {"result":200,"data":{"property":int,"property_str":string}}; any
                    // other status or a missing data object does nothing, and parse errors are
                    // only logged.
                    JSONObject obj = new JSONObject(result);
                    if (!obj.isNull("result")) {
                        int status = obj.getInt("result");
                        if (status == 200) {
                            if (!obj.isNull("data")) {
                                JSONObject data = obj.getJSONObject("data");
                                int property = data.getInt("property");
                                String propertyStr = data.getString("property_str");
                                onCheckImeiPropertyDone(property, propertyStr);
                            }
                        }
                    }
                } catch (Exception ex) {
                    Debug.e(TAG, ex.getMessage());
                }
            }

            @Override
            public void onFailed(String message) { }
        });
        helper.run(mCore.getApiUrl(132), body);
    }

    /**
     * Saves the property values first so showHideCorporateProperty, run later on the main looper,
     * reads the fresh values from preferences.
     */
    private void onCheckImeiPropertyDone(int property, String propertyStr){
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt("dev.property", property);
        editor.putString("dev.property.str", propertyStr);
        editor.apply();

        if(mContext != null){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showHideCorporateProperty();
                }
            });
        }
    }

    /**
     * The corporate label is shown only when "dev.property" equals 2. Its text is replaced only
     * when the stored string is non-empty, otherwise the layout's own text remains.
     */
    private void showHideCorporateProperty(){
        GTextView textCorporateProperty = findViewById(R.id.textCorporateProperty);
        if(mPrefs.getInt("dev.property", 0) == 2){
            textCorporateProperty.setVisibility(View.VISIBLE);
            if(!mPrefs.getString("dev.property.str", "").isEmpty()){
                textCorporateProperty.setText(mPrefs.getString("dev.property.str", ""));
            }
        }else{
            textCorporateProperty.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the dialog to the main looper, since checkUpdate's response listener calls it.
     */
    private void openUpdateDialogOnThread(){
        if(mContext != null){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    openUpdateDialog();
                }
            });
        }
    }

    /**
     * Shows the dialog_update layout; its Done button tries the Play Store app via a market: URI
     * and falls back to the web store page on ActivityNotFoundException, then dismisses the dialog
     * in both cases.
     */
    private void openUpdateDialog(){
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final View dialogView = inflater.inflate(R.layout.dialog_update, null);
        builder.setView(dialogView);

        final androidx.appcompat.app.AlertDialog dialog = builder.create();

        GTextView btnDone = dialogView.findViewById(R.id.textDone);

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Sets up the drawer header, version label and menu buttons, then calls checkMenu so the
     * server's menu list can later hide items.
     */
    private void initializeMenuButton(){
        ImageView imgHeaderMenu = findViewById(R.id.imgHeaderMenu);
        imgHeaderMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Header taps: taps one and two are silent, taps three and four show a toast with
                // 5 minus the count remaining (2, then 1), and the fifth tap, seeing a count of 4,
                // opens PromotorActivity and resets the count to 0.
                if(promotorAccessCount >= 4){
                    drawer.closeDrawers();
                    promotorAccessCount = 0;
                    Intent intent = new Intent(mContext, PromotorActivity.class);
                    startActivity(intent);
                }else{
                    promotorAccessCount ++;
                    if(promotorAccessCount >= 3){
                        Toast.makeText(mContext, "Tekan " + (5 - promotorAccessCount) + "x lagi untuk membuka akses promotor.",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


        GTextView appVersion = findViewById(R.id.appVersion);
        appVersion.setText(String.format("v%s", mUtils.getAppVersion(this)));


        // Home
        GTextView menuHome = findViewById(R.id.menuHome);
        menuHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
            }
        });


        // Coupon.
        GTextView menuCoupon = findViewById(R.id.menuCoupon);
        menuCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();

                Intent intent = new Intent(mContext, CouponActivity.class);
                startActivity(intent);

            }
        });

        // Saran
        GTextView menuFeedback = findViewById(R.id.menuFeedback);
        menuFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();

                Intent intent = new Intent(mContext, FeedbackActivity.class);
                startActivity(intent);
            }
        });

        // Contact
        GTextView menuContact = findViewById(R.id.menuContact);
        menuContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();

                String email = "cs@support.example";
                String[] recipients = {email};
                // ACTION_SENDTO with a bare "mailto:" URI limits handlers to email apps; recipient
                // and subject go in extras. When nothing can handle the chooser a toast is shown
                // instead.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, recipients);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Tanya Via Demo App: ");

                try {
                    startActivity(Intent.createChooser(intent, "Send mail..."));

                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(mContext, "There are no email clients installed.", Toast.LENGTH_SHORT).show();

                }
            }
        });

        // News Button.
        GTextView menu1 = findViewById(R.id.menu1);
        menu1.setText(getString(R.string.menu_news));
        menu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                Intent intent = new Intent(mContext, NewsActivity.class);
                // News takes its API URL from menu entry 1; if the menu list has not loaded or
                // lacks that entry, NewsActivity starts without the "api.url" extra.
                MenuModel item = MenuModel.getMenu(mMenuList, 1);
                if(item != null){
                    intent.putExtra("api.url", item.getApiUrl());
                }
                startActivity(intent);
            }
        });

        // Apps button
        GTextView menu2 = findViewById(R.id.menu2);
        menu2.setText(getString(R.string.menu_apps));
        menu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();

                Intent intent = new Intent(mContext, AppsActivity.class);
                startActivity(intent);
            }
        });

        // Video Button
        GTextView menu3 = findViewById(R.id.menu3);
        menu3.setText(getString(R.string.menu_video));
        menu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();

                Intent intent = new Intent(mContext, ActivityListActivity.class);
                startActivity(intent);
            }
        });

        // FAQ.
        GTextView menu4 = findViewById(R.id.menu4);
        menu4.setText(getString(R.string.menu_faq));
        menu4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();

                Intent intent = new Intent(mContext, FaqActivity.class);
                startActivity(intent);
            }
        });

        // Theme mall.
        GTextView menuTheme = findViewById(R.id.menuThemes);
        menuTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                Intent intent = new Intent(mContext, ThemeMallActivity.class);
                startActivity(intent);
            }
        });

        // Network speed menu.
        GTextView menuSpeedMeter = findViewById(R.id.menuSpeedMeter);
        // The speed meter item works only on Lollipop and later and is hidden on older versions.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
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

        // Notification banner menu.
        GTextView menuNotificationBanner = findViewById(R.id.menuNotificationBanner);
        // The banner item is hidden on every version; on Lollipop and later it also gets a
        // listener that only closes the drawer.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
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

        // Device information menu.
        GTextView menuDeviceInfo = findViewById(R.id.menuDeviceInformation);
        menuDeviceInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();

                Intent intent = new Intent(mContext, DeviceInfoActivity.class);
                startActivity(intent);
            }
        });


        // Called after all listeners are set, so the later visibility update applies to already
        // wired views.
        checkMenu();
    }

    /**
     * Maps server menu ids to drawer items: coupon 4, feedback 6, contact 7, menu1 1, menu2 2,
     * menu3 3 and menu4 5. Theme, speed meter and device info items are not controlled by the menu
     * list.
     */
    private void updateMenuItem() {
        GTextView menuCoupon = findViewById(R.id.menuCoupon);
        menuCoupon.setVisibility(MenuModel.isMenuVisible(mMenuList, 4) ? View.VISIBLE : View.GONE);

        GTextView menuFeedback = findViewById(R.id.menuFeedback);
        menuFeedback.setVisibility(MenuModel.isMenuVisible(mMenuList, 6) ? View.VISIBLE : View.GONE);

        GTextView menuContact = findViewById(R.id.menuContact);
        menuContact.setVisibility(MenuModel.isMenuVisible(mMenuList, 7) ? View.VISIBLE : View.GONE);

        GTextView menu1 = findViewById(R.id.menu1);
        menu1.setVisibility(MenuModel.isMenuVisible(mMenuList, 1) ? View.VISIBLE : View.GONE);

        GTextView menu2 = findViewById(R.id.menu2);
        menu2.setVisibility(MenuModel.isMenuVisible(mMenuList, 2) ? View.VISIBLE : View.GONE);

        GTextView menu3 = findViewById(R.id.menu3);
        menu3.setVisibility(MenuModel.isMenuVisible(mMenuList, 3) ? View.VISIBLE : View.GONE);

        GTextView menu4 = findViewById(R.id.menu4);
        menu4.setVisibility(MenuModel.isMenuVisible(mMenuList, 5) ? View.VISIBLE : View.GONE);
    }

    /**
     * checkMenu's response listener calls this, so view changes are posted to the main looper;
     * nothing happens once mContext is null.
     */
    private void updateMenuItemOnThread(){
        if(mContext != null){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    updateMenuItem();
                }
            });
        }
    }

    private void checkMenu(){
        HttpHelper http = new HttpHelper(mContext, new HttpHelper.HttpListener() {
            @Override
            public void onResponse(String result) {
                // A null result only logs. Otherwise mMenuList takes the parsed value even when it
                // is empty, and visibility is updated only for a non-empty list, so an empty menu
                // leaves the layout defaults.
                if(result != null){
                    mMenuList = MenuParser.getItemList(mContext, result);
                    if(mMenuList != null && mMenuList.size() > 0){
                        updateMenuItemOnThread();
                    }else{
                        Debug.e(TAG, "menu is empty");
                    }
                }else{
                    Debug.e(TAG, "result is NULL");
                }
            }

            @Override
            public void onFailed(String message) {

            }
        });
        http.run(mCore.getApiUrl(124), 1, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; both home and non-home modes registered the
        // receiver.
        unregisterReceiver(profileRegistered);
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press first and is closed without leaving the screen.
        if(drawer.isDrawerOpen(GravityCompat.START)){
            drawer.closeDrawers();
        }else{
            String appsHome = mPrefs.getString("apps.home", "");
            // isHome is true when "apps.home" is empty or equals TAG. A non-home screen finishes
            // on one press; the home screen needs two presses within 2000 ms.
            boolean isHome = ! appsHome.isEmpty() && ! appsHome.equalsIgnoreCase(TAG) ? false : true;

            if (!isHome || doubleBackToExitPressedOnce) {
                this.finish();
            }else{
                this.doubleBackToExitPressedOnce = true;

                Toast.makeText(mContext, getResources().getString(R.string.press_back_again), Toast.LENGTH_SHORT).show();

                // The Handler uses the current thread's looper, the main thread here, and clears
                // the flag after 2000 ms so a later single press only shows the toast again.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce=false;
                    }
                }, 2000);
            }
        }
    }

}
