/*
 * Builds the pages of a ViewPager, one per category in the supplied list, choosing a WebView page
 * when the category's native/web field is "web" and a native video list otherwise. Each page's
 * views, flags and data live in parallel arrays indexed by page position; the constructor sizes
 * them, instantiateItem fills them through declareWeb or declareVideo and declareAdsVideo, and
 * every callback reads them back through the captured position. Video pages show rows cached in
 * the local database, then call loadingVideo, which sends a JSON request through HttpHelper,
 * merges the parsed rows into the list and RecyclerView adapter, and clears the loading flags
 * through onSwipeRefreshDoneVideo. Web pages post a form body built by postString to the category
 * link. The hosting screen calls reloadVideo and reloadWeb to refresh a page it has already built.
 */
package com.ralsadex.ubox.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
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

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.ralsadex.ubox.NewsNewActivity;
import com.ralsadex.ubox.R;
import com.ralsadex.ubox.db.DatabaseHandler;
import com.ralsadex.ubox.model.VideoCategoryNewModel;
import com.ralsadex.ubox.model.VideoModel;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every per-page array stays null when the category list is null; getCount then returns 0, so the
 * pager never calls instantiateItem and nothing indexes into them.
 */
public class CustomPagerVideoAdapter extends PagerAdapter {

    private static final String TAG = "CustomPagerVideoAdapter";
    private Context mContext;
    private Activity act;
    private List<VideoCategoryNewModel> nCategories;
    private DatabaseHandler db;

    /**
     * Shared by all pages rather than held per position; each loadingVideo call resets all three
     * to empty and, for bottom loading, rebuilds them from that page's list.
     */
    private String idVideo = "", idVideoLocal = "";
    private String last_idVideo = "";

    /**
     * Time the page was built, cut to whole seconds. The hosting screen reads it and replaces it
     * through getCurrDate1 and setCurrDate1.
     */
    private Date[] currDate1;
    private TextView[] empty;
    private LinearLayout[] notif_video_terbaru;
    /**
     * Set to true when a page is built and set to false by setCurrDate1, so it tells the caller
     * whether the stored date has been replaced since then.
     */
    private Boolean[] firstTimeLoad;

    /**
     * Filled from the category model in instantiateItem. reloadVideo reads these, so a page has to
     * be instantiated before it can be reloaded.
     */
    private String[] category, link;
    private Boolean[] isShowAds;

    // variable web
    private RainbowProgressBar[] progressRefreshWeb;
    private SwipeRefreshLayout[] swipeContainerWeb;
    private WebView[] webViewsWeb;
    private AdView[] adViewWeb;
    private RelativeLayout[] viewRelWeb;
    private RelativeLayout[] relLoadingWeb;
    /**
     * Nothing in this class assigns it. reloadWeb compares it with Boolean.TRUE, so a null entry
     * counts as not loading.
     */
    private Boolean[] isLoadingWeb;
    private Boolean[] isBottomLoadingWeb;
    private Boolean[] isRefreshWeb;
    /**
     * Kept apart from the listener attached to the SwipeRefreshLayout. reloadVideo and reloadWeb
     * call these stored ones to refresh without a user gesture.
     */
    private SwipeRefreshLayout.OnRefreshListener[] swipeRefreshListnerWeb;

    // variable video
    private Boolean[] isLoadingVideo;
    private Boolean[] isBottomLoadingVideo;
    private Boolean[] isRefreshVideo;
    private SwipeRefreshLayout.OnRefreshListener[] swipeRefreshListnerVideo;
    /**
     * At most one live request per page: loadingVideo calls stopCall on the previous helper before
     * it creates a new one.
     */
    private HttpHelper[] HHVideo;
    private RainbowProgressBar[] progressRefreshVideo;
    private SwipeRefreshLayout[] swipeContainerVideo;
    private LinearLayout[] relLoadingVideo;
    private AdView[] adViewVideo;

    /**
     * Rows shown on each video page. declareVideo creates an empty list for the adapter, then
     * instantiateItem or reloadVideo may swap in the database list and hand it to the adapter
     * through updateData.
     */
    private List<VideoModel>[] mItemsVideo;
    private RecyclerView[] recyclerViewVideo;
    private RecycleVideoAdapter[] VideoAdapter;
    private SpinKitView[] spin_kit;

