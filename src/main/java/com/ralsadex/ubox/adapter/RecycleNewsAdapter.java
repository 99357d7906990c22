/*
 * Feeds a RecyclerView with a mixed news list, where each NewsModel's ads-kind string and size
 * pick one of ten row types: an auto-advancing main-news carousel, a WebView ad page loaded by a
 * POST of device details, an AdMob banner, small or medium AdMob native ads, article rows and
 * basic news rows. getItemViewType maps each model to a type number, onCreateViewHolder inflates
 * the matching layout, MyViewHolder looks up only the views that layout has, and onBindViewHolder
 * fills them by the same string test. Per-position state lives in two parallel lists, a
 * reported-image flag and a remembered image height, which internalAdsNews and updateAdsOpenNews
 * read and write after Glide loads. The carousel runs on a CountDownTimer kept in the timer list;
 * bind starts it and onViewAttachedToWindow restarts it. Taps open ArticleNewActivity with a
 * database row, or hand a link to an external viewer.
 */
package com.ralsadex.ubox.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralsadex.ubox.ArticleNewActivity;
import com.ralsadex.ubox.NewsNewActivity;
import com.ralsadex.ubox.R;
import com.ralsadex.ubox.db.DatabaseHandler;
import com.ralsadex.ubox.lib.LibCore;
import com.ralsadex.ubox.model.NewsModel;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.HttpHelper;
import com.ralsadex.ubox.utils.TelephonyInfo;
import com.ralsadex.ubox.utils.mUtils;
import com.ralsadex.ubox.view.RainbowProgressBar;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

import net.glib.view.GTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the caller's list by reference, not a copy, so updateData and clearData act on that same
 * list object; positions in it line up with the loadedAdsNews and height lists.
 */
public class RecycleNewsAdapter extends RecyclerView.Adapter<RecycleNewsAdapter.MyViewHolder> {

    private static final String TAG = "RecycleNewsAdapter";

    /**
     * Used for Glide loads, intents, dialogs, the database and resource strings.
     */
    private Context mContext;
    private List<NewsModel> mItemsNews;
    /**
     * Only handed on to the carousel's MainNewsAdapter.
     */
    private Activity act;

    /**
     * Page index the carousel shows, shared by the bind code and the timer's onFinish; with 4
     * pages it steps 0, 1, 2, 3 and then wraps back to 0. Any carousel rows in the list share this
     * one field.
     */
    private int GlobalPosViewPager;
    /**
     * Queried on tap with an item's idx and category2 to fetch the full NewsModel passed to
     * ArticleNewActivity.
     */
    private DatabaseHandler db;
    /**
     * Screen width read once at construction and passed to internalAdsNews.
     */
    private int screenW = 0;

    /**
     * Per-position flag, true once updateAdsOpenNews got an "ok" reply for that row's image; grown
     * with false entries in onBindViewHolder so any bound position can be indexed, and set back to
     * false when an image load or report fails.
     */
    private List<Boolean> loadedAdsNews;

    /**
     * Seconds each carousel page stays up; times 1000 it is both the CountDownTimer length and the
     * progress bar maximum, so 10 gives 10000 ms.
     */
    private long totalSeconds = 10;

    /**
     * Per-position image height in pixels, 0 meaning not measured yet; the first successful load
     * records the ImageView's height and later loads for that position pin the ImageView to it, so
     * the row keeps one size across rebinds.
     */
    private List<Integer> height;

    /**
     * Passed unscaled (times 1) as the CountDownTimer tick interval, which the timer reads in
     * milliseconds, so the progress bar is asked to update every millisecond.
     */
    private long intervalSeconds = 1;

    /**
     * Holds the carousel timers; the bind code cancels and clears it before adding a new one, so
     * after a bind it has one entry, and onViewAttachedToWindow restarts whatever it holds.
     */
    private List<CountDownTimer> timer;

    /**
     * Pages of the carousel, rebuilt from JSON on every main-news bind and read by the timer to
     * find the last page index.
     */
    private List<NewsModel> mItemsMainNew; //ini untuk main news

