package com.ralsadex.ubox;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import androidx.viewpager.widget.ViewPager;
import com.ralsadex.ubox.adapter.CustomPagerLivescoreAdapter;
import com.ralsadex.ubox.adapter.RecycleVideoAdapter;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.view.AnimationDrawableWrapper;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.ArrayList;
import java.util.List;
import net.glib.view.GTextView;

/**
 * Main activity with a bottom navigation switching between the news, video,
 * livescore and astrology pages.
 */
public class NewsNewActivity extends BaseActivity{

    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * This is static, so other classes can reach the livescore pager without a reference to this
     * activity. It keeps the last value assigned until it is set again.
     */
    public static ViewPager viewPagerLivescore;
    private CustomPagerLivescoreAdapter cpLivescoreAdapter;
    private ProgressDialog dialogProgressLogin;
    private AnimationDrawableWrapper drawableWrapper;
    private LinearLayout linTablay;
    private LinearLayout linTablayAstrology;
    private LinearLayout linTablayLivescore;
    private LinearLayout linTablayVideo;
    private Menu menuicon;
    private TabLayout tabLay;
    private TabLayout tabLayAstrology;
    private TabLayout tabLayLivescore;
    private TabLayout tabLayVideo;
    private ViewPager viewPager;
    private ViewPager viewPagerAstrology;
    private ViewPager viewPagerVideo;
    ProgressDialog dialogUpdateNama = null;
    /**
     * This holds the key of the page last chosen: "news", "video", "livescore" or "astrology". The
     * shortcut item reads it to pick which dialog to open.
     */
    public static String menubottomclick;
    private GTextView textPageTitle;
    private Menu menubottom;

    /**
     * Starts false and tracks whether the toolbar navigation listener has been attached, so it is
     * attached only once.
     */
    private boolean mToolBarNavigationListenerIsRegistered = false;
    /**
     * Starts false. It is used for the press-back-twice-to-exit check.
     */
    private boolean doubleBackToExitPressedOnce = false;
    /**
     * Starts at zero.
     */
    private int promotorAccessCount = 0;
    private String saveLink = "";


