/*
 * Feeds a RecyclerView list of AstrologyModel rows, picking a layout for each row from its type
 * string and size: a rotating main-news carousel, an HTML ad page in a WebView, AdMob banner and
 * native ads, article banners, and ordinary news cards. getItemViewType maps each row to a code
 * from 0 to 9, and onCreateViewHolder inflates the layout for that code. MyViewHolder then looks
 * up only the views that layout has, so onBindViewHolder must use only the holder fields of its
 * own branch. The carousel's single live CountDownTimer is kept in the timer list and restarted by
 * onViewAttachedToWindow. The per-position lists loadedAdsNews and height are grown in
 * onBindViewHolder before internalAdsNews and updateAdsOpenNews index them.
 */
package com.ralsadex.ubox.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.ralsadex.ubox.ArticleAstrologyActivity;
import com.ralsadex.ubox.NewsNewActivity;
import com.ralsadex.ubox.R;
import com.ralsadex.ubox.db.DatabaseHandler;
import com.ralsadex.ubox.lib.LibCore;
import com.ralsadex.ubox.model.AstrologyModel;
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
 * Holds one Activity and one Context for its whole life, and every Glide load, intent, dialog and
 * database call here goes through mContext.
 */
public class RecycleAstrologyAdapter extends RecyclerView.Adapter<RecycleAstrologyAdapter.MyViewHolder> {

    /**
     * Log tag passed to every Debug call, set to the class's simple name.
     */
    private static final String TAG = RecycleAstrologyAdapter.class.getSimpleName();

    /**
     * The rows being shown. updateData and updateDataRow replace this reference, while clearData
     * empties it in place, which also empties the caller's list.
     */
    private List<AstrologyModel> mItemsNews;
    private Activity act;
    private Context mContext;
    /**
     * Screen width, read once in the constructor through mUtils and passed on to internalAdsNews.
     */
    private int screenW = 0;
    /**
     * Used when a card is tapped, to fetch the full article by idx and category2.
     */
    private DatabaseHandler db;
    /**
     * Carousel items parsed from the main-news JSON. The list is rebuilt on each bind of a
     * main-news row, and the timer's onFinish reads its size to find the last page.
     */
    private List<AstrologyModel> mItemsMainNew;
    /**
     * First measured image height for each position, where 0 means not measured yet. It is grown
     * in step with loadedAdsNews in onBindViewHolder.
     */
    private List<Integer> height;
    /**
     * Holds the carousel timer. Each bind cancels and clears the old entries before adding one, so
     * after a bind it holds at most one timer.
     */
    private List<CountDownTimer> timer;
    /**
     * For each position, whether updateAdsOpenNews got an "ok" reply for that row's image. It
     * starts false and is set back to false when the image or the request fails.
     */
    private List<Boolean> loadedAdsNews;
    /**
     * Carousel page index, shared by every main-news row. The timer advances it and each bind
     * resets it to 0.
     */
    private int GlobalPosViewPager;
    /**
     * Seconds per carousel page. The timer length and the progress bar's max are both totalSeconds
     * * 1000, here 10000 ms.
     */
    private long totalSeconds = 10;
    /**
     * Passed as the CountDownTimer tick interval, which that class reads in milliseconds, so ticks
     * are requested every 1 ms.
     */
    private long intervalSeconds = 1;

    /**
     * Keeps the given list by reference, not a copy, so the caller's later changes show up after a
     * notify call. The per-position lists start empty and grow on bind.
     */
    public RecycleAstrologyAdapter(Context context, Activity a, List<AstrologyModel> it, String catKategory) {
        mItemsNews = it;
        act = a;
        mContext = context;
        screenW = mUtils.getScreenWidth(mContext);
        db = new DatabaseHandler(mContext);

        loadedAdsNews = new ArrayList<>();
        height = new ArrayList<>();
        timer = new ArrayList<>();
        mItemsMainNew = new ArrayList<>();
    }

