/*
 * Runs the app's news screen: a paged article list, a category strip with a grid picker, and, when
 * it is the home screen, a navigation drawer plus start-up device checks. On start it either
 * parses a news payload passed in the intent or asks the lookup endpoint for a feed URL, then
 * calls loadItems, which posts to newsApi and stores the next-page URL the response returns. The
 * swipe refresh, the bottom-reached listener, the category strip and the grid dialog all change
 * the shared newsApi, saveLink, isLoading and layout-height fields before calling loadItems. Every
 * HTTP callback hands UI work to the main looper through the small on...Done helpers.
 */
package com.ralsadex.ubox;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.ralsadex.ubox.adapter.CategoryMenuAdapter;
import com.ralsadex.ubox.adapter.NewsOldAdapter;
import com.ralsadex.ubox.gcm.OnBootReceiver;
import com.ralsadex.ubox.lib.LibCore;
import com.ralsadex.ubox.model.MenuModel;
import com.ralsadex.ubox.model.NewsCategoryGridModel;
import com.ralsadex.ubox.model.NewsCategoryModel;
import com.ralsadex.ubox.model.NewsModel;
import com.ralsadex.ubox.netspeed.settings.NetspeedActivity;
import com.ralsadex.ubox.parser.MenuParser;
import com.ralsadex.ubox.parser.NewsParser;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.HttpHelper;
import com.ralsadex.ubox.utils.TelephonyInfo;
import com.ralsadex.ubox.utils.mUtils;
import com.ralsadex.ubox.view.RainbowProgressBar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.glib.view.GButton;
import net.glib.view.GScrollListView;
import net.glib.view.GTextView;
import net.glib.view.GTouchImageView;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The layout comes from getLayoutResource, and mCore, mPrefs, mContext, setPageTitle, getToolbar
 * and isHomeActivity are inherited from BaseActivity; onCreate calls super first, so these are
 * available by the time it uses them.
 */
public class NewsActivity extends BaseActivity {
    public static final String TAG = "NewsActivity";
    private static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";
    public static final String EXTRA_API_URL = "api.url";
    public static final String EXTRA_OUTSIDE = "from.outside";

    public static final int PERMISSION_CODE = 1205;

    /**
     * Header image that opens the category grid dialog; it stays hidden until loadCategoryView has
     * built at least one category.
     */
    private GTouchImageView newscategory;

    /**
     * Holds the most recent HttpHelper from loadFirstPage or loadItems; each call replaces it with
     * a new instance.
     */
    private HttpHelper HH;
    /**
     * URL of the next page to fetch. It is set from the intent extra, the lookup response, a
     * category tap or the "next" value of each feed response, and the bottom-reached listener does
     * nothing while it is null.
     */
    private String newsApi = null;
    private NewsOldAdapter mAdapter;
    /**
     * Guards against overlapping page loads. It is set by loadFirstPage and by the bottom-reached
     * listener, cleared one second after the list is refilled, and cleared at once when a request
     * fails.
     */
    private boolean isLoading=false;
    private SwipeRefreshLayout swipeContainer;
    private RainbowProgressBar progressRefresh;
    /**
     * Tracks whether the back-style toolbar listener has been installed, so the non-home branch of
     * onCreate installs it only once.
     */
    private boolean mToolBarNavigationListenerIsRegistered=false;
    private DrawerLayout drawer;
    /**
     * Not read or written anywhere in this class.
     */
    private boolean doubleBackToExitPressedOnce=false;
    private FirebaseAnalytics mFirebaseAnalytics;
    public static final String INTENT_PROFILE = "intent.profile";
    /**
     * Counts taps on the header image toward opening PromotorActivity; it resets to zero once that
     * screen opens.
     */
    private int promotorAccessCount=0;
    /**
     * Preferences named "uboxnotiflistener" opened in multi-process mode; only the "appdestroy"
     * flag is written here, from onResume and onDestroy.
     */
    private SharedPreferences sharedpreferencesBanner;
    /**
     * The loaded articles in list order, without ad rows. loadItems replaces the list on a reset
     * and appends to it when paging.
     */
    private List<NewsModel> mItems;
    private List<MenuModel> mMenuList;
    private List<NewsCategoryModel> mCategories;
    /**
     * mCategories feeds the horizontal strip and gCategories feeds the grid dialog; loadItems
     * reassigns both from every successful parse, even when the page holds no articles.
     */
    private List<NewsCategoryGridModel> gCategories;


    /**
     * Starts as the lookup endpoint and is replaced by a category URL on a category pick; the
     * swipe refresh compares it with mCore.getApiUrl(125) to choose between a full lookup and a
     * reload of that category.
     */
    private String saveLink="";
    /**
     * lastPost holds the view id of the category chosen in the grid dialog (-1 when none is
     * pending) so the rebuilt strip can scroll back to it; getPost records the strip index of the
     * last tapped category.
     */
    private int lastPost=-1;
    private int getPost=-1;
    private HorizontalScrollView hsv;

    private GridView gridview;
    private CategoryMenuAdapter cma;
    /**
     * Scroll position inside the category strip, saved by the grid dialog from the chosen view's
     * left and top and replayed after the strip is rebuilt.
     */
    private int x;
    private int y;

    /**
     * Height of the swipe container before any bottom-load shrink; it is zero until the first
     * bottom-reached event measures it.
     */
    private int swipeHeight;
    /**
     * True while the swipe container is shrunk for a bottom load. It tells onSwipeRefreshDone and
     * the category handlers to restore swipeHeight.
     */
    private boolean isBottomLoading=false;




    /**
     * Shared static state. category is compared, ignoring case, with each text category's label to
     * highlight it, and pagestart is the value sent as "pagestart" on every bottom-reached load.
     */
    public static int ttlNews;
    public static String  category = "Terbaru";
    public static String pagestart = "0";

