/*
 * Shows one astrology article with its share bar, likes, comment thread and ads, all driven by the
 * AstrologyModel held in mArticle. onCreate builds that model from the JSON "Astrology" extra, or
 * falls back to a Parcelable or a link-based fetch. loadView then fills the header and sets up
 * wvArticle, and either renders the HTML already in the model or fetches it through getArticle.
 * When the page finishes with non-blank GlobalArticle, loadAds picks internal image or web ads and
 * rotates AdMob formats using state kept in shared preferences. Comments live in aL behind
 * CommentAdapter, with arrIdComment collecting the ids already shown; network calls go through
 * HttpHelper fields so a new call can stop the previous one and onDestroy can stop them all.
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
import android.graphics.Color;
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ralsadex.ubox.adapter.AstrologyAdapter;
import com.ralsadex.ubox.adapter.CommentAdapter;
import com.ralsadex.ubox.db.DatabaseHandler;
import com.ralsadex.ubox.lib.LibCore;
import com.ralsadex.ubox.model.AstrologyModel;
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
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.glib.view.GGridView;
import net.glib.view.GListView;
import net.glib.view.GLoadingDialog;
import net.glib.view.GScrollView;
import net.glib.view.GTextView;

import okhttp3.FormBody;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleAstrologyActivity extends BaseActivity {
    /**
     * Tag passed to most Debug log calls in this activity.
     */
    public static final String TAG = ArticleNewActivity.class.getName();
    /**
     * Values read from EXTRA_TYPE in onCreate's fallback path: with LINK, EXTRA_CONTENT is a URL
     * handed to loadArticle; with CONTENT, it is a Parcelable AstrologyModel shown directly.
     */
    public static final int ARTICLE_TYPE_LINK = 0;
    public static final int ARTICLE_TYPE_CONTENT = 1;
    public static final String EXTRA_TYPE = "article.type";
    public static final String EXTRA_CONTENT = "article.content";
    /**
     * Key for an optional Parcelable list of other items that becomes mOthers; when absent,
     * mOthers stays null and loadOtherNews hides its grid.
     */
    public static final String EXTRA_NEWS = "other.news";
    /**
     * When this extra is present, exitActivity starts NewsNewActivity with this flag and the
     * EXTRA_API_URL string before finishing.
     */
    public static final String EXTRA_OUTSIDE = "from.outside";
    public static final String EXTRA_API_URL = "api.url";
    private WebView wvArticle;
    private GTextView textTitle;
    private GTextView textOriginal;
    private GScrollView scrollBody;
    /**
     * The article on screen; onCreate, loadArticle and loadOtherNews replace it, and almost every
     * method reads it. Only loadView and onDestroy check it for null.
     */
    private AstrologyModel mArticle;
    /**
     * Remaining items for the "other" grid; loadOtherNews removes entries from its front when one
     * is tapped.
     */
    private List<AstrologyModel> mOthers;
    RelativeLayout topBannerView,bottomBannerView;

    private WebView adsWebViewTop,adsWebViewBottom;
    private RainbowProgressBar progressRefresh;
    private GTextView textRefresh;
    private ImageView imgItemAdsTop,imgItemAdsBottom;
    private LinearLayout layoutShare,commentLayout,layoutComment,linScrollBody,commentLoading;
    private ImageView botlike;
    private EditText textComment;
    private ImageView sendComment;
    private GListView listViewComment;
    private CommentAdapter CA;
    /**
     * Raw JSON string per comment, shared by reference with CA, so every change here must be
     * followed by CA.notifyDataSetChanged.
     */
    private ArrayList<String> aL;
    /**
     * One helper per request kind, so starting a request of a kind stops the one before it. HH is
     * shared by getArticle and getArticleComment, so either call cancels a pending call of the
     * other.
     */
    private HttpHelper HH,HHcomment,HHloadmore, HHLike,HHProfil;
    private SharedPreferences sharedpreferencesLogin;
    /**
     * islike is sent by sendLike and set only from its response. arrIdComment is a pipe-terminated
     * list of loaded comment ids, for example "7|9|", sent with post and load-more requests.
     */
    private String islike,arrIdComment;
    private Context ctx;
    private FirebaseAnalytics mFirebaseAnalytics;
    private GTextView tambahkomentar;
    /**
     * Guard that keeps comment loads from overlapping: set true before a comment request and reset
     * to false in its callbacks.
     */
    private Boolean isLoadMore=false;
    ProgressDialog dialogUpdateNama = null;
    public TemplateView mAdNativeSmallTop;
    public TemplateView mAdNativeSmallBottom;
    public TemplateView mAdNativeMediumTop;
    public TemplateView mAdNativeMediumBottom;
    /**
     * onResume stamps currDate1 and onDestroy stamps currDate2; their difference in seconds is
     * reported as "lama" by sendAnalisis.
     */
    private Date currDate1, currDate2;
    private ProgressDialog dialogProgressLogin;
    private Dialog dialogLogin;
    private SignInButton signInButton, signOutButton;
    private static final int RC_SIGN_IN = 9001;
    /**
     * HTML last loaded into wvArticle; onPageFinished requests ads only when it holds
     * non-whitespace text.
     */
    private String GlobalArticle = "";
    private LinearLayout nativeAdContainer;
    private ImageView iv_profil_icon;
    private EditText input_nama,input_email;
    private Menu menuicon;
    private TextInputLayout tiNama,tiEmail;
    private int onClikListRow,onClikPagerPos;
    private SlidrInterface slidr;
    /**
     * True once updateAdsOpen got "ok" for that slot's internal image ad, so a later delivery of
     * the same image does not report again. Reset whenever the image starts loading or fails.
     */
    private Boolean loadedAdsTop,loadedAdsBottom;
    private AdView adViewBannerTop,adViewBannerBottom;
    /**
     * Whether each AdMob banner currently holds an ad; onPause and onResume pause or resume only
     * banners flagged here.
     */
    private boolean adViewBannerTopIsload=false,adViewBannerBottomIsload=false;

    @Override
    protected void onStart() {
        // Logs a list-view event with category "Astrology" each time the activity becomes visible;
        // mFirebaseAnalytics is ready because onCreate runs before onStart.
        super.onStart();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Astrology");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result closes the login progress dialog if one was created, whatever the
        // request or result code.
        if (dialogProgressLogin != null) dialogProgressLogin.dismiss();
    }

    //inisiasi ads
    private void initializeAds(Context mContext){
        // Starts Mobile Ads SDK initialization with this activity; the completion callback only
        // logs, and later loads in loadAds do not wait for it.
        Debug.d("ads_mob","Start initialize");
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Debug.d("ads_mob","Complete initialize");
            }
        });
    }

    //set device sebagai test device ads
    private void requsetConfig(){
        // Only when the admob_debug bool resource is true, registers the single device id from
        // Admob_addtestdevice as a test device. Every ad loader here calls this first.
        if(getResources().getBoolean(R.bool.admob_debug)) {
            List<String> testDeviceIds = new ArrayList<>();
            String deviceId = getResources().getString(R.string.Admob_addtestdevice);
            testDeviceIds.add(deviceId);
            RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(configuration);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Later code mostly uses mContext; ctx is set here and passed to initializeAds.
        ctx=this;
        // Attaches Slidr so the user can swipe the activity away; the returned interface is kept
        // in slidr.
        slidr = Slidr.attach(this);
        setPageTitle(getResources().getString(R.string.menu_article));

        //hapus isi arrIdComment
        arrIdComment="";

        //initialize ads
        initializeAds(ctx);

        // Must be set before onStart, which logs through it.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        //Shared Preferences untuk login
        sharedpreferencesLogin = getSharedPreferences("uboxLogin", Context.MODE_PRIVATE);

        //set on ArticleActivity
        SharedPreferences sharePreference = getBaseContext().getSharedPreferences("uboxActivity", MODE_PRIVATE);
        // Marks "onArticle" true in the "uboxActivity" preferences; onDestroy writes it back to
        // false. commit writes synchronously.
        SharedPreferences.Editor edtior = sharePreference.edit();
        edtior.putBoolean("onArticle", true);
        edtior.commit();

        // Both internal-ad slots start unreported.
        loadedAdsTop=false;
        loadedAdsBottom=false;

        adsWebViewTop = (WebView) this.findViewById(R.id.adsWebViewTop);
        adsWebViewBottom = (WebView) this.findViewById(R.id.adsWebViewBottom);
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
        // Initial comment-footer state: the "more comments" link is shown and the spinner hidden.
        // getArticleComment flips these while the first batch loads.
        tambahkomentar.setVisibility(View.VISIBLE);
        commentLoading.setVisibility(View.GONE);

        //load komentar tambahan ditambahkan klik komentar
        tambahkomentar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while a comment request is running; the flag is cleared in
                // moreComment's callbacks.
                if(!isLoadMore) {
                    isLoadMore = true;
                    tambahkomentar.setVisibility(View.GONE);
                    commentLoading.setVisibility(View.VISIBLE);
                    moreComment(mContext, String.valueOf(mArticle.getIdx()));
                }
            }
        });

        // Comment and share areas start hidden; loadView or getArticle reveal them once article
        // content is known.
        commentLayout.setVisibility(View.GONE);
        layoutShare.setVisibility(View.GONE);

        aL = new ArrayList<String>();
        // The adapter gets aL itself, so later additions show after notifyDataSetChanged without
        // setting a new list.
        CA = new CommentAdapter(mContext,aL);
        listViewComment.setAdapter(CA);

        if (getIntent().hasExtra(EXTRA_NEWS)) {
            mOthers = getIntent().getParcelableArrayListExtra(EXTRA_NEWS);
        } else {
            mOthers = null;
        }

        // If the "Astrology" extra is missing, getStringExtra returns null and the
        // equalsIgnoreCase call throws, which lands in the outer catch and uses EXTRA_TYPE and
        // EXTRA_CONTENT. An empty string skips both paths, so no article is shown.
        try{
            String strAstrology=getIntent().getStringExtra("Astrology");

            if(!strAstrology.equalsIgnoreCase("")){
                try {
                    // Only the first element of the array is used. Every field is read with
                    // getString, so any missing key throws JSONException and the activity
                    // finishes. Flags go through Boolean.parseBoolean, which gives true only for
                    // "true" in any case; "1" gives false.
                    JSONArray jsonArry = new JSONArray(strAstrology);

                    JSONObject jsonObj = new JSONObject(jsonArry.get(0).toString());
                    AstrologyModel mArticleLocal = new AstrologyModel();
                    // The same "id" value fills both id and idx; idx is what the server requests,
                    // like requests and share links use, and id goes to updateInterstitial.
                    mArticleLocal.setId(Integer.parseInt(jsonObj.getString("id")));
                    mArticleLocal.setIdx(Integer.parseInt(jsonObj.getString("id")));
                    mArticleLocal.setTimestamps(jsonObj.getString("timestamps"));
                    mArticleLocal.setCategory(jsonObj.getString("category"));
                    mArticleLocal.setCategory2(jsonObj.getString("category"));
                    mArticleLocal.setTitle(jsonObj.getString("title"));
                    mArticleLocal.setSource(jsonObj.getString("source"));
                    mArticleLocal.setThumb(jsonObj.getString("thumb"));
                    mArticleLocal.setImage(jsonObj.getString("image"));
                    mArticleLocal.setImageDesc(jsonObj.getString("imageDesc"));
                    mArticleLocal.setArticle(jsonObj.getString("article"));
                    mArticleLocal.setLink(jsonObj.getString("link"));
                    mArticleLocal.setShowAds(Boolean.parseBoolean(jsonObj.getString("is_show_ads")));
                    mArticleLocal.setTtllike(jsonObj.getString("ttllike"));
                    mArticleLocal.setTtlchats(jsonObj.getString("ttlchats"));
                    mArticleLocal.setIslike(jsonObj.getString("islike"));
                    mArticleLocal.setIschats(jsonObj.getString("ischats"));
                    mArticleLocal.setJenisAds(jsonObj.getString("jenis_ads"));
                    mArticleLocal.setSize(jsonObj.getString("size"));
                    mArticleLocal.setShowAdsTop(Boolean.parseBoolean(jsonObj.getString("is_show_ads_top")));
                    mArticleLocal.setShowAdsBottom(Boolean.parseBoolean(jsonObj.getString("is_show_ads_bottom")));
                    mArticleLocal.setAdsInternalTop(jsonObj.getString("ads_internal_top"));
                    mArticleLocal.setAdsInternalBottom(jsonObj.getString("ads_internal_bottom"));
                    mArticleLocal.setLinkAdsInternalTop(jsonObj.getString("link_internal_top"));
                    mArticleLocal.setLinkAdsInternalBottom(jsonObj.getString("link_internal_bottom"));
                    mArticleLocal.setNativeWebAdsInternalTop(jsonObj.getString("nativeweb_internal_top"));
                    mArticleLocal.setNativeWebAdsInternalBottom(jsonObj.getString("nativeweb_internal_bottom"));
                    mArticleLocal.setAdsAlwaysReload(jsonObj.getString("ads_always_reload"));
                    mArticleLocal.setMainNews("");
                    mArticleLocal.setBeritaUtama(Integer.parseInt(jsonObj.getString("beritautama")));
                    mArticleLocal.setShowAdmobNativeSmallTop(Boolean.parseBoolean(jsonObj.getString("is_show_admob_native_small_top")));
                    mArticleLocal.setShowAdmobNativeSmallBottom(Boolean.parseBoolean(jsonObj.getString("is_show_admob_native_small_bottom")));
                    mArticleLocal.setShowAdmobNativeMediumTop(Boolean.parseBoolean(jsonObj.getString("is_show_admob_native_medium_top")));
                    mArticleLocal.setShowAdmobNativeMediumBottom(Boolean.parseBoolean(jsonObj.getString("is_show_admob_native_medium_bottom")));
                    mArticleLocal.setShowUnityTop(Boolean.parseBoolean(jsonObj.getString("is_show_unity_top")));
                    mArticleLocal.setShowUnityBottom(Boolean.parseBoolean(jsonObj.getString("is_show_unity_bottom")));

                    // Assigned before loadView, which reads mArticle for everything it shows.
                    mArticle = mArticleLocal;
                    loadView();

                    //buat situs article hilangi tambah komentar
                    if(mArticle.getJenisAds().equalsIgnoreCase("article")){
                        commentLayout.setVisibility(View.GONE);
                        layoutComment.setVisibility(View.GONE);
                        tambahkomentar.setVisibility(View.GONE);
                        textOriginal.setVisibility(View.GONE);
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed JSON payload closes the screen instead of showing a partial
                    // article.
                    finish();
                }
            }
        }catch (Exception e){
            // getInt returns 0 when EXTRA_TYPE is absent, and 0 equals ARTICLE_TYPE_LINK, so an
            // intent with neither extra takes the link branch.
            if (getIntent().getExtras().getInt(EXTRA_TYPE) == ARTICLE_TYPE_LINK) {
                // Fetches and parses asynchronously; loadView runs later through onLoadDone on the
                // main looper.
                loadArticle(getIntent().getExtras().getString(EXTRA_CONTENT));
            } else {
                mArticle = (AstrologyModel) getIntent().getExtras().getParcelable(EXTRA_CONTENT);
                loadView();
                //buat situs article hilangi tambah komentar
                if(mArticle.getJenisAds().equalsIgnoreCase("article")){
                    commentLayout.setVisibility(View.GONE);
                    layoutComment.setVisibility(View.GONE);
                    tambahkomentar.setVisibility(View.GONE);
                    textOriginal.setVisibility(View.GONE);
                }
            }
        }
    }

    //get artikel
    private void getArticle(Context mContext, String title, String category, String lama,String idnews,String source) {
        try {
            // Builds the body with title, category, lama "0", id_news, source and an empty video
            // field, posted to LibCore's API URL for index 144.
            String ArticleUrl = new LibCore(mContext).getApiUrl(144);
            JSONObject request = new JSONObject();
            request.put("app_id", getPackageName());
            request.put("title", title);
            request.put("category", category);
            request.put("lama", lama);
            request.put("id_news", idnews);
            request.put("source", source);
            request.put("video", "");

            if (HH != null) {
                // Stops any article or comment request still running on HH, so only the latest
                // reply updates the views.
                HH.stopCall();
            }

            HH = new HttpHelper(mContext, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(final String jsonstring) {
                    // The callback posts to the main looper before touching any view.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // "[]" means no content came back: the retry text is shown and the
                            // spinner hidden, and the share and comment areas stay as they were.
                            if(jsonstring.equalsIgnoreCase("[]")){
                                textRefresh.setVisibility(View.VISIBLE);
                                progressRefresh.setVisibility(View.GONE);
                            }else {
                                try {
                                    // "content" is read with getString and parsed again, which
                                    // works whether the server sends it as a nested object or as a
                                    // JSON string; "comment" is read from the outer object by
                                    // loadComment.
                                    JSONObject jsonObj = new JSONObject(jsonstring);
                                    JSONObject jsonEv = new JSONObject(jsonObj.getString("content"));

                                    String article = jsonEv.getString("article");
                                    String IsLike = jsonEv.getString("like");
                                    String IsShare = jsonEv.getString("share");
                                    String IsComment = jsonEv.getString("comment");

                                    // The like-and-comment bar shows when either the like or the
                                    // comment flag is "1"; for example like "0" and comment "1"
                                    // still shows it.
                                    if (IsLike.equalsIgnoreCase("1") || IsComment.equalsIgnoreCase("1")) {
                                        commentLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        commentLayout.setVisibility(View.GONE);
                                    }

                                    layoutShare.setVisibility(View.VISIBLE);
                                    textRefresh.setVisibility(View.GONE);
                                    progressRefresh.setVisibility(View.GONE);

                                    // The asset base URL lets relative references in the HTML from
                                    // mUtils.getCssStyle resolve against the app's assets.
                                    wvArticle.loadDataWithBaseURL("file:///android_asset/", mUtils.getCssStyle(article, mContext), "text/html", Xml.Encoding.UTF_8.toString(), null);

                                    textOriginal.setVisibility(mArticle.getLink() != null && !mArticle.getLink().isEmpty() ? View.VISIBLE : View.GONE);
                                    // Set after the load call; onPageFinished runs later on this
                                    // same thread, so it sees this value when it checks whether to
                                    // request ads.
                                    GlobalArticle = article;

                                    // "article" items skip comments entirely.
                                    if(!mArticle.getJenisAds().equalsIgnoreCase("article")) {
                                        loadComment(jsonObj);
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
                public void onFailed(String message) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            textRefresh.setVisibility(View.VISIBLE);
                            progressRefresh.setVisibility(View.GONE);
                        }
                    });
                }
            });
            // The timeout is applied by HttpHelper; the same value is used for the comment and
            // like requests.
            HH.setTimeout(20);
            HH.run(ArticleUrl, 1, request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //get artikel dengan komentar
    private void getArticleComment(Context mContext, String title, String category, String lama,String idnews,String source) {
        try {
            // Used when the article body is already in the model: same fields as getArticle but
            // posted to index 151, and only the comments are taken from the reply.
            String ArticleUrl = new LibCore(mContext).getApiUrl(151);
            JSONObject request = new JSONObject();
            request.put("app_id", getPackageName());
            request.put("title", title);
            request.put("category", category);
            request.put("lama", lama);
            request.put("id_news", idnews);
            request.put("source", source);
            request.put("video", "");

            // Shares HH with getArticle, so a retry tap on textRefresh stops this comment load.
            if (HH != null) {
                HH.stopCall();
            }

            // Shows the spinner and sets isLoadMore so the "more comments" link cannot start
            // moreComment during the first load.
            isLoadMore = true;
            tambahkomentar.setVisibility(View.GONE);
            commentLoading.setVisibility(View.VISIBLE);

            HH = new HttpHelper(mContext, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(final String jsonstring) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Every outcome below, including "[]", parse errors and onFailed,
                            // restores isLoadMore and the footer.
                            if (jsonstring.equalsIgnoreCase("[]")) {
                                isLoadMore = false;
                                tambahkomentar.setVisibility(View.VISIBLE);
                                commentLoading.setVisibility(View.GONE);
                            } else {
                                try {
                                    JSONObject jsonObj = new JSONObject(jsonstring);
                                    JSONObject jsonEv = new JSONObject(jsonObj.getString("content"));

                                    String IsLike = jsonEv.getString("like");
                                    String IsShare = jsonEv.getString("share");
                                    String IsComment = jsonEv.getString("comment");

                                    // Resets arrIdComment and appends the reply's comments to aL.
                                    loadComment(jsonObj);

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
                public void onFailed(String message) {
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
            HH.run(ArticleUrl, 1, request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //kirim analisis untuk user dan artikel
    private void sendAnalisis(Context mContext, String title, String category, String lama,String idnews,String source) {
        try {
            // Reports time spent on the article: onDestroy passes the viewing seconds as lama. The
            // reply is ignored, and the helper is a local that shadows the field, so onDestroy's
            // stopCall calls do not reach it.
            String ArticleUrl = new LibCore(mContext).getApiUrl(140);
            JSONObject request = new JSONObject();
            request.put("app_id", getPackageName());
            request.put("title", title);
            request.put("category", category);
            request.put("lama", lama);
            request.put("id_news", idnews);
            request.put("source", source);
            request.put("video", "");

            HttpHelper HH = new HttpHelper(mContext, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(final String jsonstring) {
                }
                @Override
                public void onFailed(String message) {
                }
            });
            HH.run(ArticleUrl, 1, request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadView() {
        GTextView textSource = (GTextView) findViewById(R.id.textSource);
        // With no article, only the failure text is set; no listeners, ads or requests are set up.
        if (mArticle == null) {
            textSource.setText(R.string.failed_loading_article);
            return;
        }

        textTitle = (GTextView) findViewById(R.id.textTitle);
        GTextView textTimestamps = (GTextView) findViewById(R.id.textTimestamps);
        GTextView textImageDesc = (GTextView) findViewById(R.id.textImageDesc);
        textOriginal = (GTextView) findViewById(R.id.textOriginal);
        ImageView imgItem = (ImageView) findViewById(R.id.imgItem);
        imgItemAdsTop = (ImageView) findViewById(R.id.imgItemAdsTop);
        imgItemAdsBottom = (ImageView) findViewById(R.id.imgItemAdsBottom);

        // Category is appended only when non-empty, for example source "A" and category "B" give
        // "A - B", and source "A" with an empty category gives "A".
        textSource.setText(mArticle.getSource() + (mArticle.getCategory() != null && !mArticle.getCategory().isEmpty() ? " - " + mArticle.getCategory() : ""));

        // FROM_HTML_MODE_COMPACT exists from API 24; older devices use the one-argument form.
        // Either way textTitle then holds plain text, and that text is what the requests below
        // send as the title.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textTitle.setText(Html.fromHtml(mArticle.getTitle(),Html.FROM_HTML_MODE_COMPACT));
        } else {
            textTitle.setText(Html.fromHtml(mArticle.getTitle()));
        }
        textTimestamps.setText(mArticle.getTimestamps());

        // The header image shows only when a URL exists; otherwise imgItem keeps its layout
        // visibility. Glide shows not_available on error.
        if (mArticle.getImage() != null && !mArticle.getImage().isEmpty()) {
            imgItem.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(mArticle.getImage()).error(R.drawable.not_available).into(imgItem);
        }
        textImageDesc.setText(mArticle.getImageDesc());

        // TEXT_AUTOSIZING is used only on KitKat and later, as decided by mUtils.hasKitKat.
        if (mUtils.hasKitKat()) {
            wvArticle.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }
        wvArticle.getSettings().setJavaScriptEnabled(true);
        wvArticle.getSettings().setUseWideViewPort(true);
        wvArticle.getSettings().setLoadWithOverviewMode(true);
        wvArticle.setBackgroundColor(Color.TRANSPARENT);
        // Each finished page load calls loadAds, so showing another article through loadOtherNews
        // or onLoadDone also runs the ad logic again.
        wvArticle.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if(!GlobalArticle.replaceAll("\\s+","").equalsIgnoreCase("")){
                    loadAds();
                }
            }

            // Both overloads send every navigation to WebViewActivity and return true, so links
            // never open inside wvArticle; this String form serves older WebView versions.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("web.url", url);
                startActivity(intent);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("web.url", request.getUrl().toString());
                startActivity(intent);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            }
        });
        wvArticle.setWebChromeClient(new MyWebChromeClient());

        // If the model already carries the body, it is rendered at once and only the comments are
        // fetched; otherwise getArticle fetches body and comments together.
        if (!mArticle.getArticle().equalsIgnoreCase("")) {
            commentLayout.setVisibility(View.VISIBLE);
            layoutShare.setVisibility(View.VISIBLE);
            textRefresh.setVisibility(View.GONE);
            progressRefresh.setVisibility(View.GONE);

            wvArticle.loadDataWithBaseURL("file:///android_asset/", mUtils.getCssStyle(mArticle.getArticle(), mContext), "text/html", Xml.Encoding.UTF_8.toString(), null);
            textOriginal.setVisibility(mArticle.getLink() != null && !mArticle.getLink().isEmpty() ? View.VISIBLE : View.GONE);
            GlobalArticle = mArticle.getArticle();

            if(!mArticle.getJenisAds().equalsIgnoreCase("article")) {
                getArticleComment(mContext, textTitle.getText().toString(), mArticle.getCategory(), "0", String.valueOf(mArticle.getIdx()), mArticle.getSource());
            }
        } else {
            getArticle(mContext, textTitle.getText().toString(), mArticle.getCategory(), "0", String.valueOf(mArticle.getIdx()), mArticle.getSource());
        }

        // Reads mArticle when tapped, so after another article is loaded the link follows that
        // article.
        textOriginal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("web.url", mArticle.getLink());
                startActivity(intent);
            }
        });

        // Rebuilds the share and like icons for the current article; loadShareView clears the old
        // icons first.
        loadShareView(mArticle);

        // Retry hides itself, shows the spinner and fetches the whole article again.
        textRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textRefresh.setVisibility(View.GONE);
                progressRefresh.setVisibility(View.VISIBLE);
                getArticle(mContext, textTitle.getText().toString(), mArticle.getCategory(), "0", String.valueOf(mArticle.getIdx()), mArticle.getSource());
            }
        });

        sendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // okComment reads the text box itself; the idx and category come from the article
                // current at tap time.
                okComment(mContext, String.valueOf(mArticle.getIdx()), mArticle.getCategory());
            }
        });

        scrollBody = (GScrollView) findViewById(R.id.scrollBody);
        // Posted so the scroll runs after layout, bringing the view back to the top when loadView
        // shows another article.
        scrollBody.post(new Runnable() {
            @Override
            public void run() {
                scrollBody.fullScroll(View.FOCUS_UP);
            }
        });

        //untuk jenis article, judul berformat "judul|sumber"
        if (mArticle.getJenisAds().equalsIgnoreCase("article")) {
            textTimestamps.setVisibility(View.GONE);
            if (mArticle.getTitle().indexOf("|") != -1) {
                textSource.setVisibility(View.GONE);
                String[] hasil = mArticle.getTitle().split("\\|", -1);
                textSource.setText(hasil[1]);
                textTitle.setText(hasil[0]);
                setPageTitle(hasil[1]);
            } else {
                textSource.setText("");
            }
        }else{
            textTimestamps.setVisibility(View.VISIBLE);
        }

        // Logs a view-item analytics event for the article just shown.
        sendLogEvent();

        DatabaseHandler dbHH = new DatabaseHandler(ArticleAstrologyActivity.this);
        // Passes the article id to DatabaseHandler.updateInterstitial each time an article is
        // shown.
        dbHH.updateInterstitial(String.valueOf(mArticle.getId()));
    }

    //load banner top
    private void loadAdsBannerTop(){
        Debug.d("ads_",TAG+" >> loadAds Banner Top");
        // Applies the test-device setting before this request.
        requsetConfig();

        adViewBannerTop = (AdView) findViewById(R.id.adViewTop);
        // Hidden until onAdLoaded so an empty banner takes no space.
        adViewBannerTop.setVisibility(View.GONE);
        AdRequest adRequestTop = new AdRequest.Builder().build();
        adViewBannerTop.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                adViewBannerTop.setVisibility(View.VISIBLE);
                // Lets onPause and onResume pause or resume this banner.
                adViewBannerTopIsload=true;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                Debug.e(TAG,"Admob Banner Top Article Error Code >> "+String.valueOf(adError.getCode())+" | "+String.valueOf(adError.getResponseInfo())+" | "+mArticle.getAdsAlwaysReload());
                // Hides the banner and clears its flag so lifecycle calls skip it.
                adViewBannerTop.setVisibility(View.GONE);
                adViewBannerTopIsload=false;

                // adsAlwaysReload is read as a flag string: the character at index 1 controls
                // top-banner retries and index 2 bottom. For example "011" retries both, and "010"
                // retries only the top. A retry reuses this request and listener, so failures keep
                // retrying while the flag is "1".
                if(!mArticle.getAdsAlwaysReload().equalsIgnoreCase("") && mArticle.getAdsAlwaysReload().substring(1,2).equalsIgnoreCase("1")) {
                    adViewBannerTop.loadAd(adRequestTop);
                }
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                adViewBannerTopIsload=false;
            }
        });

        // First request; later retries come from onAdFailedToLoad.
        adViewBannerTop.loadAd(adRequestTop);
    }

    //load banner bottom
    private void loadAdsBannerBottom(){
        Debug.d("ads_",TAG+" >> loadAds Banner Bottom");
        // Same flow as the top banner, using adViewBottom and character index 2 of
        // adsAlwaysReload.
        requsetConfig();

        adViewBannerBottom = (AdView) findViewById(R.id.adViewBottom);
        adViewBannerBottom.setVisibility(View.GONE);
        AdRequest adRequestBottom = new AdRequest.Builder().build();
        adViewBannerBottom.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                adViewBannerBottom.setVisibility(View.VISIBLE);
                // Marks the bottom banner loaded for onPause and onResume.
                adViewBannerBottomIsload=true;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                Debug.e(TAG,"Admob Banner Bottom Article Error Code >> "+String.valueOf(adError.getCode())+" | "+String.valueOf(adError.getResponseInfo())+" | "+mArticle.getAdsAlwaysReload());
                adViewBannerBottom.setVisibility(View.GONE);
                // Clears the flag so lifecycle calls skip the bottom banner.
                adViewBannerBottomIsload=false;

                // Index 2 of adsAlwaysReload decides the bottom retry; for example "001" retries
                // only here.
                if(!mArticle.getAdsAlwaysReload().equalsIgnoreCase("") && mArticle.getAdsAlwaysReload().substring(2,3).equalsIgnoreCase("1")) {
                    adViewBannerBottom.loadAd(adRequestBottom);
                }
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                adViewBannerBottomIsload=false;
            }
        });

        // First bottom-banner request.
        adViewBannerBottom.loadAd(adRequestBottom);
    }

    //load native ads small atas
    private void loadAdsSmallTop() {
        // Loads one native ad into the small top template, with video starting muted. Success sets
        // the ad and shows the template; failure hides it and logs. Unlike the banners, native
        // loaders never retry.
        Debug.d("ads_",TAG+" >> loadAds SmallTop");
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
                    // OnNativeAdLoadedListener implementation.
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Called on success; the template only becomes visible here.
                        mAdNativeSmallTop.setNativeAd(nativeAd);
                        mAdNativeSmallTop.setVisibility(View.VISIBLE);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Handle the failure by logging, altering the UI, and so on.
                        mAdNativeSmallTop.setVisibility(View.GONE);
                        // The log includes adsAlwaysReload, though native loads do not retry on
                        // it.
                        Debug.e(TAG,"Admob Small Native Top Article Error Code >> "+String.valueOf(adError.getCode())+" | "+String.valueOf(adError.getResponseInfo())+" | "+mArticle.getAdsAlwaysReload());
                    }
                })
                .withNativeAdOptions(adOptions)
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    //load native ads small bawah
    private void loadAdsSmallBottom() {
        // Same as loadAdsSmallTop but for the small bottom template and the bottom article ad
        // unit.
        Debug.d("ads_",TAG+" >> loadAds SmallBottom");
        requsetConfig();

        mAdNativeSmallBottom = (TemplateView) findViewById(R.id.admobnativesmallbottom);

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        AdLoader adLoader = new AdLoader.Builder(mContext,mContext.getResources().getString(R.string.Admob_native_article_bottom))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    // OnNativeAdLoadedListener implementation.
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Shows the bottom template only once an ad arrives.
                        mAdNativeSmallBottom.setNativeAd(nativeAd);
                        mAdNativeSmallBottom.setVisibility(View.VISIBLE);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Handle the failure by logging, altering the UI, and so on.
                        mAdNativeSmallBottom.setVisibility(View.GONE);
                        Debug.e(TAG,"Admob Small Native Bottom Article Error Code >> "+String.valueOf(adError.getCode())+" | "+String.valueOf(adError.getResponseInfo())+" | "+mArticle.getAdsAlwaysReload());
                    }
                })
                .withNativeAdOptions(adOptions)
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    //load native ads medium atas
    private void loadAdsMediumtop() {
        // Medium top template, requested with the same top ad unit resource as the small top
        // template.
        Debug.d("ads_",TAG+" >> loadAds MediumTop");
        requsetConfig();

        mAdNativeMediumTop = (TemplateView) findViewById(R.id.admobnativemediumtop);

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        AdLoader adLoader = new AdLoader.Builder(mContext,mContext.getResources().getString(R.string.Admob_native_article_top))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    // OnNativeAdLoadedListener implementation.
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Shows the medium top template only once an ad arrives.
                        mAdNativeMediumTop.setNativeAd(nativeAd);
                        mAdNativeMediumTop.setVisibility(View.VISIBLE);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Handle the failure by logging, altering the UI, and so on.
                        mAdNativeMediumTop.setVisibility(View.GONE);
                        Debug.e(TAG,"Admob Medium Native Top Article Error Code >> "+String.valueOf(adError.getCode())+" | "+String.valueOf(adError.getResponseInfo())+" | "+mArticle.getAdsAlwaysReload());
                    }
                })
                .withNativeAdOptions(adOptions)
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    //load native ads medium bawah
    private void loadAdsMediumBottom() {
        // Medium bottom template, requested with the same bottom ad unit resource as the small
        // bottom template.
        Debug.d("ads_",TAG+" >> loadAds MediumBottom");
        requsetConfig();

        mAdNativeMediumBottom = (TemplateView) findViewById(R.id.admobnativemediumbottom);

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        AdLoader adLoader = new AdLoader.Builder(mContext,mContext.getResources().getString(R.string.Admob_native_article_bottom))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    // OnNativeAdLoadedListener implementation.
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Shows the medium bottom template only once an ad arrives.
                        mAdNativeMediumBottom.setNativeAd(nativeAd);
                        mAdNativeMediumBottom.setVisibility(View.VISIBLE);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Handle the failure by logging, altering the UI, and so on.
                        mAdNativeMediumBottom.setVisibility(View.GONE);
                        Debug.e(TAG,"Admob Medium Native Bottom Article Error Code >> "+String.valueOf(adError.getCode())+" | "+String.valueOf(adError.getResponseInfo())+" | "+mArticle.getAdsAlwaysReload());
                    }
                })
                .withNativeAdOptions(adOptions)
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    private void loadAds() {
        // Screen width is passed to internalAds for both slots.
        int scrWidth = mUtils.getScreenWidth(mContext);
        // Hides both image slots first, so a previous article's ads do not stay on screen;
        // internalAds shows them again when a new image arrives.
        imgItemAdsTop.setVisibility(View.GONE);
        imgItemAdsBottom.setVisibility(View.GONE);

        // "article" items get no ads of any kind.
        if(!mArticle.getJenisAds().equalsIgnoreCase("article")) {

            // Top slot: "native" or "all" shows an image ad, and only when both image URL and link
            // are set. Because "all" matches here first, the web branch below runs only for "web",
            // for example "all" never opens the web ad.
            if(mArticle.getNativeWebAdsInternalTop().equalsIgnoreCase("native") || mArticle.getNativeWebAdsInternalTop().equalsIgnoreCase("all")) {
                if(!mArticle.getAdsInternalTop().equalsIgnoreCase("") && !mArticle.getLinkAdsInternalTop().equalsIgnoreCase("")) {
                    // A tap opens the ad link through ACTION_VIEW, outside this app.
                    imgItemAdsTop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url = mArticle.getLinkAdsInternalTop();
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            mContext.startActivity(i);
                        }
                    });

                    // Loads the image into the slot; the slot becomes visible only once Glide
                    // delivers it.
                    internalAds(mContext, mArticle.getAdsInternalTop(), imgItemAdsTop, scrWidth, R.drawable.load_image_land, "top", String.valueOf(mArticle.getIdx()));
                }

            } else if((mArticle.getNativeWebAdsInternalTop().equalsIgnoreCase("web") || mArticle.getNativeWebAdsInternalTop().equalsIgnoreCase("all")) && !mArticle.getLinkAdsInternalTop().equalsIgnoreCase("")){

                // "web" posts device data to the ad link inside adsWebViewTop.
                openWebView("top",adsWebViewTop,mArticle.getLinkAdsInternalTop());

            }

            // Bottom slot follows the same rules as the top, using the bottom fields and
            // adsWebViewBottom.
            if(mArticle.getNativeWebAdsInternalBottom().equalsIgnoreCase("native") || mArticle.getNativeWebAdsInternalBottom().equalsIgnoreCase("all")) {
                if(!mArticle.getAdsInternalBottom().equalsIgnoreCase("") && !mArticle.getLinkAdsInternalBottom().equalsIgnoreCase("")) {
                    imgItemAdsBottom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url = mArticle.getLinkAdsInternalBottom();
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            mContext.startActivity(i);
                        }
                    });

                    internalAds(mContext, mArticle.getAdsInternalBottom(), imgItemAdsBottom, scrWidth, R.drawable.load_image_land, "bottom", String.valueOf(mArticle.getIdx()));
                }

            } else if((mArticle.getNativeWebAdsInternalBottom().equalsIgnoreCase("web") || mArticle.getNativeWebAdsInternalBottom().equalsIgnoreCase("all")) && !mArticle.getLinkAdsInternalBottom().equalsIgnoreCase("")){

                openWebView("bottom",adsWebViewBottom,mArticle.getLinkAdsInternalBottom());

            }

            // AdMob rotation: each visit advances a stored index through seven format names and
            // may load the format stored on the visit before.
            if (mArticle.isShowAds()) {
                try {
                    String strAdsTypeHasil;

                    // Rotation order by adsRow index 0 to 6; "native_big_top" fills two places, so
                    // medium top comes up twice per cycle.
                    String[] arrStrAdsType = {"native_small_bottom",
                            "banner_top",
                            "native_big_bottom",
                            "native_small_top",
                            "native_big_top",
                            "native_big_top",
                            "banner_bottom"};
                    // The clock time alone is formatted and parsed, so both dates fall on the same
                    // epoch day and only time of day is compared.
                    String strTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());

                    SharedPreferences sharePreferenceAds = getBaseContext().getSharedPreferences("uboxAdsActivity", MODE_PRIVATE);
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                    Date date_now = format.parse(strTime);

                    // Stored rotation state: adsTipe is the format chosen last visit, adsTime_s
                    // the time an AdMob ad was last requested, adsRow the index into
                    // arrStrAdsType.
                    String strAdsTipe = sharePreferenceAds.getString("adsTipe", "");
                    String strAdsTimeS = sharePreferenceAds.getString("adsTime_s", "00:00:00");
                    int intAdsRow = sharePreferenceAds.getInt("adsRow", 0);
                    SharedPreferences.Editor edtiorAds = sharePreferenceAds.edit();

                    Debug.d("ads_", TAG + " >> strAdsTipe : " + strAdsTipe);

                    // First-visit or reset branch: advances and stores the type and time but loads
                    // no ad. adsRow 0 also lands here, so after wrapping (6 goes to 7, then 0,
                    // storing "native_small_bottom") the next visit is again a no-ad visit.
                    if (strAdsTipe.equalsIgnoreCase("") || strAdsTimeS.equalsIgnoreCase("00:00:00") || intAdsRow == 0) {
                        intAdsRow++;
                        if (intAdsRow >= 7) {
                            intAdsRow = 0;
                        }
                        strAdsTypeHasil = arrStrAdsType[intAdsRow];

                        edtiorAds.putString("adsTipe", strAdsTypeHasil);
                        edtiorAds.putString("adsTime_s", strTime);
                        edtiorAds.putInt("adsRow", intAdsRow);
                        edtiorAds.commit();
                    } else {
                        Date date_s = format.parse(strAdsTimeS);
                        long diff_s;
                        // Stored time later than now means midnight was crossed, so the time since
                        // midnight is used; for example stored 23:59:30 and now 00:01:10 gives 70
                        // seconds.
                        if (date_now.getTime() < date_s.getTime()) {
                            diff_s = date_now.getTime() - 0;
                        } else {
                            diff_s = date_now.getTime() - date_s.getTime();
                        }
                        // Only the minutes part of the gap counts: 61 minutes gives 1, but 60
                        // minutes gives 0, and then no ad is requested.
                        int diffMinutes = (int) ((diff_s / (60 * 1000)) % 60);

                        // The index advances and the new type is stored before the decision, but
                        // the ad loaded is strAdsTipe, the type chosen on the previous visit.
                        intAdsRow++;
                        if (intAdsRow >= 7) {
                            intAdsRow = 0;
                        }
                        strAdsTypeHasil = arrStrAdsType[intAdsRow];

                        edtiorAds.putString("adsTipe", strAdsTypeHasil);
                        edtiorAds.putInt("adsRow", intAdsRow);
                        edtiorAds.commit();

                        // adsTime_s is rewritten only when an ad is actually requested. Visits
                        // that skip, or hit a format whose show flag is false, keep timing from
                        // the last real request.
                        if (diffMinutes >= 1) {
                            if (strAdsTipe.equalsIgnoreCase("banner_top")) {
                                if (mArticle.isShowAdsTop()) {
                                    edtiorAds.putString("adsTime_s", strTime);
                                    edtiorAds.commit();

                                    loadAdsBannerTop();
                                }
                            } else if (strAdsTipe.equalsIgnoreCase("banner_bottom")) {
                                if (mArticle.isShowAdsBottom()) {
                                    edtiorAds.putString("adsTime_s", strTime);
                                    edtiorAds.commit();

                                    loadAdsBannerBottom();
                                }
                            } else if (strAdsTipe.equalsIgnoreCase("native_small_top")) {
                                if (mArticle.isShowAdmobNativeSmallTop()) {
                                    edtiorAds.putString("adsTime_s", strTime);
                                    edtiorAds.commit();

                                    loadAdsSmallTop();
                                }
                            } else if (strAdsTipe.equalsIgnoreCase("native_small_bottom")) {
                                if (mArticle.isShowAdmobNativeSmallBottom()) {
                                    edtiorAds.putString("adsTime_s", strTime);
                                    edtiorAds.commit();

                                    loadAdsSmallBottom();
                                }
                            } else if (strAdsTipe.equalsIgnoreCase("native_big_top")) {
                                if (mArticle.isShowAdmobNativeMediumTop()) {
                                    edtiorAds.putString("adsTime_s", strTime);
                                    edtiorAds.commit();

                                    loadAdsMediumtop();
                                }
                            } else if (strAdsTipe.equalsIgnoreCase("native_big_bottom")) {
                                if (mArticle.isShowAdmobNativeMediumBottom()) {
                                    edtiorAds.putString("adsTime_s", strTime);
                                    edtiorAds.commit();

                                    loadAdsMediumBottom();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    //menambahkan log analitics artikel
    private void sendLogEvent(){
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE,"Astrology");
        // Records the article's source as item name and its category, alongside the "Astrology"
        // content type.
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, mArticle.getSource());
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, mArticle.getCategory());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    private void loadOtherNews() {
        LinearLayout layoutOther = (LinearLayout) findViewById(R.id.layoutOther);

        // Null or empty lists hide the "other" section.
        if (mOthers == null || mOthers.size() == 0) {
            layoutOther.setVisibility(View.GONE);
            return;
        }
        layoutOther.setVisibility(View.VISIBLE);

        GGridView gridOthers = (GGridView) findViewById(R.id.gridOthers);
        final AstrologyAdapter adapter = new AstrologyAdapter(mContext, true, 0, 0, this);

        // Tablets get three grid columns; others keep the layout's count.
        if(getResources().getBoolean(R.bool.isTablet))
            gridOthers.setNumColumns(3);

        gridOthers.setAdapter(adapter);
        gridOthers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With ads on, the cell at position mOthers.size() is not a list item and taps on
                // it are ignored.
                if (mArticle.isShowAds() && position == mOthers.size())
                    return;

                // Makes the tapped item current and drops it and everything before it: tapping
                // position 2 of 5 removes three, leaving the last two. loadView then redraws the
                // screen for the new article.
                mArticle = mOthers.get(position);
                for (int i = 0; i < (position + 1); i++) {
                    mOthers.remove(0);
                }
                loadView();
            }
        });
        adapter.updateList(mOthers);
    }

    //menyiapkan icon untuk share gallery yg bisa aktif
    private void loadShareView(AstrologyModel news) {
        LinearLayout layoutSosmed = (LinearLayout) findViewById(R.id.layoutSosmed);

        // Lists every activity that accepts a text/plain send.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        PackageManager pm = getPackageManager();
        List<ResolveInfo> resolveInfoList1 = pm.queryIntentActivities(shareIntent, 0);
        List<Intent> resolveInfoList = new ArrayList<>();
        List<String> resolvePackages = new ArrayList<>();

        // The shared text is a link built from the article idx; the subject is the title.
        String strLink = "https://news.sample-portal.example/Content/News/"+news.getIdx()+"/-";

        List<Intent> targetShareIntents = new ArrayList<>();
        if (!resolveInfoList1.isEmpty()) {
            for (ResolveInfo resInfo : resolveInfoList1) {
                String packageName = resInfo.activityInfo.packageName;
                // Four package names each get their own icon, one per package and at most four.
                // Repeat entries for those packages and all other apps go to targetShareIntents,
                // which the generic share icon offers.
                if (packageName.equalsIgnoreCase("com.facebook.katana") || packageName.equalsIgnoreCase("com.twitter.android") || packageName.equalsIgnoreCase("jp.naver.line.android") || packageName.equalsIgnoreCase("com.whatsapp")) {
                    if(!resolvePackages.contains(packageName) && resolvePackages.size()<4) {
                        resolvePackages.add(packageName);
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, mArticle.getTitle());
                        intent.putExtra(Intent.EXTRA_TEXT, strLink);
                        intent.setPackage(packageName);
                        resolveInfoList.add(intent);
                    }else{
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, mArticle.getTitle());
                        intent.putExtra(Intent.EXTRA_TEXT, strLink);
                        intent.setPackage(packageName);
                        targetShareIntents.add(intent);
                    }
                }else{
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, mArticle.getTitle());
                    intent.putExtra(Intent.EXTRA_TEXT, strLink);
                    intent.setPackage(packageName);
                    targetShareIntents.add(intent);
                }
            }
        }

        LayoutInflater inflater = getLayoutInflater();
        // Clears icons from an earlier loadView call so they do not pile up.
        layoutSosmed.removeAllViews();

        Drawable d;

        d = getResources().getDrawable(R.drawable.likes_circle);
        // The blue like icon marks articles the model says were liked ("1").
        if(news.getIslike().equalsIgnoreCase("1")){
            d = getResources().getDrawable(R.drawable.likes_circle_blue);
        }
        ImageView ivLike = (ImageView) inflater.inflate(R.layout.image_icon, null);
        ivLike.setImageDrawable(d);
        // ivLike is added hidden; botlike is the visible like button. Both go to sendLike so both
        // animate and change icon together.
        ivLike.setVisibility(View.GONE);
        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendLike(mContext, textTitle.getText().toString(), news.getCategory(), "0", String.valueOf(news.getIdx()), news.getSource(),ivLike);
            }
        });

        botlike.setImageDrawable(d);
        botlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendLike(mContext, textTitle.getText().toString(), news.getCategory(), "0", String.valueOf(news.getIdx()), news.getSource(),ivLike);
            }
        });

        GTextView textLike = (GTextView) inflater.inflate(R.layout.image_text, null);
        textLike.setText(news.getTtllike());

        layoutSosmed.addView(ivLike);

        // One icon per direct-share app; getApplicationIcon can throw, and the catch is per icon
        // so one bad package does not stop the rest.
        if (resolveInfoList.size() > 0) {
            for (final Intent intent : resolveInfoList) {
                try {
                    Drawable icon = getPackageManager().getApplicationIcon(intent.getPackage());
                    ImageView imgIcon = (ImageView) inflater.inflate(R.layout.image_icon, null);
                    imgIcon.setImageDrawable(icon);

                    imgIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The chooser wraps an intent already bound to one package, using the
                            // title as its heading.
                            startActivity(Intent.createChooser(intent, intent.getStringExtra(Intent.EXTRA_SUBJECT)));
                        }
                    });
                    layoutSosmed.addView(imgIcon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // One generic icon opens a chooser over all remaining share targets.
        if (!targetShareIntents.isEmpty()) {
            try {
                ImageView imgIcon = (ImageView) inflater.inflate(R.layout.image_icon, null);
                imgIcon.setImageResource(R.drawable.share_icon);
                imgIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //salinan agar daftar tetap utuh untuk klik berikutnya
                        List<Intent> others = new ArrayList<>(targetShareIntents);
                        // The first copied intent is the chooser's target; the rest are passed as
                        // extra initial intents.
                        Intent chooserIntent = Intent.createChooser(others.remove(0), getString(R.string.choose_apps_for_share));
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, others.toArray(new Parcelable[others.size()]));
                        startActivity(chooserIntent);
                    }
                });
                layoutSosmed.addView(imgIcon);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadArticle(String url) {
        // Blocking loading dialog while the link is fetched; it is dismissed on both success and
        // failure.
        GLoadingDialog progress = new GLoadingDialog(mContext, 0);
        progress.show();

        // Form body carrying app and device identity fields, sent to the given URL.
        FormBody.Builder body = new FormBody.Builder();
        body.add("app_id", getPackageName());
        body.add("ver_code", String.valueOf(mUtils.getAppVersionCode(mContext)));
        body.add("ver_name", mUtils.getAppVersion(mContext));
        body.add("model", mUtils.getDeviceModel());
        body.add("manufacture", mUtils.getDeviceManufacture());
        body.add("uuid", mUtils.getUUID(mContext));

        new HttpHelper(mContext, new HttpHelper.HttpListener() {
            @Override
            public void onResponse(String json) {
                // Replies of five characters or fewer, such as "[]", are skipped; the first parsed
                // item becomes mArticle only when non-null.
                if (json != null && json.length() > 5) {
                    Object[] mArticles = (Object[]) NewsParser.getNews(json);
                    if (mArticles[0] != null) {
                        mArticle = (AstrologyModel) mArticles[0];
                    }
                }
                progress.dismiss();
                // Runs even when nothing was parsed, and loadView then shows the failure text if
                // mArticle is still null. onFailed only dismisses the dialog and leaves the screen
                // empty.
                onLoadDone();
            }

            @Override
            public void onFailed(String message) {
                progress.dismiss();
            }
        }).run(url, body.build());
    }

    private void onLoadDone() {
        // Skips the view refresh when mContext is null; otherwise loadView runs on the main looper
        // because the callback may arrive on another thread.
        if (mContext == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadView();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_news, menu);
        MenuItem searchItem = menu.findItem(R.id.search_page);
        MenuItem notifItem = menu.findItem(R.id.notif_page);

        // Search and notification items are hidden on this screen.
        searchItem.setVisible(false);
        notifItem.setVisible(false);

        // Kept so setProfilPhoto can set the icon of menu item index 1; it stays null until the
        // menu is created.
        menuicon=menu;

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar home button takes the same exit path as back.
            exitActivity();
        }
        return super.onOptionsItemSelected(item);
    }

    private void exitActivity(){
        // When launched from outside, reopens NewsNewActivity with the outside flag and its API
        // URL before this activity closes.
        if (getIntent().hasExtra(EXTRA_OUTSIDE)) {
            Intent i = new Intent(mContext, NewsNewActivity.class);
            i.putExtra(EXTRA_OUTSIDE, true);
            i.putExtra(EXTRA_API_URL, getIntent().getExtras().getString(EXTRA_API_URL));
            startActivity(i);
        }
        if (HH != null) {
            // Stops a pending article or comment fetch before finishing.
            HH.stopCall();
        }

        finish();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour; super is not called, and exitActivity finishes the
        // activity itself.
        exitActivity();
    }

    @Override
    protected void onPause() {
        super.onPause();

        try{
            // Pauses only banners that loaded; errors are ignored so onPause always completes.
            if(adViewBannerTopIsload && adViewBannerTop!=null) {
                adViewBannerTop.pause();
            }
        }catch (Exception e){}

        try {
            if(adViewBannerBottomIsload && adViewBannerBottom!=null)
                adViewBannerBottom.pause();
        }catch (Exception e){}

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets NewsNewActivity's static stopreload flag each time this screen resumes.
        NewsNewActivity.stopreload = true;

        //durasi waktu
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Formatting and parsing back drops the milliseconds. Each resume restarts the timer, so
        // onDestroy reports time since the last resume.
        currDate1 = new Date();
        String date1 = sdf.format(currDate1);
        try {
            currDate1 = sdf.parse(date1);
        } catch (ParseException e) {
        }

        try{
            // Resumes only banners that loaded, mirroring onPause.
            if(adViewBannerTopIsload && adViewBannerTop!=null)
                adViewBannerTop.resume();
        }catch (Exception e){}

        try {
            if(adViewBannerBottomIsload && adViewBannerBottom!=null)
                adViewBannerBottom.resume();
        }catch (Exception e){}
    }

    @Override
    protected void onDestroy() {
        // Stops every request kept in a field; sendAnalisis and updateAdsOpen use local helpers
        // and are not stopped here.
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

        // Starts NewsNewActivity in a new task unless "onNewsActivity" is true; a failure reading
        // the flag starts it too.
        SharedPreferences sharedpreferencesActivity = getBaseContext().getSharedPreferences("uboxActivity", Context.MODE_PRIVATE);
        try{
            Boolean checkonNewsActivity=sharedpreferencesActivity.getBoolean("onNewsActivity",false);
            if(!checkonNewsActivity){
                Intent i = new Intent(mContext, NewsNewActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(i);
            }
        }catch (Exception e){
            Intent i = new Intent(mContext, NewsNewActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(i);
        }

        SharedPreferences.Editor ctive = sharedpreferencesActivity.edit();
        // Pairs with onCreate's "onArticle" true.
        ctive.putBoolean("onArticle", false);
        ctive.commit();

        //durasi waktu 2
        final SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Truncated to whole seconds the same way as currDate1, so the gap comes out in whole
        // seconds.
        currDate2 = new Date();
        String date2 = sdf2.format(currDate2);
        try {
            currDate2 = sdf2.parse(date2);

            //in milliseconds
            long diff = currDate2.getTime() - currDate1.getTime();

            // Whole seconds viewed, for example resumed 10:00:05 and destroyed 10:02:35 gives 150,
            // and that count is sent as lama.
            long diffSeconds = diff / 1000;
            long diffMinutes = diff / (60 * 1000);
            long diffHours = diff / (60 * 60 * 1000);
            long diffDays = diff / (24 * 60 * 60 * 1000);

            // Only reported when an article was actually shown.
            if (textTitle != null && mArticle != null) {
                sendAnalisis(mContext, textTitle.getText().toString(), mArticle.getCategory(), String.valueOf(diffSeconds),String.valueOf(mArticle.getIdx()),mArticle.getSource());
            }

        } catch (ParseException e) {
        }

        try {
            // Destroys both ad WebViews and drops the references.
            if (adsWebViewTop != null) {
                adsWebViewTop.destroy();
                adsWebViewTop = null;
            }
        }catch (Exception e){}

        try {
            if (adsWebViewBottom != null) {
                adsWebViewBottom.destroy();
                adsWebViewBottom = null;
            }
        }catch (Exception e){}

        try{
            // Banners are destroyed whether or not they ever loaded.
            if(adViewBannerTop!=null)
                adViewBannerTop.destroy();
        }catch (Exception e){}

        try{
            if(adViewBannerBottom!=null)
                adViewBannerBottom.destroy();
        }catch (Exception e){}

        try{
            // Each native template releases its ad separately, so one failure does not skip the
            // others.
            if(mAdNativeSmallTop!=null)
                mAdNativeSmallTop.destroyNativeAd();
        }catch (Exception e){}

        try{
                if(mAdNativeSmallBottom!=null)
                mAdNativeSmallBottom.destroyNativeAd();
        }catch (Exception e){}

        try{
            if(mAdNativeMediumTop!=null)
                mAdNativeMediumTop.destroyNativeAd();
        }catch (Exception e){}

        try{
                if(mAdNativeMediumBottom!=null)
                mAdNativeMediumBottom.destroyNativeAd();
        }catch (Exception e){}

        // super.onDestroy runs last, after all cleanup.
        super.onDestroy();
    }

    //kirim like
    private void sendLike(Context mContext, String title, String category, String lama,String idnews,String source,ImageView ivLike) {
        try {
            // Only the stored email goes with the like; the request also carries islike, the state
            // from the last like reply.
            SharedPreferences sharedpreferencesLogin = getBaseContext().getSharedPreferences("uboxLogin", Context.MODE_PRIVATE);
            String strEmail = sharedpreferencesLogin.getString("email", "");
            String strName = sharedpreferencesLogin.getString("name", "");

            final Animation animZoomOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);
            // Both like icons animate until a reply or failure clears the animation.
            ivLike.startAnimation(animZoomOut);
            botlike.startAnimation(animZoomOut);

            String ArticleUrl = new LibCore(mContext).getApiUrl(145);
            JSONObject request = new JSONObject();
            request.put("app_id", getPackageName());
            request.put("title", title);
            request.put("category", category);
            request.put("lama", lama);
            request.put("id_news", idnews);
            request.put("source", source);
            request.put("email", strEmail);
            request.put("islike", islike);

            // Stops an earlier like request, so fast repeated taps leave one in flight.
            if (HHLike != null) {
                HHLike.stopCall();
            }

            HHLike = new HttpHelper(mContext, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(final String jsonstring) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ivLike.clearAnimation();
                            botlike.clearAnimation();
                            // "[]" changes nothing beyond stopping the animation.
                            if(jsonstring.equalsIgnoreCase("[]")){

                            }else {
                                // "1" means liked: blue icons, islike "1" and the local row's like
                                // flag set. Any other reply means not liked and sets them back to
                                // the plain icon and "0".
                                if (jsonstring.equalsIgnoreCase("1")) {
                                    islike = "1";

                                    Drawable dr = getResources().getDrawable(R.drawable.likes_circle_blue);
                                    ivLike.setImageDrawable(dr);
                                    botlike.setImageDrawable(dr);

                                    DatabaseHandler db = new DatabaseHandler(mContext);
                                    db.getAstrologyUseIdCategory(idnews, category);
                                    db.updateAstrologyLike(idnews, "1");
                                } else {
                                    islike = "0";

                                    Drawable dr = getResources().getDrawable(R.drawable.likes_circle);
                                    ivLike.setImageDrawable(dr);
                                    botlike.setImageDrawable(dr);

                                    DatabaseHandler db = new DatabaseHandler(mContext);
                                    db.getAstrologyUseIdCategory(idnews, category);
                                    db.updateAstrologyLike(idnews, "0");
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailed(String message) {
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
            HHLike.run(ArticleUrl, 1, request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //update profile
    private void updateProfil(final Context context, final boolean istampil, final Dialog dialog) {
        // Sends the stored name, email, token and picture URL to LibCore's index 147; istampil
        // controls the progress dialog and result toasts.
        Debug.e(TAG, "updateFotoProfil...");
        LibCore mH = new LibCore(context);
        try {
            if(istampil) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // With an empty name field only a toast appears and no dialog, but the
                        // request below is still sent.
                        if (input_nama.getText().toString().trim().length() == 0) {
                            Toast.makeText(mContext, "Input Nama Terlebih Dahulu", Toast.LENGTH_SHORT).show();
                        } else {
                            dialogUpdateNama = ProgressDialog.show(context, "", "Proses Ganti Nama...", true);
                            dialogUpdateNama.setCancelable(false);
                            dialogUpdateNama.show();
                        }
                    }
                });
            }

            FormBody.Builder body = new FormBody.Builder();
            SharedPreferences sharedpreferencesLogin = getBaseContext().getSharedPreferences("uboxLogin", Context.MODE_PRIVATE);
            String srtName = sharedpreferencesLogin.getString("name", "");
            String strEmail = sharedpreferencesLogin.getString("email", "");
            String strToken = sharedpreferencesLogin.getString("token", "");
            String strPicUrl = sharedpreferencesLogin.getString("pic_url", "");
            // Every field comes from the "uboxLogin" preferences, not from the input boxes.
            body.add("name", srtName);
            body.add("email", strEmail);
            body.add("token", strToken);
            body.add("pic_url", strPicUrl);

            FormBody isi = body.build();
            Debug.e(TAG, isi.toString());

            new HttpHelper(context, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(final String json) {
                    // Toasts only when istampil: "ok" reports success and "fail" failure, and any
                    // other reply just closes the dialog.
                    if(istampil) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (json.equalsIgnoreCase("ok")) {
                                    Toast.makeText(mContext, "Update Profile Sukses", Toast.LENGTH_SHORT).show();
                                } else if (json.equalsIgnoreCase("fail")) {
                                    Toast.makeText(mContext, "Update Profile Gagal", Toast.LENGTH_SHORT).show();
                                }
                                dialogUpdateNama.dismiss();
                            }
                        });
                    }
                }

                @Override
                public void onFailed(String message) {
                    Debug.e(TAG, "updateProfil failed >> " + message.toString());
                    if(istampil) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, "Update Profile Gagal", Toast.LENGTH_SHORT).show();
                                dialogUpdateNama.dismiss();
                            }
                        });
                    }
                }
            }).run(mH.getApiUrl(147), isi);

        } catch (Exception e) {
            Debug.e(TAG, "updateProfil error >> " + e.toString());
        }
    }

    //set profil foto
    public void setProfilPhoto(final ImageView iv_profil_icon) {
        SharedPreferences sharedpreferencesLogin = getBaseContext().getSharedPreferences("uboxLogin", Context.MODE_PRIVATE);
        // With no stored picture URL nothing is loaded.
        String strPicUrl = sharedpreferencesLogin.getString("pic_url", "");

        if (!strPicUrl.equalsIgnoreCase("")) {
            // A bare Target that asks Glide for the original size and handles the result itself.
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
                    // The menu copy is scaled to a square of the icon_menu integer; the ImageView
                    // gets the unscaled bitmap.
                    int imgWidth = mContext.getResources().getInteger(R.integer.icon_menu);
                    int imgHeight = mContext.getResources().getInteger(R.integer.icon_menu);

                    Bitmap bmImage = drawableToBitmap(resource);
                    Bitmap BitScaled = Bitmap.createScaledBitmap(bmImage, imgWidth, imgHeight, true);

                    BitmapDrawable ResultScaled = new BitmapDrawable(getResources(),BitScaled);
                    BitmapDrawable Result = new BitmapDrawable(getResources(),bmImage);

                    if(menuicon!=null) {
                        // Sets the icon of menu item index 1 only after onCreateOptionsMenu has
                        // stored menuicon.
                        menuicon.getItem(1).setIcon(ResultScaled);
                    }
                    if(iv_profil_icon!=null) {
                        iv_profil_icon.setImageDrawable(Result);
                    }
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }

                @Override
                public void getSize(SizeReadyCallback cb) {
                    // Requests the image at its original size, with no downsampling.
                    cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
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
            };

            Glide.with(mContext).load(strPicUrl).into(target);

        }
    }

    public static Bitmap drawableToBitmap (Drawable drawable) {

        // A BitmapDrawable hands back the bitmap it holds instead of drawing a new one.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable)drawable).getBitmap();
        }

        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();

        // Drawables without an intrinsic size report -1, so they are drawn into a 1 by 1 bitmap
        // instead.
        intrinsicWidth = intrinsicWidth <= 0 ? 1 : intrinsicWidth;
        intrinsicHeight = intrinsicHeight <= 0 ? 1 : intrinsicHeight;

        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The drawable is stretched to the whole canvas before drawing.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    //update foto profil
    private void updateProfil(final Context context) {
        // Silent variant of updateProfil: same form and endpoint index, results only logged, and
        // the helper is kept in HHProfil so onDestroy can stop it.
        Debug.e(TAG, "updateFotoProfil...");
        LibCore mH = new LibCore(context);

        try {
            FormBody.Builder body = new FormBody.Builder();
            SharedPreferences sharedpreferencesLogin = getBaseContext().getSharedPreferences("uboxLogin", Context.MODE_PRIVATE);
            String srtName = sharedpreferencesLogin.getString("name", "");
            String strEmail = sharedpreferencesLogin.getString("email", "");
            String strToken = sharedpreferencesLogin.getString("token", "");
            String strPicUrl = sharedpreferencesLogin.getString("pic_url", "");
            body.add("name", srtName);
            body.add("email", strEmail);
            body.add("token", strToken);
            body.add("pic_url", strPicUrl);

            FormBody isi = body.build();

            HHProfil = new HttpHelper(context, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(final String json) {
                    Debug.e(TAG, "updateProfil >> " + json);
                }

                @Override
                public void onFailed(String message) {
                    Debug.e(TAG, "updateProfil failed >> " + message.toString());
                }
            });
            HHProfil.setTimeout(20);
            HHProfil.run(mH.getApiUrl(147), isi);

        } catch (Exception e) {
            Debug.e(TAG, "updateProfil error >> " + e.toString());
        }
    }

    //ok komentar
    private void okComment(final Context context, final String idnews,final String category) {

        // Only a completely empty box is ignored; whitespace-only text is still sent.
        if (textComment.getText().toString().equalsIgnoreCase("")) return;

        Debug.e(TAG, "updateComment...");
        LibCore mH = new LibCore(context);

        try {
            FormBody.Builder body = new FormBody.Builder();
            SharedPreferences sharedpreferencesLogin = getBaseContext().getSharedPreferences("uboxLogin", Context.MODE_PRIVATE);
            String strEmail = sharedpreferencesLogin.getString("email", "");
            String name = sharedpreferencesLogin.getString("name", "");

            // Posting needs a stored name; without one only a toast appears.
            if (name.trim().length() == 0) {
                Toast.makeText(mContext, "Input Nama Terlebih Dahulu", Toast.LENGTH_SHORT).show();
            }else {
                // escapeJava turns control characters and quotes into escapes, for example a
                // newline becomes backslash n and a quote becomes backslash quote.
                body.add("comment", StringEscapeUtils.escapeJava(textComment.getText().toString()));
                body.add("email", strEmail);
                body.add("idnews", idnews);
                // Sends the ids already on screen, in the same pipe-terminated form loadComment
                // builds.
                body.add("arrIdComment", arrIdComment);
                body.add("video", "");

                FormBody isi = body.build();

                if (HHcomment != null) {
                    HHcomment.stopCall();
                }

                // Blocking dialog dismissed on every reply and failure path below.
                final ProgressDialog dialog = ProgressDialog.show(context, "", "Proses Komentar...", true);
                dialog.setCancelable(false);
                dialog.show();

                HHcomment = new HttpHelper(context, new HttpHelper.HttpListener() {
                    @Override
                    public void onResponse(final String json) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObj = new JSONObject(json);
                                    String sts = jsonObj.getString("sts");

                                    // On "ok" each returned comment is inserted at the top one
                                    // after another, so the order is reversed: [a, b] shows b
                                    // above a. Their ids are appended to arrIdComment.
                                    if (sts.equalsIgnoreCase("ok")) {
                                        JSONArray jsonAry = jsonObj.getJSONArray("comment");

                                        for (int xx = 0; xx < jsonAry.length(); xx++) {
                                            if(aL == null){
                                                aL.add(jsonAry.get(xx).toString());
                                            }else {
                                                aL.add(0, jsonAry.get(xx).toString());
                                            }

                                            JSONObject jsonObjTmp = new JSONObject(jsonAry.get(xx).toString());

                                            if (arrIdComment.equalsIgnoreCase("")) {
                                                arrIdComment = jsonObjTmp.getString("id")+"|";
                                            } else {
                                                arrIdComment = arrIdComment+jsonObjTmp.getString("id")+"|";
                                            }
                                        }

                                        DatabaseHandler db = new DatabaseHandler(mContext);
                                        // Stores aL's size, the number of comments now held, as
                                        // the article's comment count.
                                        db.updateAstrologyComment(idnews, aL.size());
                                        CA.notifyDataSetChanged();
                                        textComment.setText("");

                                        // Body height minus list height is where the comment list
                                        // starts; for example 2000 minus 600 gives 1400, and the
                                        // scroll goes to 1325.
                                        int xy = linScrollBody.getHeight() - listViewComment.getHeight();
                                        scrollBody.smoothScrollTo(0, xy-75);
                                        Debug.e(TAG, "xy >> " + String.valueOf(linScrollBody.getHeight()) + "|" + String.valueOf(listViewComment.getHeight()));

                                    } else if (sts.equalsIgnoreCase("fail")) {
                                        Toast.makeText(context, "Komentar Gagal Tersimpan, Pastikan Memiliki Akses Internet", Toast.LENGTH_SHORT).show();
                                    } else if (sts.equalsIgnoreCase("empty")) {
                                        Toast.makeText(context, "Komentar Anda Tidak Sesuai Syarat", Toast.LENGTH_SHORT).show();
                                    } else if (sts.equalsIgnoreCase("noactive")) {
                                        Toast.makeText(context, "Fitur Komentar Sementara Tidak Dapat Digunakan", Toast.LENGTH_SHORT).show();
                                    } else if (sts.equalsIgnoreCase("noallow")) {
                                        Toast.makeText(context, "Fitur Komentar Di Non Aktifkan", Toast.LENGTH_SHORT).show();
                                    }

                                    dialog.dismiss();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(context, "Komentar Gagal, Silahkan Dicoba Kembali", Toast.LENGTH_SHORT).show();
                                    dialog.dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(String message) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Debug.e(TAG, "updateComment failed >> " + message.toString());
                                Toast.makeText(context, "Komentar Gagal, Silahkan Dicoba Kembali", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                        });
                    }
                });
                HHcomment.setTimeout(20);
                HHcomment.run(mH.getApiUrl(148), isi);
            }
        } catch (Exception e) {
            Debug.e(TAG, "updateComment error >> " + e.toString());
        }
    }

    //load komentar
    private void loadComment(JSONObject jsonObj){
        try {
            Debug.e(TAG, "loadComment");

            // Rebuilds arrIdComment from this batch but appends to aL without clearing it. For ids
            // 7 and 9 the result is "7|9|".
            JSONArray jsonAry = jsonObj.getJSONArray("comment");
            arrIdComment="";
            for(int xx=0;xx<jsonAry.length();xx++){
                aL.add(jsonAry.get(xx).toString());

                // A comment without "id" throws after it was added to aL, which ends the loop and
                // skips the adapter refresh.
                JSONObject jsonObjTmp = new JSONObject(jsonAry.get(xx).toString());
                if(arrIdComment.equalsIgnoreCase("")) {
                    arrIdComment = jsonObjTmp.getString("id")+"|";
                }else{
                    arrIdComment = arrIdComment+jsonObjTmp.getString("id")+"|";
                }
            }
            CA.notifyDataSetChanged();
        } catch (JSONException e) {
            Debug.e(TAG, "loadComment error >> " + e.toString());
        } catch (Exception e) {
            Debug.e(TAG, "loadComment error >> " + e.toString());
        }
    }

    //load komentar tambahan
    private void moreComment(final Context context, final String idnews) {
        Debug.e(TAG, "loadMoreComment...");
        LibCore mH = new LibCore(context);

        try {
            FormBody.Builder body = new FormBody.Builder();
            SharedPreferences sharedpreferencesLogin = getBaseContext().getSharedPreferences("uboxLogin", Context.MODE_PRIVATE);
            String strEmail = sharedpreferencesLogin.getString("email", "");

            // Posts the current text box content and the ids already shown to index 149.
            body.add("comment", StringEscapeUtils.escapeJava(textComment.getText().toString()));
            body.add("email", strEmail);
            body.add("idnews", idnews);
            body.add("arrIdComment", arrIdComment);
            body.add("video", "");

            FormBody isi = body.build();

            if (HHloadmore != null) {
                HHloadmore.stopCall();
            }

            HHloadmore = new HttpHelper(context, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(final String json) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObj = new JSONObject(json);
                                String sts = jsonObj.getString("sts");

                                // Only "ok" with a non-empty array adds comments, appended at the
                                // bottom. getString on an empty array returns "[]", which the
                                // check relies on.
                                if (sts.equalsIgnoreCase("ok")) {
                                    String lastIDNews = jsonObj.getString("comment");
                                    if(!lastIDNews.equalsIgnoreCase("[]")){
                                        JSONArray jsonAry = jsonObj.getJSONArray("comment");

                                        for (int xx = 0; xx < jsonAry.length(); xx++) {
                                            aL.add(jsonAry.get(xx).toString());

                                            JSONObject jsonObjTmp = new JSONObject(jsonAry.get(xx).toString());
                                            if (arrIdComment.equalsIgnoreCase("")) {
                                                arrIdComment = jsonObjTmp.getString("id") + "|";
                                            } else {
                                                arrIdComment = arrIdComment + jsonObjTmp.getString("id") + "|";
                                            }
                                        }
                                        CA.notifyDataSetChanged();
                                    }
                                }

                                // Runs for any parsed status, not just "ok", so the link comes
                                // back whenever the reply is valid JSON with "sts".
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
                public void onFailed(String message) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Debug.e(TAG, "loadMoreComment failed >> " + message.toString());

                            isLoadMore = false;
                        }
                    });
                }
            });
            // No timeout is set, so HttpHelper's own default applies.
            HHloadmore.run(mH.getApiUrl(149), isi);
        } catch (Exception e) {
            // Clears the guard when building the request fails, so the link can start a new load.
            isLoadMore = false;
            Debug.e(TAG, "loadMoreComment error >> " + e.toString());
        }
    }

    //load iklan internal
    private void internalAds(final Context mContext, String url, final ImageView imgItem, int width, int drawable, final String location, final String idnews) {
        // Per-slot Target: start and failure hide the image and clear the reported flag; a
        // delivered image is shown and, if not yet reported, triggers updateAdsOpen.
        final Target target = new Target<Drawable>() {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                Debug.e(TAG, "Drawable Ads From URL Prepare");
                imgItem.setImageDrawable(placeholder);
                // Kept hidden while loading, so the placeholder image is never shown.
                imgItem.setVisibility(View.GONE);
                if(location.equalsIgnoreCase("top")){
                    loadedAdsTop=false;
                }else if(location.equalsIgnoreCase("bottom")){
                    loadedAdsBottom=false;
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                Debug.e(TAG, "Drawable Ads From URL Error " + errorDrawable.toString());
                imgItem.setImageDrawable(errorDrawable);
                imgItem.setVisibility(View.GONE);
                if(location.equalsIgnoreCase("top")){
                    loadedAdsTop=false;
                }else if(location.equalsIgnoreCase("bottom")){
                    loadedAdsBottom=false;
                }
            }

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                Debug.e(TAG, "Bitmap Ads From URL Loaded");
                imgItem.setImageDrawable(resource);
                // The slot shows only once the real image has arrived.
                imgItem.setVisibility(View.VISIBLE);
                if(location.equalsIgnoreCase("top")){
                    // Reports the top ad at most once per successful server "ok".
                    if(!loadedAdsTop) {
                        updateAdsOpen(mContext,url,location,idnews);
                    }
                }else if(location.equalsIgnoreCase("bottom")){
                    if(!loadedAdsBottom) {
                        updateAdsOpen(mContext,url,location,idnews);
                    }
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }

            @Override
            public void getSize(SizeReadyCallback cb) {
                // Requests the original image size with no resizing.
                cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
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
        };

        // Placeholder and error drawables are passed to the Target; on error, onLoadFailed hides
        // the slot anyway.
        Glide.with(mContext).load(url).placeholder(drawable).error(R.drawable.not_available).into(target);
    }

    //update open iklan internal
    private void updateAdsOpen(final Context context, String strUrl, final String location, String idnews) {
        Debug.e(TAG, "updateAdsOpen...");
        LibCore mH = new LibCore(context);

        try {
            // Reports a shown internal ad with app id, image URL, slot and article idx to index
            // 156.
            JSONObject json = new JSONObject();
            json.put("app_id", context.getPackageName());
            json.put("url", strUrl);
            json.put("location", location);
            json.put("idnews", idnews);

            HttpHelper helper = new HttpHelper(context, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(final String json) {
                    // Only the exact reply "ok" marks the slot reported; failure clears it so the
                    // next delivery reports again.
                    if(json.equalsIgnoreCase("ok")){
                        if(location.equalsIgnoreCase("top")){
                            loadedAdsTop=true;
                        }else if(location.equalsIgnoreCase("bottom")){
                            loadedAdsBottom=true;
                        }
                    }
                }

                @Override
                public void onFailed(String message) {
                    if(location.equalsIgnoreCase("top")){
                        loadedAdsTop=false;
                    }else if(location.equalsIgnoreCase("bottom")){
                        loadedAdsBottom=false;
                    }
                }
            });
            // Shorter timeout than the article requests.
            helper.setTimeout(10);
            helper.run(mH.getApiUrl(156), 1, json);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //webview iklan internal
    private void openWebView(final String location,WebView adsWebView,String url){
        if (mUtils.hasKitKat()) {
            // AutoFit Supported Kitkat Version and More
            adsWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }
        // JavaScript is on, caching off, and zoom disabled for the ad page.
        adsWebView.getSettings().setJavaScriptEnabled(true);
        adsWebView.getSettings().setUseWideViewPort(true);
        adsWebView.getSettings().setLoadWithOverviewMode(true);
        adsWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Exposes receiveValueFromJs to page scripts under the name "MyAndroid".
        adsWebView.addJavascriptInterface(new JavaScriptInterface(mContext), "MyAndroid");
        adsWebView.getSettings().setSupportZoom(false);
        adsWebView.getSettings().setBuiltInZoomControls(false);
        adsWebView.getSettings().setDisplayZoomControls(false);
        adsWebView.setBackgroundColor(Color.TRANSPARENT);
        // Every navigation inside the ad opens externally through ACTION_VIEW and is not loaded in
        // the WebView.
        adsWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the ad when the page title starts with one of the listed HTTP error codes
                // or equals "webpage not available"; for example "404 Not Found" hides it and
                // "Offers" shows it.
                String title=view.getTitle();
                String active = title.length() >= 3 ? title.substring(0,3) : title;
                if(active.equals("404") || active.equals("400") || active.equals("403") || active.equals("401") || active.equals("500") || active.equals("501") || active.equals("502") || active.equals("503") || active.equals("504") || active.equals("505") || title.equalsIgnoreCase("webpage not available")){
                    adsWebView.setVisibility(View.GONE);
                }else{
                    adsWebView.setVisibility(View.VISIBLE);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            }
        });
        adsWebView.setWebChromeClient(new MyWebChromeClient());

        String data="";
        // Builds the POST body for this slot; postUrl sends it as the request body, encoded with
        // getBytes in the platform default charset.
        data=postString(location);

        Debug.e(TAG, "Post Data Url"+data);
        adsWebView.postUrl(url, data.getBytes());
    }

    //set data untuk dikirim ke url internal ads
    private String postString(String location) {
        // The body is "json=" followed by the JSON text as is, without URL encoding; if anything
        // fails midway it stays just "json=".
        String data="json=";

        JSONObject json = new JSONObject();
        try {
            TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(mContext);
            json.put("req_timestamps", System.currentTimeMillis());
            json.put("ver_code", String.valueOf(mUtils.getAppVersionCode(mContext)));
            json.put("ver_name", mUtils.getAppVersion(mContext));
            json.put("model", mUtils.getDeviceModel());
            // Both SIM identifiers come from TelephonyInfo.
            json.put("imei1", telephonyInfo.getImeiSIM1());
            json.put("imei2", telephonyInfo.getImeiSIM2());
            json.put("manufacture", mUtils.getDeviceManufacture());
            json.put("packagename", mContext.getPackageName());
            json.put("location", location);

            SharedPreferences sharedpreferencesFirebase = mContext.getSharedPreferences("firebase", Context.MODE_PRIVATE);
            // Adds the push registration id stored under "regid" in the "firebase" preferences, or
            // an empty string.
            json.put("gcm", sharedpreferencesFirebase.getString("regid", ""));
            data = data+json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    @Override
    protected int getLayoutResource() {
        // Supplies the layout for the base class; every id looked up in this activity must exist
        // in it.
        return R.layout.activity_new_article;
    }

    //untuk web javascript chrome client
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // Shows page confirm() calls as a native dialog; returning true tells WebView the
            // answer comes later through confirm or cancel.
            new AlertDialog.Builder(mContext)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            result.confirm();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    })
                    .create()
                    .show();
            return true;
        }
    }

    //untuk web javascript interface
    public class JavaScriptInterface {
        /**
         * Context used to start the external viewer.
         */
        Context mContext;

        /** Instantiate the interface and set the context */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        /** Open the url sent from the web page */
        @JavascriptInterface
        public void receiveValueFromJs(String url) {
            // Called from page script on a WebView background thread; it opens the given URL with
            // ACTION_VIEW.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            mContext.startActivity(i);
        }
    }
}
