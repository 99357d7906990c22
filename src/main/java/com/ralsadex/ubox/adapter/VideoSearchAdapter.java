/*
 * Fills a RecyclerView of search results in which each entry's getJenisAds string picks one of
 * five row kinds: a web ad page, a banner ad, a big or small article promo, or a video row.
 * getItemViewType and onBindViewHolder both branch on that same string, and MyViewHolder looks up
 * only the views of the chosen layout. Video rows can play inline, open full screen, share a link,
 * open the related article and toggle a like. Likes, playback starts and promo image loads are
 * reported through HttpHelper, and the replies update the row and the shared list. Web ad rows
 * post device details with the page request and pass every link they follow to an outside app.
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
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ralsadex.ubox.ArticleAdsVideoActivity;
import com.ralsadex.ubox.ArticleVideoActivity;
import com.ralsadex.ubox.FullScreenYoutubeActivity;
import com.ralsadex.ubox.NewsNewActivity;
import com.ralsadex.ubox.R;
import com.ralsadex.ubox.db.DatabaseHandler;
import com.ralsadex.ubox.lib.LibCore;
import com.ralsadex.ubox.model.VideoModel;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.HttpHelper;
import com.ralsadex.ubox.utils.TelephonyInfo;
import com.ralsadex.ubox.utils.mUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.ArrayList;
import java.util.List;

import net.glib.view.GTextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps a reference to the caller's list rather than a copy of it, and sendLike writes updated
 * entries back into it by position, so a later bind shows the new like state.
 */
public class VideoSearchAdapter extends RecyclerView.Adapter<VideoSearchAdapter.MyViewHolder>{
    private static final String TAG = VideoSearchAdapter.class.getSimpleName();

    /**
     * The adapter position is the index into this list and into the two arrays below.
     */
    private List<VideoModel> mItemsVideo = new ArrayList<>();
    private Context mContext;
    private Activity act;
    /**
     * Holds one flag per position at construction time. A flag becomes true once the server
     * answers "ok" to the image report for that position; internalAdsVideo reads it and
     * updateAdsOpenVideo writes it.
     */
    private Boolean[] loadedAdsVideo;
    /**
     * Every element is set to "0" in the constructor.
     */
    private String[] islikeVideo ;
    /**
     * Click handlers use it to fetch the full entry by idx and category2 before opening an article
     * screen.
     */
    private DatabaseHandler db;
    /**
     * Read once in the constructor and passed on to internalAdsVideo.
     */
    private int screenW = 0;

    /**
     * Records whether the com.whatsapp package is installed when the adapter is built, which
     * decides whether video rows show the extra share button.
     */
    private Boolean existsWA = false;

