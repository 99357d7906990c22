package com.ralsadex.ubox;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;
import com.ralsadex.ubox.adapter.CustomPagerLivescoreAdapter;
import com.ralsadex.ubox.db.DatabaseHandler;
import com.ralsadex.ubox.model.AstrologyCategoryNewModel;
import com.ralsadex.ubox.model.NewsCategoryNewModel;
import com.ralsadex.ubox.model.VideoCategoryNewModel;
import com.ralsadex.ubox.parser.NewsParser;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.HttpHelper;
import com.ralsadex.ubox.utils.TelephonyInfo;
import com.ralsadex.ubox.view.AnimationDrawableWrapper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import net.glib.view.GTextView;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsNewActivity extends BaseActivity {
    //android ui
    private AnimationDrawableWrapper drawableWrapper;
    private Menu menubottom;
    private Animation rotation;
    private BottomNavigationView bottomNavigationView;
    public static final String TAG;
    public static boolean openArticle;
    public static boolean existsWA;
    private TextView txempty;
    private HorizontalScrollView hsvAds;
    private LinearLayout layAds;
    public static boolean aktif;
    private AdView adViewHome;
    private Activity act;
    private LinearLayout linTablay;
    private LinearLayout linTablayAstrology;
    private LinearLayout linTablayVideo;
    private LinearLayout linTablayLivescore;
    private TabLayout tabLay;
    private TabLayout tabLayAstrology;
    private TabLayout tabLayVideo;
    private TabLayout tabLayLivescore;
    public static ViewPager viewPagerLivescore;
    private ViewPager viewPager;
    private ViewPager viewPagerAstrology;
    private ViewPager viewPagerVideo;
    private CustomPagerLivescoreAdapter cpLivescoreAdapter;
    //model
    private List<NewsCategoryNewModel> nCategories;
    private List<AstrologyCategoryNewModel> nCategoriesAstrology;
    private List<VideoCategoryNewModel> nCategoriesVideo;
    private HttpHelper HHCategory;
    private HttpHelper HHCategoryAstrology;
    private HttpHelper HHCategoryVideo;
    private GTextView textPageTitle;
    public static String menubottomclick;
    private Context ctx;
    private FirebaseAnalytics mFirebaseAnalytics;
    private SharedPreferences sharedpreferencesactivity;
    private SharedPreferences sharedpreferencesBanner;
    private SharedPreferences sharedpreferencesLogin;
    private DatabaseHandler db;
    private Boolean isFirstCreate,isFirstCreateCategory;
    private int GlobalPosNews;
    private int GlobalPosAstrology;
    private int GlobalPosVideo;
    private int GlobalPosLivescore;
    private String saveLink;
    private BroadcastReceiver profileRegistered;
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener;

    /**
     * Sends the locally stored news category names to the server and replaces them with the
     * server's list when it returns a non-empty one. Failures are only logged, so the cached tabs
     * stay in place.
     */
    private void loadingCategoryNews2(){
        try {
            nCategories = db.getCategoryNewsList("1");

            JSONObject jobj = new JSONObject();
            jobj.put("app_id", getPackageName());
            // When the local list is null, an empty categorylist is sent. Otherwise the names are
            // joined with "|", e.g. ["Bola", "Tekno"] becomes "Bola|Tekno".
            if (nCategories == null){
                jobj.put("categorylist", "");
            }else {
                String category_temp = "";
                for (int i = 0; i < nCategories.size(); i++) {
                    NewsCategoryNewModel cat = nCategories.get(i);
                    // The first name is written without a separator. A category whose name is
                    // empty also leaves the string empty, so the next name is not prefixed with
                    // "|".
                    if (category_temp.equalsIgnoreCase(""))
                        category_temp = cat.getName();
                    else
                        category_temp = category_temp + "|" + cat.getName();
                }
                jobj.put("categorylist", category_temp);
            }
            // Any earlier category request is stopped first, so a slow older reply cannot arrive
            // after this one and rebuild the tabs twice. onResume calls this method on every
            // return to the news page.
            if (HHCategory!=null) HHCategory.stopCall();
            HHCategory = new HttpHelper(mContext, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(String jsonString) {
                     // The listener may be called off the UI thread. The database reset and tab
                     // rebuild are posted to the main looper because TabLayout must be touched on
                     // the UI thread.
                     new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Only a non-"[]" reply replaces the cached categories. An empty array
                            // keeps the current database rows and tabs, so a blank server answer
                            // never wipes the list.
                            if (!jsonString.equalsIgnoreCase("[]")) {
                                // Order matters here. The old rows and tabs are cleared before
                                // parsing, so setCategoryNews rebuilds from only the new set and
                                // tabs are not doubled.
                                db.clearCatergory();
                                tabLay.removeAllTabs();
                                NewsParser.parseCategory(NewsNewActivity.this.mContext, jsonString);
                                setCategoryNews();
                            }
                        }
                    });
                }

                @Override
                public void onFailed(String error) {
                    Debug.e(TAG, "loadingCategoryNews2 onFailed " + error.toString());
                }
            });
            // The timeout is set before run so that it applies to this request.
            HHCategory.setTimeout(60);
            HHCategory.run(mCore.getApiUrl(143), 1, jobj);
        }catch (JSONException jsone){
            Debug.e(TAG, "loadingCategoryNews2 JSONException " + jsone.toString());
        }catch (Exception e){
            Debug.e(TAG, "loadingCategoryNews2 Exception " + e.toString());
        }
    }
    /**
     * Same flow as loadingCategoryNews2, for astrology categories, using API index 164 and the
     * astrology table and tabs.
     */
    private void loadingCategoryAstrology(){
        try {
            nCategoriesAstrology = db.getCategoryAstrologyList("1");

            JSONObject jobj = new JSONObject();
            jobj.put("app_id", getPackageName());
            if (nCategoriesAstrology == null){
                jobj.put("categorylist", "");
            }else {
                String category_temp = "";
                for (int i = 0; i < nCategoriesAstrology.size(); i++) {
                    AstrologyCategoryNewModel cat = nCategoriesAstrology.get(i);
                    if (category_temp.equalsIgnoreCase(""))
                        category_temp = cat.getName();
                    else
                        category_temp = category_temp + "|" + cat.getName();
                }
                jobj.put("categorylist", category_temp);
            }
            if (HHCategoryAstrology!=null) HHCategoryAstrology.stopCall();
            HHCategoryAstrology = new HttpHelper(mContext, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(String jsonString) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Debug.e(TAG, "loadingCategoryNews2xxx jsonString " + jsonString);
                            // As with news, a "[]" reply leaves the stored astrology categories
                            // untouched.
                            if (!jsonString.equalsIgnoreCase("[]")) {
                                db.clearCatergoryAstrology();
                                tabLayAstrology.removeAllTabs();
                                NewsParser.parseCategoryAstrology(NewsNewActivity.this.mContext, jsonString);
                                setCategoryAstrology();
                            }
                        }
                    });
                }

                @Override
                public void onFailed(String error) {
                    Debug.e(TAG, "loadingCategoryNews2 onFailed " + error.toString());
                }
            });
            HHCategoryAstrology.setTimeout(60);
            HHCategoryAstrology.run(mCore.getApiUrl(164), 1, jobj);
        }catch (JSONException jsone){
            Debug.e(TAG, "loadingCategoryAstrology JSONException " + jsone.toString());
        }catch (Exception e){
            Debug.e(TAG, "loadingCategoryAstrology Exception " + e.toString());
        }
    }
    /**
     * Same flow as loadingCategoryNews2, for video categories, using API index 159 and the video
     * table and tabs.
     */
    private void loadingCategoryVideo2(){
        try {
            nCategoriesVideo = db.getCategoryVideoList("1");

            JSONObject jobj = new JSONObject();
            jobj.put("app_id", getPackageName());
            if (nCategoriesVideo == null){
                jobj.put("categorylist", "");
            }else {
                String category_temp = "";
                for (int i = 0; i < nCategoriesVideo.size(); i++) {
                    VideoCategoryNewModel cat = nCategoriesVideo.get(i);
                    if (category_temp.equalsIgnoreCase(""))
                        category_temp = cat.getName();
                    else
                        category_temp = category_temp + "|" + cat.getName();
                }
                jobj.put("categorylist", category_temp);
            }
            if (HHCategoryVideo!=null) HHCategoryVideo.stopCall();
            HHCategoryVideo = new HttpHelper(mContext, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(String jsonString) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // As with news, a "[]" reply leaves the stored video categories
                            // untouched.
                            if (!jsonString.equalsIgnoreCase("[]")) {
                                db.clearCatergoryVideo();
                                tabLayVideo.removeAllTabs();
                                NewsParser.parseCategoryVideo(NewsNewActivity.this.mContext, jsonString);
                                setCategoryVideo();
                            }
                        }
                    });
                }
                @Override
                public void onFailed(String error) {
                    Debug.e(TAG, "loadingCategoryVideo2 onFailed " + error.toString());
                }
            });
            HHCategoryVideo.setTimeout(60);
            HHCategoryVideo.run(mCore.getApiUrl(159), 1, jobj);
        }catch (JSONException jsone){
            Debug.e(TAG, "loadingCategoryVideo2 JSONException " + jsone.toString());
        }catch (Exception e){
            Debug.e(TAG, "loadingCategoryVideo2 Exception " + e.toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        act = this;
        ctx = this;

        initializeAds(this);
        // The receiver is registered with the field as it is at this point. Whatever
        // profileRegistered holds now is what gets registered for "intent.profile".
        registerReceiver(profileRegistered, new IntentFilter("intent.profile"));
        aktif = true;
        isFirstCreate=true;
        isFirstCreateCategory=true;

        menubottomclick = "news";
        db = new DatabaseHandler(this);
        existsWA = false;
        // existsWA records whether the WhatsApp package is installed. NameNotFoundException means
        // it is absent, and the flag stays false.
        try {
            mContext.getPackageManager().getPackageInfo("com.whatsapp",0);
            existsWA = true;
        } catch (PackageManager.NameNotFoundException ignore) { }
        if(toolbar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            textPageTitle = (GTextView) toolbar.findViewById(com.ralsadex.ubox.R.id.textPageTitle);
            textPageTitle.setText("Cari Berita");
            textPageTitle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // The title acts as a search entry point. The action depends on the current
                    // title text, so any code that renames the title must use exactly "Cari
                    // Berita" or "Cari Video" for the tap to open a search screen.
                    if (textPageTitle.getText().toString().equalsIgnoreCase("Cari Berita")) {
                        Intent actNewsSearch = new Intent(mContext, NewsSearchActivity.class);
                        startActivity(actNewsSearch);
                    }else if(textPageTitle.getText().toString().equalsIgnoreCase("Cari Video")){
                        Intent video = new Intent(mContext, VideoSearchActivity.class);
                        startActivity(video);
                    }
                    // Returning false leaves the touch unconsumed, so other touch handling still
                    // runs after the search screen is started.
                    return false;
                }
            });
        }
        saveLink = mCore.getApiUrl(142);
        //--start initialize Firebase--------------------
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        //--end initialize Firebase--------------------
        //---start initialize default value------------
        sharedpreferencesactivity = getBaseContext().getSharedPreferences("uboxActivity", 0);

        // MODE_MULTI_PROCESS is used for this file so that its "appdestroy" flag is shared with
        // another process reading the same preferences.
        sharedpreferencesBanner = getSharedPreferences("uboxnotiflistener", MODE_MULTI_PROCESS);

        sharedpreferencesLogin = getSharedPreferences("uboxLogin", 0);

        //--start binding object-----------------------
        txempty = (TextView) findViewById(com.ralsadex.ubox.R.id.empty);
        layAds = (LinearLayout) findViewById(com.ralsadex.ubox.R.id.layAds);

        hsvAds = (HorizontalScrollView) findViewById(com.ralsadex.ubox.R.id.hsvAds);
        hsvAds.setVisibility(View.GONE);

        rotation = AnimationUtils.loadAnimation(this, com.ralsadex.ubox.R.anim.rotate_refresh);
        rotation.setRepeatCount(Animation.INFINITE);


        //-- bottom navigation code
        bottomNavigationView = (BottomNavigationView) findViewById(com.ralsadex.ubox.R.id.bottom_navigation);
        // A null tint keeps each icon in its own colours instead of the menu's tint.
        bottomNavigationView.setItemIconTintList(null); //show the icons in their own colours
        menubottom = bottomNavigationView.getMenu();
        bottomNavigationView.setSelectedItemId(com.ralsadex.ubox.R.id.action_news);

        Drawable d2 = getResources().getDrawable(com.ralsadex.ubox.R.drawable.ic_reload2);
        menubottom.getItem(0).setIcon(d2);
        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        //-- end bottom navigation code

        //-- start layout for category

            linTablay = (LinearLayout) findViewById(com.ralsadex.ubox.R.id.linTablay);
            linTablayAstrology = (LinearLayout) findViewById(com.ralsadex.ubox.R.id.linTablayAstrology);
            linTablayVideo = (LinearLayout) findViewById(com.ralsadex.ubox.R.id.linTablayVideo);
            linTablayLivescore = (LinearLayout) findViewById(com.ralsadex.ubox.R.id.linTablayLivescore);
            tabLay = (TabLayout) findViewById(com.ralsadex.ubox.R.id.tabLay);
            tabLayAstrology = (TabLayout) findViewById(com.ralsadex.ubox.R.id.tabLayAstrology);
            tabLayVideo = (TabLayout) findViewById(com.ralsadex.ubox.R.id.tabLayVideo);
            tabLayLivescore = (TabLayout) findViewById(com.ralsadex.ubox.R.id.tabLayLivescore);
            viewPager = (ViewPager) findViewById(com.ralsadex.ubox.R.id.viewPager);
            viewPagerAstrology = (ViewPager) findViewById(com.ralsadex.ubox.R.id.viewPagerAstrology);
            viewPagerVideo = (ViewPager) findViewById(com.ralsadex.ubox.R.id.viewPagerVideo);
            viewPagerLivescore = (ViewPager) findViewById(com.ralsadex.ubox.R.id.viewPagerLivescore);
            // Only the news tab strip and pager start visible. onResume decides which section to
            // refresh by checking which pager is VISIBLE, so exactly one must be visible at a
            // time.
            linTablay.setVisibility(View.VISIBLE);
            linTablayVideo.setVisibility(View.GONE);
            linTablayLivescore.setVisibility(View.GONE);
            linTablayAstrology.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            viewPagerVideo.setVisibility(View.GONE);
            viewPagerLivescore.setVisibility(View.GONE);
            viewPagerAstrology.setVisibility(View.GONE);


        //-- End layout for category
        //-- start Listener
        listener();
        //-- end Listener
        //----start drawer code----
        drawerInitialize();

        if (isHomeActivity(TAG)) {
            initializeMenuButton();
            /*Set User Name on First Activity*/
            loadUserName();
            /** SET FIRST RUN **/
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());
            Date dateNow = new Date();
            String dateAsString = sdf.format(dateNow);
            try {
                dateNow = sdf.parse(dateAsString);
            } catch (ParseException ignore) {}
            // first.run is written only once, the first time this home screen is created. Later
            // launches keep the original value.
            if (mPrefs.getString("first.run", null)==null) {
                SharedPreferences.Editor ed = mPrefs.edit();
                ed.putString("first.run", sdf.format(dateNow));
                ed.apply();
            }
            /** END SET FIRST RUN **/
            /*************** Delete .ecapps folder, Using Thread **************/
            /* >> Set Thread
             * >> Create directory handler for .ecapps
             * >> Get the list file inside the folder
             * >> Check whether it >0 file exist
             * >> Then delete all files
             *
             */
            Thread t_file = new Thread(new Runnable() {
                @Override
                public void run() {
                    /*** Check existing .ecapps directory ***/
                    File dir_handler = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.ecapps");

                     /*** Create single dir ***/
                    if (!dir_handler.exists()) {
                        dir_handler.mkdirs();
                    }

                     /*** Check whether dir is above 0, then delete all files ***/
                    File[] files = dir_handler.listFiles();
                    // listFiles returns null when the path cannot be read, so the null check
                    // prevents a crash.
                    if (files != null && files.length > 0) {
                        for (File eFile : files) {
                            eFile.delete();
                        }
                    }
                }
            });
            t_file.start();

            /*************** End Delete .ecapps folder, Using Thread **************/

            if (mPrefs.getString("imei", "").isEmpty()) {
                boolean haspermission = true;
                // Runtime permissions apply above API 22. Below that, the install-time grant is
                // assumed.
                if (Build.VERSION.SDK_INT > 22) {
                    if (ActivityCompat.checkSelfPermission(mContext, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                        haspermission = false;
                    }
                }

                if (haspermission) {
                    TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(getApplicationContext());
                    String IMEISlot1 = telephonyInfo.getImeiSIM1();

                    SharedPreferences.Editor ed = mPrefs.edit();
                    ed.putString("imei", IMEISlot1);
                    ed.apply();
                }
            }

            // The alarm interval depends on registration state: 14400 s (4 h) with no registration
            // id, 36000 s (10 h) when there is an id but the device is not registered, and 86400 s
            // (24 h) once registered.
            String savedId = mPrefs.getString("registration_id", null);
            if (savedId == null || savedId.equals("")) {
                manageAlarm(3600 * 4);
            }else {
                boolean isReg = mPrefs.getBoolean("is.registered",false);
                if (isReg) {
                    manageAlarm(86400);
                } else {
                    manageAlarm(36000);
                }
            }

            checkUpdate();

            checkImeiProperty();

            if (Build.VERSION.SDK_INT > 22) {
                List<String> permissionNeeded = new ArrayList<String>();
                    addPermission(permissionNeeded, "android.permission.READ_PHONE_STATE");
                    addPermission(permissionNeeded, "android.permission.WRITE_EXTERNAL_STORAGE");
                    addPermission(permissionNeeded, "android.permission.SEND_SMS");

                // The request is made only when addPermission left entries in the list. 1205 is
                // the request code the permission result is matched against.
                if (permissionNeeded.size() > 0) {
                    Debug.e(TAG, "requestPermissions...");
                    this.requestPermissions(permissionNeeded.toArray(new String[permissionNeeded.size()]), 1205);
                }
            }

        }
        // The reload icon in item 0 is wrapped so that it can be animated. It is wrapped only
        // above API 22, matching the version checks above.
        if (Build.VERSION.SDK_INT > 22) {
            Drawable d1 = menubottom.getItem(0).getIcon();
            drawableWrapper = new AnimationDrawableWrapper(getResources(), d1);
            menubottom.getItem(0).setIcon(drawableWrapper);
            startRotateIconAnimation();
        }

        /*---start load category list---- */
        setCategoryNews();
        setCategoryVideo();
        setCategoryLivescore();
        setCategoryAstrology();
        /*---end load category list------------*/

        declareBannerAds();
        startBannerAds();
    }
    public void startBannerAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adViewHome.loadAd(adRequest);
    }
    public void declareBannerAds() {
        adViewHome = (AdView) findViewById(com.ralsadex.ubox.R.id.adViewHome);
        // The banner stays hidden until onAdLoaded, so a failed load leaves no empty space.
        adViewHome.setVisibility(View.GONE);
        adViewHome.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adViewHome.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adRequestError) {
                Debug.e(TAG, "AdMob Banner Home Error Code >> " + String.valueOf(adRequestError.getResponseInfo()));
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        try{
            if (adViewHome != null) adViewHome.resume();
        }catch (Exception ignore){}
        // commit writes synchronously, so these flags are on disk before this method continues.
        SharedPreferences.Editor ed = sharedpreferencesBanner.edit();
        ed.putBoolean("appdestroy", false);
        ed.commit();
        SharedPreferences.Editor sharedActiv = sharedpreferencesactivity.edit();
        sharedActiv.putBoolean("onNewsActivity", true);
        sharedActiv.commit();
        // Coming back from an article skips the refresh, and the flag is cleared. Only the next
        // resume reloads categories.
        if (!openArticle) {
            Drawable d1 = getResources().getDrawable(com.ralsadex.ubox.R.drawable.news);
            Drawable d2 = getResources().getDrawable(com.ralsadex.ubox.R.drawable.playbutton_grey);
            Drawable d3 = getResources().getDrawable(com.ralsadex.ubox.R.drawable.ic_astrology);
            Drawable d4 = getResources().getDrawable(com.ralsadex.ubox.R.drawable.ic_scoreboard);
            Drawable d5 = getResources().getDrawable(com.ralsadex.ubox.R.drawable.ic_reload2);

            // The section to refresh is chosen by whichever pager is visible. Its menu item shows
            // the reload icon (d5), and the other items show their normal icons.
            if (viewPager.getVisibility()==View.VISIBLE) {

                pageSelect(GlobalPosNews);
                menubottom.getItem(0).setIcon(d5);
                menubottom.getItem(1).setIcon(d2);
                menubottom.getItem(2).setIcon(d4);
                menubottom.getItem(3).setIcon(d3);

                loadingCategoryNews2();

                if (isFirstCreate) {
                    isFirstCreate = false;
                }
            }else if(viewPagerVideo.getVisibility()==View.VISIBLE) {

                pageSelectVideo(GlobalPosVideo);
                menubottom.getItem(0).setIcon(d1);
                menubottom.getItem(1).setIcon(d5);
                menubottom.getItem(2).setIcon(d4);
                menubottom.getItem(3).setIcon(d3);

                loadingCategoryVideo2();

                if (isFirstCreate) {
                    isFirstCreate = false;
                }
            }else if(viewPagerLivescore.getVisibility()==View.VISIBLE){

                pageSelectLivescore(GlobalPosLivescore);
                // The live-score page is reloaded in place through the adapter for the current
                // item before the category reload.
                cpLivescoreAdapter.setJavascriptReload(viewPagerLivescore.getCurrentItem(), "1");
                menubottom.getItem(0).setIcon(d1);
                menubottom.getItem(1).setIcon(d2);
                menubottom.getItem(2).setIcon(d5);
                menubottom.getItem(3).setIcon(d3);
                loadingCategoryLivescore2();


                if (isFirstCreate) {
                    isFirstCreate = false;
                }
            }else if(viewPagerAstrology.getVisibility()==View.VISIBLE){

                // The astrology branch calls pageSelect, the same method the news branch uses,
                // with the astrology position.
                pageSelect(GlobalPosAstrology);
                menubottom.getItem(0).setIcon(d1);
                menubottom.getItem(1).setIcon(d2);
                menubottom.getItem(2).setIcon(d4);
                menubottom.getItem(3).setIcon(d5);

                loadingCategoryAstrology();
                if (isFirstCreate) {
                    isFirstCreate = false;
                }
            }
        } else {
            openArticle = false;
        }
    }
}