    /**
     * Only allocates storage. Views, flags and lists are created later, per page, when the pager
     * instantiates that page. The single DatabaseHandler is reused by every page.
     */
    public CustomPagerVideoAdapter(Context context, List<VideoCategoryNewModel> data, Activity activity) {
        mContext = context;
        act = activity;

        db = new DatabaseHandler(mContext);

        nCategories = data;
        if (nCategories != null) {
            empty = new TextView[nCategories.size()];
            category = new String[nCategories.size()];
            link = new String[nCategories.size()];

            isShowAds = new Boolean[nCategories.size()];
            currDate1 = new Date[nCategories.size()];
            firstTimeLoad = new Boolean[nCategories.size()];

            // variable web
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

            // variable video
            isLoadingVideo = new Boolean[nCategories.size()];
            isBottomLoadingVideo = new Boolean[nCategories.size()];
            isRefreshVideo = new Boolean[nCategories.size()];
            swipeRefreshListnerVideo = new SwipeRefreshLayout.OnRefreshListener[nCategories.size()];
            HHVideo = new HttpHelper[nCategories.size()];

            progressRefreshVideo = new RainbowProgressBar[nCategories.size()];
            swipeContainerVideo = new SwipeRefreshLayout[nCategories.size()];
            relLoadingVideo = new LinearLayout[nCategories.size()];
            isLoadingVideo = new Boolean[nCategories.size()];
            isBottomLoadingVideo = new Boolean[nCategories.size()];
            isRefreshVideo = new Boolean[nCategories.size()];
            adViewVideo = new AdView[nCategories.size()];

            mItemsVideo = new List[nCategories.size()];
            recyclerViewVideo = new RecyclerView[nCategories.size()];
            VideoAdapter = new RecycleVideoAdapter[nCategories.size()];
            spin_kit = new SpinKitView[nCategories.size()];
            swipeRefreshListnerVideo = new SwipeRefreshLayout.OnRefreshListener[nCategories.size()];
            notif_video_terbaru = new LinearLayout[nCategories.size()];
        }
    }

    /**
     * The position must lie within the category count. The entry is null until that page has been
     * instantiated.
     */
    public Date getCurrDate1(int position) {
        return currDate1[position];
    }

    /**
     * Returns null for a page that has never been instantiated, because the array starts with null
     * entries.
     */
    public Boolean getFirstTime(int position) {
        return firstTimeLoad[position];
    }

    /**
     * Every exception is swallowed, so an out-of-range position or null arrays leave the state
     * unchanged without any error.
     */
    public void setCurrDate1(int position, Date currentDate1) {
        try {
            currDate1[position] = currentDate1;
            firstTimeLoad[position] = false;
        } catch (Exception e) {
        }
    }