    /**
     * Reloads the shown user name each time the profile broadcast arrives. It only fires while the
     * receiver is registered.
     */
    private BroadcastReceiver profileRegistered = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // reload the user name
            loadUserName();
        }

    };

    private Boolean isFirstCreate = false;
    private Boolean isFirstCreateCategory = false;
    private boolean isLoadingAds = false;
    private boolean isLoadingAdsVideo = false;
    private boolean isLoadingAdsLivescore = false;
    private boolean isLoading = false;
    private boolean isLoadingAstrology = false;
    private boolean isLoadingVideo = false;
    private boolean isLoadingLivescore = false;
    private boolean photoProfileLoaded = false;
    private boolean menuIsUpdate = false;

    /**
     * Runs on every start, including a return from the background, so the list-view event is
     * logged once per visit and not once per creation. mFirebaseAnalytics must already be set by
     * then.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "News");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundle);
    }


    /**
     * One position per page, kept apart so each page can hold its own state.
     */
    private int GlobalPosNews=0,GlobalPosAstrology=0,GlobalPosVideo=0,GlobalPosLivescore=0;
    /**
     * Switches between the four pages. Each page case resets the icons, starts the loader for that
     * page, and shows only that page's tab strip and pager. Returning true marks the item as
     * selected; the final false leaves the current selection unchanged for any id not handled
     * here.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {

            // These are fetched again on every selection, so each case can put back the normal
            // icons of the pages it is leaving.
            final Drawable icnews = getResources().getDrawable(R.drawable.news);
            final Drawable icvideo = getResources().getDrawable(R.drawable.playbutton_grey);
            final Drawable icastrology = getResources().getDrawable(R.drawable.ic_astrology);
            final Drawable icwait = getResources().getDrawable(R.drawable.ic_reload2);
            final Drawable icscore = getResources().getDrawable(R.drawable.ic_scoreboard);


            switch (item.getItemId()) {
                case R.id.action_news:
                    // Pauses any video player left running when leaving the video page. A failure
                    // is ignored so the switch to the new page still goes ahead. The video case
                    // itself does not pause it.
                    try{
                            if(RecycleVideoAdapter.youTubePlayer2!=null) {
                                RecycleVideoAdapter.youTubePlayer2.pause();
                            }

                    }catch (Exception e){

                    }

                    // Sends "0" to the livescore page when it is being left. Only the livescore
                    // case sends "1". Any exception, such as the adapter or pager not being ready
                    // yet, is swallowed so navigation continues.
                    try{
                        cpLivescoreAdapter .setJavascriptReload(viewPagerLivescore.getCurrentItem(),"0");

                    }catch (Exception e){

                    }
                    // The page title and the top menu item must change together. Item 0 is shown
                    // for news and video and hidden for livescore and astrology.
                    textPageTitle.setText("Cari Berita");

                    if(NewsNewActivity.this.menuicon!=null)NewsNewActivity.this.menuicon.getItem(0).setVisible(true);

                    menubottomclick="news";
                    // The chosen page gets the waiting icon, and the other three get their normal
                    // icons back. The shortcut item is never touched.
                    menubottom.findItem(R.id.action_news).setIcon(icwait);
                    menubottom.findItem(R.id.action_video).setIcon(icvideo);

                    menubottom.findItem(R.id.action_livescore).setIcon(icscore);
                    menubottom.findItem(R.id.action_astrology).setIcon(icastrology);

                    loadingCategoryNews2();
                    // If the page was already showing, the icon spins whether or not tabs exist.
                    // If the page was hidden, it spins only while no tabs are loaded yet.
                    if(viewPager.getVisibility()==View.VISIBLE){
                        if(tabLay.getTabCount()==0){
                            // The rotating wrapper is used only on API 23 and above. On older
                            // versions the item keeps the plain waiting icon.
                            if (Build.VERSION.SDK_INT > 22) {
                                Drawable oldDraw = item.getIcon();
                                // The wrapper replaces the item's current icon. drawableWrapper is
                                // overwritten on every selection, so it always refers to the
                                // latest one.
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
                    // Exactly one tab strip and one pager stay visible. The visibility checks
                    // above depend on this state from the previous selection.
                    linTablay.setVisibility(View.VISIBLE);
                    linTablayVideo.setVisibility(View.GONE);
                    linTablayLivescore.setVisibility(View.GONE);
                    linTablayAstrology.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                    viewPagerVideo.setVisibility(View.GONE);
                    viewPagerLivescore.setVisibility(View.GONE);
                    viewPagerAstrology.setVisibility(View.GONE);
                    return true;
                // Opens the dialog for the page last chosen and does not switch pages. If the
                // stored key matches none of the four, nothing opens, but the tap is still
                // consumed.
                case R.id.action_shortcut:

                    // This compares without regard to case, so the stored key must be one of the
                    // four values set in the page cases.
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
                        // Only the livescore case sends "1", and it sends it to the page the pager
                        // is showing now.
                        cpLivescoreAdapter .setJavascriptReload(viewPagerLivescore.getCurrentItem(),"1");

                    }catch (Exception e){

                    }
                    textPageTitle.setText("Live");
                    menubottomclick="livescore";
                    // The top menu item is hidden on this page; the title changes to "Live".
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

                    // The astrology loader has no "2" variant here, unlike the other three pages.
                    loadingCategoryAstrology();
                    if(viewPagerAstrology.getVisibility()==View.VISIBLE){
                        // Logs the tab count before deciding whether to animate the icon.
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
     * Starts the Mobile Ads SDK. Completion is only logged and is not waited for, so ad requests
     * made before it finishes rely on the SDK's own handling.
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
            // This must be set before ad requests are made for test ads to apply to them.
            RequestConfiguration configuration =
                    new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(configuration);
        }
    }

    /**
     * Closes the login progress dialog on any result, whatever the request code or result code,
     * including a cancel.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // dialogProgressLogin is expected to have been created before any result comes back.
        dialogProgressLogin.dismiss();
    }

}
