/*
 * Runs the home screen. A bottom bar picks one of four sections, and each section is a tab strip
 * over a pager whose categories come from DatabaseHandler. Tabs are first drawn from the stored
 * categories. Then the visible section's categories are posted to the server, and a reply other
 * than "[]" clears the stored list, reparses it and rebuilds the strip and pager. Around this the
 * activity drives a drawer whose rows follow a server menu list, a Google sign-in profile dialog,
 * an update check, a device property check, a banner ad and a repeating wake-up alarm. Public
 * static fields such as openArticle, the stopreload flags and viewPagerLivescore can be read or
 * set from outside this class.
 */
package com.ralsadex.ubox;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Menu;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;
import com.ralsadex.ubox.adapter.CategoryMenuAdapter;
import com.ralsadex.ubox.adapter.CategoryMenuAstrologyAdapter;
import com.ralsadex.ubox.adapter.CategoryMenuListViewAdapter;
import com.ralsadex.ubox.adapter.CategoryMenuListViewAstrologyAdapter;
import com.ralsadex.ubox.adapter.CategoryMenuListViewLivescoreAdapter;
import com.ralsadex.ubox.adapter.CategoryMenuListViewVideoAdapter;
import com.ralsadex.ubox.adapter.CategoryMenuLivescoreAdapter;
import com.ralsadex.ubox.adapter.CategoryMenuVideoAdapter;
import com.ralsadex.ubox.adapter.CustomPagerAstrologyAdapter;
import com.ralsadex.ubox.adapter.CustomPagerLivescoreAdapter;
import com.ralsadex.ubox.adapter.CustomPagerNewsAdapter;
import com.ralsadex.ubox.adapter.CustomPagerVideoAdapter;
import com.ralsadex.ubox.db.DatabaseHandler;
import com.ralsadex.ubox.model.AstrologyCategoryGridModel;
import com.ralsadex.ubox.model.AstrologyCategoryNewModel;
import com.ralsadex.ubox.model.LivescoreCategoryGridModel;
import com.ralsadex.ubox.model.LivescoreCategoryNewModel;
import com.ralsadex.ubox.model.MenuModel;
import com.ralsadex.ubox.model.NewsCategoryGridModel;
import com.ralsadex.ubox.model.NewsCategoryModel;
import com.ralsadex.ubox.model.NewsCategoryNewModel;
import com.ralsadex.ubox.model.NewsModel;
import com.ralsadex.ubox.model.VideoCategoryGridModel;
import com.ralsadex.ubox.model.VideoCategoryNewModel;
import com.ralsadex.ubox.utils.HttpHelper;
import com.ralsadex.ubox.view.AnimationDrawableWrapper;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.List;
import net.glib.view.GTextView;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import com.ralsadex.ubox.adapter.RecycleVideoAdapter;
import com.ralsadex.ubox.utils.Debug;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import java.util.ArrayList;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import androidx.core.app.ActivityCompat;
import com.ralsadex.ubox.parser.NewsParser;
import com.ralsadex.ubox.utils.TelephonyInfo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;
import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import androidx.core.app.NotificationCompat;
import com.ralsadex.ubox.gcm.OnBootReceiver;
import com.ralsadex.ubox.lib.LibCore;
import com.ralsadex.ubox.utils.mUtils;
import java.math.BigInteger;
import okhttp3.FormBody;
import android.content.ComponentName;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;
import androidx.core.view.GravityCompat;
import com.ralsadex.ubox.netspeed.settings.NetspeedActivity;
import com.ralsadex.ubox.parser.MenuParser;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import net.glib.view.GButton;
import org.json.JSONArray;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.LinearInterpolator;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * Main activity with a bottom navigation switching between the news, video,
 * livescore and astrology pages.
 *
 * Screen that loads news, video and livescore category tabs plus a horizontal ads strip from the
 * server. Each request kind keeps its own HttpHelper and its own loading flag, so the kinds never
 * block one another, but a second request of the same kind is dropped while the first is running.
 *
 * Hosts four ViewPagers (news, astrology, video, livescore). Each pager auto-reloads its selected
 * page when it is still selected one second after selection and was last refreshed 600 seconds or
 * more ago.
 */
public class NewsNewActivity extends BaseActivity {
    /**
     * Request code for the Google sign-in intent; onActivityResult handles a result only when it
     * carries this value.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Same number as the literal 1205 used when onCreate requests permissions and when
     * onRequestPermissionsResult matches the reply; the two literals and this constant must stay
     * equal.
     */
    public static final int PERMISSION_CODE = 1205;
    public static final String TAG = "NewsNewActivity";
    /**
     * Same text as the action that onCreate registers profileRegistered for, though onCreate
     * passes the literal rather than this constant.
     */
    public static final String INTENT_PROFILE = "intent.profile";

    /**
     * One HttpHelper per request kind. Before a loader creates a new helper it calls stopCall on
     * the old one, so the field only ever tracks the newest call of that kind.
     */
    private HttpHelper HHCategory, HHCategoryVideo, HHCategoryLivescore, HHCategoryAstrology, HHAds, HHSelectCategory;
    /**
     * The g* lists feed the grid and list adapters of the category dialogs. The n* lists hold each
     * section's categories in the order of its tabs and pager pages, and the dialogs map a grid
     * choice onto them by name.
     */
    private List<NewsCategoryGridModel> gCategories;
    private List<NewsCategoryNewModel> nCategories;
    private List<VideoCategoryGridModel> gCategoriesVideo;
    private List<LivescoreCategoryGridModel> gCategoriesLivescore;
    private List<VideoCategoryNewModel> nCategoriesVideo;
    private List<LivescoreCategoryNewModel> nCategoriesLivescore;
    private List<NewsCategoryModel> mCategories;
    private List<AstrologyCategoryGridModel> gCategoriesAstrology;
    private List<AstrologyCategoryNewModel> nCategoriesAstrology;

    /**
     * Dialog adapters, built again each time a category dialog opens from the list just read out
     * of the database.
     */
    private CategoryMenuAdapter cma;
    private CategoryMenuListViewAdapter cmaLV;
    private CategoryMenuVideoAdapter cmaVideo;
    private CategoryMenuListViewVideoAdapter cmaLVVideo;

    private CategoryMenuLivescoreAdapter cmaLivescore;
    private CategoryMenuListViewLivescoreAdapter cmaLVLivescore;

    private CategoryMenuAstrologyAdapter cmaAstrology;
    private CategoryMenuListViewAstrologyAdapter cmaLVAstrology;

    private DatabaseHandler db;
    /**
     * "uboxActivity" holds onNewsActivity, "uboxnotiflistener" holds appdestroy, and "uboxLogin"
     * holds the signed-in profile under name, email, token and pic_url.
     */
    private SharedPreferences sharedpreferencesactivity, sharedpreferencesBanner, sharedpreferencesLogin;
    public static final String EXTRA_API_URL = "api.url";
    public static final String EXTRA_OUTSIDE = "from.outside";
    private GridView gridview;
    /**
     * When true, the next onResume skips its section refresh and sets this back to false, so it
     * suppresses exactly one refresh.
     */
    public static boolean openArticle;
    private CustomPagerNewsAdapter cpAdapter;
    private CustomPagerVideoAdapter cpVideoAdapter;
    private CustomPagerLivescoreAdapter cpLivescoreAdapter;
    private CustomPagerAstrologyAdapter cpAstrologyAdapter;

    private BottomNavigationView bottomNavigationView;
    public static int ttlNews;
    public static String category = "Terbaru";
    public static String pagestart="0";
    /**
     * Name of the active section: "news", "video", "livescore" or "astrology". The shortcut item
     * reads it to choose which category dialog to open, and onCreate starts it at "news".
     */
    public static String menubottomclick;
    private Menu menubottom, menuicon;
    private static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";
    /**
     * Set in onCreate from whether getPackageInfo finds the named package; it stays false when the
     * lookup throws NameNotFoundException.
     */
    public static boolean existsWA;
    private boolean doubleBackToExitPressedOnce = false;
    public static boolean aktif;
    /**
     * Public static flags that the setFromLocalDatabase methods set back to false after each
     * rebuild of a section from a fresh category list.
     */
    public static boolean stopreload;
    public static boolean stopreloadvideo;
    public static boolean stopreloadlivescore;
    public static boolean stopreloadastrology;

    private List<MenuModel> mMenuList;
    private ListView listViewCategory;
    private Dialog dialogMenu;
    private Dialog dialogMenuVideo;
    private Dialog dialogMenuLivescore;
    private Dialog dialogMenuAstrology;
    private Dialog dialogLogin;
    private SignInButton signInButton;
    private SignInButton signOutButton;

    private EditText input_email;
    private EditText input_nama;
    private ImageView iv_profil_icon;
    private TextInputLayout tiEmail;
    private TextInputLayout tiNama;
    private ProgressDialog dialogProgressLogin;
    private LinearLayout nativeAdContainer;

    private GTextView textPageTitle;
    private boolean mToolBarNavigationListenerIsRegistered = false;
    private Activity act;
    private Context ctx;
    private LinearLayout linTablay,linTablayVideo, linTablayLivescore, linTablayAstrology;
    private TabLayout tabLay, tabLayVideo, tabLayLivescore, tabLayAstrology;
    private ViewPager viewPager;
    public static ViewPager viewPagerLivescore;
    private ViewPager viewPagerVideo;
    private ViewPager viewPagerAstrology;
    private LinearLayout layAds;
    private HorizontalScrollView hsvAds;
    private AdView adViewHome;
    /**
     * Loading guards for the flag-checked loaders: a call returns at once while its flag is true,
     * and the flag is cleared in the response and failure callbacks. The *2 loaders and
     * loadingCategoryAstrology don't read these flags.
     */
    private boolean isLoadingAds = false;
    private boolean isLoadingAdsVideo = false;
    private boolean isLoadingAdsLivescore = false;
    private boolean isLoading = false;
    private boolean isLoadingAstrology = false;
    private boolean isLoadingVideo = false;
    private boolean isLoadingLivescore = false;
    /**
     * Set to true in onCreate and cleared by the first onResume that finds a section pager
     * visible.
     */
    private Boolean isFirstCreate = false;
    private Boolean isFirstCreateCategory = false;
    /**
     * Counts taps on the header menu image on the listed device makers; initializeMenuButton
     * resets it when the promotor screen opens.
     */
    private int promotorAccessCount = 0;
    private DrawerLayout drawer;
    private TextView txempty;
    private Animation rotation;
    /**
     * Wraps the bottom-bar icon that is currently spinning. Each section switch replaces it, and
     * the animator's update listener reads this field on every frame.
     */
    private AnimationDrawableWrapper drawableWrapper;
    /**
     * Static, so only the most recently created animator is reachable, and stopRotateIconAnimation
     * can cancel only that one.
     */
    public static ValueAnimator animator;
    ProgressDialog dialogUpdateNama = null;
    private FirebaseAnalytics mFirebaseAnalytics;
    private boolean photoProfileLoaded = false;
    /**
     * Last selected page of each pager. onResume reselects it, and the delayed reload in each
     * page-change listener runs only if the value still equals the page the reload was posted for.
     */
    private int GlobalPosNews=0,GlobalPosAstrology=0,GlobalPosVideo=0,GlobalPosLivescore=0;
    private String saveLink = "";
    /**
     * Becomes true once checkMenu receives a non-empty menu list. Until then initializeMenuButton
     * and every drawer opening fetch the list again.
     */
    private boolean menuIsUpdate = false;
    private List<NewsModel> mItems;