    @Override
    public int getCount() {
        // The size is read each time it is called, so the count follows later changes to the same
        // list object.
        int coh = 0;
        try {
            coh = (nCategories == null) ? 0 : nCategories.size();
        } catch (Exception e) {
        }

        return coh;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated layout itself as the page key, so identity
        // comparison is enough here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, final int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewGroup layout = null;

        firstTimeLoad[position] = true;

        // Formatting and parsing back drops the milliseconds: a time of 12:00:05.734 comes back as
        // 12:00:05.000. If parsing fails, the unrounded date stays in place.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        currDate1[position] = new Date();
        String date = df.format(currDate1[position]);
        try {
            currDate1[position] = df.parse(date);
        } catch (ParseException e) {
        }

        category[position] = nCategories.get(position).getName();
        link[position] = nCategories.get(position).getLink();

        isShowAds[position] = nCategories.get(position).isShowAds();

        // insialisasi variable video
        isLoadingVideo[position] = false;
        isBottomLoadingVideo[position] = false;
        isRefreshVideo[position] = false;

        // insialisasi variable video
        isLoadingVideo[position] = false;
        isBottomLoadingVideo[position] = false;
        isRefreshVideo[position] = false;

        // The comparison ignores case, so "Web" or "WEB" also gives a web page. Any other value
        // gives a video page.
        if (nCategories.get(position).getNative_web().equalsIgnoreCase("web")) {
            layout = (ViewGroup) inflater.inflate(R.layout.item_webview, collection, false);

            declareWeb(layout, position, nCategories);

            // The empty-state label is built from the category name and hidden at once. declareWeb
            // must have set empty[position] before this line runs.
            empty[position].setText(category[position] + " Tidak Ditemukan");
            empty[position].setVisibility(View.GONE);

        } else {
            layout = (ViewGroup) inflater.inflate(R.layout.item_video_activity, collection, false);

            declareVideo(layout, position, nCategories, inflater, collection, category[position]);
            declareAdsVideo(layout, position, nCategories, inflater, collection);

            // Page 0 loads eagerly because it is visible first. Other video pages only show the
            // spinner until the host calls reloadVideo.
            if (position == 0) {
                // Three cases follow. With no cached list or an empty one, a full load runs with
                // the progress bar shown. With cached rows, those rows are shown at once and a
                // silent load (isSilent true) asks the server for newer ones without showing the
                // top progress bar.
                mItemsVideo[position] = db.getVideoList(category[position], "", true);
                if (mItemsVideo[position] == null) {
                    // load data
                    loadingVideo(link[position], position, category[position], false, false, true);
                } else {
                    if (mItemsVideo[position] != null && mItemsVideo[position].size() == 0) {
                        // load data
                        loadingVideo(link[position], position, category[position], false, false, true);
                    } else {
                        if (mItemsVideo[position] != null && mItemsVideo[position].size() > 0) {
                            VideoAdapter[position].updateData(mItemsVideo[position]);
                            spin_kit[position].setVisibility(View.GONE);
                            recyclerViewVideo[position].setVisibility(View.VISIBLE);

                            loadingVideo(link[position], position, category[position], false, true, true);
                        }
                    }
                }
            } else {
                spin_kit[position].setVisibility(View.VISIBLE);
                recyclerViewVideo[position].setVisibility(View.GONE);
            }
        }

        // PagerAdapter expects the page to be attached to the container before its key is
        // returned.
        collection.addView(layout);

        return layout;
    }

