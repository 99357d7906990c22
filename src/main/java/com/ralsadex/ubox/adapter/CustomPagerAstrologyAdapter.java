/*
 * Builds one ViewPager page for each astrology category. Each page is either a WebView that loads
 * the category link with a POST body, or a native list. A native list shows rows cached in the
 * local database first and then fetches more from the network through HttpHelper. Every per-page
 * view and flag lives in parallel arrays indexed by page position. instantiateItem fills a
 * position's slots. loadingNews, the scroll and swipe listeners, and reloadNews then read and
 * update those slots, and onSwipeRefreshDoneNews resets the loading flags after each request ends.
 */
package com.ralsadex.ubox.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.ralsadex.ubox.NewsNewActivity;
import com.ralsadex.ubox.R;
import com.ralsadex.ubox.db.DatabaseHandler;
import com.ralsadex.ubox.model.AstrologyCategoryNewModel;
import com.ralsadex.ubox.model.AstrologyModel;
import com.ralsadex.ubox.parser.NewsParser;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.HttpHelper;
import com.ralsadex.ubox.utils.TelephonyInfo;
import com.ralsadex.ubox.utils.mUtils;
import com.ralsadex.ubox.view.RainbowProgressBar;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PagerAdapter whose pages are the inflated layouts themselves. Per-page state is held in arrays
 * sized once from the category list, so the adapter expects a fixed number of categories.
 */
public class CustomPagerAstrologyAdapter extends PagerAdapter {
    /**
     * Log tag passed to Debug.e throughout the adapter.
     */
    private static final String TAG = CustomPagerAstrologyAdapter.class.getSimpleName();

    private Context mContext;
    /**
     * Activity used by loadingNews to hop onto the UI thread and handed to each
     * RecycleAstrologyAdapter.
     */
    private Activity act;

    /**
     * Name, link and ad flag for each position, copied from the category model when its page is
     * instantiated.
     */
    private String[] category;
    private String[] link;
    private Boolean[] isShowAds;

    /**
     * Source list for getCount and for each page's name, link, page type and ad flag. When it is
     * null, no arrays are allocated and getCount returns 0.
     */
    private List<AstrologyCategoryNewModel> nCategories;

    /* WEBVIEW */
    public static YouTubePlayer youTubePlayer2;

    /**
     * Empty-state label of each web page.
     */
    private TextView[] empty;
    private RainbowProgressBar[] progressRefreshWeb;
    private SwipeRefreshLayout[] swipeContainerWeb;
    private WebView[] webViewsWeb;
    private AdView[] adViewWeb;

    /**
     * Bottom loading indicators of the web pages, hidden once the page is set up.
     */
    private RelativeLayout[] relLoadingWeb;
    private Boolean[] isLoadingWeb;
    private Boolean[] isBottomLoadingWeb;
    private Boolean[] isRefreshWeb;
    /**
     * Stored web refresh listeners, which reloadNews calls directly so a web page can be reloaded
     * without a swipe gesture.
     */
    private SwipeRefreshLayout.OnRefreshListener[] swipeRefreshListnerWeb;
    private RelativeLayout[] viewRelWeb;

    /* NEWS */
    private Boolean[] firstTimeLoad;
    /**
     * Current HttpHelper of each native page. loadingNews calls stopCall on the old helper before
     * a new one replaces it.
     */
    private HttpHelper[] HHnews;
    /**
     * Timestamps truncated to whole seconds, read and written by callers through getCurrDate1 and
     * setCurrDate1.
     */
    private Date[] currDate1;
    private RainbowProgressBar[] progressRefreshNews;
    private SwipeRefreshLayout[] swipeContainerNews;
    private LinearLayout[] relLoadingNews;
    /**
     * Set by loadingNews when a request is sent and cleared by onSwipeRefreshDoneNews. reloadNews
     * does nothing for a page while its flag is true.
     */
    private Boolean[] isLoadingNews;
    /**
     * Guards against starting a second bottom load for the same page. It also decides whether a
     * response is appended at once or held behind the newer-items banner.
     */
    private Boolean[] isBottomLoadingNews;
    /**
     * True while a pull-to-refresh is running, which makes the scroll listener skip bottom
     * loading.
     */
    private Boolean[] isRefreshNews;

    /**
     * Request-building scratch values shared by all pages. loadingNews empties all three at the
     * start of each call before filling them.
     */
    private String idnews = "";
    private String idnewsLocal = "";
    private String last_idnews = "";

    private AdView[] adViewNews;