    /**
     * One holder class for every row type: the constructor fills only the fields its type's layout
     * provides and leaves the rest null, so bind code must touch only the fields set for that
     * type.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        //main news
        public LinearLayout frameLayout;
        public ViewPager mainNewsViewPager2;
        public RainbowProgressBar progressMainNews2;

        //ads webview
        public WebView mAdWebView;

        //ads banner
        public AdView mAdView;

        //ads native
        public TemplateView mAdNative;

        //basic
        public GTextView textSource, textTitle, textTimestamps;
        public LinearLayout textBanner, linlike;
        public ImageView imgItem;
        public GTextView ttlLike, ttlChats;
        public ImageView imgLike, imgChats;

        public MyViewHolder(View view, int type) {
            super(view);

            // Type numbers match getItemViewType and onCreateViewHolder; a type outside 0 to 9
            // sets no fields at all.
            if (type == 0) { //mainnews

                frameLayout     = (LinearLayout) view.findViewById(R.id.frameLayout);
                mainNewsViewPager2   = (ViewPager) view.findViewById(R.id.mainNewsViewPager);
                progressMainNews2 = (RainbowProgressBar)view.findViewById(R.id.progressMainNews);

            } else if (type == 1) { //webview

                mAdWebView       = (WebView) view.findViewById(R.id.adsWebView);

            } else if (type == 2) { //admob banner

                frameLayout     = (LinearLayout) view.findViewById(R.id.frameLayout);
                mAdView         = (AdView) view.findViewById(R.id.adView);

            } else if (type == 3 || type == 4) { //article

                frameLayout      = (LinearLayout) view.findViewById(R.id.frameLayout);
                textSource      = (GTextView) view.findViewById(R.id.textSource);
                textTitle       = (GTextView) view.findViewById(R.id.textTitle);
                imgItem         = (ImageView) view.findViewById(R.id.imgItem);
                textTimestamps   = (GTextView) view.findViewById(R.id.textTimestamps);
                textBanner      = (LinearLayout) view.findViewById(R.id.textBanner);

            } else if (type == 5 || type == 6 || type == 7) { //basic

                frameLayout      = (LinearLayout) view.findViewById(R.id.frameLayout);
                textSource      = (GTextView) view.findViewById(R.id.textSource);
                textTitle       = (GTextView) view.findViewById(R.id.textTitle);
                imgItem         = (ImageView) view.findViewById(R.id.imgItem);
                linlike         = (LinearLayout) view.findViewById(R.id.linlike);
                textTimestamps   = (GTextView) view.findViewById(R.id.textTimestamps);

                ttlLike         = (GTextView) view.findViewById(R.id.ttlLike);
                ttlChats        = (GTextView) view.findViewById(R.id.ttlChats);
                imgLike         = (ImageView) view.findViewById(R.id.imgLike);
                imgChats        = (ImageView) view.findViewById(R.id.imgChats);
                textBanner      = (LinearLayout) view.findViewById(R.id.textBanner);

            } else if (type == 8 || type == 9) { //admob native

                mAdNative        = (TemplateView) view.findViewById(R.id.admobnative);
            }

        }
    }

    /**
     * Chooses the row type from the model's ads-kind string, ignoring case; any string not listed
     * falls through to a basic news row. Size "Big" picks the large variant, for example an
     * article with size "big" gets 3 and one with "Small" gets 4.
     */
    @Override
    public int getItemViewType(int position) {
        final NewsModel newsModel = mItemsNews.get(position);

        if (newsModel.getJenisAds().equalsIgnoreCase("mainnews") == true) {
            return 0;
        } else if (newsModel.getJenisAds().equalsIgnoreCase("webview") == true) {
            return 1;
        } else if (newsModel.getJenisAds().equalsIgnoreCase("admobbanner") == true) {
            return 2;
        }
        else if (newsModel.getJenisAds().equalsIgnoreCase("admobnativesmall") == true) {
            return 8;
        }
        else if (newsModel.getJenisAds().equalsIgnoreCase("admobnativemedium") == true) {
            return 9;
        }
        else if (newsModel.getJenisAds().equalsIgnoreCase("article") == true) {
            if (newsModel.getSize().equalsIgnoreCase("Big")) {
                return 3;
            } else {
                return 4;
            }
        } else {
            // A basic row at position 0 gets type 5 whatever its size, so the first news item
            // always uses the full-width layout.
            if (position == 0)
                return 5;
            if (newsModel.getSize().equalsIgnoreCase("Big")) {
                return 6;
            } else {
                return 7;
            }
        }
    }

    /**
     * Stores the given list itself and starts the per-position lists and the timer list empty;
     * they fill as rows bind.
     */
    public RecycleNewsAdapter(Context context, Activity activity, List<NewsModel> moviesList, String uphrase) {
        this.mItemsNews = moviesList;
        this.act = activity;
        this.mContext = context;

        screenW = mUtils.getScreenWidth(mContext);

        db = new DatabaseHandler(mContext);

        loadedAdsNews = new ArrayList<>();
        height = new ArrayList<>();

        timer = new ArrayList<>();

        mItemsMainNew = new ArrayList<>();
    }

    /**
     * Inflates by the type number from getItemViewType without attaching to the parent, since the
     * RecyclerView attaches rows itself; the holder then picks out views by the same number.
     */
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = null;

