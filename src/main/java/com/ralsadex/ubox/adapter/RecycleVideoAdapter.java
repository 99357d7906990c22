/*
 * Drives a RecyclerView feed that mixes YouTube video rows with article rows, web-view ads, AdMob
 * banners and AdMob native ads. getItemViewType maps each item's jenisAds string to a view type,
 * onCreateViewHolder inflates the matching layout, MyViewHolder looks up only that layout's views,
 * and onBindViewHolder fills them through a branch on the same string. Per-position flag lists
 * grow inside onBindViewHolder and are later read and written by Glide, HttpHelper and YouTube
 * player callbacks. The static youTubePlayer2 and the selPos/selCat/myMILLIS fields carry playback
 * state from player callbacks to the play and full-screen buttons. Likes, playback reports and
 * image reports go to LibCore endpoints through HttpHelper, and like results are written back to
 * DatabaseHandler and the item list.
 */
package com.ralsadex.ubox.adapter;

import android.annotation.TargetApi;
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
import android.view.animation.Animation;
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

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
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
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.glib.view.GTextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The item list is kept by reference, not copied, so the caller's list and this adapter share
 * every change, including clearData.
 */
public class RecycleVideoAdapter extends RecyclerView.Adapter<RecycleVideoAdapter.MyViewHolder> {
    private static final String TAG = RecycleVideoAdapter.class.getSimpleName();
    /**
     * Static, so it is shared by every row and every adapter instance; each player's onReady
     * overwrites it, so it holds the player that became ready most recently.
     */
    public static YouTubePlayer youTubePlayer2;
    /**
     * Screen width read once in the constructor and handed to internalAdsVideo.
     */
    private int screenW = 0;

    private List<VideoModel> mItemsVideo;
    private Activity act;
    private Context mContext;
    /**
     * selCat, selPos and myMILLIS are written together by onCurrentSecond and read by the
     * full-screen click to decide whether to resume from the last reported second.
     */
    private String selCat;
    private int selPos;
    private float myMILLIS;
    private DatabaseHandler db;
    private List<Integer> height;
    /**
     * One flag per adapter position, true once the server has answered "ok" to the image report
     * for that row; grown in onBindViewHolder before any callback can index it.
     */
    private List<Boolean> loadedAdsVideo;
    /**
     * One flag per adapter position, set true when that row's player reports VIDEO_CUED; the play
     * button only calls play once it is set.
     */
    private List<Boolean> isCueVideo;
    private List<String> islikeVideo;
    /**
     * This adapter's category, stored into selCat on playback progress and compared with it in the
     * full-screen click.
     */
    private String category;

    /**
     * mContext is used to show AlertDialog and ProgressDialog and to start activities without
     * FLAG_ACTIVITY_NEW_TASK, so it needs to be an Activity context.
     */
    public RecycleVideoAdapter(Context context, Activity act, List<VideoModel> items, String category) {
        this.mItemsVideo = items;
        this.act = act;
        this.mContext = context;
        this.screenW = mUtils.getScreenWidth(context);
        this.db = new DatabaseHandler(mContext);
        this.height = new ArrayList<Integer>();
        this.loadedAdsVideo = new ArrayList<>();
        this.islikeVideo = new ArrayList<>();
        this.isCueVideo = new ArrayList<>();
        this.category = category;
    }

    //====================================================================================
    //============================== VIEW TYPE ===========================================
    //====================================================================================

    @Override
    public int getItemViewType(int position) {
        // jenisAds is compared case-insensitively and must not be null. Mapping: webview 0,
        // admobbanner 1, article 2 when size is "Big" and 3 otherwise, admobnativesmall 5,
        // admobnativemedium 6, and any other value 4, the YouTube video row. For example an item
        // with jenisAds "Article" and size "small" gets type 3.
        VideoModel m = mItemsVideo.get(position);
        if (m.getJenisAds().equalsIgnoreCase("webview")) {
            return 0;
        } else if (m.getJenisAds().equalsIgnoreCase("admobbanner")) {
            return 1;
        }else if(m.getJenisAds().equalsIgnoreCase("article")) {
            if(m.getSize().equalsIgnoreCase("Big")){
                return 2;
            }else{
                return 3;
            }
        }else if(m.getJenisAds().equalsIgnoreCase("admobnativesmall")) {
            return 5;
        }else if(m.getJenisAds().equalsIgnoreCase("admobnativemedium")) {
            return 6;
        } else {
            return 4;
        }
    }

