/*
 * Shows the user's profile as a web page in a WebView, at mCore.getApiUrl(120) with a device
 * identifier appended. The identifier is the SIM1 IMEI when READ_PHONE_STATE is granted (or on API
 * 22 and below), and otherwise mUtils.getUUID. The page loads on start, on swipe-to-refresh, and
 * after RegisterProfileActivity returns RESULT_OK. The refresh spinner is cleared only when the
 * page finishes loading.
 */
package com.ralsadex.ubox;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.TelephonyInfo;
import com.ralsadex.ubox.utils.mUtils;

public class ProfileActivity extends BaseActivity {

	public static final String TAG = ProfileActivity.class.getName();

	/**
	 * Set once in onCreate and appended to the profile URL on every load, so a permission change
	 * takes effect only after the activity is recreated.
	 */
	private String imei;
	private SwipeRefreshLayout swipeContainer;

	private static final int INTENT_UPDATE_PROFILE = 111;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setPageTitle(getResources().getString(R.string.user_profile));

		boolean hasPermission = true;
		// Below API 23 permissions are granted at install, so hasPermission stays true there.
		if (Build.VERSION.SDK_INT > 22) {
			if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				hasPermission = false;
			}
		}
		imei = "";
		if (hasPermission) {
			TelephonyInfo info = TelephonyInfo.getInstance(this.getApplicationContext());
			imei = info.getImeiSIM1();
		}
		else {
			imei = mUtils.getUUID(mContext);
		}

		swipeContainer = findViewById(R.id.swipeContainer);
		swipeContainer.setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadItems();
			}
		});
		// Configure the refreshing colors
		swipeContainer.setColorSchemeResources(R.color.blue_light, R.color.green_light,
				R.color.orange_light, R.color.red_light);

		// Posted so the spinner and the first load start once the view is attached, rather than
		// during onCreate.
		swipeContainer.post(new Runnable() {
			@Override
			public void run() {
				swipeContainer.setRefreshing(true);
				loadItems();
			}
		});
	}

	/**
	 * Reapplies the WebView settings and a new client on every call, then loads the URL.
	 */
	private void loadItems() {
		WebView webView = findViewById(R.id.webView);
		// TEXT_AUTOSIZING exists from API 19, so it is set only when mUtils.hasKitKat returns
		// true.
		if (mUtils.hasKitKat()) {
			webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
		}
		webView.getSettings().setJavaScriptEnabled(true);

		webView.getSettings().setUseWideViewPort(true);
		// Together with the wide viewport, this zooms the page out so it fits the screen width.
		webView.getSettings().setLoadWithOverviewMode(true);

		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@TargetApi(Build.VERSION_CODES.N)
			@Override
			public boolean shouldOverrideUrlLoading (WebView view, WebResourceRequest request){
				// The URL is loaded here, and returning true keeps the WebView from loading it
				// a second time.
				view.loadUrl(request.getUrl().toString());
				return true;
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				// This is the only place the spinner stops, so a page that never finishes leaves
				// it running.
				swipeContainer.setRefreshing(false);
				swipeContainer.setEnabled(true);
			}
		});
		String url = mCore.getApiUrl(120)+"/"+imei;
		webView.loadUrl(url);
	}

	/**
	 * Reloads only when the profile editor returns RESULT_OK; a cancelled edit leaves the current
	 * page shown.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode == RESULT_OK && requestCode == INTENT_UPDATE_PROFILE) {
			swipeContainer.post(new Runnable() {
				@Override
				public void run() {
					swipeContainer.setRefreshing(true);
					loadItems();
				}
			});
		}
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_profile;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			case R.id.action_edit:
				SharedPreferences shared = getSharedPreferences("GCM_DEMO", Context.MODE_PRIVATE);
				Debug.e(TAG, "open registration dialog");
				Intent intent = new Intent(mContext, RegisterProfileActivity.class);
				// Tells the editor whether the user is already registered, using the
				// "is.registered" flag in "GCM_DEMO" preferences, false when missing.
				intent.putExtra("register", shared.getBoolean("is.registered", false));
				startActivityForResult(intent, INTENT_UPDATE_PROFILE);
				break;
		}
		// Handled items still fall through to the superclass, whose return value is passed back.
		return super.onOptionsItemSelected(item);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// The edit menu is inflated only when the device manufacturer equals one of three names,
		// ignoring case. Returning true shows the menu either way, empty on other devices.
		if (mUtils.getDeviceManufacture().equalsIgnoreCase("RALSADEX") ||
				mUtils.getDeviceManufacture().equalsIgnoreCase("ELEVATE") ||
				mUtils.getDeviceManufacture().equalsIgnoreCase("LUNA")) {
			getMenuInflater().inflate(R.menu.menu_profile, menu);
		}
		return true;
	}
}
