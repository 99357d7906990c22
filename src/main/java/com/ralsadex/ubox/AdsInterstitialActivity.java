/*
 * Shows a full-screen interstitial ad before opening a news item from a notification. The
 * launching intent carries an "id": a negative or missing id opens NewsNewActivity with empty news
 * and closes. Otherwise the news string is read from DatabaseHandler by that id, the ads SDK is
 * set up (with test devices when admob_debug is true), and an ad load is requested. A loaded ad is
 * shown after a delay, and dismissing it, or a failed load, leads to nextActivity, which opens
 * ArticleNewNotifActivity with that news.
 */
package com.ralsadex.ubox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ralsadex.ubox.db.DatabaseHandler;
import com.ralsadex.ubox.utils.Debug;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

public class AdsInterstitialActivity extends AppCompatActivity {

	public static final String TAG = AdsInterstitialActivity.class.getSimpleName();
	
	/**
	 * Both hold this activity: atv is passed to the ad's show call, ctx is used for intents and
	 * the database.
	 */
	private Activity atv;
	private Context ctx;
	private String news = "";
	int id = -1;

	private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);  
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
        					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_ads_interstitial);
		atv = this;
		ctx= this;

		DatabaseHandler db = new DatabaseHandler(ctx);

		// -1 is the default when the extra is absent, so a missing id takes the error branch.
		id = getIntent().getIntExtra ("id", -1);
		if(id < 0){
			Intent i = new Intent(ctx, NewsNewActivity.class);
			i.putExtra("news", "");
			startActivity(i);
			Toast.makeText(ctx, "Error News", Toast.LENGTH_SHORT).show();
			finish();
		}else {
			news = db.getNewsNotificationById(String.valueOf(id));

			MobileAds.initialize(this, new OnInitializationCompleteListener() {
				@Override
				public void onInitializationComplete(InitializationStatus initializationStatus) {
				}
			});

			if (getResources().getBoolean(R.bool.admob_debug)) {
				List<String> testDeviceIds = new ArrayList<String>();
				testDeviceIds.add(getResources().getString(R.string.Admob_addtestdevice));

				RequestConfiguration configuration =
						new RequestConfiguration.Builder()
								.setTestDeviceIds(testDeviceIds)
								.build();
				MobileAds.setRequestConfiguration(configuration);
			}
			// If prepareAds throws, NewsNewActivity is opened with empty news instead of the
			// article.
			try {
				prepareAds();
			} catch (Exception e) {
				news = "";
				Intent i = new Intent(ctx, NewsNewActivity.class);
				i.putExtra("news", "");
				startActivity(i);
			}
		}
	}

	private void prepareAds(){
		AdRequest adRequest = new AdRequest.Builder().build();
		InterstitialAd.load(this, getResources().getString(R.string.Admob_interstitial), adRequest,
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(InterstitialAd interstitialAd) {
						// The mInterstitialAd reference will be null until
						// an ad is loaded.
						mInterstitialAd = interstitialAd;
						Debug.i(TAG, "onAdLoaded");
						showInterstitial();

					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						Debug.d(TAG, loadAdError.toString());
						mInterstitialAd = null;

						nextActivity();
					}
				});
	}

	/**
	 * CLEAR_TASK together with NEW_TASK makes the article the only activity in a fresh task. On
	 * API 21 and above finishAndRemoveTask also removes this activity's task; older versions just
	 * finish.
	 */
	private void nextActivity(){
		Intent i = new Intent(ctx, ArticleNewNotifActivity.class);
		i.putExtra("news", news);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			finishAndRemoveTask();
		}else{
			finish();
		}
	}

	/**
	 * The ad is shown 1.5 s after it loads. nextActivity is called when the ad is dismissed, or
	 * straight away when no ad is available.
	 */
	private void showInterstitial() {
        // Show the ad after a short delay if it's loaded, otherwise move on.
		if (mInterstitialAd != null) {
	        Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
	            @Override
	            public void run() {
	            	// The dismiss callback is attached just before show, so closing the ad clears
	            	// the reference and moves on to the article.
	            	mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
	            		@Override
	            		public void onAdDismissedFullScreenContent() {
	            			mInterstitialAd = null;
	            			nextActivity();
	            		}
	            	});
	            	mInterstitialAd.show(atv);
	            }
	        }, 1500);
        } else {
        	Debug.d("TAG", "The interstitial ad wasn't ready yet.");
        	nextActivity();
        }
	}

	@Override
	public void onResume(){
		super.onResume();
	}

	@Override
	public void onPause(){
		super.onPause();
	}

}
