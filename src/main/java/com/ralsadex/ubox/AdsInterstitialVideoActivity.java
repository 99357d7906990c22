/*
 * Shows a full-screen video interstitial ad before opening a video from a push. It reads the
 * "link" extra, sets up the ads SDK (with test devices when admob_debug is true) and requests an
 * ad. A loaded ad is shown after 1.5 s, and its dismissal, a failure to show, or a failed load all
 * call nextActivity. nextActivity opens FullScreenYoutubeActivity with the link from the start, or
 * NewsNewActivity when the link is null or empty.
 */
package com.ralsadex.ubox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.ralsadex.ubox.lib.LibCore;
import com.ralsadex.ubox.utils.Debug;
import com.google.android.gms.ads.AdError;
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

public class AdsInterstitialVideoActivity extends AppCompatActivity {

	public static final String TAG = AdsInterstitialVideoActivity.class.getSimpleName();
	
	private Activity atv;
	private Context ctx;
	/**
	 * Null when the intent has no "link" extra; nextActivity treats null and "" alike.
	 */
	private String link = "";

	private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);  
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
        					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_ads_interstitial);
		ctx = this;
		atv= this;
		// Constructed only for what its constructor does; the reference is not kept.
		new LibCore(ctx);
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
		// If anything in this block throws, link is reset to empty.
		try {
			link = getIntent().getStringExtra("link");
			prepareAds();
		} catch (Exception e) {
			link = "";
		}
	}

	private void prepareAds(){
		AdRequest adRequest = new AdRequest.Builder().build();
		InterstitialAd.load(this, getResources().getString(R.string.Admob_interstitial_video), adRequest,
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
	 * finish() only schedules teardown, so the startActivity calls below still run. A null or
	 * empty link goes to the news list, for example link "" opens NewsNewActivity with empty news.
	 */
	private void nextActivity(){
		finish();

		if(link == null || link.equalsIgnoreCase("")){
			Intent i = new Intent(ctx, NewsNewActivity.class);
			i.putExtra("news", "");
			startActivity(i);
		}else {
			Intent i = new Intent(ctx, FullScreenYoutubeActivity.class);
			i.putExtra("link", link);
			// Playback starts at 0 as a float seektime, and frompush is the string "1".
			i.putExtra("seektime", 0f);
			i.putExtra("frompush", "1");
			startActivity(i);
		}
	}

	private void showInterstitial() {
        // Show the ad after a short delay if it's loaded, otherwise move on.
		if (mInterstitialAd != null) {
			// The callback is set before the delayed show, so both a dismissal and a failure to
			// show lead to nextActivity.
			mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
				@Override
				public void onAdDismissedFullScreenContent() {
					nextActivity();
				}

				@Override
				public void onAdFailedToShowFullScreenContent(AdError adError) {
					nextActivity();
				}
			});
	        Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
	            @Override
	            public void run() {
	            	mInterstitialAd.show(atv);
	            }
	        }, 1500);
        } else {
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
