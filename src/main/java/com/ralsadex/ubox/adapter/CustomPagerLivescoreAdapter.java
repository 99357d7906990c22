/*
 * Backs a ViewPager in which each page is a WebView that POSTs a JSON description of the app and
 * device to that page's category link, with an optional banner ad. The constructor sizes a set of
 * parallel per-page arrays to the category count. instantiateItem fills slot i, and declareWeb
 * wires that page's views, refresh listeners, web clients and a countdown that hides the progress
 * bar. Both swipe refresh and reloadWeb re-POST through postString and restart doTimerTaskEU. When
 * a page finishes loading, it is told whether it is the pager item currently shown. Array slots
 * start out null, so only positions already instantiated can be used.
 */
package com.ralsadex.ubox.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.CountDownTimer;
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
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.ralsadex.ubox.NewsNewActivity;
import com.ralsadex.ubox.R;
import com.ralsadex.ubox.db.DatabaseHandler;
import com.ralsadex.ubox.lib.LibCore;
import com.ralsadex.ubox.model.LivescoreCategoryNewModel;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.TelephonyInfo;
import com.ralsadex.ubox.utils.mUtils;
import com.ralsadex.ubox.view.RainbowProgressBar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class CustomPagerLivescoreAdapter extends PagerAdapter
{

	private static final String TAG = CustomPagerLivescoreAdapter.class
			.getSimpleName();

	private Context mContext;
	private Activity act;
	private DatabaseHandler db;
	private List<LivescoreCategoryNewModel> nCategories;
	/**
	 * Parallel arrays indexed by page position, all sized to nCategories.size() in the constructor
	 * and left null when the list is null; slot i is filled when page i is instantiated.
	 */
	private CountDownTimer[] timer;
	private String[] category;
	private String[] link;
	private Boolean[] isShowAds;
	private Date[] currDate1;
	private Boolean[] firstTimeLoad;

	private int screenW = 0;

	private RainbowProgressBar[] progressRefreshWeb;
	private SwipeRefreshLayout[] swipeContainerWeb;
	private WebView[] webViewsWeb;
	private AdView[] adViewWeb;
	private RelativeLayout[] viewRelWeb;

	private RelativeLayout[] relLoadingWeb;
	/**
	 * Read by reloadWeb, which skips a reload only when the slot holds TRUE; a null slot counts as
	 * not loading.
	 */
	private Boolean[] isLoadingWeb;
	private Boolean[] isBottomLoadingWeb;
	private Boolean[] isRefreshWeb;
	/**
	 * Refresh actions kept per page so reloadWeb can trigger them; these are separate from the
	 * listener actually installed on each SwipeRefreshLayout.
	 */
	private SwipeRefreshLayout.OnRefreshListener[] swipeRefreshListnerWeb;

	/**
	 * Length of each page's countdown in seconds; doTimerTaskEU multiplies it by 1000 for
	 * CountDownTimer, so 10 gives 10000 ms.
	 */
	private long totalSeconds = 10;

	// Countdown interval in seconds
	private long intervalSeconds = 1;

	// LibCore
	private LibCore mCore;

	/**
	 * Returns the time stored for page pos, either the whole-second time set when the page was
	 * instantiated or the value last passed to setCurrDate1.
	 */
	public Date getCurrDate1(final int pos)
	{
		return this.currDate1[pos];
	}

	/**
	 * TRUE from instantiateItem until setCurrDate1 succeeds for that position; null for a page
	 * never instantiated.
	 */
	public Boolean getFirstTime(final int pos)
	{
		return firstTimeLoad[pos];
	}

	public void setCurrDate1(final int pos, final Date currDate)
	{
		// Any exception, such as an out-of-range position or arrays left null by a null list, is
		// swallowed; the first-time flag is cleared only after the date is stored.
		try
		{
			this.currDate1[pos] = currDate;
			firstTimeLoad[pos] = false;

		}
		catch (Exception ex)
		{
		}

	}

	/**
	 * Keeps the category list by reference while the arrays are sized once here, so the list must
	 * not grow afterwards or getCount will report pages with no slots.
	 */
	public CustomPagerLivescoreAdapter(final Context context,
			final List<LivescoreCategoryNewModel> nCategories,
			final Activity act)
	{
		mContext = context;

		this.act = act;
		db = new DatabaseHandler(mContext);
		this.nCategories = nCategories;

		// With a null list no arrays are created; getCount then returns 0, so the pager asks for
		// no pages.
		if (nCategories != null)
		{
			timer = new CountDownTimer[nCategories.size()];
			category = new String[nCategories.size()];
			link = new String[nCategories.size()];
			isShowAds = new Boolean[nCategories.size()];
			currDate1 = new Date[nCategories.size()];
			firstTimeLoad = new Boolean[nCategories.size()];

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
		}

		screenW = mUtils.getScreenWidth(mContext);

		// Init LibCore
		mCore = new LibCore(context);

	}

	/**
	 * Called by the pager for position i: resets the page's state, inflates item_webview without
	 * attaching it, lets declareWeb wire it and start loading, then adds it and returns the view
	 * itself as the page key.
	 */
	public Object instantiateItem(ViewGroup collection, final int i)
	{
		ViewGroup view = null;
		LayoutInflater inflater = LayoutInflater.from(mContext);
		firstTimeLoad[i] = true;

		final SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		currDate1[i] = new Date();

		// Formatting and reparsing drops the milliseconds, e.g. 12:00:05.734 becomes 12:00:05.000;
		// if parsing fails, the unrounded Date stays in place.
		String currentDateStr = format.format(currDate1[i]);
		try
		{
			currDate1[i] = format.parse(currentDateStr);
		}
		catch (ParseException e)
		{
		}

		// These copies are not read by declareWeb or the refresh paths, which read nCategories
		// again.
		category[i] = nCategories.get(i).getName();
		link[i] = nCategories.get(i).getLink();
		isShowAds[i] = nCategories.get(i).isShowAds();

		view = (ViewGroup) inflater.inflate(
				R.layout.item_webview, collection, false);
		declareWeb(view, i, nCategories);

		collection.addView(view);
		return view;
	}

	/**
	 * Only detaches the view; the WebView, its timer and array entries stay, and instantiateItem
	 * overwrites them if the page is recreated.
	 */
	@Override
	public void destroyItem(ViewGroup collection, int position, Object arg2)
	{
		View v = (View) arg2;
		collection.removeView(v);
	}

	@Override
	public int getCount()
	{
		int count = 0;
		try
		{
			if (nCategories != null)
			{
				count = nCategories.size();
			}
		}
		catch (Exception e)
		{
		}

		return count;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1)
	{
		// Works because instantiateItem returns the page view itself as its key.
		return arg0 == arg1;
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		return "";
	}

	// -------------------------------------------------------------------------
	// Begin Declare WebView
	// -------------------------------------------------------------------------

	@SuppressLint("SetJavaScriptEnabled")
	private void declareWeb(View view, final int pos,
			final List<LivescoreCategoryNewModel> nCategories)
	{
		/*
		 * VIEW ADS
		 */
		viewRelWeb[pos] = (RelativeLayout) view.findViewById(R.id.viewRel);
		// The ad starts hidden and is shown only from onAdLoaded, so a page with ads disabled or
		// no ad received reserves no space for it.
		adViewWeb[pos] = (AdView) view.findViewById(R.id.adView);
		adViewWeb[pos].setVisibility(View.GONE);

		/*
		 * VIEW PROGRESS REFRESH
		 */
		progressRefreshWeb[pos] = (RainbowProgressBar) view
				.findViewById(R.id.progressRefresh);
		swipeContainerWeb[pos] = (SwipeRefreshLayout) view
				.findViewById(R.id.swipeContainer);
		swipeContainerWeb[pos].setColorSchemeResources(R.color.blue_light,
				R.color.green_light, R.color.orange_light, R.color.red_light);

		AdRequest adRequest = new AdRequest.Builder().build();
		if (nCategories.get(pos).isShowAds())
		{
			adViewWeb[pos].loadAd(adRequest);
			adViewWeb[pos].setAdListener(new AdListener()
			{
				@Override
				public void onAdClosed()
				{
				}

				@Override
				public void onAdLoaded()
				{
					adViewWeb[pos].setVisibility(View.VISIBLE);
				}

				@Override
				public void onAdOpened()
				{
				}

				@Override
				public void onAdClicked()
				{
				}
			});
		}

		// Stored, not installed: after 100 ms it clears the spinner, re-POSTs the link with fresh
		// device data and restarts the countdown, without showing the progress bar; reloadWeb
		// calls it.
		swipeRefreshListnerWeb[pos] = new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						swipeContainerWeb[pos].setRefreshing(false);
						isRefreshWeb[pos] = true;

						String category = nCategories.get(pos)
								.getName();
						String link = nCategories.get(pos).getLink();
						String postData = postString();
						webViewsWeb[pos].postUrl(link, postData.getBytes());

						/*
						 * Begin start timer reaload
						 */

						doTimerTaskEU(pos);

						isBottomLoadingWeb[pos] = false;

					}
				}, 100);
			}
		};
		// Listener for the user's pull gesture: it shows the progress bar and posts at once,
		// delaying only the spinner reset by 100 ms.
		swipeContainerWeb[pos]
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
				{
					@Override
					public void onRefresh()
					{
						new Handler().postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								swipeContainerWeb[pos].setRefreshing(false);
							}
						}, 100);

						isRefreshWeb[pos] = true;
						progressRefreshWeb[pos].setVisibility(View.VISIBLE);
						String category = nCategories
								.get(pos).getName();
						String link = nCategories
								.get(pos).getLink();
						String postData = postString();
						webViewsWeb[pos]
								.postUrl(link, postData.getBytes());

						// Restarting the countdown hides the progress bar after totalSeconds even
						// if the page never reports finished.
						doTimerTaskEU(pos);

						isBottomLoadingWeb[pos] = false;
					}
				});

		/*
		 * VIEW WEB
		 */
		webViewsWeb[pos] = (WebView) view.findViewById(R.id.webView);

		/*
		 * LOADING
		 */
		relLoadingWeb[pos] = (RelativeLayout) view
				.findViewById(R.id.relLoading);
		relLoadingWeb[pos].setVisibility(View.GONE);

		/*
		 * Setting Web
		 */
		if (mUtils.hasKitKat())
		{
			// Text autosizing is applied only where mUtils.hasKitKat() reports support.
			webViewsWeb[pos].getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
		}

		webViewsWeb[pos].getSettings().setJavaScriptEnabled(true);
		webViewsWeb[pos].getSettings().setUseWideViewPort(true);
		webViewsWeb[pos].getSettings().setLoadWithOverviewMode(true);
		// Pages are always fetched from the network, never from the cache.
		webViewsWeb[pos].getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webViewsWeb[pos].getSettings().setSupportZoom(true);
		webViewsWeb[pos].getSettings().setBuiltInZoomControls(true);
		webViewsWeb[pos].getSettings().setDisplayZoomControls(false);
		webViewsWeb[pos].getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

		// Hardware layer from KitKat on, software layer below
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
		{
			webViewsWeb[pos].setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}
		else
		{
			webViewsWeb[pos].setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		webViewsWeb[pos].setBackgroundColor(Color.TRANSPARENT);
		webViewsWeb[pos].setWebViewClient(new WebViewClient()
		{

			// Followed links load inside this WebView with a plain GET, without the JSON body;
			// both overloads behave the same.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
					String url)
			{
				view.loadUrl(url);
				return true;
			}

			@Override
			public boolean shouldOverrideUrlLoading(
					WebView view, WebResourceRequest request)
			{
				view.loadUrl(request.getUrl().toString());
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error)
			{
			}

			@Override
			public void onPageStarted(WebView view, String url,
					Bitmap favicon)
			{
				super.onPageStarted(view, url, favicon);
				progressRefreshWeb[pos].setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url)
			{
				super.onPageFinished(view, url);

				progressRefreshWeb[pos].setVisibility(View.GONE);

				// The bar is already hidden here, so the pending countdown is cancelled.
				if (timer[pos] != null)
				{
					timer[pos].cancel();
				}

				// Calls the page's myTest with '1' for the pager item currently shown and '0'
				// otherwise, e.g. page 2 finishing while page 0 is visible gets '0';
				// NewsNewActivity.viewPagerLivescore must be set by then.
				if (NewsNewActivity.viewPagerLivescore
						.getCurrentItem() == pos)
				{
					webViewsWeb[pos].loadUrl("javascript:myTest('1')");
				}
				else
				{
					webViewsWeb[pos].loadUrl("javascript:myTest('0')");
				}
			}

		});

		webViewsWeb[pos].setWebChromeClient(new MyWebChromeClient());

		String link = nCategories.get(pos).getLink();
		String postData = postString();
		// The initial load is a POST of the form body json=<object> to the category link, started
		// together with the countdown.
		webViewsWeb[pos].postUrl(link, postData.getBytes());

		/*
		 * START COUNTDOWN TASK
		 */
		doTimerTaskEU(pos);
	}

	/**
	 * Builds 'json=' followed by an object with the request time in ms, app version code as a
	 * string and name, device model and manufacturer, both SIM IMEI values, package name and the
	 * stored regid. Any exception drops the partial data and returns just the prefix.
	 */
	private String postString()
	{
		String postData = "json=";
		JSONObject jSon = new JSONObject();
		TelephonyInfo telephonyInfo = null;
		try
		{
			telephonyInfo = TelephonyInfo.getInstance(mContext);

			jSon.put("req_timestamps", System.currentTimeMillis());
			jSon.put("ver_code",
					String.valueOf(mUtils.getAppVersionCode(mContext)));
			jSon.put("ver_name", mUtils.getAppVersion(mContext));
			jSon.put("model", mUtils.getDeviceModel());
			jSon.put("imei1", telephonyInfo.getImeiSIM1());
			jSon.put("imei2", telephonyInfo.getImeiSIM2());
			jSon.put("manufacture", mUtils.getDeviceManufacture());
			jSon.put("packagename", mContext.getPackageName());
			final SharedPreferences prefGCMID = mContext
					.getSharedPreferences("firebase",
							Context.MODE_PRIVATE);
			String gcmId = prefGCMID.getString(
					"regid", "");
			jSon.put("gcm", gcmId);

			postData += jSon.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			postData = "json=";
		}

		return postData;
	}

	/**
	 * Shows JavaScript confirm() prompts as a native dialog; returning true tells the WebView the
	 * answer comes later through result.confirm or result.cancel from the buttons.
	 */
	class MyWebChromeClient extends WebChromeClient
	{
		@Override
		public boolean onJsConfirm(WebView view, String url,
				String message, final JsResult result)
		{
			new AlertDialog.Builder(mContext).setMessage(message)
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener()
							{
								public void onClick(
										DialogInterface dialog, int which)
								{
									result.confirm();
								}
							}).setNegativeButton(android.R.string.cancel,
							new DialogInterface.OnClickListener()
							{
								public void onClick(
										DialogInterface dialog, int which)
								{
									result.cancel();
								}
							}).create().show();
			return true;
		}
	};

	// -------------------------------------------------------------------------
	// End Declare WebView
	// -------------------------------------------------------------------------

	// Stops loading in every page's WebView
	public void setJavascriptReload(final int pos, final String value)
	{
		// WebView methods must run on the UI thread, so the work is posted to the main looper.
		Handler mHandler = new Handler(Looper.getMainLooper());
		mHandler.post(new Runnable()
		{
			public void run()
			{
				try
				{
					for (WebView wv : webViewsWeb)
					{
						wv.stopLoading();
					}
				}
				catch (Exception e)
				{
				}
			}
		});
	}

	/**
	 * Triggers the stored refresh action for pos one second later unless the page is flagged as
	 * loading. new Handler() binds to the calling thread's Looper, so the caller needs one.
	 * Errors, such as a null listener for a page never instantiated, are swallowed.
	 */
	public void reloadWeb(final int pos)
	{

		try
		{
			if (!Boolean.TRUE.equals(isLoadingWeb[pos]))
			{
				new Handler().postDelayed(new Runnable()
				{
					public void run()
					{
						try
						{
							swipeRefreshListnerWeb[pos]
									.onRefresh();
						}
						catch (Exception e)
						{
						}
					}
				}, 1000);
			}
		}
		catch (Exception e)
		{
		}
	}

	private boolean isNetworkAvailable()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// True only when an active network exists and reports connected.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Replaces any running countdown for pos with a fresh one of totalSeconds; only onFinish has
	 * an effect, hiding the page's progress bar, and onPageFinished cancels it earlier.
	 */
	public void doTimerTaskEU(final int pos)
	{

		if (timer[pos] != null)
		{
			// Cancelling first stops an older timer from hiding the bar during a new load.
			timer[pos].cancel();
			timer[pos] = null;
		}

		timer[pos] = new CountDownTimer(totalSeconds * 1000, intervalSeconds
				* 1)
		{

			@Override
			public void onTick(long millisUntilFinished)
			{
				try
				{
					long countNum = (totalSeconds - 1);
				}
				catch (Exception e)
				{
					Debug.e(TAG, "CountDownTimer onTick! error" + e.toString());
				}
			}

			@Override
			public void onFinish()
			{
				try
				{
					progressRefreshWeb[pos].setVisibility(View.GONE);
				}
				catch (Exception e)
				{
					Debug.e(TAG, "CountDownTimer onFinish! error" + e.toString());
				}

			}
		};

		if (timer[pos] != null)
		{
			timer[pos].start();
		}
	}

	/**
	 * Bridge whose receiveValueFromJs can be called from page script once the object is added to a
	 * WebView; it keeps its own context, which shadows the adapter's mContext.
	 */
	public class JavaScriptInterface
	{
		Context mContext;

		/** Instantiate the interface and set the context */
		JavaScriptInterface(Context c)
		{
			mContext = c;
		}

		/** Open the given URI from the web page in a viewer activity */
		@JavascriptInterface
		public void receiveValueFromJs(String str)
		{
			// startActivity throws ActivityNotFoundException when no installed app handles the
			// URI.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
			mContext.startActivity(intent);

		}
	}

}