    /**
     * Row list of each native page. The page's RecycleAstrologyAdapter receives it again through
     * updateData or updateDataRow whenever it changes.
     */
    private List<AstrologyModel>[] mItemsNews;
    private RecyclerView[] recyclerViewNews;
    private RecycleAstrologyAdapter[] newsAdapter;
    private SpinKitView[] spin_kit;
    private DatabaseHandler db;
    /**
     * Banner shown when a top refresh returns rows while the list already has content. Tapping it
     * applies the new rows.
     */
    private LinearLayout[] notif_astrology_terbaru;
    /**
     * Stored native refresh listeners, which reloadNews calls to run a silent refresh.
     */
    private SwipeRefreshLayout.OnRefreshListener[] swipeRefreshListnerNews;

    /**
     * Keeps the context, categories and activity, opens a DatabaseHandler, and sizes every
     * per-page array to the category count. Slots stay null until instantiateItem fills them for
     * that position.
     */
    public CustomPagerAstrologyAdapter(Context context, List<AstrologyCategoryNewModel> categories, Activity action) {
        mContext = context;
        act = action;

        db = new DatabaseHandler(mContext);

        nCategories = categories;

        if (categories != null) {
            empty = new TextView[categories.size()];
            category = new String[categories.size()];
            link = new String[categories.size()];
            isShowAds = new Boolean[categories.size()];
            currDate1 = new Date[categories.size()];
            firstTimeLoad = new Boolean[categories.size()];
            progressRefreshWeb = new RainbowProgressBar[categories.size()];
            swipeContainerWeb = new SwipeRefreshLayout[categories.size()];
            webViewsWeb = new WebView[categories.size()];
            adViewWeb = new AdView[categories.size()];
            viewRelWeb = new RelativeLayout[categories.size()];
            relLoadingWeb = new RelativeLayout[categories.size()];
            isLoadingWeb = new Boolean[categories.size()];
            isBottomLoadingWeb = new Boolean[categories.size()];
            isRefreshWeb = new Boolean[categories.size()];
            swipeRefreshListnerWeb = new SwipeRefreshLayout.OnRefreshListener[categories.size()];
            HHnews = new HttpHelper[categories.size()];
            progressRefreshNews = new RainbowProgressBar[categories.size()];
            swipeContainerNews = new SwipeRefreshLayout[categories.size()];
            relLoadingNews = new LinearLayout[categories.size()];
            isLoadingNews = new Boolean[categories.size()];
            isBottomLoadingNews = new Boolean[categories.size()];
            isRefreshNews = new Boolean[categories.size()];
            adViewNews = new AdView[categories.size()];
            mItemsNews = new List[categories.size()];
            recyclerViewNews = new RecyclerView[categories.size()];
            newsAdapter = new RecycleAstrologyAdapter[categories.size()];
            spin_kit = new SpinKitView[categories.size()];
            swipeRefreshListnerNews = new SwipeRefreshLayout.OnRefreshListener[categories.size()];
            notif_astrology_terbaru = new LinearLayout[categories.size()];
        }
    }


    /**
     * Returns the timestamp recorded for a page. It is null before that page is instantiated.
     */
    public Date getCurrDate1(int pos) {
        return currDate1[pos];
    }

    /**
     * True right after the page is instantiated, and false once setCurrDate1 has stored a new time
     * for it.
     */
    public Boolean getFirstTime(int pos) {
        return firstTimeLoad[pos];
    }

    /**
     * Any exception, such as a position outside the arrays or arrays that were never allocated, is
     * swallowed, so the call then has no effect.
     */
    public void setCurrDate1(int pos, Date curr) {
        try {
            currDate1[pos] = curr;
            firstTimeLoad[pos] = false;
        } catch (Exception e) {
        }
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        ViewGroup layout = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);

        // Each new instantiation marks the page as first-time again, even if setCurrDate1 ran for
        // it earlier.
        firstTimeLoad[position] = true;
        // Formatting the current time with this pattern and parsing it back drops the
        // milliseconds. A time with 750 ms comes back with 0 ms, so stored times compare at
        // whole-second precision.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        currDate1[position] = new Date();

        String formattedTime = formatter.format(currDate1[position]);
        try {
            currDate1[position] = formatter.parse(formattedTime);
        } catch (ParseException e) {
        }

        category[position] = nCategories.get(position).getName();
        link[position] = nCategories.get(position).getLink();
        isShowAds[position] = nCategories.get(position).isShowAds();
        // Loading flags start false so reloadNews and the scroll listener can act on this page.
        isLoadingNews[position] = false;
        isBottomLoadingNews[position] = false;
        isRefreshNews[position] = false;

