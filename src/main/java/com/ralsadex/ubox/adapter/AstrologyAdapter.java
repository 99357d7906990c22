/*
 * Builds the rows of a list or grid of astrology items, choosing each row's kind from the item's
 * ad-type string: an auto-advancing pager of nested items, a web page posted with device details,
 * a Google Mobile Ads banner, or a plain article card with an image. updateList must run before
 * any row is drawn, because it sizes the per-position arrays that every fill method indexes by
 * position: cached views, timers, progress bars, pagers, nested lists and ad-loaded flags. Each
 * row view is inflated once, cached in newView and returned again on later draws, so convertView
 * is ignored. Article images in list mode load through a custom Glide target; after a successful
 * load that position's image URL is reported to a server.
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
import android.text.Html;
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ralsadex.ubox.BaseActivity;
import com.ralsadex.ubox.R;
import com.ralsadex.ubox.lib.LibCore;
import com.ralsadex.ubox.model.AstrologyModel;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.HttpHelper;
import com.ralsadex.ubox.utils.TelephonyInfo;
import com.ralsadex.ubox.utils.mUtils;
import com.ralsadex.ubox.view.RainbowProgressBar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import net.glib.view.GTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AstrologyAdapter extends BaseAdapter {
    public static final String TAG = AstrologyAdapter.class.getCanonicalName();

    private Context context;
    /**
     * One cached row view per list position. It is created on first draw and returned on every
     * later draw of that position; updateList replaces the array, so all slots start out null.
     */
    private View[] newView;
    private int PagerCount;
    private int Pos;
    /**
     * Screen width from mUtils, measured once in the constructor and passed to internalAds.
     */
    private int screenW = 0;
    /**
     * Page index that the auto-advance timer moves to next. It is a single field shared by every
     * main-news row, and each newly drawn main-news row resets it to 0.
     */
    private int GlobalPosViewPager;
    /**
     * Changed only through setAds and read only through isShowAds; getView does not consult it.
     */
    private boolean showAds = false;
    private boolean stopFilling = false;
    private Activity act;
    private boolean isGrid;

    private boolean nativeAds = true;
    /**
     * One countdown per position. updateList creates one for every position, but only main-news
     * rows start theirs.
     */
    private CountDownTimer[] timer;
    /**
     * Length of one page's display cycle in seconds. It is multiplied by 1000 for both the
     * countdown length and the progress bar maximum, so a full bar matches a finished countdown.
     */
    private long totalSeconds = 5;
    /**
     * Passed unscaled as the tick interval in milliseconds, so onTick updates the progress bar on
     * every tick the timer delivers.
     */
    private long intervalSeconds = 1;
    /**
     * Per-position flag that becomes true once the server answers "ok" to the open report for that
     * position's image; while it stays true, a later successful load is not reported.
     */
    private Boolean[] loadedAds;
    /**
     * Progress bar of each main-news row, kept here so the timer callbacks can reach it by
     * position.
     */
    private RainbowProgressBar[] progressMainNewsCopy;
    /**
     * Nested items parsed from each main-news row's JSON; the timer reads its size to know where
     * paging wraps.
     */
    private List<AstrologyModel>[] mItemsMainNew;
    /**
     * Pager of each main-news row, kept so onFinish can turn its page.
     */
    private ViewPager[] mainNewsViewPagerCopy;
    private MainAstrologyAdapter[] mAdapterMainNews;

    /**
     * Current rows. It is null before the first updateList and after clearAll, and getCount then
     * reports 0.
     */
    private List<AstrologyModel> mItems;

    /**
     * Set to true once any web row's page finishes loading.
     */
    private Boolean webviewopen = false;

    /**
     * Only stores the arguments and measures the screen; the per-position arrays stay null until
     * updateList runs.
     */
    public AstrologyAdapter(Context context, boolean isGrid, int pagerCount, int pos, Activity act) {
        this.act = act;
        this.PagerCount = pagerCount;
        this.Pos = pos;
        this.context = context;
        this.isGrid = isGrid;
        this.stopFilling = false;
        screenW = mUtils.getScreenWidth(context);
    }

    public void stopFilling() {
        this.stopFilling = true;
    }

    public void setAds(boolean show) {
        showAds = show;
    }

    public boolean isShowAds() {
        return this.showAds;
    }

    public List<AstrologyModel> getList() {
        return mItems;
    }

    /**
     * Stops every countdown of the current list so old rows stop paging after a replace or clear.
     * It tolerates a null array, which is the state before the first update, and null slots.
     */
    private void cancelTimers() {
        if (timer == null) return;
        for (CountDownTimer t : timer) {
            if (t != null) t.cancel();
        }
    }

    /**
     * Replaces the rows and reallocates every per-position array to the new size, which also drops
     * all cached views, nested adapters and pager references. A null list throws inside the try;
     * the error is logged, the old arrays stay, and the list is not redrawn.
     */
    public void updateList(List<AstrologyModel> list) {
        try {
            mItems = list;
            stopFilling = false;
            newView = new View[mItems.size()];
            loadedAds = new Boolean[mItems.size()];
            mAdapterMainNews = new MainAstrologyAdapter[mItems.size()];
            // Must run before the timer array is replaced, because after the reassignment the old
            // timers can no longer be reached or cancelled.
            cancelTimers();
            timer = new CountDownTimer[mItems.size()];
            progressMainNewsCopy = new RainbowProgressBar[mItems.size()];
            mItemsMainNew = new List[mItems.size()];
            mainNewsViewPagerCopy = new ViewPager[mItems.size()];

            // Each position gets a false flag and a fresh timer; the null check always passes
            // because the array was just created.
            for (int i = 0; i < loadedAds.length; i++) {
                loadedAds[i] = false;
                final int itemIndex = i;
                if (timer[i] == null) {
                    // With the defaults this counts down 5 * 1000 = 5000 ms.
                    timer[i] = new CountDownTimer(totalSeconds * 1000, intervalSeconds * 1) {
                        public void onTick(long millisUntilFinished) {
                            try {
                                // Elapsed milliseconds drive the bar: with 3200 ms left, the
                                // progress is 5000 - 3200 = 1800. For a position never drawn as a
                                // main-news row the bar slot is null, so the resulting exception
                                // is caught and logged.
                                long progressPos = (totalSeconds * 1000) - millisUntilFinished;
                                progressMainNewsCopy[itemIndex].setProgress((int) progressPos);
                            } catch (Exception e) {
                                Debug.e(TAG, "CountDownTimer onTick! error" + e.toString());
                            }
                        }

                        // Advances the shared page index and wraps after the last page: with 3
                        // nested items, index 2 equals size - 1 and goes back to 0, while index 1
                        // moves to 2.
                        public void onFinish() {
                            try {
                                if (GlobalPosViewPager == mItemsMainNew[itemIndex].size() - 1) {
                                    GlobalPosViewPager = 0;
                                    mainNewsViewPagerCopy[itemIndex].setCurrentItem(0);
                                } else {
                                    GlobalPosViewPager++;
                                    mainNewsViewPagerCopy[itemIndex].setCurrentItem(GlobalPosViewPager);
                                }
                                // started again
                                timer[itemIndex].start();
                                // Empties the bar so the new page's cycle starts from zero;
                                // together with the restart above, the countdown loops until
                                // cancelTimers stops it.
                                progressMainNewsCopy[itemIndex].setProgress(0);
                            } catch (Exception e) {
                                Debug.e(TAG, "CountDownTimer onFinish! error" + e.toString());
                            }
                        }
                    };
                }
            }

            // Makes the hosting list redraw with the new rows. An error anywhere in this method is
            // logged and swallowed.
            notifyDataSetChanged();
        } catch (Exception e) {
            Debug.e(TAG, "updateList " + e.toString());
        }
    }

    /**
     * Stops the timers and drops the rows so getCount returns 0. The per-position arrays are kept
     * until the next updateList.
     */
    public void clearAll() {
        try {
            cancelTimers();
            mItems = null;
            notifyDataSetChanged();
        } catch (Exception e) {
            Debug.e(TAG, "clearAll " + e.toString());
        }
    }

    /**
     * Returns null when there are no rows. Otherwise it delegates to List.get, which throws for a
     * position outside the list.
     */
    public AstrologyModel getItemAt(int position) {
        AstrologyModel data = null;
        if (mItems == null || mItems.size() == 0) {
            return data;
        }

        data = mItems.get(position);
        return data;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both count as zero rows.
        return mItems != null && mItems.size() != 0 ? mItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; getItemAt is the accessor that returns the model.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View mView = null;
        if (mItems.get(position).getJenisAds().equalsIgnoreCase("mainnews"))
            mView = fillListMainNews(LayoutInflater.from(context), parent, position);
        else if (mItems.get(position).getJenisAds().equalsIgnoreCase("webview"))
            mView = fillListAdsWebView(LayoutInflater.from(context), parent, position);
        else if (mItems.get(position).getJenisAds().equalsIgnoreCase("admobbanner"))
            mView = fillListAdsMobBanner(LayoutInflater.from(context), parent, position, mItems.get(position));
        else mView = fillList(LayoutInflater.from(context), parent, position);

        if (mItems.get(position).getJenisAds().equalsIgnoreCase("article")) {
            mView.setBackgroundResource(R.color.screen_bg);
        } else {
            mView.setBackgroundResource(R.color.white);
        }


        return mView;
    }

    /**
     * Parses the row's nested JSON on every call, even when the view is already cached. The pager
     * adapter created on first draw keeps the list object it received then, while the slot in
     * mItemsMainNew holds the newest parse.
     */
    private View fillListMainNews(LayoutInflater layoutInflater, ViewGroup parent, int position) {

        final int itemIndex = position;
        String sMainNews = mItems.get(position).getMainNews();
        mItemsMainNew[itemIndex] = new ArrayList<AstrologyModel>();
        try {
            // Each element must contain every key read below. A missing key throws JSONException,
            // which ends parsing and keeps the elements added so far; a non-numeric setId or
            // setIdx throws NumberFormatException, which this catch does not handle.
            JSONArray jsarr = new JSONArray(sMainNews);
            for (int i = 0; i < jsarr.length(); i++) {
                JSONObject jsData = jsarr.getJSONObject(i);
                AstrologyModel data = new AstrologyModel();
                data.setId(Integer.parseInt(jsData.getString("setId")));
                data.setIdx(Integer.parseInt(jsData.getString("setIdx")));
                data.setTimestamps(jsData.getString("setTimestamps"));
                data.setCategory(jsData.getString("setCategory"));
                data.setCategory2(jsData.getString("setCategory2"));
                data.setTitle(jsData.getString("setTitle"));
                data.setSource(jsData.getString("setSource"));
                data.setThumb(jsData.getString("setThumb"));
                data.setImage(jsData.getString("setImage"));
                data.setImageDesc(jsData.getString("setImageDesc"));
                data.setArticle(jsData.getString("setArticle"));
                data.setLink(jsData.getString("setLink"));
                // Boolean.parseBoolean yields true only for "true" in any letter case; any other
                // text, including an empty string, yields false.
                data.setShowAds(Boolean.parseBoolean(jsData.getString("setShowAds")));
                data.setTtllike(jsData.getString("setTtllike"));
                data.setTtlchats(jsData.getString("setTtlchats"));
                data.setIslike(jsData.getString("setIslike"));
                data.setIschats(jsData.getString("setIschats"));
                data.setJenisAds(jsData.getString("setJenisAds"));
                data.setSize(jsData.getString("setSize"));

                data.setShowAdsTop(Boolean.parseBoolean(jsData.getString("setShowAdsTop")));
                data.setShowAdsBottom(Boolean.parseBoolean(jsData.getString("setShowAdsBottom")));
                data.setAdsInternalTop(jsData.getString("setAdsInternalTop"));
                data.setAdsInternalBottom(jsData.getString("setAdsInternalBottom"));
                data.setLinkAdsInternalTop(jsData.getString("setLinkAdsInternalTop"));
                data.setLinkAdsInternalBottom(jsData.getString("setLinkAdsInternalBottom"));
                data.setNativeWebAdsInternalTop(jsData.getString("setNativeWebAdsInternalTop"));
                data.setNativeWebAdsInternalBottom(jsData.getString("setNativeWebAdsInternalBottom"));
                data.setAdsAlwaysReload(jsData.getString("setAdsAlwaysReload"));
                // Nested entries carry no nested JSON of their own.
                data.setMainNews("");
                mItemsMainNew[itemIndex].add(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Debug.e(TAG, "error >>>>" + e.toString());
        }

        final ViewHolderMainNews holder;
        // The pager, adapter, progress bar and timer are wired only on the first draw of this
        // position; later draws return the cached view.
        if (newView[position] == null) {
            newView[position] = layoutInflater.inflate(R.layout.item_viewpager_main_news, null);
            holder = new ViewHolderMainNews(newView[position]);
            mAdapterMainNews[position] = new MainAstrologyAdapter(context, mItemsMainNew[position], act);
            holder.mainNewsViewPager.setAdapter(mAdapterMainNews[position]);
            // The offscreen limit equals the page count, so every page stays created; with 4 items
            // up to 4 pages are kept on each side of the current one.
            holder.mainNewsViewPager.setOffscreenPageLimit(mItemsMainNew[position].size());
            mainNewsViewPagerCopy[itemIndex] = holder.mainNewsViewPager;
            progressMainNewsCopy[itemIndex] = holder.progressMainNews;
            // The cast applies to totalSeconds before the multiplication, giving 5 * 1000 = 5000,
            // the same length as the countdown.
            progressMainNewsCopy[itemIndex].setMax((int) totalSeconds * 1000);
            // An empty or unparsable nested list hides the bar and never starts the timer, so this
            // row never pages automatically.
            if (mItemsMainNew[position].size() > 0) {
                timer[itemIndex].start();
                progressMainNewsCopy[itemIndex].setProgress(0);
                holder.progressMainNews.setVisibility(View.VISIBLE);
                GlobalPosViewPager = 0;
                holder.mainNewsViewPager.setCurrentItem(GlobalPosViewPager);
            } else {
                holder.progressMainNews.setVisibility(View.GONE);
            }
            // onPageScrolled also fires during programmatic page changes, so both a manual swipe
            // and the timer's own page turn restart the countdown and empty the bar, giving each
            // page a full cycle.
            holder.mainNewsViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    //Reset Timer
                    timer[itemIndex].cancel();
                    timer[itemIndex].start();
                    progressMainNewsCopy[itemIndex].setProgress(0);
                }

                @Override
                public void onPageSelected(int position) {
                    //Nothing to do!
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    //Nothing to do!
                }
            });
            newView[position].setTag(holder);
        } else {
            holder = (ViewHolderMainNews) newView[position].getTag();
        }

        return newView[position];
    }


    /**
     * On first draw, position 0 always uses the full layout and every other position uses the full
     * layout for size "Big" and the thumbnail layout otherwise; every draw then rebinds the text,
     * icons and image from the item.
     */
    private View fillList(LayoutInflater layoutInflater, ViewGroup parent, int position) {
        ViewHolder holder;
        AstrologyModel data = mItems.get(position);


        if (newView[position] == null) {

            if (position == 0) //only for header
            {
                newView[position] = layoutInflater.inflate(R.layout.item_news_full, null);

            } else if (position % 5 == 0) {
                if (data.getSize().equalsIgnoreCase("Big")) {
                    newView[position] = layoutInflater.inflate(R.layout.item_news_full, null);
                } else {
                    newView[position] = layoutInflater.inflate(R.layout.item_news_thumb, null);
                }
            } else {
                if (data.getSize().equalsIgnoreCase("Big")) {
                    newView[position] = layoutInflater.inflate(R.layout.item_news_full, null);
                } else {
                    newView[position] = layoutInflater.inflate(R.layout.item_news_thumb, null);
                }
            }


            holder = new ViewHolder(newView[position]);
            newView[position].setTag(holder);
        } else {
            holder = (ViewHolder) newView[position].getTag();
        }

        // The like and chat totals are shown exactly as the strings supplied.
        holder.ttlLike.setText(data.getTtllike());
        holder.ttlChats.setText(data.getTtlchats());

        // "0" shows the plain like icon, "1" the blue one, and any other value hides the like row.
        if (data.getIslike().equalsIgnoreCase("0")) {
            holder.imgLike.setImageResource(R.drawable.likes);
            holder.linlike.setVisibility(View.VISIBLE);
        } else if (data.getIslike().equalsIgnoreCase("1")) {
            holder.imgLike.setImageResource(R.drawable.likes_blue);
            holder.linlike.setVisibility(View.VISIBLE);
        } else {
            holder.linlike.setVisibility(View.GONE);
        }

        // This block uses the same scheme for chats and also sets the like row's visibility, so
        // its result overrides the one above: Islike "1" with Ischats "2" leaves the row hidden.
        if (data.getIschats().equalsIgnoreCase("0")) {
            holder.imgChats.setImageResource(R.drawable.comment);
            holder.linlike.setVisibility(View.VISIBLE);
        } else if (data.getIschats().equalsIgnoreCase("1")) {
            holder.imgChats.setImageResource(R.drawable.comment_blue);
            holder.linlike.setVisibility(View.VISIBLE);
        } else {
            holder.linlike.setVisibility(View.GONE);
        }
        // Appends the category only when present: source "A" with category "B" gives "A - B", and
        // with an empty or null category just "A".
        String srcCategory = (data.getSource() + (data.getCategory() != null && !data.getCategory().isEmpty() ? " - " + data.getCategory() : ""));
        holder.textSource.setText(srcCategory);

        // The title is rendered as HTML, using the compact mode on API 24 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.textTitle.setText(Html.fromHtml(data.getTitle(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.textTitle.setText(Html.fromHtml(data.getTitle()));
        }

        if (!isGrid) {
            // Keeps the first 16 characters of the timestamp; a shorter string throws
            // StringIndexOutOfBoundsException.
            holder.textTimestamps.setText(data.getTimestamps().substring(0, 16));
        }


        // By default the thumbnail URL is used with the portrait placeholder; size "Big" switches
        // to the full image and the landscape placeholder, and position 0 always gets the
        // landscape placeholder, even when it uses the thumbnail.
        String uriStr = data.getThumb();
        int placeholder = R.drawable.loading_port;
        if (data.getSize().equalsIgnoreCase("Big")) {
            uriStr = data.getImage();
            placeholder = R.drawable.load_image_land;
        }
        if (position == 0) {
            //if first header
            placeholder = R.drawable.load_image_land;
        }

        // A null or empty URL skips image loading entirely.
        if (uriStr != null && !uriStr.isEmpty()) {
            // In list mode, article rows load through internalAds, which reports the image to the
            // server, and other rows load straight through Glide. In grid mode every row loads
            // straight through Glide.
            if (!isGrid) {
                if (data.getSize().equalsIgnoreCase("Big")) {
                    if (data.getJenisAds().equalsIgnoreCase("article")) {
                        // A big article image spans the full width and takes its height from its
                        // content.
                        RelativeLayout.LayoutParams vgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        holder.imgItem.setLayoutParams(vgParams);
                        internalAds(context, uriStr, holder.imgItem, this.screenW, placeholder, data.getSize(), position);
                    } else {
                        Glide.with(context).load(uriStr).error(R.drawable.not_available)
                                .into(holder.imgItem);
                    }


                } else {
                    if (data.getJenisAds().equalsIgnoreCase("article")) {
                        holder.imgItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        internalAds(context, uriStr, holder.imgItem, this.screenW, placeholder, data.getSize(), position);
                    } else {
                        Glide.with(context).load(uriStr).error(R.drawable.not_available)
                                .fitCenter()
                                .centerCrop()
                                .into(holder.imgItem);
                    }
                }
            } else {
                Glide.with(context).load(uriStr).error(R.drawable.not_available)
                        .fitCenter()
                        .centerCrop()
                        .into(holder.imgItem);
            }
        }


        if (!isGrid) {
            //Hide text , because article for image only
            if (data.getJenisAds().equalsIgnoreCase("article")) {
                holder.linlike.setVisibility(View.GONE);
                holder.textTimestamps.setVisibility(View.GONE);
                holder.textSource.setText("");
                holder.textTitle.setText("");
                // For an article with an empty title, size "Big" hides all text and the banner,
                // while other sizes keep the title and source visible but blank.
                if (data.getTitle().equalsIgnoreCase("")) {
                    if (data.getSize().equalsIgnoreCase("Big")) {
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
                    // A title with a bar is split into title and source: "Sale|Shop" shows "Sale"
                    // as the title and "Shop" as the source. The -1 limit keeps empty pieces, so
                    // "Sale|" gives an empty source. Without a bar, the title cleared above stays
                    // blank.
                    if (data.getTitle().indexOf("|")!=-1){
                        String[] dTitle = data.getTitle().split("\\|", -1);
                        holder.textSource.setText(dTitle[1]);
                        holder.textTitle.setText(dTitle[0]);
                    }else{
                        holder.textSource.setText("");
                    }

                }
            } else {
                // Non-article rows in list mode show the like row and always hide the timestamp,
                // even though its text was set above.
                holder.linlike.setVisibility(View.VISIBLE);
                holder.textTimestamps.setVisibility(View.GONE);
            }

        }

        return newView[position];
    }

    /**
     * Builds a banner row only when the context is a BaseActivity and returns null otherwise. A
     * new ad request is sent on every call, including redraws of the cached view; the listener
     * callbacks do nothing.
     */
    private View fillListAdsMobBanner(LayoutInflater layoutInflater, ViewGroup parent, int position, AstrologyModel data) {
        ViewHolderAdsMob holder = null;
        if (context instanceof BaseActivity) {
            if (newView[position] == null) {
                newView[position] = layoutInflater.inflate(R.layout.item_ads_mob_thumb_banner, null);
                holder = new ViewHolderAdsMob(newView[position]);
                newView[position].setTag(holder);
            } else {
                holder = (ViewHolderAdsMob) newView[position].getTag();
            }
            AdRequest adRequest = new AdRequest.Builder().build();
            holder.mAdView.loadAd(adRequest);
            holder.mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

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
        } else {
            return null;
        }
        return newView[position];
    }

    /**
     * Returns null unless the context is a BaseActivity. The web view is configured and its page
     * is posted only on the first draw of the position; later draws return the cached view with
     * the page already loaded.
     */
    private View fillListAdsWebView(LayoutInflater layoutInflater, ViewGroup parent, final int position) {
        ViewHolderAdsWebView holder = null;
        final AstrologyModel data = mItems.get(position);
        if (context instanceof BaseActivity) {
            if (newView[position] == null) {
                newView[position] = layoutInflater.inflate(R.layout.item_ads_webview, null);
                holder = new ViewHolderAdsWebView(newView[position]);
                if (mUtils.hasKitKat()) {
                    // Very important: To make sure that zoomed-in text gets auto-fitted on the screen.
                    holder.mAdWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                }
                final ViewHolderAdsWebView finalHolder = holder;
                holder.mAdWebView.getSettings().setJavaScriptEnabled(true);
                holder.mAdWebView.getSettings().setUseWideViewPort(true);
                holder.mAdWebView.getSettings().setLoadWithOverviewMode(true);
                // The page can call receiveValueFromJs through the object named "MyAndroid", which
                // needs JavaScript enabled as above.
                holder.mAdWebView.addJavascriptInterface(new JavaScriptInterface(context), "MyAndroid");

                holder.mAdWebView.getSettings().setSupportZoom(false);
                holder.mAdWebView.getSettings().setBuiltInZoomControls(false);
                holder.mAdWebView.getSettings().setDisplayZoomControls(false);
                // A fully transparent background lets the row colour show through until the page
                // paints.
                holder.mAdWebView.setBackgroundColor(0x00000000);
                holder.mAdWebView.setWebViewClient(new WebViewClient() {
                    // Every navigation inside the ad is handed to an external viewer with
                    // ACTION_VIEW, and returning true stops the WebView from loading it; the two
                    // overloads cover the older and newer callback signatures.
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Intent httpIntentFb = new Intent(Intent.ACTION_VIEW);
                        httpIntentFb.setData(Uri.parse(url));
                        context.startActivity(httpIntentFb);
                        return true;
                    }

                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        String url = request.getUrl().toString();
                        Intent httpIntentFb = new Intent(Intent.ACTION_VIEW);
                        httpIntentFb.setData(Uri.parse(url));
                        context.startActivity(httpIntentFb);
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
                            // hide the ad when the page title reports an HTTP error
                            String text = view.getTitle().toString();
                            String error404 = text.substring(0, 3);
                            if (error404.equals("404") || error404.equals("400")
                                    || error404.equals("403") || error404.equals("401")
                                    || error404.equals("500") || error404.equals("501")
                                    || error404.equals("502") || error404.equals("503")
                                    || error404.equals("504") || error404.equals("505")
                                    || text.equalsIgnoreCase("webpage not available")
                            ) {
                                finalHolder.mAdWebView.setVisibility(View.GONE);

                            } else {
                                finalHolder.mAdWebView.setVisibility(View.VISIBLE);
                            }
                            webviewopen = true;
                        } catch (Exception e) {
                            //Do Nothing
                        }
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    }
                });
                holder.mAdWebView.setWebChromeClient(new MyWebChromeClient());
                String url = data.getLink();
                // The request body is "json=" followed by the JSON built in postString, sent as a
                // POST to the item's link.
                String postData = postString();
                holder.mAdWebView.postUrl(url, postData.getBytes());

                newView[position].setTag(holder);
            } else {
                holder = (ViewHolderAdsWebView) newView[position].getTag();
            }
            return newView[position];
        } else {
            return null;
        }
    }

    /**
     * Collects request time, app version code and name, device model and manufacturer, both SIM
     * IMEIs from TelephonyInfo, the package name and the "regid" value from the "firebase"
     * preferences, which is empty when absent. The result is assigned only after every put
     * succeeds, so any exception leaves the body as just "json=".
     */
    private String postString() {
        String postData = "json=";
        JSONObject jsReq = new JSONObject();

        try {
            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(context);
            jsReq.put("req_timestamps", System.currentTimeMillis());
            jsReq.put("ver_code", String.valueOf(mUtils.getAppVersionCode(context)));
            jsReq.put("ver_name", mUtils.getAppVersion(context));
            jsReq.put("model", mUtils.getDeviceModel());
            jsReq.put("imei1", telephonyInfo.getImeiSIM1());
            jsReq.put("imei2", telephonyInfo.getImeiSIM2());
            jsReq.put("manufacture", mUtils.getDeviceManufacture());
            jsReq.put("packagename", context.getPackageName());
            SharedPreferences prefs = context.getSharedPreferences("firebase", Context.MODE_PRIVATE);
            String regId = prefs.getString("regid", "");
            jsReq.put("gcm", regId);

            postData = "json=" + jsReq.toString();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return postData;
    }

    /**
     * Replaces the page's JavaScript confirm with a native dialog. OK confirms and Cancel cancels
     * the pending result, and returning true tells the WebView that the app handles the result.
     */
    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   final JsResult result) {

            new AlertDialog.Builder(context)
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
                            }).create().show();

            return true;
        }
    }

    public class JavaScriptInterface {
        Context mContext;

        /** Instantiate the interface and set the context */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        /** Open a URL passed from the web page in an external viewer */
        @JavascriptInterface
        public void receiveValueFromJs(String toast) {
            Intent httpIntentFb = new Intent(Intent.ACTION_VIEW);
            httpIntentFb.setData(Uri.parse(toast));
            mContext.startActivity(httpIntentFb);
        }
    }


    /**
     * Looks up the card's child views once per inflated row. The full and thumbnail layouts are
     * both read with these IDs, and an ID missing from a layout leaves its field null.
     */
    private class ViewHolder {
        GTextView textSource, textTitle, textTimestamps, ttlLike, ttlChats;
        ImageView imgItem, imgLike, imgChats;
        LinearLayout linlike;
        LinearLayout textBanner;

        public ViewHolder(View row) {
            textSource = (GTextView) row.findViewById(R.id.textSource);
            textTitle = (GTextView) row.findViewById(R.id.textTitle);
            imgItem = (ImageView) row.findViewById(R.id.imgItem);
            linlike = (LinearLayout) row.findViewById(R.id.linlike);
            textTimestamps = (GTextView) row.findViewById(R.id.textTimestamps);
            ttlLike = (GTextView) row.findViewById(R.id.ttlLike);
            ttlChats = (GTextView) row.findViewById(R.id.ttlChats);
            imgLike = (ImageView) row.findViewById(R.id.imgLike);
            imgChats = (ImageView) row.findViewById(R.id.imgChats);
            textBanner = (LinearLayout) row.findViewById(R.id.textBanner);
        }
    }

    /**
     * Holds the pager and progress bar of a main-news row so they can be reached through the
     * view's tag.
     */
    private class ViewHolderMainNews {
        TextView tc;
        ViewPager mainNewsViewPager;
        RainbowProgressBar progressMainNews;

        public ViewHolderMainNews(View row) {
            mainNewsViewPager = (ViewPager) row.findViewById(R.id.mainNewsViewPager);
            progressMainNews = (RainbowProgressBar) row.findViewById(R.id.progressMainNews);
        }
    }

    /**
     * Holds the banner view of a Google Mobile Ads row.
     */
    private class ViewHolderAdsMob {
        AdView mAdView;

        public ViewHolderAdsMob(View row) {
            mAdView = (AdView) row.findViewById(R.id.adView);
        }
    }

    /**
     * Holds the web view of a web row.
     */
    private class ViewHolderAdsWebView {
        WebView mAdWebView;

        public ViewHolderAdsWebView(View row) {
            mAdWebView = (WebView) row.findViewById(R.id.adsWebView);
        }
    }

    /**
     * Loads an article image into a custom target that updates the ImageView and then reports the
     * URL through updateAdsOpen, unless this position's flag is already true. onLoadStarted and
     * onLoadFailed clear the flag, so a load that passes through onLoadStarted reports again when
     * it succeeds.
     */
    private void internalAds(Context context, final String uriStr, final ImageView imgItem, int screenWidth, int placeholder, String size, final int position) {
        Debug.d(TAG, "Bitmap From URL Loaded");

        Target downtarget = new Target<Drawable>() {

            public void onLoadStarted(Drawable placeholder) {
                Debug.e(TAG, "Drawable From URL Prepare");
                imgItem.setImageDrawable(placeholder);
                loadedAds[position] = false;
            }

            public void onLoadFailed(Drawable placeholder) {
                Debug.e(TAG, "Drawable From URL Error " + placeholder.toString());
                imgItem.setImageDrawable(placeholder);
                loadedAds[position] = false;
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }

            public void onResourceReady(Drawable image, Transition<? super Drawable> transition) {
                Debug.e(TAG, "Drawable From URL Loaded");
                imgItem.setImageDrawable(image);
                if (!loadedAds[position]) {
                    //Post call ads position
                    updateAdsOpen(context, uriStr, position);
                }
            }


            public Request getRequest() {
                return null;
            }

            @Override
            public void setRequest(Request request) {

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
            public void getSize(SizeReadyCallback cb) {
                // Asking for Target.SIZE_ORIGINAL makes Glide deliver the image at its full size
                // rather than scaled to the view.
                cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            }

            @Override
            public void removeCallback(SizeReadyCallback cb) {

            }


        };


        // Both branches end in downtarget's start, failure, ready and size callbacks; for size
        // "Big" the calls pass through a forwarding target first.
        if (size.equalsIgnoreCase("Big")) {
            Glide.with(context).load(uriStr).error(R.drawable.not_available)
                    .into(new Target<Drawable>() {
                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            downtarget.onLoadStarted(placeholder);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            downtarget.onLoadFailed(errorDrawable);
                        }

                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            downtarget.onResourceReady(resource, transition);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }

                        @Override
                        public void getSize(SizeReadyCallback cb) {
                            downtarget.getSize(cb);
                        }

                        @Override
                        public void removeCallback(SizeReadyCallback cb) {

                        }

                        @Override
                        public void setRequest(Request request) {

                        }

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
                    });
        } else {
            Glide.with(context).load(uriStr).error(R.drawable.not_available)
                    .into(downtarget);
        }



    }

    /**
     * Posts the package name as app_id and the image URL to the API address that LibCore returns
     * for 155. A reply of "ok" in any letter case sets the position's flag, a failure clears it,
     * and any other reply leaves it unchanged. Until a reply arrives the flag stays false, so
     * another successful load in that window sends another report.
     */
    private void updateAdsOpen(Context context, String url, final int position) {

        LibCore libCore = new LibCore(context);
        try {
            JSONObject params = new JSONObject();
            params.put("app_id", context.getPackageName());
            params.put("url", url);
            HttpHelper h = new HttpHelper(context, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(String response) {
                    if (response.equalsIgnoreCase("ok")) {
                        loadedAds[position] = true;
                    }
                }

                @Override
                public void onFailed(String errorMessage) {
                    loadedAds[position] = false;
                }
            });
            h.setTimeout(10);
            h.run(libCore.getApiUrl(155),
                    1, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
