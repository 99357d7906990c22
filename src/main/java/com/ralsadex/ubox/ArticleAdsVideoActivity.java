/*
 * Displays one video-article item: header views, the article HTML in a WebView, comments, like and
 * share buttons and a banner ad, and talks to a backend through HttpHelper. onCreate takes the
 * item from a JSON "news" extra, a parcelable VideoModel, or a POST to a URL, and these routes
 * lead to loadView. loadView either renders the item's own HTML and fetches comments, or fetches
 * the article first; the WebView's page-finished callback then loads the ad. The comment list aL,
 * its adapter CA and the id string arrIdComment are shared by the first load, posting and paging.
 * Most HttpHelper callbacks post to the main looper before changing views.
 */
package com.ralsadex.ubox;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import com.ralsadex.ubox.utils.mUtils;
import com.ralsadex.ubox.view.RainbowProgressBar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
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

import net.glib.view.GListView;
import net.glib.view.GLoadingDialog;
import net.glib.view.GScrollView;
import net.glib.view.GTextView;

import okhttp3.FormBody;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mContext and setPageTitle are not declared here, so they come from the BaseActivity chain; the
 * views found in onCreate must exist in the layout that getLayoutResource returns.
 */
public class ArticleAdsVideoActivity extends BaseActivity {
	private static final int RC_SIGN_IN = 9001;

	/**
	 * EXTRA_TYPE decides how EXTRA_CONTENT is read: with ARTICLE_TYPE_LINK it is a URL string
	 * passed to loadArticle, with ARTICLE_TYPE_CONTENT it is a parcelable VideoModel.
	 */
	public static final String EXTRA_TYPE = "article.type";
	public static final String EXTRA_CONTENT = "article.content";
	/**
	 * Only the presence of EXTRA_OUTSIDE is checked; when present, exitActivity reopens
	 * NewsNewActivity and forwards EXTRA_API_URL to it.
	 */
	public static final String EXTRA_OUTSIDE = "from.outside";
    public static final String EXTRA_API_URL = "api.url";
    /**
     * A parcelable list under this key is copied into mOthers; without it mOthers is null.
     */
    public static final String EXTRA_NEWS   = "other.news";
	public static final int ARTICLE_TYPE_LINK = 0;
	public static final int ARTICLE_TYPE_CONTENT = 1;

	public static final String TAG = ArticleAdsVideoActivity.class.getName();

	private WebView wvArticle;
	private VideoModel mArticle;
    private List<VideoModel> mOthers;
	private GTextView textRefresh, textTitle, textOriginal, tambahkomentar;
	private RainbowProgressBar progressRefresh;
	private LinearLayout layoutShare,linScrollBody,commentLoading,commentLayout,layoutComment;
	private ImageView iv_profil_icon,botlike,sendComment;

	private Menu menuicon;
	private SignInButton signInButton, signOutButton;
    private GListView listViewComment;
	private Dialog dialogLogin;
	private EditText input_email, input_nama, textComment;
	private TextInputLayout tiEmail, tiNama;
	/**
	 * aL holds each comment as a raw JSON string and is the same list instance CA was built with,
	 * so adding to it and calling notifyDataSetChanged is how the list view updates.
	 */
	private ArrayList<String> aL;private CommentAdapter CA;
	private ProgressDialog dialogProgressLogin;
    private GScrollView scrollBody;

	private SharedPreferences sharedpreferencesLogin;

	private AdView mAdView;
	private FirebaseAnalytics mFirebaseAnalytics;

	/**
	 * True while a comment request started from getArticleComment or the load-more button is
	 * running, so a second tap on tambahkomentar is ignored until a callback clears it.
	 */
	private Boolean isLoadMore=false;
	/**
	 * arrIdComment is the pipe-terminated list of comment ids already shown, e.g. ids 12 and 15
	 * give "12|15|"; GlobalArticle is the HTML last put into the WebView; islike is the like state
	 * sent with the next like request.
	 */
	private String arrIdComment,GlobalArticle="",islike;
	/**
	 * Resume and pause times, both cut to whole seconds, whose difference becomes the reading time
	 * in onPause.
	 */
	private Date currDate1, currDate2;
	private LinearLayout nativeAdContainer;
    private int onClikListRow,onClikPagerPos;
	private SlidrInterface slidr;
	
	/**
	 * Kept in fields so that a newer request of the same kind, exitActivity or onDestroy can call
	 * stopCall on the one in flight; HH is shared by getArticle and getArticleComment, so starting
	 * either stops the other.
	 */
	private HttpHelper HH,HHProfil,HHcomment,HHloadmore,HHLike;
    ProgressDialog dialogUpdateNama = null;
	
	/**
	 * Set only after an ad has loaded; onResume and onDestroy touch mAdView only when it is true.
	 */
	private boolean mAdViewIsload=false;
	
