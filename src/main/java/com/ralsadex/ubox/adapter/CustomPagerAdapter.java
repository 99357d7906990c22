/*
 * Builds one ViewPager page per category, and each category's native_web and video values decide
 * whether that page is a WebView that posts device details to the category link, a video list or a
 * news list. For list pages, instantiateItem shows rows cached by DatabaseHandler or, when there
 * are none, calls loadingVideo or loadingNews. Those parse the reply with NewsParser and hand it
 * to preparelistvideo or preparelistnews, which build row views through the fill* methods and feed
 * them to the scroll container one view per main-thread message. Per-page state lives in parallel
 * arrays indexed by page position and sized in the constructor. A few fields, such as videoView,
 * newsView, the readybottom flags and the id strings, are shared by all pages. Scroll listeners
 * fetch the next page at the bottom of a list, and swipe listeners and the public reload methods
 * trigger a full refresh that onSwipeRefreshDone* later winds down.
 */
package com.ralsadex.ubox.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralsadex.ubox.ArticleAdsVideoActivity;
import com.ralsadex.ubox.ArticleNewActivity;
import com.ralsadex.ubox.ArticleVideoActivity;
import com.ralsadex.ubox.FullScreenYoutubeActivity;
import com.ralsadex.ubox.NewsNewActivity;
import com.ralsadex.ubox.R;
import com.ralsadex.ubox.db.DatabaseHandler;
import com.ralsadex.ubox.lib.LibCore;
import com.ralsadex.ubox.model.NewsCategoryNewModel;
import com.ralsadex.ubox.model.NewsModel;
import com.ralsadex.ubox.model.VideoModel;
import com.ralsadex.ubox.parser.NewsParser;
import com.ralsadex.ubox.utils.CountDownTimerCustom;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.HttpHelper;
import com.ralsadex.ubox.utils.TelephonyInfo;
import com.ralsadex.ubox.utils.mUtils;
import com.ralsadex.ubox.view.RainbowProgressBar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.glib.view.GTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor must allocate every per-page array before instantiateItem runs. With a null
 * category list the arrays stay null and getCount returns zero, so ViewPager never asks this
 * adapter for a page.
 */
public class CustomPagerAdapter extends PagerAdapter {
    private static final String TAG = "CustomPagerAdapter";
    /**
     * mContext inflates layouts, opens the database, reads preferences and starts every activity
     * and intent launched from the rows.
     */
    private Context mContext;
    /**
     * act supplies runOnUiThread for the list builders and loaders, and it is passed to each
     * MainNewsAdapter built for a carousel row.
     */
    private Activity act;
    /**
     * Defines the page count and each page's type. Page n reads element n for its name, link, ads
     * flag and the native_web and video selectors, so this list and the arrays sized from it must
     * keep the same length.
     */
    private List<NewsCategoryNewModel> nCategories;
    /**
     * Empty-state label for each page, bound by the declare* method for that page type.
     * instantiateItem must not touch it before the declare call has filled the slot.
     */
    private TextView[] empty;
    private DatabaseHandler db;
    /**
     * Device screen width read once in the constructor and passed along to the internal ad image
     * loaders.
     */
    private int screenW = 0;
    /**
     * Set to true each time instantiateItem builds a page and set to false by setCurrDate1, so
     * getFirstTime tells a caller whether a date has been stored for the page since it was last
     * built.
     */
    private Boolean[] firstTimeLoad;
    private LibCore mCore;

    /**
     * Pipe-joined idx list and last idx of the current video list, shared by every video page.
     * loadingVideo clears both on a full load and rebuilds them on a bottom load.
     */
    private String idvideo = "";
    private String last_idvideo = "";
    /**
     * News counterparts of idvideo and last_idvideo, maintained by loadingNews in the same way.
     */
    private String idnews = "";
    private String last_idnews = "";
    /**
     * Gates the news scroll listener. preparelistnews sets it to false while rows are being built
     * and back to true once they are queued or the build throws, so reaching the bottom during a
     * rebuild starts no request. The flag is shared by all news pages.
     */
    private Boolean readybottomnews = false;
    /**
     * Video counterpart of readybottomnews, set by preparelistvideo and read by listenervideo.
     */
    private Boolean readybottomvideo = false;

    //load ads video
    private Boolean[] loadedAdsVideo;
    //init video
    private List<VideoModel>[] mItemsVideo;

    /**
     * Row views from the latest preparelistvideo call, indexed like that call's list. Each video
     * fill* method writes its own slot, and goAddViewVideo then adds the slots to the scroll
     * container in order.
     */
    private View[] videoView;
    /**
     * Like state string for each row of the latest video list. sendLike sends it to the server and
     * overwrites it from the reply, and it is reallocated with every list build.
     */
    private String[] islikeVideo;

    //load ads news
    private Boolean[] loadedAdsNews;

    //init news
    private List<NewsModel>[] mItems;
    /**
     * Carousel adapter for each page, rebuilt whenever that page's main-news row is rebuilt.
     */
    private MainNewsAdapter[] mAdapterMainNews;
    /**
     * Carousel items for each page, parsed from the JSON in the mainnews row by fillListMainNews.
     */
    private List<NewsModel>[] mItemsMainNew;
    /**
     * Carousel ViewPager for each page, taken from the item_viewpager_main_news row layout.
     */
    private ViewPager[] mainNewsViewPager2;
    /**
     * Carousel page last reported by onPageScrolled for each category page. Java starts it at 0,
     * and setCurrentItem restores it when the row is rebuilt, so a refresh keeps the carousel on
     * the same slide.
     */
    private int[] GlobalPosViewPager;
    /**
     * Row views from the latest preparelistnews call, filled by the news fill* methods and drained
     * by goAddViewNews.
     */
    private View[] newsView;
    /**
     * Category names copied from nCategories when each page is built and used for database reads
     * and empty-state text.
     */
    private String[] category;
    private String[] link;
    private Boolean[] isShowAds;
    /**
     * Time stored for each page, truncated to whole seconds when the page is built and replaceable
     * through setCurrDate1.
     */
    private Date[] currDate1;
    /**
     * One like-request helper shared by every video row. sendLike calls stopCall on the previous
     * helper before it replaces it.
     */
    private HttpHelper HHLike;

    /**
     * Returns the stored time for a page. It throws if the position is outside the category list
     * or the arrays were never allocated.
     */
    public Date getCurrDate1(int position){
        return currDate1[position];
    }

    /**
     * Returns the boxed first-time flag, which is null for a page that instantiateItem has not
     * built yet.
     */
    public Boolean getFirstTime(int position){
        return firstTimeLoad[position];
    }

    /**
     * Stores a caller's date for the page and clears its first-time flag. An out-of-range
     * position, or arrays left null by a null category list, throws inside the try and is dropped
     * without effect.
     */
    public void setCurrDate1(int position,Date date){
        try {
            currDate1[position] = date;
            firstTimeLoad[position] = false;
        }catch (Exception e){

        }
    }

    /**
     * Keeps the context, activity and category list, opens a DatabaseHandler, records whether the
     * share target package is installed, and sizes every per-page array to the category count.
     */
    public CustomPagerAdapter(Context context, List<NewsCategoryNewModel> nCatgs, Activity mact) {
        mContext = context;
        act = mact;
        db = new DatabaseHandler(mContext);
        nCategories = nCatgs;

        // Only the NameNotFoundException outcome matters here. It sets existsWA to false, which
        // hides the dedicated share button that fillList otherwise shows.
        try {
            mContext.getPackageManager().getPackageInfo("com.whatsapp", 0);
            existsWA = true;
        } catch (PackageManager.NameNotFoundException e) {
            existsWA = false;
        }

        // Slot n of every array belongs to page n. When the list is null this block is skipped,
        // and the arrays stay null.
        if (nCategories != null) {
            empty = new TextView[nCategories.size()];
            category = new String[nCategories.size()];
            link = new String[nCategories.size()];
            isShowAds = new Boolean[nCategories.size()];
            currDate1 = new Date[nCategories.size()];
            firstTimeLoad = new Boolean[nCategories.size()];
            //web
            progressRefreshWeb = new RainbowProgressBar[nCategories.size()];
            swipeContainerWeb = new SwipeRefreshLayout[nCategories.size()];
            webViewsWeb = new WebView[nCategories.size()];
            adViewWeb = new AdView[nCategories.size()];
            viewRelWeb = new RelativeLayout[nCategories.size()];
            relLoadingWeb = new RelativeLayout[nCategories.size()];
            isLoadingWeb = new Boolean[nCategories.size()];
            isBottomLoadingWeb = new Boolean[nCategories.size()];
            isRefreshWeb = new Boolean[nCategories.size()];
            swipeRefreshListnerWeb = new SwipeRefreshLayout.OnRefreshListener[nCategories.size()];

            //video
            HHVideo = new HttpHelper[nCategories.size()];
            progressRefreshVideo = new RainbowProgressBar[nCategories.size()];
            swipeContainerVideo = new SwipeRefreshLayout[nCategories.size()];
            relLoadingVideo = new RelativeLayout[nCategories.size()];
            isLoadingVideo = new Boolean[nCategories.size()];
            isBottomLoadingVideo = new Boolean[nCategories.size()];
            isRefreshVideo = new Boolean[nCategories.size()];
            videoscroll = new LinearLayout[nCategories.size()];
            scrollViewVideo = new NestedScrollView[nCategories.size()];
            webViewsVideo = new WebView[nCategories.size()];
            adViewVideo = new AdView[nCategories.size()];
            viewRelVideo = new RelativeLayout[nCategories.size()];
            mItemsVideo = new List[nCategories.size()];
            swipeRefreshListnerVideo = new SwipeRefreshLayout.OnRefreshListener[nCategories.size()];

            //news
            HHnews = new HttpHelper[nCategories.size()];
            progressRefreshNews = new RainbowProgressBar[nCategories.size()];
            swipeContainerNews = new SwipeRefreshLayout[nCategories.size()];
            relLoadingNews = new RelativeLayout[nCategories.size()];
            isLoadingNews = new Boolean[nCategories.size()];
            isBottomLoadingNews = new Boolean[nCategories.size()];
            isRefreshNews = new Boolean[nCategories.size()];
            newsscroll = new LinearLayout[nCategories.size()];
            scrollViewNews = new NestedScrollView[nCategories.size()];
            webViewsNews = new WebView[nCategories.size()];
            adViewNews = new AdView[nCategories.size()];
            viewRelNews = new RelativeLayout[nCategories.size()];
            mItems = new List[nCategories.size()];
            mAdapterMainNews = new MainNewsAdapter[nCategories.size()];
            mItemsMainNew = new List[nCategories.size()];
            GlobalPosViewPager = new int[nCategories.size()];
            cdtc = new CountDownTimerCustom[nCategories.size()];
            mainNewsViewPager2 = new ViewPager[nCategories.size()];
            progressMainNews2 = new RainbowProgressBar[nCategories.size()];
            swipeRefreshListnerNews = new SwipeRefreshLayout.OnRefreshListener[nCategories.size()];

        }

        // mUtils supplies the screen width once, so the ad image loaders get the same value for
        // every row.
        screenW = mUtils.getScreenWidth(mContext);
        mCore = new LibCore(mContext);
    }

    @Override
    public Object instantiateItem(ViewGroup collection, final int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);

        ViewGroup layout = null;
        // The page counts as first-time again on every rebuild, even if a caller had stored a date
        // earlier.
        firstTimeLoad[position] = true;
        // Formatting the current time to whole seconds and parsing it back drops the milliseconds,
        // so a reading of 12:00:05.450 is stored as 12:00:05.000. If parsing fails, the unrounded
        // Date already stored stays in place.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        currDate1[position]  = new Date();
        String currentTimestamp = format.format(currDate1[position]);
        try {
            currDate1[position] = format.parse(currentTimestamp);
        } catch (ParseException e) {
        }
        // The name, link and ads flag are copied per page before any declare method runs, because
        // the loaders and empty-state text read these arrays.
        category[position] = nCategories.get(position).getName();
        link[position] = nCategories.get(position).getLink();
        isShowAds[position] = nCategories.get(position).isShowAds();
        // All six loading flags start false for every page type, web pages included. That lets
        // reloadNews and reloadVideo unbox them without a NullPointerException once the page has
        // been built.
        isLoadingVideo[position] = false;
        isBottomLoadingVideo[position] = false;
        isRefreshVideo[position] = false;
        isLoadingNews[position] = false;
        isBottomLoadingNews[position] = false;
        isRefreshNews[position] = false;

