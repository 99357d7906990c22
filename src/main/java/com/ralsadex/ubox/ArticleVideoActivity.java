/*
 * Shows a single video or news item: it builds the item from a JSON extra, a parcelable extra or a
 * form POST, renders title, source and image as native views and the HTML body in a WebView, then
 * fetches comments, like state and share targets, and picks ads by a rotation kept in shared
 * preferences. Views are bound in loadView, which starts network calls whose callbacks hop to the
 * main thread before touching views. The fields mArticle, aL, arrIdComment and isLoadMore are
 * shared by the comment, like and ad paths. onDestroy cancels pending helpers, reports the seconds
 * since the last resume and releases ads.
 */
package com.ralsadex.ubox;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.Html;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ralsadex.ubox.adapter.CommentAdapter;
import com.ralsadex.ubox.db.DatabaseHandler;
import com.ralsadex.ubox.lib.LibCore;
import com.ralsadex.ubox.model.VideoModel;
import com.ralsadex.ubox.parser.NewsParser;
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
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.common.SignInButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.glib.view.GListView;
import net.glib.view.GLoadingDialog;
import net.glib.view.GScrollView;
import net.glib.view.GTextView;

import okhttp3.FormBody;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleVideoActivity extends BaseActivity {
    /**
     * Log tag handed to Debug by every log call in this class.
     */
    public static final String TAG = ArticleNewActivity.class.getName();

    /**
     * Holds either an API URL string when EXTRA_TYPE is ARTICLE_TYPE_LINK, or a parcelable
     * VideoModel for any other type; onCreate reads it only when the "news" JSON extra path is not
     * taken.
     */
    public static final String EXTRA_CONTENT = "article.content";
    public static final String EXTRA_TYPE = "article.type";
    public static final String EXTRA_NEWS = "other.news";
    /**
     * Read back in exitActivity and forwarded unchanged to NewsNewActivity, together with
     * EXTRA_OUTSIDE, when the screen was opened from outside.
     */
    public static final String EXTRA_API_URL = "api.url";
    /**
     * Only the presence of this extra is checked, in exitActivity; its value is never read here.
     */
    public static final String EXTRA_OUTSIDE = "from.outside";

    /**
     * Compared against the EXTRA_TYPE extra in onCreate; Bundle.getInt returns 0 for a missing
     * key, so an intent without a type takes the link path just like an explicit
     * ARTICLE_TYPE_LINK.
     */
    public static final int ARTICLE_TYPE_LINK = 0;
    public static final int ARTICLE_TYPE_CONTENT = 1;

    private WebView wvArticle;
    private RainbowProgressBar progressRefresh;
    private GTextView textRefresh;
    /**
     * Per-slot flags for the image ads from internalAds: reset to false whenever an image load
     * starts or fails, and set to true only when updateAdsOpen gets "ok" from the server, so an
     * impression is reported at most once per successful report.
     */
    private Boolean loadedAdsTop, loadedAdsBottom;

    private GTextView textTitle, textOriginal;
    private LinearLayout layoutShare;

    /**
     * The item on screen; stays null until one of the onCreate paths or loadArticle fills it, and
     * loadView shows a failure text instead of content while it is null.
     */
    private VideoModel mArticle;
    /**
     * Other items passed through EXTRA_NEWS, or null when that extra is absent.
     */
    private List<VideoModel> mOthers;

    private ImageView imgItemAdsTop, imgItemAdsBottom, botlike, sendComment;
    private WebView adsWebViewTop, adsWebViewBottom;
    /**
     * HH is shared by getArticle and getArticleComment, so starting either one stops whichever of
     * the two is still in flight; the other helpers each own one kind of request and are all
     * stopped in onDestroy.
     */
    private HttpHelper HH,HHloadmore,HHcomment,HHLike, HHProfil;

    private AdView adViewBannerTop;
    private AdView adViewBannerBottom;
    public TemplateView mAdNativeSmallTop;
    public TemplateView mAdNativeSmallBottom;
    public TemplateView mAdNativeMediumTop;
    public TemplateView mAdNativeMediumBottom;
    private FirebaseAnalytics mFirebaseAnalytics;

    private LinearLayout commentLayout, commentLoading, layoutComment;
    private EditText textComment;
    private GListView listViewComment;
    /**
     * CA renders aL, where each entry is the raw JSON string of one comment as returned by the
     * server; new comments are added to aL and then CA is notified.
     */
    private CommentAdapter CA;
    private ArrayList<String> aL;
    /**
     * Guards the "more comments" button: set before a load-more or comment fetch starts and
     * cleared in each completion path, so a second tap while a request runs does nothing.
     */
    private Boolean isLoadMore = false;
    private LinearLayout linScrollBody;
    private GScrollView scrollBody;

    private GTextView tambahkomentar;

    private static final int RC_SIGN_IN = 9001;
    private SignInButton signOutButton;
    private SignInButton signInButton;
    private Dialog dialogLogin;
    ProgressDialog dialogUpdateNama = null;
    private ProgressDialog dialogProgressLogin;
    private SharedPreferences sharedpreferencesLogin;
    /**
     * HTML body last put into wvArticle; the ad web views only trigger loadAds once this holds
     * non-whitespace text.
     */
    private String GlobalArticle = "";
    private EditText input_nama,input_email;
    /**
     * arrIdComment lists the ids of comments already shown, each followed by a pipe, e.g. ids 7
     * and 9 give "7|9|", and is sent with comment and load-more requests. islike starts null and
     * is replaced by "1" or "0" after each like response.
     */
    private String arrIdComment,islike;
    /**
     * currDate1 is taken on every resume and currDate2 on destroy, both cut to whole seconds;
     * their difference is the time reported by sendAnalisis.
     */
    private Date currDate1, currDate2;
    private SlidrInterface slidr;
    private Context ctx;
    /**
     * Saved from onCreateOptionsMenu so setProfilPhoto can later replace the icon of the menu item
     * at index 1.
     */
    private Menu menuicon;
    /**
     * Set only in a banner's onAdLoaded and cleared on failure or close; onPause and onResume
     * pause or resume a banner only while its flag is true.
     */
    private boolean adViewBannerTopIsload = false;
    private boolean adViewBannerBottomIsload = false;
    /**
     * Logs a VIEW_ITEM_LIST event each time the screen becomes visible, including returns from
     * other screens; mFirebaseAnalytics is set in onCreate, which always runs before the first
     * onStart.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY , "News");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, params);
    }

    /**
     * Closes the login progress dialog on any returning result, regardless of request or result
     * code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (dialogProgressLogin != null) dialogProgressLogin.dismiss();
    }
    /**
     * Starts the Mobile Ads SDK asynchronously; the completion callback only logs, and the ad
     * loaders below do not wait for it.
     */
    private void initializeAds(Context ctx) {
        Debug.d("ads_mob", "Start initialize");
        MobileAds.initialize(ArticleVideoActivity.this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        Debug.d("ads_mob", "Complete initialize");
                    }
                });
    }
    /**
     * When the admob_debug boolean resource is true, registers the single device id from
     * Admob_addtestdevice as a test device; when false it changes nothing, so any earlier
     * configuration stays. Called before every ad request below.
     */
    private void requsetConfig(){
        boolean admobDebug = getResources().getBoolean(R.bool.admob_debug);
        if(admobDebug){
            List<String> testDeviceIds = new ArrayList<>();
            String testDeviceIdsRaw = getResources().getString(R.string.Admob_addtestdevice);
            testDeviceIds.add(testDeviceIdsRaw);

            RequestConfiguration requestConfiguration
                    = new RequestConfiguration.Builder()
                    .setTestDeviceIds(testDeviceIds)
                    .build();

            MobileAds.setRequestConfiguration(requestConfiguration);

        }
    }
    /**
     * Picks one of three ways to obtain the item: the "news" JSON string extra, a URL fetched by
     * loadArticle, or a parcelable VideoModel; each path ends in loadView, directly or via
     * onLoadDone. The comment button handler is wired first so it exists before any comment
     * request completes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = ArticleVideoActivity.this;
        // Lets the user swipe the screen away to close it.
        slidr = Slidr.attach(this);
        setPageTitle(getResources().getString(R.string.menu_article_video));
        arrIdComment = "";
        initializeAds(ctx);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        sharedpreferencesLogin = getSharedPreferences("uboxLogin", Context.MODE_PRIVATE);

        // Marks the article screen as open in the "uboxActivity" preferences; onDestroy sets the
        // flag back to false. commit writes synchronously so other screens see the value at once.
        SharedPreferences uboxActivity = getBaseContext().getSharedPreferences("uboxActivity", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorArticle = uboxActivity.edit();
        editorArticle.putBoolean("onArticle", true);
        editorArticle.commit();

        // Both start false so the first successful image ad load in each slot reports its
        // impression.
        loadedAdsTop = loadedAdsBottom = false;

        wvArticle = (WebView) findViewById(R.id.wvArticle);
        progressRefresh = (RainbowProgressBar) findViewById(R.id.progressRefresh);
        textRefresh = (GTextView) findViewById(R.id.textRefresh);
        layoutShare = (LinearLayout) findViewById(R.id.layoutShare);
        botlike = (ImageView) findViewById(R.id.botlike);
        commentLayout = (LinearLayout) findViewById(R.id.commentLayout);
        textComment = (EditText) findViewById(R.id.textComment);
        sendComment = (ImageView) findViewById(R.id.sendComment);
        listViewComment = (GListView) findViewById(R.id.listViewComment);
        linScrollBody = (LinearLayout) findViewById(R.id.linScrollBody);
        commentLoading = (LinearLayout) findViewById(R.id.commentLoading);
        layoutComment = (LinearLayout) findViewById(R.id.layoutComment);
        tambahkomentar = (GTextView) findViewById(R.id.tambahkomentar);
        tambahkomentar.setVisibility(View.VISIBLE);
        commentLoading.setVisibility(View.GONE);
        // Tapping "more comments" asks for comments beyond those listed; the isLoadMore check
        // drops taps while a request is running, and the spinner replaces the button until
        // moreComment's callback restores it.
        tambahkomentar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoadMore) {
                    isLoadMore = true;
                    tambahkomentar.setVisibility(View.GONE);
                    commentLoading.setVisibility(View.VISIBLE);
                    moreComment(mContext, String.valueOf(mArticle.getIdx()));
                }
            }
        });

        // Comments and sharing stay hidden until an article body is shown, either right away in
        // loadView or after getArticle succeeds.
        commentLayout.setVisibility(View.GONE);
        layoutShare.setVisibility(View.GONE);

        // The adapter and list start empty; loadComment, okComment and moreComment fill aL later.
        aL = new ArrayList<String>();
        CA = new CommentAdapter(mContext, aL);
        listViewComment.setAdapter(CA);

        if (getIntent().hasExtra(EXTRA_NEWS)) {
            mOthers = getIntent().getParcelableArrayListExtra(EXTRA_NEWS);
        } else {
            mOthers = null;
        }

        // When the "news" extra is missing, getStringExtra returns null and the equalsIgnoreCase
        // call throws, which lands in the outer catch and switches to the EXTRA_TYPE path. An
        // empty "news" string takes neither path, so no view is loaded.
        try {
            String extraNewsActivity = getIntent().getStringExtra("news");

            if(!extraNewsActivity.equalsIgnoreCase("")){
                try {
                    // Only the first element of the array is used; it is re-parsed from its string
                    // form into a JSONObject.
                    JSONArray jsonArray = new JSONArray(extraNewsActivity);
                    JSONObject jsonChildNode = new JSONObject(jsonArray.get(0).toString());

                    VideoModel article = new VideoModel();
                    // Integer.parseInt throws NumberFormatException on a non-numeric id, which is
                    // not a JSONException, so it skips the inner catch and reaches the outer one,
                    // falling back to the EXTRA_TYPE path instead of finishing. Both id and idx
                    // are set from the same field.
                    article.setId(Integer.parseInt(jsonChildNode.getString("id")));
                    article.setIdx(Integer.parseInt(jsonChildNode.getString("id")));
                    article.setTimestamps(jsonChildNode.getString("timestamps"));
                    article.setCategory(jsonChildNode.getString("category"));
                    article.setCategory2(jsonChildNode.getString("category"));

                    article.setTitle(jsonChildNode.getString("title"));
                    article.setSource(jsonChildNode.getString("source"));
                    article.setThumb(jsonChildNode.getString("thumb"));
                    article.setImage(jsonChildNode.getString("image"));
                    article.setImageDesc(jsonChildNode.getString("imageDesc"));
                    article.setArticle(jsonChildNode.getString("article"));
                    article.setLink(jsonChildNode.getString("link"));
                    // Boolean.parseBoolean yields true only for "true" in any letter case; a value
                    // such as "1" or "yes" gives false, so the server must send the literal word
                    // for each ad flag to be on.
                    article.setShowAds(Boolean.parseBoolean(jsonChildNode.getString("is_show_ads")));
                    article.setTtllike(jsonChildNode.getString("ttllike"));
                    article.setTtlchats(jsonChildNode.getString("ttlchats"));
                    article.setIslike(jsonChildNode.getString("islike"));
                    article.setIschats(jsonChildNode.getString("ischats"));
                    article.setJenisAds(jsonChildNode.getString("jenis_ads"));
                    article.setSize(jsonChildNode.getString("size"));
                    article.setShowAdsTop(Boolean.parseBoolean(jsonChildNode.getString("is_show_ads_top")));
                    article.setShowAdsBottom(Boolean.parseBoolean(jsonChildNode.getString("is_show_ads_bottom")));

                    article.setAdsInternalTop(jsonChildNode.getString("ads_internal_top"));
                    article.setAdsInternalBottom(jsonChildNode.getString("ads_internal_bottom"));
                    article.setLinkAdsInternalTop(jsonChildNode.getString("link_internal_top"));
                    article.setLinkAdsInternalBottom(jsonChildNode.getString("link_internal_bottom"));
                    article.setNativeWebAdsInternalTop(jsonChildNode.getString("nativeweb_internal_top"));
                    article.setNativeWebAdsInternalBottom(jsonChildNode.getString("nativeweb_internal_bottom"));
                    article.setAdsAlwaysReload(jsonChildNode.getString("ads_always_reload"));
                    article.setMainNews("");

                    // beritautama must be an integer string; a non-numeric value also escapes to
                    // the outer catch as described above.
                    article.setBeritaUtama(Integer.parseInt(jsonChildNode.getString("beritautama")));
                    article.setShowAdmobNativeSmallTop(Boolean.parseBoolean(jsonChildNode.getString("is_show_admob_native_small_top")));
                    article.setShowAdmobNativeSmallBottom(Boolean.parseBoolean(jsonChildNode.getString("is_show_admob_native_small_bottom")));
                    article.setShowAdmobNativeMediumTop(Boolean.parseBoolean(jsonChildNode.getString("is_show_admob_native_medium_top")));
                    article.setShowAdmobNativeMediumBottom(Boolean.parseBoolean(jsonChildNode.getString("is_show_admob_native_medium_bottom")));
                    article.setShowUnityTop(Boolean.parseBoolean(jsonChildNode.getString("is_show_unity_top")));
                    article.setShowUnityBottom(Boolean.parseBoolean(jsonChildNode.getString("is_show_unity_bottom")));

                    mArticle = article;

                    // loadView must run first because it assigns textOriginal, which is null until
                    // then; the hiding below then overrides the visibility loadView gave these
                    // views.
                    loadView();

                    // Items of kind "article" never show the comment area, the add-comment button
                    // or the original-source link.
                    if (mArticle.getJenisAds().equalsIgnoreCase("article")) {
                        commentLayout.setVisibility(View.GONE);
                        layoutComment.setVisibility(View.GONE);
                        tambahkomentar.setVisibility(View.GONE);
                        textOriginal.setVisibility(View.GONE);
                    }

                } catch (JSONException e1) {
                    // Any missing key makes getString throw, so an incomplete JSON item closes the
                    // screen.
                    e1.printStackTrace();
                    finish();
                }
            }

        } catch (Exception err) {
            // Reached when the "news" extra is absent or failed to parse; with the link type the
            // item is fetched by loadArticle and the view is built later in onLoadDone.
            if (getIntent().getExtras().getInt(EXTRA_TYPE) == ARTICLE_TYPE_LINK) {
                loadArticle(
                        getIntent().getExtras().getString(EXTRA_CONTENT)
                );
            } else {
                // With any other type the item arrives ready-made as a parcelable, so the view can
                // be built at once.
                mArticle = getIntent().getExtras().getParcelable(EXTRA_CONTENT);

                loadView();

                if (mArticle.getJenisAds().equalsIgnoreCase("article")) {
                    commentLayout.setVisibility(View.GONE);
                    layoutComment.setVisibility(View.GONE);
                    tambahkomentar.setVisibility(View.GONE);
                    textOriginal.setVisibility(View.GONE);
                }
            }

        }


    }

    /**
     * Fetches the article body and its like, share and comment switches for the current item,
     * renders the body and loads the first page of comments. A reply of "[]" or any parse error
     * shows the retry text; the request reuses the shared HH helper, cancelling an earlier
     * getArticle or getArticleComment call.
     */
    private void getArticle(Context context, String title, String category, String lama, String idArticle, String source) {
        try {
            LibCore LibCore = new LibCore(context);
            String API_URL = LibCore.getApiUrl(150);

            JSONObject jsonParam = new JSONObject();
            jsonParam.put("app_id", getPackageName());
            jsonParam.put("title", title);
            jsonParam.put("category", category);
            jsonParam.put("lama", lama);
            jsonParam.put("id_news", idArticle);
            jsonParam.put("source", source);
            jsonParam.put("video", "video");

            // Stops a still running body or comment request so only the newest reply updates the
            // screen.
            if (HH != null) {
                HH.stopCall();
            }
            HH = new HttpHelper(mContext, new HttpHelper.HttpListener() {

                @Override
                public void onResponse(final String jsonString) {

                    // HttpHelper may call back off the main thread, so all view updates are posted
                    // to the main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (jsonString.equalsIgnoreCase("[]")) {

                                textRefresh.setVisibility(View.VISIBLE);
                                progressRefresh.setVisibility(View.GONE);

                            } else {
                                try {
                                    JSONObject jsonRootObject = new JSONObject(jsonString);
                                    JSONObject jsonChildNode = new JSONObject(jsonRootObject.getString("content"));
                                    String szArtikel = jsonChildNode.getString("article");
                                    String szLike = jsonChildNode.getString("like");
                                    // The value is ignored, but getString throws when the "share"
                                    // key is missing, so such a reply goes to the catch and shows
                                    // the retry text.
                                    jsonChildNode.getString("share");
                                    String szComment = jsonChildNode.getString("comment");

                                    // The comment area appears when either likes or comments are
                                    // switched on with "1"; e.g. like "0" and comment "1" still
                                    // shows it.
                                    if (szLike.equalsIgnoreCase("1") || szComment.equalsIgnoreCase("1")) {
                                        commentLayout.setVisibility(View.VISIBLE);
                                    }else{
                                        commentLayout.setVisibility(View.GONE);
                                    }
                                    layoutShare.setVisibility(View.VISIBLE);
                                    textRefresh.setVisibility(View.GONE);
                                    progressRefresh.setVisibility(View.GONE);
                                    // The HTML is wrapped with mUtils.getCssStyle and loaded with
                                    // the app's asset folder as base URL, so relative references
                                    // in the generated page resolve against bundled assets.
                                    wvArticle.loadDataWithBaseURL("file:///android_asset/", mUtils.getCssStyle(szArtikel, mContext), "text/html", Xml.Encoding.UTF_8.toString(), null);
                                    textOriginal.setVisibility(
                                            mArticle.getLink() != null && !mArticle.getLink().isEmpty() ? View.VISIBLE : View.GONE
                                    );
                                    // Recorded so the ad web views know a body is present before
                                    // they trigger loadAds.
                                    GlobalArticle = szArtikel;
                                    //======= Load Comment
                                    if (!mArticle.getJenisAds().equalsIgnoreCase("article")){
                                        // Comments follow only for items that are not of kind
                                        // "article".
                                        loadComment(jsonRootObject);
                                    }

                                } catch (JSONException e) {
                                    Debug.e(TAG, "getArticle >> " + e.toString());
                                    textRefresh.setVisibility(View.VISIBLE);
                                    progressRefresh.setVisibility(View.GONE);
                                }
                            }

                        }
                    });
                }

                @Override
                public void onFailed(String result) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            textRefresh.setVisibility(View.VISIBLE);
                            progressRefresh.setVisibility(View.GONE);
                        }
                    });
                }

            });
            HH.setTimeout(20);
            HH.run(
                    API_URL,
                    1,
                    jsonParam
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Fetches only the comments for an item whose body is already on screen; like, share and
     * comment keys must still be present or the reply counts as failed. It shares HH with
     * getArticle, so starting it cancels a pending body request.
     */
    private void getArticleComment(Context context, String title, String category, String lama, String idArticle, String source) {
        try {
            LibCore LibCore = new LibCore(context);
            String API_URL = LibCore.getApiUrl(151);

            JSONObject jsonParam = new JSONObject();
            jsonParam.put("app_id", getPackageName());
            jsonParam.put("title", title);
            jsonParam.put("category", category);
            jsonParam.put("lama", lama);
            jsonParam.put("id_news", idArticle);
            jsonParam.put("source", source);
            jsonParam.put("video", "video");

            if (HH != null) {
                HH.stopCall();
            }

            // Set before the request so the "more comments" button cannot start a second fetch
            // until one of the callbacks below clears the flag.
            isLoadMore = true;
            tambahkomentar.setVisibility(View.GONE);
            commentLoading.setVisibility(View.VISIBLE);
            HH = new HttpHelper(mContext, new HttpHelper.HttpListener() {

                @Override
                public void onResponse(final String jsonString) {

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // "[]" means nothing to show; the button comes back so the user can
                            // ask again.
                            if (jsonString.equalsIgnoreCase("[]")) {
                                isLoadMore = false;
                                tambahkomentar.setVisibility(View.VISIBLE);
                                commentLoading.setVisibility(View.GONE);

                            } else {
                                try {
                                    JSONObject jsonRootObject = new JSONObject(jsonString);
                                    JSONObject jsonChildNode = new JSONObject(jsonRootObject.getString("content"));

                                    jsonChildNode.getString("like");
                                    jsonChildNode.getString("share");
                                    jsonChildNode.getString("comment");

                                    //======= Load Comment
                                    loadComment(jsonRootObject);
                                    // Each outcome, success, empty reply, parse error or network
                                    // failure, restores the button and hides the spinner.
                                    isLoadMore = false;
                                    tambahkomentar.setVisibility(View.VISIBLE);
                                    commentLoading.setVisibility(View.GONE);
                                } catch (JSONException e) {
                                    Debug.e(TAG, "getArticle >> " + e.toString());
                                    isLoadMore = false;
                                    tambahkomentar.setVisibility(View.VISIBLE);
                                    commentLoading.setVisibility(View.GONE);
                                }
                            }

                        }
                    });
                }

                @Override
                public void onFailed(String result) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            isLoadMore = false;
                            tambahkomentar.setVisibility(View.VISIBLE);
                            commentLoading.setVisibility(View.GONE);
                        }
                    });
                }

            });
            HH.setTimeout(20);
            HH.run(
                    API_URL,
                    1,
                    jsonParam
            );
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * Reports a finished view to the endpoint chosen by LibCore, with "lama" carrying the seconds
     * spent as computed in onDestroy. The reply is ignored and the helper is kept only in a local,
     * so nothing cancels it later.
     */
    private void sendAnalisis(Context context, String title, String category, String lama, String idArticle, String source) {
        try {
            LibCore LibCore = new LibCore(context);
            String API_URL = LibCore.getApiUrl(163);

            JSONObject jsonParam = new JSONObject();
            jsonParam.put("app_id", getPackageName());
            jsonParam.put("title", title);
            jsonParam.put("category", category);
            jsonParam.put("lama", lama);
            jsonParam.put("id_news", idArticle);
            jsonParam.put("source", source);
            jsonParam.put("video", "video details");

            HttpHelper HHAnalisis = new HttpHelper(mContext, new HttpHelper.HttpListener() {

                @Override
                public void onResponse(final String jsonString) {


                }

                @Override
                public void onFailed(String result) {
                }

            });
            HHAnalisis.run(
                    API_URL,
                    1,
                    jsonParam
            );
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * Fills the header views from mArticle, configures the body WebView, then either renders the
     * stored body and fetches comments, or fetches the body from the server. It also wires the
     * source link, share row, retry and send-comment handlers, scrolls to the top and logs the
     * view.
     */
    private void loadView() {
        GTextView textSource = (GTextView) findViewById(R.id.textSource);

        // With no item the method stops here, before textTitle, textOriginal and the ad views are
        // bound, so they stay null.
        if (mArticle == null) {
            textSource.setText(R.string.failed_loading_article);

            return;
        }

        adsWebViewTop = (WebView) findViewById(R.id.adsWebViewTop);
        adsWebViewBottom = (WebView) findViewById(R.id.adsWebViewBottom);

        textTitle = (GTextView) findViewById(R.id.textTitle);
        GTextView textTimestamps = (GTextView) findViewById(R.id.textTimestamps);
        GTextView textImageDesc = (GTextView) findViewById(R.id.textImageDesc);
        textOriginal = (GTextView) findViewById(R.id.textOriginal);
        ImageView imgItem = (ImageView) findViewById(R.id.imgItem);
        imgItemAdsTop = (ImageView) findViewById(R.id.imgItemAdsTop);
        imgItemAdsBottom = (ImageView) findViewById(R.id.imgItemAdsBottom);


        // E.g. source "Daily" and category "Sport" give "Daily - Sport"; a null or empty category
        // leaves just "Daily".
        textSource.setText(mArticle.getSource()+(
                mArticle.getCategory() != null && !mArticle.getCategory().isEmpty() ?
                        " - " + mArticle.getCategory() : ""
        ));
        // FROM_HTML_MODE_COMPACT exists from API 24; older devices use the one-argument form,
        // which is deprecated on newer ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textTitle.setText(Html.fromHtml(mArticle.getTitle(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            textTitle.setText(Html.fromHtml(mArticle.getTitle()));
        }
        textTimestamps.setText(mArticle.getTimestamps());
        // The image view is shown only when the image field is set, and the thumb URL is loaded
        // into it, with not_available shown on error.
        if (mArticle.getImage() != null && !mArticle.getImage().isEmpty()) {
            imgItem.setVisibility(View.VISIBLE);
            Glide
                    .with(mContext)
                    .load(mArticle.getThumb())
                    .error(R.drawable.not_available)
                    .into(imgItem);
        }

        textImageDesc.setText(mArticle.getImageDesc());

        // Text autosizing layout is applied only on KitKat and later.
        if (mUtils.hasKitKat()) {
            wvArticle.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }

        // Scripts run in the body, and wide viewport with overview mode fits wide content to the
        // screen width.
        wvArticle.getSettings().setJavaScriptEnabled(true);
        wvArticle.getSettings().setUseWideViewPort(true);
        wvArticle.getSettings().setLoadWithOverviewMode(true);

        wvArticle.setBackgroundColor(0);  // transparent background
        // Each link the body tries to open is sent to WebViewActivity instead; returning true
        // stops the WebView from navigating itself. The string overload serves older devices and
        // the request overload newer ones.
        wvArticle.setWebViewClient(new WebViewClient() {

            // Calling the base handler keeps the default behaviour, which cancels the load on a
            // certificate error.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Intent i = new Intent(getApplicationContext(), WebViewActivity.class);
                i.putExtra("web.url", request.getUrl().toString());
                startActivity(i);
                return true;
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent i = new Intent(getApplicationContext(), WebViewActivity.class);
                i.putExtra("web.url", url);
                startActivity(i);
                return true;
            }
        });

        // Handles JavaScript confirm() calls with a native dialog.
        wvArticle.setWebChromeClient(new MyWebChromeClient());

        // A body already in the item is shown at once and only comments are fetched; an empty body
        // triggers a full getArticle call, which shows the body and comments on success.
        if (!mArticle.getArticle().equalsIgnoreCase("")) {
            commentLayout.setVisibility(View.VISIBLE);
            layoutShare.setVisibility(View.VISIBLE);
            textRefresh.setVisibility(View.GONE);
            progressRefresh.setVisibility(View.GONE);
            wvArticle.loadDataWithBaseURL("file:///android_asset/", mUtils.getCssStyle(mArticle.getArticle(),mContext), "text/html", Xml.Encoding.UTF_8.toString(), null);
            textOriginal.setVisibility(
                    mArticle.getLink() != null && !mArticle.getLink().isEmpty() ? View.VISIBLE : View.GONE
            );
            GlobalArticle = mArticle.getArticle();
            if (!mArticle.getJenisAds().equalsIgnoreCase("article")) {
                // The title is read back from textTitle, so any HTML markup in it has already been
                // turned into plain text; "0" is sent as the time spent.
                getArticleComment(mContext, textTitle.getText().toString(), mArticle.getCategory(), "0", String.valueOf(mArticle.getIdx()), mArticle.getSource());
            }
        } else {
            getArticle(mContext, textTitle.getText().toString(), mArticle.getCategory(), "0", String.valueOf(mArticle.getIdx()), mArticle.getSource());
        }

        // Opens the item's link in WebViewActivity; the link is read on each click, so it reflects
        // mArticle at that moment.
        textOriginal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), WebViewActivity.class);
                i.putExtra("web.url", mArticle.getLink());
                startActivity(i);
            }
        });

        loadShareView(mArticle);

        // The retry text hides itself and shows the progress bar, then repeats the full body
        // request.
        textRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textRefresh.setVisibility(View.GONE);
                progressRefresh.setVisibility(View.VISIBLE);

                getArticle(mContext, textTitle.getText().toString(), mArticle.getCategory(), "0",String.valueOf(mArticle.getIdx()), mArticle.getSource());
            }
        });
        sendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                okComment(mContext, String.valueOf(mArticle.getIdx()), mArticle.getCategory());
            }
        });


        scrollBody = ((GScrollView) findViewById(R.id.scrollBody));

        // Posted so the scroll runs after layout; an immediate fullScroll would act on sizes not
        // yet measured.
        scrollBody.post(new Runnable() {
            @Override
            public void run() {
                scrollBody.fullScroll(View.FOCUS_UP);
            }
        });

        // For "article" items the timestamp is hidden and a title of the form "A|B" is split: part
        // 0 becomes the title, part 1 the page title and hidden source text. E.g. "Promo|Partner"
        // shows "Promo" under page title "Partner". The -1 limit keeps a trailing empty part, so
        // "Promo|" gives an empty page title. A title without a pipe just clears the source text.
        if (mArticle.getJenisAds().equalsIgnoreCase("article")) {
            textTimestamps.setVisibility(textTimestamps.GONE);
            if (mArticle.getTitle().indexOf("|") != -1) {
                textSource.setVisibility(textSource.GONE);
                String[] split_image = mArticle.getTitle().split("\\|", -1);
                textSource.setText(split_image[1]);
                textTitle.setText(split_image[0]);
                setPageTitle(split_image[1]);
            }else{
                textSource.setText("");
            }
        } else {
            textTimestamps.setVisibility(View.VISIBLE);
        }



        // Logs a VIEW_ITEM analytics event each time the view is built, with source and category.
        sendLogEvent();
    }
    /**
     * Requests the top banner, keeping it hidden until an ad arrives. On failure it asks again
     * when the second character of the ads_always_reload string is '1', e.g. "01" or "110"; that
     * string must then hold at least two characters. The retry repeats on each failure while that
     * flag stays '1'.
     */
    private void loadAdsBannerTop() {
        Debug.d("ads_", TAG + " >> loadAds Banner Top");
        requsetConfig();
        adViewBannerTop = (AdView) findViewById(R.id.adViewTop);
        adViewBannerTop.setVisibility(View.GONE);
        AdRequest adRequestTop = new AdRequest.Builder().build();
        adViewBannerTop.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adViewBannerTop.setVisibility(View.VISIBLE);
                adViewBannerTopIsload = true;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Debug.e(TAG,"Admob Banner Top Article Error Code >> " + String.valueOf(adError.getCode()) + " | " + String.valueOf(adError.getResponseInfo()) + " | " +mArticle.getAdsAlwaysReload());

                adViewBannerTop.setVisibility(View.GONE);
                adViewBannerTopIsload = false;

                if(!mArticle.getAdsAlwaysReload().equalsIgnoreCase("")){
                    CharSequence cs = mArticle.getAdsAlwaysReload();
                    if(cs.charAt(1) == '1'){
                        adViewBannerTop.loadAd(adRequestTop);
                    }
                }



            }

            // A closed banner counts as not loaded, so onPause and onResume leave it alone.
            @Override
            public void onAdClosed() {
                adViewBannerTopIsload = false;
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdOpened() {
            }

        });
        adViewBannerTop.loadAd(adRequestTop);
    }
    /**
     * Same flow as the top banner, but the retry flag is the third character of ads_always_reload,
     * e.g. "001" retries the bottom banner only; that string must then hold at least three
     * characters.
     */
    private void loadAdsBannerBottom() {
        Debug.d("ads_", TAG + " >> loadAds Banner Bottom");
        requsetConfig();
        adViewBannerBottom = (AdView) findViewById(R.id.adViewBottom);
        adViewBannerBottom.setVisibility(View.GONE);
        AdRequest adRequestBottom = new AdRequest.Builder().build();
        adViewBannerBottom.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adViewBannerBottom.setVisibility(View.VISIBLE);
                adViewBannerBottomIsload = true;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Debug.e(TAG,"Admob Banner Bottom Article Error Code >> " + String.valueOf(adError.getCode()) + " | " + String.valueOf(adError.getResponseInfo()) + " | " +mArticle.getAdsAlwaysReload());

                adViewBannerBottom.setVisibility(View.GONE);
                adViewBannerBottomIsload = false;
                if(!mArticle.getAdsAlwaysReload().equalsIgnoreCase("")){
                    CharSequence  cs= mArticle.getAdsAlwaysReload();
                    if(cs.charAt(2) == '1'){
                        adViewBannerBottom.loadAd(adRequestBottom);
                    }
                }

            }

            @Override
            public void onAdClosed() {
                adViewBannerBottomIsload = false;
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdOpened() {
            }

        });
        adViewBannerBottom.loadAd(adRequestBottom);
    }
    /**
     * Loads a small native ad into its template, starting video muted, and shows the template only
     * once an ad arrives; a failure hides it and logs, without any retry. It uses the same ad unit
     * resource as the medium top slot.
     */
    private void loadAdsSmallTop() {
        Debug.d("ads_", TAG + " >> loadAds SmallTop");
        requsetConfig();
        mAdNativeSmallTop = (TemplateView) findViewById(R.id.admobnativesmalltop);
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        AdLoader adLoader = new AdLoader.Builder(mContext, mContext.getResources().getString(R.string.Admob_native_article_top))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        mAdNativeSmallTop.setNativeAd(nativeAd);
                        mAdNativeSmallTop.setVisibility(View.VISIBLE);
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        mAdNativeSmallTop.setVisibility(View.GONE);
                        Debug.e(TAG,"Admob Small Native Top Article Error Code >> " + String.valueOf(adError.getCode()) + " | " + String.valueOf(adError.getResponseInfo()) + " | " +mArticle.getAdsAlwaysReload());

                    }
                })
                .withNativeAdOptions(adOptions)
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Small native ad for the bottom slot, sharing the Admob_native_article_bottom unit with the
     * medium bottom slot; failures hide the template and are only logged.
     */
    private void loadAdsSmallBottom() {
        Debug.d("ads_", TAG + " >> loadAds SmallBottom");
        requsetConfig();
        mAdNativeSmallBottom = (TemplateView) findViewById(R.id.admobnativesmallbottom);
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        AdLoader adLoader = new AdLoader.Builder(mContext, mContext.getResources().getString(R.string.Admob_native_article_bottom))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        mAdNativeSmallBottom.setNativeAd(nativeAd);
                        mAdNativeSmallBottom.setVisibility(View.VISIBLE);
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        mAdNativeSmallBottom.setVisibility(View.GONE);
                        Debug.e(TAG,"Admob Small Native Bottom Article Error Code >> " + String.valueOf(adError.getCode()) + " | " + String.valueOf(adError.getResponseInfo()) + " | " +mArticle.getAdsAlwaysReload());

                    }
                })
                .withNativeAdOptions(adOptions)
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Medium native ad for the top slot, built the same way as the small one; only the template
     * view differs.
     */
    private void loadAdsMediumtop() {
        Debug.d("ads_", TAG + " >> loadAds MediumTop");
        requsetConfig();
        mAdNativeMediumTop = (TemplateView) findViewById(R.id.admobnativemediumtop);
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        AdLoader adLoader = new AdLoader.Builder(mContext, mContext.getResources().getString(R.string.Admob_native_article_top))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        mAdNativeMediumTop.setNativeAd(nativeAd);
                        mAdNativeMediumTop.setVisibility(View.VISIBLE);
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        mAdNativeMediumTop.setVisibility(View.GONE);
                        Debug.e(TAG,"Admob Medium Native Top Article Error Code >> " + String.valueOf(adError.getCode()) + " | " + String.valueOf(adError.getResponseInfo()) + " | " +mArticle.getAdsAlwaysReload());

                    }
                })
                .withNativeAdOptions(adOptions)
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Medium native ad for the bottom slot, built the same way as the small bottom one; only the
     * template view differs.
     */
    private void loadAdsMediumBottom() {
        Debug.d("ads_", TAG + " >> loadAds MediumBottom");
        requsetConfig();
        mAdNativeMediumBottom = (TemplateView) findViewById(R.id.admobnativemediumbottom);


        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        AdLoader adLoader = new AdLoader.Builder(mContext, mContext.getResources().getString(R.string.Admob_native_article_bottom))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        mAdNativeMediumBottom.setNativeAd(nativeAd);
                        mAdNativeMediumBottom.setVisibility(View.VISIBLE);
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        mAdNativeMediumBottom.setVisibility(View.GONE);
                        Debug.e(TAG,"Admob Medium Native Bottom Article Error Code >> " + String.valueOf(adError.getCode()) + " | " + String.valueOf(adError.getResponseInfo()) + " | " +mArticle.getAdsAlwaysReload());

                    }
                })
                .withNativeAdOptions(adOptions)
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the item's own image or web ads for each slot and then, when ads are enabled, at most
     * one SDK ad chosen by a rotation kept in the "uboxAdsActivity" preferences. Items of kind
     * "article" get no ads at all.
     */
    private void loadAds() {
        int width = mUtils.getScreenWidth(mContext);

        imgItemAdsTop.setVisibility(View.GONE);
        imgItemAdsBottom.setVisibility(View.GONE);
        // Mode "native" or "all" shows an image ad linking to its URL; "web" loads the link into
        // the ad web view. Since "all" already matches the first test, an "all" slot gets only the
        // image ad. An image ad needs both the image and link set.
        if (!mArticle.getJenisAds().equalsIgnoreCase("article")) {
            //======= Ads Internal =======
            if (mArticle.getNativeWebAdsInternalTop().equalsIgnoreCase("native") || mArticle.getNativeWebAdsInternalTop().equalsIgnoreCase("all")) {
                if (!mArticle.getAdsInternalTop().equalsIgnoreCase("") && !mArticle.getLinkAdsInternalTop().equalsIgnoreCase("")) {
                    imgItemAdsTop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String url = mArticle.getLinkAdsInternalTop();
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            mContext.startActivity(intent);
                        }
                    });
                    internalAds(mContext, mArticle.getAdsInternalTop(), imgItemAdsTop, width, R.drawable.load_image_land,"top", String.valueOf(mArticle.getIdx()));
                }
            } else if (mArticle.getNativeWebAdsInternalTop().equalsIgnoreCase("web") || mArticle.getNativeWebAdsInternalTop().equalsIgnoreCase("all")) {
                if (!mArticle.getLinkAdsInternalTop().equalsIgnoreCase("")) {
                    openWebView("top", adsWebViewTop, mArticle.getLinkAdsInternalTop());
                }
            }

            if (mArticle.getNativeWebAdsInternalBottom().equalsIgnoreCase("native") || mArticle.getNativeWebAdsInternalBottom().equalsIgnoreCase("all")) {
                if (!mArticle.getAdsInternalBottom().equalsIgnoreCase("") && !mArticle.getLinkAdsInternalBottom().equalsIgnoreCase("")) {
                    imgItemAdsBottom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String url = mArticle.getLinkAdsInternalBottom();
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            mContext.startActivity(intent);
                        }
                    });
                    internalAds(mContext, mArticle.getAdsInternalBottom(), imgItemAdsBottom, width, R.drawable.load_image_land,"bottom", String.valueOf(mArticle.getIdx()));
                }
            } else if (mArticle.getNativeWebAdsInternalBottom().equalsIgnoreCase("web") || mArticle.getNativeWebAdsInternalBottom().equalsIgnoreCase("all")) {
                if (!mArticle.getLinkAdsInternalBottom().equalsIgnoreCase("")) {
                    openWebView("bottom", adsWebViewBottom, mArticle.getLinkAdsInternalBottom());
                }
            }

            //======= Ads Show
            if (mArticle.isShowAds()) {
                // Rotation state: adsRow is the index into ArrayString, adsTipe its name,
                // adsTime_s the time of day of the last ad request. Each call advances the index
                // by one, wrapping after the seventh entry back to 0, e.g. row 6 becomes row 0.
                try {
                    String strAdsTipe = "";
                    String strAdsTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
                    String tempAdsTime = "";

                    String ArrayString[] = { "native_small_bottom","banner_top", "native_big_bottom", "native_small_top","native_big_top","native_big_top","banner_bottom"};
                    int strId = 0;

                    SharedPreferences sp = getBaseContext().getSharedPreferences("uboxAdsActivity", Context.MODE_PRIVATE);
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                    Date date = format.parse(strAdsTime);
                    strAdsTipe = sp.getString("adsTipe", "");
                    tempAdsTime = sp.getString("adsTime_s", "00:00:00");
                    strId = sp.getInt("adsRow", 0);
                    SharedPreferences.Editor editor = sp.edit();
                    Debug.d("ads_", TAG + " >> strAdsTipe : " + strAdsTipe);
                    // On first use, or when the stored row is 0, the rotation just advances and
                    // records the time without showing any ad; e.g. the default row 0 becomes row
                    // 1, "banner_top".
                    if (strAdsTipe.equalsIgnoreCase("") || tempAdsTime.equalsIgnoreCase("00:00:00") || strId == 0) {
                        strId = strId + 1 >=7 ? 0 : strId + 1;
                        editor.putString("adsTipe", ArrayString[strId]);
                        editor.putString("adsTime_s", strAdsTime);
                        editor.putInt("adsRow", strId);
                        editor.commit();
                    }else{
                        Date date2 = format.parse(tempAdsTime);
                        // Times are parsed from "HH:mm:ss" only, so this is a difference in time
                        // of day; when the stored time is later than now, as after midnight, the
                        // current time of day in milliseconds is used instead.
                        long difference = (date.getTime()<date2.getTime() ? date.getTime() : date.getTime() - date2.getTime());
                        // Minutes are taken modulo 60: stored 10:00:00 and now 10:02:30 gives
                        // 150000 ms, 2 minutes; now 11:00:30 gives 3630000 ms, 60 minutes, which
                        // becomes 0.
                        int min = (int) (difference / (1000 * 60)) % 60;
                        strId = strId + 1 >=7 ? 0 : strId + 1;
                        editor.putString("adsTipe", ArrayString[strId]);
                        editor.putInt("adsRow", strId);
                        editor.commit();
                        // With at least one minute passed, the type stored by the previous call,
                        // not the one just written, is shown if the item allows it; adsTime_s is
                        // refreshed only when an ad is actually requested. Any exception in this
                        // block is swallowed and no ad is shown.
                        if(min >= 1){
                            if(strAdsTipe.equalsIgnoreCase("banner_top")){
                                if (mArticle.isShowAdsTop()) {
                                    editor.putString("adsTime_s", strAdsTime);
                                    editor.commit();
                                    loadAdsBannerTop();
                                }
                            }else  if(strAdsTipe.equalsIgnoreCase("banner_bottom")){
                                if (mArticle.isShowAdsBottom()) {
                                    editor.putString("adsTime_s", strAdsTime);
                                    editor.commit();
                                    loadAdsBannerBottom();
                                }

                            }else  if(strAdsTipe.equalsIgnoreCase("native_small_top")){
                                if (mArticle.isShowAdmobNativeSmallTop()) {
                                    editor.putString("adsTime_s", strAdsTime);
                                    editor.commit();
                                    loadAdsSmallTop();
                                }
                            }else  if(strAdsTipe.equalsIgnoreCase("native_small_bottom")){
                                if (mArticle.isShowAdmobNativeSmallBottom()) {
                                    editor.putString("adsTime_s", strAdsTime);
                                    editor.commit();
                                    loadAdsSmallBottom();
                                }
                            }else  if(strAdsTipe.equalsIgnoreCase("native_big_top")){
                                if (mArticle.isShowAdmobNativeMediumTop()) {
                                    editor.putString("adsTime_s", strAdsTime);
                                    editor.commit();
                                    loadAdsMediumtop();
                                }
                            }else  if(strAdsTipe.equalsIgnoreCase("native_big_bottom")){
                                if (mArticle.isShowAdmobNativeMediumBottom()) {
                                    editor.putString("adsTime_s", strAdsTime);
                                    editor.commit();
                                    loadAdsMediumBottom();
                                }
                            }
                        }
                    }

                } catch (Exception e){
                }
            }
        }
    }


    /**
     * Turns a page's JavaScript confirm() into a native dialog; returning true tells the WebView
     * the dialog is handled, and the buttons pass the user's choice back through result.
     */
    private class MyWebChromeClient extends WebChromeClient {


        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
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
                            })
                    .create()
                    .show();

            return true;
        }
    }

    /**
     * Sends a VIEW_ITEM event with the item's source as name and its category; mArticle must be
     * non-null, which loadView ensures before calling it.
     */
    private void sendLogEvent() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "News");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, mArticle.getSource());
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, mArticle.getCategory());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    /**
     * Builds the like button and a row of share icons from the apps that accept plain-text sends.
     * Up to four distinct apps from a fixed set of four package names get their own icon; all
     * other apps, and repeats, go behind a final "more" icon. The shared text is an item URL built
     * from idx. The parameter hides the field of the same name, so the subject reads
     * this.mArticle; loadView passes the field, so both are the same object.
     */
    private void loadShareView(final VideoModel mArticle) {
        LinearLayout layoutSosmed = (LinearLayout) findViewById(R.id.layoutSosmed);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        PackageManager pm = getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        List<String> selectedPack = new ArrayList<String>();
        String url_share = "https://news.uboxuniversal.com/Content/News/" + mArticle.getIdx() + "/-";
        final List<Intent> intentList = new ArrayList<Intent>();
        if (!resInfo.isEmpty()) {
            for (ResolveInfo resolveInfo : resInfo) {
                String packageName = resolveInfo.activityInfo.packageName;
                if (
                        packageName.equalsIgnoreCase("com.facebook.katana")
                                || packageName.equalsIgnoreCase("com.twitter.android")
                                || packageName.equalsIgnoreCase("jp.naver.line.android")
                                || packageName.equalsIgnoreCase("com.whatsapp")
                ) {
                    if (!selectedPack.contains(packageName) && selectedPack.size() < 4) {
                        selectedPack.add(packageName);
                        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, this.mArticle.getTitle());
                        intent.putExtra(android.content.Intent.EXTRA_TEXT, url_share);
                        intent.setPackage(packageName);
                        targetedShareIntents.add(intent); // enable share
                    } else {
                        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, this.mArticle.getTitle());
                        intent.putExtra(android.content.Intent.EXTRA_TEXT, url_share);
                        intent.setPackage(packageName);
                        intentList.add(intent);
                    }
                } else {
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, this.mArticle.getTitle());
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, url_share);
                    intent.setPackage(packageName);
                    intentList.add(intent);
                }
            }
        }

        LayoutInflater inflater = getLayoutInflater();

        layoutSosmed.removeAllViews();

        //############ Icon Like ################
        Drawable iconOne = getResources().getDrawable(R.drawable.likes_circle);
        // The like icon starts blue when the item reports islike "1".
        if(mArticle.getIslike().equalsIgnoreCase("1")){
            iconOne = getResources().getDrawable(R.drawable.likes_circle_blue);
        }

        //====== View Like ======
        final ImageView ivLike = (ImageView) inflater.inflate(R.layout.image_icon, null);
        // ivLike is added hidden; botlike is the like button the user sees, and both handlers pass
        // ivLike so sendLike updates both images.
        ivLike.setImageDrawable(iconOne);
        ivLike.setVisibility(View.GONE);
        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = textTitle.getText().toString();
                String category = mArticle.getCategory();
                String lama = "0";
                String id_news = mArticle.getIdx() + "";
                String source = mArticle.getSource();
                sendLike(mContext, title, category, lama, id_news, source, ivLike);
            }
        });
        botlike.setImageDrawable(iconOne);
        botlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = textTitle.getText().toString();
                String category = mArticle.getCategory();
                String lama = "0";
                String id_news = mArticle.getIdx() + "";
                String source = mArticle.getSource();
                sendLike(mContext, title, category, lama, id_news, source, ivLike);
            }
        });

        GTextView textIconLike = (GTextView) inflater.inflate(R.layout.image_text, null);
        textIconLike.setText(mArticle.getTtllike());
        layoutSosmed.addView(ivLike);


        //############ Multy Share ################
        final List<Intent> intentListFinal = intentList;
        // One icon per selected app, using its launcher icon from the package manager; an app
        // whose icon cannot be read is skipped.
        if (targetedShareIntents.size() > 0) {
            for (final Intent targetIntent : targetedShareIntents) {
                try {
                    Drawable iconTwo = getPackageManager().getApplicationIcon(targetIntent.getPackage());

                    ImageView iconv = (ImageView) inflater.inflate(R.layout.image_icon, null);
                    iconv.setImageDrawable(iconTwo); // tambahkan icon
                    iconv.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    startActivity(Intent.createChooser(targetIntent, targetIntent.getStringExtra(android.content.Intent.EXTRA_SUBJECT)));

                                }
                            });
                    layoutSosmed.addView(iconv);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        //###########(Last) Tombol Icon more ###################
        if (!intentList.isEmpty()) {
            // The chooser's main target is the first remaining intent and the rest go in as
            // initial intents; the list is copied on each click so remove(0) never shrinks the
            // shared list between clicks.
            try {
                ImageView iconv = (ImageView) inflater.inflate(R.layout.image_icon, null);
                iconv.setImageResource(R.drawable.share_icon); // tambahkan icon
                iconv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Intent> others = new ArrayList<>(intentListFinal);
                        final Intent chooserIntent = Intent.createChooser(others.remove(0), getString(R.string.choose_apps_for_share));
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, others.toArray(new Parcelable[others.size()]));
                        startActivity(chooserIntent);

                    }
                });
                layoutSosmed.addView(iconv);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the item for the link path with a form of app version and device details, shows a
     * loading dialog meanwhile, and hands the result to loadView through onLoadDone.
     */
    private void loadArticle(String apiUrl) {
        final GLoadingDialog loading = new GLoadingDialog(mContext, 0);
        loading.show();

        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("app_id", getPackageName());
        formBuilder.add("ver_code", String.valueOf(mUtils.getAppVersionCode(mContext)));
        formBuilder.add("ver_name", mUtils.getAppVersion(mContext));
        formBuilder.add("model", mUtils.getDeviceModel());
        formBuilder.add("manufacture", mUtils.getDeviceManufacture());
        formBuilder.add("uuid", mUtils.getUUID(mContext));

        FormBody body = formBuilder.build();

        HttpHelper HH = new HttpHelper(mContext, new HttpHelper.HttpListener() {
            @Override
            public void onResponse(String response) {
                // Replies of five characters or fewer are not parsed, and a parse without an item
                // leaves mArticle null; onLoadDone runs anyway, so loadView then shows the failure
                // text.
                if (response != null && response.length() > 5) {
                    Object result[] = (Object[]) NewsParser.getNews(response);
                    if (result[0] != null) {
                        mArticle = (VideoModel) result[0];
                    }
                }
                loading.dismiss();

                onLoadDone();
            }

            @Override
            public void onFailed(String result) {
                // A failed request only closes the dialog; loadView is not called, so the screen
                // stays unfilled.
                loading.dismiss();
            }
        });
        HH.run(apiUrl, body);
    }

    /**
     * Posts loadView to the main thread, since the HttpHelper callback may arrive on another
     * thread; nothing is posted when mContext is null.
     */
    private void onLoadDone() {
        if (mContext != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    loadView();
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_news, menu);
        // The shared news menu is reused with its search and notification items hidden; the menu
        // is kept for setProfilPhoto.
        MenuItem menuItemSearch = menu.findItem(R.id.search_page);
        MenuItem menuItemNotif = menu.findItem(R.id.notif_page);
        menuItemSearch.setVisible(false);
        menuItemNotif.setVisible(false);
        menuicon = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The Up button leaves the same way as Back, and the event still goes on to the base
        // class.
        if (id == android.R.id.home) {
            exitActivity();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * When opened from outside the app's news list, NewsNewActivity is started first with the same
     * API URL so the user lands there; the body or comment request is stopped before the screen
     * closes.
     */
    private void exitActivity() {
        if (getIntent().hasExtra(EXTRA_OUTSIDE)) {
            Intent i = new Intent(mContext, NewsNewActivity.class);
            i.putExtra(EXTRA_OUTSIDE, true);
            i.putExtra(EXTRA_API_URL, getIntent().getExtras().getString(EXTRA_API_URL));
            startActivity(i);
        }
        if (HH != null) HH.stopCall();

        finish();
    }

    @Override
    public void onBackPressed() {
        exitActivity();
    }

    /**
     * Pauses only banners that have loaded; any exception from the ad views is swallowed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if(adViewBannerTopIsload){
                if (adViewBannerTop != null) {
                    adViewBannerTop.pause();
                }
            }
        }catch (Exception e) {

        }
        try {
            if(adViewBannerBottomIsload){
                if (adViewBannerBottom != null) {
                    adViewBannerBottom.pause();
                }
            }
        }catch (Exception e) {

        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Sets the static stopreload flag in NewsNewActivity on every resume.
        NewsNewActivity.stopreload = true;
        // Formatting and parsing back drops the milliseconds, e.g. 10:00:00.750 becomes
        // 10:00:00.000, so the duration in onDestroy counts whole seconds from the last resume.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        currDate1  = new Date();
        String stringDate = df.format(currDate1);
        try {
            currDate1  = df.parse(stringDate);
        } catch (ParseException e) {}
        try {
            if(adViewBannerTopIsload){
                if (adViewBannerTop != null) {
                    adViewBannerTop.resume();
                }
            }
        }catch (Exception e) {

        }
        try {
            if(adViewBannerBottomIsload){
                if (adViewBannerBottom != null) {
                    adViewBannerBottom.resume();
                }
            }
        }catch (Exception e) {

        }
    }
    /**
     * Stops pending helpers, reopens NewsNewActivity when the "onNewsActivity" flag is false or
     * unreadable, clears the "onArticle" flag, reports time spent, and releases web views and ads
     * before the base class finishes.
     */
    @Override
    protected void onDestroy() {
        if (HH != null) {
            HH.stopCall();
        }
        if (HHcomment != null) {
            HHcomment.stopCall();
        }
        if (HHloadmore != null) {
            HHloadmore.stopCall();
        }
        if (HHLike != null) {
            HHLike.stopCall();
        }
        if (HHProfil != null) {
            HHProfil.stopCall();
        }

        SharedPreferences uboxActivity = getBaseContext().getSharedPreferences("uboxActivity", Context.MODE_PRIVATE);
        try{
            // NEW_TASK is set because the activity is started through mContext, outside the normal
            // launch from a visible screen; any error reading the flag takes the same relaunch in
            // the catch.
            if (!Boolean.valueOf(uboxActivity.getBoolean("onNewsActivity", false))) {
                Intent intent = new Intent(mContext, NewsNewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }catch (Exception e){
            Intent intent = new Intent(mContext, NewsNewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
        SharedPreferences.Editor editor = uboxActivity.edit();
        editor.putBoolean("onArticle", false);
        editor.commit();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        currDate2  = new Date();
        String stringDate = df.format(currDate2);
        try {
            currDate2  = df.parse(stringDate);
            // The difference runs from the last resume; e.g. resume at 10:00:00 and destroy at
            // 10:01:35 gives 95000 ms, sent as "95".
            long difference = currDate2.getTime()- currDate1.getTime();
            long differenceSeconds = difference / 1000 ;
            long differenceMinutes = difference / (60 * 1000);
            long differenceHours = difference / (60 * 60 * 1000);
            long differenceDays = difference / (24 * 60 * 60 * 1000);

            // Nothing is reported when the item or title view never loaded, which also covers
            // loadView returning early.
            if (mArticle != null && textTitle != null) sendAnalisis(
                    mContext,
                    textTitle.getText().toString(),
                    mArticle.getCategory(),
                    String.valueOf(differenceSeconds),
                    String.valueOf(mArticle.getIdx()),
                    mArticle.getSource()
            );

        } catch (ParseException e) {}
        // Each release sits in its own try so a view that loadView never bound, or an ad that
        // never loaded, does not stop the rest.
        try{
            adsWebViewTop.destroy();
            adsWebViewTop = null;
        }catch (Exception e){}
        try{
            adsWebViewBottom.destroy();
            adsWebViewBottom = null;
        }catch (Exception e){}

        try{
            if(adViewBannerTop != null){
                adViewBannerTop.destroy();
            }
        }catch (Exception e){}
        try{
            if(adViewBannerBottom!= null){
                adViewBannerBottom.destroy();
            }

        }catch (Exception e){}
        try{
            if(mAdNativeSmallTop != null){
                mAdNativeSmallTop.destroyNativeAd();
            }
        }catch (Exception e){}
        try{
            if(mAdNativeSmallBottom != null){
                mAdNativeSmallBottom.destroyNativeAd();
            }
        }catch (Exception e){}
        try{
            if(mAdNativeMediumTop != null){
                mAdNativeMediumTop.destroyNativeAd();
            }
        }catch (Exception e){}
        try{
            if(mAdNativeMediumBottom != null){
                mAdNativeMediumBottom.destroyNativeAd();
            }
        }catch (Exception e){}
        super.onDestroy();
    }
    /**
     * Toggles the like on the server, sending the user's email and the current islike state, and
     * animates both like icons while waiting. A reply of "1" marks it liked, "[]" changes nothing,
     * and any other reply marks it unliked; the chosen state goes to the blue or grey icon and
     * into the local database.
     */
    private void sendLike(Context context, String title, String category, String lama, String id_news, String source, final ImageView ivLike) {
        try {
            SharedPreferences setProfil = getBaseContext().getSharedPreferences("uboxLogin", Context.MODE_PRIVATE);
            String szEmail = setProfil.getString("email", "");
            String szName = setProfil.getString("name", "");

            Animation animRotate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);
            ivLike.startAnimation(animRotate);
            botlike.startAnimation(animRotate);

            LibCore LibCore = new LibCore(context);
            String API_URL = LibCore.getApiUrl(161);
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("app_id", getPackageName());
            jsonParam.put("title", title);
            jsonParam.put("category", category);
            jsonParam.put("lama", lama);
            jsonParam.put("id_news", id_news);
            jsonParam.put("source", source);
            jsonParam.put("email", szEmail);
            // islike is null until a first reply arrives; JSONObject.put with a null value removes
            // the key, so the first request carries no islike field.
            jsonParam.put("islike", islike);

            // A new tap cancels a like request still in flight, so only the latest reply sets the
            // icon.
            if (HHLike != null) {
                HHLike.stopCall();
            }
            HHLike = new HttpHelper(mContext, new HttpHelper.HttpListener() {

                @Override
                public void onResponse(final String jsonString) {

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ivLike.clearAnimation();
                            botlike.clearAnimation();
                            if (jsonString.equalsIgnoreCase("[]")) {

                            } else {

                                if(jsonString.equalsIgnoreCase("1")){
                                    islike = "1";
                                    Drawable iconOne = getResources().getDrawable(R.drawable.likes_circle_blue);
                                    ivLike.setImageDrawable(iconOne);
                                    botlike.setImageDrawable(iconOne);
                                    //###### simpan di database
                                    DatabaseHandler db = new DatabaseHandler(mContext);
                                    // The item is looked up by id and category before its like
                                    // flag is written.
                                    db.getVideoUseIdCategory(id_news, category);
                                    db.updateVideoLike(id_news, "1");


                                }else{
                                    islike = "0";
                                    Drawable iconOne = getResources().getDrawable(R.drawable.likes_circle);
                                    ivLike.setImageDrawable(iconOne);
                                    botlike.setImageDrawable(iconOne);
                                    //##### simpan di database
                                    DatabaseHandler db = new DatabaseHandler(mContext);
                                    db.getVideoUseIdCategory(id_news, category);
                                    db.updateVideoLike(id_news, "0");

                                }


                            }

                        }
                    });
                }

                @Override
                public void onFailed(String result) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ivLike.clearAnimation();
                            botlike.clearAnimation();
                        }
                    });
                }

            });
            HHLike.setTimeout(20);
            HHLike.run(
                    API_URL,
                    1,
                    jsonParam
            );
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }
    /**
     * Sends the stored name, email, token and picture URL to the profile endpoint. With isOnLoad
     * it first checks the name field on the main thread, shows a blocking progress dialog, and
     * reports the server's "ok" or "fail" by toast.
     */
    private void updateProfil(final Context context, final boolean isOnLoad, final Dialog ppdLogin) {
        Debug.e(TAG, "updateFotoProfil...");
        LibCore LibCore = new LibCore(context);
        try {

            if(isOnLoad){
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if(input_nama.getText().toString().trim().length() == 0){
                            Toast.makeText(mContext, "Input Nama Terlebih Dahulu", Toast.LENGTH_SHORT).show();

                        }else{
                            dialogUpdateNama = ProgressDialog.show(context,"","Proses Ganti Nama...",true);
                            dialogUpdateNama.setCancelable(false);
                            dialogUpdateNama.show();
                        }
                    }
                });

            }


            FormBody.Builder formBuilder = new FormBody.Builder();
            SharedPreferences setProfil = getBaseContext().getSharedPreferences("uboxLogin", Context.MODE_PRIVATE);
            String szName = setProfil.getString("name", "");
            String szEmail = setProfil.getString("email", "");
            String szToken = setProfil.getString("token", "");
            String szPicUrl = setProfil.getString("pic_url", "");
            formBuilder.add("name", szName);
            formBuilder.add("email", szEmail);
            formBuilder.add("token", szToken);
            formBuilder.add("pic_url", szPicUrl);

            FormBody body = formBuilder.build();
            Debug.e(TAG, body.toString());
            HttpHelper HH = new HttpHelper(context, new HttpHelper.HttpListener() {

                @Override
                public void onResponse(final String jsonString) {
                    // Only the isOnLoad call has a dialog and toasts to update; the other call
                    // ignores the reply.
                    if (isOnLoad) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if(jsonString.equalsIgnoreCase("ok")){
                                    Toast.makeText(mContext, "Update Profile Sukses", Toast.LENGTH_SHORT).show();
                                }else if(jsonString.equalsIgnoreCase("fail")){
                                    Toast.makeText(mContext, "Update Profile Gagal", Toast.LENGTH_SHORT).show();
                                }
                                dialogUpdateNama.dismiss();
                            }
                        });
                    }

                }

                @Override
                public void onFailed(String result) {
                    Debug.e(TAG, "updateProfil failed >> " + result.toString());

                    if (isOnLoad) {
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

            HH.run(
                    LibCore.getApiUrl(147), body

            );
        } catch (Exception err) {
            Debug.e(TAG, "updateProfil error >> " + err.toString());
        }
    }

    /**
     * Loads the stored profile picture at full size through a custom Glide target, sets a copy
     * scaled to the icon_menu integer size on menu item 1, and the unscaled bitmap on ivAvatar.
     * Nothing happens when no picture URL is stored.
     */
    public void setProfilPhoto(ImageView ivAvatar) {
        SharedPreferences setProfil = getBaseContext().getSharedPreferences("uboxLogin", Context.MODE_PRIVATE);
        String szPicUrl = setProfil.getString("pic_url", "");

        if (!szPicUrl.equalsIgnoreCase("")) {
            Target target = new Target<Drawable>() {
                @Override
                public void onLoadStarted(Drawable placeholder) {
                    Debug.d(TAG, "Drawable From URL Prepare");
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    Debug.e(TAG, "Drawable From URL Error " + errorDrawable.toString());
                }

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    Debug.d(TAG, "Bitmap From URL Loaded");

                    int mavatarwidth = mContext.getResources().getInteger(R.integer.icon_menu);
                    int mavatarheight = mContext.getResources().getInteger(R.integer.icon_menu);

                    Bitmap bitmap = drawableToBitmap(resource);
                    Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, mavatarwidth, mavatarheight, true);
                    BitmapDrawable setimageprofil = new BitmapDrawable(getResources(), scaleBitmap);
                    BitmapDrawable setimageprofilloadin = new BitmapDrawable(getResources(), bitmap);
                    if (menuicon != null) {
                        menuicon
                                .getItem(1)
                                .setIcon(setimageprofil);
                    }
                    if (ivAvatar != null) {
                        ivAvatar.setImageDrawable(setimageprofilloadin);
                    }
                }

                @Override
                public void getSize(SizeReadyCallback cb) {
                    // Asking for SIZE_ORIGINAL makes Glide decode the image at its own size; the
                    // scaling for the menu is done by hand in onResourceReady.
                    cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                }

                @Override
                public void setRequest(Request request) {
                }

                @Override
                public Request getRequest() {
                    return null;
                }

                @Override
                public void onDestroy() {
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onStop() {
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }

                @Override
                public void removeCallback(SizeReadyCallback cb) {
                }
            };
            Glide
                    .with(mContext)
                    .load(szPicUrl)
                    .into(target);
        }
    }

    /**
     * Returns the drawable's own bitmap when it is a BitmapDrawable; otherwise draws it into a new
     * ARGB_8888 bitmap of its intrinsic size, e.g. a ColorDrawable reports -1 and becomes a 1x1
     * bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {

        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            return bitmapDrawable.getBitmap();
        }
        // a non-positive intrinsic size falls back to 1 pixel
        bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth() <= 0 ? 1 : drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight() <= 0 ? 1 : drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Silent variant of the profile update: same form, reply only logged, kept in HHProfil so
     * onDestroy can stop it.
     */
    private void updateProfil(final Context context) {
        Debug.e(TAG, "updateFotoProfil...");
        LibCore LibCore = new LibCore(context);
        try {
            FormBody.Builder formBuilder = new FormBody.Builder();
            SharedPreferences setProfil = getBaseContext().getSharedPreferences("uboxLogin", Context.MODE_PRIVATE);
            String szName = setProfil.getString("name", "");
            String szEmail = setProfil.getString("email", "");
            String szToken = setProfil.getString("token", "");
            String szPicUrl = setProfil.getString("pic_url", "");
            formBuilder.add("name", szName);
            formBuilder.add("email", szEmail);
            formBuilder.add("token", szToken);
            formBuilder.add("pic_url", szPicUrl);

            FormBody body = formBuilder.build();

            HHProfil = new HttpHelper(context, new HttpHelper.HttpListener() {

                @Override
                public void onResponse(final String jsonString) {
                    Debug.e(TAG, "updateProfil >> " + jsonString);

                }

                @Override
                public void onFailed(String result) {
                    Debug.e(TAG, "updateProfil failed >> " + result.toString());

                }

            });
            HHProfil.setTimeout(20);
            HHProfil.run(
                    LibCore.getApiUrl(147), body

            );
        } catch (Exception err) {
            Debug.e(TAG, "updateProfil error >> " + err.toString());
        }
    }

    /**
     * Posts the typed comment with the user's email, the item id and the ids already shown; an
     * empty box returns silently, and a missing stored name shows a toast instead of sending. A
     * blocking dialog stays up until a reply, parse error or failure closes it.
     */
    private void okComment(final Context context, final String id_news, final String category) {
        if(textComment.getText().toString().equalsIgnoreCase("")){
            return;
        }
        Debug.e(TAG, "updateComment...");

        LibCore LibCore = new LibCore(context);
        try {
            FormBody.Builder formBuilder = new FormBody.Builder();
            SharedPreferences setProfil = getBaseContext().getSharedPreferences("uboxLogin", Context.MODE_PRIVATE);
            String szEmail = setProfil.getString("email", "");
            String szName = setProfil.getString("name", "");
            if(szName.trim().length() == 0){
                Toast.makeText(mContext, "Input Nama Terlebih Dahulu", Toast.LENGTH_SHORT).show();
                return;
            }
            // escapeJava turns special characters into Java escapes before sending, e.g. a line
            // break becomes a backslash followed by "n" and a quote gets a leading backslash.
            formBuilder.add("comment", StringEscapeUtils.escapeJava(textComment.getText().toString()));
            formBuilder.add("email", szEmail);
            formBuilder.add("idnews", id_news);
            formBuilder.add("arrIdComment", arrIdComment);
            formBuilder.add("video", "video");

            FormBody body = formBuilder.build();

            if (HHcomment != null) {
                HHcomment.stopCall();
            }

            final ProgressDialog dialogLogin = ProgressDialog.show(context, "", "Proses Komentar...",true);
            dialogLogin.setCancelable(false);
            dialogLogin.show();

            HHcomment = new HttpHelper(context, new HttpHelper.HttpListener() {

                @Override
                public void onResponse(final String jsonString) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonRootObject = new JSONObject(jsonString);
                                String status = jsonRootObject.getString("sts");

                                if(status.equalsIgnoreCase("ok")){
                                    JSONArray jsonArrayLast = jsonRootObject.getJSONArray("comment");
                                    // Each returned comment is inserted at position 0, so a reply
                                    // of [a, b] leaves b first and a second at the top of the
                                    // list; their ids are appended to arrIdComment.
                                    for (int i = 0; i < jsonArrayLast.length(); i++) {
                                        if(aL == null){
                                            aL.add(jsonArrayLast.get(i).toString());
                                        }else{
                                            aL.add(0,jsonArrayLast.get(i).toString());
                                        }

                                        JSONObject jsonChildNode = new JSONObject(jsonArrayLast.get(i).toString());
                                        if( arrIdComment.equalsIgnoreCase("")){
                                            arrIdComment = jsonChildNode.getString("id") + "|";
                                        }else{
                                            arrIdComment = arrIdComment + jsonChildNode.getString("id") + "|";
                                        }
                                    }
                                    //###### simpan di database
                                    DatabaseHandler db = new DatabaseHandler(mContext);
                                    // The stored comment count for the item becomes the number of
                                    // comments now held in aL.
                                    db.updateVideoComment(id_news, aL.size());

                                    CA.notifyDataSetChanged();
                                    textComment.setText("");

                                    //========pindah Scroll
                                    int xy = linScrollBody.getHeight()-listViewComment.getHeight();

                                    // Scrolls to where the comment list begins, i.e. the body
                                    // height minus the list height, 75 pixels higher.
                                    scrollBody.smoothScrollTo(0, xy-75);


                                    Debug.e(TAG,"xy >> " + String.valueOf(linScrollBody.getHeight()) + "|" + String.valueOf(listViewComment.getHeight()));
                                }else if(status.equalsIgnoreCase("fail")){
                                    Toast.makeText(context, "Komentar Gagal Tersimpan, Pastikan Memiliki Akses Internet", Toast.LENGTH_SHORT).show();
                                }else if(status.equalsIgnoreCase("empty")){
                                    Toast.makeText(context, "Komentar Anda Tidak Sesuai Syarat", Toast.LENGTH_SHORT).show();
                                }else if(status.equalsIgnoreCase("noactive")){
                                    Toast.makeText(context, "Fitur Komentar Sementara Tidak Dapat Digunakan", Toast.LENGTH_SHORT).show();
                                }else if(status.equalsIgnoreCase("noallow")){
                                    Toast.makeText(context, "Fitur Komentar Di Non Aktifkan", Toast.LENGTH_SHORT).show();
                                }
                                dialogLogin.dismiss();

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(context, "Komentar Gagal, Silahkan Dicoba Kembali", Toast.LENGTH_SHORT).show();
                                dialogLogin.dismiss();
                            }
                        }
                    });

                }

                @Override
                public void onFailed(String result) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Debug.e(TAG, "updateComment failed >> " + result.toString());
                            Toast.makeText(context, "Komentar Gagal, Silahkan Dicoba Kembali", Toast.LENGTH_SHORT).show();
                            dialogLogin.dismiss();
                        }
                    });
                }

            });
            HHcomment.setTimeout(20);
            HHcomment.run(
                    LibCore.getApiUrl(148), body

            );
        } catch (Exception err) {
            Debug.e(TAG, "updateComment error >> " + err.toString());
        }
    }

    /**
     * Appends each comment of the reply to aL and rebuilds arrIdComment from just these comments,
     * e.g. ids 7 and 9 give "7|9|". aL itself is not cleared first. On an error the comments added
     * so far stay in aL, but the adapter is not notified.
     */
    private void loadComment(JSONObject jsonRootObject) {
        try {
            Debug.e(TAG, "loadComment");
            JSONArray jsonArrayLast = jsonRootObject.getJSONArray("comment");

            arrIdComment = "";
            for (int i = 0; i < jsonArrayLast.length(); i++) {
                aL.add(jsonArrayLast.get(i).toString());

                JSONObject jsonChildNode = new JSONObject(jsonArrayLast.get(i).toString());
                if( arrIdComment.equalsIgnoreCase("")){
                    arrIdComment = jsonChildNode.getString("id") + "|";
                }else{
                    arrIdComment = arrIdComment + jsonChildNode.getString("id") + "|";
                }

            }

            CA.notifyDataSetChanged();
        } catch (JSONException e) {
            Debug.e(TAG, "loadComment error >> " + e.toString());
        } catch (Exception err) {
            Debug.e(TAG, "loadComment error >> " + err.toString());
        }
    }

    /**
     * Asks for more comments, sending the ids already shown together with the text in the comment
     * box; the reply's comments are appended at the end of the list and their ids added to
     * arrIdComment.
     */
    private void moreComment(final Context context, final String id_news) {
        Debug.e(TAG, "loadMoreComment...");
        LibCore LibCore = new LibCore(context);

        try {

            FormBody.Builder formBuilder = new FormBody.Builder();
            SharedPreferences setProfil = getBaseContext().getSharedPreferences("uboxLogin", Context.MODE_PRIVATE);
            String szEmail = setProfil.getString("email", "");
            formBuilder.add("comment", StringEscapeUtils.escapeJava(textComment.getText().toString()));
            formBuilder.add("email", szEmail);
            formBuilder.add("idnews", id_news);
            formBuilder.add("arrIdComment", arrIdComment);
            formBuilder.add("video", "video");

            FormBody body = formBuilder.build();

            if (HHloadmore != null) {
                HHloadmore.stopCall();
            }
            HHloadmore = new HttpHelper(context, new HttpHelper.HttpListener() {

                @Override
                public void onResponse(final String jsonString) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                JSONObject jsonRootObject = new JSONObject(jsonString);
                                String status = jsonRootObject.getString("sts");

                                if(status.equalsIgnoreCase("ok")){
                                    // A comment value of "[]" means no more comments; the button
                                    // comes back and nothing else changes.
                                    if(jsonRootObject.getString("comment").equalsIgnoreCase("[]")){
                                        isLoadMore = false;
                                        tambahkomentar.setVisibility(View.VISIBLE);
                                        commentLoading.setVisibility(View.GONE);
                                        return;
                                    }

                                    JSONArray jsonArrayLast = jsonRootObject.getJSONArray("comment");

                                    for (int i = 0; i < jsonArrayLast.length(); i++) {
                                        aL.add(jsonArrayLast.get(i).toString());
                                        JSONObject jsonChildNode = new JSONObject(jsonArrayLast.get(i).toString());
                                        if( arrIdComment.equalsIgnoreCase("")){
                                            arrIdComment = jsonChildNode.getString("id") + "|";
                                        }else{
                                            arrIdComment = arrIdComment + jsonChildNode.getString("id") + "|";
                                        }


                                    }
                                    CA.notifyDataSetChanged();
                                }else if(status.equalsIgnoreCase("fail")){

                                }else if(status.equalsIgnoreCase("empty")){

                                }else if(status.equalsIgnoreCase("noactive")){

                                }else if(status.equalsIgnoreCase("noallow")){

                                }
                                isLoadMore = false;
                                tambahkomentar.setVisibility(View.VISIBLE);
                                commentLoading.setVisibility(View.GONE);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                isLoadMore = false;
                            }
                        }
                    });

                }

                @Override
                public void onFailed(String result) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Debug.e(TAG, "loadMoreComment failed >> " + result.toString());
                            isLoadMore = false;

                        }
                    });
                }

            });

            HHloadmore.run(
                    LibCore.getApiUrl(149), body
            );
        } catch (Exception err) {
            isLoadMore = false;
            Debug.e(TAG, "loadMoreComment error >> " + err.toString());
        }
    }

    /**
     * Loads an image ad into imgItem through a custom Glide target, keeping the view hidden while
     * loading or after an error and showing it once ready. Each successful load reports an
     * impression via updateAdsOpen unless the slot's flag already says one was recorded.
     */
    private void internalAds(final Context context, final String szUrl, final ImageView imgItem, int width, int placeholderImage, final String location, final String idnews) {
        final Target target = new Target<Drawable>() {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                // The slot flag is cleared on each new load, so every load that succeeds after it
                // reports its impression again.
                Debug.e(TAG, "Drawable Ads From URL Prepare");
                imgItem.setImageDrawable(placeholder);
                imgItem.setVisibility(View.GONE);
                if(location.equalsIgnoreCase("top")){
                    loadedAdsTop = false;
                }else if(location.equalsIgnoreCase("bottom")){
                    loadedAdsBottom = false;
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                Debug.e(TAG, "Drawable Ads From URL Error " + errorDrawable.toString());
                imgItem.setImageDrawable(errorDrawable);
                imgItem.setVisibility(View.GONE);
                if(location.equalsIgnoreCase("top")){
                    loadedAdsTop = false;
                }else if(location.equalsIgnoreCase("bottom")){
                    loadedAdsBottom = false;
                }
            }

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                Debug.e(TAG, "Bitmap Ads From URL Loaded");
                imgItem.setImageDrawable(resource);
                imgItem.setVisibility(View.VISIBLE);

                if(location.equalsIgnoreCase("top")){
                    if(!loadedAdsTop){
                        updateAdsOpen(context, szUrl, location, idnews);
                    }
                }else if(location.equalsIgnoreCase("bottom")){
                    if(!loadedAdsBottom){
                        updateAdsOpen(context, szUrl, location, idnews);
                    }
                }

            }

            @Override
            public void getSize(SizeReadyCallback cb) {
                cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            }

            @Override
            public void setRequest(Request request) {
            }

            @Override
            public Request getRequest() {
                return null;
            }

            @Override
            public void onDestroy() {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }

            @Override
            public void removeCallback(SizeReadyCallback cb) {
            }
        };
        Glide
                .with(mContext)
                .load(szUrl)
                .placeholder(placeholderImage)
                .error(R.drawable.not_available)
                .into(target);
    }
    /**
     * Reports that an image ad in a slot was shown; only a reply of "ok" marks the slot as
     * recorded, and a failure clears the mark.
     */
    private void updateAdsOpen(final Context context,final String url, final String location, final String idnews) {
        Debug.e(TAG, "updateAdsOpen...");

        LibCore LibCore = new LibCore(context);
        try {

            JSONObject jsonParam = new JSONObject();
            jsonParam.put("app_id", context.getPackageName());
            jsonParam.put("url", url);
            jsonParam.put("location", location);
            jsonParam.put("idnews", idnews);

            HttpHelper HH = new HttpHelper(context, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(String result) {
                    if(result.equalsIgnoreCase("ok")){

                        if(location.equalsIgnoreCase("top")){
                            loadedAdsTop = true;
                        }else if(location.equalsIgnoreCase("bottom")){
                            loadedAdsBottom = true;
                        }
                    }
                }

                @Override
                public void onFailed(String result) {
                    if(location.equalsIgnoreCase("top")){
                        loadedAdsTop = false;
                    }else  if(location.equalsIgnoreCase("bottom")){
                        loadedAdsBottom= false;
                    }
                }
            });
            HH.setTimeout(10);
            HH.run(
                    LibCore.getApiUrl(156),
                    1,
                    jsonParam
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Sets up an ad web view with scripts, no cache and the "MyAndroid" script bridge, and POSTs
     * the device details from postString to the ad URL. Each link the page opens goes to an
     * outside app through ACTION_VIEW.
     */
    private void openWebView(String location, WebView webview, String url) {
        if (mUtils.hasKitKat()) {
            webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.addJavascriptInterface(new ArticleVideoActivity.JavaScriptInterface(mContext), "MyAndroid");
        webview.getSettings().setSupportZoom(false);
        webview.getSettings().setBuiltInZoomControls(false);
        webview.getSettings().setDisplayZoomControls(false);
        webview.setBackgroundColor(0);  // transparent background

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String str_url = request.getUrl().toString();

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(str_url));
                startActivity(intent);

                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);

                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The page title's first three characters decide visibility: e.g. "404 Not Found"
                // or "503 Service Unavailable" hides the view, as does the title "Webpage not
                // available"; any other title shows it.
                String vTitle = view.getTitle();
                String sub = vTitle.substring(0, 3);

                if (sub.equals("404") || sub.equals("400") || sub.equals("403") || sub.equals("401") || sub.equals("500") || sub.equals("501") || sub.equals("502") || sub.equals("503") || sub.equals("504") || sub.equals("505") || vTitle.equalsIgnoreCase("Webpage not available"))
                    view.setVisibility(View.GONE);
                else
                    view.setVisibility(View.VISIBLE);

                if (view.getVisibility() == View.VISIBLE) {

                    // Once a visible ad page finishes and a body has been rendered, the full ad
                    // selection in loadAds runs.
                    String prevTitle = GlobalArticle.replaceAll("\\s+","");

                    if (!prevTitle.equalsIgnoreCase("")) {
                        loadAds();
                    }

                }

                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

        });

        webview.setWebChromeClient(new MyWebChromeClient());
        String post = postString(location);
        Debug.e(TAG, "Post Data Url" + url);
        webview.postUrl(url, post.getBytes());

    }
    /**
     * Builds the form body "json=" followed by a JSON object with the time, app version, device
     * model and maker, both SIM identifiers, package name, slot and the stored Firebase
     * registration id. If any step throws, the result is just "json=".
     */
    private String postString(String location) {
        String post = "json=";
        try{
            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(mContext);
            org.json.JSONObject obj = new org.json.JSONObject();
            obj.put("req_timestamps", System.currentTimeMillis());
            obj.put("ver_code", String.valueOf(mUtils.getAppVersionCode(mContext)));
            obj.put("ver_name", mUtils.getAppVersion(mContext));
            obj.put("model", mUtils.getDeviceModel());
            obj.put("imei1", telephonyInfo.getImeiSIM1());
            obj.put("imei2", telephonyInfo.getImeiSIM2());
            obj.put("manufacture", mUtils.getDeviceManufacture());
            obj.put("packagename", mContext.getPackageName());
            obj.put("location", location);

            String gcm = "";
            SharedPreferences uboxFirebase = mContext.getSharedPreferences("firebase", Context.MODE_PRIVATE);
            String regId = uboxFirebase.getString("regid", "");
            gcm = regId;
            obj.put("gcm", gcm);

            post += obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return post;
    }

    /**
     * Bridge exposed to ad pages as "MyAndroid"; the JavascriptInterface annotation makes
     * receiveValueFromJs callable from page scripts, and it opens the given URL in whichever app
     * handles ACTION_VIEW.
     */
    public class JavaScriptInterface {

        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void receiveValueFromJs(String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            mContext.startActivity(intent);
        }
    }

    /**
     * The base activity inflates this layout; all the views found in onCreate and loadView come
     * from it.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_new_article_video;
    }
}
