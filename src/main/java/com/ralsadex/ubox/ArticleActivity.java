/*
 * Shows one news article, either a parsed article passed in the intent or one fetched from a URL,
 * whose response is parsed and then shown on the main thread. loadView fills the header, image,
 * WebView body, share icons and a grid of related items, and reports the view with duration "0".
 * onDestroy reports again with the whole seconds elapsed since onCreate. Tapping a related item
 * makes it the current article, trims the list and runs loadView again on the same screen. Back
 * and the toolbar home button both go through exitActivity.
 */
package com.ralsadex.ubox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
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
import android.view.MenuItem;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.ralsadex.ubox.adapter.NewsAdapter;
import com.ralsadex.ubox.lib.LibCore;
import com.ralsadex.ubox.model.NewsModel;
import com.ralsadex.ubox.parser.NewsParser;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.HttpHelper;
import com.ralsadex.ubox.utils.mUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.glib.view.GGridView;
import net.glib.view.GLoadingDialog;
import net.glib.view.GScrollView;
import net.glib.view.GTextView;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleActivity extends BaseActivity {
	public static final String TAG = ArticleActivity.class.getName();
	private FirebaseAnalytics mFirebaseAnalytics;
	/**
	 * Intent extra keys. EXTRA_CONTENT holds a URL when EXTRA_TYPE is ARTICLE_TYPE_LINK and a
	 * parcelled NewsModel otherwise. EXTRA_NEWS holds the related list, and EXTRA_OUTSIDE and
	 * EXTRA_API_URL are read only by exitActivity.
	 */
	public static final String EXTRA_CONTENT = "article.content";
	public static final String EXTRA_OUTSIDE = "from.outside";
	public static final String EXTRA_TYPE = "article.type";
	public static final String EXTRA_NEWS = "other.news";
	public static final String EXTRA_API_URL = "api.url";
	public static final int ARTICLE_TYPE_LINK = 0;
	public static final int ARTICLE_TYPE_CONTENT = 1;

	protected WebView wvArticle;
	protected NewsModel mArticle;
	private List<NewsModel> mOthers;
	/**
	 * The open and close times, both cut to whole seconds, used to work out the reading time that
	 * onDestroy reports.
	 */
	private Date currDate1;
	private Date currDate2;
	private GTextView textTitle;

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_article;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageTitle(getResources().getString(R.string.menu_article));
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		wvArticle = (WebView) findViewById(R.id.wvArticle);
		// Formatting to second precision and parsing back drops the milliseconds, so 10:00:05.900
		// becomes 10:00:05.000. onDestroy does the same, so the difference comes out in whole
		// seconds.
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		currDate1 = new Date();
		String strDate = sdfDate.format(currDate1);
		try {
			currDate1 = sdfDate.parse(strDate);
		} catch (ParseException e) {
		}
		// A missing related list stays null, and loadOtherNews treats that like an empty list by
		// hiding the section.
		if (getIntent().hasExtra(EXTRA_NEWS)) {
			mOthers = getIntent().getParcelableArrayListExtra(EXTRA_NEWS);
		} else {
			mOthers = null;
		}
		// getInt returns 0 when the type extra is absent, so an intent without it takes the link
		// branch.
		if (getIntent().getExtras().getInt(EXTRA_TYPE) == ARTICLE_TYPE_LINK) {
			String api = getIntent().getExtras().getString(EXTRA_CONTENT);
			loadArticle(api);
		} else {
			// A null parcel leaves mArticle null, and loadView then shows only the failure text.
			mArticle = getIntent().getExtras().getParcelable(EXTRA_CONTENT);
			loadView();
		}
	}

	/**
	 * Builds a JSON record of the article view and posts it to the endpoint from LibCore. The
	 * record holds the package, title, category, the duration under "lama", the article id and the
	 * source. Both response callbacks are empty, so the result and any failure are ignored.
	 */
	private void sendAnalisis(Context context, String title, String categoryName, String duration, String target_id, String source) {
		LibCore lib = new LibCore(context);
		try {
			String endPoint = lib.getApiUrl(140);
			JSONObject object = new JSONObject();
			object.put("app_id", getPackageName());
			object.put("title", title);
			object.put("category", categoryName);
			object.put("lama", duration);
			object.put("id_news", target_id);
			object.put("source", source);
			new HttpHelper(mContext, new HttpHelper.HttpListener() {
				@Override
				public void onResponse(String message) {

				}

				@Override
				public void onFailed(String message) {

				}
			}).run(endPoint, 1, object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds the whole screen from mArticle. It runs at the first show and again each time a
	 * related item is tapped, so every view and listener is set afresh here.
	 */
	protected void loadView() {
		GTextView textSource = (GTextView) findViewById(R.id.textSource);
		if (mArticle == null) {
			textSource.setText(R.string.failed_loading_article);
			return;
		}
		textTitle = (GTextView) findViewById(R.id.textTitle);
		GTextView textTimestamps = (GTextView) findViewById(R.id.textTimestamps);
		GTextView textImageDesc = (GTextView) findViewById(R.id.textImageDesc);
		GTextView textOriginal = (GTextView) findViewById(R.id.textOriginal);
		ImageView imgItem = (ImageView) findViewById(R.id.imgItem);

		// Joins source and category with " - ", and leaves the suffix out when the category is
		// null or empty.
		textSource.setText(mArticle.getSource() + (mArticle.getCategory() != null && !mArticle.getCategory().isEmpty() ? " - " + mArticle.getCategory() : ""));
		// The title may contain HTML markup. API 24 and later need the mode flag, while older
		// versions use the single-argument form.
		if (Build.VERSION.SDK_INT >= 24) {
			textTitle.setText(Html.fromHtml(mArticle.getTitle(), Html.FROM_HTML_MODE_COMPACT));
		} else {
			textTitle.setText(Html.fromHtml(mArticle.getTitle()));
		}
		textTimestamps.setText(mArticle.getTimestamps());
		String image = mArticle.getImage();
		// The image view is only switched to visible here. An article without an image keeps
		// whatever visibility the view already had, and Glide shows the fallback drawable if
		// loading fails.
		if (image != null && !mArticle.getImage().isEmpty()) {
			imgItem.setVisibility(View.VISIBLE);
			Glide.with(mContext)
					.load(mArticle.getImage())
					.error(R.drawable.not_available)
					.into(imgItem);
		}
		textImageDesc.setText(mArticle.getImageDesc());

		if (mUtils.hasKitKat()) {
			wvArticle.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
		}
		// JavaScript is enabled for the article body, while file access and cross access from file
		// URLs are turned off.
		wvArticle.getSettings().setJavaScriptEnabled(true);
		wvArticle.getSettings().setAllowFileAccess(false);
		if (Build.VERSION.SDK_INT >= 16) {
			wvArticle.getSettings().setAllowFileAccessFromFileURLs(false);
			wvArticle.getSettings().setAllowUniversalAccessFromFileURLs(false);
		}
		wvArticle.getSettings().setUseWideViewPort(true);
		wvArticle.getSettings().setLoadWithOverviewMode(true);
		wvArticle.setBackgroundColor(0);
		wvArticle.loadDataWithBaseURL("file:///android_asset/", mUtils.getCssStyle(mArticle.getArticle(), mContext), "text/html", Xml.Encoding.UTF_8.toString(), null);
		// Every link tapped inside the body opens in WebViewActivity, and returning true keeps
		// this WebView on the article. The String overload serves older API levels and the request
		// overload serves newer ones.
		wvArticle.setWebViewClient(new WebViewClient() {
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

		// The link to the original page is hidden when the article has no link.
		textOriginal.setVisibility(mArticle.getLink() == null || mArticle.getLink().isEmpty() ? View.GONE : View.VISIBLE);
		textOriginal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent;
				intent = new Intent(getApplicationContext(), WebViewActivity.class);
				intent.putExtra("web.url", mArticle.getLink());
				startActivity(intent);
			}
		});

		// These calls all read mArticle, which is non-null past the early return. The analytics
		// call reports the rendered title text with duration "0" for the open itself.
		loadShareView();
		loadOtherNews();
		sendAnalisis(mContext, textTitle.getText().toString(), mArticle.getCategory(), "0", String.valueOf(mArticle.getIdx()), mArticle.getSource());
		sendLogEvent();
		// Posting the scroll defers it until after layout, so a reloaded article starts at the top
		// instead of keeping the previous scroll offset.
		final GScrollView scrollBody = (GScrollView) findViewById(R.id.scrollBody);
		scrollBody.post(new Runnable() {
			@Override
			public void run() {
				scrollBody.fullScroll(View.FOCUS_UP);
			}
		});
	}

	/**
	 * Logs a standard view-item event, with the article's source as the item name and its
	 * category.
	 */
	private void sendLogEvent() {
		Bundle params = new Bundle();
		params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "News");
		params.putString(FirebaseAnalytics.Param.ITEM_NAME, mArticle.getSource());
		params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, mArticle.getCategory());
		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
	}

	/**
	 * Shows related items in a grid, with three columns on tablets, or hides the section when the
	 * list is null or empty.
	 */
	private void loadOtherNews() {
		final LinearLayout layoutOther = (LinearLayout) findViewById(R.id.layoutOther);
		if (mOthers == null || mOthers.size() == 0) {
			layoutOther.setVisibility(View.GONE);
		} else {
			layoutOther.setVisibility(View.VISIBLE);
			final GGridView gridOthers = (GGridView) findViewById(R.id.gridOthers);
			final NewsAdapter gridNews = new NewsAdapter(mContext, true, 0, 0, this);
			boolean isTablet = getResources().getBoolean(R.bool.isTablet);
			if (isTablet) {
				gridOthers.setNumColumns(3);
			}
			gridOthers.setAdapter(gridNews);
			gridOthers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
					// When ads are shown, a position equal to the list size is treated as the ad
					// slot and does nothing here.
					if (mArticle.isShowAds() && (position == mOthers.size())) {
						// Click Ads
					} else {
						// The tapped item becomes the article, and it is removed together with
						// every item before it. For example, with 5 items and position 2, indices
						// 0 to 2 are removed and the two that followed remain for the grid that
						// loadView rebuilds.
						mArticle = mOthers.get(position);
						for (int i = 0; i < (position + 1); i++) {
							mOthers.remove(0);
						}
						loadView();
					}
				}
			});
			gridNews.updateList(mOthers);
		}

	}

	/**
	 * Builds share buttons from every activity that accepts a text/plain ACTION_SEND. Up to four
	 * distinct apps from six hard-coded package names get their own icon, and all other targets
	 * are grouped behind one generic share icon.
	 */
	private void loadShareView() {
		final LinearLayout layoutSosmed = (LinearLayout) findViewById(R.id.layoutSosmed);
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		final List<ResolveInfo> appsList = getPackageManager().queryIntentActivities(sendIntent, 0);
		List<String> ignorePackages = new ArrayList<String>();
		List<Intent> sosmedIntent = new ArrayList<Intent>();
		List<Intent> appsIntent = new ArrayList<Intent>();

		if (!appsList.isEmpty()) {
			for (ResolveInfo info : appsList) {
				String packageName = info.activityInfo.packageName;
				if (packageName.equalsIgnoreCase("com.facebook.katana") ||
						packageName.equalsIgnoreCase("com.twitter.android") ||
						packageName.equalsIgnoreCase("com.bbm") ||
						packageName.equalsIgnoreCase("jp.naver.line.android") ||
						packageName.equalsIgnoreCase("com.whatsapp") ||
						packageName.equalsIgnoreCase("com.google.android.apps.plus")) {
					// A recognised package beyond the first four, or a repeat of one already
					// taken, falls back to the grouped list.
					if (!ignorePackages.contains(packageName) && ignorePackages.size() < 4) {
						ignorePackages.add(packageName);
						final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
						intent.setType("text/plain");
						intent.putExtra(android.content.Intent.EXTRA_SUBJECT, mArticle.getTitle());
						intent.putExtra(android.content.Intent.EXTRA_TEXT, mArticle.getLink());
						intent.setPackage(packageName);
						sosmedIntent.add(intent);
					} else {
						final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
						intent.setType("text/plain");
						intent.putExtra(android.content.Intent.EXTRA_SUBJECT, mArticle.getTitle());
						intent.putExtra(android.content.Intent.EXTRA_TEXT, mArticle.getLink());
						intent.setPackage(packageName);
						appsIntent.add(intent);
					}
				} else {
					final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(android.content.Intent.EXTRA_SUBJECT, mArticle.getTitle());
					intent.putExtra(android.content.Intent.EXTRA_TEXT, mArticle.getLink());
					intent.setPackage(packageName);
					appsIntent.add(intent);
				}
			}
		} else {
			Debug.e(TAG, "ResolveInfo is empty !");
		}
		LayoutInflater inflater = getLayoutInflater();
		// The container is cleared first because loadView, and with it this method, runs again for
		// each related article.
		layoutSosmed.removeAllViews();
		if (sosmedIntent.size() > 0) {
			for (final Intent intent : sosmedIntent) {
			try {
				// getApplicationIcon throws when the package cannot be found, and the catch then
				// skips that icon and keeps the rest.
				Drawable icon = getPackageManager().getApplicationIcon(intent.getPackage());
				ImageView imgSosmed = (ImageView) inflater.inflate(R.layout.image_icon, null);
				imgSosmed.setImageDrawable(icon);
				imgSosmed.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						startActivity(Intent.createChooser(intent, intent.getStringExtra(android.content.Intent.EXTRA_SUBJECT)));
					}
				});
				layoutSosmed.addView(imgSosmed);
			} catch (Exception e) {
				e.printStackTrace();
			}
			}
		}
		if (!appsIntent.isEmpty()) {
			try {
				ImageView imgSosmed = (ImageView) inflater.inflate(R.layout.image_icon, null);
				imgSosmed.setImageResource(R.drawable.share_icon);
				imgSosmed.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Works on a copy so that remove(0) does not shrink appsIntent on repeated
						// taps. The first intent becomes the chooser's target and the rest are
						// offered as extra initial intents.
						List<Intent> others = new ArrayList<>(appsIntent);
						Intent chooser = Intent.createChooser(others.remove(0) ,getString(R.string.choose_apps_for_share));
						chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, others.toArray(new Parcelable[others.size()]));
						startActivity(chooser);
					}
				});
				layoutSosmed.addView(imgSosmed);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Fetches the article for a link-type intent by posting app and device details as a form to
	 * api. A loading dialog stays up until either callback arrives.
	 */
	private void loadArticle(String api) {
		final GLoadingDialog loadingDialog = new GLoadingDialog(mContext, 0);
		loadingDialog.show();
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("app_id", getPackageName());
		builder.add("ver_code", String.valueOf(mUtils.getAppVersionCode(mContext)));
		builder.add("ver_name", mUtils.getAppVersion(mContext));
		builder.add("model", mUtils.getDeviceModel());
		builder.add("manufacture", mUtils.getDeviceManufacture());
		builder.add("uuid", mUtils.getUUID(mContext));
		FormBody formBody = builder.build();
		new HttpHelper(mContext, new HttpHelper.HttpListener() {
			@Override
			public void onResponse(String message) {
				// Responses of five characters or fewer are treated as empty. NewsParser.getNews
				// returns an array whose index 0 holds the article or null, and whose index 1
				// holds a value that is logged when index 0 is null.
				if (message != null && message.length() > 5) {
					Object[] newsParsed = (Object[]) NewsParser.getNews(message);
					Object news = newsParsed[0];
					if (news != null) {
						mArticle = (NewsModel) news;
					} else {
						Debug.e(TAG, "err: " + newsParsed[1]);
					}
				} else {
					Debug.e(TAG, "Load json is null");
				}
				loadingDialog.dismiss();
				// onLoadDone runs even when parsing failed, so loadView then shows the failure
				// text for a null mArticle. The failure callback only dismisses the dialog.
				onLoadDone();
			}

			@Override
			public void onFailed(String message) {
				loadingDialog.dismiss();
			}
		}).run(api, formBody);
	}

	/**
	 * Posts loadView to the main looper so the views are touched on the UI thread, whichever
	 * thread delivered the response.
	 */
	private void onLoadDone() {
		if (mContext != null) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				public void run() {
					loadView();
				}
			});
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
			case android.R.id.home:
				exitActivity();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * When the activity was opened from outside, starts NewsActivity with the same API URL before
	 * finishing, so the news list is shown after this screen closes.
	 */
	private void exitActivity() {
		if (getIntent().hasExtra(EXTRA_OUTSIDE)) {
			Intent intent = new Intent(mContext, NewsActivity.class);
			intent.putExtra(EXTRA_OUTSIDE, true);
			intent.putExtra(EXTRA_API_URL, getIntent().getExtras().getString(EXTRA_API_URL));
			startActivity(intent);
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		exitActivity();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// pauseTimers pauses timers for every WebView in the process, which is why onResume
		// resumes them before resuming this one.
		wvArticle.onPause();
		wvArticle.pauseTimers();
	}

	@Override
	protected void onResume() {
		super.onResume();
		wvArticle.resumeTimers();
		wvArticle.onResume();
	}

	@Override
	protected void onDestroy() {
		// The WebView is destroyed and cleared before the elapsed time is computed, and nothing
		// below uses it.
		wvArticle.destroy();
		wvArticle = null;
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		currDate2 = new Date();
		String strDate = sdfDate.format(currDate2);
		try {
			currDate2 = sdfDate.parse(strDate);
			// diff is a whole number of seconds in milliseconds. For example, opening at 10:00:05
			// and closing at 10:01:07 gives 62000 ms and seconds 62, and that seconds value is
			// sent as the duration.
			long diff = currDate2.getTime() - currDate1.getTime();
			long seconds = diff / 1000;
			long minutes = diff / (60 * 1000);
			long hours = diff / (60 * 60 * 1000);
			long days = diff / (24 * 60 * 60 * 1000);
			// The article may never have been shown when loading it failed
			if (mArticle != null && textTitle != null) {
				sendAnalisis(mContext, textTitle.getText().toString(), mArticle.getCategory(), String.valueOf(seconds), String.valueOf(mArticle.getIdx()), mArticle.getSource());
			}
		} catch (ParseException e) {
		}
		super.onDestroy();
	}

	/**
	 * Returning true from onJsConfirm tells the WebView the dialog is handled. The page then waits
	 * until one of the buttons calls confirm() or cancel().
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
}
