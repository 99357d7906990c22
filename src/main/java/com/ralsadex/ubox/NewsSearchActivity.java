/*
 * Searches news by the text typed into the toolbar field and shows the results in a scrolling
 * list. Each search posts the app id, the stored login email and a page offset through HttpHelper.
 * Parsed results either replace or extend mItems. onSwipeRefreshDone and onLoadItemsDone then run
 * on the main thread to stop the spinner, push mItems into the adapter and clear isLoading after a
 * delay. The isLoading flag is set when the list's bottom is reached and stops further
 * bottom-reached requests until it is cleared. Tapping a row opens an article screen with up to
 * six following items, and category icons from a response can load another news URL through
 * loadItems.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ralsadex.ubox.adapter.NewsAdapter;
import com.ralsadex.ubox.lib.LibCore;
import com.ralsadex.ubox.model.NewsCategoryModel;
import com.ralsadex.ubox.model.NewsModel;
import com.ralsadex.ubox.parser.NewsParser;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.HttpHelper;
import com.google.android.gms.common.SignInButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import net.glib.view.GEditText;
import net.glib.view.GScrollListView;
import net.glib.view.GTextView;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsSearchActivity extends BaseActivity {
	public static final String TAG = "NewsSearchActivity";
	public static final String EXTRA_API_URL = "api.url";

	/**
	 * Static, so every instance of this activity shares the one view reference; onLoadItemsEmpty
	 * writes the zero total into it.
	 */
	public static GTextView totalnews;
	/**
	 * Offset sent as "pagestart" when the list's bottom is reached; searches from the Enter key
	 * and the menu pass "0" instead.
	 */
	public static String pagestart="0";
	/**
	 * The bottom-reached listener requests another page only while mItems holds fewer items than
	 * this count.
	 */
	public static int ttlNews = 0;
	private static final int RC_SIGN_IN = 9001;

	private SignInButton signInButton;
	private SignInButton signOutButton;

	private Context ctx;
	private Dialog dialogLogin;
	private ProgressDialog dialogProgressLogin;
	ProgressDialog dialogUpdateNama = null;
	private ImageView iv_profil_icon;
	private TextInputLayout tiNama, tiEmail;
	private EditText input_nama, input_email;
	private Menu menuicon;


	private FirebaseAnalytics mFirebaseAnalytics;
	private GEditText textPageTitle;
	private SharedPreferences sharedpreferencesLogin;
	private SharedPreferences sharedpreferencesBanner;
	private GScrollListView listView;
	private NewsAdapter mAdapter;
	private SwipeRefreshLayout swipeContainer;
	private List<NewsModel> mItems;
	private List<NewsCategoryModel> mCategories;
	/**
	 * HH serves loadItems and HHLoad serves searchPage; each has stopCall run on it before a new
	 * helper replaces it, and both are stopped in onDestroy.
	 */
	private HttpHelper HH, HHLoad;
	/**
	 * Null until a category with a URL is tapped; after any response with items it is overwritten
	 * with objs[1] from the parser.
	 */
	private String newsApi = null;
	/**
	 * Set by the bottom-reached listener after a page request; cleared by onFailed, or one second
	 * after onLoadItemsDone or onLoadItemsEmpty.
	 */
	private boolean isLoading = false;


	/**
	 * mFirebaseAnalytics is assigned in onCreate, which runs before onStart, so an event is logged
	 * on every start.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
		Bundle params = new Bundle();
		params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "News Search");
		mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, params);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_news_search;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ctx = NewsSearchActivity.this;
		sharedpreferencesLogin = getSharedPreferences("uboxLogin", 0);
		// textPageTitle and its listeners exist only when the base class supplied a toolbar;
		// searchPage reads textPageTitle, so searching depends on this branch having run.
		if (toolbar != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);

			textPageTitle = (GEditText) toolbar.findViewById(R.id.textPageTitle);

			textPageTitle.setHint("Cari Berita");
			textPageTitle.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
					// Only the key-down of Enter starts a search, so the matching key-up does not
					// fire a second one; true consumes the event.
					if (event.getAction() == android.view.KeyEvent.ACTION_DOWN && keyCode == android.view.KeyEvent.KEYCODE_ENTER) {

						searchPage(true,"0");
						return true;
					}
					return false;
				}
			});

			textPageTitle.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// getCompoundDrawables returns left, top, right, bottom, so index 2 is the
					// right-hand drawable.
					final int DRAWABLE_RIGHT = 2;

					// a tap on the right-hand drawable clears the search text
					if (event.getAction() == MotionEvent.ACTION_UP) {
						// A tap counts when its raw X reaches the field's right edge minus the
						// drawable width and a 10 px slack, e.g. right 1000 and width 48 means x
						// >= 942 clears the text.
						if (event.getRawX() >= (textPageTitle.getRight() - textPageTitle.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width()-10)) {
							textPageTitle.setText("");
							return true;
						}
					}
					return false;
				}

			});
			textPageTitle.setOnFocusChangeListener(new View.OnFocusChangeListener(){
				@Override
				public void onFocusChange(View v, boolean hasFocus){
					// setBackground does not exist below API 16, so the deprecated setter is used
					// there; focus shows the rounded shape and losing focus removes the
					// background.
					if (android.os.Build.VERSION.SDK_INT < 16) {
						if(hasFocus) {
							textPageTitle.setBackgroundDrawable(ContextCompat.getDrawable(ctx, R.drawable.bg_shape_radius));
						} else {
							textPageTitle.setBackgroundDrawable(null);
						}
					} else {
						if(hasFocus) {
							textPageTitle.setBackground(ContextCompat.getDrawable(ctx, R.drawable.bg_shape_radius));
						} else {
							textPageTitle.setBackground(null);
						}
					}
				}

			});

		}

		//Firebase analitics
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		// Mode 4 is Context.MODE_MULTI_PROCESS; onResume writes the "appdestroy" flag into this
		// file.
		sharedpreferencesBanner = getSharedPreferences("uboxnotiflistener", 4);
		totalnews = (GTextView) findViewById(R.id.totalnews);

		// init list view
		mAdapter = new NewsAdapter(mContext, false, 0, 0, this);
		listView = (GScrollListView) findViewById(R.id.listView);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView adapterView, View view, int position, long l) {
				// ad rows open nothing
				if (!mAdapter.isShowAds() || position <= 1 || position % 5 != 1) {
					Intent intent = new Intent(mContext, ArticleNewActivity.class);
					intent.putExtra("article.type", 1);
					// getItemAt receives the raw list position, while the mItems lookup below
					// needs the position mapped past the ad rows.
					intent.putExtra("article.content", mAdapter.getItemAt(position));
					if (mAdapter.isShowAds()) {
						int p = position; // the ads for position % 5 == 1 have position 6, 11, 16 ....
						if (position % 5 == 0) {
							p++;
						}
						// Subtracts the ad rows above the tap using integer division, e.g.
						// position 7 gives 7 - 1 = 6, position 10 becomes p 11 and gives 11 - 2 =
						// 9, position 12 gives 12 - 2 = 10.
						position = p - (int)p/5;
					}
					// Sends at most six items following the tapped one, e.g. 20 items and index 3
					// send items 4 to 9; the extra is left out when the tapped item is last.
					if (mItems.size() > position + 1) {
						ArrayList<NewsModel> list = new ArrayList<>();
						for (int i=position+1; i<mItems.size(); i++) {
							list.add(mItems.get(i));
							if (list.size() == 6) {
								break;
							}
						}
						intent.putParcelableArrayListExtra("other.news", list);
					}
					startActivity(intent);
				}
			}
		});

		// set addListener method call for Swipe Layout
		swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
		// Pull-to-refresh stays off; searchPage enables it only to show the spinner, and
		// onSwipeRefreshDone turns it off again.
		swipeContainer.setEnabled(false);
		// configure the appearing colors in the loop
		swipeContainer.setColorSchemeResources(
				R.color.blue_light,
				R.color.green_light,
				R.color.orange_light,
				R.color.red_light);

		// listen when listview reach bottom
		listView.setOnBottomReachedListener(new GScrollListView.OnBottomReachedListener() {
			@Override
			public void onBottomReached() { // fill list view again
				// Offline bottom events are dropped without touching isLoading.
				if (!isNetworkAvailable()) {

					return;
				}
				Debug.e(TAG, "bottom reached...");
				// you can use some boolean not to update the view multiple time when its is already updating
				if (!isLoading) {
					if (mItems.size()<ttlNews) {
						Debug.e(TAG, "is not loading....");
						searchPage(false,pagestart);
						Debug.e("PageStart",pagestart);
						// The flag is raised after the request starts, so further bottom events
						// are ignored until a callback clears it.
						isLoading = true;
					}
				} else {
					Debug.e(TAG, "is loading....");
				}
			}
		});
	}

	/**
	 * Posts to the main looper so the spinner is changed on the UI thread whichever thread calls
	 * this; nothing happens while mContext is null.
	 */
	private void onSwipeRefreshDone() {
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

	/**
	 * On the main thread it rebuilds the category strip when categories arrived, shows the error
	 * message or the default text when there are no items, and hands mItems, possibly null, to the
	 * adapter.
	 */
	private void onLoadItemsDone(final String errorMessage) {
		if (mContext != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (mCategories!=null && mCategories.size()>0) {
						loadCategoryView();
					}

					if (mItems==null || mItems.size()==0) {
						Toast.makeText(mContext,
							(errorMessage != null)
								? errorMessage
								: getString(R.string.cannot_load_news),
							Toast.LENGTH_SHORT).show();
					} else {
						mItems.get(0).isShowAds();
					}

					mAdapter.updateList(mItems);
					Debug.e(TAG, "done fill list view");

					// The handler is created inside a main-thread runnable, so it uses the main
					// looper; any bottom-reached event within that second is ignored.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							isLoading = false;
						}
					}, 1000);

				}
			});
		} else {
			// Without a context no UI is touched and the flag is cleared at once.
			isLoading = false;
		}
	}

	/**
	 * Empties the adapter and shows a zero total, but mItems keeps its previous contents.
	 */
	private void onLoadItemsEmpty() {
		if (mContext != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					mAdapter.updateList(null);
					totalnews.setText("Total Berita : 0");
					Debug.e(TAG, "done fill list view");

					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							isLoading = false;
						}
					}, 1000);

				}
			});
		} else {
			isLoading = false;
		}
	}

	/**
	 * Rebuilds the category strip from scratch: old icons are removed, then one square icon of
	 * item_image_xsmall_size is added per category.
	 */
	private void loadCategoryView() {
		LinearLayout lay = (LinearLayout) findViewById(R.id.layCategory);
		lay.removeAllViews();
		if (mCategories!=null && mCategories.size()>0) {
			int size = getResources().getDimensionPixelSize(R.dimen.item_image_xsmall_size);
			int margin = getResources().getDimensionPixelSize(R.dimen.padding_small);
			for (int i = 0; i < mCategories.size(); i++) {
				ImageView imageView = new ImageView(mContext);
				// Only the last icon gets right padding, so with three icons the first two pad on
				// the left and the third on both sides, and gaps are not doubled.
				if (i == mCategories.size() - 1) {
					imageView.setPadding(margin,margin,margin,margin); // left, top, right, and bottom
				} else {
					imageView.setPadding(margin,margin,0,margin); // left, top, right, and bottom
				}
				final NewsCategoryModel model = mCategories.get(i);
				// set images
				Glide.with(ctx).load(model.getIcon()).override(size, size).into(imageView);
				// add listener
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Categories without a URL only log.
						if (model.getUrl()==null || model.getUrl().isEmpty()) {
							Debug.e(TAG, "url is null");
						} else {
							newsApi = model.getUrl();
							// The spinner is set and the replacing load started through the view's
							// message queue, so both run on the UI thread.
							swipeContainer.post(new Runnable() {
								@Override
								public void run() {
									swipeContainer.setRefreshing(true);
									loadItems(true);
								}
							});
						}
					}
				});
				lay.addView(imageView);
			}
		}
	}

	/**
	 * Posts the app id and login email to newsApi; a response of five characters or fewer counts
	 * as a failure and leaves mItems unchanged.
	 */
	private void loadItems(final boolean replace) {
		JSONObject postData = null;
		try {
			postData = new JSONObject();
			postData.put("app_id", getPackageName());
			SharedPreferences sLogin = mContext.getSharedPreferences("uboxLogin", 0);
			postData.put("email", sLogin.getString("email", ""));
			if (HH!=null) HH.stopCall();
			HH = new HttpHelper(mContext, new HttpHelper.HttpListener() {
				@Override
				public void onResponse(String response) {
					String errorMessage = null;
					if (response == null || response.length() <= 5) { // error or empty string not json
						Debug.e(TAG, "Load json is null " + newsApi);
					} else {
						// The parser returns an array of items at index 0, an error message or the
						// next URL at index 1, and categories at index 2.
						Object[] objs = (Object[]) NewsParser.parse(response);
						List<NewsModel> items = (List<NewsModel>) objs[0];
						mCategories = (List<NewsCategoryModel>) objs[2];
						if (items==null || items.size()==0) {
							errorMessage = (String) objs[1];
						} else {
							// A replacing load, or an empty or null list, takes the new list as
							// is; otherwise the page is appended.
							if (replace || mItems==null || mItems.size()==0) {
								mItems = items;
							} else {
								mItems.addAll(items);
							}
							// Stores the next URL only after items arrived, so an empty page
							// leaves newsApi unchanged.
							newsApi = (String) objs[1];
						}
					}

					onSwipeRefreshDone();
					onLoadItemsDone(errorMessage);
				}

				@Override
				public void onFailed(String message) {
					onSwipeRefreshDone();
					isLoading = false;
				}
			});
			HH.setTimeout(20);
			HH.run(newsApi, 1, postData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empty text returns before the spinner starts; whitespace-only text is still sent as a query.
	 */
	private void searchPage(final boolean replace, final String pagestart) {
		if (textPageTitle.getText().toString().equalsIgnoreCase("")) {
			return;
		}
		swipeContainer.setEnabled(true);
		swipeContainer.setRefreshing(true);

		JSONObject postData = null;
		try {
			postData = new JSONObject();
			postData.put("app_id", getPackageName());
			postData.put("search", textPageTitle.getText().toString());
			SharedPreferences sLogin = mContext.getSharedPreferences("uboxLogin", 0);
			postData.put("email", sLogin.getString("email", ""));
			// The parameter shadows the static pagestart field, so the caller's value is the one
			// sent.
			postData.put("pagestart",pagestart);
			if (HHLoad!=null) HHLoad.stopCall();
			HHLoad = new HttpHelper(mContext, new HttpHelper.HttpListener() {
				@Override
				public void onResponse(String response) {
					// A "[]" response means no results; a null response falls through to the
					// error branch below.
					if (response != null && response.equalsIgnoreCase("[]"))
					{
						onSwipeRefreshDone();
						onLoadItemsEmpty();
						return;
					}

					String errorMessage = null;
					if (response == null || response.length() <= 5) { // error or empty string not json
						Debug.e(TAG, "Load json is null " + newsApi);
					} else {
						// parseSearch returns the same three-slot array as NewsParser.parse, so
						// the handling below mirrors loadItems.
						Object[] objs = (Object[]) NewsParser.parseSearch(response);
						List<NewsModel> items = (List<NewsModel>) objs[0];
						mCategories = (List<NewsCategoryModel>) objs[2];
						if (items==null || items.size()==0) {
							errorMessage = (String) objs[1];
						} else {
							if (replace || mItems==null || mItems.size()==0) {
								mItems = items;
							} else {
								mItems.addAll(items);
							}
							// A search also overwrites newsApi, which a later category tap
							// replaces before loadItems reads it.
							newsApi = (String) objs[1];
						}

					}

					onSwipeRefreshDone();
					onLoadItemsDone(errorMessage);
				}

				@Override
				public void onFailed(String message) {
					onSwipeRefreshDone();
					isLoading = false;
				}
			});
			HHLoad.setTimeout(20);
			// The search endpoint comes from mCore rather than newsApi.
			HHLoad.run(mCore.getApiUrl(139), 1, postData);
		} catch (JSONException e) {
			e.printStackTrace();
		}


	}

	/**
	 * Stops the adapter's filling work before the activity finishes; the back button is routed
	 * here.
	 */
	private void exitActivity() {
		if (mAdapter!=null) {
			mAdapter.stopFilling();
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		exitActivity();
	}

	@Override
	protected void onDestroy() {
		// Only the two tracked helpers are stopped; the helper created in updateProfil is not kept
		// and keeps running.
		super.onDestroy();
		if (HH!=null) { HH.stopCall(); }
		if (HHLoad!=null) { HHLoad.stopCall(); }
	}

	@Override
	public void onResume() {
		super.onResume();
		// commit writes the flag synchronously before onResume returns.
		SharedPreferences.Editor editorBanner = sharedpreferencesBanner.edit();
		editorBanner.putBoolean("appdestroy", false);
		editorBanner.commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_news, menu);
		// Kept so setProfilPhoto can later replace the icon of the second menu item.
		menuicon = menu;
		MenuItem searchitem = (MenuItem) menuicon.findItem(R.id.notif_page);
		searchitem.setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The menu search starts a fresh search from offset "0", replacing the list, and then
		// hides the keyboard.
		if (id == R.id.search_page) {
			searchPage(true,"0");
			hideKeyboard(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public static void hideKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		//Find the currently focused view, so we can grab the correct window token from it.
		View view = activity.getCurrentFocus();
		//If no view currently has focus, create a new one, just so we can grab a window token from it
		if (view == null) {
			view = new View(activity);
		}
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// True only when an active network exists and reports itself connected.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Loads the stored profile picture URL through Glide into a hand-written Target; an empty URL
	 * leaves both the menu and the given view untouched.
	 */
	public void setProfilPhoto(ImageView iv)
	{
		ImageView profil_icon = iv;
		String pic_url = getBaseContext().getSharedPreferences("uboxLogin",0).getString("pic_url","");
		if (!pic_url.equalsIgnoreCase("")) 
		{
			// getSize reports SIZE_ORIGINAL, so Glide delivers the image at full size and the
			// scaling happens in onResourceReady.
			final Target target = new Target<Drawable>() {
				@Override
				public void onLoadStarted(Drawable placeholder) { Debug.d(TAG, "Drawable From URL Prepare"); }
				@Override
				public void onLoadFailed(Drawable errorDrawable) { Debug.e(TAG, "Drawable From URL Error " + errorDrawable); }

				@Override
				public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
					Debug.d(TAG, "Bitmap From URL Loaded");
					// Both sides come from the same icon_menu integer, so the menu copy is square.
					final int mdpi =  mContext.getResources().getInteger(R.integer.icon_menu);
					final int hdpi = mContext.getResources().getInteger(R.integer.icon_menu);
					Bitmap bitmap = drawableToBitmap(resource);
					Bitmap converted = Bitmap.createScaledBitmap(bitmap, mdpi, hdpi, true);
					BitmapDrawable result = new BitmapDrawable(getResources(),converted);
					// The view gets the unscaled bitmap while the menu item at index 1 gets the
					// scaled copy.
					BitmapDrawable result2 = new BitmapDrawable(getResources(),bitmap);
					if (menuicon != null)
					{
						MenuItem icon = (MenuItem) menuicon.getItem(1);
						icon.setIcon(result);
					}
					if (profil_icon != null)
					{
						profil_icon.setImageDrawable(result2);
					}
				}

				@Override
				public void getSize(SizeReadyCallback cb) { cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL); }

				@Override
				public void removeCallback(SizeReadyCallback cb) { }

				@Override
				public void setRequest(Request request) { }

				@Override
				public Request getRequest() { return null; }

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
				public void onLoadCleared(Drawable placeholder) {

				}
			};
			Glide.with(mContext).load(pic_url).into(target);
		}
	}


	/**
	 * With showLoading set, it checks the name field on the main thread and shows either a toast
	 * or a non-cancelable progress dialog. The form sends name, email, token and pic_url read from
	 * the login preferences, not from the input field.
	 */
	private void updateProfil(Context context, boolean showLoading, Dialog dialog) {
		final Context ctx = context;
		final boolean isShowLoading = showLoading;
		LibCore lib = new LibCore(context);
		try
		{
			if (isShowLoading) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (input_nama.getText().toString().trim().length()==0) {
							Toast.makeText(mContext, "Input Nama Terlebih Dahulu", Toast.LENGTH_SHORT).show();
						} else {
							dialogUpdateNama = ProgressDialog.show(ctx, "", "Proses Ganti Nama...", true);
							dialogUpdateNama.setCancelable(false);
							dialogUpdateNama.show();
						}
					}
				});
			}
			FormBody.Builder pdata = new FormBody.Builder();
			SharedPreferences data = getBaseContext().getSharedPreferences("uboxLogin",0);
			String name = data.getString("name","");
			String email = data.getString("email","");
			String token = data.getString("token","");
			String pic_url = data.getString("pic_url","");
			pdata.add("name",name);
			pdata.add("email",email);
			pdata.add("token",token);
			pdata.add("pic_url", pic_url);
			FormBody postData = pdata.build();
			new HttpHelper(context, new HttpHelper.HttpListener() {
				@Override
				public void onResponse(final String jsonString) {
					if (isShowLoading) {
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								// "ok" and "fail" each show a toast; any other reply shows none,
								// and the dialog is dismissed in every case.
								if (jsonString.equalsIgnoreCase("ok"))
								{
									Toast.makeText(mContext, "Update Profile Sukses", Toast.LENGTH_SHORT).show();
								}
								else
								{
									if (jsonString.equalsIgnoreCase("fail")) {
										Toast.makeText(mContext, "Update Profile Gagal", Toast.LENGTH_SHORT).show();
									}
								}
								dialogUpdateNama.dismiss();
							}
						});
					}
				}

				@Override
				public void onFailed(String message) {
					// A failure is always logged; a toast and dismissal follow only when loading
					// was shown.
					Debug.e(TAG, "updateProfil failed >> " + message.toString());
					if (isShowLoading) {
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(mContext, "Update Profile Gagal", Toast.LENGTH_SHORT).show();
								dialogUpdateNama.dismiss();
							}
						});
					}
				}
			}).run(lib.getApiUrl(147),postData);
		}
		catch(Exception ex)
		{
			Debug.e(TAG, "updateProfil error >> " + ex.toString());
		}
	}


	/**
	 * A BitmapDrawable hands back its own bitmap; any other drawable is drawn onto a new ARGB_8888
	 * bitmap of its intrinsic size.
	 */
	public static Bitmap drawableToBitmap (Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable)drawable).getBitmap();
		}
		int intrinsicWidth = drawable.getIntrinsicWidth();
		int intrinsicHeight = drawable.getIntrinsicHeight();
		// Intrinsic sizes can be -1, e.g. for a ColorDrawable, and createBitmap rejects sizes
		// below 1, so each side is raised to at least 1.
		if (intrinsicWidth<=0) intrinsicWidth=1;
		if (intrinsicHeight<=0) intrinsicHeight=1;
		Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// draw paints into the drawable's bounds, so they are set to the full canvas first.
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

}