    /**
     * Sizes both state arrays to the list's length at this moment and fills them, because
     * Boolean[] elements start as null and the !loadedAdsVideo[pos] check in internalAdsVideo
     * would throw when it unboxes a null.
     */
    public VideoSearchAdapter(Context mContext, Activity act, List<VideoModel> mItemsVideo) {
        this.mItemsVideo = mItemsVideo;
        this.act = act;
        this.mContext = mContext;
        this.screenW = mUtils.getScreenWidth(mContext);
        this.db = new DatabaseHandler(this.mContext);
        this.loadedAdsVideo = new Boolean[mItemsVideo.size()];
        this.islikeVideo = new String[mItemsVideo.size()];
        for (int i = 0; i < mItemsVideo.size(); i++) {
            loadedAdsVideo[i] = false;
            islikeVideo[i] = "0";
        }

        existsWA = false;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, so reaching
            // the next line means it is installed.
            mContext.getPackageManager().getPackageInfo("com.whatsapp", 0);
            existsWA = true;
        } catch (PackageManager.NameNotFoundException e) {
            existsWA = false;
        }
    }

    /**
     * Maps getJenisAds, ignoring case: "webview" gives 0, "admobbanner" gives 1, and "article"
     * gives 2 when getSize is "Big" and 3 for any other size. Anything else, including the plain
     * video entries, gives 4. For example, an article of size "small" returns 3 and gets the
     * thumbnail promo layout.
     */
    @Override
    public int getItemViewType(int position) {
        VideoModel video = mItemsVideo.get(position);;
        if (video.getJenisAds().equalsIgnoreCase("webview")) return 0;
        if (video.getJenisAds().equalsIgnoreCase("admobbanner")) return 1;
        if (video.getJenisAds().equalsIgnoreCase("article")){
            if(video.getSize().equalsIgnoreCase("Big"))
                return 2;
            else return 3;
        }
        return 4;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each view type inflates its own layout, and MyViewHolder receives the same type so that
        // it only looks up views present in that layout.
        View itemView = viewType == 0 ? LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ads_webview, parent, false)
                        : viewType == 1 ? LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ads_mob_thumb_banner, parent, false)
                        : viewType == 2 ? LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_full_ads_video, parent, false)
                        : viewType == 3 ? LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_thumb_ads_video, parent, false)
                        : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_youtube_list, parent, false);

        // The view type is passed along because the holder's fields differ per layout.
        return new MyViewHolder(itemView, viewType);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final VideoModel mYoutubeVideo = mItemsVideo.get(position);
        // Branches on the same getJenisAds string as getItemViewType, so each branch only touches
        // the holder fields filled for its type.
        if(mYoutubeVideo.getJenisAds().equalsIgnoreCase("webview")){
            if (mUtils.hasKitKat()){
                holder.mAdWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            }
            holder.mAdWebView.getSettings().setJavaScriptEnabled(true);
            holder.mAdWebView.getSettings().setUseWideViewPort(true);
            holder.mAdWebView.getSettings().setLoadWithOverviewMode(true);
            // Bypasses the cache so every bind requests the ad page fresh.
            holder.mAdWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            // Exposes receiveValueFromJs to the page's scripts under the name MyAndroid. This runs
            // on every bind, so a recycled WebView gets a new object under the same name.
            holder.mAdWebView.addJavascriptInterface(new JavaScriptInterface(mContext), "MyAndroid");
            holder.mAdWebView.getSettings().setSupportZoom(false);
            holder.mAdWebView.getSettings().setBuiltInZoomControls(false);
            holder.mAdWebView.getSettings().setDisplayZoomControls(false);
            // A transparent background lets the row show through until the page draws.
            holder.mAdWebView.setBackgroundColor(Color.TRANSPARENT);
            // Every link the page follows is handed to an outside ACTION_VIEW activity instead of
            // being loaded inside the row.
            holder.mAdWebView.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    mContext.startActivity(i);
                    return true;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    String url = request.getUrl().toString();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    mContext.startActivity(i);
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
                        String title = view.getTitle();
                        String code = title.substring(0, 3);
                        // Hide the ad when the page title reports an HTTP error
                        if (!code.equals("404") && !code.equals("400") && !code.equals("403") && !code.equals("401")
                                && !code.equals("500") && !code.equals("501") && !code.equals("502") && !code.equals("503")
                                && !code.equals("504") && !code.equals("505")
                                && !title.equalsIgnoreCase("webpage not available")) {
                            holder.mAdWebView.setVisibility(View.VISIBLE);
                        } else {
                            holder.mAdWebView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // missing or short title: leave visibility unchanged
                    }
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // SSL errors are never proceeded
                }
            });
            // Handles the page's confirm() calls with a native dialog.
            holder.mAdWebView.setWebChromeClient(new MyWebChromeClient());
            // The entry's link is the ad page address; it is requested with POST and the form body
            // from postString instead of a plain GET.
            String data = mYoutubeVideo.getLink();
            String json = postString();
            // postUrl sends the bytes as the request body, and getBytes encodes them with the
            // platform's default charset.
            holder.mAdWebView.postUrl(data, json.getBytes());
        } else if(mYoutubeVideo.getJenisAds().equalsIgnoreCase("admobbanner")){
            // Builds a default request with no extra targeting and loads it into the row's AdView.
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            holder.mAdView.loadAd(adRequest);
            holder.mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                }

                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                }
            });
        } else if(mYoutubeVideo.getJenisAds().equalsIgnoreCase("article")){
            // Counts and icons are set here, but the article check further down hides linlike for
            // every article row, so these values are not shown.
            holder.ttlLike.setText(mYoutubeVideo.getTtllike());
            holder.ttlChats.setText(mYoutubeVideo.getTtlchats());
            if(mYoutubeVideo.getIslike().equalsIgnoreCase("0")){
                holder.imgLike.setImageResource(R.drawable.likes);
                holder.linlike.setVisibility(View.VISIBLE);
            } else if(mYoutubeVideo.getIslike().equalsIgnoreCase("1")){
                holder.imgLike.setImageResource(R.drawable.likes_blue);
                holder.linlike.setVisibility(View.VISIBLE);
            } else {
                holder.linlike.setVisibility(View.GONE);
            }

            // This check runs after the like check, so the chats value decides linlike's
            // visibility at this point.
            if(mYoutubeVideo.getIschats().equalsIgnoreCase("0")){
                holder.imgChats.setImageResource(R.drawable.comment);
                holder.linlike.setVisibility(View.VISIBLE);
            } else if(mYoutubeVideo.getIschats().equalsIgnoreCase("1")){
                holder.imgChats.setImageResource(R.drawable.comment_blue);
                holder.linlike.setVisibility(View.VISIBLE);
            } else {
                holder.linlike.setVisibility(View.GONE);
            }

            // Appends " - category" only when the category is non-empty; for example, source
            // "Daily" with category "Sport" gives "Daily - Sport". The text is cleared again by
            // the article block below.
            String source = mYoutubeVideo.getSource() + ( (mYoutubeVideo.getCategory() != null && !mYoutubeVideo.getCategory().isEmpty()) ? " - " + mYoutubeVideo.getCategory() : "");
            holder.textSource.setText(source);

            // On API 24 and later, compact mode plus the separator flags turn div, paragraph and
            // list boundaries into single line breaks; older versions use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.textTitle.setText(Html.fromHtml(mYoutubeVideo.getTitle(), Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV | Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
            } else {
                holder.textTitle.setText(Html.fromHtml(mYoutubeVideo.getTitle()));
            }

            // Small promos load the thumbnail URL, and big ones load the full image URL.
            String imgUrl = mYoutubeVideo.getThumb();
            int place = R.drawable.loading_port;
            if(mYoutubeVideo.getSize().equalsIgnoreCase("Big")){
                imgUrl = mYoutubeVideo.getImage();
                place = R.drawable.load_image_land;
            }
            if(position == 0) place = R.drawable.load_image_land;
            // Nothing is loaded for a null or empty URL, so a recycled row keeps whatever image it
            // showed last.
            if(null != imgUrl && !imgUrl.isEmpty()){
                if (mYoutubeVideo.getSize().equalsIgnoreCase("Big")) {
                    if(mYoutubeVideo.getJenisAds().equalsIgnoreCase("article")){
                        // Big images take the full row width and wrap their height, so the image's
                        // aspect ratio sets the row height.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        holder.imgItem.setLayoutParams(layoutParams);
                        internalAdsVideo(mContext, imgUrl, holder.imgItem, screenW, place, mYoutubeVideo.getSize(), position);
                    } else {
                        Glide.with(mContext)
                                .load(imgUrl)
                                .fitCenter()
                                .error(com.ralsadex.ubox.R.drawable.not_available)
                                .into(holder.imgItem);
                    }
                } else {
                    if(mYoutubeVideo.getJenisAds().equalsIgnoreCase("article")){
                        // Small images are cropped to fill their fixed box.
                        holder.imgItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        internalAdsVideo(mContext, imgUrl, holder.imgItem, screenW, place, mYoutubeVideo.getSize(), position);
                    } else {
                        Glide.with(mContext)
                                .load(imgUrl)
                                .error(com.ralsadex.ubox.R.drawable.not_available)
                                .fitCenter()
                                .centerCrop()
                                .into(holder.imgItem);
                    }
                }

            }

            // Every article entry takes this path: likes and timestamps are hidden, and the source
            // and title are rebuilt from the raw title.
            if(mYoutubeVideo.getJenisAds().equalsIgnoreCase("article")){
                holder.linlike.setVisibility(View.GONE);
                holder.textTimestamps.setVisibility(View.GONE);

                holder.textSource.setText("");
                holder.textTitle.setText("");
                // An empty title hides all the text of a big promo, leaving only the image, while
                // a small promo keeps its text views visible.
                if(mYoutubeVideo.getTitle().equalsIgnoreCase("")){
                    if (mYoutubeVideo.getSize().equalsIgnoreCase("Big")){
                        holder.textTitle.setVisibility(View.GONE);
                        holder.textSource.setVisibility(View.GONE);
                        holder.textTimestamps.setVisibility(View.GONE);
                        holder.textBanner.setVisibility(View.GONE);
                    } else {
                        holder.textTitle.setVisibility(View.VISIBLE);
                        holder.textSource.setVisibility(View.VISIBLE);
                        holder.textTimestamps.setVisibility(View.VISIBLE);
                        holder.textBanner.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A title containing "|" is split into title and source, so "Big sale|Store"
                    // shows "Big sale" as the title and "Store" as the source. The -1 limit keeps
                    // trailing empty parts, so "Big sale|" still yields two elements and words[1]
                    // is empty.
                    if (mYoutubeVideo.getTitle().indexOf("|") != -1){
                        String str = mYoutubeVideo.getTitle();
                        String[] words = str.split("\\|", -1);
                        holder.textSource.setText(words[1]);
                        holder.textTitle.setText(words[0]);
                    } else {
                        holder.textSource.setText("");
                        holder.textTitle.setText(mYoutubeVideo.getTitle());
                    }
                }
            }else {
                holder.linlike.setVisibility(View.VISIBLE);
                holder.textTimestamps.setVisibility(View.VISIBLE);
            }

            // Makes the whole promo row clickable. With no article body, the link opens in an
            // outside app, and nothing happens if the link is also empty. With a body, the full
            // entry is read from the database and shown in ArticleAdsVideoActivity.
            holder.frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!mYoutubeVideo.getJenisAds().equalsIgnoreCase("")){
                        if(mYoutubeVideo.getJenisAds().equalsIgnoreCase("article")) {
                            if (mYoutubeVideo.getArticle().equalsIgnoreCase("")) {
                                if (!mYoutubeVideo.getLink().equalsIgnoreCase("")) {
                                    String url = mYoutubeVideo.getLink();
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(url));
                                    mContext.startActivity(i);
                                }
                            } else {
                                // Looks up entries by idx and category2 and uses the first match;
                                // the static openArticle flag is set before the activity starts.
                                List<VideoModel> temp_ads = db.getVideoUseIdCategory(String.valueOf(mYoutubeVideo.getIdx()), mYoutubeVideo.getCategory2());
                                NewsNewActivity.openArticle = true;
                                Intent in = new Intent(mContext, ArticleAdsVideoActivity.class);
                                in.putExtra("article.type", 1);
                                in.putExtra("article.content", temp_ads.get(0));
                                mContext.startActivity(in);
                            }
                        }
                    }
                }
            });
        }
        else {

            // Video row. The thumbnail is decoded at 320 by 180 and falls back to the landscape
            // video placeholder on error.
            if(!mYoutubeVideo.getThumb().equalsIgnoreCase("")) {

                Glide.with(mContext)
                        .load(mYoutubeVideo.getThumb())
                        .apply(new RequestOptions()
                                .override(320, 180))
                        .error(com.ralsadex.ubox.R.drawable.load_image_land_video)
                        .into(holder.imageViewItems);
            }

            if(mYoutubeVideo.getTitle() != null) {
                holder.textWaveTitle.setText(mYoutubeVideo.getTitle());
            }

            // Resets the row to its idle state on every bind, because a recycled holder may still
            // show the player from an earlier play tap.
            holder.fullsize.setVisibility(View.VISIBLE);
            holder.btnPlay.setVisibility(View.VISIBLE);
            holder.imageViewItems.setVisibility(View.VISIBLE);
            holder.youTubePlayerView.setVisibility(View.GONE);
            // source holds getImageDesc and is read back when the share link is built below.
            holder.source.setText(mYoutubeVideo.getImageDesc());

            if (existsWA){
                holder.whatsapp.setVisibility(View.VISIBLE);

                try {
                    // Looks up the app icon only to confirm the package still exists; a
                    // NameNotFoundException lands in the catch and hides the button.
                    mContext.getPackageManager().getApplicationIcon("com.whatsapp");
                    holder.whatsapp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The progress dialog is shown and dismissed within the same click,
                            // around the package query and the chooser launch.
                            final ProgressDialog progressDialogShare = new ProgressDialog(mContext);
                            progressDialogShare.setMessage("Wait For Share....");
                            progressDialogShare.setCancelable(false);
                            progressDialogShare.show();
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");

                            // Lists every activity that accepts plain-text ACTION_SEND, and the
                            // loop below keeps only those from com.whatsapp, each given the title
                            // as subject and the share link as text.
                            List<ResolveInfo> resInfo = mContext.getPackageManager().queryIntentActivities(shareIntent, 0);
                            List<Intent> apps = new ArrayList<>();
                            List<String> style = new ArrayList<>();

                            // Builds the share link from the fixed content path followed by idx,
                            // image and the source label's text, separated by slashes.
                            String txt = "https://news.sharehost.example/Content/Video/" + mYoutubeVideo.getIdx() + "/" + mYoutubeVideo.getImage() + "/" + holder.source.getText().toString();
                            List<Intent> targetedShareIntents = new ArrayList<Intent>();

                            if (!resInfo.isEmpty()) {
                                for (ResolveInfo info : resInfo) {
                                    if (info.activityInfo.packageName.equalsIgnoreCase("com.whatsapp")) {
                                        style.add(info.activityInfo.packageName);
                                        Intent targetedShare = new Intent(Intent.ACTION_SEND);
                                        targetedShare.setType("text/plain");
                                        targetedShare.putExtra(Intent.EXTRA_SUBJECT, mYoutubeVideo.getTitle());
                                        targetedShare.putExtra(Intent.EXTRA_TEXT, txt);
                                        targetedShare.setPackage(info.activityInfo.packageName);
                                        targetedShareIntents.add(targetedShare);
                                    }
                                }
                            }
                            // Only the first matching intent is offered, wrapped in a chooser
                            // titled with that intent's subject; if nothing matched, nothing is
                            // launched.
                            if (targetedShareIntents.size() > 0) {
                                mContext.startActivity(Intent.createChooser(targetedShareIntents.get(0), targetedShareIntents.get(0).getStringExtra(Intent.EXTRA_SUBJECT)));
                            }
                            progressDialogShare.dismiss();
                        }
                    });
                } catch (PackageManager.NameNotFoundException e){
                    e.printStackTrace();
                    holder.whatsapp.setVisibility(View.GONE);
                }
            } else {
                holder.whatsapp.setVisibility(View.GONE);
            }

            holder.share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ProgressDialog progressDialogShare = new ProgressDialog(mContext);
                    progressDialogShare.setMessage("Wait For Share....");
                    progressDialogShare.setCancelable(false);
                    progressDialogShare.show();
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");

                    List<ResolveInfo> resInfo = mContext.getPackageManager().queryIntentActivities(shareIntent, 0);
                    List<Intent> apps = new ArrayList<Intent>();
                    List<String> style = new ArrayList<String>();

                    String txt = "https://news.sharehost.example/Content/Video/" + mYoutubeVideo.getIdx() + "/" + mYoutubeVideo.getImage() + "/" + holder.source.getText().toString();
                    List<Intent> targetedShareIntents = new ArrayList<>();

                    // Builds one targeted intent per app, skipping com.whatsapp because it has its
                    // own button.
                    if (!resInfo.isEmpty()) {
                        for (ResolveInfo info : resInfo) {
                            if(info.activityInfo.packageName.equalsIgnoreCase("com.whatsapp")) continue;
                            Intent targetedShare = new Intent(Intent.ACTION_SEND);
                            targetedShare.setType("text/plain");
                            targetedShare.putExtra(Intent.EXTRA_SUBJECT, mYoutubeVideo.getTitle());
                            targetedShare.putExtra(Intent.EXTRA_TEXT, txt);
                            targetedShare.setPackage(info.activityInfo.packageName);
                            targetedShareIntents.add(targetedShare);
                        }
                    }
                    if (!targetedShareIntents.isEmpty()){
                        // createChooser takes the first intent as its target and the remaining
                        // ones go into EXTRA_INITIAL_INTENTS, so each app appears once and all
                        // receive the same subject and text. For example, with three matching
                        // apps, one becomes the target and two are extras.
                        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), mContext.getString(R.string.choose_apps_for_share));
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[targetedShareIntents.size()]));
                        mContext.startActivity(chooserIntent);
                    }
                    progressDialogShare.dismiss();
                }
            });

            holder.ttlLike.setText(mYoutubeVideo.getTtllike());
            holder.ttlChats.setText(mYoutubeVideo.getTtlchats());

            if(mYoutubeVideo.getIslike().equalsIgnoreCase("0")){
                holder.imgLike.setImageResource(R.drawable.likes);
                holder.linlike.setVisibility(View.VISIBLE);
            } else if(mYoutubeVideo.getIslike().equalsIgnoreCase("1")){
                holder.imgLike.setImageResource(R.drawable.likes_blue);
                holder.linlike.setVisibility(View.VISIBLE);
            } else {
                holder.linlike.setVisibility(View.GONE);
            }
            // Tapping the heart sends the current like state to the server; sendLike flips the
            // icon and the count when the reply arrives.
            holder.imgLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendLike(mContext, mYoutubeVideo.getTitle(), mYoutubeVideo.getCategory(), "0", String.valueOf(mYoutubeVideo.getIdx()), mYoutubeVideo.getSource(), holder.imgLike, holder.ttlLike, position, mYoutubeVideo);
                }
            });
            if(mYoutubeVideo.getIschats().equalsIgnoreCase("0")){
                holder.imgChats.setImageResource(R.drawable.comment);
                holder.linlike.setVisibility(View.VISIBLE);
            } else if(mYoutubeVideo.getIschats().equalsIgnoreCase("1")){
                holder.imgChats.setImageResource(R.drawable.comment_blue);
                holder.linlike.setVisibility(View.VISIBLE);
            } else {
                holder.linlike.setVisibility(View.GONE);
            }

            holder.details.setText(mYoutubeVideo.getSource());
            // An empty source keeps the label's space with INVISIBLE, and no click handler is
            // attached in that case.
            if(mYoutubeVideo.getSource().equalsIgnoreCase("")){
                holder.details.setVisibility(View.INVISIBLE);
            } else {
                holder.details.setVisibility(View.VISIBLE);
                holder.details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the article unless the source begins with "Iklan" in any case. For
                        // example, "Iklan Sponsor" does nothing, while "News" (shorter than five
                        // characters) or "Daily Post" opens it. The length test comes first, so
                        // substring(0, 5) is only reached for strings of five or more characters.
                        if(mYoutubeVideo.getSource().length() < 5 || !mYoutubeVideo.getSource().substring(0, 5).equalsIgnoreCase("Iklan")){
                            List<VideoModel> temp_source = db.getVideoUseIdCategory(String.valueOf(mYoutubeVideo.getIdx()), mYoutubeVideo.getCategory2());
                            NewsNewActivity.openArticle = true;
                            Intent in = new Intent(mContext, ArticleVideoActivity.class);
                            in.putExtra("article.type", 1);
                            in.putExtra("article.content", temp_source.get(0));
                            mContext.startActivity(in);
                        }
                    }
                });
            }

            holder.fullsize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getImage is the id the embedded player also loads, so the full-screen
                    // activity starts the same video at 0 seconds.
                    Intent in = new Intent(mContext, FullScreenYoutubeActivity.class);
                    in.putExtra("link", mYoutubeVideo.getImage());
                    in.putExtra("seektime", 0f);
                    in.putExtra("frompush", "0");
                    mContext.startActivity(in);
                }
            });

            holder.youTubePlayerView.setEnableAutomaticInitialization(false);

            holder.btnPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On a play tap, the play button and title are hidden and the player shown;
                    // onReady then loads the video whose id is getImage, starting at 0 seconds.
                    holder.btnPlay.setVisibility(View.GONE);
                    holder.youTubePlayerView.setVisibility(View.VISIBLE);
                    holder.textWaveTitle.setVisibility(View.GONE);

                    holder.youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
                        @Override
                        public void onReady(YouTubePlayer youTubePlayer) {
                            youTubePlayer.loadVideo(mYoutubeVideo.getImage(), 0f);
                        }

                        @Override
                        public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {
                            // Every state change goes to onNewState, which reports only the
                            // PLAYING state.
                            onNewState(state, holder.youTubePlayerView, mYoutubeVideo.getImage());
                        }

                        @Override
                        public void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {
                        }

                        @Override
                        public void onVideoDuration(YouTubePlayer youTubePlayer, float duration) {
                        }

                        @Override
                        public void onVideoLoadedFraction(YouTubePlayer youTubePlayer, float loadedFraction) {
                        }

                        @Override
                        public void onPlaybackQualityChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackQuality playbackQuality) {
                        }

                        @Override
                        public void onPlaybackRateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackRate playbackRate) {
                        }

                        @Override
                        public void onApiChange(YouTubePlayer youTubePlayer) {
                        }

                        @Override
                        public void onVideoId(YouTubePlayer youTubePlayer, String videoId) {
                        }

                        @Override
                        public void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError error) {
                        }
                    });
                }
            });

        }
        holder.setIsRecyclable(true);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mItemsVideo.size();
    }

    /**
     * Holds views for all five layouts, but the constructor looks up only the group that matches
     * the view type, and the other fields stay null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public GTextView source, details, ttlLike, ttlChats, textSource, textTitle, textTimestamps;
        public YouTubePlayerView youTubePlayerView;
        public TextView textWaveTitle;
        public ImageView btnPlay, fullsize, imageViewItems, whatsapp, share, imgLike, imgChats, imgItem;
        public LinearLayout linlike, textBanner, frameLayout;
        public WebView mAdWebView;
        public AdView mAdView;

        public MyViewHolder(View itemView, int viewType) {
            super(itemView);
            if(viewType==0){
                // Web ad layout: only the WebView is used.
                mAdWebView = (WebView) itemView.findViewById(R.id.adsWebView);
            } else if(viewType==1){
                // Banner layout: only the AdView is used.
                mAdView = (AdView) itemView.findViewById(R.id.adView);
            } else if (viewType==2 || viewType==3){
                // Both article sizes share these ids, so types 2 and 3 bind through the same
                // fields.
                textSource = (GTextView) itemView.findViewById(R.id.textSource);
                textTitle = (GTextView) itemView.findViewById(R.id.textTitle);
                imgItem = (ImageView) itemView.findViewById(R.id.imgItem);
                linlike = (LinearLayout) itemView.findViewById(R.id.linlike);
                textTimestamps = (GTextView) itemView.findViewById(R.id.textTimestamps);
                textBanner = (LinearLayout) itemView.findViewById(R.id.textBanner);
                frameLayout = (LinearLayout) itemView.findViewById(R.id.frameLayout);
                ttlLike = (GTextView) itemView.findViewById(R.id.ttlLike);
                ttlChats = (GTextView) itemView.findViewById(R.id.ttlChats);
                imgLike = (ImageView) itemView.findViewById(R.id.imgLike);
                imgChats = (ImageView) itemView.findViewById(R.id.imgChats);
            } else {
                // Video layout, used for view type 4 and anything else not matched above.
                source = (GTextView) itemView.findViewById(R.id.source);
                btnPlay = (ImageView) itemView.findViewById(R.id.btnPlay);
                fullsize = (ImageView) itemView.findViewById(R.id.fullsize);
                ttlLike = (GTextView) itemView.findViewById(R.id.ttlLike);
                ttlChats = (GTextView) itemView.findViewById(R.id.ttlChats);
                imgLike = (ImageView) itemView.findViewById(R.id.imgLike);
                imgChats = (ImageView) itemView.findViewById(R.id.imgChats);
                linlike = (LinearLayout) itemView.findViewById(R.id.linlike);
                details = (GTextView) itemView.findViewById(R.id.ttlDetails);
                textWaveTitle = (TextView)itemView.findViewById(R.id.textViewTitle);
                imageViewItems = (ImageView)itemView.findViewById(R.id.imageViewItem);
                youTubePlayerView = (YouTubePlayerView) itemView.findViewById(R.id.youtube_view);
                whatsapp = (ImageView)itemView.findViewById(R.id.whatsapp);
                share = (ImageView)itemView.findViewById(R.id.share);
            }

        }
    }

    /**
     * Object exposed to the ad page's scripts as MyAndroid.
     */
    public class JavaScriptInterface {
        Context mContext;

        JavaScriptInterface(Context c) {
            mContext = c;
        }
        /**
         * Called from page scripts: the string is parsed as a URI and opened by whichever outside
         * app handles ACTION_VIEW for it. Methods with this annotation run on a WebView background
         * thread, not the main thread.
         */
        @JavascriptInterface
        public void receiveValueFromJs(String value) {
            Uri uri = Uri.parse(value);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(intent);
        }
    }

    /**
     * Replaces the WebView's default handling of confirm() dialogs.
     */
    class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result)
        {
            // Shows the page's message in a native dialog; OK confirms and Cancel cancels the
            // script's pending result.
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
            // Returning true tells the WebView the dialog is handled here, so the script waits
            // until result.confirm or result.cancel is called.
            return true;
        };
    }

    /**
     * Builds the POST body for the ad page as one form field named json. It holds a JSON object
     * with the request time, the app version code and name, the device model and manufacturer,
     * both SIM identifiers from TelephonyInfo, the package name and the stored regid. If any step
     * throws, the bare "json=" prefix is returned.
     */
    private String postString(){
        String json = "json=";
        JSONObject object = new JSONObject();
        try {
            TelephonyInfo infoPhone = TelephonyInfo.getInstance(mContext);
            object.put("req_timestamps",   System.currentTimeMillis());
            object.put("ver_code",         String.valueOf(mUtils.getAppVersionCode(mContext)));
            object.put("ver_name",         mUtils.getAppVersion(mContext));
            object.put("model",            mUtils.getDeviceModel());
            object.put("imei1",            infoPhone.getImeiSIM1());
            object.put("imei2",            infoPhone.getImeiSIM2());
            object.put("manufacture",      mUtils.getDeviceManufacture());
            object.put("packagename",      mContext.getPackageName());
            // regid is read from the "firebase" preferences and sent under the key gcm, as an
            // empty string when nothing is stored.
            SharedPreferences settingsIMEI      = mContext.getSharedPreferences("firebase", 0);
            String regId = settingsIMEI.getString("regid", "");
            object.put("gcm",    regId);
            json += object.toString();
        } catch (Exception e){
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Loads a promo image into the row and reports it to the server once it is ready. Both size
     * branches build the same fitCenter request with the same listener.
     */
    private void internalAdsVideo(final Context context, final String imgUrl, final ImageView img, int width, int placeholder, String art_size, final int pos) {
        Debug.d(TAG, "Bitmap From URL Loaded");
        if(art_size.equalsIgnoreCase("Big")){
            Glide.with(mContext)
                    .load(imgUrl)
                    .fitCenter()
                    .error(com.ralsadex.ubox.R.drawable.not_available)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // A failed load leaves the position unreported, so a later bind that
                            // loads successfully can still report it.
                            loadedAdsVideo[pos] = false;
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Waits 100 ms on the current thread's looper, then reports only if
                            // the server has not yet acknowledged this position. The flag turns
                            // true only on an "ok" reply in updateAdsOpenVideo.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!loadedAdsVideo[pos]){
                                        updateAdsOpenVideo(context, imgUrl, pos);
                                    }
                                }
                            }, 100);
                            // Returning false lets Glide set the drawable into the view as usual.
                            return false;
                        }
                    })
                    .into(img);
        } else {
            Glide.with(mContext)
                    .load(imgUrl)
                    .fitCenter()
                    .error(com.ralsadex.ubox.R.drawable.not_available)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            loadedAdsVideo[pos] = false;
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!loadedAdsVideo[pos]){
                                        updateAdsOpenVideo(context, imgUrl, pos);
                                    }
                                }
                            }, 100);
                            return false;
                        }
                    })
                    .into(img);
        }
    }


    /**
     * Posts the package name and the image URL to the address LibCore.getApiUrl gives for 155,
     * with a timeout of 10. An "ok" reply in any case marks the position as reported, and a
     * failure clears the flag.
     */
    private void updateAdsOpenVideo(Context context, String url, int position){
        LibCore mLibCore = new LibCore(context);
        try {
            JSONObject obj = new JSONObject();
            obj.put("app_id", context.getPackageName());
            obj.put("url", url);
            final HttpHelper httpUpdateAds = new HttpHelper(context, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(String json) {
                    if (json.equalsIgnoreCase("ok")){
                        loadedAdsVideo[position] = true;
                    }
                }

                @Override
                public void onFailed(String message) {
                    loadedAdsVideo[position] = false;
                }
            });
            httpUpdateAds.setTimeout(10);
            httpUpdateAds.run(mLibCore.getApiUrl(155), 1, obj);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Passes the state on; the string playerStateToString returns is discarded here.
     */
    private void onNewState(PlayerConstants.PlayerState state, final YouTubePlayerView youTubePlayerView, final String link) {
        playerStateToString(state, youTubePlayerView, link);
    }

    /**
     * Names the player state and, for PLAYING only, sends an analytics report with the video id in
     * the id_news field and "0" as lama. A video that pauses and resumes reaches PLAYING again and
     * is reported again.
     */
    private String playerStateToString(PlayerConstants.PlayerState state, final YouTubePlayerView youTubePlayerView, final String link) {

        switch (state) {

            case UNKNOWN:
                return "UNKNOWN";
            case UNSTARTED:
                return "UNSTARTED";
            case ENDED:
                return "ENDED";
            case PLAYING:
                sendAnalisis(mContext, "", "", "0", link, "");
                return "PLAYING";
            case PAUSED:
                return "PAUSED";
            case BUFFERING:
                return "BUFFERING";
            case VIDEO_CUED:
                return "VIDEO_CUED";
        }
        return "status unknown";
    }

    /**
     * Sends a like toggle and updates the row from the reply. The islike value taken from the list
     * at this position is sent as the current state, and the email comes from the uboxLogin
     * preferences, empty if absent.
     */
    private void sendLike(final Context context, String title, String kategory, String length, String idx, String source, final ImageView imgLike, final GTextView ttlLike, final int position, final VideoModel video){

        try{
            String islake = mItemsVideo.get(position).getIslike();

            SharedPreferences settings      = mContext.getSharedPreferences("uboxLogin", 0);
            final String email = settings.getString("email", "");
            final String name = settings.getString("name", "");

            // The zoom animation runs while the request is in flight and is cleared on both reply
            // and failure.
            imgLike.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.zoom_out));

            LibCore mLibCore = new LibCore(context);
            JSONObject obj = new JSONObject();
            obj.put("app_id", mContext.getPackageName());
            obj.put("title", title);
            obj.put("category", kategory);
            obj.put("lama", length);
            obj.put("id_news", idx);
            obj.put("source", source);
            obj.put("email", email);
            obj.put("islike", islake);
            obj.put("video", "video");
            final HttpHelper likeVideo = new HttpHelper(mContext, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(final String json) {
                    // Replies are handled on the main looper because they change views.
                    Handler uiHandler = new Handler(Looper.getMainLooper());
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            int count = 0;
                            imgLike.clearAnimation();
                            // A "[]" reply changes nothing beyond stopping the animation.
                            if(json.equalsIgnoreCase("[]")){
                                return;
                            }
                            // A "1" reply means liked: the icon turns blue and the shown count
                            // rises by one, so "12" becomes "13". Any other reply means unliked
                            // and lowers the count by one. The new state and count go into the
                            // model and back into the list, so a rebind shows them.
                            if(json.equalsIgnoreCase("1")){
                                Drawable scaledDrawable = mContext.getResources().getDrawable(R.drawable.likes_blue);
                                imgLike.setImageDrawable(scaledDrawable);
                                count = Integer.parseInt(ttlLike.getText().toString());
                                count++;
                                ttlLike.setText(String.valueOf(count));
                                video.setIslike("1");
                                video.setTtllike(String.valueOf(count));
                                mItemsVideo.set(position, video);
                            }else {
                                Drawable scaledDrawable = mContext.getResources().getDrawable(R.drawable.likes);
                                imgLike.setImageDrawable(scaledDrawable);
                                count = Integer.parseInt(ttlLike.getText().toString());
                                count--;
                                ttlLike.setText(String.valueOf(count));
                                video.setIslike("0");
                                video.setTtllike(String.valueOf(count));
                                mItemsVideo.set(position, video);
                            }
                        }
                    });

                    return;

                }
                @Override
                public void onFailed(String message) {
                    Handler uiHandler = new Handler(Looper.getMainLooper());
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            imgLike.clearAnimation();
                            return;
                        }
                    });
                }
            });
            // The like request gets a timeout of 20, twice the 10 used for the image report.
            likeVideo.setTimeout(20);
            likeVideo.run(mLibCore.getApiUrl(161), 1, obj);
        } catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Fire-and-forget report: the reply and any failure are ignored, and no timeout is set here.
     */
    private void sendAnalisis(final Context context, String title, String kategory, String length, String idx, String source){

        try{
            LibCore mLibCore = new LibCore(context);
            JSONObject obj = new JSONObject();
            obj.put("app_id", context.getPackageName());
            obj.put("title", title);
            obj.put("category", kategory);
            obj.put("lama", length);
            obj.put("id_news", idx);
            obj.put("source", source);
            // Every report from this method carries "video search" in the video field.
            obj.put("video", "video search");
            final HttpHelper analisysVideo = new HttpHelper(context, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(String json) {
                }
                @Override
                public void onFailed(String message) {
                }
            });
            analisysVideo.run(mLibCore.getApiUrl(163), 1, obj);
        } catch (JSONException e){
            e.printStackTrace();
        }
    }
}