        // The order of the checks decides the page type. native_web equal to web wins even if
        // video is also Video, then Video picks the video list, and anything else becomes a news
        // list.
        if(nCategories.get(position).getNative_web().equalsIgnoreCase("web")){
            layout = (ViewGroup) inflater.inflate(R.layout.item_webview, collection, false);
            declareWeb(layout,position,nCategories);
            // The empty label gets the category name plus a fixed suffix and is hidden straight
            // away.
            empty[position].setText(category[position] + " Tidak Ditemukan");
            empty[position].setVisibility(View.GONE);
        } else if(nCategories.get(position).getVideo().equalsIgnoreCase("Video")){
            layout = (ViewGroup) inflater.inflate(R.layout.item_video_player, collection, false);
            // Cached rows for this category are read first. declareVideo must run before
            // loadingVideo or preparelistvideo, because both use videoscroll and
            // progressRefreshVideo for this position.
            mItemsVideo [position] = db.getVideoList(category[position], "", true);
            declareVideo(layout,position,nCategories,inflater,collection);
            // listenervideo depends on scrollViewVideo, which declareVideo has just bound for this
            // position.
            listenervideo(position,inflater,collection);

            empty[position].setText(category[position] + " Tidak Ditemukan");
            empty[position].setVisibility(View.GONE);

            //set video
            if (mItemsVideo [position] == null) {
                loadingVideo(link[position], position, category[position], false, false, false, inflater, collection);
            } else if (mItemsVideo [position] != null) {
                if (mItemsVideo [position].size() == 0) {
                    loadingVideo(link[position], position, category[position], false, false, false, inflater, collection);
                } else if (mItemsVideo [position] != null && mItemsVideo [position].size() > 0) {
                    preparelistvideo(mItemsVideo [position],videoscroll [position],position,inflater,collection);
                }
            }
        } else {
            layout = (ViewGroup) inflater.inflate(R.layout.item_news_activity2, collection, false);
            // Cached news rows for this category are read before declareNews binds newsscroll,
            // which preparelistnews and loadingNews then use.
            mItems [position] = db.getNewsList2(category[position], "", true);
            declareNews(layout,position,nCategories,inflater,collection);
            listenernews(position,inflater,collection);

            empty[position].setText("Berita " + category[position] + " Tidak Ditemukan");
            empty[position].setVisibility(View.GONE);

            //set news
            if (mItems [position] == null) {
                // Unlike the video path, the first news load passes isRefresh as true. On a
                // non-empty reply, db.clearNews runs for this category and the scroll container is
                // emptied before parsing, and the first row uses the full layout.
                loadingNews(link[position], position, category[position], false, false, true, inflater, collection);
            } else if (mItems [position] != null) {
                if (mItems [position].size() == 0) {
                    loadingNews(link[position], position, category[position], false, false, true, inflater, collection);
                } else if (mItems [position] != null && mItems [position].size() > 0) {
                    // Cached rows are treated as a first-time build, so row 0 uses the full news
                    // layout.
                    preparelistnews(mItems [position],newsscroll [position],position,inflater,collection,true);
                }
            }
        }