    /**
     * Maps a row to a layout code from getJenisAds, ignoring case: mainnews 0, webview 1,
     * admobbanner 2, admobnativesmall 8, admobnativemedium 9, and article 3 if its size is Big,
     * else 4. Any other type is a news card: 5 at position 0, otherwise 6 for Big and 7 for the
     * rest. For example, a "News" row at position 3 with size "big" gives 6.
     */
    @Override
    public int getItemViewType(int position) {
        AstrologyModel model = mItemsNews.get(position);

        if(model.getJenisAds().equalsIgnoreCase("mainnews")) {
            return 0;
        } else if(model.getJenisAds().equalsIgnoreCase("webview")) {
            return 1;
        } else if(model.getJenisAds().equalsIgnoreCase("admobbanner")) {
            return 2;
        } else if(model.getJenisAds().equalsIgnoreCase("admobnativesmall")) {
            return 8;
        } else if(model.getJenisAds().equalsIgnoreCase("admobnativemedium")) {
            return 9;
        } else if(model.getJenisAds().equalsIgnoreCase("article")) {

            if(model.getSize().equalsIgnoreCase("Big")) {
                return 3;
            } else {
                return 4;
            }
        } else {

            // Position 0 always gets the full-width card, whatever its size.
            if (position == 0) {
                return 5;
            } else if(model.getSize().equalsIgnoreCase("Big")) {
                return 6;
            } else {
                return 7;
            }
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(final @NonNull ViewGroup viewGroup, int viewType) {
        View view = null;
        if(viewType == 0) {

            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_viewpager_main_news, viewGroup, false);
        } else if(viewType == 1) {

            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_ads_webview, viewGroup, false);
        } else if(viewType == 2) {

            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_ads_mob_thumb_banner, viewGroup, false);
        } else if(viewType == 3) {

            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_news_full_article, viewGroup, false);
        } else if(viewType == 4) {

            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_news_thumb_article, viewGroup, false);
        } else if(viewType == 5) {

            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_news_full, viewGroup, false);
        } else if(viewType == 6) {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_news_full, viewGroup, false);
        } else if(viewType == 7) {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_news_thumb, viewGroup, false);
        } else if(viewType == 8) {

            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_ads_mob_thumb_native_small, viewGroup, false);
        } else if(viewType == 9) {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_ads_mob_thumb_native_medium, viewGroup, false);
        }


        // The view type goes to the holder so it looks up only the ids that this layout contains.
        return new MyViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final @NonNull MyViewHolder holder, final int position) {
        // one entry per position, so a position bound out of order or again still has its own
        while (loadedAdsNews.size() <= position) {
            loadedAdsNews.add(false);
            // height grows in step, so both lists always have the same size, which internalAdsNews
            // relies on when it indexes both by position. For example, a first bind at position 4
            // on empty lists adds five entries, indices 0 to 4.
            height.add(0);
        }

        final AstrologyModel model = mItemsNews.get(position);

        if(model.getJenisAds().equalsIgnoreCase("mainnews")) {

            // getMainNews holds a JSON array string, and every field of each object is read as a
            // string, including the numbers and booleans.
            String dataMainNews = model.getMainNews();

            // A fresh list on each bind, so binding again replaces the carousel items instead of
            // appending to them.
            mItemsMainNew = new ArrayList<>();

            try {
                // If the text is not a JSON array or a key is missing, the catch below ends the
                // loop and the items built so far are kept.
                JSONArray jsonarray = new JSONArray(dataMainNews);

                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);

                    AstrologyModel modelSub = new AstrologyModel();

                    modelSub.setId(Integer.parseInt(jsonobject.getString("setId")));
                    modelSub.setIdx(Integer.parseInt(jsonobject.getString("setIdx")));
                    modelSub.setTimestamps(jsonobject.getString("setTimestamps"));
                    modelSub.setCategory(jsonobject.getString("setCategory"));
                    modelSub.setCategory2(jsonobject.getString("setCategory2"));
                    modelSub.setTitle(jsonobject.getString("setTitle"));
                    modelSub.setSource(jsonobject.getString("setSource"));
                    modelSub.setThumb(jsonobject.getString("setThumb"));
                    modelSub.setImage(jsonobject.getString("setImage"));
                    modelSub.setImageDesc(jsonobject.getString("setImageDesc"));
                    modelSub.setArticle(jsonobject.getString("setArticle"));
                    modelSub.setLink(jsonobject.getString("setLink"));
                    // Boolean.parseBoolean returns true only for "true" in any letter case; any
                    // other text gives false.
                    modelSub.setShowAds(Boolean.parseBoolean(jsonobject.getString("setShowAds")));
                    modelSub.setTtllike(jsonobject.getString("setTtllike"));
                    modelSub.setTtlchats(jsonobject.getString("setTtlchats"));
                    modelSub.setIslike(jsonobject.getString("setIslike"));
                    modelSub.setIschats(jsonobject.getString("setIschats"));
                    modelSub.setJenisAds(jsonobject.getString("setJenisAds"));
                    modelSub.setSize(jsonobject.getString("setSize"));
                    modelSub.setShowAdsTop(Boolean.parseBoolean(jsonobject.getString("setShowAdsTop")));
                    modelSub.setShowAdsBottom(Boolean.parseBoolean(jsonobject.getString("setShowAdsBottom")));
                    modelSub.setAdsInternalTop(jsonobject.getString("setAdsInternalTop"));
                    modelSub.setAdsInternalBottom(jsonobject.getString("setAdsInternalBottom"));
                    modelSub.setLinkAdsInternalTop(jsonobject.getString("setLinkAdsInternalTop"));
                    modelSub.setLinkAdsInternalBottom(jsonobject.getString("setLinkAdsInternalBottom"));
                    modelSub.setNativeWebAdsInternalTop(jsonobject.getString("setNativeWebAdsInternalTop"));
                    modelSub.setNativeWebAdsInternalBottom(jsonobject.getString("setNativeWebAdsInternalBottom"));
                    modelSub.setAdsAlwaysReload(jsonobject.getString("setAdsAlwaysReload"));

                    // Sub-items carry no nested carousel data of their own.
                    modelSub.setMainNews("");

                    mItemsMainNew.add(modelSub);
                }

            } catch (JSONException e) {
                // A parse error is printed and logged, and the carousel is still built from
                // whatever items were read.
                e.printStackTrace();
                Debug.e(TAG, "error >>>>" + e.toString());
            }

            // Progress is counted in elapsed milliseconds, so the max is 10 * 1000 = 10000.
            holder.progressMainNews2.setMax((int)totalSeconds * 1000);

            // MainAstrologyAdapter pages through the parsed items, and setting the offscreen limit
            // to the item count keeps every page alive.
            MainAstrologyAdapter adapter = new MainAstrologyAdapter(mContext, mItemsMainNew, act);
            holder.mainNewsViewPager2.setAdapter(adapter);
            holder.mainNewsViewPager2.setOffscreenPageLimit(mItemsMainNew.size());

            holder.progressMainNews2.setMax((int)totalSeconds * 1000);

            if(mItemsMainNew != null) {

                if(mItemsMainNew.size() > 0) {

                    // Cancelling every old timer before adding a new one keeps a single carousel
                    // timer running, even when the row is bound again.
                    for (CountDownTimer t : timer) t.cancel();
                    timer.clear();
                    // Runs for totalSeconds * 1000 ms and fills the bar on each tick. When it
                    // ends, it turns the page and starts itself over.
                    timer.add(new CountDownTimer(totalSeconds * 1000, intervalSeconds) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            try {
                                // Elapsed ms is total minus remaining. For example, 10000 - 7500 =
                                // 2500, a quarter of the bar.
                                long finishedSeconds = (totalSeconds * 1000) - millisUntilFinished;

                                // Any exception in the tick is logged here instead of leaving the
                                // timer callback.
                                holder.progressMainNews2.setProgress((int) finishedSeconds);
                            } catch (Exception Ex) {
                                Debug.e(TAG, "CountDownTimer onTick! error" + Ex.toString());
                            }
                        }

                        @Override
                        public void onFinish() {

                            try {
                                // Wraps back to page 0 after the last item. With 3 items the pages
                                // go 0, 1, 2, 0.
                                if(GlobalPosViewPager == mItemsMainNew.size() - 1) {
                                    GlobalPosViewPager = 0;
                                    holder.mainNewsViewPager2.setCurrentItem(0);
                                } else {
                                    GlobalPosViewPager++;
                                    holder.mainNewsViewPager2.setCurrentItem(GlobalPosViewPager);
                                }

                                // Restarts only while the row is attached, so a scrolled-off
                                // carousel stops at its next finish and onViewAttachedToWindow
                                // starts it again.
                                if (holder.itemView.isAttachedToWindow()) start();
                                // The bar goes back to empty for the new page.
                                holder.progressMainNews2.setProgress(0);

                            } catch (Exception Ex) {
                                Debug.e(TAG, "CountDownTimer onFinish! error" + Ex.toString());
                            }
                        }
                    });

                    // Starts the timer just added, the only entry left after the clear.
                    timer.get(timer.size() - 1).start();
                    holder.progressMainNews2.setProgress(0);
                    holder.progressMainNews2.setVisibility(View.VISIBLE);

                    // Every bind sends the carousel back to the first page, in step with the
                    // timer's fresh start.
                    GlobalPosViewPager = 0;
                    holder.mainNewsViewPager2.setCurrentItem(GlobalPosViewPager);
                    holder.progressMainNews2.setVisibility(View.VISIBLE);
                } else {
                    // With no parsed items, no new timer is made and the bar is hidden.
                    holder.progressMainNews2.setVisibility(View.GONE);
                }
            } else {
                holder.progressMainNews2.setVisibility(View.GONE);
            }

            LinearLayout.LayoutParams txtLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            holder.frameLayout.setLayoutParams(txtLayoutParams);
        } else if(model.getJenisAds().equalsIgnoreCase("webview")) {

            // The TEXT_AUTOSIZING layout algorithm exists only from KitKat on, so it is set only
            // there.
            if (mUtils.hasKitKat()) {
                holder.mAdWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            }

            // JavaScript is enabled so the page can run script, including calls to the MyAndroid
            // bridge below.
            holder.mAdWebView.getSettings().setJavaScriptEnabled(true);
            holder.mAdWebView.getSettings().setUseWideViewPort(true);
            holder.mAdWebView.getSettings().setLoadWithOverviewMode(true);
            // LOAD_NO_CACHE fetches the ad page afresh on every load.
            holder.mAdWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            holder.mAdWebView.addJavascriptInterface(new JavaScriptInterface(this.mContext), "MyAndroid");

            holder.mAdWebView.getSettings().setSupportZoom(false);
            holder.mAdWebView.getSettings().setBuiltInZoomControls(false);
            holder.mAdWebView.getSettings().setDisplayZoomControls(false);

            // A transparent background, so the row shows through until the page paints.
            holder.mAdWebView.setBackgroundColor(0);

            // Every navigation the page starts is handed to an outside app with ACTION_VIEW, and
            // returning true keeps the WebView on its first page. The two overloads do the same
            // for older and newer API levels.
            holder.mAdWebView.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    i.addCategory(Intent.CATEGORY_BROWSABLE);
                    mContext.startActivity(i);
                    return true;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    String url = request.getUrl().toString();

                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    i.addCategory(Intent.CATEGORY_BROWSABLE);
                    mContext.startActivity(i);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                // When the page title starts with one of these HTTP status codes, or equals
                // "webpage not available", the ad is hidden with zero height. Otherwise it is
                // shown at wrap-content height. For example, a title "404 Not Found" gives "404",
                // so the ad is hidden.
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    try {
                        String title = view.getTitle();

                        String firstThreeChar = title.substring(0, 3);

                        if(firstThreeChar.equals("404") || firstThreeChar.equals("400") || firstThreeChar.equals("403") || firstThreeChar.equals("401") ||
                                firstThreeChar.equals("500") || firstThreeChar.equals("501") || firstThreeChar.equals("502") || firstThreeChar.equals("503") ||
                                firstThreeChar.equals("504") || firstThreeChar.equals("505") || title.equalsIgnoreCase("webpage not available")) {
                            // Error page: hide the ad

                            holder.mAdWebView.setVisibility(View.GONE);

                            ViewGroup.LayoutParams layoutParams = holder.mAdWebView.getLayoutParams();
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            layoutParams.height = 0;

                            holder.frameLayout.setLayoutParams(layoutParams);
                        } else {
                            holder.mAdWebView.setVisibility(View.VISIBLE);

                            ViewGroup.LayoutParams layoutParams = holder.mAdWebView.getLayoutParams();
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                            holder.frameLayout.setLayoutParams(layoutParams);
                        }

                    } catch(Exception e) {
                        // Missing or too short page title
                    }

                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                }
            });


            // The page's confirm() prompts are shown as native dialogs by MyWebChromeClient.
            holder.mAdWebView.setWebChromeClient(new MyWebChromeClient());

            // The ad page is requested by POST, with the form body built by postString.
            String Url = model.getLink();
            String postParam = postString();

            // getBytes uses the platform default charset, which is UTF-8 on Android.
            holder.mAdWebView.postUrl(Url, postParam.getBytes());

            LinearLayout.LayoutParams txtLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            holder.mAdWebView.setLayoutParams(txtLayoutParams);
        } else if(model.getJenisAds().equalsIgnoreCase("admobbanner")) {

            // A fresh banner is requested on every bind. The listener is attached after loadAd,
            // and only failures are logged.
            AdRequest adRequest = new AdRequest.Builder().build();
            holder.mAdView.loadAd(adRequest);
            holder.mAdView.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Debug.e(TAG, "Recycle News Admob Banner Error Code >> "
                            + String.valueOf(loadAdError.getCode()) + " | "
                            + String.valueOf(loadAdError.getResponseInfo()));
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

            LinearLayout.LayoutParams txtLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            holder.frameLayout.setLayoutParams(txtLayoutParams);
        } else if(model.getJenisAds().equalsIgnoreCase("admobnativesmall")) {

            // The small and medium native branches differ only in the inflated TemplateView layout
            // and the log text, and both use the ad unit from the Admob_native_news_recycle string
            // resource.
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();

            AdLoader adLoader = new AdLoader.Builder(mContext, mContext.getResources().getString(R.string.Admob_native_news_recycle))
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        // OnLoadedListener implementation.
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            // On success the template is filled and shown at full width with its
                            // own height.
                            holder.mAdNative.setNativeAd(nativeAd);
                            holder.mAdNative.setVisibility(View.VISIBLE);

                            ViewGroup.LayoutParams layoutParams = holder.mAdNative.getLayoutParams();
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                            holder.mAdNative.setLayoutParams(layoutParams);
                        }
                    }).withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError error) {
                            // On failure the template is hidden with height 0, so the row takes no
                            // space.
                            holder.mAdNative.setVisibility(View.GONE);

                            ViewGroup.LayoutParams layoutParams = holder.mAdNative.getLayoutParams();
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            layoutParams.height = 0;

                            holder.mAdNative.setLayoutParams(layoutParams);

                            Debug.e(TAG, "Recycle News Admob Small Native Error Code >> "
                                    + String.valueOf(error.getCode()) + " | "
                                    + String.valueOf(error.getResponseInfo()));
                        }
                    }).withNativeAdOptions(adOptions).build();

            // Every bind sends a new request, so scrolling back to a row loads another ad.
            adLoader.loadAd(new AdRequest.Builder().build());



        } else if(model.getJenisAds().equalsIgnoreCase("admobnativemedium")) {

            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();

            AdLoader adLoader = new AdLoader.Builder(mContext, mContext.getResources().getString(R.string.Admob_native_news_recycle))
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        // OnLoadedListener implementation.
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {

                            holder.mAdNative.setNativeAd(nativeAd);
                            holder.mAdNative.setVisibility(View.VISIBLE);

                            ViewGroup.LayoutParams layoutParams = holder.mAdNative.getLayoutParams();
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                            holder.mAdNative.setLayoutParams(layoutParams);
                        }
                    }).withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError error) {
                            holder.mAdNative.setVisibility(View.GONE);

                            ViewGroup.LayoutParams layoutParams = holder.mAdNative.getLayoutParams();
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            layoutParams.height = 0;

                            holder.mAdNative.setLayoutParams(layoutParams);

                            Debug.e(TAG, "Recycle News Admob Medium Native Error Code >> "
                                    + String.valueOf(error.getCode()) + " | "
                                    + String.valueOf(error.getResponseInfo()));
                        }
                    }).withNativeAdOptions(adOptions).build();


            adLoader.loadAd(new AdRequest.Builder().build());

        } else if(model.getJenisAds().equalsIgnoreCase("article")) {

            // Article banner: the timestamp is always hidden, and the title text may hold a title
            // and a source split by '|'.
            holder.textTimestamps.setVisibility(View.GONE);

            holder.textSource.setText("");
            holder.textTitle.setText("");

            // With an empty title, a Big banner hides all its text and shows only the image, while
            // a small one keeps its title and source views with empty text. textBanner is hidden
            // in both cases.
            if(model.getTitle().equalsIgnoreCase("")) {
                if(model.getSize().equalsIgnoreCase("Big")) {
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
                // For example, "Moon in Leo|Daily" gives the title "Moon in Leo" and the source
                // "Daily". The split limit of -1 keeps a trailing empty part, so "Title|" still
                // gives two parts, and with extra pipes only the first two parts are used.
                if(model.getTitle().indexOf("|") != -1) {

                    String str = model.getTitle();
                    String[] arrayStr = str.split("\\|", -1);

                    holder.textSource.setText(arrayStr[1]);
                    holder.textTitle.setText(arrayStr[0]);
                } else {
                    holder.textSource.setText("");
                    holder.textTitle.setText(model.getTitle());
                }
            }

            // Small rows use the thumb with loading_port, Big rows the full image with
            // load_image_land, and position 0 always gets load_image_land. The chosen drawable is
            // passed to internalAdsNews as defAds.
            String thumbData = model.getThumb();
            int imgDefault = R.drawable.loading_port;

            if(model.getSize().equalsIgnoreCase("Big")) {
                thumbData = model.getImage();
                imgDefault = R.drawable.load_image_land;
            }

            if(position == 0) {
                imgDefault = R.drawable.load_image_land;
            }

            // A null or empty URL skips the load, so the view keeps whatever image it showed
            // before being recycled.
            if (thumbData != null && !thumbData.isEmpty() ) {

                if(model.getSize().equalsIgnoreCase("Big")) {

                    internalAdsNews(mContext, thumbData, holder.imgItem, screenW, imgDefault, model.getSize(), position, holder.frameLayout);
                } else {
                    // Small thumbs are center-cropped to fill the view, while Big images keep the
                    // scale type set in the layout.
                    holder.imgItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    internalAdsNews(mContext, thumbData, holder.imgItem, screenW, imgDefault, model.getSize(), position, holder.frameLayout);
                }
            }

            // A tap opens the link in an outside app when the article text is empty. Otherwise it
            // opens the stored article in ArticleAstrologyActivity. An empty link with an empty
            // article does nothing.
            holder.frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!model.getJenisAds().equalsIgnoreCase("")) {

                        if(model.getJenisAds().equalsIgnoreCase("article")) {

                            if(model.getArticle().equalsIgnoreCase("")) {

                                if (!model.getLink().equalsIgnoreCase("")) {
                                    String Url = model.getLink();

                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(Url));
                                    mContext.startActivity(i);
                                }
                            } else {
                                // Looks up the full record by idx and category2.
                                // matchedModel.get(0) requires the database to hold at least one
                                // match.
                                List<AstrologyModel> matchedModel = db.getAstrologyUseIdCategory(String.valueOf(model.getIdx()), model.getCategory2());
                                // Sets the static flag NewsNewActivity.openArticle before the
                                // article screen starts.
                                NewsNewActivity.openArticle = true;

                                Intent intent = new Intent(mContext, ArticleAstrologyActivity.class);
                                // FLAG_ACTIVITY_CLEAR_TOP reuses an article screen already in the
                                // task and closes the activities above it.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // The article goes across as type 1 with the model as an extra,
                                // which putExtra accepts only because AstrologyModel is
                                // Serializable or Parcelable.
                                intent.putExtra("article.type", 1);
                                intent.putExtra("article.content", matchedModel.get(0));
                                mContext.startActivity(intent);
                            }
                        }
                    }
                }
            });

            LinearLayout.LayoutParams txtLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // Wrap-content params make the banner row size itself to its content.
            holder.frameLayout.setLayoutParams(txtLayoutParams);
        } else {
            // News card. linlike's visibility ends up set by the ischats check, since that check
            // runs last and sets it in every case. For example, islike "2" first hides it, then
            // ischats "1" shows it again.
            holder.linlike.setVisibility(View.VISIBLE);
            holder.textTimestamps.setVisibility(View.GONE);

            holder.ttlLike.setText(model.getTtllike());
            holder.ttlChats.setText(model.getTtlchats());

            if(model.getIslike().equalsIgnoreCase("0")) {
                holder.imgLike.setImageResource(R.drawable.likes);
                holder.linlike.setVisibility(View.VISIBLE);
            } else if(model.getIslike().equalsIgnoreCase("1")) {
                holder.imgLike.setImageResource(R.drawable.likes_blue);
                holder.linlike.setVisibility(View.VISIBLE);
            } else {
                holder.linlike.setVisibility(View.GONE);
            }

            if(model.getIschats().equalsIgnoreCase("0")) {
                holder.imgChats.setImageResource(R.drawable.comment);
                holder.linlike.setVisibility(View.VISIBLE);
            } else if(model.getIschats().equalsIgnoreCase("1")) {
                holder.imgChats.setImageResource(R.drawable.comment_blue);
                holder.linlike.setVisibility(View.VISIBLE);
            } else {
                holder.linlike.setVisibility(View.GONE);
            }

            // The source text gets " - category" appended when a category is present. For example,
            // "Daily" and "Leo" give "Daily - Leo".
            String TextSourceData = model.getSource() +
                    (model.getCategory() != null && !model.getCategory().isEmpty() ? " - " + model.getCategory() : "");
            holder.textSource.setText(TextSourceData);

            // Titles may contain HTML. Android N and later use the overload that takes a flag, and
            // older versions use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.textTitle.setText(Html.fromHtml(model.getTitle(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                holder.textTitle.setText(Html.fromHtml(model.getTitle()));
            }

            // Keeps the first 16 characters of the timestamp, so the timestamp must be at least 16
            // characters long.
            holder.textTimestamps.setText(model.getTimestamps().substring(0, 16));

            String thumbData = model.getThumb();
            if(model.getSize().equalsIgnoreCase("Big")) {
                thumbData = model.getImage();
            }

            if (thumbData != null && !thumbData.isEmpty() ) {

                // Big cards load the full image with the landscape error drawable, and the others
                // load the thumb with the square one.
                if(model.getSize().equalsIgnoreCase("Big")) {
                    Glide.with(mContext)
                            .load(thumbData)
                            .fitCenter()
                            .error(ContextCompat.getDrawable(mContext, R.drawable.not_available_land))
                            .into(holder.imgItem);

                } else {
                    Glide.with(mContext)
                            .load(thumbData)
                            .error(ContextCompat.getDrawable(mContext, R.drawable.not_available))
                            .fitCenter()
                            .centerCrop()
                            .into(holder.imgItem);
                }
            }

            // A tap on any news card opens its stored article, so the database must return at
            // least one match for idx and category2.
            holder.frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    NewsNewActivity.openArticle = true;

                    List<AstrologyModel> matchedModel = db.getAstrologyUseIdCategory(String.valueOf(model.getIdx()), model.getCategory2());

                    Intent intent = new Intent(mContext, ArticleAstrologyActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("article.type", 1);
                    intent.putExtra("article.content", matchedModel.get(0));
                    mContext.startActivity(intent);
                }
            });

            LinearLayout.LayoutParams txtLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            holder.frameLayout.setLayoutParams(txtLayoutParams);
        }
    }

    /**
     * Swaps in the new list and refreshes only its last row. For example, a new list of 12 items
     * notifies position 11.
     */
    public void updateDataRow(List<AstrologyModel> newData) {
        // Store a reference to the updated posts.
        mItemsNews = newData;
        notifyItemChanged(newData.size() - 1);
    }

    /**
     * notifyDataSetChanged rebinds every row, which also rebuilds the carousel and requests the
     * ads again.
     */
    public void updateData(List<AstrologyModel> newData) {
        // Store a reference to the updated posts.
        mItemsNews = newData;

        // Now update the adapter.
        notifyDataSetChanged();
    }

    /**
     * Empties the list in place, so the list the caller passed in is emptied too.
     */
    public void clearData() {
        mItemsNews.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (null == mItemsNews) ? 0 : mItemsNews.size();
    }

    /** The main-news carousel stops while its row is off screen, and turns again once it is back. */
    @Override
    public void onViewAttachedToWindow(@NonNull MyViewHolder holder) {
        // Only the main-news row owns a timer. Cancelling and then starting it restarts it from
        // zero, so a full 10 s passes before the next page.
        if (holder.getItemViewType() == 0) {
            for (CountDownTimer t : timer) {
                t.cancel();
                t.start();
            }
        }
    }

    /**
     * Looks up the views for one layout code. Fields that belong to other layouts stay null, so
     * each bind branch uses only its own fields.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout frameLayout;

        public ViewPager mainNewsViewPager2;
        public RainbowProgressBar progressMainNews2;

        public WebView mAdWebView;
        public AdView mAdView;
        public TemplateView mAdNative;

        public GTextView textSource, textTitle, textTimestamps, ttlLike, ttlChats;
        public LinearLayout linlike, textBanner;
        public ImageView imgItem, imgLike, imgChats;

        /**
         * The second argument is the view type code from onCreateViewHolder, not an adapter
         * position.
         */
        public MyViewHolder(View view, int position) {
            super(view);

            if(position == 0) {

                frameLayout = view.findViewById(R.id.frameLayout);
                mainNewsViewPager2 = view.findViewById(R.id.mainNewsViewPager);
                progressMainNews2 = view.findViewById(R.id.progressMainNews);
            } else if(position == 1) {
                mAdWebView = view.findViewById(R.id.adsWebView);
            } else if(position == 2) {

                frameLayout = view.findViewById(R.id.frameLayout);

                mAdView = view.findViewById(R.id.adView);
            } else if(position == 3 || position == 4) {

                frameLayout = view.findViewById(R.id.frameLayout);

                textSource = view.findViewById(R.id.textSource);
                textTitle = view.findViewById(R.id.textTitle);
                imgItem = view.findViewById(R.id.imgItem);
                textTimestamps = view.findViewById(R.id.textTimestamps);
                textBanner = view.findViewById(R.id.textBanner);
            } else if(position == 5 || position == 6 || position == 7) {

                frameLayout = view.findViewById(R.id.frameLayout);

                textSource = view.findViewById(R.id.textSource);
                textTitle = view.findViewById(R.id.textTitle);
                imgItem = view.findViewById(R.id.imgItem);
                linlike = view.findViewById(R.id.linlike);
                textTimestamps = view.findViewById(R.id.textTimestamps);
                ttlLike = view.findViewById(R.id.ttlLike);
                ttlChats = view.findViewById(R.id.ttlChats);
                imgLike = view.findViewById(R.id.imgLike);
                imgChats = view.findViewById(R.id.imgChats);
                textBanner = view.findViewById(R.id.textBanner);
            } else if(position == 8 || position == 9) {

                // Both native sizes use the same id, admobnative.
                mAdNative = view.findViewById(R.id.admobnative);
            }
        }
    }

    /**
     * Builds the form body "json=" followed by a JSON object holding the request time, app version
     * code and name, device model and maker, both SIM IMEIs from TelephonyInfo, the package name
     * and the stored push registration id. If any step throws, the body is just "json=" with no
     * object.
     */
    private String postString() {
        String postString = "json=";

        JSONObject jsonParam = new JSONObject();
        try {
            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(mContext);

            jsonParam.put("req_timestamps", System.currentTimeMillis());
            jsonParam.put("ver_code", String.valueOf(mUtils.getAppVersionCode(mContext)));
            jsonParam.put("ver_name", mUtils.getAppVersion(mContext));
            jsonParam.put("model", mUtils.getDeviceModel());
            jsonParam.put("imei1", telephonyInfo.getImeiSIM1());
            jsonParam.put("imei2", telephonyInfo.getImeiSIM2());
            jsonParam.put("manufacture", mUtils.getDeviceManufacture());
            jsonParam.put("packagename", mContext.getPackageName());

            // GET GCM
            SharedPreferences prefs = mContext.getSharedPreferences("firebase", Context.MODE_PRIVATE);
            // An empty string is sent when nothing has been saved under "regid" in the "firebase"
            // preferences.
            String gcm = prefs.getString("regid", "");
            jsonParam.put("gcm", gcm);

            postString = postString + jsonParam.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return postString;
    }

    /**
     * Shows the page's confirm() as an AlertDialog. Returning true tells the WebView the prompt is
     * handled, and the page waits until OK confirms or Cancel cancels the JsResult.
     */
    class MyWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsConfirm(WebView view, String url,
                                   String message, final JsResult result)
        {
            new AlertDialog.Builder(mContext)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    result.confirm();
                                }
                            })
                    .setNegativeButton(android.R.string.cancel,
                            new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    result.cancel();
                                }
                            })
                    .create()
                    .show();
            return true;
        }
    }

    public class JavaScriptInterface {

        Context mContext;

        JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void receiveValueFromJs(String value) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(value));
            i.addCategory(Intent.CATEGORY_BROWSABLE);
            mContext.startActivity(i);
        }
    }

    /**
     * Loads an article banner image with Glide. 100 ms after the image is ready, it reports the
     * image through updateAdsOpenNews while that position's flag is still false. It also fixes the
     * image height: the first pass records the measured height and later passes apply it. The Big
     * and small branches differ only in the error drawable. For example, a first bind measures 300
     * px and stores it, and a rebind sets the height to 300.
     */
    private void internalAdsNews(final Context mContext, final String posUrlImage, final ImageView imgloads, int screenW, final int defAds, final String SizeCheck, final int position, LinearLayout frameLayoutCopy) {

        Debug.d(TAG, "Bitmap From URL Loaded");

        if(SizeCheck.equalsIgnoreCase("Big")) {
            Glide.with(mContext)
                    .load(posUrlImage)
                    .error(ContextCompat.getDrawable(mContext, R.drawable.not_available_land))
                    .listener(new RequestListener<Drawable>() {

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {

                            // A failed load clears the flag, so the next successful load reports
                            // again.
                            loadedAdsNews.set(position, false);

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                            // Handler() binds to the calling thread's Looper, and the flag check
                            // and height read run 100 ms after the image is ready.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    if(!loadedAdsNews.get(position)) {
                                        updateAdsOpenNews(mContext, posUrlImage, position);
                                    }

                                    // Height 0 means not yet recorded. If the view still measures
                                    // 0, nothing is stored and the next load tries again.
                                    if(height.get(position) == 0) {
                                        height.set(position, imgloads.getHeight());
                                    } else {
                                        // These params require imgloads to sit directly inside a
                                        // RelativeLayout.
                                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                        layoutParams.height = height.get(position);
                                        imgloads.setLayoutParams(layoutParams);
                                    }
                                }
                            }, 100);

                            // Returning false lets Glide still set the drawable into imgloads.
                            return false;
                        }
                    })
                    .into(imgloads);
        } else {
            Glide.with(mContext)
                    .load(posUrlImage)
                    .error(ContextCompat.getDrawable(mContext, R.drawable.not_available))
                    .listener(new RequestListener<Drawable>() {

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {

                            // The small branch follows the same failure rule as the Big one.
                            loadedAdsNews.set(position, false);

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    if(!loadedAdsNews.get(position)) {
                                        updateAdsOpenNews(mContext, posUrlImage, position);
                                    }

                                    if(height.get(position) == 0) {
                                        height.set(position, imgloads.getHeight());
                                    } else {
                                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                        layoutParams.height = height.get(position);
                                        imgloads.setLayoutParams(layoutParams);
                                    }
                                }
                            }, 100);

                            return false;
                        }
                    })
                    .into(imgloads);
        }
    }

    /**
     * Sends app_id (the package name) and url (the image URL) through HttpHelper to the address
     * LibCore returns for 155, with setTimeout(10). A reply of "ok", in any case, marks the
     * position as reported, and any failure unmarks it.
     */
    private void updateAdsOpenNews(Context mContext, String posUrlImage, int position) {

        final LibCore libCore = new LibCore(mContext);
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("app_id", mContext.getPackageName());
            jsonObj.put("url", posUrlImage);

            HttpHelper httpHelper = new HttpHelper(mContext, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(String response) {
                    // Any reply other than "ok" leaves the flag unchanged, so a later image load
                    // may report again.
                    if(response.equalsIgnoreCase("ok")) {

                        loadedAdsNews.set(position, true);
                    }
                }

                @Override
                public void onFailed(String message) {
                    loadedAdsNews.set(position, false);
                }
            });

            int TIMEOUT = 10;
            httpHelper.setTimeout(TIMEOUT);
            httpHelper.run(libCore.getApiUrl(155), 1, jsonObj);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts dp to pixels using the activity's display density, truncated to an int. For
     * example, 16 dp at density 2.0 gives 32 px.
     */
    public int DpToPx(Activity act, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                act.getResources().getDisplayMetrics());
    }
}
