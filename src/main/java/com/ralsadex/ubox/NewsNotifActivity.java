/*
 * Shows the news notifications stored in the local database as a list and opens a tapped item in
 * ArticleNewActivity, sometimes after an ad. onCreate wires the list, the swipe container and the
 * click handler, then searchPage fills mItems and the adapter from
 * DatabaseHandler.getNewsNotification. A click checks two per-news flags in the database: one
 * leads to startLoading, which may load and show an AdMob interstitial; the other leads to
 * startLoadingUnity, which may start AdsInterstitialActivity; with neither flag set, nextActivity
 * opens the article at once. Both ad paths count the whole hours since a time of day stored in the
 * uboxAdsActivity preferences. The profile helpers read the name, email, token and picture URL
 * from the uboxLogin preferences.
 */
package com.ralsadex.ubox;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ralsadex.ubox.adapter.NewsNotifAdapter;
import com.ralsadex.ubox.db.DatabaseHandler;
import com.ralsadex.ubox.lib.LibCore;
import com.ralsadex.ubox.model.NewsCategoryModel;
import com.ralsadex.ubox.model.NewsModel;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.HttpHelper;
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
import com.google.android.gms.common.SignInButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.glib.view.GScrollListView;
import net.glib.view.GTextView;

import okhttp3.FormBody;

/**
 * Relies on the inherited toolbar and mContext fields, and supplies its layout through
 * getLayoutResource.
 */
public class NewsNotifActivity extends BaseActivity {

	// Debugging
	public static final String TAG = "NewsNotifActivity";

	// Api
	public static final String EXTRA_API_URL = "api.url";
	private String newsApi = null;
	public static String pagestart = "0";
	public static int ttlNews = 0;
	private boolean isLoading = false;

	// Layout
	private ProgressDialog dialogLoading, dialogProgressLogin;
	private Dialog dialogLogin;
	private Menu menuicon;
	private GTextView textPageTitle;

	private SharedPreferences sharedpreferencesBanner, sharedpreferencesLogin;

	// Drawer
	private EditText input_nama, input_email;
	private SignInButton signInButton, signOutButton;
	private TextInputLayout tiNama, tiEmail;
	private ImageView iv_profil_icon;

	private Context ctx;
	private Activity atv;

	// Ads
	private InterstitialAd mInterstitialAd;
	private GScrollListView listView;
	private SwipeRefreshLayout swipeContainer;

	/**
	 * Remembers the last tapped position so that the interstitial callbacks, which run after
	 * onItemClick has returned, can still open the right article.
	 */
	private int arg2xx;

	private FirebaseAnalytics mFirebaseAnalytics;

	/**
	 * Replaced on each searchPage run; nextActivity takes the items that follow the tapped one
	 * from this list.
	 */
	private List<NewsModel> mItems;
	private NewsNotifAdapter mAdapter;
	private List<NewsCategoryModel> mCategories;
	private HttpHelper HH, HHLoad;