        // Page type is chosen by comparing the category's native_web value with "web" ignoring
        // case. Any other value, including an empty one, gives a native list page.
        if (nCategories.get(position).getNative_web().equalsIgnoreCase("web")) {
            layout = (ViewGroup) inflater.inflate(R.layout.item_webview, collection, false);
            declareWeb(layout, position, nCategories);
            // Sets the empty-state text from the category name and then hides the label.
            empty[position].setText(category[position] + " Tidak Ditemukan");
            empty[position].setVisibility(View.GONE);
        } else {
            layout = (ViewGroup) inflater.inflate(R.layout.item_astrology_activity, collection, false);
            declareNews(layout, position, nCategories, inflater, collection, category[position]);
            declareAdsNews(layout, position, nCategories, inflater, collection);

            // Only the first page loads as soon as it is created. If the cache is null or empty it
            // does a full visible load. If the cache has rows it shows them and then refreshes
            // silently, without the progress bar.
            if (position == 0) {
                // This replaces the list that declareNews created. updateData and the later
                // appends pass the new list to the adapter explicitly.
                mItemsNews[position] = db.getAstrologyList2(category[position], "", true);
                if (mItemsNews[position] == null) {
                    mItemsNews[position] = new ArrayList<>();
                    loadingNews(link[position], position, category[position], false, false, true);
                } else if (mItemsNews[position] != null && mItemsNews[position].size() == 0) {
                    loadingNews(link[position], position, category[position], false, false, true);
                } else if (mItemsNews[position] != null && mItemsNews[position].size() > 0) {
                    newsAdapter[position].updateData(mItemsNews[position]);
                    spin_kit[position].setVisibility(View.GONE);
                    recyclerViewNews[position].setVisibility(View.VISIBLE);
                    loadingNews(link[position], position, category[position], false, true, true);
                }
            } else {
                // Other native pages show the spinner and hide the list until reloadNews triggers
                // their first load.
                spin_kit[position].setVisibility(View.VISIBLE);
                recyclerViewNews[position].setVisibility(View.GONE);
            }


        }