        if (viewType == 0) { //mainnews
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_viewpager_main_news, parent, false);
        } else if (viewType == 1) { //webview
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_ads_webview, parent, false);
        } else if (viewType == 2) { //admob banner
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_ads_mob_thumb_banner, parent, false);
        } else if (viewType == 3) { //big article
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_news_full_article, parent, false);
        } else if (viewType == 4) { //small article
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_news_thumb_article, parent, false);
        } else if (viewType == 5) { //basic

            // Types 5 and 6 inflate the same full-size layout and differ only as type numbers.
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_news_full, parent, false);
        }
        else if (viewType == 6) { //basic

            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_news_full, parent, false);
        }
        else if (viewType == 7) { //basic

            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_news_thumb, parent, false);
        }
        else if (viewType == 8) { //admob native

            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_ads_mob_thumb_native_small, parent, false);
        }
        else if (viewType == 9) { //admob native

            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_ads_mob_thumb_native_medium, parent, false);
        }

        return new MyViewHolder(itemView, viewType);
    }

    /**
     * Branches on the same ads-kind strings as getItemViewType, so the holder fields used in each
     * branch are the ones the constructor set for that type. Click listeners are set again on
     * every bind, replacing any left by an earlier item in a recycled holder.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // one entry per position, so a position bound out of order or again still has its own
        while (loadedAdsNews.size() <= position) {
            // For example, a first bind at position 5 adds six entries, indexes 0 to 5, each false
            // and 0.
            loadedAdsNews.add(false);
            height.add(0);
        }

        final NewsModel newsModel = mItemsNews.get(position);
        if (newsModel.getJenisAds().equalsIgnoreCase("mainnews") == true) {

            // The main-news text is a JSON array of objects keyed by the setter names, such as
            // setId and setTitle; every value is read as a string, and numbers and booleans are
            // parsed from it.
            String upLoadTitle = newsModel.getMainNews();

            // A fresh list on each bind, so the adapter below never sees pages from an earlier
            // bind.
            mItemsMainNew = new ArrayList<NewsModel>();
            try {
                JSONArray array = new JSONArray(upLoadTitle);
                for (int i =0; i< array.length();i++) {

                    NewsModel newsMaster = new NewsModel();
                    JSONObject menuObject = array.getJSONObject(i);
                    // getString throws JSONException for a missing key, which ends the loop in the
                    // catch below; pages added before that stay in the list.
                    newsMaster.setId(Integer.parseInt(menuObject.getString("setId")));
                    newsMaster.setIdx(Integer.parseInt(menuObject.getString("setIdx")));
                    newsMaster.setTimestamps(menuObject.getString("setTimestamps"));
                    newsMaster.setCategory(menuObject.getString("setCategory"));
                    newsMaster.setCategory2(menuObject.getString("setCategory2"));
                    newsMaster.setTitle(menuObject.getString("setTitle"));
                    newsMaster.setSource(menuObject.getString("setSource"));
                    newsMaster.setThumb(menuObject.getString("setThumb"));
                    newsMaster.setImage(menuObject.getString("setImage"));
                    newsMaster.setImageDesc(menuObject.getString("setImageDesc"));
                    newsMaster.setArticle(menuObject.getString("setArticle"));
                    newsMaster.setLink(menuObject.getString("setLink"));
                    // Boolean.parseBoolean gives true only for "true" in any case, so "1" or "yes"
                    // reads as false.
                    newsMaster.setShowAds(Boolean.parseBoolean(menuObject.getString("setShowAds")));
                    newsMaster.setTtllike(menuObject.getString("setTtllike"));
                    newsMaster.setTtlchats(menuObject.getString("setTtlchats"));
                    newsMaster.setIslike(menuObject.getString("setIslike"));
                    newsMaster.setIschats(menuObject.getString("setIschats"));
                    newsMaster.setJenisAds(menuObject.getString("setJenisAds"));
                    newsMaster.setSize(menuObject.getString("setSize"));
                    newsMaster.setShowAdsTop(Boolean.parseBoolean(menuObject.getString("setShowAdsTop")));
                    newsMaster.setShowAdsBottom(Boolean.parseBoolean(menuObject.getString("setShowAdsBottom")));
                    newsMaster.setAdsInternalTop(menuObject.getString("setAdsInternalTop"));
                    newsMaster.setAdsInternalBottom(menuObject.getString("setAdsInternalBottom"));
                    newsMaster.setLinkAdsInternalTop(menuObject.getString("setLinkAdsInternalTop"));
                    newsMaster.setLinkAdsInternalBottom(menuObject.getString("setLinkAdsInternalBottom"));
                    newsMaster.setNativeWebAdsInternalTop(menuObject.getString("setNativeWebAdsInternalTop"));
                    newsMaster.setNativeWebAdsInternalBottom(menuObject.getString("setNativeWebAdsInternalBottom"));
                    newsMaster.setAdsAlwaysReload(menuObject.getString("setAdsAlwaysReload"));
                    // Pages get an empty main-news string rather than the array they came from.
                    newsMaster.setMainNews("");
                    mItemsMainNew.add(newsMaster);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Debug.e(TAG, "error >>>>" + e.toString());
            }

            // The ViewPager gets a new adapter on every bind, built from this bind's pages.
            MainNewsAdapter adapterMainNews = new MainNewsAdapter(mContext, mItemsMainNew, act);

            holder.mainNewsViewPager2.setAdapter(adapterMainNews);
            // Keeps every page alive so timer paging does not rebuild pages; with 5 pages the
            // limit is 5.
            holder.mainNewsViewPager2.setOffscreenPageLimit(mItemsMainNew.size());

            // 10 s times 1000 gives 10000, the same scale as the elapsed milliseconds written by
            // onTick.
            holder.progressMainNews2.setMax((int)totalSeconds*1000);

            if(mItemsMainNew != null) { // apabila data tidak null/kosongan maka layout main news akan tampil

                if(mItemsMainNew.size() > 0) { // apabila jumlah data lebih dari 0 maka layout main news akan tampil

                    // Cancelling and dropping earlier timers first keeps a rebind from leaving a
                    // second timer running against an old holder.
                    for (CountDownTimer t : timer) t.cancel();
                    timer.clear();
                    // Runs for 10000 ms; each tick writes elapsed time to the bar, and each finish
                    // moves to the next page and starts the countdown again.
                    timer.add( new CountDownTimer((totalSeconds*1000), (intervalSeconds*1)) {

                        public void onTick(long millisUntilFinished) {
                            try {
                                // Elapsed milliseconds: with 7500 ms left, progress is 10000 −
                                // 7500 = 2500, a quarter of the bar.
                                long millis = (totalSeconds*1000) - millisUntilFinished;
                                holder.progressMainNews2.setProgress((int)millis);
                            } catch (Exception e) {
                                Debug.e(TAG, "CountDownTimer onTick! error" + e.toString());
                            }
                        }

                        public void onFinish() {
                            try {
                                // Wraps after the last page: with 4 pages, index 3 goes back to 0
                                // and any lower index steps up by one.
                                if (GlobalPosViewPager == (mItemsMainNew.size()-1)) {
                                    GlobalPosViewPager = 0;
                                    holder.mainNewsViewPager2.setCurrentItem(GlobalPosViewPager);
                                } else {
                                    GlobalPosViewPager++;
                                    holder.mainNewsViewPager2.setCurrentItem(GlobalPosViewPager);
                                }
                                // Restarting only while attached stops the loop once the row
                                // scrolls off; onViewAttachedToWindow starts it again on return.
                                if (holder.itemView.isAttachedToWindow()) start();
                                holder.progressMainNews2.setProgress(0);
                            } catch (Exception e) {
                                Debug.e(TAG, "CountDownTimer onFinish! error" + e.toString());
                            }
                        }
                    });

                    // Starts the timer just added, the only one in the list after the clear above.
                    timer.get(timer.size() - 1).start();
                    holder.progressMainNews2.setProgress(0);

                    holder.progressMainNews2.setVisibility(View.VISIBLE);
                    // Each bind shows the first page, matching the progress bar reset to 0.
                    GlobalPosViewPager = 0;
                    holder.mainNewsViewPager2.setCurrentItem(GlobalPosViewPager);
                    holder.progressMainNews2.setVisibility(View.VISIBLE);

                } else {

                    holder.progressMainNews2.setVisibility(View.GONE);
                }

            } else {
                holder.progressMainNews2.setVisibility(View.GONE);
            }

            // Wrap-content params replace any size a recycled row was given before.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.frameLayout.setLayoutParams(params);
        } else if (newsModel.getJenisAds().equalsIgnoreCase("webview") == true) {

            // Text autosizing is only applied where the mUtils KitKat check returns true.
            if (mUtils.hasKitKat()) {
                holder.mAdWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            }
            // JavaScript must be on for the page to reach the MyAndroid object registered below or
            // to raise the confirm dialogs MyWebChromeClient handles.
            holder.mAdWebView.getSettings().setJavaScriptEnabled(true);
            holder.mAdWebView.getSettings().setUseWideViewPort(true);
            holder.mAdWebView.getSettings().setLoadWithOverviewMode(true);
            // LOAD_NO_CACHE makes each bind fetch the ad page from the network rather than from
            // cache.
            holder.mAdWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            // Exposes a JavaScriptInterface to the page as window.MyAndroid; only its
            // @JavascriptInterface methods are callable from script.
            holder.mAdWebView.addJavascriptInterface(new JavaScriptInterface(mContext), "MyAndroid");

            holder.mAdWebView.getSettings().setSupportZoom(false);
            holder.mAdWebView.getSettings().setBuiltInZoomControls(false);
            holder.mAdWebView.getSettings().setDisplayZoomControls(false);

            // A transparent background lets the row background show through around the page
            // content.
            holder.mAdWebView.setBackgroundColor(Color.TRANSPARENT);

            holder.mAdWebView.setWebViewClient(new WebViewClient() {

                // Every link the page follows is handed to an external viewer and true is
                // returned, so the WebView stays on the posted ad page. This overload serves older
                // platforms; the one below serves API 24 and later.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.addCategory(Intent.CATEGORY_BROWSABLE);
                    i.setData(Uri.parse(url));
                    mContext.startActivity(i);
                    return true;
                }

                // Same handling for the request-based callback used from API 24 on.
                @SuppressLint("NewApi")
                @TargetApi(Build.VERSION_CODES.N)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                    String url = request.getUrl().toString();

                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.addCategory(Intent.CATEGORY_BROWSABLE);
                    i.setData(Uri.parse(url));
                    mContext.startActivity(i);

                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {

                    super.onPageStarted(view, url, favicon);
                }

                // Hides the row when the page title looks like an HTTP error or the not-available
                // page. Only the first three characters are compared, so "404 Not Found" matches;
                // any exception, such as a title under three characters or a null title, is
                // swallowed and visibility is left as it was.
                @Override
                public void onPageFinished(WebView view, String url) {

                    super.onPageFinished(view, url);

                    try {
                        String webTitle = view.getTitle();

                        if (webTitle.substring(0, 3).equals("404") ||
                                webTitle.substring(0, 3).equals("400") ||
                                webTitle.substring(0, 3).equals("403") ||
                                webTitle.substring(0, 3).equals("401") ||
                                webTitle.substring(0, 3).equals("500") ||
                                webTitle.substring(0, 3).equals("501") ||
                                webTitle.substring(0, 3).equals("502") ||
                                webTitle.substring(0, 3).equals("503") ||
                                webTitle.substring(0, 3).equals("504") ||
                                webTitle.substring(0, 3).equals("505") ||
                                webTitle.equalsIgnoreCase("webpage not available")) {

                            // Zero height collapses the row instead of leaving a blank gap.
                            holder.mAdWebView.setVisibility(View.GONE);

                            ViewGroup.LayoutParams layoutParams = holder.mAdWebView.getLayoutParams();
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            layoutParams.height = 0;
                            holder.frameLayout.setLayoutParams(layoutParams);

                        } else {

                            // A page with any other title is shown at full width and content
                            // height.
                            holder.mAdWebView.setVisibility(View.VISIBLE);

                            ViewGroup.LayoutParams layoutParams = holder.mAdWebView.getLayoutParams();
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            holder.frameLayout.setLayoutParams(layoutParams);
                        }
                    } catch (Exception e) { }
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                }
            });

            // Routes JavaScript confirm() calls to a native dialog.
            holder.mAdWebView.setWebChromeClient(new MyWebChromeClient());

            String url = newsModel.getLink();
            // The ad URL is loaded by an HTTP POST whose form body is the json= string from
            // postString.
            String postData = postString();
            // getBytes() encodes with the platform default charset.
            holder.mAdWebView.postUrl(url, postData.getBytes());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.mAdWebView.setLayoutParams(params);
        } else if (newsModel.getJenisAds().equalsIgnoreCase("admobbanner") == true) {

            // One fresh request per bind, so a recycled banner row loads a new ad each time it is
            // bound.
            AdRequest adRequest = new AdRequest.Builder().build();

            holder.mAdView.loadAd(adRequest);
            // Only failures are acted on, by logging the error code and response info; the other
            // callbacks are empty.
            holder.mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {}

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Debug.e(TAG, "Recycle News Admob Banner Error Code >> " + String.valueOf(loadAdError.getCode()) + " | " + loadAdError.getResponseInfo());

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

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.frameLayout.setLayoutParams(params);
        } else if (newsModel.getJenisAds().equalsIgnoreCase("admobnativesmall") == true) {

            // Native video ads start muted.
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();

            // The ad unit id comes from a string resource; the medium native branch uses the same
            // id.
            AdLoader adLoader = new AdLoader.Builder(mContext, mContext.getResources().getString(R.string.Admob_native_news_recycle))
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        // On load the template shows the ad at full width and content height,
                        // undoing a collapse left by an earlier failure on this recycled holder.
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            holder.mAdNative.setNativeAd(nativeAd);

                            holder.mAdNative.setVisibility(View.VISIBLE);

                            ViewGroup.LayoutParams layoutParams = holder.mAdNative.getLayoutParams();
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            holder.mAdNative.setLayoutParams(layoutParams);
                        }
                    })
                    .withAdListener(new AdListener() {
                        // On failure the view is hidden and given zero height so the row takes no
                        // space.
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            holder.mAdNative.setVisibility(View.GONE);
                            ViewGroup.LayoutParams layoutParams = holder.mAdNative.getLayoutParams();
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            layoutParams.height = 0;
                            holder.mAdNative.setLayoutParams(layoutParams);
                            Debug.e(TAG, "Recycle News Admob Small Native Error Code >> " + String.valueOf(loadAdError.getCode()) + " | " + String.valueOf(loadAdError.getResponseInfo()));
                        }
                    })
                    .withNativeAdOptions(adOptions)
                    .build();

            // Each bind starts a new load; its callbacks write into the holder this bind had.
            adLoader.loadAd(new AdRequest.Builder().build());

        } else if (newsModel.getJenisAds().equalsIgnoreCase("admobnativemedium") == true) {

            // Same steps as the small native branch; only the inflated layout and the log text
            // differ.
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();

            AdLoader adLoader = new AdLoader.Builder(mContext, mContext.getResources().getString(R.string.Admob_native_news_recycle))
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            holder.mAdNative.setNativeAd(nativeAd);

                            holder.mAdNative.setVisibility(View.VISIBLE);

                            ViewGroup.LayoutParams layoutParams = holder.mAdNative.getLayoutParams();
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            holder.mAdNative.setLayoutParams(layoutParams);
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            holder.mAdNative.setVisibility(View.GONE);
                            ViewGroup.LayoutParams layoutParams = holder.mAdNative.getLayoutParams();
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            layoutParams.height = 0;
                            holder.mAdNative.setLayoutParams(layoutParams);
                            Debug.e(TAG, "Recycle News Admob Medium Native Error Code >> " + String.valueOf(loadAdError.getCode()) + " | " + String.valueOf(loadAdError.getResponseInfo()));
                        }
                    })
                    .withNativeAdOptions(adOptions)
                    .build();

            adLoader.loadAd(new AdRequest.Builder().build());

        } else if (newsModel.getJenisAds().equalsIgnoreCase("article") == true) {

            // Article rows never show the timestamp, and the texts are cleared first so a recycled
            // holder shows nothing stale when the title is empty.
            holder.textTimestamps.setVisibility(View.GONE);

            holder.textSource.setText("");
            holder.textTitle.setText("");


            // An empty title on a big article hides all text so only the image shows; on a small
            // article the empty title and source views stay visible.
            if (newsModel.getTitle().equalsIgnoreCase("")) {
                if (newsModel.getSize().equalsIgnoreCase("Big")) {
                    holder.textTitle.setVisibility(View.GONE);
                    holder.textSource.setVisibility(View.GONE);
                    holder.textTimestamps.setVisibility(View.GONE);
                    holder.textBanner.setVisibility(View.GONE);
                } else {
                    holder.textTitle.setVisibility(View.VISIBLE);
                    holder.textSource.setVisibility(View.VISIBLE);
                    holder.textTimestamps.setVisibility(View.GONE);
                    holder.textBanner.setVisibility(View.GONE);
                }

            } else {
                // A title of the form "News title|Source name" is split across the two views:
                // "News title" becomes the title and "Source name" the source.
                if (newsModel.getTitle().indexOf("|") != -1) {
                    String[] subStr;

                    String delimeter = "\\|"; // this is regex presentation of |
                    // The limit −1 keeps trailing empty parts, so "Headline|" still yields two
                    // parts and subStr[1] is "" rather than out of range.
                    subStr = newsModel.getTitle().split(delimeter, -1);

                    holder.textSource.setText(subStr[1]);
                    holder.textTitle.setText(subStr[0]);
                } else {
                    holder.textSource.setText("");
                    holder.textTitle.setText(newsModel.getTitle());
                }
            }


            // Small articles use the thumbnail and big ones the full image; errorLoad is picked
            // alongside and handed to internalAdsNews.
            String imgPath = newsModel.getThumb();

            int errorLoad = R.drawable.loading_port;
            if (newsModel.getSize().equalsIgnoreCase("Big")) {
                imgPath = newsModel.getImage();
                errorLoad = R.drawable.load_image_land;
            }
            // Position 0 gets the landscape loading drawable whatever its size.
            if (position == 0) {
                errorLoad = R.drawable.load_image_land;
            }
            // No load starts for a null or empty path, so the ImageView keeps whatever it held.
            if(imgPath != null && !imgPath.isEmpty()) {
                if (newsModel.getSize().equalsIgnoreCase("Big")) {
                    internalAdsNews(mContext, imgPath, holder.imgItem, screenW,
                            errorLoad, newsModel.getSize(), position, holder.frameLayout);
                } else {
                    holder.imgItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    internalAdsNews(mContext, imgPath, holder.imgItem, screenW,
                            errorLoad, newsModel.getSize(), position, holder.frameLayout);
                }
            }

            // A tap opens the link externally when the article text is empty, or the stored
            // article when it is not; with both empty the tap does nothing.
            holder.frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (newsModel.getJenisAds().equalsIgnoreCase("") == false) {
                        if(newsModel.getJenisAds().equalsIgnoreCase("article") == true) {
                            if (newsModel.getArticle().equalsIgnoreCase("")) {
                                if(newsModel.getLink().equalsIgnoreCase("")) {
                                    return;
                                } else {
                                    String gotoLink = newsModel.getLink();

                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(gotoLink));
                                    mContext.startActivity(i);
                                }
                            } else {
                                // The database lookup by idx and category2 must return at least
                                // one row, since get(0) is read without a check.
                                List<NewsModel> newsData = db.getNewsUseIdCategory(String.valueOf(newsModel.getIdx()), newsModel.getCategory2());

                                // The static flag on NewsNewActivity is set before the launch for
                                // that activity to read.
                                NewsNewActivity.openArticle = true;
                                Intent k = new Intent(mContext, ArticleNewActivity.class);
                                // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an
                                // existing ArticleNewActivity in the task instead of stacking
                                // another copy.
                                k.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                k.putExtra("article.type", 1);
                                k.putExtra("article.content", newsData.get(0));
                                mContext.startActivity(k);
                            }
                        }
                    }
                }
            });

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.frameLayout.setLayoutParams(params);
        } else {

            // Basic news rows: counters, source, title and image, with the timestamp hidden.
            holder.linlike.setVisibility(View.VISIBLE);
            holder.textTimestamps.setVisibility(View.GONE);

            holder.ttlLike.setText(newsModel.getTtllike());
            holder.ttlChats.setText(newsModel.getTtlchats());

            // islike "0" or "1" picks the plain or highlighted icon; any other value hides the
            // whole counter strip.
            if(newsModel.getIslike().equalsIgnoreCase("0")) {
                holder.imgLike.setImageResource(R.drawable.likes);
                holder.linlike.setVisibility(View.VISIBLE);
            } else if(newsModel.getIslike().equalsIgnoreCase("1")) {
                holder.imgLike.setImageResource(R.drawable.likes_blue);
                holder.linlike.setVisibility(View.VISIBLE);
            } else {
                holder.linlike.setVisibility(View.GONE);
            }

            // This check runs last and so decides the strip's visibility: islike "1" with ischats
            // "2" ends hidden, and islike "x" with ischats "0" ends visible.
            if(newsModel.getIschats().equalsIgnoreCase("0")) {
                holder.imgChats.setImageResource(R.drawable.comment);
                holder.linlike.setVisibility(View.VISIBLE);
            } else if(newsModel.getIschats().equalsIgnoreCase("1")) {
                holder.imgChats.setImageResource(R.drawable.comment_blue);
                holder.linlike.setVisibility(View.VISIBLE);
            } else {
                holder.linlike.setVisibility(View.GONE);
            }

            // Source "Example" with category "Sports" gives "Example - Sports"; a null or empty
            // category leaves just the source.
            String textSource = newsModel.getSource() + (newsModel.getCategory() != null && !newsModel.getCategory().isEmpty() ? " - " + newsModel.getCategory(): "");
            holder.textSource.setText(textSource);

            // The flags overload of Html.fromHtml is used from API 24 on; below that only the
            // one-argument form exists.
            if ( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N ) {
                holder.textTitle.setText(Html.fromHtml(newsModel.getTitle(),63));
            } else {
                holder.textTitle.setText(Html.fromHtml(newsModel.getTitle()));
            }

            // The timestamp is set even though it is hidden above, and it must have at least 16
            // characters or substring throws.
            holder.textTimestamps.setText(newsModel.getTimestamps().substring(0, 16));

            String imgPath = newsModel.getThumb();

            if (newsModel.getSize().equalsIgnoreCase("Big")) {
                imgPath = newsModel.getImage();
            }
            // Glide loads directly here, without the reporting listener article rows use; a failed
            // load shows the landscape or portrait not-available drawable by size.
            if(imgPath != null && !imgPath.isEmpty()) {
                if (newsModel.getSize().equalsIgnoreCase("Big")) {
                    Glide.with(mContext)
                            .load(imgPath)
                            .fitCenter()
                            .error(ContextCompat.getDrawable(mContext, R.drawable.not_available_land))
                            .into(holder.imgItem);
                } else {
                    Glide.with(mContext)
                            .load(imgPath)
                            .error(ContextCompat.getDrawable(mContext, R.drawable.not_available))
                            .fitCenter()
                            .centerCrop()
                            .into(holder.imgItem);
                }
            }

            // Every basic row opens the stored article; there is no external-link path here, and
            // the lookup must again return at least one row.
            holder.frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    NewsNewActivity.openArticle = true;

                    List<NewsModel> newsData = db.getNewsUseIdCategory(String.valueOf(newsModel.getIdx()), newsModel.getCategory2());

                    Intent k = new Intent(mContext, ArticleNewActivity.class);
                    k.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    k.putExtra("article.type", 1);
                    k.putExtra("article.content", newsData.get(0));
                    mContext.startActivity(k);
                }
            });

            // Wrap-content params replace any size a recycled row was given before.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.frameLayout.setLayoutParams(params);
        }

    }

    /**
     * Swaps in the new list but refreshes only its last position, 19 for a list of 20 items; other
     * positions are not redrawn until something rebinds them.
     */
    public void updateDataRow(List<NewsModel> moviesList) {
        this.mItemsNews = moviesList;
        notifyItemChanged(moviesList.size()-1);
    }

    /**
     * Swaps in the list and redraws every row.
     */
    public void updateData(List<NewsModel> moviesList) {
        this.mItemsNews = moviesList;
        notifyDataSetChanged();
    }

    /**
     * Empties the list object the adapter holds, which is the caller's own list, since the
     * constructor and the update methods keep the reference.
     */
    public void clearData() {
        this.mItemsNews.clear();
        notifyDataSetChanged();
    }

    /**
     * A null list counts as empty.
     */
    @Override
    public int getItemCount() {
        return ( mItemsNews == null ) ? 0 : mItemsNews.size();
    }

    /** The main-news carousel stops while its row is off screen, and turns again once it is back. */
    @Override
    public void onViewAttachedToWindow(MyViewHolder holder) {
        // Only the carousel row restarts timers, and it restarts every timer in the list.
        if (holder.getItemViewType() == 0) {
            for (CountDownTimer t : timer) {
                // cancel() then start() runs the countdown again from the full 10000 ms, so the
                // progress bar starts over from 0 on return.
                t.cancel();
                t.start();
            }
        }
    }

    /**
     * Builds the POST body for the WebView ad: the text json= followed by one JSON object of
     * request time, app version code and name, device model and maker, the two values
     * TelephonyInfo gives for SIM 1 and SIM 2, the package name and a stored registration id.
     */
    private String postString() {

        String postData = "json=";
        JSONObject param = new JSONObject();
        try {
            // Any exception here skips the append below, and the body stays just json=.
            TelephonyInfo teleInfo = TelephonyInfo.getInstance(mContext);

            param.put("req_timestamps", System.currentTimeMillis());
            param.put("ver_code", String.valueOf(mUtils.getAppVersionCode(mContext)));
            param.put("ver_name", mUtils.getAppVersion(mContext));
            param.put("model", mUtils.getDeviceModel());
            param.put("imei1", teleInfo.getImeiSIM1());
            param.put("imei2", teleInfo.getImeiSIM2());
            param.put("manufacture", mUtils.getDeviceManufacture());
            param.put("packagename", mContext.getPackageName());
            // The regid stored in the firebase shared preferences, or an empty string when none is
            // stored.
            param.put("gcm", mContext.getSharedPreferences("firebase", Context.MODE_PRIVATE).getString("regid", ""));
            postData += param.toString();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return postData;
    }

    /**
     * Object the ad page sees as MyAndroid; receiveValueFromJs opens the given URL in an external
     * viewer, the same way link taps are handled.
     */
    public class JavaScriptInterface {
        Context mContext;

        /** Instantiate the interface and set the context */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        /** methods that I want to access from Javascript */

        @JavascriptInterface
        public void receiveValueFromJs(String path) {

            Intent i = new Intent(Intent.ACTION_VIEW);
            i.addCategory(Intent.CATEGORY_BROWSABLE);
            i.setData(Uri.parse(path));
            mContext.startActivity(i);
        }
    }

    /**
     * Shows JavaScript confirm() prompts as native dialogs.
     */
    class MyWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // OK confirms and Cancel cancels the pending JsResult, so the page's confirm() returns
            // true or false.
            new AlertDialog.Builder(mContext)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    result.confirm();
                                }
                            })
                    .setNegativeButton(android.R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    result.cancel();
                                }
                            }).create().show();
            // Returning true tells the WebView the prompt is handled here and its answer will come
            // through result.
            return true;
        }

    }

    /**
     * Loads an article image with Glide and, once it is ready, reports it to the server and fixes
     * the ImageView's height. Big and small sizes differ only in the error drawable. Both listener
     * callbacks return false, so Glide still sets the image or the error drawable itself.
     */
    private void internalAdsNews(final Context context, final String imgUrl,
                                 final ImageView imgItem, int screenW,
                                 int errorLoad, final String size, final int position, final LinearLayout frameLayout) {

        Debug.d(TAG, "Bitmap From URL Loaded");

        if (size.equalsIgnoreCase("Big")) {
            Glide.with(mContext)
                    .load(imgUrl)
                    .error(ContextCompat.getDrawable(mContext, R.drawable.not_available_land))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            // A failed load clears the reported flag, so the next successful load
                            // for this position reports again.
                            loadedAdsNews.set(position, false);

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                            // The 100 ms delay gives the ImageView a layout pass, so getHeight()
                            // reflects the new image before it is stored.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    // Reports only while the flag is false; after an "ok" reply,
                                    // later loads skip the call.
                                    if (loadedAdsNews.get(position) == false) {
                                        updateAdsOpenNews(context, imgUrl, position);
                                    }

                                    // The first load records the measured height and any later
                                    // load pins the ImageView to it; if the view measured 0, the
                                    // next load records again.
                                    if (height.get(position) == 0) {
                                        height.set(position, imgItem.getHeight());
                                    } else {
                                        // MATCH_PARENT width with the stored height, so a stored
                                        // 540 gives a full-width image 540 px tall.
                                        RelativeLayout.LayoutParams LP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        LP.height = height.get(position);
                                        imgItem.setLayoutParams(LP);
                                    }
                                }
                            }, 100);
                            return false;
                        }
                    })
                    .into(imgItem);
        } else {
            // Small-size path: the same steps, with the portrait not-available drawable on error.
            Glide.with(mContext)
                    .load(imgUrl)
                    .error(ContextCompat.getDrawable(mContext, R.drawable.not_available))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            loadedAdsNews.set(position, false);

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    if (loadedAdsNews.get(position) == false) {
                                        updateAdsOpenNews(context, imgUrl, position);
                                    }

                                    if (height.get(position) == 0) {
                                        height.set(position, imgItem.getHeight());
                                    } else {
                                        RelativeLayout.LayoutParams LP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        LP.height = height.get(position);
                                        imgItem.setLayoutParams(LP);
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
     * Tells the server an article image was shown: posts app_id (the package name) and the image
     * url as JSON, and marks the position reported when the reply is "ok".
     */
    private void updateAdsOpenNews(final Context context, String imgPath, final int position) {
        LibCore libcore = new LibCore(context);
        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("app_id", context.getPackageName());
            dataJson.put("url", imgPath);

            // Callbacks write back into loadedAdsNews at the captured position; a reply other than
            // "ok" in any case leaves the flag unchanged.
            HttpHelper httpHelper = new HttpHelper(context, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(String response) {
                    if (response.equalsIgnoreCase("ok")) {
                        loadedAdsNews.set(position, true);
                    }
                }

                @Override
                public void onFailed(String response) {
                    // A failed request resets the flag so a later image load tries again.
                    loadedAdsNews.set(position, false);
                }
            });
            httpHelper.setTimeout(10);
            // Sends dataJson to the URL LibCore builds for this call.
            httpHelper.run(libcore.getApiUrl(155), 1, dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts dp to pixels with the activity's display density and truncates: 16 dp at density
     * 2.0 gives 32 px, and 11 dp at 1.5 gives 16.5, cut to 16.
     */
    public int DpToPx(final Activity activity, final int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }
}