	@Override
	protected void onStart(){
		super.onStart();

		// Runs each time the activity becomes visible. mFirebaseAnalytics is already set because
		// onCreate always runs before onStart.
		Bundle params = new Bundle();
		params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "News Search");
		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, params);
	}

	/**
	 * Starts the Mobile Ads SDK without waiting for it to finish. When the admob_debug resource is
	 * true, it also registers the configured test device for all later ad requests.
	 */
	private void initializeAds(Context ctx) {
		Debug.d("ads_mob", "Start initialize");
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus status) {
				Debug.d("ads_mob", "Complete initialize");
			}
		});

		if(getResources().getBoolean(R.bool.admob_debug)) {
			//testing
			List<String> testDeviceIds = new ArrayList<String>();
			testDeviceIds.add(getResources().getString(R.string.Admob_addtestdevice));
			RequestConfiguration configuration =
					new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();

			MobileAds.setRequestConfiguration(configuration);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// These keep a reference to the activity for the anonymous listeners and runnables below.
		ctx = this;
		atv = this;

		initializeAds(this);

		// get shared preferences
		sharedpreferencesLogin = getSharedPreferences("uboxLogin", Context.MODE_PRIVATE);

		// The Up arrow only finishes this activity and does not navigate to a parent.
		if(toolbar != null){
			// Enable the Up button
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		// Only onResume writes to these preferences in this class.
		sharedpreferencesBanner = getSharedPreferences("uboxnotiflistener", Context.MODE_MULTI_PROCESS);

		mAdapter = new NewsNotifAdapter(mContext, false, 0, 0, this);

		listView = findViewById(R.id.listView);
		listView.setAdapter(mAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// Ad rows are not clickable
				if (mAdapter.isShowAds()) {
					// For example, with ads shown, positions 6, 11 and 16 are ignored. Position 1
					// is not ignored, because the test requires position > 1.
					if (position > 1 && (position % 5) == 1)
						return;
				}

				arg2xx = position;

				// The news id, turned into a string, is the key for both database ad flags checked
				// below.
				int news_id = (mAdapter.getItemAt(position)).getId();
		    	DatabaseHandler db = new DatabaseHandler(ctx);

				// The AdMob flag is checked first, so an item with both flags set always takes the
				// AdMob path.
				if (db.getInterstitial(String.valueOf(news_id))) {
					// The loading dialog stays up until startLoading or startLoadingUnity has
					// stored the new time and dismisses it.
					dialogLoading = ProgressDialog.show(ctx, "", "Loading. Please wait...", true);
					startLoading(position);
				} else if (db.getInterstitialUnity(String.valueOf(news_id))) {
					dialogLoading = ProgressDialog.show(ctx, "", "Loading. Please wait...", true);
					startLoadingUnity(position, mAdapter.getItemAt(position).getIdx());
				} else {
					nextActivity(position);
				}
			}
		});

		swipeContainer = findViewById(R.id.swipeContainer);
	    // Pull-to-refresh stays off until searchPage has finished its first load, which enables it
	    // again.
	    swipeContainer.setEnabled(false);
		swipeContainer.setColorSchemeResources(R.color.blue_light,
				R.color.green_light, R.color.orange_light,
				R.color.red_light);
		
		// Reaching the bottom does nothing, because searchPage loads the whole list in one
		// database read.
		listView.setOnBottomReachedListener(new GScrollListView.OnBottomReachedListener() {
			@Override
			public void onBottomReached() {
			}
		});

		swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				searchPage();
			}
		});

			// Starts the first load. The list stays empty until the posted runnable runs.
			searchPage();
	}



	/* Ads */
	private void showInterstitial() {
		// Show the ad if it's ready, otherwise open the article directly.
		if (mInterstitialAd != null) {
			// The article opens both when the ad is closed and when it fails to show, so the user
			// reaches the article either way.
			mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
				@Override
				public void onAdDismissedFullScreenContent() {
					nextActivity(arg2xx);
				}

				@Override
				public void onAdFailedToShowFullScreenContent(AdError adError) {
					nextActivity(arg2xx);
				}
			});
			// The Handler is bound to the looper of the calling thread. It waits 1.5 seconds
			// before calling show, and the article opens from the callback set above.
			final Handler handler = new Handler();
			final Runnable runnable = new Runnable() {
				public void run() {
					mInterstitialAd.show(atv);
				}
			};
			handler.postDelayed(runnable, 1500);
		} else {
			nextActivity(arg2xx);
		}
	}

	private void startLoading(int position) {
		try {
			// The current time is formatted and then parsed again by a second formatter, so both
			// Date values fall on the same epoch day and only the time of day is compared.
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
			String currentTime = formatter.format(new Date());

			SharedPreferences sharedpreferencesAdsactivity = getBaseContext().getSharedPreferences("uboxAdsActivity", Context.MODE_PRIVATE);

			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");

			Date date1 = simpleDateFormat.parse(currentTime);
			// Only the time of day is stored, so both dates parse onto the same epoch day. A
			// stored time later than now is taken as yesterday's. The first run compares
			// against midnight.
			Date date2 = simpleDateFormat.parse(sharedpreferencesAdsactivity.getString("adsTimeTeresterial", "00:00:00"));

			long difference = date1.getTime() - date2.getTime();
			// For example, a stored 23:30:00 and a current 01:00:00 differ by −22.5 h. Adding 24 h
			// gives 1.5 h, so hours = 1 and no ad is loaded.
			if (difference < 0)
				difference += 24L * 60 * 60 * 1000;
			long days = difference / (1000 * 60 * 60);
			// This holds the whole elapsed hours. For example, from 00:10:00 to 01:15:30 is 65
			// minutes, so hours = 1.
			int hours = (int) (difference / (1000 * 60 * 60));

			// The new time is stored on every call, whether or not an ad then loads. So the
			// two-hour gap is counted from the last tap on a flagged item, not from the last ad
			// shown.
			SharedPreferences.Editor editorAds = sharedpreferencesAdsactivity.edit();
			editorAds.putString("adsTimeTeresterial", currentTime);
			editorAds.commit();

			// The dialog is closed before the ad request, so nothing is on screen while the ad
			// loads.
			if (dialogLoading != null)
				if (dialogLoading.isShowing()) {
					dialogLoading.dismiss();
				}

			// When the ad loads, showInterstitial runs and the article opens after the ad closes.
			// On a load failure, the article opens.
			if (hours >= 2) {
				AdRequest adRequest = new AdRequest.Builder().build();

				// The ad unit id comes from a string resource. Loading runs asynchronously, and
				// this method returns before either callback fires.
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
								// Handle the error
								Debug.d(TAG, loadAdError.toString());
								mInterstitialAd = null;
								// The position captured here is the same value as arg2xx, which
								// was set just before this method was called.
								nextActivity(position);
							}
						});
			} else
				nextActivity(position);

		} catch (Exception e) {
			// Any exception here, such as a stored time that cannot be parsed, falls through to
			// opening the article without an ad.
			nextActivity(position);
		}
	}

	/**
	 * Mirrors startLoading but uses its own preference key, so the Unity and AdMob intervals are
	 * counted separately.
	 */
	private void startLoadingUnity(int position, int id) {
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
			String currentTime = formatter.format(new Date());

			SharedPreferences sharedpreferencesAdsactivity = getBaseContext().getSharedPreferences("uboxAdsActivity", Context.MODE_PRIVATE);

			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");

			Date date1 = simpleDateFormat.parse(currentTime);
			Date date2 = simpleDateFormat.parse(sharedpreferencesAdsactivity.getString("adsTimeTeresterialUnity", "00:00:00"));

			long difference = date1.getTime() - date2.getTime();
			if (difference < 0)
				difference += 24L * 60 * 60 * 1000;
			long days = difference / (1000 * 60 * 60);
			int hours = (int) (difference / (1000 * 60 * 60));

			SharedPreferences.Editor editorAds = sharedpreferencesAdsactivity.edit();
			editorAds.putString("adsTimeTeresterialUnity", currentTime);
			editorAds.commit();

			if (dialogLoading != null)
				if (dialogLoading.isShowing()) {
					dialogLoading.dismiss();
				}

			// This uses the same whole-hours value as startLoading, with a threshold of 1.
			if (hours >= 1) {
				// This path starts only AdsInterstitialActivity with the item's idx and does not
				// start ArticleNewActivity here.
				nextActivityUnity(position, id);
			} else
				nextActivity(position);

		} catch (Exception e) {
			nextActivity(position);
		}
	}

	private void nextActivityUnity(int pos, int id) {
		// Only the id extra is passed on. The pos argument does not affect the intent.
		Intent intent = new Intent(mContext, AdsInterstitialActivity.class);
		intent.putExtra("id", id);
		startActivity(intent);
	}

	private void nextActivity(int arg2x) {
			Intent intent = new Intent(mContext, ArticleNewActivity.class);
		intent.putExtra("article.type", 1);
			// The article comes from the adapter at the raw list position, before that position is
			// converted to an mItems index below.
			intent.putExtra("article.content", mAdapter.getItemAt(arg2x));


		// Convert the list position to an index into mItems, skipping ad rows
		if (mAdapter.isShowAds()) {
			// Traces: 12 becomes 12 − 2 = 10, 7 becomes 7 − 1 = 6, 5 first becomes 6 and then 6 −
			// 1 = 5, and both 0 and 1 become 1.
			if ((arg2x % 5) == 0)
				arg2x = arg2x + 1;
			arg2x = arg2x - (int) Math.floor(arg2x / 5);
		}

		// The extra is added only when mItems has at least one entry after the index. For example,
		// with a size of 10 and an index of 8, index 9 alone is sent. With an index of 9, no
		// other.news extra is added.
		if (mItems.size() > (arg2x + 1)) {
			ArrayList<NewsModel> otherNews = new ArrayList<>();

			// At most 6 following news
			for (int x = arg2x + 1; x < mItems.size(); x++) {
				otherNews.add(mItems.get(x));
				if (otherNews.size() == 6) {
					break;
				}
			}

			intent.putParcelableArrayListExtra("other.news",
					otherNews);
		}

		startActivity(intent);
	}


	/* Swipe */
	private void onSwipeRefreshDone() {
		// The reset is posted to the main looper so that this can be called from a background
		// thread. Nothing happens if mContext is null.
		if (mContext != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					swipeContainer.setRefreshing(false);
					swipeContainer.setEnabled(false);
				}
			});
		}
	}
	
	/* search */

	private void searchPage() {

			// The spinner shows and pull-to-refresh is blocked until the runnable below finishes.
			swipeContainer.setEnabled(false);
			swipeContainer.setRefreshing(true);

			// The new thread only posts back to the UI thread, so the database read and the
			// adapter update both run on the main thread.
			Thread thread = new Thread()
			{
				@Override
				public void run() {
					NewsNotifActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// If the read throws, the error is only logged. The spinner keeps
							// showing and pull-to-refresh stays off.
							try {
								DatabaseHandler db = new DatabaseHandler(ctx);
								mItems = db.getNewsNotification();
								Debug.e(TAG, "getNotificationList : " + String.valueOf(mItems.size()));

								mAdapter.updateList(mItems);
								swipeContainer.setEnabled(true);
								swipeContainer.setRefreshing(false);
							} catch (Exception e) {
								Debug.e(TAG, "getNotificationList : " + e.toString());
							}

						}
					});
				}
			};

			thread.start();

	}

	private void exitActivity() {
		// The adapter's filling is stopped before finish. Back presses also come here through
		// onBackPressed.
		if (mAdapter != null)
			mAdapter.stopFilling();

		finish();
	}

	@Override
	public void onBackPressed() {
		exitActivity();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any HTTP call held in HH or HHLoad. Each is stopped only if it was set.
		if (HH != null)
			HH.stopCall();

		if (HHLoad != null)
			HHLoad.stopCall();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Each resume writes appdestroy = false and commits it synchronously.
		SharedPreferences.Editor editor = sharedpreferencesBanner.edit();
		editor.putBoolean("appdestroy", false);
		editor.commit();
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_news_notif;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_news, menu);
		// The menu is kept so that setProfilPhoto can later replace the icon of item index 1.
		menuicon = menu;

		MenuItem items;
		// Both the search and notification entries from the shared menu_news resource are hidden
		// on this screen.
		items = menuicon.findItem(R.id.search_page);
		items.setVisible(false);
		items = menuicon.findItem(R.id.notif_page);
		items.setVisible(false);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		return super.onOptionsItemSelected(item);
	}

	/* KeyBoard */
	public static void hideKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Find the currently focused view, so we can grab the correct window
		// token from it.
		View view = activity.getCurrentFocus();
		// If no view currently has focus, create a new one, just so we can grab
		// a window token from it
		if (view == null) {
			view = new View(activity);
		}
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/* network */
	private boolean isNetworkAvailable() {
		// Returns true only when there is an active network and it reports being connected.
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/* Change Icon */
	ProgressDialog dialogUpdateNama = null;

	/**
	 * The form values come from the uboxLogin preferences and not from input_nama. The empty-name
	 * check only chooses between a toast and a progress dialog, and the request is sent in both
	 * cases. Toasts and the dialog appear only when update is true.
	 */
	private void updateProfil(Context context, final boolean update, Dialog d) {
		final Context contextL = context;
		LibCore lib = new LibCore(context);

		try {
			if (update) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (input_nama.getText().toString().trim().length() == 0) {
							Toast.makeText(mContext, "Input Nama Terlebih Dahulu", Toast.LENGTH_SHORT).show();
						} else {
							dialogUpdateNama = ProgressDialog.show(contextL, "",
									"Proses Ganti Nama...", true);
							dialogUpdateNama.setCancelable(false);
							dialogUpdateNama.show();
						}
					}
				});

			}

			FormBody.Builder formBuilder = new FormBody.Builder();

			SharedPreferences sharedpreferences121212 = getBaseContext().getSharedPreferences("uboxLogin", Context.MODE_PRIVATE);
			String username = sharedpreferences121212.getString("name", "");
			String email = sharedpreferences121212.getString("email", "");
			String token = sharedpreferences121212.getString("token", "");
			String pic_url = sharedpreferences121212.getString("pic_url", "");

			formBuilder.add("name", username);
			formBuilder.add("email", email);
			formBuilder.add("token", token);
			formBuilder.add("pic_url", pic_url);

			FormBody formBody = formBuilder.build();

			HttpHelper hHelper = new HttpHelper(context,
					new HttpHelper.HttpListener() {
						@Override
						public void onResponse (final String jsonString){
							if (update) {
								new Handler(Looper.getMainLooper()).post(new Runnable() {
									@Override
									public void run() {
										// Only the exact replies "ok" and "fail" (in any letter
										// case) show a toast. Any other reply just closes the
										// dialog.
										if (jsonString.equalsIgnoreCase("ok")) {
											Toast.makeText(mContext, "Update Profile Sukses", Toast.LENGTH_SHORT).show();
										} else if (jsonString.equalsIgnoreCase("fail")) {
											Toast.makeText(mContext,
													"Update Profile Gagal", Toast.LENGTH_SHORT).show();
										}
										dialogUpdateNama.dismiss();
									}
								});
							}
						}

						@Override
						public void onFailed (final String jsonString){
							// Failures are always logged. The user sees a toast only when update
							// is true.
							Debug.e(TAG, "updateProfil failed >> " + jsonString.toString());
							if (update) {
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
			hHelper.run(lib.getApiUrl(147), formBody);
		} catch (Exception e) {
			Debug.e(TAG, "updateProfil error >> " + e.toString());
		}
	}

	/**
	 * When pic_url is empty, this does nothing. Otherwise Glide loads the picture into a custom
	 * Target that sets both the menu icon and the given ImageView.
	 */
	public void setProfilPhoto(final ImageView profil_icon) {
		SharedPreferences sharedpreferencesProfil = getBaseContext().getSharedPreferences("uboxLogin", Context.MODE_PRIVATE);
		String pic_url = sharedpreferencesProfil.getString("pic_url", "");

		if (!pic_url.equalsIgnoreCase("")) {
			Target target = new Target<Drawable>() {
				@Override
				public void onLoadStarted(Drawable drawable) {
					Debug.d(TAG, "Drawable From URL Prepare");
				}

				@Override
				public void onLoadFailed(Drawable drawable) {
					Debug.e(TAG, "Drawable From URL Error " + String.valueOf(drawable));
				}

				@Override
				public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
					Debug.d(TAG, "Bitmap From URL Loaded");

					// Width and height come from the same resource, so the menu icon is always
					// square.
					int mWidth = mContext.getResources().getInteger(R.integer.icon_menu);
					int mHeight = mContext.getResources().getInteger(R.integer.icon_menu);

					Bitmap bitmap = drawableToBitmap(drawable);
					Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
							mWidth, mHeight, true);

					BitmapDrawable d = new BitmapDrawable(getResources(), scaledBitmap);
					BitmapDrawable e = new BitmapDrawable(getResources(), bitmap);

					// menuicon is null until onCreateOptionsMenu has run, and then the menu icon
					// is skipped.
					if (menuicon != null) {
						menuicon.getItem(1).setIcon(d);
					}

					if (profil_icon != null) {
						// The profile view gets the unscaled bitmap, while the menu gets the
						// scaled copy.
						profil_icon.setImageDrawable(e);
					}

				}

				@Override
				public void onLoadCleared(Drawable placeholder) {

				}

				// SIZE_ORIGINAL asks Glide to deliver the image at its own full size.
				@Override
				public void getSize(SizeReadyCallback cb) {
					// Glide waits for this callback before starting the load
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
				public void onStart() {

				}


				@Override
				public void onStop() {

				}

				@Override
				public void onDestroy() {

				}

				@Override
				public void removeCallback(SizeReadyCallback cb) {

				}
			};


			Glide.with(mContext).load(pic_url).into(target);
		}

	}

	/**
	 * A BitmapDrawable returns its own bitmap. Any other drawable is drawn onto a new ARGB_8888
	 * bitmap at its intrinsic size.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}

		int intrinsicWidth = drawable.getIntrinsicWidth();
		int intrinsicHeight = drawable.getIntrinsicHeight();

		// Drawables with no intrinsic size, such as a ColorDrawable that reports −1, are clamped
		// to 1, which gives a 1×1 bitmap.
		if(intrinsicWidth <= 0)
			intrinsicWidth = 1;

		if(intrinsicHeight <= 0)
			intrinsicHeight = 1;

		Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}
}
