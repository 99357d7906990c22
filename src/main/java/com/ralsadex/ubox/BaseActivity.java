/*
 * Common setup for the app's activities: inflates the layout a subclass names, installs the
 * toolbar as action bar with an up button and no default title, and sets the shared context,
 * preferences and LibCore. Each onCreate also requests the Firebase messaging token and stores it
 * under "regid" in the "firebase" preferences. getHomeIntent picks the start screen from a saved
 * preference.
 */
package com.ralsadex.ubox;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralsadex.ubox.lib.LibCore;
import com.ralsadex.ubox.utils.Debug;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Locale;

import net.glib.view.GTextView;

abstract public class BaseActivity extends AppCompatActivity {
	public static final String TAG = BaseActivity.class.getSimpleName();
	public Context mContext;
	public LibCore mCore;
	public SharedPreferences mPrefs;
	public Toolbar toolbar;
	private FirebaseAnalytics mFirebaseAnalytics;

	/**
	 * Maps the "apps.home" preference, compared case-insensitively, to a start activity.
	 * "newsactivity", an empty value and any unknown name all give NewsNewActivity, while
	 * "AppsActivity" gives AppsActivity.
	 */
	public static Intent getHomeIntent(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("GCM_DEMO", Context.MODE_PRIVATE);
		String home = prefs.getString("apps.home", "");
		Intent intent = new Intent(context, NewsNewActivity.class);
		switch (home.toLowerCase(Locale.getDefault())) {
			case "newsactivity":
				intent = new Intent(context, NewsNewActivity.class);
				break;
			case "appsactivity":
				intent = new Intent(context, AppsActivity.class);
				break;
			case "faqactivity":
				intent = new Intent(context, FaqActivity.class);
				break;
			default:
				break;
		}

		return intent;
	}

	/**
	 * Matches on the class-name suffix, so "FaqActivity" returns true when the home intent targets
	 * FaqActivity.
	 */
	public boolean isHomeActivity(String activityName) {
		return getHomeIntent(this).getComponent().getClassName().endsWith("." + activityName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the toolbar lookup, which returns null for layouts without
		// R.id.toolbar.
		setContentView(getLayoutResource());
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
		}
		// mContext and mPrefs are set only here, so subclasses can use them only after calling
		// super.onCreate.
		mContext = this;
		mPrefs = getSharedPreferences("GCM_DEMO", Context.MODE_PRIVATE);
		mCore = new LibCore(this);
		Debug.d(TAG, "register gcm");
		FirebaseMessaging.getInstance().getToken()
				.addOnCompleteListener(new OnCompleteListener<String>() {
					@Override
					public void onComplete(Task<String> task) {
						// A failed or empty token result is either logged or ignored, and it
						// leaves any stored token unchanged.
						if (task.isComplete()) {
							if (!task.isSuccessful()) {
								Debug.e(TAG, "getInstanceId failed: " + task.getException());
								return;
							}
							if (task.getResult() == null) {
								return;
							}
							String token = task.getResult();
							SharedPreferences prefs = getSharedPreferences("firebase", MODE_PRIVATE);
							SharedPreferences.Editor editor = prefs.edit();
							editor.putString("regid", token);
							editor.apply();
							Debug.e(TAG, "TOKEN received");
						}
					}
				});
	}

	protected abstract int getLayoutResource();

	public void sentLog(String event, Bundle params) {
		mFirebaseAnalytics.logEvent(event, params);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Assumes the layout has a toolbar, whereas setPageTitle skips its work when there is none.
	 */
	protected void setActionBarIcon(int iconRes) {
		toolbar.setNavigationIcon(iconRes);
	}

	protected Toolbar getToolbar() {
		return toolbar;
	}

	protected void setPageTitle(String title) {
		if (this.toolbar != null) {
			GTextView textPageTitle = (GTextView) this.toolbar.findViewById(R.id.textPageTitle);
			textPageTitle.setText(title);
		}
	}
}