    /**
     * Parameters: isBottomLoading asks for older rows after the last one, isSilent hides the top
     * progress bar, and isRefresh clears cached rows before new ones are applied. The new thread
     * only posts back to the UI thread, so the whole body runs on the main thread and the network
     * work happens inside HttpHelper.
     */
    private void loadingVideo(final String url, final int pos, final String category, final boolean isBottomLoading, final boolean isSilent, final boolean isRefresh) {
        Thread t = new Thread() {
            public void run() {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (HHVideo[pos] != null) HHVideo[pos].stopCall();

                            // Returns without sending anything unless the activity's current
                            // bottom-menu selection is "video". The loading flags and indicators
                            // already set by the caller stay as they are.
                            if (!NewsNewActivity.menubottomclick.equalsIgnoreCase("video")) return;

                            idVideo = "";
                            idVideoLocal = "";
                            last_idVideo = "";
                            String first_idVideo = "";

                            // A top load sends the newest id as first_idvideo. A bottom load sends
                            // every id instead: rows with idx 7, 5 and 3 give idnews "7|5|3|" and
                            // last_idvideo "3".
                            if (!isBottomLoading) {
                                if (!isSilent) progressRefreshVideo[pos].setVisibility(View.VISIBLE);

                                if (mItemsVideo[pos] != null && mItemsVideo[pos].size() > 0)
                                    first_idVideo = String.valueOf(mItemsVideo[pos].get(0).getIdx());
                            } else {
                                if (mItemsVideo[pos] != null && mItemsVideo[pos].size() > 0) {
                                    for (int i = 0; i < mItemsVideo[pos].size(); i++) {
                                        if (idVideo.equalsIgnoreCase("")) {
                                            idVideo = String.valueOf(mItemsVideo[pos].get(i).getIdx()) + "|";
                                        } else {
                                            idVideo += String.valueOf(mItemsVideo[pos].get(i).getIdx()) + "|";
                                        }

                                        if (idVideoLocal.equalsIgnoreCase("")) {
                                            idVideoLocal = String.valueOf(mItemsVideo[pos].get(i).getIdx()) + "|";
                                        } else {
                                            idVideoLocal += String.valueOf(mItemsVideo[pos].get(i).getIdx()) + "|";
                                        }

                                        if ((mItemsVideo[pos].size() - 1) == i) {
                                            last_idVideo = String.valueOf(mItemsVideo[pos].get(i).getIdx());
                                        }
                                    }
                                }
                            }

                            // Blocks reloadVideo from starting another load.
                            // onSwipeRefreshDoneVideo clears it on success, on failure and on an
                            // empty response.
                            isLoadingVideo[pos] = true;
                            // pagestart is always "0". The email comes from the "uboxLogin"
                            // preferences and is empty when none is stored.
                            JSONObject jsonReq = new JSONObject();
                            jsonReq.put("app_id", mContext.getPackageName());
                            jsonReq.put("pagestart", "0");
                            jsonReq.put("idnews", idVideo);
                            jsonReq.put("last_idvideo", last_idVideo);
                            jsonReq.put("email", mContext.getSharedPreferences("uboxLogin", Context.MODE_PRIVATE).getString("email", ""));
                            jsonReq.put("video", "video");
                            jsonReq.put("first_idvideo", first_idVideo);
                            // Captured in a final local because the response callbacks run later,
                            // and the shared idVideoLocal field may have been reset by another
                            // call by then.
                            final String finalIdVideo1 = idVideoLocal;

                            HHVideo[pos] = new HttpHelper(mContext, new HttpHelper.HttpListener() {
                                @Override
                                public void onResponse(final String json) {
                                    // The flags are cleared before the body is looked at, so even
                                    // a "[]" response ends the loading state.
                                    onSwipeRefreshDoneVideo(pos);

                                    // A literal "[]" means nothing new, and the list and database
                                    // stay untouched.
                                    if (json.equalsIgnoreCase("[]")) {
                                        return;
                                    }

                                    // Posted to the main looper so list and view changes run on
                                    // the UI thread, whichever thread delivers this callback.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                if (mItemsVideo[pos] == null) {
                                                    mItemsVideo[pos] = new ArrayList<VideoModel>();
                                                }
                                                // A top load onto a non-empty list does not change
                                                // the rows at once. It shows the new-videos banner,
                                                // and the rows are applied only when the user taps
                                                // it. A bottom load, or a load into an empty list,
                                                // applies them straight away.
                                                if ((!isBottomLoading) && (mItemsVideo[pos].size() != 0)) {
                                                    notif_video_terbaru[pos].setVisibility(View.VISIBLE);
                                                    // Each response replaces the click listener, so a
                                                    // tap applies the json of the most recent response
                                                    // that reached this branch.
                                                    notif_video_terbaru[pos].setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            notif_video_terbaru[pos].setVisibility(View.GONE);

                                                            // On a refresh, the category's database rows and the
                                                            // in-memory list are both emptied before parsing, so
                                                            // the new result replaces the old rows instead of
                                                            // being added to them.
                                                            if (isRefresh) {
                                                                db.clearVideo(category);

                                                                if (mItemsVideo[pos] != null) {
                                                                    mItemsVideo[pos].clear();
                                                                    VideoAdapter[pos].clearData();
                                                                }
                                                            }

                                                            List<VideoModel> items = NewsParser.parseVideo(mContext, json, category, finalIdVideo1, isRefresh);
                                                            if (items != null) {
                                                                // The adapter receives the whole list again after
                                                                // each single add. For example, three parsed rows
                                                                // give three updateDataRow calls.
                                                                for (int i = 0; i < items.size(); i++) {
                                                                    mItemsVideo[pos].add(items.get(i));
                                                                    VideoAdapter[pos].updateDataRow(mItemsVideo[pos]);
                                                                }
                                                            }

                                                            spin_kit[pos].setVisibility(View.GONE);
                                                            recyclerViewVideo[pos].setVisibility(View.VISIBLE);
                                                        }
                                                    });
                                                } else {
                                                    if (isRefresh) {
                                                        db.clearVideo(category);

                                                        if (mItemsVideo[pos] != null) {
                                                            mItemsVideo[pos].clear();
                                                            VideoAdapter[pos].clearData();
                                                        }
                                                    }

                                                    List<VideoModel> items = NewsParser.parseVideo(mContext, json, category, finalIdVideo1, isRefresh);
                                                    if (items != null) {
                                                        for (int i = 0; i < items.size(); i++) {
                                                            mItemsVideo[pos].add(items.get(i));
                                                            VideoAdapter[pos].updateDataRow(mItemsVideo[pos]);
                                                        }
                                                    }

                                                    spin_kit[pos].setVisibility(View.GONE);
                                                    recyclerViewVideo[pos].setVisibility(View.VISIBLE);
                                                }

                                            } catch (Exception ex) {
                                                Debug.e(TAG, "loadingVideo Exception " + ex.toString());
                                                onSwipeRefreshDoneVideo(pos);
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onFailed(String error) {
                                    onSwipeRefreshDoneVideo(pos);
                                    Debug.e(TAG, "loadingVideo onFailed " + error.toString());
                                }
                            });