        // The inflated layout is added to the pager and returned as the page key, which
        // isViewFromObject compares by identity.
        collection.addView(layout);
        return layout;
    }

    /**
     * Builds one row view per video into videoView and then starts goAddViewVideo. The new thread
     * only forwards the work to runOnUiThread, so all inflation runs on the main thread. jenisAds,
     * compared without case, picks the builder: webview, admobbanner and article go to the ad
     * builders, and every other value goes to fillList.
     */
    private void preparelistvideo(List<VideoModel> model,LinearLayout scroll,int position,LayoutInflater inflater,ViewGroup collection){
        Thread thread = new Thread() {
            @Override
            public void run() {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // While this is false, listenervideo ignores the bottom of the list,
                            // so no pagination starts against half-built arrays.
                            readybottomvideo = false;

                            // These three arrays are shared by all video pages and replaced here,
                            // sized from mItemsVideo[position]. After this call they describe the
                            // list being prepared now, not any earlier page.
                            videoView = new View[mItemsVideo [position].size()];
                            loadedAdsVideo = new Boolean[mItemsVideo [position].size()];
                            islikeVideo = new String[mItemsVideo [position].size()];

                            // totalVideo is static and only ever grows here: two builds of 10 and
                            // 5 rows leave it at 15 across every adapter instance.
                            totalVideo = totalVideo + mItemsVideo [position].size();

                            for(int i=0;i<mItemsVideo [position].size();i++){

                                loadedAdsVideo[i] = false;

                                VideoModel mYoutubeVideo = mItemsVideo [position].get(i);
                                if (mYoutubeVideo.getJenisAds().equalsIgnoreCase("webview")) {
                                    fillListAdsWebView(model,scroll,i,inflater,collection,mYoutubeVideo);
                                } else if (mYoutubeVideo.getJenisAds().equalsIgnoreCase("admobbanner")) {
                                    fillListAdsMobBanner(model,scroll,i,inflater,collection,mYoutubeVideo);
                                } else if (mYoutubeVideo.getJenisAds().equalsIgnoreCase("article")) {
                                    fillListAdsArticle(model,scroll,i,inflater,collection,mYoutubeVideo);
                                } else {
                                    fillList(model,scroll,i,inflater,collection,mYoutubeVideo);
                                }
                            }
                            // Views are handed over starting at index 0 and are added
                            // asynchronously, one per main-thread message.
                            goAddViewVideo(scroll,videoView,0);
                            // Bottom loading is enabled again as soon as the views are queued,
                            // even if some are still waiting to be added.
                            readybottomvideo = true;
                        } catch (Exception e) {
                            // A failure while building also enables bottom loading again, so the
                            // page is not left unable to paginate.
                            readybottomvideo = true;
                            Debug.e(TAG, "preparelistvideo " + e.toString());
                        }
                    }
                });
            }
        };
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
    }

    /**
     * Adds views[i], views[i + 1] and so on to scroll, one per main-looper message. A short-lived
     * thread puts views[i] into the one-slot holder and posts the runnable, which adds it and then
     * recurses with i + 1. The Handler is bound to the calling thread's looper, which is the main
     * thread both from preparelistvideo and from the runnable itself. Every addView therefore
     * happens there, and other UI messages can run between rows.
     */
    private void goAddViewVideo(LinearLayout scroll,View[] views,int i){
        // A one-element array lets the worker thread pass the view to the runnable, because a
        // captured local must be effectively final.
        View[] view2 = {null};
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Null slots are skipped, but the chain still moves on to the next index.
                if(view2[0] != null) {
                    scroll.addView(view2[0]);
                }
                // The recursion stops after the last index. For three views it adds index 0, 1 and
                // 2 and does not schedule a fourth step.
                if (i + 1 < views.length) {
                    goAddViewVideo(scroll, views, i + 1);
                }
            }
        };

        new Thread(new Runnable() {
            @Override
            public void run() {
                view2[0] = views[i];
                handler.post(runnable);
            }
        }).start();
    }

    /**
     * News counterpart of preparelistvideo. firstTime is forwarded to fillListNews, and mainnews
     * rows also receive the page position so their carousel state can be kept per page.
     */
    private void preparelistnews(List<NewsModel> model,LinearLayout scroll,int position, LayoutInflater inflater, ViewGroup collection, boolean firstTime){
        new Thread(){
            @Override
            public void run() {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // newsView and loadedAdsNews are shared by every news page and
                            // replaced on each call, so they match this model's size.
                            newsView = new View[model.size()];
                            loadedAdsNews = new Boolean[model.size()];
                            // Static running total of news rows built, added to on every call and
                            // never reset here.
                            totalNews = totalNews + model.size();

                            readybottomnews = false;
                            for(int i=0;i<model.size();i++){

                                loadedAdsNews[i] = false;

                                NewsModel mNew = model.get(i);

                                // position1 is the row index that the ad and regular builders use
                                // as their slot in newsView.
                                int position1 = i;
                                if (mNew.getJenisAds().equalsIgnoreCase("mainnews")) {
                                    // fillListMainNews receives the row index i for its newsView
                                    // slot and the page index position for the per-page carousel
                                    // arrays.
                                    fillListMainNews(model,scroll,i,inflater,collection,mNew,position);
                                } else if (mNew.getJenisAds().equalsIgnoreCase("webview")) {
                                    fillListAdsWebViewNews(model,scroll,position1,inflater,collection,mNew);
                                } else if (mNew.getJenisAds().equalsIgnoreCase("admobbanner")) {
                                    fillListAdsMobBannerNews(model,scroll,position1,inflater,collection,mNew);
                                } else if (mNew.getJenisAds().equalsIgnoreCase("article")) {
                                    fillListAdsArticleNews(model,scroll,position1,inflater,collection,mNew);
                                } else {
                                    fillListNews(model,scroll,position1,inflater,collection,mNew,firstTime);
                                }
                            }
                            // Queued views reach the container one per main-thread message, in
                            // list order.
                            goAddViewNews(scroll,newsView,0);
                            readybottomnews = true;
                        } catch (Exception e) {
                            readybottomnews = true;
                            Debug.e(TAG, "preparelistnews " + e.toString());
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Same one-view-per-message draining as goAddViewVideo, applied to newsView for news pages.
     */
    private void goAddViewNews(LinearLayout scroll,View[] views,int i){
        View[] view2 = {null};
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if(view2[0] != null) {
                    scroll.addView(view2[0]);
                }
                if (i + 1 < views.length) {
                    goAddViewNews(scroll, views, i + 1);
                }
            }
        };

        new Thread(new Runnable() {
            @Override
            public void run() {
                view2[0] = views[i];
                handler.post(runnable);
            }
        }).start();
    }

    /**
     * Builds an ad row for a video list item in videoView[i]. It uses the full layout for size Big
     * and the thumbnail layout otherwise. For article rows, the text is cleared and rebuilt from
     * the title, the image goes through internalAdsVideo so its display gets reported, and a tap
     * opens either the external link or the stored article.
     */
    private void fillListAdsArticle(List<VideoModel> model,LinearLayout scroll,int i, LayoutInflater inflater, ViewGroup collection, final VideoModel mYoutubeVideo) {
        ViewGroup layoutItem = null;
        if (mYoutubeVideo.getSize().equalsIgnoreCase("Big")) {
            layoutItem = (ViewGroup) inflater.inflate(R.layout.item_news_full_ads_video, collection, false);
        } else {
            layoutItem = (ViewGroup) inflater.inflate(R.layout.item_news_thumb_ads_video, collection, false);
        }

        GTextView textSource = (GTextView) layoutItem.findViewById(R.id.textSource);
        GTextView textTitle = (GTextView) layoutItem.findViewById(R.id.textTitle);
        ImageView imgItem = (ImageView) layoutItem.findViewById(R.id.imgItem);
        LinearLayout linLike = (LinearLayout) layoutItem.findViewById(R.id.linlike);
        GTextView textTimestamps = (GTextView) layoutItem.findViewById(R.id.textTimestamps);
        LinearLayout textBanner = (LinearLayout) layoutItem.findViewById(R.id.textBanner);
        LinearLayout frameLayout = (LinearLayout) layoutItem.findViewById(R.id.frameLayout);
        GTextView ttlLike = (GTextView) layoutItem.findViewById(R.id.ttlLike);
        GTextView ttlChats = (GTextView) layoutItem.findViewById(R.id.ttlChats);
        ImageView imgLike = (ImageView) layoutItem.findViewById(R.id.imgLike);
        ImageView imgChats = (ImageView) layoutItem.findViewById(R.id.imgChats);

        ttlLike.setText(mYoutubeVideo.getTtllike());
        ttlChats.setText(mYoutubeVideo.getTtlchats());

        // The row's like state is recorded in the shared array so it lines up with index i.
        islikeVideo[i] = mYoutubeVideo.getIslike();

        if(mYoutubeVideo.getIslike().equalsIgnoreCase("0")) {
            imgLike.setImageResource(R.drawable.likes);
            linLike.setVisibility(View.VISIBLE);
        } else if (mYoutubeVideo.getIslike().equalsIgnoreCase("1")) {
            imgLike.setImageResource(R.drawable.likes_blue);
            linLike.setVisibility(View.VISIBLE);
        } else {
            linLike.setVisibility(View.GONE);
        }

        // linLike is set once by the like flag and then again by the chats flag, so the chats flag
        // decides. For example, islike 1 with ischats 0 shows the bar, and islike 1 with ischats 2
        // hides it.
        if(mYoutubeVideo.getIschats().equalsIgnoreCase("0")) {
            imgChats.setImageResource(R.drawable.comment);
            linLike.setVisibility(View.VISIBLE);
        } else if (mYoutubeVideo.getIschats().equalsIgnoreCase("1")) {
            imgChats.setImageResource(R.drawable.comment_blue);
            linLike.setVisibility(View.VISIBLE);
        } else {
            linLike.setVisibility(View.GONE);
        }

        // The source is joined to a non-empty category with a dash: source A with category B shows
        // A - B, and a null or empty category shows A alone.
        textSource.setText(mYoutubeVideo.getSource() + ((mYoutubeVideo.getCategory() != null && !mYoutubeVideo.getCategory().isEmpty()) ? " - " + mYoutubeVideo.getCategory() : ""));
        // FROM_HTML_MODE_COMPACT needs API 24, so older devices use the one-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textTitle.setText(Html.fromHtml(mYoutubeVideo.getTitle(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            textTitle.setText(Html.fromHtml(mYoutubeVideo.getTitle()));
        }

        // The default is the thumbnail URL with a portrait placeholder. Big rows switch to the
        // full image and a landscape placeholder, and row 0 takes the landscape placeholder
        // whatever its size.
        String imgUrl = mYoutubeVideo.getThumb();
        int idx = R.drawable.loading_port;
        if (mYoutubeVideo.getSize().equalsIgnoreCase("Big")) {
            imgUrl = mYoutubeVideo.getImage();
            idx = R.drawable.load_image_land;
        }

        if(i == 0){
            idx = R.drawable.load_image_land;
        }

        // With a null or empty URL no image request is made, and the view keeps whatever its
        // layout defines.
        if (imgUrl != null && !imgUrl.isEmpty()) {
            if (mYoutubeVideo.getSize().equalsIgnoreCase("Big")) {
                if (mYoutubeVideo.getJenisAds().equalsIgnoreCase("article")) {
                    // Big article images get full width and wrap-content height, so the loaded
                    // image sets the row height.
                    imgItem.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    internalAdsVideo(mContext, imgUrl, imgItem,  screenW, idx,mYoutubeVideo.getSize(),i);
                } else {
                    Glide.with(mContext).load(imgUrl)
                            .fitCenter()
                            .error(R.drawable.not_available)
                            .into(imgItem);
                }
            } else {
                // Small article images are center-cropped to fill the thumbnail box before
                // loading.
                if (mYoutubeVideo.getJenisAds().equalsIgnoreCase("article")) {
                    imgItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    internalAdsVideo(mContext, imgUrl, imgItem, screenW,idx,mYoutubeVideo.getSize(),i);
                } else {
                    Glide.with(mContext).load(imgUrl)
                            .error(R.drawable.not_available)
                            .fitCenter()
                            .centerCrop()
                            .into(imgItem);
                }
            }
        }

        // Article rows drop the like bar and timestamp and rebuild source and title below from the
        // raw title.
        if (mYoutubeVideo.getJenisAds().equalsIgnoreCase("article")) {
            linLike.setVisibility(View.GONE);
            textTimestamps.setVisibility(View.GONE);
            textSource.setText("");
            textTitle.setText("");

            // With an empty title, Big rows hide all text, banner included, so only the image
            // shows, while small rows keep their empty text fields visible.
            if (mYoutubeVideo.getTitle().equalsIgnoreCase("")) {
                if (mYoutubeVideo.getSize().equalsIgnoreCase("Big")) {
                    textSource.setVisibility(View.GONE);
                    textTitle.setVisibility(View.GONE);
                    textTimestamps.setVisibility(View.GONE);
                    textBanner.setVisibility(View.GONE);
                } else {
                    textSource.setVisibility(View.VISIBLE);
                    textTitle.setVisibility(View.VISIBLE);
                    textTimestamps.setVisibility(View.VISIBLE);
                    textBanner.setVisibility(View.VISIBLE);
                }
            } else {
                // A title with a pipe is split into title and source: A|B shows title A and source
                // B. The -1 limit keeps trailing empty parts, so A| still yields two elements and
                // the source is empty.
                if (mYoutubeVideo.getTitle().indexOf("|") != -1) {
                    String title = mYoutubeVideo.getTitle();
                    String[] splitarray = title.split("\\|", -1);
                    textSource.setText(splitarray[1]);
                    textTitle.setText(splitarray[0]);
                } else {
                    textSource.setText("");
                    textTitle.setText(mYoutubeVideo.getTitle());
                }
            }
        } else {
            linLike.setVisibility(View.VISIBLE);
            textTimestamps.setVisibility(View.VISIBLE);
        }

        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only rows whose jenisAds is article respond to a tap.
                if (!mYoutubeVideo.getJenisAds().equalsIgnoreCase("")) {
                    if (mYoutubeVideo.getJenisAds().equalsIgnoreCase("article")) {
                        // With no article body, a non-empty link opens in an external ACTION_VIEW
                        // activity, and an empty link does nothing.
                        if (mYoutubeVideo.getArticle().equalsIgnoreCase("")) {
                            if (!mYoutubeVideo.getLink().equalsIgnoreCase("")) {
                                String link1 = mYoutubeVideo.getLink();
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(link1));
                                mContext.startActivity(intent);
                            }
                        } else {
                            // Reads the stored row by idx and category2 and passes the first match
                            // as article.content with type 1. NewsNewActivity.openArticle is set
                            // before ArticleAdsVideoActivity starts.
                            List<VideoModel> mItems2 = db.getVideoUseIdCategory(String.valueOf(mYoutubeVideo.getIdx()), mYoutubeVideo.getCategory2());
                            NewsNewActivity.openArticle = true;
                            Intent intent = new Intent(mContext, ArticleAdsVideoActivity.class);
                            intent.putExtra("article.type", 1);
                            intent.putExtra("article.content", mItems2.get(0));
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        });
        videoView[i] = layoutItem;
    }

    /**
     * Inflates a banner row and starts an ad request at once. The listener callbacks are all
     * empty, so the row stays in the list whatever the ad request returns.
     */
    private void fillListAdsMobBanner(List<VideoModel> model,LinearLayout scroll,int i, LayoutInflater inflater, ViewGroup collection, final VideoModel mYoutubeVideo) {
        ViewGroup layoutItem = null;
        layoutItem = (ViewGroup) inflater.inflate(R.layout.item_ads_mob_thumb_banner, collection, false);
        AdView adView = (AdView) layoutItem.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {}

            @Override
            public void onAdClicked() {}

            @Override
            public void onAdClosed() {}

        });
        // The banner row takes slot i like every other video row, so goAddViewVideo keeps the list
        // order.
        videoView[i] = layoutItem;
    }

    /**
     * Same banner row as fillListAdsMobBanner, stored in newsView[i] for news lists.
     */
    private void fillListAdsMobBannerNews(List<NewsModel> model,LinearLayout scroll,int i, LayoutInflater inflater, ViewGroup collection, final NewsModel mYoutubeVideo) {
        ViewGroup layoutItem = null;
        layoutItem = (ViewGroup) inflater.inflate(R.layout.item_ads_mob_thumb_banner, collection, false);
        AdView adView = (AdView) layoutItem.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {}

            @Override
            public void onAdClicked() {}

            @Override
            public void onAdClosed() {}

        });
        newsView[i] = layoutItem;
    }

    /**
     * Builds a transparent WebView ad row that posts postString() to the item's link and stores it
     * in videoView[i]. Every navigation from the ad page goes to an external ACTION_VIEW activity
     * instead of loading inside the row. JavaScriptInterface is exposed to the page as MyAndroid.
     */
    private void fillListAdsWebView(List<VideoModel> model,LinearLayout scroll,int i, LayoutInflater inflater, ViewGroup collection, final VideoModel mYoutubeVideo) {
        ViewGroup layoutItem = null;
        layoutItem = (ViewGroup) inflater.inflate(R.layout.item_ads_webview, collection, false);
        final WebView mAdWebView = (WebView) layoutItem.findViewById(R.id.adsWebView);

        // Text autosizing is applied only when mUtils.hasKitKat() returns true.
        if (mUtils.hasKitKat()) {
            mAdWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }
        mAdWebView.getSettings().setJavaScriptEnabled(true);
        mAdWebView.getSettings().setUseWideViewPort(true);
        mAdWebView.getSettings().setLoadWithOverviewMode(true);
        // With LOAD_NO_CACHE, every row build fetches the ad page again instead of reusing a
        // cached copy.
        mAdWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mAdWebView.addJavascriptInterface(new JavaScriptInterface(mContext), "MyAndroid");
        mAdWebView.getSettings().setSupportZoom(false);
        mAdWebView.getSettings().setBuiltInZoomControls(false);

        mAdWebView.getSettings().setDisplayZoomControls(false); //hide the on-screen Zoom Controls.

        mAdWebView.setBackgroundColor(Color.TRANSPARENT);

        mAdWebView.setWebViewClient(new WebViewClient() {

            // Both overloads are needed: older platforms call the String form and API 24 and later
            // call the WebResourceRequest form. Returning true stops the WebView from loading the
            // URL itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                mContext.startActivity(intent);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                mContext.startActivity(intent);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Hides the row when the page title starts with one of the listed HTTP status codes or
            // equals the not-available text, ignoring case. For example, the title 404 Not Found
            // gives 404 and hides the row. A title that is null or shorter than three characters
            // throws, and the catch leaves the visibility unchanged.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    String st = view.getTitle();
                    String sub = st.substring(0, 3);
                    if (sub.equals("404")
                            || sub.equals("400")
                            || sub.equals("403")
                            || sub.equals("401")
                            || sub.equals("500")
                            || sub.equals("501")
                            || sub.equals("502")
                            || sub.equals("503")
                            || sub.equals("504")
                            || sub.equals("505")
                            || st.equalsIgnoreCase("webpage not available")) {
                        mAdWebView.setVisibility(View.GONE);
                    } else {
                        mAdWebView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            }

        });

        mAdWebView.setWebChromeClient(new MyWebChromeClient());
        // postUrl sends the form body, encoded with the platform default charset, to the item's
        // link.
        mAdWebView.postUrl(mYoutubeVideo.getLink(), postString().getBytes());
        videoView[i] = layoutItem;
    }

    /**
     * Same ad WebView row as fillListAdsWebView, stored in newsView[i] for news lists.
     */
    private void fillListAdsWebViewNews(List<NewsModel> model,LinearLayout scroll,int i, LayoutInflater inflater, ViewGroup collection, final NewsModel mYoutubeVideo) {
        ViewGroup layoutItem = null;
        layoutItem = (ViewGroup) inflater.inflate(R.layout.item_ads_webview, collection, false);
        final WebView mAdWebView = (WebView) layoutItem.findViewById(R.id.adsWebView);

        if (mUtils.hasKitKat()) {
            mAdWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }
        mAdWebView.getSettings().setJavaScriptEnabled(true);
        mAdWebView.getSettings().setUseWideViewPort(true);
        mAdWebView.getSettings().setLoadWithOverviewMode(true);
        mAdWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mAdWebView.addJavascriptInterface(new JavaScriptInterface(mContext), "MyAndroid");
        mAdWebView.getSettings().setSupportZoom(false);
        mAdWebView.getSettings().setBuiltInZoomControls(false);

        mAdWebView.getSettings().setDisplayZoomControls(false); //hide the on-screen Zoom Controls.

        mAdWebView.setBackgroundColor(Color.TRANSPARENT);

        mAdWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                mContext.startActivity(intent);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                mContext.startActivity(intent);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    String st = view.getTitle();
                    String sub = st.substring(0, 3);
                    if (sub.equals("404")
                            || sub.equals("400")
                            || sub.equals("403")
                            || sub.equals("401")
                            || sub.equals("500")
                            || sub.equals("501")
                            || sub.equals("502")
                            || sub.equals("503")
                            || sub.equals("504")
                            || sub.equals("505")
                            || st.equalsIgnoreCase("webpage not available")) {
                        mAdWebView.setVisibility(View.GONE);
                    } else {
                        mAdWebView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            }

        });

        mAdWebView.setWebChromeClient(new MyWebChromeClient());
        mAdWebView.postUrl(mYoutubeVideo.getLink(), postString().getBytes());
        newsView[i] = layoutItem;
    }

    /**
     * Turns the JSON array in the row's mainNews field into NewsModel items for this page's
     * carousel. It then builds a ViewPager row with a MainNewsAdapter and a progress bar driven by
     * CountDownTimerCustom. Each JSON object must hold every set* key as a string. A missing key
     * throws JSONException, which is logged and keeps the items parsed so far.
     */
    private void fillListMainNews(List<NewsModel> model,LinearLayout scroll,int position,LayoutInflater inflater, ViewGroup collection, final NewsModel mYoutubeVideo, int position2) {
        ViewGroup layoutItem = null;

        String b = model.get(position).getMainNews();

        // Each rebuild replaces the page's carousel list with a fresh one, so no items from an
        // earlier build are left over.
        mItemsMainNew[position2] = new ArrayList<NewsModel>();

        JSONArray nn = null;
        try {
            nn = new JSONArray(b);

            for (int i = 0; i < nn.length(); i++) {
                JSONObject elem2 = nn.getJSONObject(i);
                NewsModel item = new NewsModel();

                // A non-numeric setId or setIdx throws NumberFormatException, which this catch
                // does not cover. The exception goes up to preparelistnews, whose catch stops the
                // remaining rows.
                item.setId(Integer.parseInt(elem2.getString("setId")));
                item.setIdx(Integer.parseInt(elem2.getString("setIdx")));
                item.setTimestamps(elem2.getString("setTimestamps"));
                item.setCategory(elem2.getString("setCategory"));
                item.setCategory2(elem2.getString("setCategory2"));
                item.setTitle(elem2.getString("setTitle"));
                item.setSource(elem2.getString("setSource"));
                item.setThumb(elem2.getString("setThumb"));
                item.setImage(elem2.getString("setImage"));
                item.setImageDesc(elem2.getString("setImageDesc"));
                item.setArticle(elem2.getString("setArticle"));
                item.setLink(elem2.getString("setLink"));
                item.setShowAds(Boolean.parseBoolean(elem2.getString("setShowAds")));
                item.setTtllike(elem2.getString("setTtllike"));
                item.setTtlchats(elem2.getString("setTtlchats"));
                item.setIslike(elem2.getString("setIslike"));
                item.setIschats(elem2.getString("setIschats"));
                item.setJenisAds(elem2.getString("setJenisAds"));
                item.setSize(elem2.getString("setSize"));
                item.setShowAdsTop(Boolean.parseBoolean(elem2.getString("setShowAdsTop")));
                item.setShowAdsBottom(Boolean.parseBoolean(elem2.getString("setShowAdsBottom")));
                item.setAdsInternalTop(elem2.getString("setAdsInternalTop"));
                item.setAdsInternalBottom(elem2.getString("setAdsInternalBottom"));
                item.setLinkAdsInternalTop(elem2.getString("setLinkAdsInternalTop"));
                item.setLinkAdsInternalBottom(elem2.getString("setLinkAdsInternalBottom"));
                item.setNativeWebAdsInternalTop(elem2.getString("setNativeWebAdsInternalTop"));
                item.setNativeWebAdsInternalBottom(elem2.getString("setNativeWebAdsInternalBottom"));
                item.setAdsAlwaysReload(elem2.getString("setAdsAlwaysReload"));
                // Carousel entries get an empty mainNews so they hold no nested JSON themselves.
                item.setMainNews("");
                mItemsMainNew[position2].add(item);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Debug.e(TAG, "error >>>>" + e.toString());
        }

        layoutItem = (ViewGroup) inflater.inflate(R.layout.item_viewpager_main_news, collection, false);

        /**
         * Getting all Main News from ViewPager
         */
        mainNewsViewPager2[position2] = (ViewPager) layoutItem.findViewById(R.id.mainNewsViewPager);
        progressMainNews2[position2] = (RainbowProgressBar) layoutItem.findViewById(R.id.progressMainNews);
        // The maximum is totalSeconds times 1000, so with 10 seconds it is 10000 and one unit
        // equals one millisecond of the countdown.
        progressMainNews2[position2].setMax((int) totalSeconds * 1000);

        mAdapterMainNews[position2] = new MainNewsAdapter(mContext, mItemsMainNew[position2],act);
        mainNewsViewPager2[position2].setAdapter(mAdapterMainNews[position2]);

        // At most three pages are kept alive on each side. Five items give 3 and two items give 2.
        // Zero items give 0, which ViewPager raises to its minimum of 1.
        if (mItemsMainNew[position2].size() > 3) {
            mainNewsViewPager2[position2].setOffscreenPageLimit(3);
        } else {
            mainNewsViewPager2[position2].setOffscreenPageLimit(mItemsMainNew[position2].size());
        }

        if (mItemsMainNew[position2] != null) {
            if (mItemsMainNew[position2].size() > 0) {

                // Restores the slide this page's carousel showed before the rebuild, or the first
                // slide when none was recorded.
                mainNewsViewPager2[position2].setCurrentItem(GlobalPosViewPager[position2]);
                mainNewsViewPager2[position2].addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int holdPosition) {
                    }

                    // Runs on every scroll frame. It records the page, stops the old timer, builds
                    // a fresh CountDownTimerCustom for that page and starts it, then resets the
                    // progress bar, so the countdown restarts from zero whenever the carousel
                    // moves.
                    @Override
                    public void onPageScrolled(int holdPosition, float positionOffset, int positionOffsetPx) {
                        GlobalPosViewPager[position2] = holdPosition;
                        if(cdtc[position2] != null) {
                            cdtc[position2].stopGo(GlobalPosViewPager[position2]);
                        }
                        if (mItemsMainNew[position2] != null) {
                            cdtc[position2] = new CountDownTimerCustom(position2, mainNewsViewPager2[position2], progressMainNews2[position2], mItemsMainNew[position2]);
                        }
                        if(cdtc[position2] != null) {
                            cdtc[position2].stopGo(GlobalPosViewPager[position2]);
                            cdtc[position2].startGo(GlobalPosViewPager[position2]);
                        }
                        progressMainNews2[position2].setProgress(0);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                // The countdown bar is shown only when the carousel has at least one item.
                progressMainNews2[position2].setVisibility(View.VISIBLE);
            } else {
                progressMainNews2[position2].setVisibility(View.GONE);
            }
        } else {
            progressMainNews2[position2].setVisibility(View.GONE);
        }

        // The carousel row goes into the slot of the mainnews entry, which is its row index and
        // not the page index.
        newsView[position] = layoutItem;
    }

    /**
     * Turns the first callback with zero offset and zero pixels into one onPageSelected(0) call,
     * after which first stays false. onPageSelected has an empty body, so the call itself has no
     * effect.
     */
    ViewPager.OnPageChangeListener myOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        Boolean first = true;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if(first && positionOffset == 0 && positionOffsetPixels == 0) {
                onPageSelected(0);
                first = false;
            }
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Builds a regular news row. It uses the full layout for the first row of a first-time build
     * or for a Big item, and the thumbnail layout otherwise; for example, row 0 of a bottom load
     * with a small item gets a thumbnail. Counts, icons, source, title, trimmed timestamp and
     * image are filled in, and a tap opens ArticleNewActivity with the stored copy of the article.
     */
    private void fillListNews(List<NewsModel> model,LinearLayout scroll,int position, LayoutInflater inflater, ViewGroup collection, final NewsModel mYoutubeVideo, boolean firstTime) {
        ViewGroup layoutItem = null;

        if (position == 0 && firstTime) {
            layoutItem = (ViewGroup) inflater.inflate(R.layout.item_news_full, collection, false);
        } else if (mYoutubeVideo.getSize().equalsIgnoreCase("Big")) {
            layoutItem = (ViewGroup) inflater.inflate(R.layout.item_news_full, collection, false);
        } else {
            layoutItem = (ViewGroup) inflater.inflate(R.layout.item_news_thumb, collection, false);
        }

        LinearLayout frameLayout = (LinearLayout) layoutItem.findViewById(R.id.frameLayout);
        GTextView textSource = (GTextView) layoutItem.findViewById(R.id.textSource);
        GTextView textTitle = (GTextView) layoutItem.findViewById(R.id.textTitle);
        ImageView imgItem = (ImageView) layoutItem.findViewById(R.id.imgItem);
        LinearLayout linLike = (LinearLayout) layoutItem.findViewById(R.id.linlike);
        GTextView textTimestamps = (GTextView) layoutItem.findViewById(R.id.textTimestamps);
        GTextView ttlLike = (GTextView) layoutItem.findViewById(R.id.ttlLike);
        GTextView ttlChats = (GTextView) layoutItem.findViewById(R.id.ttlChats);
        ImageView imgLike = (ImageView) layoutItem.findViewById(R.id.imgLike);
        ImageView imgChats = (ImageView) layoutItem.findViewById(R.id.imgChats);
        LinearLayout textBanner = (LinearLayout) layoutItem.findViewById(R.id.textBanner);

        linLike.setVisibility(View.VISIBLE);
        // The timestamp is hidden here, though its text is still filled in below.
        textTimestamps.setVisibility(View.GONE);

        ttlLike.setText(mYoutubeVideo.getTtllike());
        ttlChats.setText(mYoutubeVideo.getTtlchats());

        if(mYoutubeVideo.getIslike().equalsIgnoreCase("0")) {
            imgLike.setImageResource(R.drawable.likes);
            linLike.setVisibility(View.VISIBLE);
        } else if (mYoutubeVideo.getIslike().equalsIgnoreCase("1")) {
            imgLike.setImageResource(R.drawable.likes_blue);
            linLike.setVisibility(View.VISIBLE);
        } else {
            linLike.setVisibility(View.GONE);
        }

        // As in the ad builder, the chats flag sets linLike last and so overrides the like flag's
        // choice.
        if(mYoutubeVideo.getIschats().equalsIgnoreCase("0")) {
            imgChats.setImageResource(R.drawable.comment);
            linLike.setVisibility(View.VISIBLE);
        } else if (mYoutubeVideo.getIschats().equalsIgnoreCase("1")) {
            imgChats.setImageResource(R.drawable.comment_blue);
            linLike.setVisibility(View.VISIBLE);
        } else {
            linLike.setVisibility(View.GONE);
        }

        textSource.setText(mYoutubeVideo.getSource() + ((mYoutubeVideo.getCategory() != null && !mYoutubeVideo.getCategory().isEmpty()) ? " - " + mYoutubeVideo.getCategory() : ""));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textTitle.setText(Html.fromHtml(mYoutubeVideo.getTitle(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            textTitle.setText(Html.fromHtml(mYoutubeVideo.getTitle()));
        }
        // Keeps the first 16 characters, so yyyy-MM-dd HH:mm:ss becomes yyyy-MM-dd HH:mm. A
        // shorter string throws StringIndexOutOfBoundsException, which ends the caller's loop in
        // its catch.
        textTimestamps.setText(mYoutubeVideo.getTimestamps().substring(0, 16));

        // Big items use the full image and fit it to the view, while other items use the
        // thumbnail.
        String imgUrl = mYoutubeVideo.getThumb();
        if (mYoutubeVideo.getSize().equalsIgnoreCase("Big")) {
            imgUrl = mYoutubeVideo.getImage();
        }

        if (imgUrl != null && !imgUrl.isEmpty()) {
            if (mYoutubeVideo.getSize().equalsIgnoreCase("Big")) {
                Glide.with(mContext).load(imgUrl)
                        .fitCenter()
                        .error(R.drawable.not_available)
                        .into(imgItem);
            } else {
                Glide.with(mContext).load(imgUrl)
                        .error(R.drawable.not_available)
                        .fitCenter()
                        .centerCrop()
                        .into(imgItem);
            }
        }

        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // openArticle is set before the lookup, and the first stored row matching idx and
                // category2 goes to the activity as article.content with type 1.
                NewsNewActivity.openArticle = true;
                List<NewsModel> mItems2 = db.getNewsUseIdCategory(String.valueOf(mYoutubeVideo.getIdx()), mYoutubeVideo.getCategory2());
                Intent intent = new Intent(mContext, ArticleNewActivity.class);
                intent.putExtra("article.type", 1);
                intent.putExtra("article.content", mItems2.get(0));
                mContext.startActivity(intent);
            }
        });
        newsView[position] = layoutItem;
    }

    /**
     * Builds an article ad row for news lists, always with the full layout whatever the size.
     * Text, placeholder and click rules mostly follow fillListAdsArticle. The image always goes
     * through internalAdsNews, so its display is reported, and a stored article opens
     * ArticleNewActivity.
     */
    private void fillListAdsArticleNews(List<NewsModel> model,LinearLayout scroll,int i, LayoutInflater inflater, ViewGroup collection, final NewsModel mYoutubeVideo) {
        ViewGroup layoutItem = null;
        layoutItem = (ViewGroup) inflater.inflate(R.layout.item_news_full, collection, false);

        LinearLayout frameLayout = (LinearLayout) layoutItem.findViewById(R.id.frameLayout);
        GTextView textSource = (GTextView) layoutItem.findViewById(R.id.textSource);
        GTextView textTitle = (GTextView) layoutItem.findViewById(R.id.textTitle);
        ImageView imgItem = (ImageView) layoutItem.findViewById(R.id.imgItem);
        LinearLayout linLike = (LinearLayout) layoutItem.findViewById(R.id.linlike);
        GTextView textTimestamps = (GTextView) layoutItem.findViewById(R.id.textTimestamps);
        LinearLayout textBanner = (LinearLayout) layoutItem.findViewById(R.id.textBanner);

        linLike.setVisibility(View.GONE);
        textTimestamps.setVisibility(View.GONE);
        textSource.setText("");
        textTitle.setText("");

        // With an empty title, Big rows hide all text. Other rows keep source and title visible
        // but hide timestamp and banner, which differs from the video version.
        if (mYoutubeVideo.getTitle().equalsIgnoreCase("")) {
            if (mYoutubeVideo.getSize().equalsIgnoreCase("Big")) {
                textSource.setVisibility(View.GONE);
                textTitle.setVisibility(View.GONE);
                textTimestamps.setVisibility(View.GONE);
                textBanner.setVisibility(View.GONE);
            } else {
                textSource.setVisibility(View.VISIBLE);
                textTitle.setVisibility(View.VISIBLE);
                textTimestamps.setVisibility(View.GONE);
                textBanner.setVisibility(View.GONE);
            }
        } else {
            // Same pipe split as the video ad row: A|B gives title A and source B, and the -1
            // limit keeps an empty source for A|.
            if (mYoutubeVideo.getTitle().indexOf("|") != -1) {
                String title = mYoutubeVideo.getTitle();
                String[] splitarray = title.split("\\|", -1);
                textSource.setText(splitarray[1]);
                textTitle.setText(splitarray[0]);
            } else {
                textSource.setText("");
                textTitle.setText(mYoutubeVideo.getTitle());
            }
        }

        String imgUrl = mYoutubeVideo.getThumb();
        int idx = R.drawable.loading_port;
        if (mYoutubeVideo.getSize().equalsIgnoreCase("Big")) {
            imgUrl = mYoutubeVideo.getImage();
            idx = R.drawable.load_image_land;
        }

        // Row 0 always uses the landscape placeholder, matching its full-size layout.
        if(i == 0){
            idx = R.drawable.load_image_land;
        }

        if (imgUrl != null && !imgUrl.isEmpty()) {
            if (mYoutubeVideo.getSize().equalsIgnoreCase("Big")) {
                // Big images get full width and wrap-content height, while smaller ones are
                // center-cropped. Both then go through internalAdsNews.
                imgItem.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                internalAdsNews(mContext, imgUrl, imgItem,  screenW, idx,mYoutubeVideo.getSize(),i);
            } else {
                imgItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
                internalAdsNews(mContext, imgUrl, imgItem, screenW,idx,mYoutubeVideo.getSize(),i);
            }
        }

        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only article rows respond to a tap. An empty article body opens a non-empty link
                // externally, and otherwise the stored article opens.
                if (!mYoutubeVideo.getJenisAds().equalsIgnoreCase("")) {
                    if (mYoutubeVideo.getJenisAds().equalsIgnoreCase("article")) {
                        if (mYoutubeVideo.getArticle().equalsIgnoreCase("")) {
                            if (!mYoutubeVideo.getLink().equalsIgnoreCase("")) {
                                String link1 = mYoutubeVideo.getLink();
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(link1));
                                mContext.startActivity(intent);
                            }
                        } else {
                            List<NewsModel> mItems2 = db.getNewsUseIdCategory(String.valueOf(mYoutubeVideo.getIdx()), mYoutubeVideo.getCategory2());
                            NewsNewActivity.openArticle = true;
                            Intent intent = new Intent(mContext, ArticleNewActivity.class);
                            intent.putExtra("article.type", 1);
                            intent.putExtra("article.content", mItems2.get(0));
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        });
        newsView[i] = layoutItem;
    }

    /**
     * Builds a playable video row in videoView[position]. Until play is tapped it shows a
     * thumbnail and play button, then an inline YouTubePlayerView that loads getImage() as the
     * video id. The row also wires a dedicated share button when existsWA is true, a general share
     * chooser, the like toggle through sendLike, a details link, and a full-screen button.
     */
    private void fillList(List<VideoModel> model,LinearLayout scroll,int position, LayoutInflater inflater, ViewGroup collection, final VideoModel mYoutubeVideo) {
        ViewGroup layoutItem = null;
        layoutItem = (ViewGroup) inflater.inflate(R.layout.item_youtube_list, collection, false);

        GTextView sourceText = (GTextView) layoutItem.findViewById(R.id.source);
        final ImageView btnPlay = (ImageView) layoutItem.findViewById(R.id.btnPlay);
        final ImageView fullSize = (ImageView) layoutItem.findViewById(R.id.fullsize);
        final GTextView ttlLike = (GTextView) layoutItem.findViewById(R.id.ttlLike);
        final GTextView ttlChats = (GTextView) layoutItem.findViewById(R.id.ttlChats);
        final ImageView imgLike = (ImageView) layoutItem.findViewById(R.id.imgLike);
        final ImageView imgChats = (ImageView) layoutItem.findViewById(R.id.imgChats);
        final LinearLayout linLike = (LinearLayout) layoutItem.findViewById(R.id.linlike);
        final GTextView ttlDetails = (GTextView) layoutItem.findViewById(R.id.ttlDetails);

        final TextView textWaveTitle = (TextView) layoutItem.findViewById(R.id.textViewTitle);
        final ImageView imageViewItem = (ImageView) layoutItem.findViewById(R.id.imageViewItem);
        final YouTubePlayerView youTubePlayerView = layoutItem.findViewById(R.id.youtube_view);

        final ImageView whatsapp = (ImageView) layoutItem.findViewById(R.id.whatsapp);
        final ImageView share = (ImageView) layoutItem.findViewById(R.id.share);

        // The thumbnail loads only when its URL is non-empty; a failed load shows the
        // not_available drawable.
        if (!mYoutubeVideo.getThumb().equalsIgnoreCase("")) {
            Glide.with(mContext).load(mYoutubeVideo.getThumb()).fitCenter()
                    .error(R.drawable.not_available)
                    .into(imageViewItem);
        }

        if (mYoutubeVideo.getTitle() != null) {
            textWaveTitle.setText(mYoutubeVideo.getTitle());
        }

        // The row starts in preview mode, with the overlay, play and full-screen buttons visible
        // and the player hidden until play is tapped.
        fullSize.setVisibility(View.VISIBLE);
        btnPlay.setVisibility(View.VISIBLE);
        imageViewItem.setVisibility(View.VISIBLE);
        youTubePlayerView.setVisibility(View.GONE);
        sourceText.setText(mYoutubeVideo.getImageDesc());

        // The dedicated share button is shown only when the constructor found the package
        // installed.
        if (existsWA) {
            whatsapp.setVisibility(View.VISIBLE);
            try {
                // getApplicationIcon checks the package again. If it is gone by now,
                // NameNotFoundException hides the button instead of wiring it.
                mContext.getPackageManager().getApplicationIcon("com.whatsapp");
                whatsapp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is shown and dismissed inside the same click handler, around
                        // the synchronous package query.
                        ProgressDialog progressBar = new ProgressDialog(mContext);
                        progressBar.setMessage("Wait For Share....");
                        progressBar.setCancelable(false);
                        progressBar.show();
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");

                        // The shared text is a content URL built from idx, image and imageDesc
                        // joined by slashes.
                        String txt = "https://news.portal.example/Content/Video/" + mYoutubeVideo.getIdx() + "/" + mYoutubeVideo.getImage() + "/" + mYoutubeVideo.getImageDesc();
                        // Narrows every text/plain ACTION_SEND target to the probed package. The
                        // first match is wrapped in a chooser titled with the video title, and
                        // with no match nothing opens.
                        List<ResolveInfo> resInfo = mContext.getPackageManager().queryIntentActivities(intent, 0);
                        List<Intent> intentList = new ArrayList<Intent>();
                        List<String> whatsappPkg = new ArrayList<String>();
                        if (!resInfo.isEmpty()) {
                            for (ResolveInfo info : resInfo) {
                                String packageName = info.activityInfo.packageName;
                                if (packageName.equalsIgnoreCase("com.whatsapp")) {
                                    whatsappPkg.add(packageName);
                                    Intent share = new Intent(Intent.ACTION_SEND);
                                    share.setType("text/plain");
                                    share.putExtra(Intent.EXTRA_SUBJECT, mYoutubeVideo.getTitle());
                                    share.putExtra(Intent.EXTRA_TEXT, txt);
                                    share.setPackage(packageName);
                                    intentList.add(share);
                                }
                            }
                        } else {
                            Debug.e(TAG, "ResolveInfo is empty !");
                        }
                        if (intentList.size() > 0) {
                            Intent waIntent = null;
                            waIntent = intentList.get(0);
                            mContext.startActivity(Intent.createChooser(waIntent, waIntent.getStringExtra(Intent.EXTRA_SUBJECT)));
                        }
                        progressBar.dismiss();
                    }
                });

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                whatsapp.setVisibility(View.GONE);
            }
        } else {
            whatsapp.setVisibility(View.GONE);
        }

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProgressDialog progressBar = new ProgressDialog(mContext);
                progressBar.setMessage("Wait For Share....");
                progressBar.setCancelable(false);
                progressBar.show();

                // Collects every text/plain ACTION_SEND target except the probed package. The
                // first intent becomes the chooser target and the rest go in
                // EXTRA_INITIAL_INTENTS: with four resolved apps and one excluded, one intent is
                // the target and two are extra. With no targets, no chooser opens.
                Intent intentSupported = new Intent(Intent.ACTION_SEND);
                intentSupported.setType("text/plain");
                PackageManager pacMan = mContext.getPackageManager();
                List<ResolveInfo> mAppList = pacMan.queryIntentActivities(intentSupported, 0);
                List<Intent> allIntents = new ArrayList<Intent>();
                List<String> whatsappPkg = new ArrayList<String>();

                // This URL differs from the dedicated share: it uses a News path and only idx and
                // imageDesc.
                String txt = "https://news.portal.example/Content/News/" + mYoutubeVideo.getIdx() + "/" + mYoutubeVideo.getImageDesc();

                List<Intent> intentList = new ArrayList<Intent>();
                if (!mAppList.isEmpty()) {
                    for (ResolveInfo tmp : mAppList) {
                        String packageName = tmp.activityInfo.packageName;
                        if (!packageName.equalsIgnoreCase("com.whatsapp")) {
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("text/plain");
                            share.putExtra(Intent.EXTRA_SUBJECT, mYoutubeVideo.getTitle());
                            share.putExtra(Intent.EXTRA_TEXT, txt);
                            share.setPackage(packageName);
                            intentList.add(share);
                        }
                    }
                } else {
                    Debug.e(TAG, "ResolveInfo is empty !");
                }

                if (!intentList.isEmpty()) {
                    Intent openInChooser = Intent.createChooser(intentList.remove(0), mContext.getString(R.string.choose_apps_for_share));
                    Intent[] intentArray = intentList.toArray(new Intent[intentList.size()]);
                    openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
                    mContext.startActivity(openInChooser);
                }

                progressBar.dismiss();
            }
        });

        ttlLike.setText(mYoutubeVideo.getTtllike());
        ttlChats.setText(mYoutubeVideo.getTtlchats());

        // The row's starting like state is stored at its index so sendLike can send and then
        // update it.
        islikeVideo[position] = mYoutubeVideo.getIslike();

        if(mYoutubeVideo.getIslike().equalsIgnoreCase("0")) {
            imgLike.setImageResource(R.drawable.likes);
            linLike.setVisibility(View.VISIBLE);
        } else if (mYoutubeVideo.getIslike().equalsIgnoreCase("1")) {
            imgLike.setImageResource(R.drawable.likes_blue);
            linLike.setVisibility(View.VISIBLE);
        } else {
            linLike.setVisibility(View.GONE);
        }

        imgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fixed "0" fills sendLike's lama argument, and position ties the reply to
                // this row's islikeVideo slot.
                sendLike(
                        mContext,
                        mYoutubeVideo.getTitle(),
                        mYoutubeVideo.getCategory(),
                        "0",
                        String.valueOf(mYoutubeVideo.getIdx()),
                        mYoutubeVideo.getSource(),
                        imgLike,
                        ttlLike,
                        position);
            }
        });

        if(mYoutubeVideo.getIschats().equalsIgnoreCase("0")) {
            imgChats.setImageResource(R.drawable.comment);
            linLike.setVisibility(View.VISIBLE);
        } else if (mYoutubeVideo.getIschats().equalsIgnoreCase("1")) {
            imgChats.setImageResource(R.drawable.comment_blue);
            linLike.setVisibility(View.VISIBLE);
        } else {
            linLike.setVisibility(View.GONE);
        }

        // An empty source makes the details label INVISIBLE, so it still takes up its space in the
        // layout.
        ttlDetails.setText(mYoutubeVideo.getSource());
        if(mYoutubeVideo.getSource().equalsIgnoreCase("")){
            ttlDetails.setVisibility(View.INVISIBLE);
        } else {
            ttlDetails.setVisibility(View.VISIBLE);
            ttlDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // sponsored entries ("Iklan") have no detail page
                    if(mYoutubeVideo.getSource().length() >=5 && mYoutubeVideo.getSource().substring(0,5).equalsIgnoreCase("Iklan")){

                    } else {

                        // Non-sponsored rows open ArticleVideoActivity with the first stored row
                        // matching idx and category2, after setting NewsNewActivity.openArticle.
                        List<VideoModel> mItems2 = db.getVideoUseIdCategory(String.valueOf(mYoutubeVideo.getIdx()), mYoutubeVideo.getCategory2());
                        NewsNewActivity.openArticle = true;
                        Intent intent = new Intent(mContext, ArticleVideoActivity.class);
                        intent.putExtra("article.type", 1);
                        intent.putExtra("article.content", mItems2.get(0));
                        mContext.startActivity(intent);

                    }
                }
            });
        }

        fullSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Full screen gets getImage() as its link extra and a float seek time of 0, so
                // playback there starts from the beginning.
                Intent intent = new Intent(mContext, FullScreenYoutubeActivity.class);
                intent.putExtra("link", mYoutubeVideo.getImage());
                intent.putExtra("seektime", 0f);
                mContext.startActivity(intent);
            }
        });

        // With automatic initialization off, the player view stays idle until play is tapped.
        youTubePlayerView.setEnableAutomaticInitialization(false);
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping play swaps the preview for the player by hiding the button and title and
                // showing the player view.
                btnPlay.setVisibility(View.GONE);

                youTubePlayerView.setVisibility(View.VISIBLE);
                textWaveTitle.setVisibility(View.GONE);

                youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                        // The ready player is kept in the static youTubePlayer2 so listenervideo
                        // can pause it. A player from any other row that becomes ready later
                        // replaces it.
                        youTubePlayer2 = youTubePlayer;
                        String videoId = mYoutubeVideo.getImage();
                        youTubePlayer.loadVideo(videoId, 0);
                    }

                    @Override
                    public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {
                        // State changes go to onNewState, which records this view as the playing
                        // one when the state is PLAYING.
                        onNewState(state,youTubePlayerView);
                    }

                    @Override
                    public void onPlaybackQualityChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackQuality playbackQuality) {
                    }

                    @Override
                    public void onPlaybackRateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackRate playbackRate) {
                    }

                    @Override
                    public void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError playerError) {
                    }

                    @Override
                    public void onApiChange(YouTubePlayer youTubePlayer) {
                    }

                    @Override
                    public void onCurrentSecond(YouTubePlayer youTubePlayer, float seconds) {
                    }

                    @Override
                    public void onVideoDuration(YouTubePlayer youTubePlayer, float duration) {
                    }

                    @Override
                    public void onVideoLoadedFraction(YouTubePlayer youTubePlayer, float percentage) {
                    }

                    @Override
                    public void onVideoId(@NonNull YouTubePlayer youTubePlayer, @NonNull String videoId) {

                    }

                });
            }
        });

        videoView[position] = layoutItem;
    }

    /**
     * Requests video rows for page pos from link. A full load (isBottom false) clears the shared
     * id strings, shows progressRefreshVideo unless isSilent, and sends the current first item's
     * idx as first_idvideo; a bottom load sends every loaded idx. A non-empty reply is parsed into
     * mItemsVideo[pos] and rebuilt; when isRefresh is true, the stored category and container
     * views are cleared first. Empty replies, parsed replies and failures all end in
     * onSwipeRefreshDoneVideo.
     */
    private void loadingVideo(final String link, final int pos, final String category, final boolean isBottom, final boolean isSilent, final boolean isRefresh, final LayoutInflater inflater, final ViewGroup collection) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String first_id_video = "";
                            if(!isBottom){
                                idvideo = "";
                                last_idvideo = "";

                                if(!isSilent){
                                    progressRefreshVideo[pos].setVisibility(View.VISIBLE);
                                }

                                // When the first row is a mainnews wrapper, its own idx is not
                                // used; the setIdx of the first carousel entry in its JSON becomes
                                // first_idvideo instead.
                                if(mItemsVideo [pos] != null && mItemsVideo [pos].size() > 0){
                                    if(!mItemsVideo [pos].get(0).getJenisAds().equalsIgnoreCase("mainnews")){
                                        first_id_video = String.valueOf(mItemsVideo [pos].get(0).getIdx());
                                    } else {
                                        JSONArray member = null;
                                        try {
                                            member = new JSONArray(mItemsVideo [pos].get(0).getMainNews());
                                            first_id_video = String.valueOf(member.getJSONObject(0).getString("setIdx"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            Debug.e(TAG, "JSONArray first_idvideo >>>>" + e.toString());
                                        }
                                    }
                                }
                            } else {
                                if(mItemsVideo [pos] != null && mItemsVideo [pos].size() > 0){
                                    // Joins every loaded idx with a trailing pipe and remembers
                                    // the last one: idx 12, 15 and 20 give idvideo 12|15|20| and
                                    // last_idvideo 20.
                                    for (int i = 0; i < mItemsVideo [pos].size(); i++) {
                                        if(idvideo.equalsIgnoreCase("")) {
                                            idvideo = String.valueOf(mItemsVideo [pos].get(i).getIdx()) + "|";
                                        } else {
                                            idvideo += String.valueOf(mItemsVideo [pos].get(i).getIdx()) + "|";
                                        }
                                        if(mItemsVideo [pos].size() - 1 == i) {
                                            last_idvideo = String.valueOf(mItemsVideo [pos].get(i).getIdx());
                                        }
                                    }
                                }
                            }

                            // Stays true until onSwipeRefreshDoneVideo clears it, and while it is
                            // true reloadVideo does nothing.
                            isLoadingVideo[pos] = true;

                            // The saved login email is sent with each request, or an empty string
                            // when none is stored.
                            SharedPreferences bPref = mContext.getSharedPreferences("uboxLogin", 0);
                            String email = bPref.getString("email", "");

                            // The payload sends the video ids under the idnews keys, a fixed
                            // pagestart of 0, and video set to video, which marks this as a video
                            // request.
                            JSONObject dt = new JSONObject();
                            dt.put("app_id", mContext.getPackageName());
                            dt.put("pagestart", "0");
                            dt.put("idnews", idvideo);
                            dt.put("last_idnews",last_idvideo);
                            dt.put("email", email);
                            dt.put("video","video");

                            dt.put("first_idvideo", first_id_video);

                            // Any earlier helper for this page gets stopCall before the field is
                            // replaced, so only the newest request is tracked per page.
                            if (HHVideo [pos] != null) {
                                HHVideo [pos].stopCall();
                            }

                            // The id list is copied at request time because the shared idvideo can
                            // be reset by another page's load before this reply arrives.
                            final String finalIdVideo = idvideo;

                            HHVideo [pos] = new HttpHelper(mContext, new HttpHelper.HttpListener() {
                                @Override
                                public void onResponse(final String s) {

                                    // A reply of exactly [] means there is nothing new, so only
                                    // the refresh state is reset and the list stays as it is.
                                    if (s.equalsIgnoreCase("[]")) {
                                        onSwipeRefreshDoneVideo(pos);
                                        return;
                                    }

                                    // The rebuild is posted to the main looper because it removes
                                    // and adds views.
                                    Handler mHandler = new Handler(Looper.getMainLooper());
                                    mHandler.post(new Runnable() {
                                        public void run() {
                                            try {
                                                if(isRefresh){
                                                    // A refresh clears this category's stored videos and
                                                    // removes every row view before the new reply is
                                                    // parsed.
                                                    db.clearVideo(category);
                                                    videoscroll [pos].removeAllViews();
                                                }
                                                mItemsVideo [pos] = NewsParser.parseVideo(mContext, s, category, finalIdVideo, isRefresh);
                                                preparelistvideo(mItemsVideo [pos],videoscroll [pos],pos,inflater,collection);
                                            } catch (Exception e) {
                                                onSwipeRefreshDoneVideo(pos);
                                            }
                                        }
                                    });

                                    // This runs after the rebuild is posted, and it posts to the
                                    // same main looper, so the refresh state is reset only after
                                    // the new list has gone to preparelistvideo.
                                    onSwipeRefreshDoneVideo(pos);
                                }

                                @Override
                                public void onFailed(String s) {
                                    onSwipeRefreshDoneVideo(pos);
                                }
                            });
                            HHVideo [pos].setTimeout(60);
                            HHVideo [pos].run(link, 1, dt);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
    }

    /**
     * News counterpart of loadingVideo. It keeps the same id bookkeeping in idnews and last_idnews
     * and sends video empty with first_idnews. It parses the reply with NewsParser.parseNews2 into
     * mItems[pos] and passes isRefresh to preparelistnews as firstTime, so a refreshed list starts
     * with a full-layout row.
     */
    private void loadingNews(final String link, final int pos, final String category, final boolean isBottom, final boolean isSilent, final boolean isRefresh, final LayoutInflater inflater, final ViewGroup collection) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Despite its name, this local holds the first news idx sent as
                            // first_idnews.
                            String first_id_video = "";
                            if(!isBottom){
                                idnews = "";
                                last_idnews = "";

                                if(!isSilent){
                                    progressRefreshNews [pos].setVisibility(View.VISIBLE);
                                }

                                if(mItems[pos] != null && mItems[pos].size() > 0){
                                    if(!mItems[pos].get(0).getJenisAds().equalsIgnoreCase("mainnews")){
                                        first_id_video = String.valueOf(mItems[pos].get(0).getIdx());
                                    } else {
                                        JSONArray member = null;
                                        try {
                                            member = new JSONArray(mItems[pos].get(0).getMainNews());
                                            first_id_video = String.valueOf(member.getJSONObject(0).getString("setIdx"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            Debug.e(TAG, "JSONArray first_idnews >>>>" + e.toString());
                                        }
                                    }
                                }
                            } else {
                                if(mItems[pos] != null && mItems[pos].size() > 0){
                                    for (int i = 0; i < mItems[pos].size(); i++) {
                                        if(idnews.equalsIgnoreCase("")) {
                                            idnews = String.valueOf(mItems[pos].get(i).getIdx()) + "|";
                                        } else {
                                            idnews += String.valueOf(mItems[pos].get(i).getIdx()) + "|";
                                        }
                                        if(mItems[pos].size() - 1 == i) {
                                            last_idnews = String.valueOf(mItems[pos].get(i).getIdx());
                                        }
                                    }
                                }
                            }

                            isLoadingNews[pos] = true;

                            SharedPreferences bPref = mContext.getSharedPreferences("uboxLogin", 0);
                            String email = bPref.getString("email", "");

                            JSONObject dt = new JSONObject();
                            dt.put("app_id", mContext.getPackageName());
                            dt.put("pagestart", "0");
                            dt.put("idnews", idnews);
                            dt.put("last_idnews",last_idnews);
                            dt.put("email", email);
                            dt.put("video","");

                            dt.put("first_idnews", first_id_video);

                            if (HHnews [pos] != null) {
                                HHnews [pos].stopCall();
                            }

                            // Copied at request time so a later reset of the shared idnews cannot
                            // change what the parser receives.
                            final String finalIdnews = idnews;

                            HHnews [pos] = new HttpHelper(mContext, new HttpHelper.HttpListener() {
                                @Override
                                public void onResponse(final String s) {

                                    if (s.equalsIgnoreCase("[]")) {
                                        onSwipeRefreshDoneNews(pos);
                                        return;
                                    }

                                    Handler mHandler = new Handler(Looper.getMainLooper());
                                    mHandler.post(new Runnable() {
                                        public void run() {
                                            try {
                                                // A refresh removes the category's stored news and
                                                // every row view before the reply is parsed.
                                                if(isRefresh){
                                                    db.clearNews(category);
                                                    newsscroll[pos].removeAllViews();
                                                }
                                                mItems[pos] = NewsParser.parseNews2(mContext, s, category, finalIdnews, isRefresh);
                                                preparelistnews(mItems[pos],newsscroll[pos],pos,inflater,collection,isRefresh);
                                            } catch (Exception e) {
                                                onSwipeRefreshDoneNews(pos);
                                            }
                                        }
                                    });

                                    // Posted after the rebuild on the same main looper, so the
                                    // loading flags are cleared only after preparelistnews has
                                    // been called.
                                    onSwipeRefreshDoneNews(pos);
                                }

                                @Override
                                public void onFailed(String s) {
                                    onSwipeRefreshDoneNews(pos);
                                }
                            });
                            HHnews [pos].setTimeout(60);
                            HHnews [pos].run(link, 1, dt);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
    }

    /**
     * Ends a video load on the main looper. It stops and re-enables the swipe spinner, hides the
     * progress bar while keeping its space, clears the loading and refresh flags, and hides the
     * bottom loader when a bottom load was running.
     */
    private void onSwipeRefreshDoneVideo(final int pos) {
        if (mContext != null) {
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(new Runnable() {
                public void run() {
                    swipeContainerVideo [pos].setRefreshing(false);
                    swipeContainerVideo [pos].setEnabled(true);
                    progressRefreshVideo [pos].setVisibility(View.INVISIBLE);

                    isLoadingVideo[pos] = false;
                    isRefreshVideo[pos] = false;

                    if(isBottomLoadingVideo[pos]) {
                        relLoadingVideo[pos].setVisibility(View.GONE);
                    }

                    // isBottomLoadingVideo is cleared only after 1000 ms, so a scroll event within
                    // that second still sees it set and does not start another page request.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isBottomLoadingVideo[pos] = false;
                        }
                    }, 1000);
                }
            });
        }
    }

    /**
     * News counterpart of onSwipeRefreshDoneVideo, with the same delayed clearing of
     * isBottomLoadingNews.
     */
    private void onSwipeRefreshDoneNews(final int pos) {
        if (mContext != null) {
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(new Runnable() {
                public void run() {
                    swipeContainerNews [pos].setRefreshing(false);
                    swipeContainerNews [pos].setEnabled(true);
                    progressRefreshNews [pos].setVisibility(View.INVISIBLE);

                    isLoadingNews[pos] = false;
                    isRefreshNews[pos] = false;

                    if(isBottomLoadingNews[pos]) {
                        relLoadingNews[pos].setVisibility(View.GONE);
                    }

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isBottomLoadingNews[pos] = false;
                        }
                    }, 1000);
                }
            });
        }
    }

    /**
     * Removes only the page view. The per-page arrays keep their references until instantiateItem
     * overwrites them when the page is built again.
     */
    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    /**
     * Every page title is an empty string, so a tab strip attached to the pager shows no labels.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        String titles = "";
        return titles;
    }

    /**
     * Returns the category count, or 0 when the list is null, so no page is requested before the
     * arrays exist.
     */
    @Override
    public int getCount() {
        int r = 0;
        try {
            if(nCategories != null){
                r = nCategories.size();
            }
        } catch (Exception e) {
        }
        return r;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Per-page state for web pages, allocated in the constructor and filled by declareWeb.
     * isLoadingWeb is read by reloadWeb.
     */
    private Boolean[] isLoadingWeb;
    private Boolean[] isBottomLoadingWeb;
    private Boolean[] isRefreshWeb;
    private RainbowProgressBar[] progressRefreshWeb;
    private SwipeRefreshLayout[] swipeContainerWeb;
    private RelativeLayout[] viewRelWeb;
    private RelativeLayout[] relLoadingWeb;
    private AdView[] adViewWeb;
    private SwipeRefreshLayout.OnRefreshListener[] swipeRefreshListnerWeb;
    private WebView[] webViewsWeb;
    /**
     * Wires a web page. It hides the banner until an ad loads, sets up two refresh paths that both
     * post postString() to the category link again, configures the WebView and starts the first
     * post. swipeRefreshListnerWeb is kept for reloadNews and reloadWeb and reloads after 100 ms
     * without showing the progress bar, while the swipe layout's own listener shows it at once.
     */
    private void declareWeb(ViewGroup layout,final int pos,final List<NewsCategoryNewModel> nCategories) {
        viewRelWeb [pos] = (RelativeLayout) layout.findViewById(R.id.viewRel);
        adViewWeb [pos] = (AdView) layout.findViewById(R.id.adView);
        adViewWeb [pos].setVisibility(View.GONE);

        progressRefreshWeb[pos] = (RainbowProgressBar) layout.findViewById(R.id.progressRefresh);
        swipeContainerWeb[pos] = (SwipeRefreshLayout) layout.findViewById(R.id.swipeContainer);
        swipeContainerWeb[pos].setColorSchemeResources(R.color.blue_light, R.color.green_light, R.color.orange_light, R.color.red_light);

        AdRequest adRequestBanner = new AdRequest.Builder().build();
        // An ad is requested only when the category's showAds flag is true, and the banner stays
        // hidden otherwise.
        if(nCategories.get(pos).isShowAds()) {
            adViewWeb[pos].loadAd(adRequestBanner);
            adViewWeb[pos].setAdListener(new AdListener() {
                // The banner appears only after an ad loads, so a failed request leaves no empty
                // slot.
                @Override
                public void onAdLoaded() {
                    adViewWeb[pos].setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClosed() {
                }
            });
        }

        swipeRefreshListnerWeb[pos] = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waiting 100 ms before reloading lets a call from reloadNews or reloadWeb stop
                // the spinner and re-post the page as one step.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeContainerWeb[pos].setRefreshing(false);
                        isRefreshWeb[pos] = true;
                        String category = nCategories.get(pos).getName();
                        String link = nCategories.get(pos).getLink();
                        String postString = postString();
                        webViewsWeb[pos].postUrl(link, postString.getBytes());
                        isBottomLoadingWeb[pos] = false;
                    }
                }, 100);
            }

        };

        // On a user swipe, the progress bar shows at once and the page is posted again. The swipe
        // spinner stops after 100 ms, and from then on the WebView callbacks drive the progress
        // bar.
        swipeContainerWeb[pos].setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeContainerWeb[pos].setRefreshing(false);
                    }
                }, 100);

                isRefreshWeb[pos] = true;
                progressRefreshWeb[pos].setVisibility(View.VISIBLE);
                String category = nCategories.get(pos).getName();
                String link = nCategories.get(pos).getLink();
                String postString = postString();
                webViewsWeb[pos].postUrl(link, postString.getBytes());
                isBottomLoadingWeb[pos] = false;
            }
        });

        // The WebView is bound before it is configured, and the refresh listeners above only use
        // it later, once they fire.
        webViewsWeb[pos] = (WebView) layout.findViewById(R.id.webView);

        relLoadingWeb[pos] = (RelativeLayout) layout.findViewById(R.id.relLoading);
        relLoadingWeb[pos].setVisibility(View.GONE);

        // Filled so instantiateItem can set this page's empty-state text right after declareWeb
        // returns.
        empty[pos] = (TextView) layout.findViewById(R.id.empty);

        if (mUtils.hasKitKat()) {
            webViewsWeb[pos].getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }
        webViewsWeb[pos].getSettings().setJavaScriptEnabled(true);
        webViewsWeb[pos].getSettings().setUseWideViewPort(true);
        webViewsWeb[pos].getSettings().setLoadWithOverviewMode(true);
        webViewsWeb[pos].getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webViewsWeb[pos].getSettings().setSupportZoom(true); // allows Zooming in and out by genuine Pinch to Zoom
        webViewsWeb[pos].getSettings().setBuiltInZoomControls(true);

        webViewsWeb[pos].getSettings().setDisplayZoomControls(false); //hide the on-screen Zoom Controls.

        webViewsWeb[pos].getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Hardware layer from API 19, software layer below
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            webViewsWeb[pos].setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        else {
            webViewsWeb[pos].setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webViewsWeb[pos].setBackgroundColor(Color.TRANSPARENT);

        webViewsWeb[pos].setWebViewClient(new WebViewClient() {

            // Links inside the page load in the same WebView. The two overloads cover callbacks
            // before and after API 24, and returning true stops the default handling.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                view.loadUrl(url);
                return true;
            }

            // The bar shows at each page start, refresh or in-page link, and hides when that page
            // finishes.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressRefreshWeb[pos].setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressRefreshWeb[pos].setVisibility(View.GONE);

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            }

        });

        // Confirm dialogs from this page go through MyWebChromeClient.
        webViewsWeb[pos].setWebChromeClient(new MyWebChromeClient());
        // The first load sends the same postString() body as the refresh paths.
        String link = nCategories.get(pos).getLink();
        String postString = postString();
        webViewsWeb[pos].postUrl(link, postString.getBytes());
    }

    /**
     * Builds the form body json= followed by a JSON object, posted to category links and ad pages.
     * The object holds the request time, app version code and name, device model and manufacturer,
     * the two SIM identifiers from TelephonyInfo, the package name and the regid stored in the
     * preference file read here. The object is appended only after every put succeeds, so any
     * exception returns just json=.
     */
    private String postString() {
        String jsonWP = "json=";
        JSONObject obj = new JSONObject();
        try {
            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(mContext);
            obj.put("req_timestamps", System.currentTimeMillis());
            obj.put("ver_code", String.valueOf(mUtils.getAppVersionCode(mContext)));
            obj.put("ver_name", mUtils.getAppVersion(mContext));
            obj.put("model", mUtils.getDeviceModel());
            obj.put("imei1", telephonyInfo.getImeiSIM1());
            obj.put("imei2", telephonyInfo.getImeiSIM2());
            obj.put("manufacture", mUtils.getDeviceManufacture());
            obj.put("packagename", mContext.getPackageName());
            SharedPreferences firebase = mContext.getSharedPreferences("firebase",Context.MODE_PRIVATE);
            String regid = firebase.getString("regid","");
            obj.put("gcm", regid);
            jsonWP += obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonWP;
    }

    /**
     * Per-page state for video pages, allocated in the constructor and bound by declareVideo.
     */
    private Boolean[] isLoadingVideo;
    private Boolean[] isBottomLoadingVideo;
    private Boolean[] isRefreshVideo;
    private RainbowProgressBar[] progressRefreshVideo;
    private SwipeRefreshLayout[] swipeContainerVideo;
    private RelativeLayout[] viewRelVideo;
    private RelativeLayout[] relLoadingVideo;
    private AdView[] adViewVideo;
    private SwipeRefreshLayout.OnRefreshListener[] swipeRefreshListnerVideo;
    private WebView[] webViewsVideo;
    private LinearLayout[] videoscroll;
    private NestedScrollView [] scrollViewVideo;
    /**
     * Binds a video page's views into the per-page arrays and wires its ad banner and two refresh
     * paths. Both paths call loadingVideo as a full refresh (not a bottom load, isRefresh true):
     * the stored listener silently after 100 ms, and the swipe listener with the progress bar
     * shown at once. Both also hide a bottom loader that is still showing and clear
     * isBottomLoadingVideo.
     */
    private void declareVideo(ViewGroup layout, final int pos, final List<NewsCategoryNewModel> nCategories, final LayoutInflater inflater, final ViewGroup collection) {
        viewRelVideo [pos] = (RelativeLayout) layout.findViewById(R.id.viewRel);
        adViewVideo [pos] = (AdView) layout.findViewById(R.id.adView);
        adViewVideo [pos].setVisibility(View.GONE);

        scrollViewVideo [pos] = (NestedScrollView) layout.findViewById(R.id.scrollView);
        videoscroll [pos] = (LinearLayout) layout.findViewById(R.id.videoscroll);

        progressRefreshVideo[pos] = (RainbowProgressBar) layout.findViewById(R.id.progressRefresh);
        swipeContainerVideo[pos] = (SwipeRefreshLayout) layout.findViewById(R.id.swipeContainer);
        swipeContainerVideo[pos].setColorSchemeResources(R.color.blue_light, R.color.green_light, R.color.orange_light, R.color.red_light);

        AdRequest adRequestBanner = new AdRequest.Builder().build();
        // A banner is requested only for categories whose showAds flag is true, and it becomes
        // visible only on load.
        if(nCategories.get(pos).isShowAds()) {
            adViewVideo[pos].loadAd(adRequestBanner);
            adViewVideo[pos].setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adViewVideo[pos].setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClosed() {
                }
            });
        }

        swipeRefreshListnerVideo[pos] = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeContainerVideo[pos].setRefreshing(false);
                        isRefreshVideo[pos] = true;
                        String category = nCategories.get(pos).getName();
                        String link = nCategories.get(pos).getLink();
                        DatabaseHandler db = new DatabaseHandler(mContext);
                        // Silent full refresh: the progress bar stays hidden and only the reply
                        // decides when the page is rebuilt.
                        loadingVideo(link, pos, category, false, true, true, inflater, collection);
                        if(isBottomLoadingVideo[pos]) {
                            relLoadingVideo[pos].setVisibility(View.GONE);
                        }
                        isBottomLoadingVideo[pos] = false;
                    }
                }, 100);
            }

        };

        swipeContainerVideo[pos].setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeContainerVideo[pos].setRefreshing(false);
                    }
                }, 100);

                isRefreshVideo[pos] = true;
                progressRefreshVideo[pos].setVisibility(View.VISIBLE);
                String category = nCategories.get(pos).getName();
                String link = nCategories.get(pos).getLink();
                DatabaseHandler db = new DatabaseHandler(mContext);
                // A user swipe starts a full refresh with the progress bar visible, cancelling any
                // bottom-load marker below.
                loadingVideo(link, pos, category, false, false, true, inflater, collection);
                if(isBottomLoadingVideo[pos]) {
                    relLoadingVideo[pos].setVisibility(View.GONE);
                }
                isBottomLoadingVideo[pos] = false;
            }
        });

        // The bottom loader starts hidden. listenervideo shows it for each bottom load and
        // onSwipeRefreshDoneVideo hides it again.
        relLoadingVideo[pos] = (RelativeLayout) layout.findViewById(R.id.relLoading);
        relLoadingVideo[pos].setVisibility(View.GONE);

        empty[pos] = (TextView) layout.findViewById(R.id.empty);
    }

    /**
     * Per-page state for news pages, allocated in the constructor and bound by declareNews.
     */
    private Boolean[] isLoadingNews;
    private Boolean[] isBottomLoadingNews;
    private Boolean[] isRefreshNews;
    private RainbowProgressBar[] progressRefreshNews;
    private SwipeRefreshLayout[] swipeContainerNews;
    private RelativeLayout[] viewRelNews;
    private RelativeLayout[] relLoadingNews;
    private AdView[] adViewNews;
    private SwipeRefreshLayout.OnRefreshListener[] swipeRefreshListnerNews;
    private WebView[] webViewsNews;
    private LinearLayout[] newsscroll;
    private NestedScrollView [] scrollViewNews;
    /**
     * Countdown bar and timer for each page's main-news carousel, created by fillListMainNews and
     * its scroll listener.
     */
    private RainbowProgressBar[] progressMainNews2;
    private CountDownTimerCustom[] cdtc;
    /**
     * News-page counterpart of declareVideo. It also binds newsscroll and scrollViewNews, and both
     * refresh paths call loadingNews as a full refresh.
     */
    private void declareNews(
            final ViewGroup layout,
            final int pos,
            final List<NewsCategoryNewModel> nCategories,
            final LayoutInflater inflater,
            final ViewGroup collection) {
        viewRelNews [pos] = (RelativeLayout) layout.findViewById(R.id.viewRel);

        adViewNews [pos] = (AdView) layout.findViewById(R.id.adView);
        adViewNews [pos].setVisibility(View.GONE);

        scrollViewNews [pos] = (NestedScrollView) layout.findViewById(R.id.scrollView);
        newsscroll [pos] = (LinearLayout) layout.findViewById(R.id.newsscroll);

        progressRefreshNews[pos] = (RainbowProgressBar) layout.findViewById(R.id.progressRefresh);
        swipeContainerNews[pos] = (SwipeRefreshLayout) layout.findViewById(R.id.swipeContainer);
        swipeContainerNews[pos].setColorSchemeResources(R.color.blue_light, R.color.green_light, R.color.orange_light, R.color.red_light);

        AdRequest adRequestBanner = new AdRequest.Builder().build();
        if(nCategories.get(pos).isShowAds()) {
            adViewNews[pos].loadAd(adRequestBanner);
            adViewNews[pos].setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adViewNews[pos].setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClosed() {
                }
            });
        }

        swipeRefreshListnerNews[pos] = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeContainerNews[pos].setRefreshing(false);
                        isRefreshNews[pos] = true;
                        String category = nCategories.get(pos).getName();
                        String link = nCategories.get(pos).getLink();
                        DatabaseHandler db = new DatabaseHandler(mContext);
                        // Silent full refresh for reloadNews: the progress bar stays hidden and
                        // the list rebuilds when the reply arrives.
                        loadingNews(link, pos, category, false, true, true, inflater, collection);
                        if(isBottomLoadingNews[pos]) {
                            relLoadingNews[pos].setVisibility(View.GONE);
                        }
                        isBottomLoadingNews[pos] = false;
                    }
                }, 100);
            }

        };

        swipeContainerNews[pos].setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeContainerNews[pos].setRefreshing(false);
                    }
                }, 100);

                isRefreshNews[pos] = true;
                progressRefreshNews[pos].setVisibility(View.VISIBLE);
                String category = nCategories.get(pos).getName();
                String link = nCategories.get(pos).getLink();
                DatabaseHandler db = new DatabaseHandler(mContext);
                // A user swipe starts a visible full refresh of this page's news and cancels any
                // bottom-load marker.
                loadingNews(link, pos, category, false, false, true, inflater, collection);
                if(isBottomLoadingNews[pos]) {
                    relLoadingNews[pos].setVisibility(View.GONE);
                }
                isBottomLoadingNews[pos] = false;
            }
        });

        relLoadingNews[pos] = (RelativeLayout) layout.findViewById(R.id.relLoading);
        relLoadingNews[pos].setVisibility(View.GONE);

        empty[pos] = (TextView) layout.findViewById(R.id.empty);
    }

    /**
     * Adds a scroll listener that requests the next news page when the list's last child lines up
     * with the bottom of the visible area. It runs only when rows are ready, the network is up, no
     * refresh is running, the list has at least five items and no bottom load is already active.
     */
    private void listenernews(final int pos, final LayoutInflater inflater, final ViewGroup collection) {
        Rect scrollBounds = new Rect();
        scrollViewNews[pos].getHitRect(scrollBounds);
        scrollViewNews[pos].getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                View lastChild = scrollViewNews[pos].getChildAt(scrollViewNews[pos].getChildCount() - 1);
                // diff is zero at the exact bottom. For example, a last child ending at 2400 with
                // a height of 800 and scrollY of 1600 gives 0 and triggers a load.
                int diff = lastChild.getBottom() - (scrollViewNews[pos].getHeight() + scrollViewNews[pos].getScrollY());

                // bottom of the list reached: load the next page
                if (diff == 0) {
                    // Rows still being built by preparelistnews block pagination until
                    // readybottomnews turns true.
                    if (!readybottomnews) {
                        return;
                    }
                    Debug.e(TAG, "bottom reached...");
                    if (!isNetworkAvailable()) {
                        return;
                    }
                    if (isRefreshNews[pos]) {
                        return;
                    }
                    // Lists with fewer than five items never paginate, so a short first reply is
                    // treated as the whole category.
                    if (mItems[pos].size() >= 5) {
                        if (!isBottomLoadingNews[pos]) {
                            String category = nCategories.get(pos).getName();
                            String link = nCategories.get(pos).getLink();
                            Debug.e(TAG, "is not loading....");
                            // The flag is set before the request starts, so further bottom events
                            // print the is loading message instead of starting a second load.
                            isBottomLoadingNews[pos] = true;
                            // When no banner is showing, the loader is pinned to the bottom of the
                            // parent layout.
                            if (adViewNews[pos].getVisibility() == View.GONE) {
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                relLoadingNews[pos].setLayoutParams(params);
                            }
                            relLoadingNews[pos].setVisibility(View.VISIBLE);
                            // A bottom load sends every loaded idx, does not clear stored news and
                            // builds rows with firstTime false.
                            loadingNews(link, pos, category, true, false, false, inflater, collection);
                        } else {
                            Debug.e(TAG, "is loading....");
                        }
                    }
                }
            }
        });
    }

    /**
     * Public entry that starts a full refresh of page pos through its stored listener, picking
     * web, video or news by the same rules as instantiateItem. It is skipped while
     * isLoadingNews[pos] is true, and the listener runs in a message posted to the main looper.
     * For a page never built, the flag is null, so unboxing it throws, the catch drops it and
     * nothing happens.
     */
    public void reloadNews(final int pos) {
        try {
            if (!isLoadingNews[pos]) {
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (nCategories.get(pos).getNative_web().equalsIgnoreCase("web")) {
                            swipeRefreshListnerWeb[pos].onRefresh();
                        } else if (nCategories.get(pos).getVideo().equalsIgnoreCase("Video")) {
                            swipeRefreshListnerVideo[pos].onRefresh();
                        } else {
                            swipeRefreshListnerNews[pos].onRefresh();
                            Debug.e(TAG, "Reload swipeRefreshListnerNews");
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same bottom-of-list pagination as listenernews for video pages. It first checks whether the
     * last view seen playing has scrolled fully out of sight and, if so, pauses youTubePlayer2.
     */
    private void listenervideo(final int pos, final LayoutInflater inflater, final ViewGroup collection) {
        final Rect scrollBounds = new Rect();
        scrollViewVideo[pos].getHitRect(scrollBounds);
        scrollViewVideo[pos].getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // pause the playing video once it is scrolled out of sight
                try {
                    // getLocalVisibleRect returns false when no part of the player view is
                    // visible, and that case pauses playback. Any exception here is swallowed,
                    // such as one thrown while youTubePlayer2 is null.
                    if (youTubePlayerViewCopy != null) {
                        if (youTubePlayerViewCopy.getLocalVisibleRect(scrollBounds)) {
                            if (youTubePlayerViewCopy.getLocalVisibleRect(scrollBounds)) {
                                scrollBounds.height();
                                youTubePlayerViewCopy.getHeight();
                            }
                        } else {
                            youTubePlayer2.pause();
                        }
                    }
                } catch (Exception e) {
                }

                View lastChild = scrollViewVideo[pos].getChildAt(scrollViewVideo[pos].getChildCount() - 1);
                // Same zero-diff bottom test as the news list: the last child's bottom must equal
                // the visible height plus the scroll offset.
                int diff = lastChild.getBottom() - (scrollViewVideo[pos].getHeight() + scrollViewVideo[pos].getScrollY());

                // bottom of the list reached: load the next page
                if (diff == 0) {
                    if (!readybottomvideo) {
                        return;
                    }
                    Debug.e(TAG, "bottom reached...");
                    if (!isNetworkAvailable()) {
                        return;
                    }
                    if (isRefreshVideo[pos]) {
                        return;
                    }
                    // At least five video items are needed before a bottom load is attempted.
                    if (mItemsVideo[pos].size() >= 5) {
                        if (!isBottomLoadingVideo[pos]) {
                            String category = nCategories.get(pos).getName();
                            String link = nCategories.get(pos).getLink();
                            Debug.e(TAG, "is not loading....");
                            isBottomLoadingVideo[pos] = true;
                            if (adViewVideo[pos].getVisibility() == View.GONE) {
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                relLoadingVideo[pos].setLayoutParams(params);
                            }
                            relLoadingVideo[pos].setVisibility(View.VISIBLE);
                            // A bottom load sends the pipe-joined idx list, so the server can
                            // leave out rows already shown.
                            loadingVideo(link, pos, category, true, false, false, inflater, collection);
                        } else {
                            Debug.e(TAG, "is loading....");
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs the stored refresh listener right away on the calling thread, unlike reloadNews, and
     * skips it while a video load is running. A page never built throws on the null flag, and the
     * catch drops it.
     */
    public void reloadVideo(int position) {
        try {
            if (!isLoadingVideo[position]) {
                swipeRefreshListnerVideo[position].onRefresh();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs the stored web refresh listener after a 1000 ms delay, on the looper of the thread that
     * called it.
     */
    public void reloadWeb(final int pos) {
        try {
            // Boolean.TRUE.equals treats a null entry as not loading, which avoids an unboxing
            // NullPointerException.
            if (!Boolean.TRUE.equals(isLoadingWeb[pos])) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            swipeRefreshListnerWeb[pos].onRefresh();
                        } catch (Exception e) {
                        }
                    }
                }, 1000);
            }
        } catch (Exception e) {
        }
    }

    /**
     * True only when an active network exists and reports itself connected. No active network
     * returns false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Static counters that keep growing across every adapter instance as lists are built.
     */
    public static int totalNews = 0;
    public static int totalVideo = 0;

    /**
     * Carousel countdown length in seconds, multiplied by 1000 for the progress bar maximum.
     */
    private long totalSeconds = 10;

    /**
     * The most recently ready inline player from any row, which listenervideo pauses once its view
     * scrolls out of sight.
     */
    public static YouTubePlayer youTubePlayer2;

    /**
     * The player view whose state last changed to PLAYING, used by listenervideo's visibility
     * check.
     */
    private YouTubePlayerView youTubePlayerViewCopy;

    /**
     * The returned label is dropped, so the only lasting effect is the PLAYING branch recording
     * the view.
     */
    private void onNewState(PlayerConstants.PlayerState state, YouTubePlayerView youTubePlayerView) {
        playerStateToString(state,youTubePlayerView);
    }

    /**
     * The parameter shadows the field, so the PLAYING case needs this. to store the view. The
     * other states only return a label.
     */
    private String playerStateToString(PlayerConstants.PlayerState state, YouTubePlayerView youTubePlayerViewCopy) {
        switch (state) {
            case BUFFERING:
                return "BUFFERING";
            case PLAYING:
                this.youTubePlayerViewCopy = youTubePlayerViewCopy;
                return "PLAYING";
            case PAUSED:
                return "PAUSED";
            case VIDEO_CUED:
                return "VIDEO_CUED";
            case ENDED:
                return "ENDED";
            case UNKNOWN:
                return "UNKNOWN";
            case UNSTARTED:
                return "UNSTARTED";
            default:
                return "status unknown";
        }
    }

    /**
     * Set in the constructor from the package lookup and read by fillList to show or hide the
     * dedicated share button.
     */
    private Boolean existsWA;

    /**
     * One request helper per page and type, replaced on each load after stopCall on the previous
     * one.
     */
    private HttpHelper[] HHVideo ;
    private HttpHelper[] HHnews;

    /**
     * Sends a like toggle for a video row and animates the icon until the reply or failure
     * arrives. A reply of 1 marks the row liked with the blue icon, and any other reply except []
     * marks it not liked. In both cases updateVideoLike2 records the new state, and the total it
     * returns replaces the visible count.
     */
    private void sendLike(Context ctx, String title, String category, String lama, String id_news, String source,ImageView imgLikez,GTextView ttlLikez,int position){
        try {
            SharedPreferences bPref = mContext.getSharedPreferences("uboxLogin", 0);
            String email = bPref.getString("email", "");
            String name = bPref.getString("name", "");

            // The zoom animation runs until the reply or failure handler clears it on the main
            // looper.
            imgLikez.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.zoom_out));

            LibCore mCore = new LibCore(ctx);
            // The endpoint URL comes from a new LibCore built for this call, and the payload is a
            // JSON object.
            String url = mCore.getApiUrl(161);
            JSONObject dt = new JSONObject();
            dt.put("app_id", mContext.getPackageName());
            dt.put("title", title);
            dt.put("category", category);
            dt.put("lama", lama);
            dt.put("id_news", id_news);
            dt.put("source",source);
            dt.put("email", email);
            // The row's current state is sent, so the server can decide the toggle from it.
            dt.put("islike", islikeVideo[position]);
            dt.put("video", "video");

            // Only one like request is tracked at a time: a new tap on any row calls stopCall on
            // the previous helper.
            if (HHLike != null) {
                HHLike.stopCall();
            }

            HHLike = new HttpHelper(mContext, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(final String s) {
                    Handler mHandler = new Handler(Looper.getMainLooper());
                    mHandler.post(new Runnable() {
                        public void run() {

                            imgLikez.clearAnimation();

                            // A reply of [] stops the animation but leaves the icon, count and
                            // stored state as they were.
                            if (s.equalsIgnoreCase("[]")) {
                                return;
                            }

                            // Only an exact 1, ignoring case, counts as liked. An empty or
                            // unexpected reply goes to the unliked branch.
                            if (s.equalsIgnoreCase("1")) {
                                islikeVideo[position] = "1";

                                Drawable btnnewz = mContext.getResources().getDrawable(R.drawable.likes_blue);
                                imgLikez.setImageDrawable(btnnewz);

                                DatabaseHandler db =new DatabaseHandler(mContext);

                                List<NewsModel> mItems2 = db.getNewsUseIdCategory(id_news, category);

                                // The database update returns the new like total, which is shown
                                // as the row's count.
                                int totallike = db.updateVideoLike2(id_news,"1");

                                ttlLikez.setText(String.valueOf(totallike));

                            } else {

                                islikeVideo[position] = "0";

                                Drawable btnnewz = mContext.getResources().getDrawable(R.drawable.likes);
                                imgLikez.setImageDrawable(btnnewz);

                                DatabaseHandler db =new DatabaseHandler(mContext);

                                List<NewsModel> mItems2 = db.getNewsUseIdCategory(id_news, category);

                                int totallike = db.updateVideoLike2(id_news,"0");

                                ttlLikez.setText(String.valueOf(totallike));

                            }
                        }
                    });
                }

                @Override
                public void onFailed(String s) {
                    Handler mHandler = new Handler(Looper.getMainLooper());
                    mHandler.post(new Runnable() {
                        public void run() {
                            // On failure the icon stops animating and keeps its earlier image and
                            // count.
                            imgLikez.clearAnimation();
                        }
                    });
                }
            });
            HHLike.setTimeout(20);
            HHLike.run(url, 1, dt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chrome client set on every WebView built in this adapter, so page confirm prompts appear as
     * native dialogs.
     */
    class MyWebChromeClient extends WebChromeClient {

        // Shows HTML confirm dialogs from the web view
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // The dialog is built with the adapter's stored context, and the page's JsResult is
            // resolved by whichever button is pressed.
            AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
            alert.setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    result.confirm();
                                }
                            })
                    .setNegativeButton(android.R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    result.cancel();
                                }
                            })
                    .create().show();
            // Returning true tells the WebView this client handles the prompt, so the page waits
            // for confirm or cancel.
            return true;
        }
    }


    // Lets ad pages open links in an external viewer
    public class JavaScriptInterface {
        /**
         * Holds its own context, which shadows the adapter's field, and uses it to start the
         * viewer.
         */
        Context mContext;

        JavaScriptInterface(Context c) {
            mContext = c;
        }

        /**
         * Script in the ad page calls this as MyAndroid.receiveValueFromJs. The annotation makes
         * it reachable from script on API 17 and later, and the string is parsed as a Uri and
         * opened with ACTION_VIEW.
         */
        @JavascriptInterface
        public void receiveValueFromJs(String s) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(s));
            mContext.startActivity(intent);
        }
    }

    /**
     * Loads an article ad image with Glide and, once it is ready, reports its URL through
     * updateAdsOpenVideo unless loadedAdsVideo[position] already records a successful report. Big
     * images are fitted to the view, and others load without a transform.
     */
    private void internalAdsVideo(final Context context, final String imgUrl, final ImageView imgItem, int screenW, int idx,String size, int position){
        Debug.d(TAG, "Bitmap From URL Loaded");
        if(size.equalsIgnoreCase("Big")) {
            Glide.with(mContext).load(imgUrl)
                    .fitCenter()
                    .error(R.drawable.not_available)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // A failed load clears the flag so a later display can report.
                            // Returning false lets Glide show the error drawable.
                            loadedAdsVideo[position] = false;
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The report check runs 100 ms later on the calling thread's looper,
                            // reading the flag as it is at that moment.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!loadedAdsVideo[position]) {
                                        updateAdsOpenVideo(context, imgUrl,position);
                                    }
                                }
                            }, 100);
                            // Returning false lets Glide place the drawable into imgItem as usual.
                            return false;
                        }
                    })
                    .into(imgItem);
        } else {
            Glide.with(mContext).load(imgUrl)
                    .error(R.drawable.not_available)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            loadedAdsVideo[position] = false;
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!loadedAdsVideo[position]) {
                                        updateAdsOpenVideo(context, imgUrl,position);
                                    }
                                }
                            }, 100);
                            return false;
                        }
                    })
                    .into(imgItem);
        }
    }

    /**
     * Posts the app id and ad image URL to the endpoint LibCore returns here. A reply of ok,
     * ignoring case, sets loadedAdsVideo[position], so later displays of that row do not report
     * again. A failure clears the flag. Because preparelistvideo reallocates the array, a rebuilt
     * list reports again.
     */
    private void updateAdsOpenVideo(final Context context,final String url,final int position){
        LibCore mCore = new LibCore(context);
        try {
            JSONObject dt = new JSONObject();
            dt.put("app_id", context.getPackageName());
            dt.put("url", url);

            HttpHelper HH = new HttpHelper(context, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(String x) {
                    if(x.equalsIgnoreCase("ok")) {
                        loadedAdsVideo[position] = true;
                    }
                }

                @Override
                public void onFailed(String x) {
                    loadedAdsVideo[position] = false;
                }
            });
            HH.setTimeout(10);
            HH.run(mCore.getApiUrl(155), 1, dt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * News counterpart of internalAdsVideo. It records reports in loadedAdsNews and reports
     * through updateAdsOpenNews.
     */
    private void internalAdsNews(final Context context, final String imgUrl, final ImageView imgItem, int screenW, int idx,String size, int position){
        Debug.d(TAG, "Bitmap From URL Loaded");
        if(size.equalsIgnoreCase("Big")) {
            Glide.with(mContext).load(imgUrl)
                    .fitCenter()
                    .error(R.drawable.not_available)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            loadedAdsNews[position] = false;
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!loadedAdsNews[position]) {
                                        updateAdsOpenNews(context, imgUrl,position);
                                    }
                                }
                            }, 100);
                            return false;
                        }
                    })
                    .into(imgItem);
        } else {
            Glide.with(mContext).load(imgUrl)
                    .error(R.drawable.not_available)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            loadedAdsNews[position] = false;
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!loadedAdsNews[position]) {
                                        updateAdsOpenNews(context, imgUrl,position);
                                    }
                                }
                            }, 100);
                            return false;
                        }
                    })
                    .into(imgItem);
        }
    }

    /**
     * News counterpart of updateAdsOpenVideo: an ok reply sets loadedAdsNews[position], and a
     * failure clears it so the next display retries.
     */
    private void updateAdsOpenNews(final Context context,final String url,final int position){
        LibCore mCore = new LibCore(context);
        try {
            JSONObject dt = new JSONObject();
            dt.put("app_id", context.getPackageName());
            dt.put("url", url);

            HttpHelper HH = new HttpHelper(context, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(String x) {
                    if(x.equalsIgnoreCase("ok")) {
                        loadedAdsNews[position] = true;
                    }
                }

                @Override
                public void onFailed(String x) {
                    loadedAdsNews[position] = false;
                }
            });
            HH.setTimeout(10);
            HH.run(mCore.getApiUrl(155), 1, dt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