        // The layout is added to the container and also returned as the page key that
        // isViewFromObject compares against.
        collection.addView(layout);
        return layout;
    }

    /**
     * Builds and sends a news request for one page. isBottomloading asks for rows after the
     * current ones, isSilentRefresh keeps the top progress bar hidden, and isRefresh clears the
     * cached category before new rows are stored.
     */
    private void loadingNews(String link, int pos, String category, boolean isBottomloading, boolean isSilentRefresh, boolean isRefresh) {
        // The background thread only posts the body to the UI thread, so the request setup and
        // view changes all run on the main thread.
        new Thread() {
            @Override
            public void run() {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (HHnews[pos] != null)
                                HHnews[pos].stopCall();

                            String first_idnews = "";
                            // Requests go out only while the bottom menu selection in
                            // NewsNewActivity is "astrology". Otherwise nothing is sent and
                            // isLoadingNews stays unchanged.
                            if (NewsNewActivity.menubottomclick.equalsIgnoreCase("astrology")) {
                                idnewsLocal = "";
                                idnews = "";
                                last_idnews = "";
                                // For a top load, only first_idnews is filled, while idnews and
                                // last_idnews stay empty. If the first row's jenisAds is
                                // "mainnews", the id is read from setIdx of the first object in
                                // its mainNews JSON array.
                                if (!isBottomloading) {
                                    if (!isSilentRefresh)
                                        progressRefreshNews[pos].setVisibility(View.VISIBLE);
                                    if (mItemsNews[pos] != null && mItemsNews[pos].size() > 0) {
                                        if (!mItemsNews[pos].get(0).getJenisAds().equalsIgnoreCase("mainnews")) {
                                            first_idnews = String.valueOf(mItemsNews[pos].get(0).getIdx());
                                        } else {
                                            JSONArray array = null;
                                            try {
                                                array = new JSONArray(mItemsNews[pos].get(0).getMainNews());
                                                JSONObject c = array.getJSONObject(0);
                                                first_idnews = String.valueOf(c.getString("setIdx"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                Debug.e(TAG, "JSONArray first_idnews >>>>" + e.toString());
                                            }
                                        }
                                    }
                                } else {
                                    // For a bottom load, every row's idx goes into idnews, each
                                    // followed by a pipe, while idnewsLocal collects only rows
                                    // with an empty jenisAds. Rows with idx 7, 9 and 12, where
                                    // only 9 has a jenisAds value, give idnews "7|9|12|",
                                    // idnewsLocal "7|12|" and last_idnews "12".
                                    if (mItemsNews[pos] != null && mItemsNews[pos].size() > 0) {
                                        for (int i = 0; i < mItemsNews[pos].size(); i++) {
                                            if (idnews.equalsIgnoreCase(""))
                                                idnews = String.valueOf(mItemsNews[pos].get(i).getIdx()) + "|";
                                            else
                                                idnews = idnews + String.valueOf(mItemsNews[pos].get(i).getIdx()) + "|";

                                            if (mItemsNews[pos].get(i).getJenisAds().equalsIgnoreCase("")) {
                                                if (idnewsLocal.equalsIgnoreCase(""))
                                                    idnewsLocal = String.valueOf(mItemsNews[pos].get(i).getIdx()) + "|";
                                                else
                                                    idnewsLocal = idnewsLocal + String.valueOf(mItemsNews[pos].get(i).getIdx()) + "|";
                                            }

                                            if (mItemsNews[pos].size() - 1 == i)
                                                last_idnews = String.valueOf(mItemsNews[pos].get(i).getIdx());
                                        }
                                    }
                                }
                                // Marked before the request is sent, so reloadNews ignores this
                                // page until onSwipeRefreshDoneNews clears the flag.
                                isLoadingNews[pos] = true;
                                JSONObject object = new JSONObject();
                                object.put("app_id", mContext.getPackageName());
                                object.put("pagestart", "0");
                                object.put("idnews", idnews);
                                object.put("last_idnews", last_idnews);
                                // The email comes from the "uboxLogin" preferences and is an empty
                                // string when none is stored.
                                object.put("email", mContext.getSharedPreferences("uboxLogin", Context.MODE_PRIVATE).getString("email", ""));
                                object.put("video", "");
                                object.put("first_idnews", first_idnews);

                                // The field value is copied here because idnewsLocal is shared and
                                // reset by the next call. The response then parses against the ids
                                // it was requested with.
                                String finalIdnewsLocal = idnewsLocal;
                                HHnews[pos] = new HttpHelper(mContext, new HttpHelper.HttpListener() {
                                    @Override
                                    public void onResponse(String resp) {
                                        // A response of exactly "[]" only ends the loading state
                                        // and leaves the list untouched.
                                        if (resp.equalsIgnoreCase("[]"))
                                            onSwipeRefreshDoneNews(pos);
                                        else {
                                            Handler handler = new Handler(Looper.getMainLooper());
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {

                                                    try {
                                                        // Rows are applied at once for a bottom load or an
                                                        // empty list. When a top refresh returns while rows
                                                        // are already shown, they are held until the banner
                                                        // is tapped. isBottomLoadingNews is read here before
                                                        // onSwipeRefreshDoneNews clears it, because that
                                                        // reset is posted to the same main looper after this
                                                        // runnable.
                                                        if (isBottomLoadingNews[pos] || mItemsNews[pos].size() == 0) {
                                                            // On a refresh the category's database rows and the
                                                            // in-memory list are cleared first, so the parsed
                                                            // response replaces the old content instead of
                                                            // adding to it.
                                                            if (isRefresh) {
                                                                db.clearAstrology(category);
                                                                if (mItemsNews[pos] != null) {
                                                                    mItemsNews[pos].clear();
                                                                    newsAdapter[pos].clearData();
                                                                }
                                                            }

                                                            // NewsParser receives the category, the local ids
                                                            // and the refresh flag. Its rows are appended one at
                                                            // a time, with the adapter updated after each
                                                            // append.
                                                            List<AstrologyModel> modelngs = NewsParser.parseAstrology2(mContext, resp, category, finalIdnewsLocal, isRefresh);
                                                            if (modelngs != null) {
                                                                for (int j = 0; j < modelngs.size(); j++) {
                                                                    mItemsNews[pos].add(modelngs.get(j));
                                                                    newsAdapter[pos].updateDataRow(mItemsNews[pos]);
                                                                }
                                                            }
                                                            spin_kit[pos].setVisibility(View.GONE);
                                                            recyclerViewNews[pos].setVisibility(View.VISIBLE);
                                                        } else {
                                                            // The click listener keeps the response from this
                                                            // request. A later response replaces the listener,
                                                            // so only the newest pending rows are applied when
                                                            // the banner is tapped.
                                                            notif_astrology_terbaru[pos].setVisibility(View.VISIBLE);
                                                            notif_astrology_terbaru[pos].setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    notif_astrology_terbaru[pos].setVisibility(View.GONE);
                                                                    if (isRefresh) {
                                                                        db.clearAstrology(category);
                                                                        if (mItemsNews[pos] != null) {
                                                                            mItemsNews[pos].clear();
                                                                            newsAdapter[pos].clearData();
                                                                        }
                                                                    }

                                                                    List<AstrologyModel> modelngs = NewsParser.parseAstrology2(mContext, resp, category, finalIdnewsLocal, isRefresh);
                                                                    if (modelngs != null) {
                                                                        for (int j = 0; j < modelngs.size(); j++) {
                                                                            mItemsNews[pos].add(modelngs.get(j));
                                                                            newsAdapter[pos].updateDataRow(mItemsNews[pos]);
                                                                        }
                                                                    }
                                                                    spin_kit[pos].setVisibility(View.GONE);
                                                                    recyclerViewNews[pos].setVisibility(View.VISIBLE);
                                                                }
                                                            });
                                                        }

                                                    } catch (Exception e) {
                                                        Debug.e(TAG, "loadingNews Exception " + e.toString());
                                                        onSwipeRefreshDoneNews(pos);
                                                    }
                                                }
                                            });

                                            // Runs right after the parse runnable is queued, not
                                            // after it finishes. Its own post lands later on the
                                            // same main looper.
                                            onSwipeRefreshDoneNews(pos);
                                        }
                                    }

                                    @Override
                                    public void onFailed(String resp) {
                                        // A failed request resets the page's loading state and
                                        // logs the helper's message.
                                        onSwipeRefreshDoneNews(pos);
                                        Debug.e(TAG, "loadingNews onFailed " + resp.toString());
                                    }
                                });
                                HHnews[pos].setTimeout(60);
                                HHnews[pos].run(link, 1, object);
                            }
                        } catch (JSONException je) {
                            je.printStackTrace();
                            Debug.e(TAG, "loadingNews JSONException " + je.toString());
                        } catch (Exception e) {
                            Debug.e(TAG, "loadingNews Exception >> " + e.toString());
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Ends any loading state of a page on the main thread. It stops the swipe spinner, hides the
     * top and bottom indicators and clears all three loading flags, so refreshes and bottom loads
     * can start again.
     */
    private void onSwipeRefreshDoneNews(int pos) {
        if (mContext != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    swipeContainerNews[pos].setRefreshing(false);
                    swipeContainerNews[pos].setEnabled(true);
                    progressRefreshNews[pos].setVisibility(View.INVISIBLE);
                    isLoadingNews[pos] = false;
                    isRefreshNews[pos] = false;
                    isBottomLoadingNews[pos] = false;
                    relLoadingNews[pos].setVisibility(View.GONE);
                }
            });
        }
    }


    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // Only detaches the view. The arrays keep this position's views and flags until
        // instantiateItem overwrites them.
        collection.removeView((View) view);

    }

    /**
     * Returns the number of categories, or 0 when the list is null.
     */
    @Override
    public int getCount() {
        int count = 0;
        try {
            if (nCategories != null)
                count = nCategories.size();
        } catch (Exception e) {
        }
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the page layout itself as the key.
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each page gets an empty title.
        return "";
    }


    /**
     * Wires up a native list page. It sets up the spinner, the list and its adapter, the
     * bottom-loading scroll listener, the banner, the refresh indicators, the stored
     * silent-refresh listener and the user pull-to-refresh listener.
     */
    private void declareNews(ViewGroup layout, int pos, List<AstrologyCategoryNewModel> nCategories, LayoutInflater inflater, ViewGroup collection, String note) {
        spin_kit[pos] = (SpinKitView) layout.findViewById(R.id.spin_kit);
        mItemsNews[pos] = new ArrayList<>();
        recyclerViewNews[pos] = (RecyclerView) layout.findViewById(R.id.recycler_view);
        recyclerViewNews[pos].setHasFixedSize(false);
        // Allows up to 1000 recycled and 1000 cached row views for view type 0, so scrolled-away
        // rows are kept instead of being re-created.
        recyclerViewNews[pos].getRecycledViewPool().setMaxRecycledViews(0, 1000);
        recyclerViewNews[pos].setItemViewCacheSize(1000);
        newsAdapter[pos] = new RecycleAstrologyAdapter(mContext, act, mItemsNews[pos], note);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        recyclerViewNews[pos].setLayoutManager(mLayoutManager);
        recyclerViewNews[pos].setItemAnimator(new DefaultItemAnimator());
        recyclerViewNews[pos].setAdapter(newsAdapter[pos]);
        recyclerViewNews[pos].addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Fires when scrolling stops and the list can no longer scroll down, meaning the
                // last row is reached.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Debug.e(TAG, "bottom reached...");
                    // Bottom loading is skipped while offline or while a pull-to-refresh is in
                    // progress.
                    if (!isNetworkAvailable()) {
                        return;
                    } else if (isRefreshNews[pos]) {
                        return;
                    } else {
                        // Lists shorter than 5 rows never trigger a bottom load. With 4 rows,
                        // reaching the end does nothing.
                        if (mItemsNews[pos].size() >= 5) {
                            if (!isBottomLoadingNews[pos]) {
                                String category = nCategories.get(pos).getName();
                                String link = nCategories.get(pos).getLink();
                                Debug.e(TAG, "is not loading....");
                                // Set before the request so further idle-at-bottom events log "is
                                // loading" instead of starting another load. The footer indicator
                                // stays visible until onSwipeRefreshDoneNews hides it.
                                isBottomLoadingNews[pos] = true;
                                relLoadingNews[pos].setVisibility(View.VISIBLE);
                                // A bottom load passes isRefresh false, so new rows are appended
                                // and the cached category is not cleared.
                                loadingNews(link, pos, category, true, false, false);

                            } else {
                                Debug.e(TAG, "is loading....");
                            }
                        }
                    }

                }
            }
        });

        notif_astrology_terbaru[pos] = layout.findViewById(R.id.notif_astrology_terbaru);
        progressRefreshNews[pos] = (RainbowProgressBar) layout.findViewById(R.id.progressRefresh);
        swipeContainerNews[pos] = (SwipeRefreshLayout) layout.findViewById(R.id.swipeContainer);
        swipeContainerNews[pos].setColorSchemeResources(R.color.blue_light, R.color.green_light,
                R.color.orange_light, R.color.red_light);
        relLoadingNews[pos] = (LinearLayout) layout.findViewById(R.id.relLoading);
        relLoadingNews[pos].setVisibility(View.GONE);

        // Refresh used by reloadNews. After 100 ms it marks the page as refreshing and sends a
        // silent refresh, with no top progress bar.
        swipeRefreshListnerNews[pos] = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                swipeContainerNews[pos].setRefreshing(false);
                                isRefreshNews[pos] = true;
                                String category = nCategories.get(pos).getName();
                                String link = nCategories.get(pos).getLink();
                                DatabaseHandler dbRefresh = new DatabaseHandler(mContext);
                                loadingNews(link, pos, category, false, true, true);
                                // Cancels any bottom-load footer. Because the flag is cleared
                                // before the request runs on the UI thread, a refresh of a
                                // non-empty list takes the banner path.
                                if (isBottomLoadingNews[pos]) {
                                    relLoadingNews[pos].setVisibility(View.GONE);
                                }
                                isBottomLoadingNews[pos] = false;
                            }
                        },
                        100);
            }
        };
        // User pull-to-refresh. The swipe spinner is stopped after 100 ms, the RainbowProgressBar
        // shows progress instead, and the refresh is not silent.
        swipeContainerNews[pos].setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                swipeContainerNews[pos].setRefreshing(false);
                            }
                        },
                        100);

                isRefreshNews[pos] = true;
                progressRefreshNews[pos].setVisibility(View.VISIBLE);

                String category = nCategories.get(pos).getName();
                String link = nCategories.get(pos).getLink();
                DatabaseHandler dbRefresh = new DatabaseHandler(mContext);
                loadingNews(link, pos, category, false, false, true);
                if (isBottomLoadingNews[pos]) {
                    relLoadingNews[pos].setVisibility(View.GONE);
                }
                isBottomLoadingNews[pos] = false;
            }
        });
    }

    private void declareAdsNews(ViewGroup layout, int pos, List<AstrologyCategoryNewModel> nCategories, LayoutInflater inflater, ViewGroup collection) {
        // The ad view stays hidden until an ad has loaded.
        adViewNews[pos] = (AdView) layout.findViewById(R.id.adView);
        adViewNews[pos].setVisibility(View.GONE);
        // When the admob_debug resource is true, the configured test device id is set through
        // MobileAds.setRequestConfiguration. That setting is global and applies to later ad
        // requests too.
        if (mContext.getResources().getBoolean(R.bool.admob_debug)) {
            List<String> testDeviceIds = new ArrayList<>();
            testDeviceIds.add(mContext.getResources().getString(R.string.Admob_addtestdevice));
            RequestConfiguration configuration =
                    new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(configuration);
        }
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Ads are requested only for categories that have the show-ads flag. A failed load is only
        // logged and the banner stays hidden.
        if (nCategories.get(pos).isShowAds()) {
            adViewNews[pos].loadAd(adRequest);
            adViewNews[pos].setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adViewNews[pos].setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    Debug.e(TAG, "AdMob List Bottom Error Code >> " + String.valueOf(adError.getResponseInfo()));
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdOpened() {
                }
            });
        }
    }

    /**
     * Wires up a web page. It sets up the ad banner, the stored and user refresh listeners, the
     * WebView settings and clients, and then sends the first POST of the category link.
     */
    private void declareWeb(ViewGroup layout, int pos, List<AstrologyCategoryNewModel> nCategories) {
        viewRelWeb[pos] = (RelativeLayout) layout.findViewById(R.id.viewRel);
        adViewWeb[pos] = (AdView) layout.findViewById(R.id.adView);
        adViewWeb[pos].setVisibility(View.GONE);
        progressRefreshWeb[pos] = (RainbowProgressBar) layout.findViewById(R.id.progressRefresh);
        swipeContainerWeb[pos] = (SwipeRefreshLayout) layout.findViewById(R.id.swipeContainer);
        swipeContainerWeb[pos].setColorSchemeResources(R.color.blue_light, R.color.green_light,
                R.color.orange_light, R.color.red_light);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        if (nCategories.get(pos).isShowAds()) {
            adViewWeb[pos].loadAd(adRequest);

            adViewWeb[pos].setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adViewWeb[pos].setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdOpened() {
                }
            });
        }

        // Both refresh listeners read webViewsWeb[pos] only when they fire. It is assigned further
        // down in this method, so they must not be triggered before the method finishes.
        swipeRefreshListnerWeb[pos] = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                swipeContainerWeb[pos].setRefreshing(false);
                                isRefreshWeb[pos] = true;
                                String category = nCategories.get(pos).getName();
                                String link = nCategories.get(pos).getLink();
                                // A new body is built on each refresh, so req_timestamps reflects
                                // the time of the reload.
                                String post = postString();
                                webViewsWeb[pos].postUrl(link, post.getBytes());
                                isBottomLoadingWeb[pos] = false;
                            }
                        },
                        100);
            }
        };

        swipeContainerWeb[pos].setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                swipeContainerWeb[pos].setRefreshing(false);
                            }
                        },
                        100);

                // Unlike the stored listener, the user pull shows the top progress bar and resends
                // the POST without the 100 ms delay.
                isRefreshWeb[pos] = true;
                progressRefreshWeb[pos].setVisibility(View.VISIBLE);

                String category = nCategories.get(pos).getName();
                String link = nCategories.get(pos).getLink();
                String post = postString();
                webViewsWeb[pos].postUrl(link, post.getBytes());
                isBottomLoadingWeb[pos] = false;
            }
        });


        webViewsWeb[pos] = (WebView) layout.findViewById(R.id.webView);
        relLoadingWeb[pos] = (RelativeLayout) layout.findViewById(R.id.relLoading);
        relLoadingWeb[pos].setVisibility(View.GONE);
        empty[pos] = (TextView) layout.findViewById(R.id.empty);
        // Text autosizing is applied only when mUtils.hasKitKat returns true.
        if (mUtils.hasKitKat()) {
            webViewsWeb[pos].getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }

        webViewsWeb[pos].getSettings().setJavaScriptEnabled(true);
        webViewsWeb[pos].getSettings().setUseWideViewPort(true);
        webViewsWeb[pos].getSettings().setLoadWithOverviewMode(true);
        // Cache mode LOAD_NO_CACHE makes every load and refresh fetch the page from the network.
        webViewsWeb[pos].getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webViewsWeb[pos].getSettings().setSupportZoom(true);
        // Pinch zoom works without the on-screen zoom buttons.
        webViewsWeb[pos].getSettings().setBuiltInZoomControls(true);
        webViewsWeb[pos].getSettings().setDisplayZoomControls(false);
        webViewsWeb[pos].getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Uses a hardware layer from API 19 and a software layer below it.
        if (Build.VERSION.SDK_INT >= 19) {
            webViewsWeb[pos].setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webViewsWeb[pos].setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Color value 0 is fully transparent, so the page layout's background shows behind the web
        // content.
        webViewsWeb[pos].setBackgroundColor(0);
        // Both overloads load any followed link in this same WebView and return true, so
        // navigation never leaves the app. The progress bar is visible from page start until page
        // finish.
        webViewsWeb[pos].setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;

            }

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
        // Handles JavaScript confirm dialogs, as defined below.
        webViewsWeb[pos].setWebChromeClient(new MyWebChromeClient());
        final String url = nCategories.get(pos).getLink();
        String post = postString();
        // The initial load is a POST of postString() to the category link, encoded with the
        // platform's default charset by getBytes.
        webViewsWeb[pos].postUrl(url, post.getBytes());
    }

    /**
     * Builds a form-style body: "json=" followed by a JSON object with the request time in
     * milliseconds, app version code and name, device model and manufacturer, both IMEI values
     * from TelephonyInfo, package name, and the "regid" value from the "firebase" preferences.
     */
    private String postString() {
        String json = "json=";

        JSONObject jsonobj = new JSONObject();

        try {
            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(mContext);
            jsonobj.put("req_timestamps", System.currentTimeMillis());
            jsonobj.put("ver_code", String.valueOf(mUtils.getAppVersionCode(mContext)));
            jsonobj.put("ver_name", mUtils.getAppVersion(mContext));
            jsonobj.put("model", mUtils.getDeviceModel());
            jsonobj.put("imei1", telephonyInfo.getImeiSIM1());
            jsonobj.put("imei2", telephonyInfo.getImeiSIM2());
            jsonobj.put("manufacture", mUtils.getDeviceManufacture());
            jsonobj.put("packagename", mContext.getPackageName());
            jsonobj.put("gcm", mContext.getSharedPreferences("firebase", Context.MODE_PRIVATE).getString("regid", ""));
            // Assigned only after every put succeeds. If any step throws, the body stays "json="
            // with no object.
            json = "json=" + jsonobj.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Lets callers reload one page. It is ignored while that page's isLoadingNews is true, and an
     * exception such as an out-of-range position or an uninstantiated page is only logged.
     */
    public void reloadNews(int pos) {
        try {
            if (!isLoadingNews[pos]) {
                try {

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Web pages run the stored web refresh. Native pages that already show
                            // rows run the silent native refresh.
                            if (nCategories.get(pos).getNative_web().equalsIgnoreCase("web")) {
                                swipeRefreshListnerWeb[pos].onRefresh();
                            } else if (newsAdapter[pos] != null && newsAdapter[pos].getItemCount() > 0) {
                                swipeRefreshListnerNews[pos].onRefresh();
                            } else {
                                // A native page that shows no rows yet follows the same
                                // cache-first steps as the first page in instantiateItem. This is
                                // how pages after the first get their initial load.
                                mItemsNews[pos] = db.getAstrologyList2(category[pos], "", true);
                                if (mItemsNews[pos] == null) {
                                    mItemsNews[pos] = new ArrayList<>();
                                    loadingNews(link[pos], pos, category[pos], false, false, true);
                                } else if (mItemsNews[pos] != null && mItemsNews[pos].size() == 0) {
                                    loadingNews(link[pos], pos, category[pos], false, false, true);
                                } else if (mItemsNews[pos] != null && mItemsNews[pos].size() > 0) {
                                    newsAdapter[pos].updateData(mItemsNews[pos]);
                                    spin_kit[pos].setVisibility(View.GONE);
                                    recyclerViewNews[pos].setVisibility(View.VISIBLE);
                                    loadingNews(link[pos], pos, category[pos], false, true, true);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    Debug.e(TAG, "reloadNews Exception " + e.toString());
                }
            }
        } catch (Exception e) {
            Debug.e(TAG, "reloadNews Exception " + e.toString());
        }
    }

    /**
     * Reports whether there is an active network that is connected. No network information counts
     * as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Replaces the default JavaScript confirm with an AlertDialog built on the adapter's context.
     */
    class MyWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // OK calls result.confirm and Cancel calls result.cancel, which tells the page script
            // which button was chosen.
            new AlertDialog.Builder(mContext)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    result.confirm();
                                }
                            })
                    .setNegativeButton(android.R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    result.cancel();
                                }
                            })
                    .create()
                    .show();
            // Returning true tells the WebView that this client shows the dialog itself.
            return true;
        }
    }

    /**
     * Its annotated methods can be called from page script once an instance is added to a WebView
     * as a JavaScript interface.
     */
    public class JavaScriptInterface {
        /**
         * Shadows the adapter's own mContext, so receiveValueFromJs starts the activity from the
         * context given to this constructor.
         */
        Context mContext;

        /** Instantiate the interface and set the context */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        /** Open the given link in an external viewer */
        @JavascriptInterface
        public void receiveValueFromJs(String str) {
            // The string from JavaScript is parsed as a Uri and sent as an ACTION_VIEW intent, so
            // the system chooses which app opens it.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(str));
            mContext.startActivity(intent);
        }
    }
}