	/**
	 * Runs each time the activity becomes visible again, so this list-view event is logged on
	 * every return, not once per opened item.
	 */
	@Override
	protected void onStart(){
		super.onStart();
		Bundle params = new Bundle();
	    params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "News");
	    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, params);
	}
	  
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
        // Slidr attaches swipe-to-dismiss to this activity; the returned interface is kept in
        // slidr.
        slidr = Slidr.attach(this);
		setPageTitle(getResources().getString(R.string.menu_article_video));
		
		// Starts empty so the first comment request tells the server no comments are shown yet.
		arrIdComment="";
		// Initialize the Mobile Ads SDK.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});
		// Test device ids are registered before any ad request, so the banner requested later in
		// loadAds uses this configuration.
		if(getResources().getBoolean(R.bool.admob_debug)){
			List<String> testDeviceIds = new ArrayList<String>();
	        testDeviceIds.add(getResources().getString(R.string.Admob_addtestdevice));
	        RequestConfiguration configuration =
	                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
	        MobileAds.setRequestConfiguration(configuration);
		}

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		sharedpreferencesLogin = getSharedPreferences("uboxLogin", 0);

		// The "onArticle" flag is set here and cleared in onDestroy, so it is true while this
		// screen exists.
		SharedPreferences prefs = getBaseContext().getSharedPreferences("uboxActivity", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("onArticle", true);
        editor.commit();
	    
		wvArticle = (WebView) findViewById(R.id.wvArticle);
		progressRefresh = (RainbowProgressBar) findViewById(R.id.progressRefresh);
		textRefresh = (GTextView) findViewById(R.id.textRefresh);
		layoutShare = (LinearLayout) findViewById(R.id.layoutShare);
		botlike = (ImageView)findViewById(R.id.botlike);
		commentLayout = (LinearLayout) findViewById(R.id.commentLayout);
		textComment = (EditText)findViewById(R.id.textComment);
		sendComment = (ImageView)findViewById(R.id.sendComment);
        listViewComment = (GListView) findViewById(R.id.listViewComment);
        linScrollBody = (LinearLayout) findViewById(R.id.linScrollBody);
		commentLoading = (LinearLayout) findViewById(R.id.commentLoading);
		layoutComment = (LinearLayout) findViewById(R.id.layoutComment);

		tambahkomentar = (GTextView) findViewById(R.id.tambahkomentar);
		// The load-more button starts visible and the spinner hidden; the click handler swaps them
		// and the comment callbacks swap them back.
		tambahkomentar.setVisibility(View.VISIBLE);
		commentLoading.setVisibility(View.GONE);
		tambahkomentar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checking and setting isLoadMore before the request keeps taps during a load from
				// starting duplicate requests that would append the same page twice.
				if(!isLoadMore) {
					isLoadMore = true;
					tambahkomentar.setVisibility(View.GONE);
					commentLoading.setVisibility(View.VISIBLE);
					moreComment(mContext, String.valueOf(mArticle.getIdx()));
				}
			}
		});

		commentLayout.setVisibility(View.GONE);
		layoutShare.setVisibility(View.GONE);
		// The adapter keeps this list instance, so aL must never be replaced by a new list or the
		// view would stop seeing updates.
		aL=new ArrayList<>();
        CA=new CommentAdapter(mContext, aL);
        listViewComment.setAdapter(CA);

        // mOthers stays null when the intent carries no EXTRA_NEWS list.
        if(getIntent().hasExtra(EXTRA_NEWS)){
            mOthers = getIntent().getParcelableArrayListExtra(EXTRA_NEWS);
        }else{
            mOthers = null;
        }
		// When the intent has no "news" extra, getStringExtra returns null and the
		// equalsIgnoreCase call below throws, so the catch block at the end of onCreate is the
		// path for intents built with EXTRA_TYPE.
		try {
			String urlNews = getIntent().getStringExtra("news");
			if (!urlNews.equalsIgnoreCase("")) {
				try{
					// Only the first element of the array is used; ids are read as strings and
					// parsed with Integer.parseInt, so a non-numeric id throws
					// NumberFormatException, which the outer catch, not the JSONException catch,
					// handles.
					JSONArray data = new JSONArray(urlNews);

					JSONObject object = new JSONObject(data.get(0).toString());
					VideoModel v = new VideoModel();
					v.setId(Integer.parseInt(object.getString("id")));
					v.setIdx(Integer.parseInt(object.getString("id")));
					v.setTimestamps(object.getString("timestamps"));
					v.setCategory(object.getString("category"));
					v.setCategory2(object.getString("category"));
					v.setTitle(object.getString("title"));
					v.setSource(object.getString("source"));
					v.setThumb(object.getString("thumb"));
					v.setImage(object.getString("image"));
					v.setImageDesc(object.getString("imageDesc"));
					v.setArticle(object.getString("article"));
					v.setLink(object.getString("link"));
					v.setShowAds(Boolean.parseBoolean(object.getString("is_show_ads")));
					// The JSON carries no like or comment counters, so they start blank;
					// loadShareView compares the like flag with "1", so blank shows the item as
					// not liked.
					v.setTtllike("");
					v.setTtlchats("");
					v.setIslike("");
					v.setIschats("");

					Intent intent = new Intent(mContext, ArticleAdsVideoActivity.class);
					intent.putExtra(ArticleAdsVideoActivity.EXTRA_TYPE, ArticleAdsVideoActivity.ARTICLE_TYPE_CONTENT);
					intent.putExtra(ArticleAdsVideoActivity.EXTRA_CONTENT, v);
					mContext.startActivity(intent);

					mArticle=v;
                    loadView();
                    // Items whose ad kind is "article" show no comment box, comment list,
                    // load-more button or link to the source.
                    if(mArticle.getJenisAds().equalsIgnoreCase("article")){
                        commentLayout.setVisibility(View.GONE);
                        layoutComment.setVisibility(View.GONE);
                        tambahkomentar.setVisibility(View.GONE);
                        textOriginal.setVisibility(View.GONE);
                    }
				}catch (JSONException e){
					// Unparseable "news" JSON closes the screen instead of showing an empty item.
					e.printStackTrace();
					finish();
				}
			}
		}catch (Exception e){
			// Reached both when the "news" extra is missing and when the "news" branch throws
			// something other than JSONException; getExtras is then read for the type and content.
			if(getIntent().getExtras().getInt(EXTRA_TYPE) == ARTICLE_TYPE_LINK) {
				loadArticle(getIntent().getExtras().getString(EXTRA_CONTENT));
			}else {
				mArticle = getIntent().getExtras().getParcelable(EXTRA_CONTENT);
                loadView();
                if(mArticle.getJenisAds().equalsIgnoreCase("article")){
                    commentLayout.setVisibility(View.GONE);
                    layoutComment.setVisibility(View.GONE);
                    tambahkomentar.setVisibility(View.GONE);
                    textOriginal.setVisibility(View.GONE);
                }
			}
		}
	}

	/**
	 * Fetches the article body and feature flags for items that arrived without HTML, renders
	 * them, and then fills the comment list from the same response. On an empty "[]" reply, a JSON
	 * error or a failure, the progress bar is hidden and the tap-to-retry text shown, whose click
	 * handler in loadView calls this method again.
	 */
	private void getArticle(Context context, String title,String category,String lama,String idnews,String source) {
		try {
			LibCore LC = new LibCore(context);
			String apiURL = LC.getApiUrl(144);
			JSONObject paramsJSON = new JSONObject();
			paramsJSON.put("app_id", getPackageName());
			paramsJSON.put("title", title);
			paramsJSON.put("category", category);
			paramsJSON.put("lama", lama);
			paramsJSON.put("id_news", idnews);
			paramsJSON.put("source", source);
			paramsJSON.put("video", "");

			// Stops any article or comment request still running on HH, so a late reply cannot
			// overwrite this one.
			if (HH != null)
				HH.stopCall();

			HH = new HttpHelper(mContext, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(final String jsonString) {

                    // HttpHelper may call back off the UI thread, so every view change is posted
                    // to the main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // "[]" means the server has nothing for this item; the retry text is
                            // shown instead of content.
                            if (jsonString.equalsIgnoreCase("[]")) {
                                textRefresh.setVisibility(View.VISIBLE);
                                progressRefresh.setVisibility(View.GONE);
                                return;
                            }

							try {
								JSONObject jsonHasil = new JSONObject(jsonString);
								JSONObject contentData = new JSONObject(jsonHasil.getString("content"));
								String article = contentData.getString("article");
								String like = contentData.getString("like");
								String share = contentData.getString("share");
								String comment = contentData.getString("comment");

                                // The like/comment bar is shown when either flag is "1", e.g. like
                                // "0" and comment "1" still shows it; the share row is shown
                                // either way.
                                if(like.equalsIgnoreCase("1") || comment.equalsIgnoreCase("1")){
                                    commentLayout.setVisibility(View.VISIBLE);
                                }else{
                                    commentLayout.setVisibility(View.GONE);
                                }
                                layoutShare.setVisibility(View.VISIBLE);

								textRefresh.setVisibility(View.GONE);
								progressRefresh.setVisibility(View.GONE);

								// GlobalArticle must be set before loading the page because
								// onPageFinished reads it to decide whether to load an ad.
								GlobalArticle = article;

								// The asset base URL lets relative references in the styled HTML
								// resolve against the app's assets folder.
								wvArticle.loadDataWithBaseURL("file:///android_asset/", mUtils.getCssStyle(article, mContext), "text/html", Xml.Encoding.UTF_8.toString(), null);

								textOriginal.setVisibility(mArticle.getLink() == null || mArticle.getLink().isEmpty() ? View.GONE : View.VISIBLE);

                                // For "article" ads the comment section stays hidden, so its data
                                // is not loaded.
                                if(!mArticle.getJenisAds().equalsIgnoreCase("article")) {
                                    loadComment(jsonHasil);
                                }
							} catch (JSONException e) {
								Debug.e(TAG, "getArticle >> " + e.toString());
								textRefresh.setVisibility(View.VISIBLE);
								progressRefresh.setVisibility(View.GONE);
							}
                        }
                    });
                }

                @Override
                public void onFailed(final String msg) {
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
			HH.run(apiURL, 1, paramsJSON);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches only the comment list for items whose HTML is already known, using the same request
	 * fields as getArticle but another endpoint. It puts the load-more button into its loading
	 * state before the call, and every outcome (empty reply, parsed reply, JSON error, failure)
	 * clears isLoadMore and restores the button.
	 */
	private void getArticleComment(Context context, String title,String category,String lama,String idnews,String source) {
		try {
			LibCore LC = new LibCore(context);
			String apiURL = LC.getApiUrl(151);
			JSONObject paramsJSON = new JSONObject();
			paramsJSON.put("app_id", getPackageName());
			paramsJSON.put("title", title);
			paramsJSON.put("category", category);
			paramsJSON.put("lama", lama);
			paramsJSON.put("id_news", idnews);
			paramsJSON.put("source", source);
			paramsJSON.put("video", "");

			if (HH != null)
				HH.stopCall();

			// Marking the load as running blocks the load-more button until this initial fetch
			// finishes.
			isLoadMore=true;
			tambahkomentar.setVisibility(View.GONE);
			commentLoading.setVisibility(View.VISIBLE);

			HH = new HttpHelper(mContext, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(final String jsonString) {

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (jsonString.equalsIgnoreCase("[]")) {
								isLoadMore=false;
								tambahkomentar.setVisibility(View.VISIBLE);
								commentLoading.setVisibility(View.GONE);
                                return;
                            }

							try {
								JSONObject jsonHasil = new JSONObject(jsonString);
								JSONObject contentData = new JSONObject(jsonHasil.getString("content"));
								String like = contentData.getString("like");
								String share = contentData.getString("share");
								String comment = contentData.getString("comment");

								// Appends the returned comments and rebuilds arrIdComment, so a
								// later load-more request sends the ids now on screen.
								loadComment(jsonHasil);
								isLoadMore=false;
								tambahkomentar.setVisibility(View.VISIBLE);
								commentLoading.setVisibility(View.GONE);
							} catch (JSONException e) {
								Debug.e(TAG, "getArticle >> " + e.toString());
								isLoadMore=false;
								tambahkomentar.setVisibility(View.VISIBLE);
								commentLoading.setVisibility(View.GONE);
							}
                        }
                    });
                }

                @Override
                public void onFailed(final String msg) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
							isLoadMore=false;
							tambahkomentar.setVisibility(View.VISIBLE);
							commentLoading.setVisibility(View.GONE);
                        }
                    });

                }
            });
			HH.setTimeout(20);
			HH.run(apiURL, 1, paramsJSON);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the item's identity and reading time (lama, in seconds from onPause) to an analytics
	 * endpoint; the helper is local and both callbacks are empty, so the result is ignored and
	 * onDestroy cannot stop it.
	 */
	private void sendAnalisis(Context context,String title,String category,String lama,String idnews,String source){
		try {
			LibCore LC = new LibCore(context);
			String apiURL = LC.getApiUrl(140);
			JSONObject paramsJSON = new JSONObject();
			paramsJSON.put("app_id", getPackageName());
			paramsJSON.put("title", title);
			paramsJSON.put("category", category);
			paramsJSON.put("lama", lama);
			paramsJSON.put("id_news", idnews);
			paramsJSON.put("source", source);
			paramsJSON.put("video", "");

			HttpHelper hh = new HttpHelper(mContext, new HttpHelper.HttpListener() {
				@Override
				public void onResponse(final String jsonString) {

				}

				@Override
				public void onFailed(final String msg) {

				}
			});
			hh.run(apiURL, 1, paramsJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the header views from mArticle, configures the WebView, then shows the item's own HTML
	 * or requests it, and wires the retry, source link, comment and share controls. It is called
	 * from onCreate and, for link items, from onLoadDone after the download; with mArticle null it
	 * only shows the failure text.
	 */
	private void loadView(){
		final GTextView textSource = (GTextView) findViewById(R.id.textSource);
		// Link items whose download yielded no article reach here with mArticle still null.
		if (mArticle == null) {
			textSource.setText(R.string.failed_loading_article);
			return;
		}

		textTitle = (GTextView) findViewById(R.id.textTitle);
		GTextView textTimestamps = (GTextView) findViewById(R.id.textTimestamps);
		GTextView textImageDesc = (GTextView) findViewById(R.id.textImageDesc);
		textOriginal = (GTextView) findViewById(R.id.textOriginal);
		final ImageView imgItem = (ImageView) findViewById(R.id.imgItem);

		// The source is shown alone or as "source - category", e.g. "Daily - Sport"; a null or
		// empty category drops the dash.
		textSource.setText(mArticle.getSource() + (mArticle.getCategory() == null || mArticle.getCategory().isEmpty() ? "" : " - " + mArticle.getCategory()));
		// From Android N, fromHtml needs an explicit mode; the single-argument form is used on
		// older versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			textTitle.setText(Html.fromHtml(mArticle.getTitle(), Html.FROM_HTML_MODE_COMPACT));
		} else {
			textTitle.setText(Html.fromHtml(mArticle.getTitle()));
		}
		textTimestamps.setText(mArticle.getTimestamps());
		// The image view is only made visible and loaded when a URL exists; Glide shows
		// not_available if loading fails.
		if (mArticle.getImage() != null && !mArticle.getImage().isEmpty()) {
			imgItem.setVisibility(View.VISIBLE);
			Glide.with(mContext).load(mArticle.getImage())
					.error(R.drawable.not_available)
					.into(imgItem);
		}
		textImageDesc.setText(mArticle.getImageDesc());

		// Text autosizing is applied only where mUtils.hasKitKat reports support.
		if (mUtils.hasKitKat())
			wvArticle.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
		// JavaScript stays on for article content, while the three file-access settings keep pages
		// from reading local files.
		wvArticle.getSettings().setJavaScriptEnabled(true);
		wvArticle.getSettings().setAllowFileAccess(false);
		wvArticle.getSettings().setAllowFileAccessFromFileURLs(false);
		wvArticle.getSettings().setAllowUniversalAccessFromFileURLs(false);
		wvArticle.getSettings().setUseWideViewPort(true);
		wvArticle.getSettings().setLoadWithOverviewMode(true);
		wvArticle.setBackgroundColor(Color.TRANSPARENT);

		// onPageFinished also fires for the initial HTML load, which is what starts the ad
		// request.
		wvArticle.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Whitespace is stripped first, so article HTML of only spaces or newlines counts
				// as empty and no ad is loaded.
				if (!GlobalArticle.replaceAll("\\s+", "").equalsIgnoreCase("")) {
					loadAds();
				}
			}

			// Both overloads are overridden so links open in WebViewActivity on every API level;
			// returning true keeps the article WebView from navigating itself.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Intent mIntent = new Intent(getApplicationContext(), WebViewActivity.class);
				mIntent.putExtra("web.url", url);
				startActivity(mIntent);
				return true;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

				Intent mIntent = new Intent(getApplicationContext(), WebViewActivity.class);
				mIntent.putExtra("web.url", request.getUrl().toString());
				startActivity(mIntent);
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
			{}
		});
		wvArticle.setWebChromeClient(new MyWebChromeClient());
		
		// Items that already carry HTML render right away and only need comments; otherwise
		// getArticle fetches the HTML and comments together.
		if(!mArticle.getArticle().equalsIgnoreCase("")){
            commentLayout.setVisibility(View.VISIBLE);
			layoutShare.setVisibility(View.VISIBLE);

			textRefresh.setVisibility(View.GONE);
			progressRefresh.setVisibility(View.GONE);

			// Set before loading so onPageFinished sees non-empty content.
			GlobalArticle = mArticle.getArticle();

			wvArticle.loadDataWithBaseURL("file:///android_asset/", mUtils.getCssStyle(mArticle.getArticle(), mContext), "text/html", Xml.Encoding.UTF_8.toString(), null);

			textOriginal.setVisibility(mArticle.getLink() == null || mArticle.getLink().isEmpty() ? View.GONE : View.VISIBLE);

            if(!mArticle.getJenisAds().equalsIgnoreCase("article")) {
                // "0" is sent as the reading time because nothing has been read yet; the title
                // comes from textTitle, which holds the HTML-rendered text.
                getArticleComment(mContext, textTitle.getText().toString(), mArticle.getCategory(), "0", String.valueOf(mArticle.getIdx()), mArticle.getSource());
            }
		}else{
			getArticle(mContext, textTitle.getText().toString(), mArticle.getCategory(), "0", String.valueOf(mArticle.getIdx()), mArticle.getSource());
		}
		textOriginal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(getApplicationContext(), WebViewActivity.class);
				mIntent.putExtra("web.url", mArticle.getLink());
				startActivity(mIntent);
			}
		});
		
		// Builds the like and share icons now, from the like flag and link already in mArticle.
		loadShareView(mArticle);

		// The retry text swaps to the progress bar and repeats the full article fetch.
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
				okComment(mContext,String.valueOf(mArticle.getIdx()),mArticle.getCategory());
			}
		});

        // Posting the scroll waits until the views are laid out, so the page opens at the top
        // instead of wherever focus would place it.
        scrollBody = (GScrollView) findViewById(R.id.scrollBody);
        scrollBody.post(new Runnable() {

            @Override
            public void run() {
                scrollBody.fullScroll(View.FOCUS_UP);
            }
        });

		// For "article" ads the title holds "title|source"
		if(mArticle.getJenisAds().equalsIgnoreCase("article")){
			textTimestamps.setVisibility(View.GONE);
			// The split keeps trailing empty parts (limit -1), so "Promo|" gives ["Promo", ""] and
			// index 1 exists; "Promo|Shop" puts "Promo" in the title view and "Shop" in the page
			// title.
			if(mArticle.getTitle().indexOf("|") != -1) {
				textSource.setVisibility(View.GONE);
				String[] title = mArticle.getTitle().split("\\|", -1);
				textSource.setText(title[1]);
				textTitle.setText(title[0]);
				this.setPageTitle(title[1]);
			}else{
				textSource.setText("");
			}
		}else{
			textTimestamps.setVisibility(View.VISIBLE);
		}

		// The view event is logged only after a non-null article has been shown.
		sendLogEvent();
	}
	
    /**
     * Requests a banner for the current item; the view stays hidden until onAdLoaded. It runs on
     * each page-finished callback with non-blank content, and the request is only sent when the
     * item allows ads and its ad kind is not "article".
     */
    private void loadAds(){
		mAdView = (AdView) findViewById(R.id.adView);
		// Hiding the view first means a failed or skipped request leaves no empty banner space.
		mAdView.setVisibility(View.GONE);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				mAdView.setVisibility(View.VISIBLE);
				mAdViewIsload = true;
			}

			@Override
			public void onAdClosed() {
				// Cleared on close and on failure so onResume and onDestroy do not act on an ad
				// that is not showing.
				mAdViewIsload=false;
			}

			@Override
			public void onAdFailedToLoad(LoadAdError errorCode) {
				mAdViewIsload=false;
				Debug.e(TAG, "Admob Banner Video Article Error Code >> "+String.valueOf(errorCode.getCode())+" | "+errorCode.getResponseInfo()+" | "+mArticle.getAdsAlwaysReload());
				mAdView.setVisibility(View.GONE);
			}

			@Override
			public void onAdOpened() {
			}

			@Override
			public void onAdClicked() {}
		});

        if(mArticle.isShowAds() && !mArticle.getJenisAds().equalsIgnoreCase("article")){
            mAdView.loadAd(adRequest);
        }
	}

	/**
	 * Logs the item's source and category as a view event.
	 */
	private void sendLogEvent() {
		Bundle params = new Bundle();
		params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "News");
		params.putString(FirebaseAnalytics.Param.ITEM_NAME, mArticle.getSource());
		params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, mArticle.getCategory());
		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);

	}
	
	/**
	 * Builds the row of like and share icons for the given item. It asks the package manager for
	 * every app that handles plain-text ACTION_SEND, gives up to four known social apps their own
	 * icon, and gathers the rest behind one generic share icon. Every share intent carries the
	 * title as subject and the link as text.
	 */
	private void loadShareView(final VideoModel mArticle) {
		LinearLayout layoutSosmed = (LinearLayout) findViewById(R.id.layoutSosmed);
    	List<Intent> targetShareIntentsSosmed = new ArrayList<>();
    	List<String> listKeySosmed = new ArrayList<>();
    	List<Intent> targetShareIntentsOther = new ArrayList<>();
    	
    	//KEY Sosmed fb,twitter,bbm,line,wa,gplus
		String KEY_FB = "com.facebook.katana";
		String KEY_TWITTER = "com.twitter.android";
		String KEY_BBM = "com.bbm";
		String KEY_LINE = "jp.naver.line.android";
		String KEY_WA = "com.whatsapp";
		String KEY_GP = "com.google.android.apps.plus";
		
    	Intent shareIntent = new Intent(Intent.ACTION_SEND);
    	shareIntent.setType("text/plain");
    	// An empty result skips both lists, so only the like icon is added.
    	List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(shareIntent, 0);
    	if(!resInfos.isEmpty()){
    		for(ResolveInfo resInfo : resInfos){
    			String packageName = resInfo.activityInfo.packageName;
    			// yang masuk dulu Show >> Facebook / Twitter / BBM / Line / WhatsApp / Google Plus
    			if (packageName.equalsIgnoreCase(KEY_FB) || packageName.equalsIgnoreCase(KEY_TWITTER) || 
    					packageName.equalsIgnoreCase(KEY_BBM) || packageName.equalsIgnoreCase(KEY_LINE) ||
                        packageName.equalsIgnoreCase(KEY_WA) || packageName.equalsIgnoreCase(KEY_GP)) {

    				// Only four distinct social packages get their own icon; e.g. with six of them
    				// installed, the first four in query order get icons and the other two join
    				// the generic list, as do duplicate entries of a package.
    				if(!listKeySosmed.contains(packageName) && listKeySosmed.size() < 4){
    					listKeySosmed.add(packageName);

    					Intent sosmedIntent = new Intent(Intent.ACTION_SEND);
    					sosmedIntent.setType("text/plain");
    					sosmedIntent.putExtra(Intent.EXTRA_SUBJECT, mArticle.getTitle());
    					sosmedIntent.putExtra(Intent.EXTRA_TEXT, mArticle.getLink());
    					sosmedIntent.setPackage(packageName);
    					targetShareIntentsSosmed.add(sosmedIntent);
    				}else{
    					Intent sosmedIntent = new Intent(Intent.ACTION_SEND);
    					sosmedIntent.setType("text/plain");
    					sosmedIntent.putExtra(Intent.EXTRA_SUBJECT, mArticle.getTitle());
    					sosmedIntent.putExtra(Intent.EXTRA_TEXT, mArticle.getLink());
    					sosmedIntent.setPackage(packageName);
    					targetShareIntentsOther.add(sosmedIntent);
    				}
    			}else{
	    			Intent sosmedIntent = new Intent(Intent.ACTION_SEND);
	    			sosmedIntent.setType("text/plain");
	    			sosmedIntent.putExtra(Intent.EXTRA_SUBJECT, mArticle.getTitle());
	    			sosmedIntent.putExtra(Intent.EXTRA_TEXT, mArticle.getLink());
	    			sosmedIntent.setPackage(packageName);
	    			targetShareIntentsOther.add(sosmedIntent);
    			}
    		}
    	}
    	LayoutInflater inflater = getLayoutInflater();
        // Clearing the row first keeps a repeated call from adding a second set of icons.
        layoutSosmed.removeAllViews();

        Drawable drawableLike = getResources().getDrawable(R.drawable.likes_circle);
        // The field is seeded from the item so the first like request reports the state currently
        // shown; "1" selects the blue icon.
        islike = mArticle.getIslike();
        if(mArticle.getIslike().equalsIgnoreCase("1")){
            drawableLike = getResources().getDrawable(R.drawable.likes_circle_blue);
        }

		// This icon is added to the row but hidden; botlike is the visible like button, and both
		// trigger sendLike with this icon so both animate and change together.
		final ImageView ivLike = (ImageView) inflater.inflate(R.layout.image_icon, null);
		ivLike.setImageDrawable(drawableLike);
		ivLike.setVisibility(View.GONE);
		ivLike.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendLike(mContext, textTitle.getText().toString(), mArticle.getCategory(), "0", String.valueOf(mArticle.getIdx()), mArticle.getSource(), ivLike);
			}
		});

		botlike.setImageDrawable(drawableLike);
		botlike.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendLike(mContext,textTitle.getText().toString(),mArticle.getCategory(),"0",String.valueOf(mArticle.getIdx()),mArticle.getSource(),ivLike);
			}
		});

		((GTextView) inflater.inflate(R.layout.image_text, null)).setText(mArticle.getTtllike());

		layoutSosmed.addView(ivLike);

    	// getApplicationIcon throws for a package it cannot find; the catch skips that icon and
    	// keeps the rest.
    	if(targetShareIntentsSosmed.size() > 0){
    		for(final Intent i : targetShareIntentsSosmed){
    		   try {
				final ImageView ivSosmed = (ImageView) inflater.inflate(R.layout.image_icon, null);
				Drawable icon = getPackageManager().getApplicationIcon(i.getPackage());
				ivSosmed.setImageDrawable(icon);
				ivSosmed.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ArticleAdsVideoActivity.this.startActivity(
								Intent.createChooser(i, i.getStringExtra(Intent.EXTRA_SUBJECT)));
					}
				});
				layoutSosmed.addView(ivSosmed);
    		   }catch (Exception e){
				e.printStackTrace();
    		   }
			}
    	}
		// The generic icon is shown only when at least one app remains outside the social icons.
		if (!targetShareIntentsOther.isEmpty()) {
			try {
				final ImageView ivSosmed = (ImageView) inflater.inflate(R.layout.image_icon, null);
				ivSosmed.setImageResource(R.drawable.share_icon);
				ivSosmed.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The click works on a copy because remove(0) would otherwise shrink the
						// shared list, and each later click would lose one more app. The removed
						// intent becomes the chooser target and the rest become extra choices.
						List<Intent> shareIntents = new ArrayList<>(targetShareIntentsOther);
						Intent chooserIntent = Intent.createChooser(shareIntents.remove(0), ArticleAdsVideoActivity.this.getString(R.string.choose_apps_for_share));
						chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, shareIntents.toArray(new Parcelable[shareIntents.size()]));
						ArticleAdsVideoActivity.this.startActivity(chooserIntent);
					}
				});
				layoutSosmed.addView(ivSosmed);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Downloads the item for ARTICLE_TYPE_LINK launches by posting app and device details to the
	 * given URL, then shows it through onLoadDone. On failure only the loading dialog is closed,
	 * so the screen stays without content.
	 */
	private void loadArticle(String url) {
		final GLoadingDialog loadingDialog = new GLoadingDialog(mContext, 0);
		loadingDialog.show();
		
	    FormBody.Builder formBuilder = new FormBody.Builder();
	    formBuilder.add("app_id", getPackageName());
	    formBuilder.add("ver_code", String.valueOf(mUtils.getAppVersionCode(mContext)));
	    formBuilder.add("ver_name", mUtils.getAppVersion(mContext));
	    formBuilder.add("model", mUtils.getDeviceModel());
	    formBuilder.add("manufacture", mUtils.getDeviceManufacture());
	    formBuilder.add("uuid", mUtils.getUUID(mContext));
	    
	    FormBody requestBody = formBuilder.build();
	    
		HttpHelper HH = new HttpHelper(mContext, new HttpHelper.HttpListener() {
			
			@Override
			public void onResponse(String jsonString) {
				// Replies of five characters or fewer are treated as empty; the dialog still
				// closes and loadView still runs, which then shows the failure text if mArticle is
				// null.
				if (jsonString != null && jsonString.length() > 5) {
					Object[] news = (Object[]) NewsParser.getNews(jsonString);

					if (news[0] != null)
						mArticle = (VideoModel) news[0];
				}
				loadingDialog.dismiss();
				// loadView touches views, so onLoadDone hands it to the main looper instead of
				// running it in this callback.
				onLoadDone();
			}
			
			@Override
			public void onFailed(String msg) {
				loadingDialog.dismiss();
			}
		});
		HH.run(url, requestBody);
	}

	/**
	 * Posts loadView to the main looper when a context is still set, so it can be called from a
	 * network callback thread.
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
	/**
	 * The search and notification items are hidden on this screen; the menu is kept so
	 * setProfilPhoto can later set an icon on it.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_news, menu);

		MenuItem itemSearch = menu.findItem(R.id.search_page);
		MenuItem itemNotif = menu.findItem(R.id.notif_page);

		itemSearch.setVisible(false);
		itemNotif.setVisible(false);

		menuicon = menu;

		return true;
	}

	/**
	 * Up navigation goes through exitActivity like the back button, then the superclass also sees
	 * the item.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				exitActivity();
				break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Shared exit for Up and Back: reopens the news list when the screen was launched from
	 * outside, stops any article or comment fetch still running on HH, then finishes.
	 */
	private void exitActivity() {
		if (getIntent().hasExtra(EXTRA_OUTSIDE)) {
			Intent i = new Intent(mContext, NewsNewActivity.class);
			i.putExtra(EXTRA_OUTSIDE, true);
			i.putExtra(EXTRA_API_URL, getIntent().getExtras().getString(EXTRA_API_URL));
			startActivity(i);
		}
		if (HH != null)
			HH.stopCall();
		finish();
	}

	@Override
	public void onBackPressed() {
		exitActivity();
	}
	
	/**
	 * Measures the time since onResume and reports it with sendAnalisis; it also pauses the
	 * banner.
	 */
	@Override
	protected void onPause(){
		super.onPause();
		// Both times are formatted and parsed back, cutting off milliseconds: resume at
		// 10:00:00.800 and pause at 10:00:05.200 become 10:00:00 and 10:00:05, a diff of 5000 ms,
		// reported as "5".
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Date currentLocalTime = currDate2 = new Date();
		String dateString =  dateFormat.format(currentLocalTime);

        try {
			currDate2 = dateFormat.parse(dateString);

	        long diff = currDate2.getTime() - currDate1.getTime();

	        long diffSeconds = diff / 1000;
	        long diffMinutes = diff / (60 * 1000);
	        long diffHours = diff / (60 * 60 * 1000);
	        long diffDays = diff / (24 * 60 * 60 * 1000);

	        // No report is sent when no article or title view has been set up, e.g. a link item
	        // whose download has not finished.
	        if (mArticle != null && textTitle != null)
	        	sendAnalisis(mContext, textTitle.getText().toString(),mArticle.getCategory(),String.valueOf(diffSeconds),String.valueOf(mArticle.getIdx()),mArticle.getSource());
		} catch (ParseException e) {
		}

        // Pausing the banner stops its work while the screen is not visible; exceptions are
        // swallowed so pausing cannot crash the lifecycle.
        try {
			if(mAdView != null)
			mAdView.pause();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Records the start of the reading time that onPause measures and resumes a loaded banner.
	 */
	@Override
	protected void onResume(){
		super.onResume();

        // Sets a static flag on NewsNewActivity each time this screen resumes.
        NewsNewActivity.stopreload=true;
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Date currentLocalTime = currDate1 = new Date();
		String dateString =  dateFormat.format(currentLocalTime);

        try {
			// Parsing back from the formatted string drops milliseconds so both ends of the
			// interval have the same precision.
			currDate1 = dateFormat.parse(dateString);
		} catch (ParseException e) {
		}
        
		try {
			if (mAdViewIsload && mAdView != null)
				mAdView.resume();
		} catch (Exception e) {
		}
	}

	/**
	 * Stops every request this screen may still have running, so no callback reaches destroyed
	 * views; then decides whether to relaunch the news list and clears the "onArticle" flag set in
	 * onCreate.
	 */
	@Override
	protected void onDestroy() {
		if (HH != null)
			HH.stopCall();
		
		if(HHcomment != null)
			HHcomment.stopCall();
		
		if(HHloadmore != null)
			HHloadmore.stopCall();
		
		if(HHLike != null)
			HHLike.stopCall();
		
		if(HHProfil != null)
			HHProfil.stopCall();
		
		// When the news list is not marked as open (or reading the flag throws), it is started in
		// a new task so the user is not left without it.
		SharedPreferences prefs = getBaseContext().getSharedPreferences("uboxActivity", MODE_PRIVATE);
		Boolean wasonNewsActivity = false;
		try{
			wasonNewsActivity = prefs.getBoolean("onNewsActivity", false);
			Debug.e(TAG, "Boolean destroy : "+wasonNewsActivity);
			if(!wasonNewsActivity){
				Intent i = new Intent(mContext, NewsNewActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(i);
			}
		}catch (Exception e){
			Intent i = new Intent(mContext, NewsNewActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(i);
		}
	
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("onArticle", false);
        editor.commit();

		// The banner is destroyed and dropped only when an ad had loaded.
		try {
			if (mAdViewIsload && mAdView != null) {
				mAdView.destroy();
				mAdView = null;
			}
		} catch (Exception e) {
		}

		super.onDestroy();
	}

	/**
	 * Toggles the like on the server for the current item and mirrors the reply in both like
	 * icons, islike and the local database. A saved name is required first. Both icons animate
	 * until the reply or failure arrives; a "[]" reply leaves the state unchanged.
	 */
	private void sendLike(Context context, String title,String category,String lama,String idnews,String source,ImageView ivLike) {
		try {
			SharedPreferences prefs = getBaseContext().getSharedPreferences("uboxLogin", MODE_PRIVATE);
			String email=prefs.getString("email", "");
			String name=prefs.getString("name", "");

			// Without a saved name a toast is shown and no request is made.
			if(name.trim().length() == 0){
				Toast.makeText(mContext, "Input Nama Terlebih Dahulu", Toast.LENGTH_SHORT).show();
				return;
			}

            // load the animation
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
                   R.anim.zoom_out);
            // The same animation runs on the hidden row icon and on botlike so they stay in step;
            // both callbacks clear it.
            ivLike.startAnimation(animation);
            botlike.startAnimation(animation);

			LibCore LC = new LibCore(context);
			String apiURL = LC.getApiUrl(145);
			JSONObject paramsJSON = new JSONObject();
			paramsJSON.put("app_id", getPackageName());
			paramsJSON.put("title", title);
			paramsJSON.put("category", category);
			paramsJSON.put("lama", lama);
			paramsJSON.put("id_news", idnews);
			paramsJSON.put("source", source);
			paramsJSON.put("email", email);
			// The current state is sent, so the server can decide the new state; its reply sets
			// the next islike.
			paramsJSON.put("islike", islike);

			// Stops any earlier like request so only the latest reply updates the icons.
			if (HHLike != null)
				HHLike.stopCall();

			HHLike = new HttpHelper(mContext, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(final String jsonString) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
							ivLike.clearAnimation();
							botlike.clearAnimation();

							if (jsonString.equalsIgnoreCase("[]")) {
								return;
							}

							// Only the exact reply "1" means liked; any other non-"[]" reply, e.g.
							// "0", sets the unliked icon and stores "0" locally.
							if(jsonString.equalsIgnoreCase("1")){
								islike = "1";
								Drawable drawable;
								drawable = getResources().getDrawable(R.drawable.likes_circle_blue);
								ivLike.setImageDrawable(drawable);
								botlike.setImageDrawable(drawable);

								DatabaseHandler db = new DatabaseHandler(mContext);
		        	    		db.getVideoUseIdCategory(idnews, category);
		        	    		db.updateVideoLike(idnews, "1");
							}else{
								islike = "0";
								Drawable drawable;
								drawable = getResources().getDrawable(R.drawable.likes_circle);
								ivLike.setImageDrawable(drawable);
								botlike.setImageDrawable(drawable);

								DatabaseHandler db = new DatabaseHandler(mContext);
		        	    		db.getVideoUseIdCategory(idnews, category);
		        	    		db.updateVideoLike(idnews, "0");
							}
                        }
                    });
                }

                @Override
                public void onFailed(final String msg) {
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
			HHLike.run(apiURL, 1, paramsJSON);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the saved name, email, token and picture URL to the profile endpoint. With update true
	 * it shows a progress dialog on the main thread first (or a toast when the name field is
	 * empty) and reports "ok" or "fail" with a toast when the reply arrives; with update false the
	 * reply is ignored.
	 */
	private void updateProfil(final Context context,final boolean update,final Dialog d) {
		Debug.e(TAG, "updateFotoProfil...");
		LibCore LC = new LibCore(context);
		try {
			if(update) {
                // The dialog is created in a posted runnable, so this method may be called from
                // any thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if(input_nama.getText().toString().trim().length() == 0){
                            Toast.makeText(mContext, "Input Nama Terlebih Dahulu", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        dialogUpdateNama = ProgressDialog.show(context, "", "Proses Ganti Nama...", true);
                        dialogUpdateNama.setCancelable(false);
                        dialogUpdateNama.show();
                    }
                });
            }

			// Form values come from the "uboxLogin" preferences, not the input fields; missing
			// keys are sent as empty strings.
			FormBody.Builder formBuilder = new FormBody.Builder();

			SharedPreferences prefs = getBaseContext().getSharedPreferences("uboxLogin", MODE_PRIVATE);
			String name=prefs.getString("name", "");
			String email = prefs.getString("email", "");
			String token = prefs.getString("token", "");
			String pic_url = prefs.getString("pic_url", "");

			formBuilder.add("name", name);
			formBuilder.add("email", email);
			formBuilder.add("token", token);
			formBuilder.add("pic_url", pic_url);

			FormBody requestBody = formBuilder.build();

			Debug.e(TAG, requestBody.toString());

			HttpHelper HH = new HttpHelper(context, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(final String jsonString) {
					if(update) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Replies other than "ok" or "fail" show no toast but still close
                                // the dialog.
                                if (jsonString.equalsIgnoreCase("ok")) {
                                    Toast.makeText(mContext, "Update Profile Sukses", Toast.LENGTH_SHORT).show();
                                } else if (jsonString.equalsIgnoreCase("fail")) {
                                    Toast.makeText(mContext, "Update Profile Gagal", Toast.LENGTH_SHORT).show();
                                }
                                dialogUpdateNama.dismiss();
                            }
                        });
                    }
                }
                @Override
                public void onFailed(String msg) {
                    Debug.e(TAG, "updateProfil failed >> " + msg.toString());
					if(update) {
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
			HH.run(LC.getApiUrl(147), requestBody);
		} catch (Exception e) {
			Debug.e(TAG, "updateProfil error >> " + e.toString());
		}
	}

	/**
	 * Loads the saved profile picture and puts a square, icon-sized copy on the second
	 * options-menu item and the full image into the given view. Nothing happens when no picture
	 * URL is saved, and either target is skipped when it is null.
	 */
	public void setProfilPhoto(final ImageView ITP) {
		SharedPreferences prefs = getBaseContext().getSharedPreferences("uboxLogin", MODE_PRIVATE);
		String picURL = prefs.getString("pic_url", "");

		if (!picURL.equalsIgnoreCase("")) {
			Target<Drawable> target = new Target<Drawable>() {
				@Override
				public void onLoadStarted(Drawable placeholder) {
					Debug.d(TAG, "Drawable From URL Prepare");
				}

				@Override
				public void onLoadFailed(Drawable errorDrawable) {
					Debug.e(TAG, "Drawable From URL Error " + errorDrawable);
				}

				@Override
				public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
					Debug.d(TAG, "Drawable From URL Loaded");

					// Width and height both come from the same integer resource, so the menu icon
					// is square whatever the source's proportions.
					int width = (int) mContext.getResources().getInteger(R.integer.icon_menu);
					int height = (int) mContext.getResources().getInteger(R.integer.icon_menu);

					Bitmap bitmapOrg = drawableToBitmap(resource);
					Bitmap resizedbitmap = Bitmap.createScaledBitmap(bitmapOrg, width, height, true);

					BitmapDrawable BD = new BitmapDrawable(getResources(), resizedbitmap);
					BitmapDrawable BDtp = new BitmapDrawable(getResources(), bitmapOrg);

					if (menuicon != null) {
						// Index 1 is a position in the menu inflated in onCreateOptionsMenu; it
						// only has an item once that menu exists, which the null check covers for
						// menuicon itself.
						menuicon.getItem(1).setIcon(BD);
					}

					if (ITP != null) {
						ITP.setImageDrawable(BDtp);
					}
				}

				@Override
				public void onLoadCleared(Drawable placeholder) {

				}

				// Reporting SIZE_ORIGINAL makes Glide deliver the image at its own size, so the
				// scaling below works from full resolution.
				@Override
				public void getSize(SizeReadyCallback cb) {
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


			Glide.with(mContext)
					.load(picURL)
					.into(target);
		}

	}

	/**
	 * Returns a bitmap for any drawable: a BitmapDrawable hands back its own bitmap, anything else
	 * is drawn into a new ARGB_8888 bitmap of its intrinsic size.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {

		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}

		Bitmap.Config truecolor = Bitmap.Config.ARGB_8888;
		int width = drawable.getIntrinsicWidth();
		// Drawables without an intrinsic size report -1, and createBitmap rejects sizes below 1,
		// so each side is clamped to at least 1; a ColorDrawable thus becomes a 1×1 bitmap of its
		// colour.
		if (width <= 0)
			width = 1;

		int height = drawable.getIntrinsicHeight();
		if (height <= 0)
			height = 1;

		Bitmap bitmap = Bitmap.createBitmap(width, height, truecolor);
		Canvas canvas = new Canvas(bitmap);
		// The bounds must match the canvas or the drawable would draw at its old bounds or not at
		// all.
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Sends the saved profile fields to the profile endpoint without any UI; the helper is stored
	 * in HHProfil so onDestroy can stop it, and replies are only logged.
	 */
	private void updateProfil(final Context context) {
		Debug.e(TAG, "updateFotoProfil...");
		LibCore LC = new LibCore(context);
		try {
			FormBody.Builder formBuilder = new FormBody.Builder();

			SharedPreferences prefs = getBaseContext().getSharedPreferences("uboxLogin", MODE_PRIVATE);
			String name=prefs.getString("name", "");
			String email = prefs.getString("email", "");
			String token = prefs.getString("token", "");
			String pic_url = prefs.getString("pic_url", "");

			formBuilder.add("name", name);
			formBuilder.add("email", email);
			formBuilder.add("token", token);
			formBuilder.add("pic_url", pic_url);

			FormBody requestBody = formBuilder.build();

			HHProfil = new HttpHelper(context, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(String jsonString) {
                    Debug.e(TAG, "updateProfil >> " + jsonString);
                }
                @Override
                public void onFailed(String msg) {
                    Debug.e(TAG, "updateProfil failed >> " + msg.toString());
                }
            });
			HHProfil.setTimeout(20);
			HHProfil.run(LC.getApiUrl(147), requestBody);
		} catch (Exception e) {
			Debug.e(TAG, "updateProfil error >> " + e.toString());
		}
	}

	/**
	 * Posts the text in the comment box for the given item, then adds the returned comments to the
	 * top of the list, records their ids, updates the stored comment count and scrolls toward the
	 * list. Each server status other than "ok" gets its own toast. A blocking progress dialog is
	 * shown for the length of the request.
	 */
	private void okComment(final Context context,String idnews,String category){
		String comment="";
		comment=textComment.getText().toString();
		// An empty box sends nothing; text of only spaces is still sent.
		if(comment.equalsIgnoreCase(""))
			return;

		Debug.e(TAG, "updateComment...");

		LibCore LC = new LibCore(context);
		try {
			FormBody.Builder formBuilder = new FormBody.Builder();
			SharedPreferences prefs = getBaseContext().getSharedPreferences("uboxLogin", MODE_PRIVATE);
			String email=prefs.getString("email", "");
			String name=prefs.getString("name", "");

			// Commenting needs a saved name; without one a toast is shown before any dialog or
			// request.
			if(name.trim().length() == 0){
				Toast.makeText(mContext, "Input Nama Terlebih Dahulu", Toast.LENGTH_SHORT).show();
				return;
			}

			// escapeJava turns special characters into Java escapes, e.g. a line break becomes a
			// backslash followed by "n" and a quote becomes a backslash-quote, so the text reaches
			// the server on one line.
			formBuilder.add("comment", StringEscapeUtils.escapeJava(textComment.getText().toString()));
			formBuilder.add("email", email);
			formBuilder.add("idnews", idnews);
			// The ids already on screen are sent along with the new comment.
			formBuilder.add("arrIdComment", arrIdComment);
			formBuilder.add("video", "");

			FormBody requestBody = formBuilder.build();

			if (HHcomment != null)
				HHcomment.stopCall();

			// The dialog cannot be cancelled, so every reply path below must dismiss it.
			final ProgressDialog dialog = ProgressDialog.show(context, "", "Proses Komentar...", true);
			dialog.setCancelable(false);
			dialog.show();

			HHcomment = new HttpHelper(context, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(final String jsonString) {
					Debug.e(TAG, "updateComment >> " + jsonString);

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
								JSONObject JO = new JSONObject(jsonString);
								String status = JO.getString("sts");
								if (status.equalsIgnoreCase("ok")) {
									JSONArray JA = JO.getJSONArray("comment");
									for (int i = 0; i < JA.length(); i++) {
										if (aL == null) {
											aL.add(JA.get(i).toString());
										} else {
											// New comments go in at index 0, so the newest shows
											// first; with several returned, each lands above the
											// previous one.
											aL.add(0, JA.get(i).toString());
										}
										JSONObject data = new JSONObject(JA.get(i).toString());
										// Ids are appended pipe-terminated: "" becomes "31|", and
										// "12|" becomes "12|31|".
										if(arrIdComment.equalsIgnoreCase("")){
											arrIdComment=data.getString("id")+"|";
										}else{
											arrIdComment=arrIdComment+data.getString("id")+"|";
										}
									}
									DatabaseHandler db = new DatabaseHandler(mContext);
									// The stored count is the size of the whole list shown, not
									// only the comments just added.
									db.updateVideoComment(idnews, aL.size());

									CA.notifyDataSetChanged();
									textComment.setText("");

									// The scroll target is the body height minus the list height,
									// less 75 pixels; e.g. a 2000 px body and a 600 px list scroll
									// to y = 1325.
									int xy=linScrollBody.getHeight()-listViewComment.getHeight();
									scrollBody.smoothScrollTo(0, xy-75);
									Debug.e(TAG, "xy >> "+String.valueOf(linScrollBody.getHeight())+"|"+String.valueOf(listViewComment.getHeight()));
								} else if (status.equalsIgnoreCase("fail")) {
									Toast.makeText(context, "Komentar Gagal Tersimpan, Pastikan Memiliki Akses Internet", Toast.LENGTH_SHORT).show();
								} else if(status.equalsIgnoreCase("empty")){
									Toast.makeText(context, "Komentar Anda Tidak Sesuai Syarat", Toast.LENGTH_SHORT).show();
								} else if(status.equalsIgnoreCase("noactive")){
									Toast.makeText(context, "Fitur Komentar Sementara Tidak Dapat Digunakan", Toast.LENGTH_SHORT).show();
								} else if(status.equalsIgnoreCase("noallow")){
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
                public void onFailed(final String msg) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Debug.e(TAG, "updateComment failed >> " + msg.toString());
                            Toast.makeText(context, "Komentar Gagal, Silahkan Dicoba Kembali", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    });
                }
            });
			HHcomment.setTimeout(20);
			HHcomment.run(LC.getApiUrl(148), requestBody);
		} catch (Exception e) {
			Debug.e(TAG, "updateComment error >> " + e.toString());
		}
	}
	
	/**
	 * Appends every comment in the response's "comment" array to aL and rebuilds arrIdComment from
	 * them, then refreshes the adapter. A missing array or bad entry is only logged, so the items
	 * added before the error stay.
	 */
	private void loadComment(JSONObject mRS) {
		try {
			Debug.e(TAG, "loadComment");

			JSONArray item = mRS.getJSONArray("comment");
			// The id string is rebuilt from scratch here, so it lists only this response's
			// comments.
			arrIdComment="";
			for (int i = 0; i < item.length(); i++) {
                aL.add(item.get(i).toString());
                JSONObject data = new JSONObject(item.get(i).toString());
                if(arrIdComment.equalsIgnoreCase("")){
                    arrIdComment=data.getString("id")+"|";
                }else{
                    arrIdComment=arrIdComment+data.getString("id")+"|";
                }
            }

            CA.notifyDataSetChanged();

        } catch (JSONException e) {
            Debug.e(TAG, "loadComment error >> " + e.toString());
        } catch (Exception e) {
            Debug.e(TAG, "loadComment error >> " + e.toString());
        }
	}

	/**
	 * Asks for the next page of comments, sending the ids already shown, and appends the returned
	 * ones to the end of the list. It is started from the load-more button, which has already set
	 * isLoadMore and shown the spinner.
	 */
	private void moreComment(final Context context,String idnews) {
		Debug.e(TAG, "loadMoreComment...");
		
		LibCore LC = new LibCore(context);
		try {
			FormBody.Builder formBuilder = new FormBody.Builder();

	    	SharedPreferences prefs = getBaseContext().getSharedPreferences("uboxLogin", MODE_PRIVATE);
	    	String email=prefs.getString("email", "");
			
		    // The current comment box text and the user's email are sent with the paging request
		    // too.
		    formBuilder.add("comment", StringEscapeUtils.escapeJava(textComment.getText().toString()));
		    formBuilder.add("email", email);
		    formBuilder.add("idnews", idnews);
		    formBuilder.add("arrIdComment", arrIdComment);
			formBuilder.add("video", "");

		    FormBody requestBody = formBuilder.build();
		    
		    // Stops any earlier paging request so two pages cannot be appended at once.
		    if(HHloadmore != null)
				HHloadmore.stopCall();
		    
		    HHloadmore = new HttpHelper(context, new HttpHelper.HttpListener() {
                @Override
                public void onResponse(final String jsonString) {
					Debug.e(TAG, "loadMoreComment >> " + jsonString);

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try{
								JSONObject JO = new JSONObject(jsonString);
								String status = JO.getString("sts");
								if (status.equalsIgnoreCase("ok")) {
									JSONObject mRS = JO;

									// The array is first read as text to spot the empty "[]"
									// reply, which ends paging early and restores the button.
									String isEmpty=mRS.getString("comment");
									if(isEmpty.equalsIgnoreCase("[]")) {
										isLoadMore=false;
										tambahkomentar.setVisibility(View.VISIBLE);
										commentLoading.setVisibility(View.GONE);
										return;
									}

									JSONArray item = mRS.getJSONArray("comment");
									for (int i = 0; i < item.length(); i++) {
										aL.add(item.get(i).toString());
										JSONObject data = new JSONObject(item.get(i).toString());
										if(arrIdComment.equalsIgnoreCase("")){
											arrIdComment=data.getString("id")+"|";
										}else{
											arrIdComment=arrIdComment+data.getString("id")+"|";
										}
									}

									CA.notifyDataSetChanged();
								} else if (status.equalsIgnoreCase("fail")) {
								} else if(status.equalsIgnoreCase("empty")){
								} else if(status.equalsIgnoreCase("noactive")){
								} else if(status.equalsIgnoreCase("noallow")){
								}
								// Reached after an "ok" page and after any other status, which
								// shows nothing, so the button is restored in both cases.
								isLoadMore=false;
								tambahkomentar.setVisibility(View.VISIBLE);
								commentLoading.setVisibility(View.GONE);
		                     } catch (JSONException e) {
		                    	 e.printStackTrace();
								isLoadMore=false;
		                     }
                        }
                    });
                }

                @Override
                public void onFailed(final String msg) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Debug.e(TAG, "loadMoreComment failed >> " + msg.toString());
                            isLoadMore=false;
                        }
                    });
                }
            });
		    HHloadmore.run(LC.getApiUrl(149), requestBody);
		} catch (Exception e) {
			isLoadMore=false;
			Debug.e(TAG, "loadMoreComment error >> " + e.toString());
		}
	}

	/**
	 * The layout returned here holds every view that onCreate and loadView look up by id.
	 */
	@Override
	protected int getLayoutResource() {
		return R.layout.activity_new_article;
	}

	/**
	 * Replaces the WebView's handling of JavaScript confirm() calls with a native dialog.
	 */
	private class MyWebChromeClient extends WebChromeClient {
	    @Override
	    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result){
	    	new AlertDialog.Builder(mContext)
	        .setMessage(message)
	        .setPositiveButton(android.R.string.ok, 
	            new DialogInterface.OnClickListener()
	            {
	                @Override
	                public void onClick(DialogInterface dialog, int which)
	                {
	                    // confirm and cancel hand the user's choice back to the waiting script.
	                    result.confirm();
	                }
	            })
	        .setNegativeButton(android.R.string.cancel,
	            new DialogInterface.OnClickListener()
	            {
	                @Override
	                public void onClick(DialogInterface dialog, int which)
	                {
	                    result.cancel();
	                }
	            })
	        .create()
	        .show();
		 // Returning true tells the WebView this client handles the dialog and will complete the
		 // JsResult itself.
		 return true;
}
	}
}
