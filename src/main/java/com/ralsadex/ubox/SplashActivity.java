/*
 * Runs at launch with both buttons hidden and requests a home value from the API. The value is
 * stored under "apps.home" in the "GCM_DEMO" preferences, and an empty string is stored when the
 * response has no usable "result". Success and failure both end in onLoadDone. On the main thread,
 * onLoadDone shows the start button on first run, or otherwise opens the home screen at once,
 * passing along the incoming "news" extra. The first-run flag "firsttime" in the "uboxLogin"
 * preferences is set only when the start button is tapped.
 */
package com.ralsadex.ubox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ralsadex.ubox.lib.LibCore;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.HttpHelper;

import net.glib.view.GButton;

import org.json.JSONObject;

public class SplashActivity extends Activity {

	public static final String TAG = SplashActivity.class.getSimpleName();

	private SharedPreferences sharedpreferencesLogin;
	private GButton login_button,start_button;

	private LibCore mCore;
	/**
	 * Carries the launch intent's "news" extra on to the home intent, or an empty string when
	 * there is none.
	 */
	private String news;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		mCore = new LibCore(this);
		sharedpreferencesLogin = getSharedPreferences(
				"uboxLogin", Context.MODE_PRIVATE);

		if (getIntent().getStringExtra("news") != null) {
			news = getIntent().getStringExtra("news");
		} else {
			news = "";
		}

		login_button = (GButton) findViewById(R.id.login_button);
		start_button = (GButton) findViewById(R.id.start_button);

		// Both buttons stay hidden until onLoadDone decides whether this is the first run.
		start_button.setVisibility(View.GONE);
		login_button.setVisibility(View.GONE);

		checkHomeActivity();
	}

	private void checkHomeActivity() {
		HttpHelper mHttpHelper = new HttpHelper(this, new HttpHelper.HttpListener() {
			public void onResponse(String result) {
				Debug.e(TAG, "result: " + result);
				SharedPreferences mPref = getSharedPreferences("GCM_DEMO", 0);
				SharedPreferences.Editor mPrefEditor = mPref.edit();

				// error stays true unless the JSON parses and has a non-null "result". In that
				// case an empty string overwrites any earlier stored home value.
				boolean error = true;
				if (result != null && !result.isEmpty()) {
					try {
						JSONObject mJSON = new JSONObject(result);
						if (!mJSON.isNull("result")) {
							mPrefEditor.putString("apps.home", mJSON.getString("result"));
							error = false;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (error) {
					mPrefEditor.putString("apps.home", "");
				}
				mPrefEditor.apply();

				onLoadDone();
			}

			// A failed request leaves the stored "apps.home" value untouched, but the splash still
			// moves on.
			public void onFailed(String message) {
				Debug.e(TAG, "load home failed: " + message);

				onLoadDone();
			}
		});
		mHttpHelper.setTimeout(10);
		mHttpHelper.run(mCore.getApiUrl(127), 0, null);
	}

	private void onLoadDone() {
		if (getApplicationContext() != null) {
			Handler mHandler = new Handler(Looper.getMainLooper());
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					start_button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							SharedPreferences.Editor mPref = sharedpreferencesLogin.edit();
							mPref.putString("firsttime", "ok");
							mPref.apply();

							// move to home
							Intent mIntent = BaseActivity.getHomeIntent(getApplicationContext());
							mIntent.putExtra("news", news);
							startActivity(mIntent);
							finish();
						}
					});
					// A missing or empty "firsttime" means the start button was never tapped, so
					// it is shown. Otherwise the user goes straight to the home screen and the
					// splash finishes.
					if (sharedpreferencesLogin.getString("firsttime", "").equalsIgnoreCase("")) {
						start_button.setVisibility(View.VISIBLE);
					} else {
						start_button.setVisibility(View.GONE);

						// move to home
						Intent mIntent = BaseActivity.getHomeIntent(getApplicationContext());
						mIntent.putExtra("news", news);
						startActivity(mIntent);
						finish();
					}
				}
			});
		}
	}

}