                            HHVideo[pos].setTimeout(60);
                            HHVideo[pos].run(url, 1, jsonReq);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Debug.e(TAG, "loadingVideo JSONException " + e.toString());
                        } catch (Exception ex) {
                            Debug.e(TAG, "loadingVideo Exception " + ex.toString());
                        }
                    }
                });
            }
        };
        t.start();
    }

    /**
     * Runs on the main looper, and only while a context is set. It hides every loading indicator
     * of the page and clears its three video flags so a new load can start. It also pauses the
     * player held in RecycleVideoAdapter's static youTubePlayer2, so any refresh or bottom load
     * stops playback.
     */
    private void onSwipeRefreshDoneVideo(final int pos) {
        if (mContext != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    swipeContainerVideo[pos].setRefreshing(false);
                    swipeContainerVideo[pos].setEnabled(true);
                    progressRefreshVideo[pos].setVisibility(View.INVISIBLE);
                    isLoadingVideo[pos] = false;
                    isRefreshVideo[pos] = false;
                    relLoadingVideo[pos].setVisibility(View.GONE);
                    isBottomLoadingVideo[pos] = false;

                    try {
                        if (RecycleVideoAdapter.youTubePlayer2 != null) RecycleVideoAdapter.youTubePlayer2.pause();
                    } catch (Exception e) {
                    }
                }
            });
        }
    }


    @Override
    public void destroyItem(ViewGroup collection, final int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every page has an empty title.
        return "";
    }

    /**
     * Wires the list, the refresh controls and the bottom-reached loading for one video page. The
     * listeners read the arrays when they fire, not when they are created, so they see whatever
     * list is current then.
     */
    private void declareVideo(View v, final int pos, final List<VideoCategoryNewModel> nCategories, LayoutInflater inflater, ViewGroup view, String category) {
        spin_kit[pos] = (SpinKitView) v.findViewById(R.id.spin_kit);

        mItemsVideo[pos] = new ArrayList<>();
        recyclerViewVideo[pos] = (RecyclerView) v.findViewById(R.id.recycler_view);
        recyclerViewVideo[pos].setHasFixedSize(false);
        // View type 0 may keep up to 1000 recycled views, and up to 1000 rows stay cached, so rows
        // scrolled off screen are mostly kept rather than rebound.
        recyclerViewVideo[pos].getRecycledViewPool().setMaxRecycledViews(0, 1000);
        recyclerViewVideo[pos].setItemViewCacheSize(1000);
        VideoAdapter[pos] = new RecycleVideoAdapter(mContext, act, mItemsVideo[pos], category);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        recyclerViewVideo[pos].setLayoutManager(mLayoutManager);
        recyclerViewVideo[pos].setItemAnimator(new DefaultItemAnimator());
        recyclerViewVideo[pos].setAdapter(VideoAdapter[pos]);
        recyclerViewVideo[pos].addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Counts as the bottom only when the list can no longer scroll down and the scroll
                // has come to rest. This fires once per stop, not on every scroll frame.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Debug.e(TAG, "bottom reached...");

                    if (!isNetworkAvailable()) {
                        return;
                    }

                    // A bottom load is skipped while a pull refresh is running, so the two loads
                    // don't overlap.
                    if (isRefreshVideo[pos]) return;

                    // Lists with fewer than 5 rows never load more. isBottomLoadingVideo then
                    // blocks repeat requests until onSwipeRefreshDoneVideo clears it.
                    if (mItemsVideo[pos].size() >= 5) {
                        if (!isBottomLoadingVideo[pos]) {
                            String category = nCategories.get(pos).getName();
                            String url = nCategories.get(pos).getLink();

                            Debug.e(TAG, "is not loading....");

                            isBottomLoadingVideo[pos] = true;
                            relLoadingVideo[pos].setVisibility(View.VISIBLE);

                            // Passes isRefresh false, so the older rows are appended and nothing
                            // is cleared.
                            loadingVideo(url, pos, category, true, false, false);
                        } else {
                            Debug.e(TAG, "is loading....");
                        }
                    }
                }

            }

        });

        notif_video_terbaru[pos] = (LinearLayout) v.findViewById(R.id.notif_video_terbaru);
        //swipe refresh layout

        progressRefreshVideo[pos] = (RainbowProgressBar) v.findViewById(R.id.progressRefresh);
        swipeContainerVideo[pos] = (SwipeRefreshLayout) v.findViewById(R.id.swipeContainer);
        swipeContainerVideo[pos].setColorSchemeResources(
                R.color.blue_light,
                R.color.green_light,
                R.color.orange_light,
                R.color.red_light);
        relLoadingVideo[pos] = (LinearLayout) v.findViewById(R.id.relLoading);
        relLoadingVideo[pos].setVisibility(View.GONE);

        // The stored listener, used by reloadVideo, waits 100 ms and then runs a silent refresh,
        // so the top progress bar stays hidden.
        swipeRefreshListnerVideo[pos] = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeContainerVideo[pos].setRefreshing(false);
                        final String url = nCategories.get(pos).getLink();
                        final String category = nCategories.get(pos).getName();

                        isRefreshVideo[pos] = true;

                        DatabaseHandler db = new DatabaseHandler(mContext);
                        // load data
                        loadingVideo(url, pos, category, false, true, true);

                        // A refresh overrides a bottom load in progress: the bottom indicator is
                        // hidden and its flag cleared so the next bottom-reached event can load
                        // again.
                        if (isBottomLoadingVideo[pos])
                            relLoadingVideo[pos].setVisibility(View.GONE);
                        isBottomLoadingVideo[pos] = false;
                    }
                }, 100);
            }
        };

        // The listener attached for the user's pull gesture hides the built-in spinner after 100
        // ms and shows the RainbowProgressBar in its place. It starts a non-silent refresh at
        // once.
        swipeContainerVideo[pos].setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeContainerVideo[pos].setRefreshing(false);
                    }
                }, 100);

                final String url = nCategories.get(pos).getLink();
                final String category = nCategories.get(pos).getName();

                isRefreshVideo[pos] = true;
                progressRefreshVideo[pos].setVisibility(View.VISIBLE);

                DatabaseHandler db = new DatabaseHandler(mContext);
                // load data
                loadingVideo(url, pos, category, false, false, true);

                if (isBottomLoadingVideo[pos])
                    relLoadingVideo[pos].setVisibility(View.GONE);
                isBottomLoadingVideo[pos] = false;

            }
        });

    }

    /**
     * The banner stays hidden unless the category allows ads and an ad actually loads. If an ad
     * fails to load, the banner stays hidden.
     */
    private void declareAdsVideo(View v, final int pos, final List<VideoCategoryNewModel> nCategories, LayoutInflater inflater, ViewGroup view) {

        adViewVideo[pos] = (AdView) v.findViewById(R.id.adView);
        adViewVideo[pos].setVisibility(View.GONE);
        // Create an ad request.
        final AdRequest adRequest = new AdRequest.Builder().build();
        if (nCategories.get(pos).isShowAds()) {
            adViewVideo[pos].loadAd(adRequest);

            adViewVideo[pos].setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adViewVideo[pos].setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                }
            });
        }

    }

    /**
     * Sets up a web page: the ad banner, two refresh listeners and the WebView settings, then
     * posts the first request. empty[pos] is assigned here because instantiateItem uses it right
     * after this call.
     */
    private void declareWeb(View v, final int pos, final List<VideoCategoryNewModel> nCategories) {
        viewRelWeb[pos] = (RelativeLayout) v.findViewById(R.id.viewRel);
        adViewWeb[pos] = (AdView) v.findViewById(R.id.adView);
        adViewWeb[pos].setVisibility(View.GONE);

        progressRefreshWeb[pos] = (RainbowProgressBar) v.findViewById(R.id.progressRefresh);
        swipeContainerWeb[pos] = (SwipeRefreshLayout) v.findViewById(R.id.swipeContainer);
        swipeContainerWeb[pos].setColorSchemeResources(
                R.color.blue_light,
                R.color.green_light,
                R.color.orange_light,
                R.color.red_light);

        final AdRequest adRequest = new AdRequest.Builder().build();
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
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                }
            });
        }

        // The stored listener, used by reloadVideo and reloadWeb, posts the request again after
        // 100 ms. It does not show the progress bar itself, but onPageStarted does.
        swipeRefreshListnerWeb[pos] = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeContainerWeb[pos].setRefreshing(false);
                        String category = nCategories.get(pos).getName();
                        String url = nCategories.get(pos).getLink();

                        isRefreshWeb[pos] = true;
                        String postData = postString();
                        webViewsWeb[pos].postUrl(url, postData.getBytes());

                        isBottomLoadingWeb[pos] = false;
                    }
                }, 100);
            }
        };

        // The gesture listener shows the progress bar at once and posts the same form body. The
        // refreshing spinner is hidden after 100 ms.
        swipeContainerWeb[pos].setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeContainerWeb[pos].setRefreshing(false);
                    }
                }, 100);


                final String category = nCategories.get(pos).getName();
                final String url = nCategories.get(pos).getLink();

                isRefreshWeb[pos] = true;
                progressRefreshWeb[pos].setVisibility(View.VISIBLE);
                String postData = postString();
                webViewsWeb[pos].postUrl(url, postData.getBytes());

                isBottomLoadingWeb[pos] = false;

            }
        });

        webViewsWeb[pos] = (WebView) v.findViewById(R.id.webView);

        relLoadingWeb[pos] = (RelativeLayout) v.findViewById(R.id.relLoading);
        relLoadingWeb[pos].setVisibility(View.GONE);

        empty[pos] = (TextView) v.findViewById(R.id.empty);

        // Text autosizing is requested on KitKat and later only.
        if (mUtils.hasKitKat()) {
            webViewsWeb[pos].getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }
        webViewsWeb[pos].getSettings().setJavaScriptEnabled(true);
        webViewsWeb[pos].getSettings().setUseWideViewPort(true);
        webViewsWeb[pos].getSettings().setLoadWithOverviewMode(true);
        // Pages are always fetched from the network and never served from the WebView cache.
        webViewsWeb[pos].getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webViewsWeb[pos].getSettings().setSupportZoom(true);
        webViewsWeb[pos].getSettings().setBuiltInZoomControls(true);
        webViewsWeb[pos].getSettings().setDisplayZoomControls(false);

        //set render priority
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            webViewsWeb[pos].getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        } else {
            webViewsWeb[pos].getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        }

        //set layer type
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            webViewsWeb[pos].setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            //API 11-18
            webViewsWeb[pos].setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        webViewsWeb[pos].setBackgroundColor(Color.TRANSPARENT);
        // Every link loads inside the same WebView instead of opening another app. The String
        // overload serves older API levels, and the WebResourceRequest overload serves API 21 and
        // later.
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

            // The progress bar follows the page load: shown when a page starts and hidden when it
            // finishes, including pages reached through links.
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
                // the handler is neither proceeded nor cancelled
            }
        });

        // Routes JavaScript confirm() calls to a native dialog.
        webViewsWeb[pos].setWebChromeClient(new MyWebChromeClient());

        // Unlike video pages, every web page sends its request as soon as it is built.
        String postData = postString();
        String url = nCategories.get(pos).getLink();
        webViewsWeb[pos].postUrl(url, postData.getBytes());
    }

    /**
     * Builds the body "json=" followed by the JSON text, added as is. If any put throws, the body
     * is just "json=" because the JSON is added only after every field succeeds.
     */
    private String postString() {
        String postString = "json=";

        JSONObject jsonReq = new JSONObject();
        try {
            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(mContext);

            // The timestamp is in milliseconds. The gcm value comes from the "firebase"
            // preferences key "regid" and is empty when it is not stored.
            jsonReq.put("req_timestamps", System.currentTimeMillis());
            jsonReq.put("ver_code", String.valueOf(mUtils.getAppVersionCode(mContext)));
            jsonReq.put("ver_name", mUtils.getAppVersion(mContext));
            jsonReq.put("model", mUtils.getDeviceModel());
            jsonReq.put("imei1", telephonyInfo.getImeiSIM1());
            jsonReq.put("imei2", telephonyInfo.getImeiSIM2());
            jsonReq.put("manufacture", mUtils.getDeviceManufacture());
            jsonReq.put("packagename", mContext.getPackageName());
            jsonReq.put("gcm", mContext.getSharedPreferences("firebase", Context.MODE_PRIVATE).getString("regid", ""));

            postString += jsonReq.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return postString;
    }

    /**
     * Does nothing while a video load is running on that page. A page that was never instantiated
     * has a null flag, and the resulting exception is swallowed, so the call is silently ignored.
     */
    public void reloadVideo(final int pos) {
        try {
            if (!isLoadingVideo[pos]) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A video page with no rows goes through the same three-way cache check as
                        // instantiateItem, except that a non-empty cache triggers a visible
                        // refresh rather than a silent one. Pages that already have rows, and web
                        // pages, go through the stored refresh listeners.
                        if (!nCategories.get(pos).getNative_web().equalsIgnoreCase("web") && ((VideoAdapter[pos] == null) || (VideoAdapter[pos].getItemCount() <= 0)))
                        {
                            mItemsVideo[pos] = (List<VideoModel>) db.getVideoList(category[pos], "", true);
                            if (mItemsVideo[pos] == null) {
                                // load data

                                loadingVideo(link[pos], pos, category[pos], false, false, true);
                            } else {
                                if (mItemsVideo[pos] != null && mItemsVideo[pos].size() == 0) {
                                    // load data
                                    // <link, position, category, isBottomLoading, isSilent, isRefresh>
                                    loadingVideo(link[pos], pos, category[pos], false, false, true);
                                } else {
                                    if (mItemsVideo[pos] != null && mItemsVideo[pos].size() > 0) {
                                        VideoAdapter[pos].updateData(mItemsVideo[pos]);
                                        spin_kit[pos].setVisibility(View.GONE);
                                        recyclerViewVideo[pos].setVisibility(View.VISIBLE);

                                        loadingVideo(link[pos], pos, category[pos], false, false, true);
                                    }
                                }
                            }
                        } else {
                            if (nCategories.get(pos).getNative_web().equalsIgnoreCase("web")) {
                                swipeRefreshListnerWeb[pos].onRefresh();
                            } else {
                                // Both branches call the same video listener. They differ only by
                                // the log line.
                                if (nCategories.get(pos).getVideo().equalsIgnoreCase("Video")) {
                                    swipeRefreshListnerVideo[pos].onRefresh();
                                } else {
                                    swipeRefreshListnerVideo[pos].onRefresh();
                                    Debug.e(TAG, "Reload swipeRefreshListnerVideo");
                                }
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Waits one second and then runs the page's stored web refresh. Any error, such as a page that
     * has no listener yet, is swallowed.
     */
    public void reloadWeb(final int pos) {
        try {
            if (!Boolean.TRUE.equals(isLoadingWeb[pos])) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            swipeRefreshListnerWeb[pos].onRefresh();
                        } catch (Exception ee) {
                        }
                    }
                }, 1000);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reports true only when an active network exists and is connected. The bottom-load listener
     * uses it to skip requests while offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public class JavaScriptInterface {
        /**
         * This field shadows the adapter's mContext, so receiveValueFromJs uses the context given
         * to this object's constructor.
         */
        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        /**
         * Opens the given value as a URL in a viewer activity
         */
        @JavascriptInterface
        public void receiveValueFromJs(String html) {
            // The string from JavaScript is parsed as a URI and handed to whatever activity
            // handles ACTION_VIEW for it.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(html));
            mContext.startActivity(browserIntent);
        }
    }

    /**
     * Returning true from onJsConfirm tells the WebView the dialog is handled here. The script's
     * confirm() then waits until one of the buttons calls confirm or cancel on the result.
     */
    class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            new AlertDialog.Builder(mContext)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    })
                    .create()
                    .show();
            return true;
        }

    }
}