    /**
     * Holds views for every row kind, but the constructor fills only the group that matches the
     * view type; all other fields stay null, so bind code must touch only the fields for the
     * item's own type.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {


        //WEBVIEW
        public WebView mAdWebView;

        //ADMOB BANNER
        public AdView mAdView;

        // ITEM ARTICLE
        public GTextView textSource;
        public GTextView textTitle;
        public ImageView imgItem;
        public GTextView textTimestamps;
        public LinearLayout textBanner;
        public LinearLayout frameLayout;
        public GTextView ttlLike;
        public GTextView ttlChats;
        public ImageView imgLike;
        public ImageView imgChats;

        //ADMOB NATIVE
        public TemplateView mAdNative;
        public LinearLayout linlike;

        //ITEM VIDEO
        public GTextView source;
        public ImageView btnPlay;
        public ImageView fullsize;
        public GTextView details;
        public TextView textWaveTitle;
        public ImageView imageViewItems;
        public com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView youTubePlayerView;
        public ImageView whatsapp;
        public ImageView share;
        public AbstractYouTubePlayerListener playerListener;

        /**
         * Types 2 and 3 share one set of lookups because both article layouts use the same view
         * ids, and 5 and 6 share the native template id; the final branch covers type 4 and any
         * unmapped type.
         */
        public MyViewHolder(View view, int viewType) {
            super(view);
            if(viewType==0) {
                mAdWebView = (WebView)
                        view.findViewById(R.id.adsWebView);
            }else if(viewType==1) {
                mAdView = (AdView)
                        view.findViewById(R.id.adView);
            }else if(viewType==2 || viewType==3){
                textSource = (GTextView) view.findViewById(R.id.textSource);
                textTitle = (GTextView) view.findViewById(R.id.textTitle);
                imgItem = (ImageView) view.findViewById(R.id.imgItem);
                linlike = (LinearLayout) view.findViewById(R.id.linlike);
                textTimestamps = (GTextView) view.findViewById(R.id.textTimestamps);
                textBanner = (LinearLayout) view.findViewById(R.id.textBanner);
                frameLayout = (LinearLayout) view.findViewById(R.id.frameLayout);
                ttlLike = (GTextView) view.findViewById(R.id.ttlLike);
                ttlChats = (GTextView) view.findViewById(R.id.ttlChats);
                imgLike = (ImageView) view.findViewById(R.id.imgLike);
                imgChats = (ImageView) view.findViewById(R.id.imgChats);
            }else if(viewType==5 || viewType==6){
                mAdNative = (TemplateView)
                        view.findViewById(R.id.admobnative);
            }else{
                source = (GTextView) view.findViewById(R.id.source);
                btnPlay = (ImageView) view.findViewById(R.id.btnPlay);
                fullsize = (ImageView) view.findViewById(R.id.fullsize);
                ttlLike = (GTextView) view.findViewById(R.id.ttlLike);
                ttlChats = (GTextView) view.findViewById(R.id.ttlChats);
                imgLike = (ImageView) view.findViewById(R.id.imgLike);
                imgChats = (ImageView) view.findViewById(R.id.imgChats);
                linlike = (LinearLayout) view.findViewById(R.id.linlike);
                details = (GTextView) view.findViewById(R.id.ttlDetails);
                textWaveTitle = (TextView) view.findViewById(R.id.textViewTitle);
                imageViewItems = (ImageView) view.findViewById(R.id.imageViewItem);
                youTubePlayerView = (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView) view.findViewById(R.id.youtube_view);
                whatsapp = (ImageView) view.findViewById(R.id.whatsapp);
                share = (ImageView) view.findViewById(R.id.share);
            }
        }
    }

    /**
     * Uses the parent's context for inflation and attachToRoot false, as RecyclerView attaches the
     * view itself; the viewType is passed on so the holder knows which ids to look up.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        if (viewType == 0) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_ads_webview, parent, false);
        }else if (viewType == 1) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_ads_mob_thumb_banner, parent, false);
        }else if(viewType==2){
            // FULL
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_news_full_ads_video, parent, false);
        }else if(viewType==3){
            // THUMB. BANNER
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_news_thumb_ads_video, parent, false);
        }else if(viewType==5){
            // NATIVE ADMOB
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_ads_mob_thumb_native_small, parent, false);
        }else if(viewType==6){
            // NATIVE ADMOB
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_ads_mob_thumb_native_medium, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_youtube_list, parent, false);
        }
        return new MyViewHolder(itemView, viewType);
    }

    /**
     * Branches on jenisAds in the same way as getItemViewType, so each branch can rely on the
     * holder fields for its own view type being non-null.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // one flag per position, so a position bound out of order or again still has its own
        while (loadedAdsVideo.size() <= position) {
            loadedAdsVideo.add(false);
            isCueVideo.add(false);
        }
        // mYoutubeVideo is final because the click, player and ad callbacks below capture it; they
        // keep referring to this item even after the holder is rebound.
        final VideoModel mYoutubeVideo = mItemsVideo.get(position);
        if (mYoutubeVideo.getJenisAds().equalsIgnoreCase("webview")) {
            // Text autosizing is applied only when mUtils.hasKitKat() is true.
            if(mUtils.hasKitKat()){
                holder.mAdWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            }
            // JavaScript must be on for the page to call the MyAndroid bridge registered just
            // below.
            holder.mAdWebView.getSettings().setJavaScriptEnabled(true);
            holder.mAdWebView.getSettings().setUseWideViewPort(true);
            holder.mAdWebView.getSettings().setLoadWithOverviewMode(true);
            holder.mAdWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            // Pages loaded here can call MyAndroid.receiveValueFromJs(link) to open a link outside
            // the app.
            holder.mAdWebView.addJavascriptInterface(new JavaScriptInterface(mContext), "MyAndroid");
            holder.mAdWebView.getSettings().setSupportZoom(false);
            holder.mAdWebView.getSettings().setBuiltInZoomControls(false);
            holder.mAdWebView.getSettings().setDisplayZoomControls(false);
            holder.mAdWebView.setBackgroundColor(Color.TRANSPARENT);
            // Both shouldOverrideUrlLoading overloads hand the URL to an external ACTION_VIEW
            // activity and return true, so the WebView itself never navigates away from the ad;
            // the String overload serves older releases and the WebResourceRequest one serves N
            // and later.
            holder.mAdWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String redirectUrl) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(redirectUrl));
                    mContext.startActivity(intent);
                    return true;
                }

                @TargetApi(Build.VERSION_CODES.N)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    String redirectUrl = request.getUrl().toString();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(redirectUrl));
                    mContext.startActivity(intent);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }


                // Uses the page title to detect error pages, as the WebView gives no status code
                // here.
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    try {
                        // Example: title "404 Not Found" gives "404", which matches, so the view
                        // is hidden and its height set to 0. A null title or one shorter than
                        // three characters throws, the empty catch swallows it and the visibility
                        // is left as it was.
                        String response = view.getTitle();
                        String mResponse = response.substring(0, 3);
                        if (mResponse.equals("404") || mResponse.equals("400") || mResponse.equals("403") || mResponse.equals("401") || mResponse.equals("500") || mResponse.equals("501") || mResponse.equals("502") || mResponse.equals("503") || mResponse.equals("504") || mResponse.equals("505") || response.equalsIgnoreCase("webpage not available")) {
                            holder.mAdWebView.setVisibility(View.GONE);
                            // Besides GONE, the height is forced to 0 so the row takes no space.
                            ViewGroup.LayoutParams newParams = holder.mAdWebView.getLayoutParams();
                            newParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                            newParams.height = 0;
                            holder.mAdWebView.setLayoutParams(newParams);
                        } else {
                            holder.mAdWebView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {}
                }

                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    super.onReceivedSslError(view, handler, error);
                }
            });
            // MyWebChromeClient turns the page's JavaScript confirm() calls into native dialogs.
            holder.mAdWebView.setWebChromeClient(new MyWebChromeClient());
            String postUrl = mYoutubeVideo.getLink();
            // The ad URL is loaded with a POST whose body is "json=" plus device data from
            // postString; getBytes() encodes it in the platform default charset.
            String postData = postString();
            holder.mAdWebView.postUrl(postUrl, postData.getBytes());
        }else if (mYoutubeVideo.getJenisAds().equalsIgnoreCase("admobbanner")) {
            // A new ad request is made on every bind of this row; the listener set afterwards only
            // logs load failures.
            AdRequest adRequest = new AdRequest.Builder().build();
            holder.mAdView.loadAd(adRequest);
            holder.mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {}
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    Debug.e(TAG, "Recycle Video Admob Banner Error Code >> " + String.valueOf(adError.getCode()) + " | " + String.valueOf(adError.getResponseInfo()));
                }
                @Override
                public void onAdOpened() {}
                @Override
                public void onAdClicked() {}
                @Override
                public void onAdClosed() {}
            });
        } else if(mYoutubeVideo.getJenisAds().equalsIgnoreCase("article")){
            // Like and chat counts are shown as the strings stored in the model.
            holder.ttlLike.setText(mYoutubeVideo.getTtllike());
            holder.ttlChats.setText(mYoutubeVideo.getTtlchats());
            // islike "0" shows the plain icon, "1" the blue one, any other value hides the whole
            // like/chat bar; the chats check that follows sets the bar's visibility again, so its
            // result decides it.
            if(mYoutubeVideo.getIslike().equalsIgnoreCase("0")) {
                holder.imgLike.setImageResource(R.drawable.likes);
                holder.linlike.setVisibility(View.VISIBLE);
            } else if(mYoutubeVideo.getIslike().equalsIgnoreCase("1")) {
                holder.imgLike.setImageResource(R.drawable.likes_blue);
                holder.linlike.setVisibility(View.VISIBLE);
            } else {
                holder.linlike.setVisibility(View.GONE);
            }
            if(mYoutubeVideo.getIschats().equalsIgnoreCase("0")) {
                holder.imgChats.setImageResource(R.drawable.comment);
                holder.linlike.setVisibility(View.VISIBLE);
            } else if(mYoutubeVideo.getIschats().equalsIgnoreCase("1")) {
                holder.imgChats.setImageResource(R.drawable.comment_blue);
                holder.linlike.setVisibility(View.VISIBLE);
            } else {
                holder.linlike.setVisibility(View.GONE);
            }
            // Example: source "Daily" with category "Sport" gives "Daily - Sport"; a null or empty
            // category gives just "Daily".
            String textStr = mYoutubeVideo.getSource() + ((mYoutubeVideo.getCategory() != null && !mYoutubeVideo.getCategory().isEmpty()) ? " - "+mYoutubeVideo.getCategory() : "");
            holder.textSource.setText(textStr);
            // FROM_HTML_MODE_COMPACT exists only from N; older releases use the one-argument
            // fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.textTitle.setText(Html.fromHtml(mYoutubeVideo.getTitle(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                holder.textTitle.setText(Html.fromHtml(mYoutubeVideo.getTitle()));
            }


            // Small rows load the thumb URL, big rows the image URL.
            String urlNews = mYoutubeVideo.getThumb();
            // The backdrop is the landscape drawable for big rows and for the row at position 0,
            // the portrait one otherwise; for example a small row at position 0 still gets
            // load_image_land_video.
            int backdrop = R.drawable.loading_port;

            if (mYoutubeVideo.getSize().equalsIgnoreCase("Big")) {
                urlNews = mYoutubeVideo.getImage();
                backdrop = R.drawable.load_image_land_video;
            }

            if(position==0){
                backdrop = R.drawable.load_image_land_video;
            }

            // With a null or empty URL no image is requested for this row.
            if (urlNews != null && !urlNews.isEmpty()) {
                if (mYoutubeVideo.getSize().equalsIgnoreCase("Big")) {
                    if(mYoutubeVideo.getJenisAds().equalsIgnoreCase("article")){
                        // Width MATCH_PARENT and height WRAP_CONTENT let a big image set its own
                        // height; the ImageView's parent must be a RelativeLayout for these
                        // params.
                        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        holder.imgItem.setLayoutParams(para);
                        this.internalAdsVideo(mContext, urlNews, holder.imgItem, screenW, backdrop, mYoutubeVideo.getSize(), position);
                    }else{
                        Glide.with(mContext).load(urlNews).fitCenter()
                                .error(ContextCompat.getDrawable(mContext, R.drawable.not_available_land)).into(holder.imgItem);
                    }
                } else {
                    if(mYoutubeVideo.getJenisAds().equalsIgnoreCase("article")){
                        // Small images fill their box with CENTER_CROP before internalAdsVideo
                        // loads them.
                        holder.imgItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        this.internalAdsVideo(mContext, urlNews, holder.imgItem, screenW, backdrop, mYoutubeVideo.getSize(), position);
                    }else{
                        Glide.with(mContext).load(urlNews)
                                .error(ContextCompat.getDrawable(mContext, R.drawable.not_available_land))
                                .fitCenter()
                                .centerCrop()
                                .into(holder.imgItem);
                    }
                }
            }

            // This runs after the setup above, so the like bar and timestamps end up hidden and
            // source and title start empty before the title rules below fill them.
            if(mYoutubeVideo.getJenisAds().equalsIgnoreCase("article")){
                holder.linlike.setVisibility(View.GONE);
                holder.textTimestamps.setVisibility(View.GONE);
                holder.textSource.setText("");
                holder.textTitle.setText("");

                // An empty title hides the whole text block on big rows but keeps it visible, with
                // empty text, on small rows.
                if(mYoutubeVideo.getTitle().equalsIgnoreCase("")){
                    if (mYoutubeVideo.getSize().equalsIgnoreCase("Big")) {
                        holder.textTitle.setVisibility(View.GONE);
                        holder.textSource.setVisibility(View.GONE);
                        holder.textTimestamps.setVisibility(View.GONE);
                        holder.textBanner.setVisibility(View.GONE);
                    }else{
                        holder.textTitle.setVisibility(View.VISIBLE);
                        holder.textSource.setVisibility(View.VISIBLE);
                        holder.textTimestamps.setVisibility(View.VISIBLE);
                        holder.textBanner.setVisibility(View.VISIBLE);
                    }
                }else if(mYoutubeVideo.getTitle().indexOf("|")!=-1){
                    // The limit -1 keeps trailing empty parts, and a "|" guarantees at least two
                    // parts, so index 1 exists. Example: "Promo|Shop" puts "Promo" in the title
                    // and "Shop" in the source; "Promo|" leaves the source empty.
                    String[] containerNews = mYoutubeVideo.getTitle().split("\\|", -1);
                    holder.textSource.setText(containerNews[1]);
                    holder.textTitle.setText(containerNews[0]);
                }else{
                    holder.textSource.setText("");
                    holder.textTitle.setText(mYoutubeVideo.getTitle());
                }
            }else{
                holder.linlike.setVisibility(View.VISIBLE);
                holder.textTimestamps.setVisibility(View.VISIBLE);
            }

            // The tap target is the frame layout, not the image or text.
            holder.frameLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if(!mYoutubeVideo.getJenisAds().equalsIgnoreCase("")) {
                        if(mYoutubeVideo.getJenisAds().equalsIgnoreCase("article")){
                            String article = mYoutubeVideo.getArticle();
                            // With no article text the row opens its link in an external viewer,
                            // and does nothing if the link is empty too.
                            if (article.equalsIgnoreCase("")) {
                                if (!mYoutubeVideo.getLink().equalsIgnoreCase("")) {
                                    String addsLink = mYoutubeVideo.getLink();
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(addsLink));
                                    mContext.startActivity(intent);
                                }
                            } else {
                                // Loads the full row from the database by idx and category2;
                                // get(0) below needs that lookup to return at least one row.
                                List<VideoModel> detailsArticle = db.getVideoUseIdCategory(String.valueOf(mYoutubeVideo.getIdx()),mYoutubeVideo.getCategory2());
                                // Sets a static flag on NewsNewActivity before opening the article
                                // screen.
                                NewsNewActivity.openArticle = true;
                                Intent intent = new Intent(mContext, ArticleVideoActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("article.type", 1);
                                intent.putExtra("article.content", detailsArticle.get(0));
                                mContext.startActivity(intent);
                            }
                        }
                    }
                }
            });
        } else if (mYoutubeVideo.getJenisAds().equalsIgnoreCase("admobnativesmall")) {
            // Native video ads start muted.
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();
            // Both native sizes use the same ad unit string; only the inflated layout differs.
            AdLoader.Builder builder = new AdLoader.Builder(mContext,
                    mContext.getResources().getString(R.string.Admob_native_video_recycle));
            AdLoader adLoader = builder.forNativeAd(
                    new NativeAd.OnNativeAdLoadedListener() {
                        // OnLoadedListener implementation.
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            // On success the template is shown with WRAP_CONTENT height so it
                            // sizes to the ad.
                            holder.mAdNative.setNativeAd(nativeAd);
                            holder.mAdNative.setVisibility(View.VISIBLE);
                            ViewGroup.LayoutParams newParams = holder.mAdNative.getLayoutParams();
                            newParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                            newParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                            holder.mAdNative.setLayoutParams(newParams);
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError error) {
                            // On failure the template is hidden and its height set to 0, so the
                            // row takes no space.
                            holder.mAdNative.setVisibility(View.GONE);
                            ViewGroup.LayoutParams newParams = holder.mAdNative.getLayoutParams();
                            newParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                            newParams.height = 0;
                            holder.mAdNative.setLayoutParams(newParams);
                            Debug.e(TAG, "Recycle Video Admob Medium Native Error Code >> " + String.valueOf(error.getCode()) + " | " + String.valueOf(error.getResponseInfo()));
                        }
                    })
                    .withNativeAdOptions(adOptions)
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } else if (mYoutubeVideo.getJenisAds().equalsIgnoreCase("admobnativemedium")) {
            // Same flow as the small native branch: a new AdLoader per bind, muted video, shown
            // with wrap height on load, collapsed to height 0 on failure.
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();
            AdLoader.Builder builder = new AdLoader.Builder(mContext,
                    mContext.getResources().getString(R.string.Admob_native_video_recycle));
            AdLoader adLoader = builder.forNativeAd(
                    new NativeAd.OnNativeAdLoadedListener() {
                        // OnLoadedListener implementation.
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            holder.mAdNative.setNativeAd(nativeAd);
                            holder.mAdNative.setVisibility(View.VISIBLE);
                            ViewGroup.LayoutParams newParams = holder.mAdNative.getLayoutParams();
                            newParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                            newParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                            holder.mAdNative.setLayoutParams(newParams);
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError error) {
                            holder.mAdNative.setVisibility(View.GONE);
                            ViewGroup.LayoutParams newParams = holder.mAdNative.getLayoutParams();
                            newParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                            newParams.height = 0;
                            holder.mAdNative.setLayoutParams(newParams);
                            Debug.e(TAG, "Recycle Video Admob Medium Native Error Code >> " + String.valueOf(error.getCode()) + " | " + String.valueOf(error.getResponseInfo()));
                        }
                    })
                    .withNativeAdOptions(adOptions)
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }else{
            // The thumbnail is decoded at 320x180 whatever the view's size.
            if(!mYoutubeVideo.getThumb().equalsIgnoreCase("")) {
                Glide.with(mContext).load(mYoutubeVideo.getThumb())
                        .apply(new RequestOptions()
                                .override(320, 180))
                        .error(ContextCompat.getDrawable(mContext, R.drawable.not_available_land))
                        .into(holder.imageViewItems);
            }
            if(mYoutubeVideo.getTitle()!=null) {
                holder.textWaveTitle.setText(mYoutubeVideo.getTitle());
            }
            // This resets the row to thumbnail-with-play-button, but the YouTube setup further
            // down sets visibilities again, so those later lines decide the final state.
            holder.fullsize.setVisibility(View.VISIBLE);
            holder.btnPlay.setVisibility(View.VISIBLE);
            holder.imageViewItems.setVisibility(View.VISIBLE);
            holder.youTubePlayerView.setVisibility(View.GONE);
            // imageDesc is shown in source, and the share text URL-encodes this view's text.
            holder.source.setText(mYoutubeVideo.getImageDesc());


            // existsWA is a static flag on NewsNewActivity; when it is false the WhatsApp button
            // is hidden.
            if(NewsNewActivity.existsWA) {
                holder.whatsapp.setVisibility(View.VISIBLE);
                try {
                    PackageManager packageManager = mContext.getPackageManager();
                    // getApplicationIcon serves as an installed check: it throws
                    // NameNotFoundException when the package is missing, and the catch hides the
                    // button.
                    Drawable icon = packageManager.getApplicationIcon("com.whatsapp");
                    holder.whatsapp.setOnClickListener(new View.OnClickListener() {
                        @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
                        @Override
                        public void onClick(View v) {
                            // The dialog is shown and dismissed within this one click handler,
                            // once startActivity has returned.
                            final ProgressDialog dialog = new ProgressDialog(mContext);
                            dialog.setMessage("Wait For Share....");
                            dialog.setCancelable(false);
                            dialog.show();
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            // Lists every activity that accepts ACTION_SEND text/plain; only the
                            // WhatsApp package is kept below.
                            List<ResolveInfo> resInfos = mContext.getPackageManager().queryIntentActivities(shareIntent, 0);

                            List<Intent> targetedShareIntents = new ArrayList<Intent>();
                            final List<String> whatsappPackages = new ArrayList<String>();
                            String shareBody;

                            try {
                                // Share text is the portal's video path plus idx, image and the
                                // URL-encoded source text; if encoding throws, the raw text is
                                // used instead.
                                shareBody = "https://news.portal.example/Content/Video/" + mYoutubeVideo.getIdx() + "/" + mYoutubeVideo.getImage() + "/" + URLEncoder.encode(holder.source.getText().toString(), "utf-8");
                            } catch (Exception nE) {
                                shareBody = "https://news.portal.example/Content/Video/" + mYoutubeVideo.getIdx() + "/" + mYoutubeVideo.getImage() + "/" + holder.source.getText().toString();
                            }

                            List<String> listPaketSocmed = new ArrayList<>();
                            if (!resInfos.isEmpty()) {
                                for (ResolveInfo resInfo : resInfos) {
                                    String packageName = resInfo.activityInfo.packageName;
                                    // Only activities from the package named com.whatsapp become
                                    // targeted intents, each carrying the title as subject and the
                                    // share URL as text.
                                    if (packageName.equalsIgnoreCase("com.whatsapp")) {
                                        {
                                            whatsappPackages.add(packageName);
                                            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                                            intent.setType("text/plain");
                                            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, mYoutubeVideo.getTitle());
                                            intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                                            intent.setPackage(packageName);
                                            targetedShareIntents.add(intent);
                                        }
                                    }
                                }
                            }

                            // The chooser is opened for the first WhatsApp intent only, titled
                            // with its subject; with no match nothing opens.
                            if (targetedShareIntents.size() > 0) {
                                mContext.startActivity(Intent.createChooser(targetedShareIntents.get(0), targetedShareIntents.get(0).getStringExtra(android.content.Intent.EXTRA_SUBJECT)));
                            }
                            dialog.dismiss();
                        }
                    });
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    holder.whatsapp.setVisibility(View.GONE);
                }

            } else {
                holder.whatsapp.setVisibility(View.GONE);
            }

            // General share: the same share text, offered to every ACTION_SEND text/plain app
            // except WhatsApp.
            holder.share.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    final ProgressDialog dialog = new ProgressDialog(mContext);
                    dialog.setMessage("Wait For Share....");
                    dialog.setCancelable(false);
                    dialog.show();
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    List<ResolveInfo> resInfos = mContext.getPackageManager().queryIntentActivities(shareIntent, 0);

                    List<Intent> targetedShareIntents = new ArrayList<Intent>();
                    final List<String> whatsappPackages = new ArrayList<String>();
                    String shareBody;

                    try {
                        shareBody = "https://news.portal.example/Content/Video/" + mYoutubeVideo.getIdx() + "/" + mYoutubeVideo.getImage() + "/" + URLEncoder.encode(holder.source.getText().toString(), "utf-8");
                    } catch (Exception enE) {
                        shareBody = "https://news.portal.example/Content/Video/" + mYoutubeVideo.getIdx() + "/" + mYoutubeVideo.getImage() + "/" + holder.source.getText().toString();
                    }

                    if (!resInfos.isEmpty()) {
                        for (ResolveInfo resInfo : resInfos) {
                            String packageName = resInfo.activityInfo.packageName;
                            // WhatsApp is skipped here because it has its own button.
                            if (packageName.equalsIgnoreCase("com.whatsapp")) {
                                continue;
                            }
                            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, mYoutubeVideo.getTitle());
                            intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                            intent.setPackage(packageName);

                            targetedShareIntents.add(intent);
                        }
                    }
                    if (!targetedShareIntents.isEmpty()) {
                        // The first intent becomes the chooser's main target and the rest are
                        // added as EXTRA_INITIAL_INTENTS; for example apps A, B and C give a
                        // chooser on A listing B and C. With no apps no chooser opens.
                        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), mContext.getString(R.string.choose_apps_for_share));
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[targetedShareIntents.size()]));
                        mContext.startActivity(chooserIntent);
                    }
                    dialog.dismiss();
                }
            });

            // Like and chat display follows the same islike/ischats rules as article rows, and the
            // ischats check again sets the bar's visibility last.
            holder.ttlLike.setText(mYoutubeVideo.getTtllike());
            holder.ttlChats.setText(mYoutubeVideo.getTtlchats());
            if(mYoutubeVideo.getIslike().equalsIgnoreCase("0")) {
                holder.imgLike.setImageResource(R.drawable.likes);
                holder.linlike.setVisibility(View.VISIBLE);
            } else if(mYoutubeVideo.getIslike().equalsIgnoreCase("1")) {
                holder.imgLike.setImageResource(R.drawable.likes_blue);
                holder.linlike.setVisibility(View.VISIBLE);
            } else {
                holder.linlike.setVisibility(View.GONE);
            }
            // A tap sends the like toggle with duration "0"; sendLike updates the icon, count and
            // list item when the server answers.
            holder.imgLike.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    sendLike(mContext, mYoutubeVideo.getTitle(), mYoutubeVideo.getCategory(), "0", String.valueOf(mYoutubeVideo.getIdx()), mYoutubeVideo.getSource(), holder.imgLike, holder.ttlLike, position, mYoutubeVideo);
                }
            });
            if(mYoutubeVideo.getIschats().equalsIgnoreCase("0")) {
                holder.imgChats.setImageResource(R.drawable.comment);
                holder.linlike.setVisibility(View.VISIBLE);
            } else if(mYoutubeVideo.getIschats().equalsIgnoreCase("1")) {
                holder.imgChats.setImageResource(R.drawable.comment_blue);
                holder.linlike.setVisibility(View.VISIBLE);
            } else {
                holder.linlike.setVisibility(View.GONE);
            }

            // An empty source makes the label INVISIBLE, keeping its space, and no click listener
            // is set for it.
            holder.details.setText(mYoutubeVideo.getSource());
            if(mYoutubeVideo.getSource().equalsIgnoreCase("")) {
                holder.details.setVisibility(View.INVISIBLE);
            } else {
                holder.details.setVisibility(View.VISIBLE);
                holder.details.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The length check stops substring(0,5) from throwing on short sources; a
                        // source starting with "Iklan" in any case opens nothing, any other opens
                        // the article screen from the database row, which must exist for get(0).
                        if(!(mYoutubeVideo.getSource().length() >= 5 && mYoutubeVideo.getSource().substring(0,5).equalsIgnoreCase("Iklan"))) {
                            List<VideoModel> article = db.getVideoUseIdCategory(String.valueOf(mYoutubeVideo.getIdx()), mYoutubeVideo.getCategory2());
                            NewsNewActivity.openArticle = true;
                            Intent intent = new Intent(mContext, ArticleVideoActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("article.type", 1);
                            intent.putExtra("article.content", article.get(0));
                            mContext.startActivity(intent);
                        }
                    }
                });
            }

            // Passes the image field as "link", the same value the player cues as a video id.
            holder.fullsize.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, FullScreenYoutubeActivity.class);
                    intent.putExtra("link", mYoutubeVideo.getImage());
                    // Resumes at myMILLIS, the last second onCurrentSecond reported, only when
                    // that report came from this position and category; otherwise it starts at 0.
                    if (selPos == position && category == selCat) {
                        intent.putExtra("seektime", myMILLIS);
                    } else {
                        intent.putExtra("seektime", 0.0f);
                    }
                    intent.putExtra("frompush", "0");
                    mContext.startActivity(intent);
                }
            });
            //================================= YOUTUBE ============================================


            holder.youTubePlayerView.setEnableAutomaticInitialization(false);
            // These lines run after the reset above, so the bound row ends up showing the player
            // and title with the play button and thumbnail hidden.
            holder.btnPlay.setVisibility(View.GONE);
            holder.youTubePlayerView.setVisibility(View.VISIBLE);
            holder.textWaveTitle.setVisibility(View.VISIBLE);
            holder.imageViewItems.setVisibility(View.GONE);
            // A recycled holder still has the previous item's listener; it is removed first so
            // that item's callbacks stop firing for this row.
            if (holder.playerListener != null) {
                holder.youTubePlayerView.removeYouTubePlayerListener(holder.playerListener);
            }
            holder.playerListener = new AbstractYouTubePlayerListener() {
                @Override
                public void onReady(YouTubePlayer youTubePlayer) {
                    // Stores this player in the shared static field and cues the video at 0
                    // seconds without starting it.
                    RecycleVideoAdapter.youTubePlayer2 = youTubePlayer;
                    youTubePlayer.cueVideo(mYoutubeVideo.getImage(), 0);
                }

                @Override
                public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {
                    // State changes go through onNewState, which pauses when the video tab isn't
                    // selected and records cueing for this position.
                    onNewState(state, holder.youTubePlayerView, mYoutubeVideo.getImage(), position, holder.btnPlay, holder.textWaveTitle);
                }

                @Override
                public void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {
                    // Recorded on every progress tick so the full-screen button can resume from
                    // here.
                    myMILLIS = second;
                    selPos = position;
                    selCat = category;
                }

            };
            holder.youTubePlayerView.addYouTubePlayerListener(holder.playerListener);

            holder.btnPlay.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    holder.btnPlay.setVisibility(View.GONE);
                    holder.youTubePlayerView.setVisibility(View.VISIBLE);
                    holder.textWaveTitle.setVisibility(View.GONE);
                    holder.imageViewItems.setVisibility(View.GONE);
                    // Calls play on the shared youTubePlayer2, and only once a VIDEO_CUED state
                    // has set this position's flag.
                    if (youTubePlayer2 != null) {
                        if (isCueVideo.get(position)) {
                            youTubePlayer2.play();
                        }
                    }
                    Debug.e(TAG, "ONCLIK PLAY");
                }
            });

        }
        // Allows RecyclerView to reuse this holder after the bind.
        holder.setIsRecyclable(true);
    }

    /**
     * Replaces the list reference, without copying, and rebinds every row.
     */
    public void updateData(List<VideoModel> listData) {
        mItemsVideo = listData;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference but signals a change only at its last index; for a 10-item list
     * that is index 9.
     */
    public void updateDataRow(List<VideoModel> listData) {
        mItemsVideo = listData;
        notifyItemChanged(listData.size()-1);
    }

    /**
     * Empties the shared list in place, so the caller's list is emptied too, then rebinds every
     * row.
     */
    public void clearData() {
        mItemsVideo.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mItemsVideo == null ? 0 : mItemsVideo.size();
    }

    //========================= UNTUK WEBVIEW ===============================
    private String postString() {
        String valueJSON2;
        // Starts as "json=" so a failure while building the object still returns a body with the
        // prefix and no data.
        String val = "json=";
        JSONObject object;
        object = new JSONObject();
        try {
            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(mContext);
            // Fields sent: request time in milliseconds, version code and name, device model, the
            // two IMEI values from TelephonyInfo, manufacturer and package name; org.json drops a
            // key whose value is null.
            object.put("req_timestamps", System.currentTimeMillis());
            object.put("ver_code", String.valueOf(mUtils.getAppVersionCode(mContext)));
            object.put("ver_name", mUtils.getAppVersion(mContext));
            object.put("model", mUtils.getDeviceModel());
            object.put("imei1", telephonyInfo.getImeiSIM1());
            object.put("imei2", telephonyInfo.getImeiSIM2());
            object.put("manufacture", mUtils.getDeviceManufacture());
            object.put("packagename", mContext.getPackageName());
            // The "regid" value from the "firebase" preferences goes in as gcm, an empty string
            // when it is absent.
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("firebase", Context.MODE_PRIVATE);
            object.put("gcm", sharedPreferences.getString("regid", ""));
            valueJSON2 = "json=" + object.toString();
            val = valueJSON2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    /**
     * Bridge exposed to ad pages as MyAndroid; its context is the adapter's mContext passed in at
     * registration.
     */
    public class JavaScriptInterface {
        Context mContext;

        /** Instantiate the interface and set the context */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        /** Open the link passed from the web page in an external viewer */
        @JavascriptInterface
        public void receiveValueFromJs(String link) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
            mContext.startActivity(intent);
        }
    }

    /**
     * Replaces the WebView's default confirm() handling with an AlertDialog whose OK and Cancel
     * resolve the page's JsResult.
     */
    class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsConfirm(WebView view, String url, String message,final JsResult result)
        {
            new AlertDialog.Builder(mContext).setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            result.confirm();
                        }
                    }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    result.cancel();
                }
            })
                    .create()
                    .show();
            // Returning true tells the WebView the confirm is being handled here, so the page
            // waits for confirm() or cancel() on the result.
            return true;
        }

    }

    /**
     * Loads an article image and, once it has been shown, reports its URL to the server until one
     * report for this position is acknowledged. The two size branches build the same Glide
     * request. position must already be in loadedAdsVideo, which onBindViewHolder ensures before
     * calling this.
     */
    private void internalAdsVideo(final Context context, final String url, final ImageView imageView, int screenW, int backdrop, final String size, final int position){
        Debug.d(TAG, "Bitmap From URL Loaded");
        if(size.equalsIgnoreCase("Big")){
            Glide.with(mContext).load(url).fitCenter()
                    .error(ContextCompat.getDrawable(mContext, R.drawable.not_available_land))
                    .listener(new RequestListener<Drawable>() {

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // A failed load clears the flag, so a later successful load of this
                            // position reports again.
                            loadedAdsVideo.set(position, false);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide still put the drawable into the view. The
                            // check runs 100 ms later on the current thread's Handler; if the flag
                            // is still false, updateAdsOpenVideo sends the report.
                            new Handler().postDelayed(new Runnable() { // using handler to give short delay
                                @Override
                                public void run() {
                                    if(!loadedAdsVideo.get(position)){
                                        updateAdsOpenVideo(context, url, position);
                                    }
                                }
                            }, 100);
                            return false;
                        }
                    })
                    .into(imageView);
        }else{
            Glide.with(mContext).load(url).fitCenter()
                    .error(ContextCompat.getDrawable(mContext, R.drawable.not_available_land))
                    .listener(new RequestListener<Drawable>() {

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            loadedAdsVideo.set(position, false);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            new Handler().postDelayed(new Runnable() { // using handler to give short delay
                                @Override
                                public void run() {
                                    if(!loadedAdsVideo.get(position)){
                                        updateAdsOpenVideo(context, url, position);
                                    }
                                }
                            }, 100);
                            return false;
                        }
                    })
                    .into(imageView);
        }
    }

    /**
     * Posts app_id and the image URL to the endpoint LibCore gives for 155, with method argument 1
     * and timeout 10 as HttpHelper takes them.
     */
    private void updateAdsOpenVideo(Context context, String url, int position) {
        LibCore libCore = new LibCore(context);
        try {
            JSONObject object = new JSONObject();
            object.put("app_id", context.getPackageName());
            object.put("url", url);
            HttpHelper http = new HttpHelper(context, new HttpHelper.HttpListener() {
                public void onResponse(String response) {
                    // Only an "ok" reply, in any case, marks the position as reported; any other
                    // reply leaves the flag unchanged, so the next image load reports again.
                    if(response.equalsIgnoreCase("ok")) {
                        loadedAdsVideo.set(position, true);
                    }
                }
                // A failed request clears the flag so the report is retried on the next load.
                public void onFailed(String message) {
                    loadedAdsVideo.set(position, false);
                }
            });
            // JSONException from building the body is logged and no request is sent.
            http.setTimeout(10);
            http.run(libCore.getApiUrl(155), 1, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * playerStateToString does the state handling; this method only logs its result with the
     * position.
     */
    private void onNewState(PlayerConstants.PlayerState state, YouTubePlayerView youTubePlayerView, String idVideo, int pos, ImageView btnPlay, TextView textWaveTitle) {
        String playerStateString = playerStateToString(state, youTubePlayerView, idVideo, pos, btnPlay, textWaveTitle);
        Debug.e(TAG, "playerState : " + playerStateString + " , pos : " + pos);
    }

    /**
     * Returns a label for the state and, for PLAYING and VIDEO_CUED, also acts on it; pos must be
     * within isCueVideo, which onBindViewHolder has grown.
     */
    private String playerStateToString(PlayerConstants.PlayerState playerState, final YouTubePlayerView youTubePlayerView, String idVideo, int pos, ImageView btnPlay, TextView textWaveTitle) {
        switch (playerState) {
            case UNKNOWN:
                return "UNKNOWN";
            case UNSTARTED:
                return "UNSTARTED";
            case ENDED:
                return "ENDED";
            case PLAYING:
                // When NewsNewActivity.menubottomclick isn't "video", playback is paused at once
                // through the shared player, and any exception is ignored.
                if (!NewsNewActivity.menubottomclick.equalsIgnoreCase("video")) {
                    try {
                        if (youTubePlayer2!=null) {
                            youTubePlayer2.pause();
                        }
                    } catch (Exception e) {
                    }
                }
                // Each PLAYING state reports the video id as id_news with empty other fields, then
                // hides the title over the player.
                sendAnalisis(mContext, "", "", "0", idVideo, "");
                textWaveTitle.setVisibility(View.GONE);
                return "PLAYING";
            case PAUSED:
                return "PAUSED";
            case BUFFERING:
                return "BUFFERING";
            case VIDEO_CUED:
                // Marks this position as cued, which lets the play button's play() call go
                // through.
                isCueVideo.set(pos, true);
                return "VIDEO_CUED";
            default:
                return "status unknown";
        }
    }

    /**
     * Toggles the like for one item. The body carries the current islike from the database row for
     * nID and category2, so get(0) needs that row; a missing row throws an exception this method
     * doesn't catch. The zoom_out animation runs on the icon until the reply or failure clears it.
     */
    private void sendLike(Context context, String nTitle, String nCategory, String nDuration, String nID, String nSource, ImageView imgLike, GTextView ttlLike, int position, VideoModel pItemVideo) {
        try {
            final List<VideoModel> pItem = db.getVideoUseIdCategory(nID, pItemVideo.getCategory2());
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("uboxLogin", Context.MODE_PRIVATE);
            String loginEmail = sharedPreferences.getString("email","");
            String nameMan = sharedPreferences.getString("name","");
            final int pos = position;
            final ImageView imgLikes = imgLike;
            final GTextView ttlLikes = ttlLike;
            final VideoModel pItemVideos = pItemVideo;
            final String id_news = nID;
            // The icon animates while the request is pending; both callbacks clear it.
            Animation startAnimation = AnimationUtils.loadAnimation(mContext, R.anim.zoom_out);
            imgLikes.startAnimation(startAnimation);
            LibCore libCore = new LibCore(context);
            // Target is the endpoint LibCore gives for 161; the login email comes from the
            // "uboxLogin" preferences, empty when not logged in.
            String url = libCore.getApiUrl(161);
            JSONObject data = new JSONObject();
            data.put("app_id", mContext.getPackageName());
            data.put("title", nTitle);
            data.put("category", nCategory);
            data.put("lama", nDuration);
            data.put("id_news", nID);
            data.put("source", nSource);
            data.put("email", loginEmail);
            data.put("islike", pItem.get(0).getIslike());
            data.put("video", "video");
            HttpHelper http = new HttpHelper(mContext, new HttpHelper.HttpListener() {
                public void onResponse(final String ret) {
                    // Posted to the main looper so view changes run on the UI thread whatever
                    // thread HttpHelper calls back on.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            imgLikes.clearAnimation();
                            // "[]" clears the animation and changes nothing else.
                            if (ret.equalsIgnoreCase("[]")) {
                                return;
                            }
                            // "1" means the item is now liked; any other reply except "[]" is
                            // treated as unliked.
                            if (ret.equalsIgnoreCase("1")) {
                                Drawable DrwLike = mContext.getResources().getDrawable(R.drawable.likes_blue);
                                imgLikes.setImageDrawable(DrwLike);
                                // The database update returns the new like count, which is shown
                                // and stored in the model before the model is written back into
                                // the list at the bound position.
                                int ttlLiked = new DatabaseHandler(mContext).updateVideoLike2(id_news, "1");
                                ttlLikes.setText(String.valueOf(ttlLiked));
                                pItemVideos.setIslike("1");
                                pItemVideos.setTtllike(String.valueOf(ttlLiked));
                                mItemsVideo.set(pos, pItemVideos);
                            } else {
                                Drawable DrwLike = mContext.getResources().getDrawable(R.drawable.likes);
                                imgLikes.setImageDrawable(DrwLike);
                                int ttlLiked = new DatabaseHandler(mContext).updateVideoLike2(id_news, "0");
                                ttlLikes.setText(String.valueOf(ttlLiked));
                                pItemVideos.setIslike("0");
                                pItemVideos.setTtllike(String.valueOf(ttlLiked));
                                mItemsVideo.set(pos, pItemVideos);
                            }
                        }
                    });
                }
                public void onFailed(String message) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            imgLikes.clearAnimation();
                        }
                    });
                }
            });
            // Like requests get timeout 20, while image reports use 10.
            http.setTimeout(20);
            http.run(url, 1, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fire-and-forget report to the endpoint LibCore gives for 163; both callbacks ignore the
     * outcome and no timeout is set, so HttpHelper's default applies. shareVal goes out as the
     * title field.
     */
    private void sendAnalisis(Context context, String shareVal, String nCategory, String nDuration,
                              String nId, String nSource ) {
        try {
            LibCore libCore = new LibCore(context);
            String url = libCore.getApiUrl(163);
            JSONObject data;
            data = new JSONObject();
            data.put("app_id", context.getPackageName());
            data.put("title", shareVal);
            data.put("category", nCategory);
            data.put("lama", nDuration);
            data.put("id_news", nId);
            data.put("source", nSource);
            data.put("video", "video");
            HttpHelper http = new HttpHelper(context, new HttpHelper.HttpListener() {
                public void onResponse(final String ret) { }
                public void onFailed(String pesan) {}
            });
            // Method argument 1 matches the other requests, which all send a JSON body.
            http.run(url, 1, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