    /**
     * Registered in onCreate for the "intent.profile" action and unregistered in onDestroy. Any
     * matching broadcast refreshes the drawer's register label through loadUserName.
     */
    private BroadcastReceiver profileRegistered = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // reload the user name
            loadUserName();
        }

    };


    /**
     * Logs a view-item-list analytics event with category "News" on every start, including each
     * return from another activity.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "News");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundle);
    }


    /**
     * Handles the bottom bar. Each section case pauses the shared video player, except the video
     * case. It then passes "1" to the livescore adapter only when livescore is chosen and "0"
     * otherwise. Next it sets the title and the visibility of options item 0, gives the chosen
     * item the reload icon, and starts that section's category request. Last, it spins the icon
     * and shows only that section's strip and pager. Returning true makes the bar mark the item as
     * selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {

            // The drawables are loaded again on each tap. The chosen section gets icwait and every
            // other section gets its normal icon.
            final Drawable icnews = getResources().getDrawable(R.drawable.news);
            final Drawable icvideo = getResources().getDrawable(R.drawable.playbutton_grey);
            final Drawable icastrology = getResources().getDrawable(R.drawable.ic_astrology);
            final Drawable icwait = getResources().getDrawable(R.drawable.ic_reload2);
            final Drawable icscore = getResources().getDrawable(R.drawable.ic_scoreboard);


            switch (item.getItemId()) {
                case R.id.action_news:
                    try{
                            // youTubePlayer2 is a static field of RecycleVideoAdapter, and any
                            // exception thrown while pausing it is swallowed.
                            if(RecycleVideoAdapter.youTubePlayer2!=null) {
                                RecycleVideoAdapter.youTubePlayer2.pause();
                            }

                    }catch (Exception e){

                    }

                    try{
                        // Any exception here is swallowed. That covers cpLivescoreAdapter still
                        // being null, which it is until livescore tabs have been built by
                        // viewPagerLivescoreInitialize.
                        cpLivescoreAdapter .setJavascriptReload(viewPagerLivescore.getCurrentItem(),"0");

                    }catch (Exception e){

                    }
                    // The title text doubles as state: the title touch listener and the search
                    // menu item both compare it with these exact strings to choose a search
                    // screen.
                    textPageTitle.setText("Cari Berita");

                    // menuicon stays null until onCreateOptionsMenu has run. Options item 0 is
                    // shown for news and video and hidden for livescore and astrology.
                    if(NewsNewActivity.this.menuicon!=null)NewsNewActivity.this.menuicon.getItem(0).setVisible(true);

                    menubottomclick="news";
                    menubottom.findItem(R.id.action_news).setIcon(icwait);
                    menubottom.findItem(R.id.action_video).setIcon(icvideo);

                    menubottom.findItem(R.id.action_livescore).setIcon(icscore);
                    menubottom.findItem(R.id.action_astrology).setIcon(icastrology);

                    // The request starts before the visibility check below, and that check still
                    // sees the pagers as they were before this tap.
                    loadingCategoryNews2();
                    // If news was already on screen, the icon spins whatever the tab count. If
                    // another section was showing, it spins only when the news strip has no tabs
                    // yet. For example, moving from video to a news strip with five tabs leaves
                    // the icon still.
                    if(viewPager.getVisibility()==View.VISIBLE){
                        if(tabLay.getTabCount()==0){
                            // SDK_INT > 22 means API 23 or newer, so older devices keep the reload
                            // icon still.
                            if (Build.VERSION.SDK_INT > 22) {
                                Drawable oldDraw = item.getIcon();
                                // item is the same MenuItem that was just given icwait above, so
                                // the wrapper holds the reload icon and that is what rotates.
                                drawableWrapper = new AnimationDrawableWrapper(getResources(), oldDraw);
                                item.setIcon(drawableWrapper);
                                startRotateIconAnimation();
                            }
                        }else {
                            if (Build.VERSION.SDK_INT > 22) {
                                Drawable oldDraw = item.getIcon();
                                drawableWrapper = new AnimationDrawableWrapper(getResources(), oldDraw);
                                item.setIcon(drawableWrapper);
                                startRotateIconAnimation();
                            }
                        }
                    }else{
                        if(tabLay.getTabCount()==0 ) {
                            if (Build.VERSION.SDK_INT > 22) {
                                Drawable oldDraw = item.getIcon();
                                drawableWrapper = new AnimationDrawableWrapper(getResources(), oldDraw);
                                item.setIcon(drawableWrapper);
                                startRotateIconAnimation();
                            }
                        }
                    }
                    // After every section case, exactly one tab strip and one pager are visible;
                    // onResume reads this visibility to decide which section to refresh.
                    linTablay.setVisibility(View.VISIBLE);
                    linTablayVideo.setVisibility(View.GONE);
                    linTablayLivescore.setVisibility(View.GONE);
                    linTablayAstrology.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                    viewPagerVideo.setVisibility(View.GONE);
                    viewPagerLivescore.setVisibility(View.GONE);
                    viewPagerAstrology.setVisibility(View.GONE);
                    return true;
                // Opens the category dialog of the section named by menubottomclick and leaves the
                // current section unchanged.
                case R.id.action_shortcut:

                    if (menubottomclick.equalsIgnoreCase("news")){
                        menuDialog();
                    }else if (menubottomclick.equalsIgnoreCase("astrology")){
                        menuDialogAstrology();
                    }else if (menubottomclick.equalsIgnoreCase("video")){
                        menuDialogVideo();
                    }else if(menubottomclick.equalsIgnoreCase("livescore")){
                        menuDialogLivescore();

                    }

                    return true;
                // Unlike the other section cases, this one leaves the shared video player playing.
                case R.id.action_video:
                    try{
                        cpLivescoreAdapter .setJavascriptReload(viewPagerLivescore.getCurrentItem(),"0");

                    }catch (Exception e){

                    }
                    textPageTitle.setText("Cari Video");
                    if(NewsNewActivity.this.menuicon!=null)NewsNewActivity.this.menuicon.getItem(0).setVisible(true);
                    menubottomclick="video";

                    menubottom.findItem(R.id.action_news).setIcon(icnews);
                    menubottom.findItem(R.id.action_video).setIcon(icwait);

                    menubottom.findItem(R.id.action_livescore).setIcon(icscore);
                    menubottom.findItem(R.id.action_astrology).setIcon(icastrology);
                    loadingCategoryVideo2();

                    if(viewPagerVideo.getVisibility()==View.VISIBLE){
                        if(tabLayVideo.getTabCount()==0) {
                            if (Build.VERSION.SDK_INT > 22) {
                                Drawable oldDraw = item.getIcon();
                                drawableWrapper = new AnimationDrawableWrapper(getResources(), oldDraw);
                                item.setIcon(drawableWrapper);
                                startRotateIconAnimation();
                            }
                        }else {
                            if (Build.VERSION.SDK_INT > 22) {
                                Drawable oldDraw = item.getIcon();
                                drawableWrapper = new AnimationDrawableWrapper(getResources(), oldDraw);
                                item.setIcon(drawableWrapper);
                                startRotateIconAnimation();
                            }
                        }
                    }else{
                        if(tabLayVideo.getTabCount()==0) {
                            if (Build.VERSION.SDK_INT > 22) {
                                Drawable oldDraw = item.getIcon();
                                drawableWrapper = new AnimationDrawableWrapper(getResources(), oldDraw);
                                item.setIcon(drawableWrapper);
                                startRotateIconAnimation();
                            }
                        }
                    }
                    linTablay.setVisibility(View.GONE);
                    linTablayVideo.setVisibility(View.VISIBLE);
                    linTablayLivescore.setVisibility(View.GONE);
                    linTablayAstrology.setVisibility(View.GONE);
                    viewPager.setVisibility(View.GONE);
                    viewPagerVideo.setVisibility(View.VISIBLE);
                    viewPagerLivescore.setVisibility(View.GONE);
                    viewPagerAstrology.setVisibility(View.GONE);
                    return true;
                case R.id.action_livescore:
                    try{
                        if(RecycleVideoAdapter.youTubePlayer2!=null) {
                            RecycleVideoAdapter.youTubePlayer2.pause();
                        }

                    }catch (Exception e){

                    }
                    try{
                        // This is the only case that passes "1", so the livescore page currently
                        // shown gets the value that every other case, and onPause, resets to "0".
                        cpLivescoreAdapter .setJavascriptReload(viewPagerLivescore.getCurrentItem(),"1");

                    }catch (Exception e){

                    }
                    // "Live" matches neither search string, so while livescore is shown the title
                    // touch and the search item open nothing.
                    textPageTitle.setText("Live");
                    menubottomclick="livescore";
                    if(NewsNewActivity.this.menuicon!=null)NewsNewActivity.this.menuicon.getItem(0).setVisible(false);
                    menubottom.findItem(R.id.action_news).setIcon(icnews);
                    menubottom.findItem(R.id.action_video).setIcon(icvideo);

                    menubottom.findItem(R.id.action_livescore).setIcon(icwait);
                    menubottom.findItem(R.id.action_astrology).setIcon(icastrology);
                    loadingCategoryLivescore2();

                    if(viewPagerLivescore.getVisibility()==View.VISIBLE){
                        if(tabLayLivescore.getTabCount()==0){
                            if (Build.VERSION.SDK_INT > 22) {
                                Drawable oldDraw = item.getIcon();
                                drawableWrapper = new AnimationDrawableWrapper(getResources(), oldDraw);
                                item.setIcon(drawableWrapper);
                                startRotateIconAnimation();
                            }
                        }else {
                            if (Build.VERSION.SDK_INT > 22) {
                                Drawable oldDraw = item.getIcon();
                                drawableWrapper = new AnimationDrawableWrapper(getResources(), oldDraw);
                                item.setIcon(drawableWrapper);
                                startRotateIconAnimation();
                            }
                        }
                    }else{
                        if(tabLayLivescore.getTabCount()==0) {
                            if (Build.VERSION.SDK_INT > 22) {
                                Drawable oldDraw = item.getIcon();
                                drawableWrapper = new AnimationDrawableWrapper(getResources(), oldDraw);
                                item.setIcon(drawableWrapper);
                                startRotateIconAnimation();
                            }
                        }
                    }

                    linTablay.setVisibility(View.GONE);
                    linTablayVideo.setVisibility(View.GONE);
                    linTablayLivescore.setVisibility(View.VISIBLE);
                    linTablayAstrology.setVisibility(View.GONE);
                    viewPager.setVisibility(View.GONE);
                    viewPagerVideo.setVisibility(View.GONE);
                    viewPagerLivescore.setVisibility(View.VISIBLE);
                    viewPagerAstrology.setVisibility(View.GONE);

                    return true;
                case R.id.action_astrology:

                    try{
                        if(RecycleVideoAdapter.youTubePlayer2!=null) {
                            RecycleVideoAdapter.youTubePlayer2.pause();
                        }

                    }catch (Exception e){

                    }
                    try{
                        cpLivescoreAdapter .setJavascriptReload(viewPagerLivescore.getCurrentItem(),"0");

                    }catch (Exception e){

                    }
                    textPageTitle.setText("Ramalan Bintang");
                    if(NewsNewActivity.this.menuicon!=null)NewsNewActivity.this.menuicon.getItem(0).setVisible(false);
                    menubottomclick="astrology";
                    menubottom.findItem(R.id.action_astrology).setIcon(icwait);
                    menubottom.findItem(R.id.action_news).setIcon(icnews);
                    menubottom.findItem(R.id.action_video).setIcon(icvideo);

                    menubottom.findItem(R.id.action_livescore).setIcon(icscore);

                    // Astrology has a single loader, which onResume also uses.
                    loadingCategoryAstrology();
                    if(viewPagerAstrology.getVisibility()==View.VISIBLE){
                        Debug.e("TAG","tabLayAstrology : "+String.valueOf(tabLayAstrology.getTabCount()));
                        if(tabLayAstrology.getTabCount()==0){
                            if (Build.VERSION.SDK_INT > 22) {
                                Drawable oldDraw = item.getIcon();
                                drawableWrapper = new AnimationDrawableWrapper(getResources(), oldDraw);
                                item.setIcon(drawableWrapper);
                                startRotateIconAnimation();
                            }
                        }else {
                            if (Build.VERSION.SDK_INT > 22) {
                                Drawable oldDraw = item.getIcon();
                                drawableWrapper = new AnimationDrawableWrapper(getResources(), oldDraw);
                                item.setIcon(drawableWrapper);
                                startRotateIconAnimation();
                            }
                        }
                    }else{
                        Debug.e("TAG","tabLayAstrology 2: "+String.valueOf(tabLayAstrology.getTabCount()));
                        if(tabLayAstrology.getTabCount()==0) {
                            if (Build.VERSION.SDK_INT > 22) {
                                Drawable oldDraw = item.getIcon();
                                drawableWrapper = new AnimationDrawableWrapper(getResources(), oldDraw);
                                item.setIcon(drawableWrapper);
                                startRotateIconAnimation();
                            }
                        }
                    }

                    linTablay.setVisibility(View.GONE);
                    linTablayVideo.setVisibility(View.GONE);
                    linTablayLivescore.setVisibility(View.GONE);
                    linTablayAstrology.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.GONE);
                    viewPagerVideo.setVisibility(View.GONE);
                    viewPagerLivescore.setVisibility(View.GONE);
                    viewPagerAstrology.setVisibility(View.VISIBLE);
                    return true;
            }
            return false;
        }
    };

    /**
     * Starts the mobile ads SDK; the completion callback only logs. When the admob_debug bool
     * resource is true, the device ID from the Admob_addtestdevice string is registered as a test
     * device. This happens before startBannerAds makes the first request at the end of onCreate.
     */
    private void initializeAds(Context applicationContext) {
        Debug.d("ads_mob", "Start initialize");
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Debug.d("ads_mob", "Complete initialize");
            }
        });
        // debug flag from the bool resources
        if (getResources().getBoolean(R.bool.admob_debug) == true) {
            // enable admob testing with the configured test device
            List<String> testDeviceIds = new ArrayList<>();
            testDeviceIds.add(getResources().getString(R.string.Admob_addtestdevice));
            RequestConfiguration configuration =
                    new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(configuration);
        }
    }

    /**
     * Closes the login progress dialog on any result, whatever the request code or result code,
     * including a cancel. A successful Google sign-in saves the account in "uboxLogin" and sends
     * it to the server.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // dialogProgressLogin is null when the activity was recreated while sign-in was open.
        if (dialogProgressLogin != null) dialogProgressLogin.dismiss();
        if (requestCode == RC_SIGN_IN) {
            // The task returned here is already complete. A cancelled dialog and a sign-in error
            // both leave it unsuccessful, and both end at the toast.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            if (!task.isSuccessful()) {
                Toast.makeText(mContext, "Login Gagal", Toast.LENGTH_SHORT).show();
                return;
            }
            GoogleSignInAccount account = task.getResult();
            // commit writes the values synchronously, so updateProfil, which reads these keys
            // back, sees the new account. A missing photo URL is stored as "", which
            // setProfilPhoto treats as no photo.
            sharedpreferencesLogin.edit()
                    .putString("name", account.getDisplayName())
                    .putString("email", account.getEmail())
                    .putString("token", account.getIdToken())
                    .putString("pic_url", account.getPhotoUrl() == null ? "" : account.getPhotoUrl().toString())
                    .commit();
            // These fields stay null if the login dialog was never built in this activity
            // instance.
            if (input_nama != null && input_email != null) {
                input_nama.setText(account.getDisplayName());
                input_email.setText(account.getEmail());
            }
            setProfilPhoto(iv_profil_icon);
            // update is false here, so updateProfil sends the profile without a progress dialog or
            // a result toast.
            updateProfil(mContext, false, dialogLogin);
        }
    }

    /**
     * Builds and shows the login dialog: Google sign-in fills the name, e-mail and picture, and
     * the name can then be changed and saved.
     */
    private void showLoginDialog() {
        // Builds a fresh dialog on every call and stores it in dialogLogin, replacing any earlier
        // one. onActivityResult and updateProfil both use that field.
        dialogLogin = new Dialog(this);
        dialogLogin.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogLogin.setContentView(R.layout.dialog_login_profile);
        tiNama = dialogLogin.findViewById(R.id.tiNama);
        tiEmail = dialogLogin.findViewById(R.id.tiEmail);
        input_nama = dialogLogin.findViewById(R.id.input_nama);
        input_email = dialogLogin.findViewById(R.id.input_email);
        iv_profil_icon = dialogLogin.findViewById(R.id.iv_profil_icon);
        signInButton = dialogLogin.findViewById(R.id.signInButton);

        // Starts from the saved profile, so a user who signed in before sees the stored name and
        // e-mail at once.
        input_nama.setText(sharedpreferencesLogin.getString("name", ""));
        input_email.setText(sharedpreferencesLogin.getString("email", ""));
        setProfilPhoto(iv_profil_icon);

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ID token is requested for the web client ID from resources. onActivityResult
                // saves it as "token", and updateProfil sends it.
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestIdToken(getString(R.string.default_web_client_id))
                        .build();
                // This progress dialog stays up until onActivityResult dismisses it when any
                // result comes back.
                dialogProgressLogin = ProgressDialog.show(mContext, "", "Proses Login...", true);
                startActivityForResult(GoogleSignIn.getClient(NewsNewActivity.this, gso).getSignInIntent(), RC_SIGN_IN);
            }
        });

        dialogLogin.findViewById(R.id.buttonSaveProfil).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // updateProfil sends the saved name, so the new one is saved first; an empty name
                // is refused here, before any request goes out.
                String nama = input_nama.getText().toString().trim();
                if (nama.length() == 0) {
                    Toast.makeText(mContext, "Input Nama Terlebih Dahulu", Toast.LENGTH_SHORT).show();
                    return;
                }
                sharedpreferencesLogin.edit().putString("name", nama).commit();
                updateProfil(mContext, true, dialogLogin);
            }
        });

        dialogLogin.findViewById(R.id.textSyarat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, WebViewSyaratActivity.class));
            }
        });
        dialogLogin.show();
    }



    /**
     * Posts the names of the stored news categories and replaces them when the reply is anything
     * but "[]". No loading flag is checked; an earlier call on HHCategory is stopped instead, so
     * the newest request wins. Example: stored names A and B give categorylist "A|B".
     */
    private void loadingCategoryNews2(){
        try {
            nCategories = db.getCategoryNewsList("1");

            JSONObject jobj = new JSONObject();
            jobj.put("app_id", getPackageName());
            // A null list sends an empty categorylist; an empty list also yields "" through the
            // loop.
            if (nCategories == null){
                jobj.put("categorylist", "");
            }else {
                String category_temp = "";
                for (int i = 0; i < nCategories.size(); i++) {
                    NewsCategoryNewModel cat = nCategories.get(i);
                    if (category_temp.equalsIgnoreCase(""))
                        category_temp = cat.getName();
                    else
                        category_temp = category_temp + "|" + cat.getName();
                }
                jobj.put("categorylist", category_temp);
            }
            if (HHCategory!=null) HHCategory.stopCall();
            HHCategory = new HttpHelper(mContext, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(String jsonString) {
                     // The reply is handled on the main looper because it removes tabs and
                     // rebuilds the pager.
                     new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Only the exact text "[]", compared ignoring case, counts as no
                            // change. Any other reply clears the stored news categories before
                            // NewsParser parses it.
                            if (!jsonString.equalsIgnoreCase("[]")) {
                                // Clearing, tab removal and parsing all come before
                                // setCategoryNews, which reads the categories back from db. If db
                                // then holds none, setCategoryNews does nothing and the strip
                                // stays empty.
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
            HHCategory.setTimeout(60);
            HHCategory.run(mCore.getApiUrl(143), 1, jobj);
        }catch (JSONException jsone){
            Debug.e(TAG, "loadingCategoryNews2 JSONException " + jsone.toString());
        }catch (Exception e){
            Debug.e(TAG, "loadingCategoryNews2 Exception " + e.toString());
        }
    }
    /**
     * Same flow as loadingCategoryNews2, with astrology's own list, helper, parser call and
     * endpoint.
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
     * Video counterpart of loadingCategoryNews2, replacing the stored video categories on any
     * reply except "[]".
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

        // The ads SDK is initialised before any view lookups, and the banner is requested only at
        // the end of onCreate.
        initializeAds(this);
        // Uses the same action string as INTENT_PROFILE. onDestroy unregisters this receiver, so
        // the two calls must stay paired.
        registerReceiver(profileRegistered, new IntentFilter("intent.profile"));
        aktif = true;
        isFirstCreate=true;
        isFirstCreateCategory=true;

        // News is the first section, matching the pager visibility set further down.
        menubottomclick = "news";
        db = new DatabaseHandler(this);
        existsWA = false;
        try {
            // getPackageInfo throws NameNotFoundException for a package that isn't installed,
            // which leaves existsWA false.
            mContext.getPackageManager().getPackageInfo("com.whatsapp",0);
            existsWA = true;
        } catch (PackageManager.NameNotFoundException ignore) { }
        // toolbar comes from the base class, and without it textPageTitle is never bound here.
        if(toolbar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            textPageTitle = (GTextView) toolbar.findViewById(com.ralsadex.ubox.R.id.textPageTitle);
            textPageTitle.setText("Cari Berita");
            // The whole title works as a search button: its text picks the news or the video
            // search screen. Returning false leaves the touch event unconsumed.
            textPageTitle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (textPageTitle.getText().toString().equalsIgnoreCase("Cari Berita")) {
                        Intent actNewsSearch = new Intent(mContext, NewsSearchActivity.class);
                        startActivity(actNewsSearch);
                    }else if(textPageTitle.getText().toString().equalsIgnoreCase("Cari Video")){
                        Intent video = new Intent(mContext, VideoSearchActivity.class);
                        startActivity(video);
                    }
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

        // The appdestroy flag in this file is set to false in onResume and to true in onDestroy.
        sharedpreferencesBanner = getSharedPreferences("uboxnotiflistener", MODE_MULTI_PROCESS);

        sharedpreferencesLogin = getSharedPreferences("uboxLogin", 0);

        //--start binding object-----------------------
        txempty = (TextView) findViewById(com.ralsadex.ubox.R.id.empty);
        layAds = (LinearLayout) findViewById(com.ralsadex.ubox.R.id.layAds);

        hsvAds = (HorizontalScrollView) findViewById(com.ralsadex.ubox.R.id.hsvAds);
        // The horizontal ads strip stays hidden until setAdsList adds at least one item.
        hsvAds.setVisibility(View.GONE);

        rotation = AnimationUtils.loadAnimation(this, com.ralsadex.ubox.R.anim.rotate_refresh);
        rotation.setRepeatCount(Animation.INFINITE);


        //-- bottom navigation code
        bottomNavigationView = (BottomNavigationView) findViewById(com.ralsadex.ubox.R.id.bottom_navigation);
        bottomNavigationView.setItemIconTintList(null); //show the icons in their own colours
        menubottom = bottomNavigationView.getMenu();
        // The initial selection is made before the listener is attached below, so none of the
        // section-switch code runs for it. onCreate sets up the news section itself.
        bottomNavigationView.setSelectedItemId(com.ralsadex.ubox.R.id.action_news);

        Drawable d2 = getResources().getDrawable(com.ralsadex.ubox.R.drawable.ic_reload2);
        // Item 0 is news. It shows the reload icon while the first news categories load, and the
        // rotation started further down spins it.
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

        // The tab listeners and the drawer have been set up just above. The block below runs only
        // when isHomeActivity returns true for this TAG.
        if (isHomeActivity(TAG)) {
            initializeMenuButton();
            /*Set User Name on First Activity*/
            loadUserName();
            /** SET FIRST RUN **/
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            // The time is formatted and parsed back to whole seconds, then written to first.run
            // only when that key is absent, so it keeps the time of the first launch.
            Date dateNow = new Date();
            String dateAsString = sdf.format(dateNow);
            try {
                dateNow = sdf.parse(dateAsString);
            } catch (ParseException ignore) {}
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
                    if (files != null && files.length > 0) {
                        for (File eFile : files) {
                            // File.delete removes only files and empty folders, so non-empty
                            // subfolders stay, and the result isn't checked.
                            eFile.delete();
                        }
                    }
                }
            });
            t_file.start();

            /*************** End Delete .ecapps folder, Using Thread **************/

            if (mPrefs.getString("imei", "").isEmpty()) {
                // The IMEI is read only while the stored value is empty. On API 23 and up it also
                // needs READ_PHONE_STATE to be granted, so a denied permission leaves "imei" empty
                // and it is tried again on the next create.
                boolean haspermission = true;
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

            // The alarm delay in seconds follows the registration state. No registration_id gives
            // 3600 * 4 = 14400 s, or 4 hours. A registered device gets 86400 s, or 24 hours, and
            // otherwise 36000 s, or 10 hours.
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

            // Both checks are asynchronous server calls whose replies are applied later from their
            // callbacks.
            checkUpdate();

            checkImeiProperty();

            // addPermission adds only permissions not yet granted, so no request is made once all
            // three are held. Code 1205 brings the answer back to onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT > 22) {
                List<String> permissionNeeded = new ArrayList<String>();
                    addPermission(permissionNeeded, "android.permission.READ_PHONE_STATE");
                    addPermission(permissionNeeded, "android.permission.WRITE_EXTERNAL_STORAGE");
                    addPermission(permissionNeeded, "android.permission.SEND_SMS");

                if (permissionNeeded.size() > 0) {
                    Debug.e(TAG, "requestPermissions...");
                    this.requestPermissions(permissionNeeded.toArray(new String[permissionNeeded.size()]), 1205);
                }
            }

        }
        // Runs for home and non-home creates alike and spins the news item's reload icon on API 23
        // and up.
        if (Build.VERSION.SDK_INT > 22) {
            Drawable d1 = menubottom.getItem(0).getIcon();
            drawableWrapper = new AnimationDrawableWrapper(getResources(), d1);
            menubottom.getItem(0).setIcon(drawableWrapper);
            startRotateIconAnimation();
        }

        /*---start load category list---- */
        setCategoryNews();
        // All four strips are first built from what the database already holds, so there is
        // content before the server replies to the loader that onResume starts.
        setCategoryVideo();
        setCategoryLivescore();
        setCategoryAstrology();
        /*---end load category list------------*/

        declareBannerAds();
        // declareBannerAds has just bound adViewHome and its listener, which this request depends
        // on.
        startBannerAds();
    }
    /**
     * Loads a banner into adViewHome; declareBannerAds must already have bound the view.
     */
    public void startBannerAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adViewHome.loadAd(adRequest);
    }
    public void declareBannerAds() {
        adViewHome = (AdView) findViewById(com.ralsadex.ubox.R.id.adViewHome);
        // Stays hidden until onAdLoaded, so a banner that fails to load never takes up space.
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
        // Pairs with the pause in onPause.
        try{
            if (adViewHome != null) adViewHome.resume();
        }catch (Exception ignore){}
        // Clears the appdestroy flag that onDestroy sets, and marks onNewsActivity as true; commit
        // writes both at once.
        SharedPreferences.Editor ed = sharedpreferencesBanner.edit();
        ed.putBoolean("appdestroy", false);
        ed.commit();
        SharedPreferences.Editor sharedActiv = sharedpreferencesactivity.edit();
        sharedActiv.putBoolean("onNewsActivity", true);
        sharedActiv.commit();
        // With openArticle set, this resume skips the refresh and clears the flag. Otherwise the
        // visible pager picks the section: its last page is reselected, and its bottom item, in
        // menu order news, video, livescore, astrology, gets the reload icon. Its category request
        // then starts.
        if (!openArticle) {
            Drawable d1 = getResources().getDrawable(com.ralsadex.ubox.R.drawable.news);
            Drawable d2 = getResources().getDrawable(com.ralsadex.ubox.R.drawable.playbutton_grey);
            Drawable d3 = getResources().getDrawable(com.ralsadex.ubox.R.drawable.ic_astrology);
            Drawable d4 = getResources().getDrawable(com.ralsadex.ubox.R.drawable.ic_scoreboard);
            Drawable d5 = getResources().getDrawable(com.ralsadex.ubox.R.drawable.ic_reload2);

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
                // Null-checked because the livescore adapter exists only after livescore tabs have
                // been built.
                if (cpLivescoreAdapter != null) cpLivescoreAdapter.setJavascriptReload(viewPagerLivescore.getCurrentItem(), "1");
                menubottom.getItem(0).setIcon(d1);
                menubottom.getItem(1).setIcon(d2);
                menubottom.getItem(2).setIcon(d5);
                menubottom.getItem(3).setIcon(d3);
                loadingCategoryLivescore2();


                if (isFirstCreate) {
                    isFirstCreate = false;
                }
            }else if(viewPagerAstrology.getVisibility()==View.VISIBLE){

                pageSelectAstrology(GlobalPosAstrology);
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



    /**
     * Livescore counterpart of loadingCategoryNews2, with the same "|" join and the same reply
     * handling.
     */
    private void loadingCategoryLivescore2(){
        try {
            nCategoriesLivescore = db.getCategoryLivescoreList("1");
            JSONObject postdata = new JSONObject();
            postdata.put("app_id", getPackageName());
            if (nCategoriesLivescore == null){
                postdata.put("categorylist","");
            } else {
                String categorylist = "";
                for (int i = 0; i < nCategoriesLivescore.size(); i++) {
                    LivescoreCategoryNewModel m = nCategoriesLivescore.get(i);
                    if (categorylist.equalsIgnoreCase("")){
                        categorylist = m.getName();
                    } else {
                        categorylist += "|" + m.getName();
                    }
                }
                postdata.put("categorylist", categorylist);
            }
            if (HHCategoryLivescore != null) {
                HHCategoryLivescore.stopCall();
            }
            HHCategoryLivescore = new HttpHelper(mContext, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(final String jsonString) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (!jsonString.equalsIgnoreCase("[]")){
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


    /**
     * Rebuilds the news strip from the database and leaves the old tabs and pager as they are when
     * there are no rows. A category whose icon string has no ".png" becomes a text tab showing
     * that string; otherwise its icon_sel URL is loaded as an image tab. Tab i gets view ID i, and
     * the pager is recreated with one page per category.
     */
    private void setCategoryNews() {
        nCategories = db.getCategoryNewsList("1");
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

    /**
     * Same as setCategoryNews, for the astrology strip and pager.
     */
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

    /**
     * Same as setCategoryNews, for the video strip and pager.
     */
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

    /**
     * Same as setCategoryNews, for the livescore strip and pager.
     */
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

    /**
     * Posts app version, device details, phone fields and one speed value as a form. isDownload
     * picks dSpeed or uSpeed. The helper gets no listener, so nothing is done with the reply.
     */
    private void sentSpeedTestUpdate(Context context, boolean isDownload, BigInteger speed){
        FormBody.Builder b = new FormBody.Builder();

        b.add("ver_code", String.valueOf(mUtils.getAppVersionCode(mContext)));
        b.add("ver_name", mUtils.getAppVersion(mContext));
        b.add("model", mUtils.getDeviceModel());
        b.add("manufacture", mUtils.getDeviceManufacture());
        b.add("uuid", mUtils.getUUID(mContext));
        // Phone fields are filled only when READ_PHONE_STATE is granted on API 23 and up. Without
        // it each is sent as "", so the form always has the same keys.
        boolean permissionIsGranted = true;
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

        if (isDownload){
            b.add("dSpeed", String.valueOf(speed));
        } else {
            b.add("uSpeed", String.valueOf(speed));
        }

        FormBody rb = b.build();
        LibCore core = new LibCore(context);

        HttpHelper hh = new HttpHelper(context, null);
        hh.run(core.getApiUrl(126), rb);
    }

    /**
     * Explains why the permission is needed and offers the app's settings page. The title, text
     * and logo change when mUtils.isInstalledFromPS returns true.
     */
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
        // setCancelable(false) means back and outside taps don't close the dialog. The cancel
        // button closes it and does nothing else.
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

    /**
     * A package: URI with ACTION_APPLICATION_DETAILS_SETTINGS opens this app's page in system
     * settings, and FLAG_ACTIVITY_NEW_TASK starts it as a new task.
     */
    private void openPermissionActivity(){
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(i);
    }

    /**
     * Handles only code 1205 and passes any other code to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1205: {
                // An empty grantResults, which happens when the request is interrupted, is
                // ignored. The dialog appears only when READ_PHONE_STATE is still denied and
                // shouldShowRequestPermissionRationale returns false, as it does once the user has
                // chosen not to be asked again.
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

    /**
     * Appends only permissions not yet granted, so the list handed to requestPermissions holds
     * just the missing ones.
     */
    private void addPermission(List<String> permissionsList, String permission) {
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
        }
    }

    /**
     * Sets the drawer's register label from "reg.name" in the "GCM_DEMO" preferences, with the
     * register string resource as the fallback. Clicks do something only on the three device
     * makers named in the check.
     */
    protected void loadUserName(){
        final SharedPreferences prefs = getSharedPreferences("GCM_DEMO", Context.MODE_PRIVATE);
        final GTextView menuRegister = findViewById(R.id.menuRegister);
        String cap = prefs.getString("reg.name", getResources().getString(R.string.register));
        menuRegister.setText(cap);
        menuRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mUtils.getDeviceManufacture().equalsIgnoreCase("RALSADEX") || mUtils.getDeviceManufacture().equalsIgnoreCase("ELEVATE") || mUtils.getDeviceManufacture().equalsIgnoreCase("LUNA")) {
                    drawer.closeDrawers();
                    // The label text is the state: while it still reads the register string,
                    // registration opens with the stored is.registered value; otherwise the
                    // profile screen opens.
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
            }
        });

    }

    /**
     * Posts an ongoing, auto-cancel notification whose tap opens registration with register=true.
     * ID 77799 is used both for the notification and as the PendingIntent request code, so posting
     * again replaces both through FLAG_UPDATE_CURRENT.
     */
    public void showNotification(){
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        String CHANNEL_ID = "UBox-Universal";
        Intent intent = new Intent(mContext, RegisterProfileActivity.class);
        intent.putExtra("register", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent pendingIntent;
        // From API 31 a PendingIntent needs an explicit mutability flag, so FLAG_IMMUTABLE is
        // added there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(mContext, 77799,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(mContext, 77799, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        Notification notification;

        // From API 26 a notification needs a channel; creating a channel whose ID already exists
        // keeps its importance. On this branch the default notification sound is also played
        // directly through RingtoneManager.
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
            NotificationChannel notificationChannel=new NotificationChannel(CHANNEL_ID,"Garansi Purnajual", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            notificationManager.notify(77799, notification);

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

    /**
     * Schedules one wake-up broadcast to OnBootReceiver with the "ubox.ealarm" extra,
     * nextDayRegistration seconds from now. The fixed request code 1085 and the same intent give
     * the same PendingIntent on every call, so cancel removes the earlier alarm and at most one
     * stays pending. The log shows whole hours, for example 36000 / 60 / 60 = 10.
     */
    private void manageAlarm(int nextDayRegistration){
        Debug.e(TAG, "manage alarm for " + (nextDayRegistration / 60 / 60));
        Intent intent = new Intent(getApplicationContext(), OnBootReceiver.class);
        intent.putExtra("ubox.ealarm", true);
        PendingIntent pIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The mutability flag is required from API 31; this intent is created mutable.
            pIntent = PendingIntent.getBroadcast(getApplicationContext(), 1085, intent, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_MUTABLE);
        } else {
            pIntent = PendingIntent.getBroadcast(getApplicationContext(), 1085, intent, 0);
        }

        AlarmManager alarm = (AlarmManager) getSystemService(Application.ALARM_SERVICE);
        if (alarm != null) {
            alarm.cancel(pIntent);
            // The delay is multiplied in int arithmetic before it is added to the long clock.
            // 86400 * 1000 = 86,400,000 fits, but a delay above 2,147,483 seconds would overflow
            // to a negative offset.
            alarm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (nextDayRegistration * 1000), pIntent);
        }
    }

    /**
     * Fetches update info. Welcome texts present in the reply are saved under provider.welcome.*
     * before the version is read, so they are kept even if a later step throws. A dialog opens
     * only when version is greater than the installed version code, and cancelable "1" makes it
     * dismissible. A missing cancelable or whatsupdate key in that case is logged and no dialog
     * opens.
     */
    private void checkUpdate(){
        HttpHelper h = new HttpHelper(mContext, new HttpHelper.HttpListener() {
            @Override
            public void onResponse(String result) {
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

                            editor.apply();

                            if (!jo.isNull("version")) {
                                // version arrives as a string, and Integer.parseInt throws on
                                // non-numeric text, which lands in the catch below.
                                int version = Integer.parseInt(jo.getString("version"));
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
        // Builds the same device form as sentSpeedTestUpdate, without a speed field.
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
                    // Acts only when result is 200 and data is present. property and property_str
                    // are then required, and a missing one throws into the catch.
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

    /**
     * apply updates the in-memory preferences at once, so showHideCorporateProperty reads back
     * these exact values. The view work is posted to the main looper.
     */
    private void onCheckImeiPropertyDone(int property, String corporateName) {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt("dev.property", property);
        editor.putString("dev.property.str", corporateName);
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
     * Shows the corporate label only for property 2. An empty property_str keeps whatever text the
     * label already had.
     */
    private void showHideCorporateProperty(){
        GTextView v = findViewById(R.id.textCorporateProperty);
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
     * Posts to the main looper, so the dialog is built on the UI thread whatever thread delivered
     * the HTTP reply.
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

    private void openUpdateDialog(final boolean cancelable, String message) {
        //Initiate the Builder
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mContext);

        //Initiate the view component
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_update, null);

        //Set the view for the dialog
        builder.setView(view);

        //Create the alert dialog
        androidx.appcompat.app.AlertDialog dlg = builder.create();

        //Define behaviour for dismiss by click outside the dialog
        dlg.setCancelable(cancelable);

        //Initiate the view component
        GTextView doneText = (GTextView) view.findViewById(R.id.textDone);
        GTextView messageText = (GTextView) view.findViewById(R.id.textMessage);

        // An empty message keeps the text from the layout.
        if(!message.equalsIgnoreCase("")) {
            messageText.setText(message);
        }

        //Open the store page, falling back to the web store
        doneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                // Runs after either store intent starts. A non-cancelable dialog can only be
                // closed here.
                dlg.dismiss();
            }
        });

        //Show the dialog
        dlg.show();
    }

    /**
     * Wires the drawer rows. Most rows close the drawer and then start a screen. Rows gated on API
     * 21 get handlers only there. The menu list is fetched at the end unless it has already
     * arrived.
     */
    private void initializeMenuButton() {
        //Menu Button Listener
        ImageView imgMenu = (ImageView) findViewById(R.id.imgHeaderMenu);
        imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeated taps on supported devices open the promotor screen
                if(mUtils.getDeviceManufacture().equalsIgnoreCase("RALSADEX") ||
                        mUtils.getDeviceManufacture().equalsIgnoreCase("ELEVATE") ||
                        mUtils.getDeviceManufacture().equalsIgnoreCase("LUNA")) {

                    // Worked taps: taps 1 to 4 raise the count to 1, 2, 3 and 4, and taps 3 and 4
                    // toast 5 - 3 = 2 and 5 - 4 = 1 more. Tap 5 finds the count at 4, resets it to
                    // 0 and opens the promotor screen. Other makers never change the count.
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
            }
        });

        //App version label
        GTextView menuClose = (GTextView) findViewById(R.id.appVersion);
        // Shows the version name with a leading v, for example "v2.1" for version name "2.1".
        menuClose.setText(String.format("v%s", mUtils.getAppVersion(this)));

        GTextView menuHome = (GTextView) findViewById(R.id.menuHome);
        menuHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawers();
            }
        });

        //---------- MENU COUPON -----------
        GTextView menuReferral = (GTextView) findViewById(R.id.menuCoupon);
        menuReferral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawers();
                Intent intent = new Intent(mContext, CouponActivity.class);
                startActivity(intent);
            }
        });

        //---------- MENU FEEDBACK -----------
        GTextView menuFeedback = (GTextView) findViewById(R.id.menuFeedback);
        menuFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawers();
                Intent intent = new Intent(mContext, FeedbackActivity.class);
                startActivity(intent);
            }
        });

        //---------- MENU ASK EMAIL -----------
        GTextView menuAskEmail = (GTextView) findViewById(R.id.menuContact);
        menuAskEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawers();
                // Only mail apps match ACTION_SENDTO with mailto: data. If no activity can handle
                // the chooser, the catch shows a toast instead.
                String[] TO = {"support@mail.example"};
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Ask From Ubox Universal");
                try {
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(mContext, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }

            }
        });

        //---------- MENU ITEMS -----------
        GTextView menuItem1 = (GTextView) findViewById(R.id.menu1);
        menuItem1.setText(getString(R.string.timeline));
        menuItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawers();
                Intent intent = new Intent(mContext, TimelineActivity.class);
                startActivity(intent);
            }
        });

        GTextView menuItem2 = (GTextView) findViewById(R.id.menu2);
        menuItem2.setText(getString(R.string.menu_apps));
        menuItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawers();
                Intent intent = new Intent(mContext, AppsActivity.class);
                startActivity(intent);
            }
        });

        GTextView menuItem3 = (GTextView) findViewById(R.id.menu3);
        menuItem3.setText(getString(R.string.menu_video));
        menuItem3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawers();
                Intent intent = new Intent(mContext, ActivityListActivity.class);
                startActivity(intent);
            }
        });

        GTextView menuItem4 = (GTextView) findViewById(R.id.menu4);
        menuItem4.setText(getString(R.string.menu_faq));
        menuItem4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawers();
                Intent intent = new Intent(mContext, FaqActivity.class);
                startActivity(intent);
            }
        });

        //---------- MENU THEME -----------
        GTextView menuThemes = (GTextView) findViewById(R.id.menuThemes);
        menuThemes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawers();
                Intent intent = new Intent(mContext, ThemeMallActivity.class);
                startActivity(intent);
            }
        });

        //---------- MENU SPEED METER -----------
        GTextView menuSpeedMeter = (GTextView) findViewById(R.id.menuSpeedMeter);
        // Below API 21 the speed meter row is hidden.
        if(android.os.Build.VERSION.SDK_INT >= 21) {
            menuSpeedMeter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    drawer.closeDrawers();
                    Intent intent = new Intent(mContext, NetspeedActivity.class);
                    startActivity(intent);
                }
            });
        }
        else {
            menuSpeedMeter.setVisibility(View.GONE);
        }

        //---------- MENU NOTIFICATION BANNER -----------
        GTextView menuNotificationBanner = (GTextView) findViewById(R.id.menuNotificationBanner);
        if(android.os.Build.VERSION.SDK_INT >= 21) {
            // The notification banner row is hidden on every API level, and its handler only
            // closes the drawer.
            menuNotificationBanner.setVisibility(View.GONE);
            menuNotificationBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    drawer.closeDrawers();
                }
            });
        }
        else {
            menuNotificationBanner.setVisibility(View.GONE);
        }

        //---------- MENU PRIVACY POLICY -----------
        GTextView menuPrivacyPolicy = (GTextView) findViewById(R.id.menuPrivacyPolicy);
        if(android.os.Build.VERSION.SDK_INT >= 21) {
            menuPrivacyPolicy.setVisibility(View.VISIBLE);
            menuPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    drawer.closeDrawers();

                    String webUrl = "https://news.app.example/PrivacyPolicy";
                    Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                    intent.putExtra("web.url", webUrl);
                    startActivity(intent);
                }
            });
        }
        else {
            menuPrivacyPolicy.setVisibility(View.VISIBLE);
        }

        //---------- MENU ERASE DATA -----------
        GTextView menuEraseData = (GTextView) findViewById(R.id.menuEraseData);
        if(android.os.Build.VERSION.SDK_INT >= 21) {
            menuEraseData.setVisibility(View.VISIBLE);
            menuEraseData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    drawer.closeDrawers();

                    Intent intent = new Intent(mContext, EraseDataActivity.class);
                    startActivity(intent);
                }
            });
        }
        else {
            menuNotificationBanner.setVisibility(View.GONE);
        }

        //---------- MENU DEVICE INFORMATION -----------
        GTextView menuDeviceInformation = (GTextView) findViewById(R.id.menuDeviceInformation);
        menuDeviceInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawers();
                Intent intent = new Intent(mContext, DeviceInfoActivity.class);
                startActivity(intent);
            }
        });

        // The menu list is fetched here unless it already arrived; drawer openings retry too.
        if(!menuIsUpdate) {
            checkMenu();
        }
    }

    /**
     * Applies the server menu list to the drawer rows by numeric key. Keys 0, 2, 3 and 5 drive
     * menu1 to menu4; 4 drives coupon, 6 feedback, 7 contact, 8 themes and 9 the speed meter. A
     * row is visible only when MenuModel.isMenuVisible returns true for its key.
     */
    private void updateMenuItem() {
        GTextView coupon = (GTextView) findViewById(R.id.menuCoupon);
        int couponVisible = MenuModel.isMenuVisible(mMenuList, 4) ? View.VISIBLE : View.GONE;
        coupon.setVisibility(couponVisible);

        GTextView feedback = (GTextView) findViewById(R.id.menuFeedback);
        int feedbackVisible = MenuModel.isMenuVisible(mMenuList, 6) ? View.VISIBLE : View.GONE;
        feedback.setVisibility(feedbackVisible);

        GTextView contact = (GTextView) findViewById(R.id.menuContact);
        int contactVisible = MenuModel.isMenuVisible(mMenuList, 7) ? View.VISIBLE : View.GONE;
        contact.setVisibility(contactVisible);

        GTextView menuItem1 = (GTextView) findViewById(R.id.menu1);
        int menuItem1Visible = MenuModel.isMenuVisible(mMenuList, 0) ? View.VISIBLE : View.GONE;
        menuItem1.setVisibility(menuItem1Visible);

        GTextView menuItem2 = (GTextView) findViewById(R.id.menu2);
        int menuItem2Visible = MenuModel.isMenuVisible(mMenuList, 2) ? View.VISIBLE : View.GONE;
        menuItem2.setVisibility(menuItem2Visible);

        GTextView menuItem3 = (GTextView) findViewById(R.id.menu3);
        int menuItem3Visible = MenuModel.isMenuVisible(mMenuList, 3) ? View.VISIBLE : View.GONE;
        menuItem3.setVisibility(menuItem3Visible);

        GTextView menuItem4 = (GTextView) findViewById(R.id.menu4);
        int menuItem4Visible = MenuModel.isMenuVisible(mMenuList, 5) ? View.VISIBLE : View.GONE;
        menuItem4.setVisibility(menuItem4Visible);

        GTextView menuTheme = (GTextView) findViewById(R.id.menuThemes);
        int menuThemeVisible = MenuModel.isMenuVisible(mMenuList, 8) ? View.VISIBLE : View.GONE;
        menuTheme.setVisibility(menuThemeVisible);

        GTextView menuSpeedMeter = (GTextView) findViewById(R.id.menuSpeedMeter);
        int speedMeterVisible = MenuModel.isMenuVisible(mMenuList, 9) ? View.VISIBLE : View.GONE;
        menuSpeedMeter.setVisibility(speedMeterVisible);

        // The notification banner menu stays hidden regardless of the server setting
        GTextView menuNotificationBanner = (GTextView) findViewById(R.id.menuNotificationBanner);
        MenuModel.isMenuVisible(mMenuList, 10);
        menuNotificationBanner.setVisibility(View.GONE);
    }

    /**
     * The view changes run on the UI thread whatever thread delivered checkMenu's reply.
     */
    private void updateMenuItemOnThread() {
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
     * mMenuList is replaced on every non-null reply, even an empty one. menuIsUpdate becomes true
     * only for a non-empty list, so later drawer openings keep retrying until one arrives, and
     * failures are ignored.
     */
    private void checkMenu() {
        Debug.e(TAG, "check menu");

        HttpHelper.HttpListener httpListener = new HttpHelper.HttpListener() {
            @Override
            public void onResponse(String httpResult) {
                if(httpResult != null) {
                    mMenuList = MenuParser.getItemList(mContext, httpResult);
                    if(mMenuList != null && mMenuList.size() > 0) {
                        updateMenuItemOnThread();
                        menuIsUpdate = true;
                    } else {
                        Debug.e(TAG, "menu is empty");
                    }
                } else {
                    Debug.e(TAG, "result is NULL");
                }
            }

            @Override
            public void onFailed(String message) {

            }
        };


        // Check Menu Update
        HttpHelper httpHelper = new HttpHelper(mContext, httpListener);
        httpHelper.run(mCore.getApiUrl(124), 1, null);
    }

    /**
     * Closes an open drawer. Otherwise moveTaskToBack sends the task to the background, so this
     * activity isn't finished and keeps its state.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        } else {
            moveTaskToBack(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The livescore reset and the video pause are posted to the main looper, so they run after
        // onPause has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    cpLivescoreAdapter.setJavascriptReload(viewPagerLivescore.getCurrentItem(), "0");
                } catch (Exception e) {
                }

                try {
                    if(RecycleVideoAdapter.youTubePlayer2 != null) {
                        RecycleVideoAdapter.youTubePlayer2.pause();
                    }
                } catch (Exception e) {
                }
            }
        });

        try {
            if(adViewHome != null) {
                adViewHome.pause();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Destroys the ad view before super.onDestroy. Then appdestroy is set to true and
     * onNewsActivity to false, the opposite of what onResume writes, and trimCache deletes the
     * app's whole cache directory.
     */
    @Override
    protected void onDestroy() {
        try {
            if(adViewHome != null) {
                adViewHome.destroy();
            }
        } catch (Exception e) {
        }

        super.onDestroy();
        unregisterReceiver(profileRegistered);
        SharedPreferences.Editor editor = sharedpreferencesBanner.edit();
        editor.putBoolean("appdestroy", true);
        editor.commit();

        // Opens the same "uboxActivity" file that sharedpreferencesactivity points to.
        SharedPreferences editorOnNewsActivity = getBaseContext().getSharedPreferences("uboxActivity", mContext.MODE_PRIVATE);
        editorOnNewsActivity.edit().putBoolean("onNewsActivity", false).commit();
        editor.commit();

        try {
            trimCache(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the saved profile as a form. With update true, a non-cancelable progress dialog comes
     * first. On a reply, "ok" and "fail" give toasts, any other text none, and then the progress
     * dialog and dialogLogin are dismissed. A failure toasts and dismisses only the progress
     * dialog. With update false, the reply is ignored.
     */
    private void updateProfil(final Context context, final boolean update, final Dialog dialogLogin) {
        final LibCore core = new LibCore(context);
        try {
            if(update) {
                // Posted before the request starts, so on the main looper it runs ahead of any
                // reply runnable posted later, and dialogUpdateNama exists by the time a reply
                // dismisses it.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        String namaInput = input_nama.getText().toString().trim();
                        if (namaInput.length() == 0) {
                            Toast.makeText(mContext, "Input Nama Terlebih Dahulu", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        dialogUpdateNama = ProgressDialog.show(context, "", "Proses Ganti Nama...", true);
                        dialogUpdateNama.setCancelable(false);
                        dialogUpdateNama.show();
                    }
                });
            }

            FormBody.Builder builder = new FormBody.Builder();

            // This local has the same name as the field sharedpreferencesLogin and points to the
            // same "uboxLogin" file.
            final SharedPreferences sharedpreferencesLogin = getBaseContext().getSharedPreferences("uboxLogin", mContext.MODE_PRIVATE);
            String name = sharedpreferencesLogin.getString("name", "");
            String email = sharedpreferencesLogin.getString("email", "");
            String token = sharedpreferencesLogin.getString("token", "");
            String picUrl = sharedpreferencesLogin.getString("pic_url", "");

            builder.add("name", name);
            builder.add("email", email);
            builder.add("token", token);
            builder.add("pic_url", picUrl);
            FormBody formBody = builder.build();

            HttpHelper httpHelper = new HttpHelper(context, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(final String jsonString) {
                    if(update) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (jsonString.equalsIgnoreCase("ok")) {
                                    Toast.makeText(mContext, "Update Profile Sukses", Toast.LENGTH_SHORT).show();
                                } else if (jsonString.equalsIgnoreCase("fail")) {
                                    Toast.makeText(mContext, "Update Profile Gagal", Toast.LENGTH_SHORT).show();
                                }

                                dialogUpdateNama.dismiss();
                                dialogLogin.dismiss();
                            }
                        });
                    }
                }

                @Override
                public void onFailed(String message) {
                    if(update) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, "Update Profile Gagal", Toast.LENGTH_SHORT).show();
                                dialogUpdateNama.dismiss();
                            }
                        });
                    }
                }
            });

            httpHelper.run(core.getApiUrl(147), formBody);
        } catch (Exception e) {
            Debug.e(TAG, "updateProfil error >> " + e.toString());
        }
    }

    /**
     * Reports the speed-meter and notification-listener switches as 1 or 0, both IMEIs and the
     * stored "regid" from the "firebase" preferences. The reply and any exception are ignored.
     */
    private void sendFeatureUpdate(Context context) {
        Debug.e(TAG, "sendFeatureUpdate...");
        final LibCore core = new LibCore(context);
        try {
            FormBody.Builder builder = new FormBody.Builder();

            int internetSpeed = isInternetSpeedEnable(context);
            int notificationBanner = isNotificationServiceEnabled(context);
            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(context);
            String imeiSIM1 = telephonyInfo.getImeiSIM1();
            String imeiSIM2 = telephonyInfo.getImeiSIM2();
            String gcm = mContext.getSharedPreferences("firebase", mContext.MODE_PRIVATE).getString("regid", "");

            builder.add("internet_speed_meter", String.valueOf(internetSpeed));
            builder.add("notification_banner", String.valueOf(notificationBanner));
            builder.add("imei1", imeiSIM1);
            builder.add("imei2", imeiSIM2);
            builder.add("gcm", gcm);

            FormBody formBody = builder.build();

            HttpHelper httpHelper = new HttpHelper(context, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(String httpResult) {

                }

                @Override
                public void onFailed(String message) {

                }
            });

            httpHelper.run(core.getApiUrl(138), formBody);
        } catch (Exception e) {
        }

    }

    /**
     * Turns the default-preference boolean into 1 or 0 for the form body. A missing key counts as
     * 1.
     */
    private int isInternetSpeedEnable(Context context){
        SharedPreferences defaultSharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        if(defaultSharedPref.getBoolean("indicatorEnabled", true)){
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Returns 1 when any enabled notification listener belongs to this package, else 0. The secure
     * setting is a colon-separated list of flattened component names. For example, "a.b/.L:c.d/.M"
     * splits into two entries, and an entry whose package equals this app's returns 1. Entries
     * that don't unflatten are skipped.
     */
    private int isNotificationServiceEnabled(Context context) {
        String pkgName = context.getPackageName();
        final String flat = Settings.Secure.getString(context.getContentResolver(),
                "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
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

    /**
     * Keeps the menu in menuicon so the section switches and setProfilPhoto can reach items 0 and
     * 1 later. setProfilPhoto(null) updates only menu item 1 with the saved photo.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_news, menu);
        menuicon = menu;
        menu.findItem(R.id.notif_page).setVisible(true);
        setProfilPhoto(null);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The profile item opens the login dialog, which is built again on each tap.
        if (item.getItemId() == R.id.notif_page) {
            startActivity(new Intent(mContext, NewsNotifActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.profile_page) {
            showLoginDialog();
            return true;
        }
        // The title text picks the search screen. In livescore or astrology nothing opens, but the
        // click is still consumed.
        if (item.getItemId() == R.id.search_page) {
            if (textPageTitle.getText().toString().equalsIgnoreCase("Cari Berita")) {
                startActivity(new Intent(mContext, NewsSearchActivity.class));
            }
            else if (textPageTitle.getText().toString().equalsIgnoreCase("Cari Video")) {
                startActivity(new Intent(mContext, VideoSearchActivity.class));
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens a dialog sized to 95% of the screen in each direction, for example 1026 × 2223 px on a
     * 1080 × 2340 display. It lists the stored news categories as a grid and a list, and returns
     * without showing anything when the grid list is null. Choosing a grid item moves the news
     * strip and pager to the matching category.
     */
    public void menuDialog() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int displayWidth = (int) (metrics.widthPixels * 0.95f);
        int displayHeight = (int) (metrics.heightPixels * 0.95f);
        dialogMenu = new Dialog(mContext);
        dialogMenu.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogMenu.setContentView(R.layout.dialog_category);
        Window window = dialogMenu.getWindow();
        // A transparent window background lets the layout's own background shape show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogMenu.getWindow().setLayout(displayWidth, displayHeight);

        listViewCategory = (ListView) dialogMenu.findViewById(R.id.listViewCategory);
        gridview = (GridView) dialogMenu.findViewById(R.id.gridView);

        DatabaseHandler db = new DatabaseHandler(mContext);

        gCategories = db.getCategoryNewsGrid();
        if (gCategories == null) {
            return;
        }

        cmaLV = new CategoryMenuListViewAdapter(mContext,gCategories);

        cma = new CategoryMenuAdapter(mContext,gCategories);
        gridview.setAdapter(cma);
        listViewCategory.setAdapter(cmaLV);

        String separatorName = "|";
        String arrCatName = "";

        List<NewsCategoryNewModel> lc = db.getCategoryNewsList("1");
        for (int i=0; i<lc.size(); i++) {
            arrCatName += lc.get(i).getName()+separatorName;
        }

        GButton btnView = (GButton) dialogMenu.findViewById(R.id.textCancel);
        btnView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    dialogMenu.dismiss();
                    dialogMenu = null;
                } catch(Exception e) {}
            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // find the tab whose category name matches the clicked grid item
                int idx = 0;
                // Names are compared ignoring case. The loop keeps the last match, and with no
                // match idx stays 0, the first tab.
                for (int a=0; a<nCategories.size(); a++) {
                    if (nCategories.get(a).getName().equalsIgnoreCase(gCategories.get(i).getName())) {
                        idx = a;
                    }
                }

                // The old tab's view is unselected before the new one is selected, then the strip
                // scrolls to it and the pager moves with animation.
                tabLay.getTabAt(tabLay.getSelectedTabPosition()).getCustomView().setSelected(false);
                tabLay.getTabAt(idx).getCustomView().setSelected(true);
                tabLay.setScrollPosition(idx, 0, true);
                viewPager.setCurrentItem(idx, true);

                try {
                    dialogMenu.dismiss();
                    dialogMenu = null;
                } catch(Exception e) {}
            }
        });

        if (dialogMenu != null) {
            if (!dialogMenu.isShowing()) {
                dialogMenu.show();
            }
        }
    }

    /**
     * Same as menuDialog for astrology, with its own title, lists and adapters; a grid choice
     * moves the astrology strip and pager.
     */
    public void menuDialogAstrology() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int displayWidth = (int) (metrics.widthPixels * 0.95f);
        int displayHeight = (int) (metrics.heightPixels * 0.95f);
        dialogMenuAstrology = new Dialog(mContext);
        dialogMenuAstrology.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogMenuAstrology.setContentView(R.layout.dialog_category);
        Window window = dialogMenuAstrology.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogMenuAstrology.getWindow().setLayout(displayWidth, displayHeight);

        listViewCategory = (ListView) dialogMenuAstrology.findViewById(R.id.listViewCategory);
        gridview = (GridView) dialogMenuAstrology.findViewById(R.id.gridView);

        GTextView textTitle = (GTextView) dialogMenuAstrology.findViewById(R.id.title);
        textTitle.setText("Kategori Astrology");

        DatabaseHandler db = new DatabaseHandler(mContext);

        gCategoriesAstrology = db.getCategoryAstrologyGrid();
        if (gCategoriesAstrology == null) {
            return;
        }

        cmaLVAstrology = new CategoryMenuListViewAstrologyAdapter(mContext,gCategoriesAstrology);

        cmaAstrology = new CategoryMenuAstrologyAdapter(mContext,gCategoriesAstrology);
        gridview.setAdapter(cmaAstrology);
        listViewCategory.setAdapter(cmaLVAstrology);

        String separatorName = "|";
        String arrCatName = "";

        List<AstrologyCategoryNewModel> lc = db.getCategoryAstrologyList("1");
        for (int i=0; i<lc.size(); i++) {
            arrCatName += lc.get(i).getName()+separatorName;
        }


        GButton btnView = (GButton) dialogMenuAstrology.findViewById(R.id.textCancel);
        btnView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    dialogMenuAstrology.dismiss();
                    dialogMenuAstrology = null;
                } catch(Exception e) {}
            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                int idx = 0;
                for (int a=0; a<nCategoriesAstrology.size(); a++) {
                    if (nCategoriesAstrology.get(a).getName().equalsIgnoreCase(gCategoriesAstrology.get(i).getName())) {
                        idx = a;
                    }
                }

                tabLayAstrology.getTabAt(tabLayAstrology.getSelectedTabPosition()).getCustomView().setSelected(false);
                tabLayAstrology.getTabAt(idx).getCustomView().setSelected(true);
                tabLayAstrology.setScrollPosition(idx, 0, true);
                viewPagerAstrology.setCurrentItem(idx, true);

                try {
                    dialogMenuAstrology.dismiss();
                    dialogMenuAstrology = null;
                } catch(Exception e) {}
            }
        });

        if (dialogMenuAstrology != null) {
            if (!dialogMenuAstrology.isShowing()) {
                dialogMenuAstrology.show();
            }
        }
    }

    /**
     * Same as menuDialog for video, with its own title, lists and adapters; a grid choice moves
     * the video strip and pager.
     */
    public void menuDialogVideo() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int displayWidth = (int) (metrics.widthPixels * 0.95f);
        int displayHeight = (int) (metrics.heightPixels * 0.95f);
        dialogMenuVideo = new Dialog(mContext);
        dialogMenuVideo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogMenuVideo.setContentView(R.layout.dialog_category);
        Window window = dialogMenuVideo.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogMenuVideo.getWindow().setLayout(displayWidth, displayHeight);

        listViewCategory = (ListView) dialogMenuVideo.findViewById(R.id.listViewCategory);
        gridview = (GridView) dialogMenuVideo.findViewById(R.id.gridView);

        GTextView textTitle = (GTextView) dialogMenuVideo.findViewById(R.id.title);
        textTitle.setText("Kategori Video");

        DatabaseHandler db = new DatabaseHandler(mContext);

        gCategoriesVideo = db.getCategoryVideoGrid();
        if (gCategoriesVideo == null) {
            return;
        }

        cmaLVVideo = new CategoryMenuListViewVideoAdapter(mContext,gCategoriesVideo);

        cmaVideo = new CategoryMenuVideoAdapter(mContext,gCategoriesVideo);
        gridview.setAdapter(cmaVideo);
        listViewCategory.setAdapter(cmaLVVideo);

        String separatorName = "|";
        String arrCatName = "";

        List<VideoCategoryNewModel> lc = db.getCategoryVideoList("1");
        for (int i=0; i<lc.size(); i++) {
            arrCatName += lc.get(i).getName()+separatorName;
        }


        GButton btnView = (GButton) dialogMenuVideo.findViewById(R.id.textCancel);
        btnView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    dialogMenuVideo.dismiss();
                    dialogMenuVideo = null;
                } catch(Exception e) {}
            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                int idx = 0;
                for (int a=0; a<nCategoriesVideo.size(); a++) {
                    if (nCategoriesVideo.get(a).getName().equalsIgnoreCase(gCategoriesVideo.get(i).getName())) {
                        idx = a;
                    }
                }

                tabLayVideo.getTabAt(tabLayVideo.getSelectedTabPosition()).getCustomView().setSelected(false);
                tabLayVideo.getTabAt(idx).getCustomView().setSelected(true);
                tabLayVideo.setScrollPosition(idx, 0, true);
                viewPagerVideo.setCurrentItem(idx, true);

                try {
                    dialogMenuVideo.dismiss();
                    dialogMenuVideo = null;
                } catch(Exception e) {}
            }
        });

        if (dialogMenuVideo != null) {
            if (!dialogMenuVideo.isShowing()) {
                dialogMenuVideo.show();
            }
        }
    }

    /**
     * Same as menuDialog for livescore, with its own title, lists and adapters; a grid choice
     * moves the livescore strip and pager.
     */
    public void menuDialogLivescore() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int displayWidth = (int) (metrics.widthPixels * 0.95f);
        int displayHeight = (int) (metrics.heightPixels * 0.95f);
        dialogMenuLivescore = new Dialog(mContext);
        dialogMenuLivescore.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogMenuLivescore.setContentView(R.layout.dialog_category);
        Window window = dialogMenuLivescore.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogMenuLivescore.getWindow().setLayout(displayWidth, displayHeight);

        listViewCategory = (ListView) dialogMenuLivescore.findViewById(R.id.listViewCategory);
        gridview = (GridView) dialogMenuLivescore.findViewById(R.id.gridView);

        GTextView textTitle = (GTextView) dialogMenuLivescore.findViewById(R.id.title);
        textTitle.setText("Kategori Livescore");

        DatabaseHandler db = new DatabaseHandler(mContext);

        gCategoriesLivescore = db.getCategoryLivescoreGrid();
        if (gCategoriesLivescore == null) {
            return;
        }

        cmaLVLivescore = new CategoryMenuListViewLivescoreAdapter(mContext,gCategoriesLivescore);

        cmaLivescore = new CategoryMenuLivescoreAdapter(mContext,gCategoriesLivescore);
        gridview.setAdapter(cmaLivescore);
        listViewCategory.setAdapter(cmaLVLivescore);

        String separatorName = "|";
        String arrCatName = "";

        List<LivescoreCategoryNewModel> lc = db.getCategoryLivescoreList("1");
        for (int i=0; i<lc.size(); i++) {
            arrCatName += lc.get(i).getName()+separatorName;
        }


        GButton btnView = (GButton) dialogMenuLivescore.findViewById(R.id.textCancel);
        btnView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    dialogMenuLivescore.dismiss();
                    dialogMenuLivescore = null;
                } catch(Exception e) {}
            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                int idx = 0;
                for (int a=0; a<nCategoriesLivescore.size(); a++) {
                    if (nCategoriesLivescore.get(a).getName().equalsIgnoreCase(gCategoriesLivescore.get(i).getName())) {
                        idx = a;
                    }
                }

                tabLayLivescore.getTabAt(tabLayLivescore.getSelectedTabPosition()).getCustomView().setSelected(false);
                tabLayLivescore.getTabAt(idx).getCustomView().setSelected(true);
                tabLayLivescore.setScrollPosition(idx, 0, true);
                viewPagerLivescore.setCurrentItem(idx, true);

                try {
                    dialogMenuLivescore.dismiss();
                    dialogMenuLivescore = null;
                } catch(Exception e) {}
            }
        });

        if (dialogMenuLivescore != null) {
            if (!dialogMenuLivescore.isShowing()) {
                dialogMenuLivescore.show();
            }
        }
    }

    /**
     * Image tab whose view ID is the tab index, as with text tabs.
     */
    private View createTabImageView(String imgUrl, int tabIndex) {
        ImageView tabImage = new ImageView(this);
        tabImage.setId(tabIndex);
        tabImage.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        // 32 sp in pixels uses the scaled density, so a density of 3 gives a 96 × 96 px image
        // request.
        float tImageHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 32, getResources().getDisplayMetrics());

        Glide.with(mContext).load(imgUrl).apply(new RequestOptions().override((int) tImageHeight, (int) tImageHeight)).into(tabImage);

        return tabImage;
    }

    /**
     * Bold text tab in the tabs_textcolor colour, with the tab index as its view ID.
     */
    private View createTabTextView(String tabText, int fontSize, int tabIndex) {
        GTextView tabText1 = new GTextView(this);
        tabText1.setId(tabIndex);
        tabText1.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        tabText1.setText(tabText);
        tabText1.setTextColor(getResources().getColor(R.color.tabs_textcolor));
        tabText1.setTypeface(null, Typeface.BOLD);

        return tabText1;
    }



    /**
     * Posts the selected and recommended news category names, each followed by "|", so A and B
     * give "A|B|", and a null list sends "". An earlier call on HHSelectCategory is stopped first,
     * and the runnable posted on reply does nothing.
     */
    private void sendToServer(List<NewsCategoryNewModel> listSelected, List<NewsCategoryNewModel> listRecommend) {
        try {
            String selectedCategory = "";
            String recommendCategory = "";
            if (listSelected != null) {
                for(int index=0; index<listSelected.size(); index++) {
                    selectedCategory = selectedCategory + listSelected.get(index).getName() + "|";
                }
            }
            if (listRecommend != null) {
                for(int index=0; index<listRecommend.size(); index++) {
                    recommendCategory = recommendCategory + listRecommend.get(index).getName() + "|";
                }
            }

            JSONObject json = new JSONObject();
            json.put("app_id", getPackageName());
            json.put("category", selectedCategory);
            json.put("recommend", recommendCategory);

            if (HHSelectCategory != null) { HHSelectCategory.stopCall(); }
            HHSelectCategory = new HttpHelper(mContext, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(String jsonString) {
                    Handler mainHandler = new Handler(Looper.getMainLooper());

                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {

                        }
                    };
                    mainHandler.post(myRunnable);
                }

                @Override
                public void onFailed(String errorMessage) {
                    Debug.e(TAG, "Send Select Category Response Error >>" + errorMessage);
                }
            });
            HHSelectCategory.setTimeout(60);
            HHSelectCategory.run(mCore.getApiUrl(157), 1, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the horizontal ads strip, and isLoadingAds blocks a second call until the reply or
     * failure clears it. Each array element is inflated into item_ads_horizontal with its image,
     * title and keterangan1 fields and appended to layAds, whose earlier items are kept. A parse
     * error stops at that element and keeps the items added before it.
     */
    private void setAdsList() {
        try {
            if (isLoadingAds) {
                return;
            }
            isLoadingAds = true;
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("app_id", getPackageName());

            if (HHAds != null) {
                HHAds.stopCall();
            }
            HHAds = new HttpHelper(mContext, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(String jsonString) {
                    Handler mainHandler = new Handler(Looper.getMainLooper());

                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            isLoadingAds = false;
                            try {
                                JSONArray jArray = new JSONArray(jsonString);
                                for (int i = 0; i < jArray.length(); i++) {
                                    LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_ads_horizontal, null, false);
                                    ImageView thumbnail = itemLayout.findViewById(R.id.thumbnail);
                                    TextView title = itemLayout.findViewById(R.id.title);
                                    TextView description = itemLayout.findViewById(R.id.keterangan1);

                                    itemLayout.setVisibility(View.GONE);

                                    JSONObject oneObject = jArray.getJSONObject(i);
                                    Glide.with(mContext).load(oneObject.getString("image")).into(thumbnail);
                                    title.setText(oneObject.getString("title"));
                                    description.setText(oneObject.getString("keterangan1"));

                                    itemLayout.setVisibility(View.VISIBLE);
                                    layAds.addView(itemLayout);
                                    // The strip becomes visible with the first added item, so an
                                    // empty array leaves it hidden.
                                    hsvAds.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    mainHandler.post(myRunnable);
                }

                @Override
                public void onFailed(String errorMessage) {
                    Debug.e(TAG, "Ads Response Error >>" + errorMessage);
                    isLoadingAds = false;
                }
            });
            HHAds.setTimeout(60);
            HHAds.run(mCore.getApiUrl(146), 1, jsonParam);
        } catch (JSONException e) {
            e.printStackTrace();
            isLoadingAds = false;
        }
    }

    /**
     * Flag-guarded news loader that returns at once while isLoading is true. isAll sends an empty
     * categorylist; otherwise it sends the nCategories names joined with "|". A reply other than
     * "[]" must parse as a JSON object. db is then cleared on the callback's thread, and the tabs
     * are rebuilt on the main looper through setFromLocalDatabase(isAll).
     */
    private void loadingCategory(final boolean isAll) {
        try {
            if (isLoading) {
                return;
            }
            isLoading = true;

            JSONObject jsonParam = new JSONObject();
            jsonParam.put("app_id", getPackageName());
            if (isAll) {
                jsonParam.put("categorylist", "");
            } else {
                String strCategory = "";
                // nCategories must be non-null here when isAll is false.
                for(int i=0; i<nCategories.size(); i++) {
                    NewsCategoryNewModel one = nCategories.get(i);
                    if (strCategory.equalsIgnoreCase("")) {
                        strCategory = one.getName();
                    } else {
                        strCategory += "|"+one.getName();
                    }
                }
                jsonParam.put("categorylist", strCategory);
            }
            if (HHCategory != null) {
                HHCategory.stopCall();
            }
            HHCategory = new HttpHelper(mContext, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(String jsonString) {
                    isLoading = false;

                    if (jsonString.equalsIgnoreCase("[]")) {
                    } else {

                        try {
                            // only checks that the response is a JSON object
                            new JSONObject(jsonString);

                            // Clearing happens only after the object check passes, so a malformed
                            // reply keeps the stored categories.
                            db.clearCatergory();

                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            Runnable myRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    tabLay.removeAllTabs();
                                    nCategories = NewsParser.parseCategory(mContext, jsonString);
                                    if (nCategories != null) {
                                        setFromLocalDatabase(isAll);
                                    }
                                }
                            };
                            mainHandler.post(myRunnable);
                        } catch (JSONException e) {
                            Debug.e(TAG, "loadingCategory JSONException" + e.toString());
                        } catch (Exception e) {
                            Debug.e(TAG, "loadingCategory Exception" + e.toString());
                        }
                    }
                }

                @Override
                public void onFailed(String errorMessage) {
                    isLoading = false;
                    Debug.e(TAG, "loadingCategory onFailed" + errorMessage.toString());
                }
            });
            HHCategory.setTimeout(60);
            HHCategory.run(mCore.getApiUrl(143), 1, jsonParam);
        } catch (JSONException e) {
            e.printStackTrace();
            isLoading = false;
            Debug.e(TAG, "loadingCategory JSONException" + e.toString());
        } catch (Exception e) {
            Debug.e(TAG, "loadingCategory Exception" + e.toString());
        }
    }

    /**
     * Same request as loadingCategory. When nothing new arrives, as with "[]", a reply that isn't
     * a JSON object, or a failure, the current news page is reloaded and its refresh time is
     * stamped, so the page still gets fresh content.
     */
    private void loadingCategoryFirstTime(final boolean isAll) {
        try {
            if (isLoading) {
                return;
            }
            isLoading = true;

            JSONObject jsonParam = new JSONObject();
            jsonParam.put("app_id", getPackageName());
            if (isAll) {
                jsonParam.put("categorylist", "");
            } else {
                String strCategory = "";
                for(int i=0; i<nCategories.size(); i++) {
                    NewsCategoryNewModel one = nCategories.get(i);
                    if (strCategory.equalsIgnoreCase("")) {
                        strCategory = one.getName();
                    } else {
                        strCategory += "|"+one.getName();
                    }
                }
                jsonParam.put("categorylist", strCategory);
            }
            if (HHCategory != null) {
                HHCategory.stopCall();
            }
            HHCategory = new HttpHelper(mContext, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(String jsonString) {
                    isLoading = false;

                    if (jsonString.equalsIgnoreCase("[]")) {
                        // The date is formatted and then parsed back, so the stored time keeps
                        // only whole seconds. Both the news and video paths use this same pattern.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        String strDate = simpleDateFormat.format(new Date());
                        try {
                            Date dCurrDate = simpleDateFormat.parse(strDate);
                            cpAdapter.reloadNews(viewPager.getCurrentItem());
                            // Stamping the time resets the 600-second check that the page-change
                            // listener makes for this page.
                            cpAdapter.setCurrDate1(viewPager.getCurrentItem(), dCurrDate);
                        } catch (Exception e) { }
                    } else {
                        try {
                            // only checks that the response is a JSON object
                            new JSONObject(jsonString);
                            db.clearCatergory();

                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            Runnable myRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    tabLay.removeAllTabs();
                                    nCategories = NewsParser.parseCategory(mContext, jsonString);
                                    if (nCategories != null) {
                                        setFromLocalDatabase(isAll);
                                    }
                                }
                            };
                            mainHandler.post(myRunnable);
                        } catch (JSONException e) {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                            String strDate = simpleDateFormat.format(new Date());
                            try {
                                Date dCurrDate = simpleDateFormat.parse(strDate);
                                cpAdapter.reloadNews(viewPager.getCurrentItem());
                                cpAdapter.setCurrDate1(viewPager.getCurrentItem(), dCurrDate);
                            } catch (Exception ev) { }
                        }
                    }
                }

                @Override
                public void onFailed(String errorMessage) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    String strDate = simpleDateFormat.format(new Date());
                    try {
                        Date dCurrDate = simpleDateFormat.parse(strDate);
                        cpAdapter.reloadNews(viewPager.getCurrentItem());
                        cpAdapter.setCurrDate1(viewPager.getCurrentItem(), dCurrDate);
                    } catch (Exception e) { }
                    isLoading = false;
                }
            });
            HHCategory.setTimeout(60);
            HHCategory.run(mCore.getApiUrl(143), 1, jsonParam);
        } catch (JSONException e) {
            e.printStackTrace();
            isLoading = false;
            Debug.e(TAG, "loadingCategoryFirstTime JSONException" + e.toString());
        } catch (Exception e) {
            Debug.e(TAG, "loadingCategoryFirstTime Exception" + e.toString());
        }
    }

    /**
     * Video counterpart of loadingCategory, guarded by isLoadingVideo and rebuilt through
     * setFromLocalDatabaseVideo.
     */
    private void loadingCategoryVideo(final boolean isAll) {
        try {
            if (isLoadingVideo) {
                return;
            }
            isLoadingVideo = true;

            JSONObject jsonParam = new JSONObject();
            jsonParam.put("app_id", getPackageName());
            if (isAll) {
                jsonParam.put("categorylist", "");
            } else {
                String strCategory = "";
                for(int i=0; i<nCategoriesVideo.size(); i++) {
                    VideoCategoryNewModel one = nCategoriesVideo.get(i);
                    if (strCategory.equalsIgnoreCase("")) {
                        strCategory = one.getName();
                    } else {
                        strCategory += "|"+one.getName();
                    }
                }
                jsonParam.put("categorylist", strCategory);
            }
            if (HHCategoryVideo != null) {
                HHCategoryVideo.stopCall();
            }
            HHCategoryVideo = new HttpHelper(mContext, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(String jsonString) {
                    isLoadingVideo = false;

                    if (jsonString.equalsIgnoreCase("[]")) { } else {

                        try {
                            // only checks that the response is a JSON object
                            new JSONObject(jsonString);

                            db.clearCatergoryVideo();

                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            Runnable myRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    tabLayVideo.removeAllTabs();
                                    nCategoriesVideo = NewsParser.parseCategoryVideo(mContext, jsonString);
                                    if (nCategoriesVideo != null) {
                                        setFromLocalDatabaseVideo(isAll);
                                    }
                                }
                            };
                            mainHandler.post(myRunnable);
                        } catch (JSONException e) {
                            Debug.e(TAG, "loadingCategoryVideo JSONException" + e.toString());
                        } catch (Exception e) {
                            Debug.e(TAG, "loadingCategoryVideo Exception" + e.toString());
                        }
                    }
                }

                @Override
                public void onFailed(String errorMessage) {
                    isLoadingVideo = false;
                    Debug.e(TAG, "loadingCategoryVideo onFailed" + errorMessage.toString());
                }
            });
            HHCategoryVideo.setTimeout(60);
            HHCategoryVideo.run(mCore.getApiUrl(159), 1,
                    jsonParam);
        } catch (JSONException e) {
            e.printStackTrace();
            isLoadingVideo = false;
            Debug.e(TAG, "loadingCategoryVideo JSONException" + e.toString());
        } catch (Exception e) {
            Debug.e(TAG, "loadingCategoryVideo Exception" + e.toString());
        }
    }

    /**
     * Video counterpart of loadingCategoryFirstTime. Only ParseException is caught around the
     * reload, and a failed request just clears the flag without reloading.
     */
    private void loadingCategoryVideoFirstTime(final boolean isAll) {
        try {
            if (isLoadingVideo) {
                return;
            }
            isLoadingVideo = true;

            JSONObject jsonParam = new JSONObject();
            jsonParam.put("app_id", getPackageName());
            if (isAll) {
                jsonParam.put("categorylist", "");
            } else {
                String strCategory = "";
                for(int i=0; i<nCategoriesVideo.size(); i++) {
                    VideoCategoryNewModel one = nCategoriesVideo.get(i);
                    if (strCategory.equalsIgnoreCase("")) {
                        strCategory = one.getName();
                    } else {
                        strCategory += "|"+one.getName();
                    }
                }
                jsonParam.put("categorylist", strCategory);
            }
            if (HHCategoryVideo != null) {
                HHCategoryVideo.stopCall();
            }
            HHCategoryVideo = new HttpHelper(mContext, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(String jsonString) {
                    isLoadingVideo = false;

                    if (jsonString.equalsIgnoreCase("[]")) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        String strDate = simpleDateFormat.format(new Date());
                        try {
                            Date dCurrDate = simpleDateFormat.parse(strDate);
                            cpVideoAdapter.reloadVideo(viewPagerVideo.getCurrentItem());
                            cpVideoAdapter.setCurrDate1(viewPagerVideo.getCurrentItem(), dCurrDate);
                        } catch (ParseException e) { }
                    } else {

                        try {
                            // only checks that the response is a JSON object
                            new JSONObject(jsonString);

                            db.clearCatergoryVideo();

                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            Runnable myRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    tabLayVideo.removeAllTabs();
                                    nCategoriesVideo = NewsParser.parseCategoryVideo(mContext, jsonString);
                                    if (nCategoriesVideo != null) {
                                        setFromLocalDatabaseVideo(isAll);
                                    }
                                }
                            };
                            mainHandler.post(myRunnable);
                        } catch (JSONException e) {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                            String strDate = simpleDateFormat.format(new Date());
                            try {
                                Date dCurrDate = simpleDateFormat.parse(strDate);
                                cpVideoAdapter.reloadVideo(viewPagerVideo.getCurrentItem());
                                cpVideoAdapter.setCurrDate1(viewPagerVideo.getCurrentItem(), dCurrDate);
                            } catch (ParseException ev) { }
                        }
                    }
                }

                @Override
                public void onFailed(String errorMessage) {
                    isLoadingVideo = false;
                }
            });
            HHCategoryVideo.setTimeout(60);
            HHCategoryVideo.run(mCore.getApiUrl(159), 1,
                    jsonParam);
        } catch (JSONException e) {
            e.printStackTrace();
            isLoadingVideo = false;
            Debug.e(TAG, "loadingCategoryVideoFirstTime JSONException" + e.toString());
        } catch (Exception e) {
            Debug.e(TAG, "loadingCategoryVideoFirstTime Exception" + e.toString());
        }
    }

    /**
     * Livescore counterpart of loadingCategory, guarded by isLoadingLivescore. A reply that isn't
     * a JSON object is dropped without a log.
     */
    private void loadingCategoryLivescore(final boolean isAll) {
        try {
            if (isLoadingLivescore) {
                return;
            }
            isLoadingLivescore = true;

            JSONObject jsonParam = new JSONObject();
            jsonParam.put("app_id", getPackageName());
            if (isAll) {
                jsonParam.put("categorylist", "");
            } else {
                String strCategory = "";
                for(int i=0; i<nCategoriesLivescore.size(); i++) {
                    LivescoreCategoryNewModel one = nCategoriesLivescore.get(i);
                    if (strCategory.equalsIgnoreCase("")) {
                        strCategory = one.getName();
                    } else {
                        strCategory += "|"+one.getName();
                    }
                }
                jsonParam.put("categorylist", strCategory);
            }
            if (HHCategoryLivescore != null) {
                HHCategoryLivescore.stopCall();
            }
            HHCategoryLivescore = new HttpHelper(mContext, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(String jsonString) {
                    isLoadingLivescore = false;

                    if (jsonString.equalsIgnoreCase("[]")) {
                    } else {

                        try {
                            // only checks that the response is a JSON object
                            new JSONObject(jsonString);

                            db.clearCatergoryLivescore();

                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            Runnable myRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    tabLayLivescore.removeAllTabs();
                                    nCategoriesLivescore = NewsParser.parseCategoryLivescore(mContext, jsonString);
                                    if (nCategoriesLivescore != null) {
                                        setFromLocalDatabaseLivescore(isAll);
                                    }
                                }
                            };
                            mainHandler.post(myRunnable);
                        } catch (JSONException e) { }
                    }
                }

                @Override
                public void onFailed(String errorMessage) {
                    isLoadingLivescore = false;
                }
            });
            HHCategoryLivescore.setTimeout(60);
            HHCategoryLivescore.run(mCore.getApiUrl(160), 1, jsonParam);
        } catch (JSONException e) {
            e.printStackTrace();
            Debug.e(TAG, "error JSONException " + e.toString());
            isLoadingLivescore = false;
        } catch (Exception e) {
            Debug.e(TAG, "error Exception " + e.toString());
        }
    }

    /**
     * Livescore counterpart of loadingCategoryFirstTime, with show_loading in the role of isAll.
     * Only JSONException is caught at the outer level, so any other exception reaches the caller.
     */
    private void loadingCategoryLivescoreFirstTime(final boolean show_loading) {

        try
        {
            if (isLoadingLivescore) {
                return;
            }
            isLoadingLivescore = true;

            JSONObject data = new JSONObject();
            data.put("app_id", getPackageName());

            if (show_loading) {
                data.put("categorylist", "");
            } else
            {
                String text = "";
                for (int i = 0; i < nCategoriesLivescore.size(); i++) {
                    LivescoreCategoryNewModel ncat = nCategoriesLivescore.get(i);
                    if (text.equalsIgnoreCase("")) {
                        text = ncat.getName();
                    } else {
                        text += "|" + ncat.getName();
                    }
                }
                data.put("categorylist", text);
            }

            if (HHCategoryLivescore != null) {
                HHCategoryLivescore.stopCall();
            }
            HHCategoryLivescore = new HttpHelper(mContext, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(final String json) {
                    isLoadingLivescore = false;
                    if (json.equalsIgnoreCase("[]"))
                    {
                        // Formatting and parsing back drops the milliseconds, so the stored date
                        // has whole-second precision.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        String currentDateandTime = sdf.format(new Date());
                        try {
                            Date d = sdf.parse(currentDateandTime);
                            cpLivescoreAdapter.reloadWeb(NewsNewActivity.viewPagerLivescore.getCurrentItem());
                            cpLivescoreAdapter.setCurrDate1(NewsNewActivity.viewPagerLivescore.getCurrentItem(), d);
                        } catch (ParseException e) {
                        }
                        // Ends the fallback path so the JSON handling below is skipped.
                        return;
                    }
                    try {
                        // only checks that the response is a JSON object
                        new JSONObject(json);

                        db.clearCatergoryLivescore();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                tabLayLivescore.removeAllTabs();
                                nCategoriesLivescore = NewsParser.parseCategoryLivescore(mContext, json);
                                if (nCategoriesLivescore != null) {
                                    NewsNewActivity.this.setFromLocalDatabaseLivescore(show_loading);
                                }
                            }
                        });
                    } catch (JSONException e) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        String currentDateandTime = sdf.format(new Date());
                        try {
                            Date d = sdf.parse(currentDateandTime);
                            cpLivescoreAdapter.reloadWeb(NewsNewActivity.viewPagerLivescore.getCurrentItem());
                            cpLivescoreAdapter.setCurrDate1(NewsNewActivity.viewPagerLivescore.getCurrentItem(), d);
                        } catch (ParseException ee) {
                        }
                    }
                }

                @Override
                public void onFailed(String errorMessage) {
                    isLoadingLivescore = false;
                }
            });
            HHCategoryLivescore.setTimeout(60);
            HHCategoryLivescore.run(mCore.getApiUrl(160), 1, data);
        } catch (JSONException e) {
            e.printStackTrace();
            isLoadingLivescore = false;
        }

    }

    /**
     * show_loading true always clears and rebuilds the strip and pager. False clears them only
     * when the strip has tabs and their count differs from nCategories, then appends one tab per
     * category, recreates the pager and resets stopreload. Example: five tabs and five categories
     * are not cleared first, but five tabs and six categories are.
     */
    private void setFromLocalDatabase(boolean show_loading) {
        if (show_loading) {
            if (nCategories == null) {
                Toast.makeText(mContext, "Kategori Berita Tidak Ditemuakan", Toast.LENGTH_SHORT).show();
                return;
            }
            tabLay.removeAllTabs();
            viewPager.setAdapter(null);
            for (int i = 0; i < nCategories.size(); i++) {
                NewsCategoryNewModel ncat = nCategories.get(i);
                if (ncat.getIcon().indexOf(".png") == -1) {
                    tabLay.addTab(tabLay.newTab().setCustomView(createTabTextView(ncat.getIcon(), R.color.grey_hard, i)));
                } else {
                    tabLay.addTab(tabLay.newTab().setCustomView(createTabImageView(ncat.getIcon_sel(), i)));
                }
            }

            viewPagerInitialize();
        } else {
            if (nCategories == null) {
                Toast.makeText(mContext, "Kategori Berita Tidak Ditemuakan", Toast.LENGTH_SHORT).show();
                return;
            }
            // A count of 0 skips the clear, which matches the loaders that remove all tabs before
            // calling here.
            if (tabLay.getTabCount() != 0 && tabLay.getTabCount() != nCategories.size()) {
                tabLay.removeAllTabs();
                viewPager.setAdapter(null);
            }

            for (int i = 0; i < nCategories.size(); i++) {
                NewsCategoryNewModel ncat = nCategories.get(i);
                if (ncat.getIcon().indexOf(".png") == -1) {
                    tabLay.addTab(tabLay.newTab().setCustomView(createTabTextView(ncat.getIcon(), R.color.grey_hard, i)));
                } else {
                    tabLay.addTab(tabLay.newTab().setCustomView(createTabImageView(ncat.getIcon_sel(), i)));
                }
            }
            viewPagerInitialize();
            stopreload = false;
        }
    }

    /**
     * Livescore version of setFromLocalDatabase. The false branch rebuilds only the tabs, sets no
     * new pager adapter and resets stopreloadlivescore; any exception is logged.
     */
    private void setFromLocalDatabaseLivescore(boolean show_loading) {
        try {
            if (show_loading) {
                if (nCategoriesLivescore == null) {
                    Toast.makeText(mContext, "Kategori Livescore Tidak Ditemuakan", Toast.LENGTH_SHORT).show();
                    return;
                }
                tabLayLivescore.removeAllTabs();
                viewPagerLivescore.setAdapter(null);
                for (int i = 0; i < nCategoriesLivescore.size(); i++) {
                    LivescoreCategoryNewModel ncat = nCategoriesLivescore.get(i);
                    if (ncat.getIcon().indexOf(".png") == -1) {
                        tabLayLivescore.addTab(tabLayLivescore.newTab().setCustomView(createTabTextView(ncat.getIcon(), R.color.grey_hard, i)));
                    } else {
                        tabLayLivescore.addTab(tabLayLivescore.newTab().setCustomView(createTabImageView(ncat.getIcon_sel(), i)));
                    }
                }

                cpLivescoreAdapter = new CustomPagerLivescoreAdapter(mContext, nCategoriesLivescore, act);
                viewPagerLivescore.setAdapter(cpLivescoreAdapter);
                viewPagerLivescore.setOffscreenPageLimit(nCategoriesLivescore.size());
            } else {
                if (nCategoriesLivescore == null) {
                    Toast.makeText(mContext, "Kategori Berita Tidak Ditemuakan", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (tabLayLivescore.getTabCount() != 0 && tabLayLivescore.getTabCount() != nCategoriesLivescore.size()) {
                    tabLayLivescore.removeAllTabs();
                    viewPagerLivescore.setAdapter(null);
                }

                for (int i = 0; i < nCategoriesLivescore.size(); i++) {
                    LivescoreCategoryNewModel ncat = nCategoriesLivescore.get(i);
                    if (ncat.getIcon().indexOf(".png") == -1) {
                        tabLayLivescore.addTab(tabLayLivescore.newTab().setCustomView(createTabTextView(ncat.getIcon(), R.color.grey_hard, i)));
                    } else {
                        tabLayLivescore.addTab(tabLayLivescore.newTab().setCustomView(createTabImageView(ncat.getIcon_sel(), i)));
                    }
                }
                stopreloadlivescore = false;
            }
        } catch (Exception e){
            Debug.e(TAG, e.toString());
        }
    }

    /**
     * Video version of setFromLocalDatabase. Both branches set a new CustomPagerVideoAdapter
     * directly rather than calling viewPagerVideoInitialize, so no page-change listener is added
     * here.
     */
    private void setFromLocalDatabaseVideo(boolean show_loading) {
        if (show_loading) {
            if (nCategoriesVideo == null) {
                Toast.makeText(mContext, "Kategori Livescore Tidak Ditemuakan", Toast.LENGTH_SHORT).show();
                return;
            }
            tabLayVideo.removeAllTabs();
            viewPagerVideo.setAdapter(null);
            for (int i = 0; i < nCategoriesVideo.size(); i++) {
                VideoCategoryNewModel ncat = nCategoriesVideo.get(i);
                if (ncat.getIcon().indexOf(".png") == -1) {
                    tabLayVideo.addTab(tabLayVideo.newTab().setCustomView(createTabTextView(ncat.getIcon(), R.color.grey_hard, i)));
                } else {
                    tabLayVideo.addTab(tabLayVideo.newTab().setCustomView(createTabImageView(ncat.getIcon_sel(), i)));
                }
            }

            cpVideoAdapter = new CustomPagerVideoAdapter(mContext, nCategoriesVideo, act);
            viewPagerVideo.setAdapter(cpVideoAdapter);
            viewPagerVideo.setOffscreenPageLimit(nCategoriesVideo.size());
        } else {
            if (nCategoriesVideo == null) {
                Toast.makeText(mContext, "Kategori Video Tidak Ditemuakan", Toast.LENGTH_SHORT).show();
                return;
            }
            if (tabLayVideo.getTabCount() != 0 && tabLayVideo.getTabCount() != nCategoriesVideo.size()) {
                tabLayVideo.removeAllTabs();
                viewPagerVideo.setAdapter(null);
            }

            for (int i = 0; i < nCategoriesVideo.size(); i++) {
                VideoCategoryNewModel ncat = nCategoriesVideo.get(i);
                if (ncat.getIcon().indexOf(".png") == -1) {
                    tabLayVideo.addTab(tabLayVideo.newTab().setCustomView(createTabTextView(ncat.getIcon(), R.color.grey_hard, i)));
                } else {
                    tabLayVideo.addTab(tabLayVideo.newTab().setCustomView(createTabImageView(ncat.getIcon_sel(), i)));
                }
            }

            cpVideoAdapter = new CustomPagerVideoAdapter(mContext, nCategoriesVideo, act);
            viewPagerVideo.setAdapter(cpVideoAdapter);
            viewPagerVideo.setOffscreenPageLimit(nCategoriesVideo.size());
            stopreloadvideo = false;
        }

    }

    /**
     * Astrology version of setFromLocalDatabase. Like the video one, it sets the adapter directly
     * and adds no page-change listener.
     */
    private void setFromLocalDatabaseAstrology(boolean show_loading) {
        if (show_loading) {
            if (nCategoriesAstrology == null) {
                Toast.makeText(mContext, "Kategori Astrology Tidak Ditemuakan", Toast.LENGTH_SHORT).show();
                return;
            }
            tabLayAstrology.removeAllTabs();
            viewPagerAstrology.setAdapter(null);
            for (int i = 0; i < nCategoriesAstrology.size(); i++) {
                AstrologyCategoryNewModel ncat = nCategoriesAstrology.get(i);
                if (ncat.getIcon().indexOf(".png") == -1) {
                    tabLayAstrology.addTab(tabLayAstrology.newTab().setCustomView(createTabTextView(ncat.getIcon(), R.color.grey_hard, i)));
                } else {
                    tabLayAstrology.addTab(tabLayAstrology.newTab().setCustomView(createTabImageView(ncat.getIcon_sel(), i)));
                }
            }

            cpAstrologyAdapter = new CustomPagerAstrologyAdapter(mContext, nCategoriesAstrology, act);
            viewPagerAstrology.setAdapter(cpAstrologyAdapter);
            viewPagerAstrology.setOffscreenPageLimit(nCategoriesAstrology.size());
        } else {
            if (nCategoriesAstrology == null) {
                Toast.makeText(mContext, "Kategori Astrology Tidak Ditemuakan", Toast.LENGTH_SHORT).show();
                return;
            }
            if (tabLayAstrology.getTabCount() != 0 && tabLayAstrology.getTabCount() != nCategoriesAstrology.size()) {
                tabLayAstrology.removeAllTabs();
                viewPagerAstrology.setAdapter(null);
            }

            for (int i = 0; i < nCategoriesAstrology.size(); i++) {
                AstrologyCategoryNewModel ncat = nCategoriesAstrology.get(i);
                if (ncat.getIcon().indexOf(".png") == -1) {
                    tabLayAstrology.addTab(tabLayAstrology.newTab().setCustomView(createTabTextView(ncat.getIcon(), R.color.grey_hard, i)));
                } else {
                    tabLayAstrology.addTab(tabLayAstrology.newTab().setCustomView(createTabImageView(ncat.getIcon_sel(), i)));
                }
            }

            cpAstrologyAdapter = new CustomPagerAstrologyAdapter(mContext, nCategoriesAstrology, act);
            viewPagerAstrology.setAdapter(cpAstrologyAdapter);
            viewPagerAstrology.setOffscreenPageLimit(nCategoriesAstrology.size());
            stopreloadastrology = false;
        }
    }

    /**
     * Marks the old tab's custom view as unselected and the new one as selected, in that order, so
     * exactly one view shows as selected. With no selected tab, getSelectedTabPosition gives -1
     * and getTabAt returns null. The resulting exception is swallowed, and the new tab is then
     * neither marked nor selected.
     */
    private void pageSelect(int pos){
        try{
            tabLay.getTabAt(tabLay.getSelectedTabPosition()).getCustomView().setSelected(false);
            tabLay.getTabAt(pos).getCustomView().setSelected(true);
            // Selects the tab at pos, which scrolls the strip and moves the selection indicator.
            tabLay.getTabAt(pos).select();
        }catch (Exception e){
        }
    }

    /**
     * Same as pageSelect, for the astrology strip.
     */
    private void pageSelectAstrology(int pos){
        try{
            tabLayAstrology.getTabAt(tabLayAstrology.getSelectedTabPosition()).getCustomView().setSelected(false);
            tabLayAstrology.getTabAt(pos).getCustomView().setSelected(true);
            tabLayAstrology.getTabAt(pos).select();
        }catch (Exception e){
        }
    }

    private void pageSelectVideo(int pos){
        try{
            tabLayVideo.getTabAt(tabLayVideo.getSelectedTabPosition()).getCustomView().setSelected(false);
            tabLayVideo.getTabAt(pos).getCustomView().setSelected(true);
            tabLayVideo.getTabAt(pos).select();
        }catch (Exception e){
        }
    }

    private void pageSelectLivescore(int pos){
        try{
            tabLayLivescore.getTabAt(tabLayLivescore.getSelectedTabPosition()).getCustomView().setSelected(false);
            tabLayLivescore.getTabAt(pos).getCustomView().setSelected(true);
            tabLayLivescore.getTabAt(pos).select();
        }catch (Exception e){
        }
    }

    /**
     * Tapping a tab moves the pager; the other direction goes through pageSelect in the
     * page-change listener. The select() call there fires this listener again, and setCurrentItem
     * for the page already shown doesn't select a new page.
     */
    private void setTabListiner(){
        tabLay.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setTabListinerAstrology(){
        tabLayAstrology.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPagerAstrology.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setTabListinerVideo(){
        tabLayVideo.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPagerVideo.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setTabListinerLivescore(){
        tabLayLivescore.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPagerLivescore.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }




    /**
     * Loads the saved pic_url through Glide into a hand-written Target and does nothing when no
     * URL is saved. When the image is ready, options item 1 gets a copy scaled to the icon_menu
     * integer in pixels on both sides, and profil_icon, if given, gets the full-size bitmap.
     */
    public void setProfilPhoto(final ImageView profil_icon){
        SharedPreferences preferences1 = getBaseContext().getSharedPreferences("uboxLogin", 0);
        String imgPic = "";
        imgPic = preferences1.getString("pic_url", "");
        if(!imgPic.equalsIgnoreCase("")) {
            Target target = new Target<Drawable>() {
                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    Debug.d(TAG,"Drawable From URL Prepare");
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    Debug.e(TAG,"Drawable From URL Error "+errorDrawable);
                }

                @Override
                public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    Debug.d(TAG,"Bitmap From URL Loaded");
                    // Both sides use the same integer, so the menu icon is square whatever the
                    // photo's aspect ratio.
                    int px = mContext.getResources().getInteger(R.integer.icon_menu);
                    int py = mContext.getResources().getInteger(R.integer.icon_menu);
                    Bitmap bmp = drawableToBitmap(resource);
                    Bitmap resized = Bitmap.createScaledBitmap(bmp, px, py, true);

                    Drawable d = new BitmapDrawable(getResources(), resized);
                    Drawable d2 = new BitmapDrawable(getResources(), bmp);
                    if(menuicon!=null) {
                        menuicon.getItem(1).setIcon(d);
                    }
                    if(profil_icon!=null)
                        profil_icon.setImageDrawable(d2);
                }

                @Override
                public void getSize(@NonNull SizeReadyCallback cb) {
                    // Glide starts the download only once the size is given.
                    cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                }

                @Override
                public void removeCallback(@NonNull SizeReadyCallback cb) {

                }

                @Override
                public void setRequest(@Nullable Request request) {

                }

                @Nullable
                @Override
                public Request getRequest() {
                    return null;
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onStop() {

                }

                @Override
                public void onDestroy() {

                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            };
            Glide
                    .with(mContext)
                    .load(imgPic)
                    .into(target);
        }
    }

    /**
     * Returns a BitmapDrawable's own bitmap unchanged. Any other drawable is drawn onto a new
     * ARGB_8888 bitmap of its intrinsic size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        // A drawable without an intrinsic size, such as a ColorDrawable reporting -1, gets a 1 × 1
        // bitmap, because createBitmap rejects a zero or negative size.
        if (intrinsicWidth <= 0) {
            intrinsicWidth = 1;
        }
        if (intrinsicHeight <= 0) {
            intrinsicHeight = 1;
        }
        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Spins drawableWrapper once. The new thread only posts to the UI thread, where the animator
     * is created and started.
     */
    public void startRotateIconAnimation(){
        new Thread(){

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Runs 0 to 360 over 3000 ms with a linear interpolator, so the angle is
                        // 180 at 1500 ms. No repeat count is set, so it turns once. The listener
                        // reads the drawableWrapper field on each frame, so it rotates whichever
                        // wrapper is current.
                        animator = ObjectAnimator.ofInt(0, 360);
                        animator.setDuration(3000);

                        animator.setInterpolator(new LinearInterpolator());
                        animator.addUpdateListener(animation -> {
                            int val = (int) animation.getAnimatedValue();
                            drawableWrapper.setRotation(val);
                        });
                        animator.start();
                    }
                });
            }
        }.start();
    }

    /**
     * Cancels only the animator stored last. Cancelling leaves the wrapper at the angle it had
     * reached.
     */
    public void stopRotateIconAnimation(){
        try {
            if(animator!=null)
                animator.cancel();
        } catch(Exception e){
            Debug.e(TAG, "Rotate "+e.toString());
        }
    }


    


    /**
     * Builds the news pager with one page per category and attaches the page-change listener that
     * keeps the tab strip in step and drives the delayed reload.
     */
    private void viewPagerInitialize(){
        cpAdapter = new CustomPagerNewsAdapter(mContext, nCategories, act);
        viewPager.setAdapter(cpAdapter);
        // Setting the offscreen limit to the category count keeps every page alive, so switching
        // tabs doesn't recreate pages.
        viewPager.setOffscreenPageLimit(nCategories.size());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                try {
                    pageSelect(position);
                    if (RecycleVideoAdapter.youTubePlayer2 != null) {
                        RecycleVideoAdapter.youTubePlayer2.pause();
                    }
                }catch (Exception e){

                }
                // after a second, reload the page if it is still selected and was refreshed 600 seconds ago or more
                Handler h = new Handler();
                // Worked check: sts true, meaning first time, forces 600, so the page reloads.
                // Otherwise, with the last stamp at 10:00:00 and now 10:09:59, the difference is
                // 599 s and nothing happens; at 10:10:00 it is 600, and the page reloads and is
                // stamped again. If getCurrDate1 returns null, the outer catch skips the reload.
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (GlobalPosNews == position) {
                                Boolean sts = cpAdapter.getFirstTime(position);
                                SimpleDateFormat dateFormat = new SimpleDateFormat(
                                        "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                Date date = new Date();
                                String date1 = dateFormat.format(date);
                                Date curr = cpAdapter.getCurrDate1(position);
                                try {
                                    Date CurrentDate = (Date) dateFormat.parse(date1);
                                    long diff = CurrentDate.getTime() - curr.getTime();
                                    int diffSeconds = (int) (sts ? 600 : diff / 1000);
                                    if (diffSeconds >= 600) {
                                        cpAdapter.reloadNews(position);
                                        cpAdapter.setCurrDate1(position, CurrentDate);
                                    }
                                } catch (ParseException e) {
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }, 1000);
                // Set after posting, so the runnable compares against the page selected a second
                // later; swiping on within that second skips the reload.
                GlobalPosNews = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Same as viewPagerInitialize for astrology, with reloadNews called on the astrology adapter.
     */
    private void viewPagerAstrologyInitialize(){
        Debug.e(TAG, "viewPagerAstrologyInitialize "+String.valueOf(nCategoriesAstrology.size()));
        cpAstrologyAdapter = new CustomPagerAstrologyAdapter(mContext, nCategoriesAstrology, act);
        viewPagerAstrology.setAdapter(cpAstrologyAdapter);
        viewPagerAstrology.setOffscreenPageLimit(nCategoriesAstrology.size());

        viewPagerAstrology.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                try {
                    pageSelectAstrology(position);
                    if (RecycleVideoAdapter.youTubePlayer2 != null) {
                        RecycleVideoAdapter.youTubePlayer2.pause();
                    }
                }catch (Exception e){

                }
                // after a second, reload the page if it is still selected and was refreshed 600 seconds ago or more
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (GlobalPosAstrology == position) {
                                Boolean sts = cpAstrologyAdapter.getFirstTime(position);
                                SimpleDateFormat dateFormat = new SimpleDateFormat(
                                        "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                Date date = new Date();
                                String date1 = dateFormat.format(date);
                                Date curr = cpAstrologyAdapter.getCurrDate1(position);
                                try {
                                    Date CurrentDate = (Date) dateFormat.parse(date1);
                                    long diff = CurrentDate.getTime() - curr.getTime();
                                    int diffSeconds = (int) (sts ? 600 : diff / 1000);
                                    if (diffSeconds >= 600) {
                                        cpAstrologyAdapter.reloadNews(position);
                                        cpAstrologyAdapter.setCurrDate1(position, CurrentDate);
                                    }
                                } catch (ParseException e) {
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }, 1000);
                GlobalPosAstrology = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Same as viewPagerInitialize for video. The player is paused before pageSelectVideo, and the
     * reload uses reloadVideo.
     */
    private void viewPagerVideoInitialize(){
        cpVideoAdapter = new CustomPagerVideoAdapter(mContext, nCategoriesVideo, act);
        viewPagerVideo.setAdapter(cpVideoAdapter);
        viewPagerVideo.setOffscreenPageLimit(nCategoriesVideo.size());

        viewPagerVideo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                try {
                    if (RecycleVideoAdapter.youTubePlayer2 != null) {
                        RecycleVideoAdapter.youTubePlayer2.pause();
                    }
                }catch (Exception e){

                }
                pageSelectVideo(position);
                // after a second, reload the page if it is still selected and was refreshed 600 seconds ago or more
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (GlobalPosVideo == position) {
                                Boolean sts = cpVideoAdapter.getFirstTime(position);
                                SimpleDateFormat dateFormat = new SimpleDateFormat(
                                        "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                Date date = new Date();
                                String date1 = dateFormat.format(date);
                                Date curr = cpVideoAdapter.getCurrDate1(position);
                                try {
                                    Date CurrentDate = (Date) dateFormat.parse(date1);
                                    long diff = CurrentDate.getTime() - curr.getTime();
                                    int diffSeconds = (int) (sts ? 600 : diff / 1000);
                                    if (diffSeconds >= 600) {
                                        cpVideoAdapter.reloadVideo(position);
                                        cpVideoAdapter.setCurrDate1(position, CurrentDate);
                                    }
                                } catch (ParseException e) {
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }, 1000);
                GlobalPosVideo = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Same as the other pagers, but the delayed runnable first passes "1" for its page to
     * setJavascriptReload, even when the user has already moved on. It then applies the 600-second
     * rule with reloadWeb.
     */
    private void viewPagerLivescoreInitialize(){
        cpLivescoreAdapter = new CustomPagerLivescoreAdapter(mContext, nCategoriesLivescore, act);
        viewPagerLivescore.setAdapter(cpLivescoreAdapter);
        viewPagerLivescore.setOffscreenPageLimit(nCategoriesLivescore.size());

        viewPagerLivescore.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                try {
                    if (RecycleVideoAdapter.youTubePlayer2 != null) {
                        RecycleVideoAdapter.youTubePlayer2.pause();
                    }
                }catch (Exception e){

                }
                pageSelectLivescore(position);
                // after a second, reload the page if it is still selected and was refreshed 600 seconds ago or more
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            cpLivescoreAdapter.setJavascriptReload(position,"1");
                            if (GlobalPosLivescore == position) {
                                Boolean sts = cpLivescoreAdapter.getFirstTime(position);
                                SimpleDateFormat dateFormat = new SimpleDateFormat(
                                        "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                Date date = new Date();
                                String date1 = dateFormat.format(date);
                                Date curr = cpLivescoreAdapter.getCurrDate1(position);
                                try {
                                    Date CurrentDate = (Date) dateFormat.parse(date1);
                                    long diff = CurrentDate.getTime() - curr.getTime();
                                    int diffSeconds = (int) (sts ? 600 : diff / 1000);
                                    if (diffSeconds >= 600) {
                                        cpLivescoreAdapter.reloadWeb(position);
                                        cpLivescoreAdapter.setCurrDate1(position, CurrentDate);
                                    }
                                } catch (ParseException e) {
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }, 1000);
                GlobalPosLivescore = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    

    /**
     * Each tab strip gets exactly one selection listener here, attached before any tabs exist.
     */
    private void listener() {
        setTabListiner();
        setTabListinerVideo();
        setTabListinerLivescore();
        setTabListinerAstrology();
    }

    /**
     * Sets up the drawer toggle on the toolbar. After the home and non-home branch, the drawer
     * indicator is turned off and a custom icon is shown. Its click opens or closes the drawer and
     * replaces any navigation listener the branch set. Opening also calls checkMenu again until a
     * menu list has arrived.
     */
    private void drawerInitialize() {
        drawer = (DrawerLayout) findViewById(R.id.drawer);
        drawer.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, getToolbar(), R.string.none, R.string.none);
        drawer.addDrawerListener(toggle);

        // syncState makes the indicator match whether the drawer is open now.
        toggle.syncState();

        if (isHomeActivity(TAG)) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            toggle.setDrawerIndicatorEnabled(true);

            toggle.setToolbarNavigationClickListener(null);
            mToolBarNavigationListenerIsRegistered = false;
        } else {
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
        }
        // This runs after the branch, so the indicator ends up off for both home and non-home.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setHomeAsUpIndicator(R.drawable.ic_launcher_menu);
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(drawer.isDrawerOpen(GravityCompat.START))
                    drawer.closeDrawers();
                else {
                    drawer.openDrawer(GravityCompat.START);
                    if(!menuIsUpdate)
                        checkMenu();
                }
            }
        });
    }

    /**
     * Scrolls each page's content by its width times its position. On a 1000-px page, position
     * -0.5 gives scrollX -500, 0.5 gives 500, and 0 gives 0. Both non-zero branches equal (int)
     * (width * position), because the int cast truncates toward zero either way.
     */
    public class FadePageTransformer implements ViewPager.PageTransformer {
        public void transformPage(View view, float position) {
            if (position < 0) {
                int scrollXOffset = (int) (view.getWidth() * -position);
                view.setScrollX(-scrollXOffset);
            } else if (position > 0) {
                int scrollXOffset = (int) (view.getWidth() * position);
                view.setScrollX(scrollXOffset);
            } else {
                view.setScrollX(0);
            }
        }
    }

    private void speedtestinitialize() {

    }

    /**
     * Layout resource handed to the base class; every view that onCreate looks up must exist in
     * it.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_news_new;
    }

    /**
     * Deletes the app's cache directory and everything in it, the directory included; any
     * exception is swallowed.
     */
    public static void trimCache(Context context) {
        try {
            File dir = context.getCacheDir();
            if (dir != null && dir.isDirectory()) {
                deleteDir(dir);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Deletes a file or a folder tree depth first. The first child that fails to delete makes it
     * return false at once, leaving the remaining children and the folder in place. A plain file
     * goes straight to dir.delete().
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }
}