    /**
     * Set as soon as loadCategoryView creates a category view; stopAnimation does nothing until
     * then, because before that there are no views to look up by id.
     */
    private boolean categoryReady=false;
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_news;
    }

    /**
     * Logs a Firebase VIEW_ITEM_LIST event with item category "News" each time the activity
     * becomes visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "News");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, params);
    }

    /**
     * Builds the toolbar and drawer, wires the list, refresh and paging listeners, fills the list
     * from the "news" extra or a network load, and, only on the home screen, runs the drawer setup
     * and start-up checks. The field reads below assume BaseActivity.onCreate has already run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setPageTitle(getResources().getString(R.string.menu_news));

        // No grid scroll target is pending until menuDialog stores one.
        x=-1;
        y=-1;

        // mFirebaseAnalytics must be assigned here, because onStart, which runs after onCreate,
        // uses it.
        saveLink = mCore.getApiUrl(125);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        sharedpreferencesBanner=getSharedPreferences("uboxnotiflistener", Context.MODE_MULTI_PROCESS);

        progressRefresh = findViewById(R.id.progressRefresh);
        newscategory = findViewById(R.id.newscategory);
        newscategory.setVisibility(View.GONE);
        newscategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuDialog();
            }
        });
        drawer = findViewById(R.id.drawer);

        drawer.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        // R.string.none fills the two accessibility strings the toggle requires; syncState puts
        // the indicator in step with the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, getToolbar(), R.string.none,  R.string.none);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // On the home screen the drawer can be opened; elsewhere it stays locked closed and the
        // toolbar icon goes back.
        if(isHomeActivity(TAG)){
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            toggle.setDrawerIndicatorEnabled(true);
            toggle.setToolbarNavigationClickListener(null);
            mToolBarNavigationListenerIsRegistered=false;
        }else{
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            toggle.setDrawerIndicatorEnabled(false);
            if(!mToolBarNavigationListenerIsRegistered) {
                toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         onBackPressed();
                    }
                });
                mToolBarNavigationListenerIsRegistered = true;
            }
        }



        // Whichever branch ran above, the toolbar icon is then set to the menu drawable and its
        // listener is replaced by one that opens or closes the drawer.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setHomeAsUpIndicator(R.drawable.ic_launcher_menu);
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(GravityCompat.START))
                    drawer.closeDrawers();
                else
                    drawer.openDrawer(GravityCompat.START);
            }
        });
        // The false argument is passed through to NewsOldAdapter; ads are switched on or off later
        // by setAds in onLoadItemsDonePush.
        mAdapter = new NewsOldAdapter(mContext, false);
        final GScrollListView listView = findViewById(R.id.listView);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                // When ads are shown, rows 6, 11, 16 and so on (position % 5 == 1 and above 1) are
                // ad rows and open nothing.
                if(mAdapter.isShowAds() && position > 1 && position % 5 == 1) return;
                Intent intent = new Intent(mContext, ArticleActivity.class);
                intent.putExtra("article.type", 1);
                intent.putExtra("article.content", mAdapter.getItemAt(position));

                // map the list position to an item index, skipping ad rows
                int pos = position;
                if(mAdapter.isShowAds()) {
                    if (position >= 5 && position % 5 == 0) pos++;
                    pos -= pos / 5;
                }

                // Passes up to six following articles as "other.news". For example, position 7
                // with ads maps to pos 6, so items 7 to 12 are sent when the list holds at least
                // 13; with no item after pos, the extra is left out.
                if(mItems.size() > pos +1) {
                    ArrayList<NewsModel> vals = new ArrayList<>();
                    for(int i = pos + 1; i < mItems.size(); i++) {
                        vals.add(mItems.get(i));
                        if(vals.size() == 6) break;
                    }
                    intent.putParcelableArrayListExtra("other.news", vals);
                }

                startActivity(intent);
            }
        });

        swipeContainer = findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is hidden after 100 ms, and the progressRefresh bar shows the
                // load instead, until onSwipeRefreshDone hides it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeContainer.setRefreshing(false);
                    }
                }, 100);
                progressRefresh.setVisibility(View.VISIBLE);
                // After a category tap saveLink holds its feed, whose first page is loaded again.
                if (saveLink.equals(mCore.getApiUrl(125))) {
                    loadFirstPage();
                } else {
                    newsApi = saveLink;
                    loadItems(true, "0");
                }

            }
        });
        swipeContainer.setColorSchemeResources(R.color.blue_light, R.color.green_light, R.color.orange_light, R.color.red_light);

        // Called when the list is scrolled to its end: it fetches the page at newsApi and appends
        // it, unless a load is in progress or no next URL is known.
        listView.setOnBottomReachedListener(new GScrollListView.OnBottomReachedListener() {
            public void onBottomReached() {

                Debug.e(TAG, "bottom reached...");

                    if (!isLoading) {

                        Debug.e(TAG, "is not loading....");

                        if (newsApi != null) {

                            Debug.e(TAG, "load url: " + newsApi);

                            isLoading = true;

                            // reset is false, so loadItems appends the response to mItems instead
                            // of replacing it.
                            loadItems(false, pagestart);

                            // The height is measured once, so repeated bottom loads start from the
                            // original size instead of from a height already reduced by 150.
                            if (swipeHeight == 0) {
                                swipeHeight = swipeContainer.getHeight();
                            }
                            // Shrinks the swipe container by 150 pixels for the duration of the
                            // load; for example, a 1600 px container becomes 1450 px until
                            // onSwipeRefreshDone sets it back to swipeHeight.
                            int h = swipeHeight - 150;
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(swipeContainer.getWidth(), h);
                            isBottomLoading = true;
                            swipeContainer.setLayoutParams(params);
                        } else {
                            Debug.e(TAG, "url is null");
                        }
                    }else{
                        Debug.e(TAG, "is loading....");
                    }
            }
        });

        // Shown for the first load and hidden by onSwipeRefreshDone whichever path completes it.
        progressRefresh.setVisibility(View.VISIBLE);


        // With no "news" extra, getStringExtra returns null and equalsIgnoreCase throws, so the
        // catch below loads the first page. An empty extra takes the same route directly.
        try {
            String news = getIntent().getStringExtra("news");
            if(news.equalsIgnoreCase("")){
                loadFirstPage();
            }else {
                String error = null;
                // Payloads of five characters or fewer are not parsed. mItems stays unset, and
                // onLoadItemsDonePush then shows the "cannot load" toast.
                if (news != null && news.length() > 5) {
                    Object[] values = (Object[]) NewsParser.parse(news);
                    List<NewsModel> vals = (List<NewsModel>) values[0];
                    mCategories = (List<NewsCategoryModel>) values[2];
                    gCategories = (List<NewsCategoryGridModel>) values[3];



                    // NewsParser returns an array: [0] articles, [1] the next-page URL when there
                    // are articles or an error message when there are none, [2] strip categories
                    // and [3] grid categories.
                    if (vals != null && vals.size() > 0) {
                        mItems = vals;
                        newsApi = (String) values[1];
                    } else {
                        error = (String) values[1];
                    }
                } else {
                    Debug.e(TAG, "Load json is null " + newsApi);
                }

                // Hides the refresh indicators, then fills the list and opens the article at
                // position 0 when there is one.
                onSwipeRefreshDone();
                onLoadItemsDonePush(error, 0);
            }
        } catch (Exception e) {
            loadFirstPage();
        }



        // Paired with unregisterReceiver in onDestroy; an INTENT_PROFILE broadcast refreshes the
        // drawer's profile label.
        registerReceiver(profileRegistered, new IntentFilter(INTENT_PROFILE));

        // Drawer menu, profile label, stored first-run time, phone id, alarm, update check and
        // permission requests run only when this activity is the home screen.
        if(isHomeActivity(TAG)){
            initializeMenuButton();
            loadUserName();

            // Formatting and then parsing drops the milliseconds, and a parse failure falls back
            // to the raw date; either way the string stored is the second-precision text.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date today = new Date();
            String tglStr = sdf.format(today);
            Date date = null;
            try {
                date = sdf.parse(tglStr);
            } catch (ParseException e) {
                date = today;
            }
            // "first.run" is written only while it is absent, so it keeps the time of the first
            // home launch.
            if(mPrefs.getString("first.run", null) == null) {
                SharedPreferences.Editor editor = mPrefs.edit();
                editor.putString("first.run", sdf.format(date));
                editor.apply();
            }

            // Runs on a background thread: it creates the ".ecapps" folder in external storage if
            // needed and deletes its direct entries. listFiles returns null when the folder cannot
            // be read, and File.delete leaves non-empty subfolders in place.
            new Thread(new Runnable() {
                public void run() {
                    File mf = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.ecapps");
                    if (!mf.exists()) mf.mkdirs();

                    File[] fs = mf.listFiles();
                    if (fs != null && fs.length > 0) {
                        for (File f : fs) {
                            f.delete();
                        }
                    }
                }
            }).start();

            // The phone id is read once and cached under "imei". Without READ_PHONE_STATE on API
            // 23 and up it stays empty and is tried again on the next launch.
            if(mPrefs.getString("imei", "").isEmpty()) {

                Boolean permissionGranted = false;
                // Runtime permissions exist from API 23 on; below that the manifest grant is
                // enough.
                if (Build.VERSION.SDK_INT > 22) {
                    if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                        permissionGranted = false;
                    else
                        permissionGranted = true;
                } else {
                    permissionGranted = true;
                }

                if (permissionGranted) {
                    TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(this.getApplicationContext());
                    String imei = telephonyInfo.getImeiSIM1();
                    SharedPreferences.Editor editor = mPrefs.edit();
                    editor.putString("imei", imei);
                    editor.apply();
                }
            }

            // Chooses the alarm delay in seconds: 14400 (4 h) with no registration id, 86400 (24
            // h) when "is.registered" is true, otherwise 36000 (10 h).
            String regId = mPrefs.getString("registration_id", null);
            if(regId == null || regId.equals("")){
                manageAlarm(14400);
            }else {
                if(mPrefs.getBoolean("is.registered", false))
                    manageAlarm(86400);
                else
                    manageAlarm(36000);
            }

            // Both requests run in the background and report back through the main looper.
            checkUpdate();

            checkImeiProperty();

            // Asks only for permissions not yet granted; with nothing missing no request is made,
            // and the answer arrives in onRequestPermissionsResult under PERMISSION_CODE.
            if (Build.VERSION.SDK_INT > 22) {
                List<String> permissions = new ArrayList<>();
                addPermission(permissions, Manifest.permission.READ_PHONE_STATE);
                addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                addPermission(permissions, Manifest.permission.SEND_SMS);
                if (permissions.size() > 0) {
                    Debug.e(TAG, "requestPermissions...");
                    requestPermissions(permissions.toArray(new String[0]), PERMISSION_CODE);
                }
            }


        }
    }






    /**
     * Posts device and app details plus one speed value to mCore's endpoint 126. download chooses
     * the field name, "dSpeed" or "uSpeed", and HttpHelper gets a null listener, so the response
     * is not read.
     */
    private void sentSpeedTestUpdate(Context context, boolean download, BigInteger speed){
        FormBody.Builder formBody=new FormBody.Builder()
                .add("ver_code",String.valueOf(mUtils.getAppVersionCode(mContext)))
                .add("ver_name", mUtils.getAppVersion(mContext))
                .add("model", mUtils.getDeviceModel())
                .add("manufacture",mUtils.getDeviceManufacture())
                .add("uuid",mUtils.getUUID(mContext));
        // Without READ_PHONE_STATE the six phone fields are still sent, as empty strings, so the
        // form always carries the same keys.
        Boolean permissionGranted=false;
        if(Build.VERSION.SDK_INT > 22){
            if(ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                permissionGranted=false;
            else
                permissionGranted=true;
        }else{
            permissionGranted = true;
        }
        if(permissionGranted) {
            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(context);
            formBody.add("imei1", telephonyInfo.getImeiSIM1())
                    .add("imei2", telephonyInfo.getImeiSIM2())
                    .add("provider1",telephonyInfo.getOperatorSim1())
                    .add("provider2",telephonyInfo.getOperatorSim2())
                    .add("sn1",telephonyInfo.getSn1())
                    .add("sn2",telephonyInfo.getSn2());
        }else{
        formBody.add("imei1", "").add("imei2", "").add("provider1","").add("provider2","").add("sn1","").add("sn2","");
        }
        if(download){
            formBody.add("dSpeed",String.valueOf(speed));
        }else{
            formBody.add("uSpeed",String.valueOf(speed));
        }
        FormBody body = formBody.build();
        LibCore libCore=new LibCore(context);
        HttpHelper HH=new HttpHelper(context,null);
        HH.run(libCore.getApiUrl(126),body);
    }

    /**
     * Called from the lookup callback once newsApi holds the feed URL; it starts the first page
     * load on the main looper.
     */
    private void onLoadFirstPageDone(){
        if(mContext != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    loadItems(true, "0");

                }
            });
        }
    }
    /**
     * Ends any load, successful or not: it stops the swipe spinner, re-enables pulling and hides
     * the progress bar. Because it posts to the main looper, HTTP callbacks can call it.
     */
    private void onSwipeRefreshDone(){
        if(mContext != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    swipeContainer.setRefreshing(false);
                    swipeContainer.setEnabled(true);
                    progressRefresh.setVisibility(View.INVISIBLE);

                    // Restores the height saved before a bottom load; a top refresh leaves the
                    // layout as it is.
                    if(isBottomLoading) {

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(swipeContainer.getWidth(), swipeHeight);
                        swipeContainer.setLayoutParams(params);
                    }

                    isBottomLoading = false;

                    stopAnimation();


                }
            });
        }
    }
    /**
     * An EXTRA_API_URL extra goes straight to the feed; otherwise it posts app_id to saveLink and
     * reads the feed URL from the "result" field of the JSON response.
     */
    private void loadFirstPage() {
        isLoading = true;
        if(getIntent().hasExtra(EXTRA_API_URL)) {
            newsApi = getIntent().getExtras().getString(EXTRA_API_URL);
            loadItems(true, "0");
        }else {
            try {
                JSONObject postData = new JSONObject();
                postData.put("app_id", getPackageName());
                HH = new HttpHelper(mContext, new HttpHelper.HttpListener() {
                    @Override
                    public void onResponse(String result) {
                        String url = null;
                        // Responses of five characters or fewer, invalid JSON or a null "result"
                        // all leave url null, which ends the load without touching newsApi.
                        if (result != null && result.length() > 5) {
                            try {
                                JSONObject output = new JSONObject(result);
                                if (!output.isNull("result")) {
                                    url = output.getString("result");
                                }
                            } catch (Exception err) {
                                Debug.e(TAG, "Exception >> " + err.getMessage());
                            }
                        } else {
                            Debug.e(TAG, "Load json is null " + newsApi);
                        }

                        if (url == null || url.isEmpty()) {
                            onSwipeRefreshDone();
                            isLoading = false;
                        } else {
                            newsApi = url;

                            onLoadFirstPageDone();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        Debug.e(TAG, "first load failed!");

                        onSwipeRefreshDone();
                        isLoading = false;
                    }
                });
                // saveLink starts as the lookup endpoint. A category tap replaces it with that
                // category's URL, which a pull to refresh then reloads without a lookup.
                HH.run(saveLink, 1, postData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Refreshes the drawer's profile label whenever the INTENT_PROFILE broadcast arrives.
     */
    private BroadcastReceiver profileRegistered=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadUserName();
        }
    };

    /**
     * Non-cancelable dialog explaining why the phone-state permission is needed. "Next" opens this
     * app's system settings page and "Cancel" only closes it.
     */
    private void showPermissionDialog(){
        LayoutInflater inflater=getLayoutInflater();
        View view=inflater.inflate(R.layout.dialog_confirmation,null);
        GTextView title=view.findViewById(R.id.title);
        GTextView message=view.findViewById(R.id.message);
        ImageView logoPartner = view.findViewById(R.id.logo);

        String mTitle=getString(R.string.ubox_pre_registration_title);
        String mMessage=getString(R.string.ubo_pre_registration_desc);

        // When mUtils.isInstalledFromPS reports true, the alternate title, message and launcher
        // logo replace the defaults.
        if(mUtils.isInstalledFromPS(getApplicationInfo())){
            mTitle=getString(R.string.ubo_ps_registration_title);
            mMessage=getString(R.string.ubo_ps_registration_desc);
            logoPartner.setImageResource(R.mipmap.ic_launcher);
        }

        title.setText(mTitle);
        message.setText(mMessage);
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setView(view)
                .setCancelable(false)
                .setPositiveButton(R.string.button_next, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openPermissionActivity();

                    }
                })
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        builder.show();

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK opens the settings page in its own task; the "package" URI selects
     * this app's details screen.
     */
    private void openPermissionActivity(){
        Intent intent=new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri=Uri.fromParts("package",getPackageName(),null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Handles only PERMISSION_CODE; other codes go to the superclass. The dialog appears only when
     * READ_PHONE_STATE is still denied after the request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_CODE) {
            Debug.e(TAG, "ay ay..");
            if(grantResults.length>0) {
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    // After a denial, shouldShowRequestPermissionRationale returns false once the
                    // system will no longer show the prompt, so the only way left is the settings
                    // page.
                    boolean showDialog=!shouldShowRequestPermissionRationale(android.Manifest.permission.READ_PHONE_STATE);
                    if(showDialog){
                        showPermissionDialog();
                    }
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Adds the permission to the list only if it is not already granted, so the request holds
     * nothing redundant.
     */
    private void addPermission(List<String> permissionsList, String permission) {
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
        }
    }


    /**
     * Shows the saved "reg.name" from the "GCM_DEMO" preferences in the drawer, or the register
     * label when none is saved.
     */
    protected void loadUserName(){
        final SharedPreferences prefs=getSharedPreferences("GCM_DEMO", Context.MODE_PRIVATE);
        final GTextView menuRegister = findViewById(R.id.menuRegister);
        menuRegister.setText(prefs.getString("reg.name", getResources().getString(R.string.register)));
        menuRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                // The choice rests on the label text. A label equal to the register string,
                // ignoring case and surrounding spaces, opens registration, passing the stored
                // "is.registered" flag; anything else opens the profile.
                if(menuRegister.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.register))) {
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

    /**
     * Schedules a single wake-up broadcast to OnBootReceiver after the given number of seconds.
     * The log prints whole hours, for example 36000 becomes 10.
     */
    private void manageAlarm(int timezone){
        Debug.e(TAG, "manage alarm for "+(timezone/60/60));
        int REGISTRATION_CODE = 1085;
        Intent i = new Intent(getApplicationContext(), OnBootReceiver.class);
        i.putExtra("ubox.ealarm", true);
        PendingIntent pintent;
        // From API 31 a PendingIntent must declare mutability; FLAG_UPDATE_CURRENT swaps in the
        // new extras for the existing request code 1085.
        if(Build.VERSION.SDK_INT>=31) {
            pintent = PendingIntent.getBroadcast(getApplicationContext(), REGISTRATION_CODE, i, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }else{
            pintent = PendingIntent.getBroadcast(getApplicationContext(), REGISTRATION_CODE, i, 0);
        }
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if(alarmManager != null){
            // Cancelling the matching intent first leaves only one pending alarm for code 1085.
            alarmManager.cancel(pintent);
            // The delay is multiplied as an int; 86400 * 1000 = 86,400,000 ms is well inside the
            // int range, which holds up to about 2,147,483 seconds.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() +  (timezone * 1000), pintent);
        }
    }

    /**
     * Fetches mCore's endpoint 101, stores any welcome texts in mPrefs, and shows the update
     * dialog when the server version code is higher than the installed one.
     */
    private void checkUpdate(){
        new HttpHelper(mContext, new HttpHelper.HttpListener() {
            @Override
            public void onResponse(String result) {
                if(result != null && !result.isEmpty()&& mContext!=null) {
                    try {
                        JSONObject output = new JSONObject(result);
                        SharedPreferences.Editor editor = mPrefs.edit();
                        if(!output.isNull("welcome_title"))
                            editor.putString("provider.welcome.title", output.getString("welcome_title"));
                        if(!output.isNull("welcome_xl"))
                            editor.putString("provider.welcome.xl", output.getString("welcome_xl"));
                        if(!output.isNull("welcome_noxl"))
                            editor.putString("provider.welcome.noxl", output.getString("welcome_noxl"));
                        editor.apply();

                        // A non-numeric "version" makes parseInt throw; the catch below logs it
                        // and skips the dialog.
                        if(!output.isNull("version")){
                            int version = Integer.parseInt(output.getString("version"));
                            if(version > mUtils.getAppVersionCode(mContext)){
                                openUpdateDialogOnThread();
                            }
                        }

                    } catch (Exception err) {
                        Debug.e(TAG, "checkUpdate Exception : " + err.getMessage());
                    }
                }
            }
            @Override
            public void onFailed(String msg) {

            }
        }).run(mCore.getApiUrl(101), 1, null);
    }
    /**
     * Posts app and device details, with empty phone fields when READ_PHONE_STATE is missing, to
     * endpoint 132 and keeps the returned device property.
     */
    private void checkImeiProperty(){
        FormBody.Builder formBody=new FormBody.Builder()
                .add("ver_code",String.valueOf(mUtils.getAppVersionCode(mContext)))
                .add("ver_name", mUtils.getAppVersion(mContext))
                .add("model", mUtils.getDeviceModel())
                .add("manufacture",mUtils.getDeviceManufacture())
                .add("uuid",mUtils.getUUID(mContext));
        Boolean permissionGranted=false;
        if(Build.VERSION.SDK_INT > 22){
            if(ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                permissionGranted=false;
            else
                permissionGranted=true;
        }else{
            permissionGranted = true;
        }
        if(permissionGranted) {
            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(getApplicationContext());
            formBody.add("imei1", telephonyInfo.getImeiSIM1())
                    .add("imei2", telephonyInfo.getImeiSIM2())
                    .add("provider1",telephonyInfo.getOperatorSim1())
                    .add("provider2",telephonyInfo.getOperatorSim2())
                    .add("sn1",telephonyInfo.getSn1())
                    .add("sn2",telephonyInfo.getSn2());
        }else{
            formBody.add("imei1", "").add("imei2", "").add("provider1","").add("provider2","").add("sn1","").add("sn2","");
        }
        FormBody body = formBody.build();
        new HttpHelper(mContext, new HttpHelper.HttpListener() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject output = new JSONObject(result);
                    // Only a "result" of 200 with a "data" object is used; a missing "property" or
                    // "property_str" throws and is only logged.
                    if (!output.isNull("result") && output.getInt("result") == 200) {
                        if (!output.isNull("data")) {
                            JSONObject dev=output.getJSONObject("data");
                            onCheckImeiPropertyDone(dev.getInt("property"),dev.getString("property_str"));
                        }
                    }
                } catch (Exception err) {
                    Debug.e(TAG, err.getMessage());
                }
            }

            @Override
            public void onFailed(String msg) {

            }
        }).run(mCore.getApiUrl(132),body);
    }

    /**
     * Saves the property pair to mPrefs, then refreshes the label on the main looper, because this
     * runs from the HTTP callback.
     */
    private void onCheckImeiPropertyDone(int property, String property_str){
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt("dev.property", property);
        editor.putString("dev.property.str", property_str);
        editor.apply();
        if(mContext != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showHideCorporateProperty();
                }
            });
        }
    }

    /**
     * The label is visible only when the stored "dev.property" equals 2. An empty
     * "dev.property.str" keeps the layout's own text.
     */
    private void showHideCorporateProperty(){
        GTextView textProperty=findViewById(R.id.textCorporateProperty);
        if(mPrefs.getInt("dev.property",0)==2){
            textProperty.setVisibility(View.VISIBLE);
            if(!mPrefs.getString("dev.property.str","").isEmpty()){
                textProperty.setText(mPrefs.getString("dev.property.str",""));
            }

        }else{
            textProperty.setVisibility(View.GONE);
        }
    }

    /**
     * Called from the update-check callback, it moves the dialog onto the main looper.
     */
    private void openUpdateDialogOnThread(){
        if(mContext != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    openUpdateDialog();
                }
            });
        }
    }

    /**
     * Update prompt from the dialog_update layout; its done button opens the store listing for
     * this package and then dismisses the dialog.
     */
    private void openUpdateDialog(){
        androidx.appcompat.app.AlertDialog.Builder builder=new androidx.appcompat.app.AlertDialog.Builder(mContext);
        View view= LayoutInflater.from(mContext).inflate(R.layout.dialog_update,null);
        builder.setView(view);
        androidx.appcompat.app.AlertDialog dlg=builder.create();
        GTextView done=view.findViewById(R.id.textDone);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no app handles the market: URI, ActivityNotFoundException falls back to the
                // web store page for the same package id.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                dlg.dismiss();
            }
        });
        dlg.show();

    }

    /**
     * Wires every drawer entry and the version label, then asks the server which entries to show.
     */
    private void initializeMenuButton(){
        ImageView button=findViewById(R.id.imgHeaderMenu);
        // repeated taps on the header image unlock the promotor screen
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps 1 and 2 are silent, taps 3 and 4 show "2x" and "1x" remaining (5 minus the
                // count), and tap 5 opens PromotorActivity and resets the count to 0.
                if(promotorAccessCount>=4) {
                    drawer.closeDrawers();
                    promotorAccessCount = 0;
                    Intent promotor = new Intent(mContext, PromotorActivity.class);
                    startActivity(promotor);
                }else{
                    promotorAccessCount++;
                    if(promotorAccessCount>=3){
                        int cnt=5-promotorAccessCount;
                        Toast.makeText(mContext, "Tekan " + cnt + "x lagi untuk membuka akses promotor.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Shows the installed version name with a "v" prefix, for example "v2.1".
        GTextView appVersion=findViewById(R.id.appVersion);
        appVersion.setText(String.format("v%s",mUtils.getAppVersion(this)));
        GTextView menuHome = findViewById(R.id.menuHome);
        menuHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
            }
        });
        GTextView menuCoupon = findViewById(R.id.menuCoupon);
        menuCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                Intent intent = new Intent(mContext, CouponActivity.class);
                startActivity(intent);
            }
        });

        GTextView menuFeedback = findViewById(R.id.menuFeedback);
        menuFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                Intent intent = new Intent(mContext, FeedbackActivity.class);
                startActivity(intent);
            }
        });
        GTextView menuContact = findViewById(R.id.menuContact);
        menuContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                String[] address={"cs@helpdesk.example"};
                Intent intent=new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:")); // only email apps should handle this
                intent.putExtra(Intent.EXTRA_EMAIL, address);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Tanya Via Sample Hub: ");
                try{
                    startActivity(Intent.createChooser(intent,"Send mail..."));
                }catch (ActivityNotFoundException err){
                    Toast.makeText(mContext,"There are no email clients installed.",Toast.LENGTH_SHORT).show();
                }
            }
        });

        GTextView menu1 = findViewById(R.id.menu1);
        menu1.setText(getString(R.string.timeline));
        menu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                Intent intent = new Intent(mContext, TimelineActivity.class);
                startActivity(intent);
            }
        });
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

        GTextView menu4 = findViewById(R.id.menu4);
        menu4.setText(getString(R.string.menu_faq));
        menu4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                Intent intent=new Intent(mContext,FaqActivity.class);
                startActivity(intent);
            }
        });

        GTextView menuThemes=findViewById(R.id.menuThemes);
        menuThemes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                Intent intent = new Intent(mContext, ThemeMallActivity.class);
                startActivity(intent);
            }
        });

        GTextView menuSpeedMeter = findViewById(R.id.menuSpeedMeter);
        // The speed meter entry is offered only on Lollipop and later and hidden below it.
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
        // This entry is hidden in both branches; on Lollipop and later it also gets a listener
        // that only closes the drawer.
        GTextView menuNotificationBanner = findViewById(R.id.menuNotificationBanner);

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
        // checkMenu below may later hide several of the entries wired above once the server list
        // arrives.
        GTextView menuDeviceInformation=findViewById(R.id.menuDeviceInformation);
        menuDeviceInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                Intent intent = new Intent(mContext, DeviceInfoActivity.class);
                startActivity(intent);
            }
        });

        // Starts the request whose result decides which drawer entries stay visible.
        checkMenu();
    }

    /**
     * Shows each drawer entry only if MenuModel.isMenuVisible reports its index as visible in
     * mMenuList; the speed meter, themes and device entries are not touched here.
     */
    private void updateMenuItem(){
        GTextView menu = findViewById(R.id.menuCoupon);
        menu.setVisibility(MenuModel.isMenuVisible(mMenuList, 4) ? View.VISIBLE : View.GONE);

        menu = findViewById(R.id.menuFeedback);
        menu.setVisibility(MenuModel.isMenuVisible(mMenuList, 6) ? View.VISIBLE : View.GONE);

        menu = findViewById(R.id.menuContact);
        menu.setVisibility(MenuModel.isMenuVisible(mMenuList, 7) ? View.VISIBLE : View.GONE);

        menu = findViewById(R.id.menu1);
        menu.setVisibility(MenuModel.isMenuVisible(mMenuList, 0) ? View.VISIBLE : View.GONE);

        menu = findViewById(R.id.menu2);
        menu.setVisibility(MenuModel.isMenuVisible(mMenuList, 2) ? View.VISIBLE : View.GONE);

        menu = findViewById(R.id.menu3);
        menu.setVisibility(MenuModel.isMenuVisible(mMenuList, 3) ? View.VISIBLE : View.GONE);

        menu = findViewById(R.id.menu4);
        menu.setVisibility(MenuModel.isMenuVisible(mMenuList, 5) ? View.VISIBLE : View.GONE);
    }

    /**
     * Lets the menu callback apply visibility on the main looper.
     */
    private void updateMenuItemOnThread(){
        if(mContext != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    updateMenuItem();
                }
            });
        }
    }

    /**
     * Fetches the menu configuration from endpoint 124. An empty or unparsable list leaves every
     * entry as initializeMenuButton set it.
     */
    private void checkMenu(){
        new HttpHelper(mContext, new HttpHelper.HttpListener() {
            @Override
            public void onResponse(String result) {
                if(result != null) {
                    // Parsing happens on the callback thread; only the view updates are posted to
                    // the main looper.
                    mMenuList = MenuParser.getItemList(mContext, result);
                    if(mMenuList != null && mMenuList.size() > 0) {
                        updateMenuItemOnThread();
                    }else{
                        Debug.e(TAG, "menu is empty");
                    }
                }else{
                    Debug.e(TAG, "result is NULL");
                }
            }

            @Override
            public void onFailed(String msg) {

            }
        }).run(mCore.getApiUrl(124), 1, null);
    }

    /**
     * Refills the list after loadItems on the main looper, rebuilds the category strip when
     * categories came back, and toasts the server message or a fallback when no articles are held.
     */
    private void onLoadItemsDone(final String error){
        if(mContext != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    // Clears the adapter before giving it mItems again, so the list redraws even
                    // when the same list object was extended in place.
                    mAdapter.updateList(null);


                    if(mCategories!=null && mCategories.size()>0){
                        loadCategoryView();
                    }


                    if (mItems == null || mItems.size() == 0) {

                        Toast.makeText(mContext, error == null ? getString(R.string.cannot_load_news) : error, Toast.LENGTH_SHORT).show();
                    } else {
                        mItems.get(0).isShowAds();
                    }

                    mAdapter.updateList(mItems);
                    Debug.e(TAG, "done fill list view");

                    // Releases isLoading one second after the refill, so a bottom-reached event in
                    // that second is ignored.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isLoading = false;
                        }
                    }, 1000);
                }
            });
        }else{
            isLoading = false;
        }
    }

    /**
     * Opens the article at a list position, with the same ad skipping and "other.news" rules as
     * the list click handler in onCreate.
     */
    private void goArticle(int position){
        // Returns at once for ad rows such as position 11 when ads are shown.
        if(mAdapter.isShowAds() && position > 1 && position % 5 == 1) return;
        Intent intent = new Intent(mContext, ArticleActivity.class);
        intent.putExtra("article.type", 1);
        intent.putExtra("article.content", mAdapter.getItemAt(position));

        // map the list position to an item index, skipping ad rows
        int pos = position;
        // Worked case with ads: position 10 becomes 11, then 11 - 2 = 9; position 12 gives 12 - 2
        // = 10, so ad row 11 takes no item.
        if(mAdapter.isShowAds()) {
            if (position >= 5 && position % 5 == 0) pos++;
            pos -= pos / 5;
        }

        // Up to six articles after pos go into "other.news"; at the last article the extra is left
        // out.
        if(mItems.size() > pos +1) {
            ArrayList<NewsModel> vals = new ArrayList<>();
            for(int i = pos + 1; i < mItems.size(); i++) {
                vals.add(mItems.get(i));
                if(vals.size() == 6) break;
            }
            intent.putParcelableArrayListExtra("other.news", vals);
        }

        startActivity(intent);
    }

    /**
     * Like onLoadItemsDone, but it also sets the adapter's ad mode from the first article (true
     * when none) and then opens the article at the given position.
     */
    private void onLoadItemsDonePush(final String error, final int position){
        if(mContext != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    mAdapter.updateList(null);

                    if(mCategories!=null && mCategories.size()>0){
                        loadCategoryView();
                    }

                    // With no articles the ad mode defaults to true, and no article is opened.
                    boolean showAds = true;
                    if (mItems == null || mItems.size() == 0) {
                        Toast.makeText(mContext, error == null ? getString(R.string.cannot_load_news) : error, Toast.LENGTH_SHORT).show();
                    } else {
                        showAds = mItems.get(0).isShowAds();
                    }
                    mAdapter.setAds(showAds);

                    mAdapter.updateList(mItems);
                    Debug.e(TAG, "done fill list view");

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isLoading = false;
                        }
                    }, 1000);

                    // Runs only after the adapter holds the new list, so getItemAt can find the
                    // article.
                    if (mItems != null && mItems.size() > 0) goArticle(position);

                }
            });
        }else{
            isLoading = false;
        }
    }

    /**
     * Rebuilds the horizontal category strip from mCategories: each category becomes a text label
     * or an image icon whose view id is the category id, and a tap loads that category's feed.
     */
    private void loadCategoryView(){
        LinearLayout horizontalList = findViewById(R.id.layCategory);
        hsv=findViewById(R.id.hsv);
        hsv.setSmoothScrollingEnabled(true);

        // Clears the strip first, so calling this after every load does not duplicate entries.
        horizontalList.removeAllViews();

        int sizePic =getResources().getDimensionPixelSize(R.dimen.item_image_xsmall_size);
        int sizePadding=getResources().getDimensionPixelSize(R.dimen.padding_small);
        if(mCategories!=null && mCategories.size()>0) {
            for (int i = 0; i < mCategories.size(); i++) {
                final NewsCategoryModel model = mCategories.get(i);

                // categories without a .png icon are shown as text
                if(model.getIcon().indexOf(".png")==-1) {
                    // An icon value without ".png" is shown as HTML-rendered text.
                    GTextView textTitle = new GTextView(mContext);
                    textTitle.setText(Html.fromHtml(model.getIcon()));
                    textTitle.setTextSize(16);
                    textTitle.setTextColor(Color.BLACK);
                    textTitle.setTypeface(textTitle.getTypeface(), Typeface.NORMAL);
                    // The category id doubles as the view id; stopAnimation and menuDialog use it
                    // with findViewById to reach this view later.
                    textTitle.setId(model.getId());

                    categoryReady =true;
                    if (i==0) {
                        textTitle.setPadding(sizePadding, sizePadding,sizePadding , sizePadding);
                    }else{
                        textTitle.setPadding(sizePadding, sizePadding, sizePadding, sizePadding);
                    }
                    horizontalList.addView(textTitle);

                    // The label whose text equals the static category value, ignoring case, is
                    // shown bold and blue.
                    if (category.equalsIgnoreCase(model.getIcon())) {
                        textTitle.setTypeface(textTitle.getTypeface(), Typeface.BOLD);
                        textTitle.setTextColor(Color.BLUE);
                    }

                  final int fnum= i;

                  final GTextView clickTitle=textTitle;

                    // A tap on a category with a non-empty URL makes it the feed and the refresh
                    // target, then reloads from page "0".
                    textTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (model.getUrl() != null && !model.getUrl().isEmpty()) {

                                Debug.e(TAG, "load url: " + model.getUrl());
                                newsApi = model.getUrl();
                                // saveLink follows the chosen category, so a pull to refresh
                                // reloads it.
                                saveLink=newsApi;
                                // Posted to the swipe container so the UI changes and the load run
                                // from the main looper after the click has been handled.
                                swipeContainer.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressRefresh.setVisibility(View.VISIBLE);

                                        // A bottom load may have shrunk the container, so its
                                        // saved height is restored before the new feed arrives.
                                        if (swipeHeight!=0 && isBottomLoading) {

                                            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(swipeContainer.getWidth(),swipeHeight);
                                            swipeContainer.setLayoutParams(params);

                                            isBottomLoading = false;
                                        }

                                        // Clears any earlier zoom before animating the tapped
                                        // label, so only the newest choice animates.
                                        stopAnimation();
                                        Animation zoom = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);
                                        clickTitle.startAnimation(zoom);

                                        loadItems(true, "0");
                                         getPost=fnum;

                                    }
                                });


                            } else {
                                Debug.e(TAG, "url is null");
                            }
                        }
                    });
                }else{
                    // Icon values that contain ".png" are loaded by Glide into an image view.
                    final ImageView imgIcon = new ImageView(mContext);

                    // The last icon gets 80 px of extra right padding; the others get no right
                    // padding.
                    if (i==mCategories.size()-1) {
                        imgIcon.setPadding(sizePadding, sizePadding,sizePadding+80 , sizePadding);
                    }else{
                        imgIcon.setPadding(sizePadding, sizePadding, 0, sizePadding);
                    }
                    imgIcon.setId(model.getId());

                    categoryReady =true;

                    Debug.e(TAG,model.getIcon());

                    // override makes Glide decode the image at the item_image_xsmall_size
                    // dimension.
                    Glide.with(mContext).load(model.getIcon()).override(sizePic,sizePic).into(imgIcon);

                    final int fnum= i;
                    imgIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(model.getUrl()!=null && !model.getUrl().isEmpty()) {

                                Debug.e(TAG, "load url: "+model.getUrl());
                                newsApi = model.getUrl();
                                saveLink=newsApi;
                                swipeContainer.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressRefresh.setVisibility(View.VISIBLE);

                                        if (swipeHeight!=0 && isBottomLoading) {


                                            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(swipeContainer.getWidth(),swipeHeight);
                                            swipeContainer.setLayoutParams(params);

                                            isBottomLoading = false;
                                        }

                                        stopAnimation();
                                        Animation zoom = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);
                                        imgIcon.startAnimation(zoom);


                                        getPost=fnum;
                                        loadItems(true, "0");
                                    }
                                });


                            }else {
                                Debug.e(TAG, "url is null");
                            }

                        }
                    });

                    horizontalList.addView(imgIcon);

                }
            }

            // One second after the rebuild, if the grid dialog left a pending choice in lastPost,
            // the strip is scrolled back: fully right when lastPost equals the category count,
            // otherwise to the saved x and y. Both branches scroll the same way, and lastPost then
            // returns to -1.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(lastPost!=-1){
                        if (!(findViewById(lastPost) instanceof ImageView)){
                            if (mCategories.size()==lastPost){
                                hsv.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        hsv.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                                    }
                                });
                            }else {
                                hsv.scrollTo(x,y);
                            }
                        }else {
                            if (mCategories.size()==lastPost){
                                hsv.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        hsv.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                                    }
                                });
                            }else {
                                hsv.scrollTo(x,y);
                            }
                        }
                        lastPost=-1;
                    }
                }
            },1000);



            // Shows the grid button once the strip has entries.
            newscategory.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Posts app_id and the given pagestart value to newsApi. On success it replaces or extends
     * mItems, stores the returned next-page URL in newsApi and refreshes the categories before
     * handing off to the on...Done helpers.
     */
    private void loadItems(final boolean reset, String category){
        try {
            JSONObject postData = new JSONObject();
            postData.put("app_id", getPackageName());
            // The parameter named category is sent as the "pagestart" field.
            postData.put("pagestart", category);
            HH=new HttpHelper(mContext,new HttpHelper.HttpListener() {
                @Override
                public void onResponse(String result) {
                    String error = null;
                    // Responses of five characters or fewer skip parsing, so mItems and newsApi
                    // stay as they were and the list is only redrawn.
                    if(result != null && result.length() > 5) {
                        Object[] values = (Object[]) NewsParser.parse(result);
                        List<NewsModel> vals=(List<NewsModel>)values[0];
                        mCategories=(List<NewsCategoryModel>)values[2];
                        gCategories=(List<NewsCategoryGridModel>)values[3];



                        // When paging (reset false) into a non-empty list the new page is
                        // appended; on a reset or an empty list it replaces mItems.
                        if(vals != null && vals.size() > 0) {
                            if(!reset && mItems != null && mItems.size() != 0)
                                mItems.addAll(vals);
                            else
                                mItems = vals;
                            // values[1] becomes the URL the next bottom-reached event fetches.
                            newsApi = (String) values[1];
                        }else{
                            // When no articles come back, values[1] carries the message
                            // onLoadItemsDone shows in its toast, and newsApi is left unchanged.
                            error = (String)values[1];
                        }
                    }else{
                        Debug.e(TAG, "Load json is null "+newsApi);
                    }

                    onSwipeRefreshDone();
                    onLoadItemsDone(error);
                }

                // On failure the indicators are reset and isLoading is cleared at once, with no
                // one-second delay, so a new load can start right away.
                @Override
                public void onFailed(String msg) {
                    onSwipeRefreshDone();
                    isLoading = false;
                }
            });
            HH.run(newsApi, 1, postData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the adapter's filling. When this is not the home screen and the intent has
     * EXTRA_OUTSIDE, it starts the home intent before finishing.
     */
    private void exitActivity(){
        if(mAdapter != null) mAdapter.stopFilling();

        if(!isHomeActivity(TAG) && getIntent().hasExtra(EXTRA_OUTSIDE)){
            startActivity(getHomeIntent(mContext));
        }
        finish();
    }

    /**
     * Back first closes an open drawer; otherwise the whole task moves to the background instead
     * of finishing this activity.
     */
    @Override
    public void onBackPressed() {
        if(drawer.isDrawerOpen(GravityCompat.START)) drawer.closeDrawers();
        else moveTaskToBack(true);
    }

    /**
     * Unregisters the receiver registered in onCreate and stores "appdestroy" = true. commit
     * writes synchronously before the method returns.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(profileRegistered);
        SharedPreferences.Editor editor=sharedpreferencesBanner.edit();
        editor.putBoolean("appdestroy",true);
        editor.commit();
    }

    /**
     * Marks the activity as alive ("appdestroy" = false) each time it resumes, then reports the
     * feature flags.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences.Editor editor=sharedpreferencesBanner.edit();
        editor.putBoolean("appdestroy",false);
        editor.commit();
        sendFeatureUpdate(this);
    }

    /**
     * Posts the speed-meter and notification-listener flags, as 1 or 0, with the two phone ids to
     * endpoint 138. Any exception while building or sending the form is swallowed.
     */
    private void sendFeatureUpdate(Context context){
        Debug.e(TAG, "sendFeatureUpdate...");
        LibCore libCore=new LibCore(context);
        try {
            FormBody.Builder formBody = new FormBody.Builder()
                    .add("internet_speed_meter",String.valueOf(isInternetSpeedEnable(context)))
                    .add("notification_banner",String.valueOf(isNotificationServiceEnabled(context)));

            // Unlike the other device forms, the phone ids are read here without a
            // READ_PHONE_STATE check.
            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(context);
            formBody.add("imei1", telephonyInfo.getImeiSIM1())
                    .add("imei2", telephonyInfo.getImeiSIM2());

            FormBody body = formBody.build();

            new HttpHelper(context, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(String s) {

                }

                @Override
                public void onFailed(String s) {
                    Debug.e(TAG, "responseFeature : " + s.toString());
                }
            }).run(libCore.getApiUrl(138), body);
        }catch (Exception e){

        }
    }

    /**
     * Returns 1 unless "indicatorEnabled" in the default preferences is false; a missing key
     * counts as enabled.
     */
    private int isInternetSpeedEnable(Context context){
        SharedPreferences sharedPreferences=PreferenceManager.getDefaultSharedPreferences(context);
        if(sharedPreferences.getBoolean("indicatorEnabled",true)){
            return 1;
        }else{
            return 0;
        }
    }

    /**
     * Returns 1 when any component in the colon-separated enabled notification listener setting
     * belongs to this package. For example, "a.b/.X:<this package>/.Svc" splits into two entries
     * and the second one matches.
     */
    private int isNotificationServiceEnabled(Context context){
        String pkgName = context.getPackageName();
        // An empty or missing setting returns 0 without splitting.
        final String flat = Settings.Secure.getString(context.getContentResolver(), ENABLED_NOTIFICATION_LISTENERS);
        if (!TextUtils.isEmpty(flat)) {
            // Entries that ComponentName cannot unflatten give null and are skipped.
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return 1;
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_news_old, menu);
        return true;
    }

    /**
     * Only the search item is handled here; it opens NewsSearchActivity, and any other item goes
     * to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.search_page) {
            startActivity(new Intent(mContext, NewsSearchActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens a non-cancelable grid of gCategories sized to 90% of the screen width and 65% of its
     * height, for example 972 x 1248 on a 1080 x 1920 display; only Cancel or picking a category
     * closes it.
     */
    public void menuDialog(){
        int height,width;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = (int) (metrics.widthPixels * 0.90f);
        height = (int) (metrics.heightPixels * 0.65f);
        final Dialog dialog=new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_category);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(width,height);
        dialog.setCancelable(false);

        gridview=dialog.findViewById(R.id.gridView);

        // The adapter is built from gCategories as it stands when the dialog opens.
        cma=new CategoryMenuAdapter(mContext,gCategories);
        gridview.setAdapter(cma);


        GButton done=dialog.findViewById(R.id.textCancel);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {




                final  NewsCategoryGridModel model = gCategories.get(position);

                // A grid pick with a URL becomes both the feed and the refresh target; an empty
                // URL only logs.
                if (model.getUrl() != null && !model.getUrl().isEmpty()) {
                    newsApi = model.getUrl();
                    saveLink = newsApi;
                    swipeContainer.post(new Runnable() {

                        @Override
                        public void run() {
                            progressRefresh.setVisibility(View.VISIBLE);

                            // Restores the container height after a bottom load; unlike the strip
                            // handlers, isBottomLoading is not cleared here.
                            if (swipeHeight != 0 && isBottomLoading) {
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(swipeContainer.getWidth(), swipeHeight);
                                swipeContainer.setLayoutParams(params);
                            }

                            // The dialog closes right after the load starts; the response later
                            // rebuilds the strip through onLoadItemsDone.
                            loadItems(true, "0");

                            dialog.dismiss();

                            stopAnimation();
                            // Stores the chosen category's id so the strip rebuilt after the load
                            // can scroll back to it.
                            lastPost = model.getId();

                            // The view type follows the same ".png" rule as loadCategoryView, so
                            // the cast matches the view created for this id.
                            if(model.getIcon().indexOf(".png")==-1) {
                                final GTextView title = findViewById(lastPost);
                                Animation zoom = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);
                                title.startAnimation(zoom);

                                if (gCategories.size()==position) {
                                    hsv.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            hsv.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                                        }
                                    });

                                }else{
                                    // Saves the view's left and top for the delayed scroll in
                                    // loadCategoryView, because the strip is rebuilt when the new
                                    // page arrives.
                                    x = title.getLeft();
                                    y = title.getTop();
                                    hsv.scrollTo(x, y);
                                }



                            }else {
                                // Icon branch: same animation and scroll handling as the text
                                // branch, applied to the image view.
                                final ImageView title = findViewById(lastPost);
                                Animation zoom = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);
                                title.startAnimation(zoom);

                                if (gCategories.size()==position){
                                    hsv.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            hsv.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                                        }
                                    });

                                }else {
                                    x = title.getLeft();
                                    y = title.getTop();
                                    hsv.scrollTo(x, y);
                                }

                            }


                        }
                    });

                } else {
                    Debug.e(TAG, "url is null");
                }
            }
        });



        dialog.show();

    }

    /**
     * Clears any running zoom animation on every strip entry, finding each one by its category id
     * with the same text-or-image rule used when it was built.
     */
    private void stopAnimation(){

        // categoryReady is true only once loadCategoryView has created a view, so the lookups by
        // id do not run before the strip exists.
        if(categoryReady && mCategories.size()>0){
            for(int i=0; i<mCategories.size(); i++){


                if (mCategories.get(i).getIcon().indexOf(".png")==-1) {
                    GTextView title = findViewById(mCategories.get(i).getId());
                    title.clearAnimation();
                }else{
                    ImageView title = findViewById(mCategories.get(i).getId());
                    title.clearAnimation();
                }
            }
        }

    }

}
