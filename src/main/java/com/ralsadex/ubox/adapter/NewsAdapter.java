/*
 * Backs a news list in which each row's ad-type string picks one of four views: a self-advancing
 * carousel of main news parsed from JSON, a WebView ad loaded with a POST of device details, an
 * AdMob banner, or a plain or article news card. updateList must run before rows are drawn. It
 * sizes a set of per-position arrays (cached row views, carousel adapters, timers, progress bars,
 * load flags) to the list length. Each row's view is built once, kept in newView, and returned
 * again on later calls, so convertView is never used. Article images go through a custom Glide
 * target that, once an image is shown, reports its URL to a server and marks the position as
 * reported when the answer is "ok".
 */
package com.ralsadex.ubox.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Html;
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ralsadex.ubox.BaseActivity;
import com.ralsadex.ubox.R;
import com.ralsadex.ubox.lib.LibCore;
import com.ralsadex.ubox.model.NewsModel;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.HttpHelper;
import com.ralsadex.ubox.utils.TelephonyInfo;
import com.ralsadex.ubox.utils.mUtils;
import com.ralsadex.ubox.view.RainbowProgressBar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import net.glib.view.GTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsAdapter extends BaseAdapter {
	public static final String TAG = NewsAdapter.class.getName();
	private Context context;
	private boolean isGrid;
	private Activity act;
	private int PagerCount, Pos;
	private List<NewsModel> mItems;
	/**
	 * These arrays run parallel to mItems and are indexed by list position; updateList reallocates
	 * all of them, so their length always matches the list it was given.
	 */
	private List<NewsModel>[] mItemsMainNew;
	private View[] newView;
	private MainNewsAdapter mAdapterMainNews[];
	private RainbowProgressBar progressMainNewsCopy[];
	private ViewPager mainNewsViewPagerCopy[];
	private CountDownTimer timer[];
	/**
	 * A single page index shared by every carousel timer: each timer's onFinish reads and advances
	 * it, and each first inflation of a carousel resets it to 0.
	 */
	private int GlobalPosViewPager;
	/**
	 * True only after the server answered "ok" to the image report for that position; it stops
	 * onResourceReady from reporting again.
	 */
	private Boolean[] loadedAds;
	private int screenW = 0;
	private boolean showAds = false;
	private boolean stopFilling = false;
	private boolean nativeAds = true;

	/**
	 * Carousel dwell time: the timer runs 5 × 1000 = 5000 ms and the progress bar max is set to
	 * the same 5000.
	 */
	private long totalSeconds = 5;
	/**
	 * Passed to CountDownTimer as its tick interval, which is in milliseconds, so the value 1 asks
	 * for a tick every millisecond.
	 */
	private long intervalSeconds = 1;
	private Boolean webviewopen = false;

	/**
	 * The constructor leaves mItems and the per-position arrays null; updateList must fill them
	 * before getView is called.
	 */
	public NewsAdapter(Context context, boolean isGrid, int pager, int pos,
			Activity act) {
		this.act = act;
		this.PagerCount = pager;
		this.Pos = pos;
		this.context = context;
		this.isGrid = isGrid;
		this.stopFilling = false;
		screenW = mUtils.getScreenWidth(context);
	}

	public void stopFilling() {
		this.stopFilling = true;
	}

	public void setAds(boolean bol) {
		this.showAds = bol;
	}

	public boolean isShowAds() {
		return showAds;
	}

	public List<NewsModel> getList() {
		return this.mItems;
	}

	/**
	 * Cancels the old timers first so carousels from the previous list stop driving pagers about
	 * to be dropped. It then allocates fresh arrays, which throws away every cached row view, so
	 * each row is inflated again. A null list throws on size() after the timers are cancelled; the
	 * exception is only logged, leaving the adapter half updated.
	 */
	public void updateList(List<NewsModel> items) {
		try {
			cancelTimers();
			this.mItems = items;
			this.stopFilling = false;
			this.newView = new View[mItems.size()];

			this.loadedAds = new Boolean[this.mItems.size()];
			mAdapterMainNews = new MainNewsAdapter[this.mItems.size()];
			timer = new CountDownTimer[this.mItems.size()];
			progressMainNewsCopy = new RainbowProgressBar[this.mItems.size()];
			mItemsMainNew = new List[this.mItems.size()];
			mainNewsViewPagerCopy = new ViewPager[this.mItems.size()];
			for (int i1 = 0; i1 < this.loadedAds.length; i1++) {
				final int i = i1;
				this.loadedAds[i] = false;
				// The timer array was just allocated, so this slot is always null and every
				// position gets a timer, carousel or not; only fillListMainNews ever starts one.
				if (this.timer[i] == null) {
					this.timer[i] = new CountDownTimer(
							1000 * this.totalSeconds, 1 * intervalSeconds) {

						@Override
						public void onTick(long millisUntilFinished) {
							try {
								// Elapsed time in ms, e.g. 3000 ms remaining gives 5000 − 3000 =
								// 2000 on a bar whose max is 5000.
								long durasi = totalSeconds * 1000
										- millisUntilFinished;
								progressMainNewsCopy[i].setProgress((int) durasi);
							} catch (Exception e) {
								Debug.e(TAG,
										"CountDownTimer onTick! error"
												+ e.toString());
							}
						}

						@Override
						public void onFinish() {
							try {
								// Wraps after the last page: with 3 pages the index goes 0 → 1 → 2
								// → 0. Because the list is read at fire time, it uses the size of
								// the most recently parsed carousel list.
								if (GlobalPosViewPager == mItemsMainNew[i]
										.size() - 1) {
									GlobalPosViewPager = 0;
									mainNewsViewPagerCopy[i]
											.setCurrentItem(GlobalPosViewPager);
								} else {
									GlobalPosViewPager++;
									mainNewsViewPagerCopy[i]
											.setCurrentItem(GlobalPosViewPager);
								}
								// Restarting from onFinish makes the countdown loop for as long as
								// the list lives; only cancelTimers, via updateList or clearAll,
								// stops it.
								timer[i].start();
								progressMainNewsCopy[i].setProgress(0);
							} catch (Exception e) {
								Debug.e(TAG,
										"CountDownTimer onFinish! error"
												+ e.toString());
							}
						}
					};
				}
			}
			this.notifyDataSetChanged();
		} catch (Exception e) {
			Debug.e(TAG, "updateList " + e.toString());
		}
	}

	private void cancelTimers() {
		// A null array means updateList has never run, so there is nothing to cancel.
		if (this.timer == null)
			return;
		for (CountDownTimer t : this.timer) {
			if (t != null)
				t.cancel();
		}
	}

	/**
	 * Nulls the list so getCount reports 0; the per-position arrays and cached views stay
	 * allocated until the next updateList.
	 */
	public void clearAll() {
		try {
			cancelTimers();
			this.mItems = null;
			this.notifyDataSetChanged();
		} catch (Exception e) {
			Debug.e(TAG, "clearAll " + e.toString());
		}
	}

	/**
	 * Returns null for a null or empty list; otherwise pos must be in range, or List.get throws.
	 */
	public NewsModel getItemAt(int pos) {
		if (this.mItems != null && this.mItems.size() != 0) {
			return this.mItems.get(pos);
		} else
			return null;
	}

	@Override
	public int getCount() {
		if (this.mItems != null && this.mItems.size() != 0) {
			return this.mItems.size();
		} else
			return 0;
	}

	/**
	 * Holds the WebView of a web ad row; it is stored as the row's tag.
	 */
	private class ViewHolderAdsWebView {
		WebView mAdWebView;
		public ViewHolderAdsWebView(View baseView) {
			mAdWebView = (WebView) baseView.findViewById(R.id.adsWebView);
		}
	}
	/**
	 * Holds the pager and countdown bar of a carousel row; the field tc is never assigned here.
	 */
	private class ViewHolderMainNews {
		ViewPager mainNewsViewPager;
		RainbowProgressBar progressMainNews;
		public TextView tc;

		public ViewHolderMainNews(View baseView) {
			this.mainNewsViewPager = (ViewPager) baseView
					.findViewById(R.id.mainNewsViewPager);
			this.progressMainNews = (RainbowProgressBar) baseView
					.findViewById(R.id.progressMainNews);
		}
	}

	private class ViewHolderAdsMob {
		AdView mAdView;

		public ViewHolderAdsMob(View baseView) {
			this.mAdView = (AdView) baseView.findViewById(R.id.adView);
		}
	}

	/**
	 * Holds the views of a news or article card; both the full and the thumb layouts must provide
	 * every id looked up here.
	 */
	private class ViewHolder {
		GTextView textSource;
		GTextView textTitle;
		ImageView imgItem;
		LinearLayout linlike;
		GTextView textTimestamps;
		GTextView ttlLike, ttlChats;
		ImageView imgLike, imgChats;
		LinearLayout textBanner;

		public ViewHolder(View baseView) {
			this.textSource = (GTextView) baseView
					.findViewById(R.id.textSource);
			this.textTitle = (GTextView) baseView.findViewById(R.id.textTitle);
			this.imgItem = (ImageView) baseView.findViewById(R.id.imgItem);
			this.linlike = (LinearLayout) baseView.findViewById(R.id.linlike);
			this.textTimestamps = (GTextView) baseView
					.findViewById(R.id.textTimestamps);
			this.ttlLike = (GTextView) baseView.findViewById(R.id.ttlLike);
			this.ttlChats = (GTextView) baseView.findViewById(R.id.ttlChats);
			this.imgLike = (ImageView) baseView.findViewById(R.id.imgLike);
			this.imgChats = (ImageView) baseView.findViewById(R.id.imgChats);
			this.textBanner = (LinearLayout) baseView
					.findViewById(R.id.textBanner);
		}
	}

	/**
	 * Always null, and getItemId below is always 0; rows are reached through getItemAt instead.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;

		if (mItems.get(position).getJenisAds().equalsIgnoreCase("mainnews")) {
			view = fillListMainNews(LayoutInflater.from(this.context), parent,
					position);

		} else if (mItems.get(position).getJenisAds().equalsIgnoreCase("webview")) {
			view = fillListAdsWebView(LayoutInflater.from(this.context), parent,
					position);

		} else if (mItems.get(position).getJenisAds().equalsIgnoreCase("admobbanner")) {
			view = fillListAdsMobBanner(LayoutInflater.from(this.context), parent,
					position, mItems.get(position));
		} else {
			view = fillList(LayoutInflater.from(this.context), parent, position);
		}

		if (mItems.get(position).getJenisAds().equalsIgnoreCase("article")) {
			view.setBackgroundResource(R.color.screen_bg);
		} else {
			view.setBackgroundResource(R.color.white);
		}

		return view;
	}

	private View fillListMainNews(LayoutInflater inf, ViewGroup parent,
			final int position) {
		// The carousel JSON is parsed again on every call, even when the row view is cached. The
		// cached pager adapter keeps the list built on first inflation, while the timer's wrap
		// check reads this newest list.
		String xmlMainNews = mItems.get(position).getMainNews();
		mItemsMainNew[position] = new ArrayList<NewsModel>();

		try {
			// Expects an array of objects whose keys are the setter names, all read as strings. A
			// missing key throws JSONException, which is caught and leaves only the items parsed
			// so far. A non-numeric setId or setIdx throws NumberFormatException, which this catch
			// does not handle.
			JSONArray jsonArray = new JSONArray(xmlMainNews);

			for (int i1 = 0; i1 < jsonArray.length(); i1++) {
				JSONObject jsonObjectL2 = jsonArray.getJSONObject(i1);
				NewsModel model = new NewsModel();
				model.setId(Integer.parseInt(jsonObjectL2.getString("setId")));
				model.setIdx(Integer
						.parseInt(jsonObjectL2.getString("setIdx")));
				model.setTimestamps(jsonObjectL2.getString("setTimestamps"));
				model.setCategory(jsonObjectL2.getString("setCategory"));
				model.setCategory2(jsonObjectL2.getString("setCategory2"));
				model.setTitle(jsonObjectL2.getString("setTitle"));
				model.setSource(jsonObjectL2.getString("setSource"));
				model.setThumb(jsonObjectL2.getString("setThumb"));
				model.setImage(jsonObjectL2.getString("setImage"));
				model.setImageDesc(jsonObjectL2.getString("setImageDesc"));
				model.setArticle(jsonObjectL2.getString("setArticle"));
				model.setLink(jsonObjectL2.getString("setLink"));
				// Boolean.parseBoolean gives true only for "true" in any case; any other text,
				// including "1", gives false.
				model.setShowAds(Boolean.parseBoolean(jsonObjectL2
						.getString("setShowAds")));
				model.setTtllike(jsonObjectL2.getString("setTtllike"));
				model.setTtlchats(jsonObjectL2.getString("setTtlchats"));
				model.setIslike(jsonObjectL2.getString("setIslike"));
				model.setIschats(jsonObjectL2.getString("setIschats"));
				model.setJenisAds(jsonObjectL2.getString("setJenisAds"));
				model.setSize(jsonObjectL2.getString("setSize"));
				model.setShowAdsTop(Boolean.parseBoolean(jsonObjectL2
								.getString("setShowAdsTop")));
				model.setShowAdsBottom(Boolean.parseBoolean(jsonObjectL2
								.getString("setShowAdsBottom")));
				model.setAdsInternalTop(jsonObjectL2
						.getString("setAdsInternalTop"));
				model.setAdsInternalBottom(jsonObjectL2
						.getString("setAdsInternalBottom"));
				model.setLinkAdsInternalTop(jsonObjectL2
						.getString("setLinkAdsInternalTop"));
				model.setLinkAdsInternalBottom(jsonObjectL2
						.getString("setLinkAdsInternalBottom"));
				model.setNativeWebAdsInternalTop(jsonObjectL2
						.getString("setNativeWebAdsInternalTop"));
				model.setNativeWebAdsInternalBottom(jsonObjectL2
						.getString("setNativeWebAdsInternalBottom"));
				model.setAdsAlwaysReload(jsonObjectL2
						.getString("setAdsAlwaysReload"));
				// Nested items carry no carousel JSON of their own.
				model.setMainNews("");

				this.mItemsMainNew[position].add(model);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Debug.e(TAG, "error >>>>" + e.toString());
		}

		// The pager, its adapter, the timer and the listener are wired only on first inflation;
		// later calls just return the cached view.
		if (this.newView[position] == null) {
			this.newView[position] = (View) inf.inflate(
					R.layout.item_viewpager_main_news, null);
			final NewsAdapter.ViewHolderMainNews viewHolderMainNews = new ViewHolderMainNews(
					this.newView[position]);

			this.mAdapterMainNews[position] = new MainNewsAdapter(this.context,
					this.mItemsMainNew[position], this.act);

			viewHolderMainNews.mainNewsViewPager
					.setAdapter(mAdapterMainNews[position]);
			// A limit equal to the page count keeps every page alive, so auto-advancing never
			// rebuilds a page.
			viewHolderMainNews.mainNewsViewPager
					.setOffscreenPageLimit(this.mItemsMainNew[position].size());
			this.mainNewsViewPagerCopy[position] = viewHolderMainNews.mainNewsViewPager;

			this.progressMainNewsCopy[position] = viewHolderMainNews.progressMainNews;

			this.progressMainNewsCopy[position]
					.setMax((int) this.totalSeconds * 1000);

			// An empty carousel never starts its timer and hides the bar. The timer still exists,
			// so later pager scroll callbacks could start it.
			if (this.mItemsMainNew[position].size() > 0) {
				this.timer[position].start();

				this.progressMainNewsCopy[position].setProgress(0);
				viewHolderMainNews.progressMainNews.setVisibility(View.VISIBLE);

				// Resetting the shared index here also moves the starting point of any other
				// carousel already running.
				GlobalPosViewPager = 0;
				viewHolderMainNews.mainNewsViewPager
						.setCurrentItem(GlobalPosViewPager);
			} else {
				viewHolderMainNews.progressMainNews.setVisibility(View.GONE);
			}

			viewHolderMainNews.mainNewsViewPager
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageScrollStateChanged(int arg0) {
						}

						// Fires while the pager scrolls, so a swipe restarts the 5-second
						// countdown and resets the bar. Swipes do not update GlobalPosViewPager,
						// so the next automatic step counts from the last automatic index, not
						// from the page the user is on.
						@Override
						public void onPageScrolled(int arg0, float arg1,
								int arg2) {
							timer[position].cancel();
							timer[position].start();
							progressMainNewsCopy[position].setProgress(0);
						}

						@Override
						public void onPageSelected(int arg0) {
						}
					});
			this.newView[position].setTag(viewHolderMainNews);
		} else {
			final NewsAdapter.ViewHolderMainNews viewHolderMainNews = (NewsAdapter.ViewHolderMainNews) this.newView[position]
					.getTag();
		}
		return this.newView[position];
	}

	@SuppressWarnings("deprecation")
	private View fillList(LayoutInflater inf, ViewGroup parent,
			final int position) {
		String loadUrl;
		NewsModel model = mItems.get(position);
		if (this.newView[position] == null) {
			// Position 0 always uses the full layout. Every other position ends up choosing by
			// size alone ("Big" gives full, anything else gives thumb), since both remaining
			// branches test size the same way.
			if (position == 0) {
				this.newView[position] = (View) inf.inflate(
						R.layout.item_news_full_search, null);
			} else if (position % 5 == 0) {
				if (model.getSize().equalsIgnoreCase("Big")) {
					this.newView[position] = (View) inf.inflate(
							R.layout.item_news_full_search, null);
				} else {
					this.newView[position] = (View) inf.inflate(
							R.layout.item_news_thumb_search, null);
				}
			} else {
				if (model.getSize().equalsIgnoreCase("Big")) {
					this.newView[position] = (View) inf.inflate(
							R.layout.item_news_full_search, null);
				} else {
					this.newView[position] = (View) inf.inflate(
							R.layout.item_news_thumb_search, null);
				}
			}
			final NewsAdapter.ViewHolder viewHolder = new ViewHolder(
					this.newView[position]);
			this.newView[position].setTag(viewHolder);
		} else {
			final NewsAdapter.ViewHolder viewHolder = (NewsAdapter.ViewHolder) this.newView[position]
					.getTag();
		}

		// Reread from the tag after either branch, so the code below works the same for new and
		// cached views.
		final NewsAdapter.ViewHolder viewHolder = (NewsAdapter.ViewHolder) this.newView[position]
				.getTag();
		viewHolder.ttlLike.setText(model.getTtllike());
		viewHolder.ttlChats.setText(model.getTtlchats());

		// Flag "0" shows the outline icon, "1" the blue icon, and anything else hides the
		// like/chat row. The chats check runs second and sets the row's visibility again, so its
		// result wins, e.g. islike "x" with ischats "0" leaves the row visible.
		if (model.getIslike().equalsIgnoreCase("0")) {
			viewHolder.imgLike.setImageResource(R.drawable.likes);
			viewHolder.linlike.setVisibility(View.VISIBLE);
		} else if (model.getIslike().equalsIgnoreCase("1")) {
			viewHolder.imgLike.setImageResource(R.drawable.likes_blue);
			viewHolder.linlike.setVisibility(View.VISIBLE);
		} else {
			viewHolder.linlike.setVisibility(View.GONE);
		}

		if (model.getIschats().equalsIgnoreCase("0")) {
			viewHolder.imgChats.setImageResource(R.drawable.comment);
			viewHolder.linlike.setVisibility(View.VISIBLE);
		} else if (model.getIschats().equalsIgnoreCase("1")) {
			viewHolder.imgChats.setImageResource(R.drawable.comment_blue);
			viewHolder.linlike.setVisibility(View.VISIBLE);
		} else {
			viewHolder.linlike.setVisibility(View.GONE);
		}

		// E.g. source "Daily" and category "Sports" give "Daily - Sports"; a null or empty
		// category gives just "Daily".
		boolean isCategory = (model.getCategory() != null) && (!model.getCategory().isEmpty());
		String sourceMed = model.getSource()
				+ ((isCategory? " - "+model.getCategory():""));

		viewHolder.textSource.setText(sourceMed);
		// The flag-taking fromHtml exists from API 24 (N); older devices use the single-argument
		// form, which is why the method suppresses deprecation.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			viewHolder.textTitle.setText(Html.fromHtml(model.getTitle(),
					Html.FROM_HTML_MODE_COMPACT));
		} else {
			viewHolder.textTitle.setText(Html.fromHtml(model.getTitle()));
		}
		if (!isGrid) {
			// Keeps the first 16 characters of the timestamp; a shorter string throws
			// StringIndexOutOfBoundsException.
			viewHolder.textTimestamps.setText(model.getTimestamps().substring(
					0, 16));
		}

		loadUrl = model.getThumb();
		int defaultImg = R.drawable.loading_port;

		// "Big" rows load the full image with a landscape placeholder, and others load the
		// thumbnail with a portrait one. Row 0 always gets the landscape placeholder. The value
		// set just above is always overwritten here.
		if (model.getSize().equalsIgnoreCase("Big")) {
			loadUrl = model.getImage();
			defaultImg = R.drawable.load_image_land;
		} else {
			loadUrl = model.getThumb();
			defaultImg = R.drawable.loading_port;
		}
		if (position == 0)
			defaultImg = R.drawable.load_image_land;

		// With no URL nothing is loaded, and the cached ImageView keeps whatever it showed before.
		if (loadUrl != null && !loadUrl.isEmpty()) {
			if (!this.isGrid) {
				if (model.getSize().equalsIgnoreCase("Big")) {
					// Only article rows go through internalAds, which also reports the image to
					// the server. Big articles get full width and natural height first.
					if (model.getJenisAds().equalsIgnoreCase("article")) {
						RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						viewHolder.imgItem.setLayoutParams(param);
						internalAds(context, loadUrl,
								viewHolder.imgItem, screenW,
								defaultImg, model.getSize(), position);
					} else {
						Glide.with(context).load(loadUrl).error(R.drawable.not_available).into(viewHolder.imgItem);
					}
				} else {
					if (model.getJenisAds().equalsIgnoreCase("article")) {
						viewHolder.imgItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
							internalAds(context, loadUrl,
									viewHolder.imgItem, screenW,
									defaultImg, model.getSize(), position);
					} else {
						Glide.with(context).load(loadUrl).fitCenter().centerCrop().error(R.drawable.not_available).into(viewHolder.imgItem);
					}
				}
			} else {
				Glide.with(context).load(loadUrl).fitCenter().centerCrop().error(R.drawable.not_available).into(viewHolder.imgItem);
			}
		}

		if (!this.isGrid) {
			// In list mode, article rows hide the like row and timestamp and clear both texts,
			// then refill them from the title.
			if (model.getJenisAds().equalsIgnoreCase("article")) {
				viewHolder.linlike.setVisibility(View.GONE);
				viewHolder.textTimestamps.setVisibility(View.GONE);
				viewHolder.textSource.setText("");
				viewHolder.textTitle.setText("");
				// With an empty title, Big articles hide every text and the banner, leaving only
				// the image. Smaller ones keep the now-empty title and source visible.
				if (model.getTitle().equalsIgnoreCase("")) {
					if (model.getSize().equalsIgnoreCase("Big")) {
						viewHolder.textTitle.setVisibility(View.GONE);
						viewHolder.textSource.setVisibility(View.GONE);
						viewHolder.textTimestamps.setVisibility(View.GONE);
						viewHolder.textBanner.setVisibility(View.GONE);
					} else {
						viewHolder.textTitle.setVisibility(View.VISIBLE);
						viewHolder.textSource.setVisibility(View.VISIBLE);
						viewHolder.textTimestamps.setVisibility(View.GONE);
						viewHolder.textBanner.setVisibility(View.GONE);
					}
				} else {
					// A title such as "Ad text|Sponsor" shows "Ad text" as the title and "Sponsor"
					// as the source. The -1 limit keeps a trailing empty part, so "Ad text|" gives
					// an empty source instead of an index error.
					if (model.getTitle().indexOf("|") != -1) {
						String array[] = model.getTitle().split("\\|", -1);
						viewHolder.textSource.setText(array[1]);
						viewHolder.textTitle.setText(array[0]);
					} else {
						viewHolder.textSource.setText("");
						viewHolder.textTitle.setText(model.getTitle());
					}
				}
			} else {
				// For non-article rows this overrides the flag-based visibility set above, and
				// hides the timestamp that was just filled in.
				viewHolder.linlike.setVisibility(View.VISIBLE);
				viewHolder.textTimestamps.setVisibility(View.GONE);
			}
		}

		return this.newView[position];
	}

	private View fillListAdsMobBanner(LayoutInflater inf,
			final ViewGroup parent, final int position, NewsModel model) {
		// Banners are built only when the context is a BaseActivity; otherwise this returns null.
		if (context instanceof BaseActivity) {

			if (this.newView[position] == null) {
				this.newView[position] = (View) inf.inflate(
						R.layout.item_ads_mob_thumb_banner, null);
				final NewsAdapter.ViewHolderAdsMob viewHolderAdsMob = new ViewHolderAdsMob(
						this.newView[position]);
				this.newView[position].setTag(viewHolderAdsMob);
			} else {
				final NewsAdapter.ViewHolderAdsMob viewHolderAdsMob = (NewsAdapter.ViewHolderAdsMob) this.newView[position]
						.getTag();
			}
			final NewsAdapter.ViewHolderAdsMob viewHolderAdsMob = (NewsAdapter.ViewHolderAdsMob) this.newView[position]
					.getTag();

			// loadAd runs on every call, cached view or not, so each redraw of the row asks for a
			// new ad. The listener is attached afterwards and its callbacks do nothing.
			AdRequest adRequest = new AdRequest.Builder().build();
			viewHolderAdsMob.mAdView.loadAd(adRequest);
			viewHolderAdsMob.mAdView.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
				}

				@Override
				public void onAdOpened() {
				}

				@Override
				public void onAdLoaded() {
				}

				@Override
				public void onAdClicked() {
				}

			});
			return this.newView[position];
		} else
			return null;
	}

	private View fillListAdsWebView(LayoutInflater inf,
			final ViewGroup parent, final int position) {
		NewsModel model = mItems.get(position);
		if (context instanceof BaseActivity) {
			// The WebView is set up and loaded only on first inflation. Later calls return the
			// cached view without reloading, so the ad page stays as first loaded until updateList
			// drops the cache.
			if (this.newView[position] == null) {
				this.newView[position] = (View) inf.inflate(
						R.layout.item_ads_webview, null);
				final NewsAdapter.ViewHolderAdsWebView viewHolderAdsMob = new ViewHolderAdsWebView(
						this.newView[position]);
				// Text autosizing is only requested where mUtils.hasKitKat() is true.
				if (mUtils.hasKitKat()) {
					viewHolderAdsMob.mAdWebView.getSettings()
							.setLayoutAlgorithm(
									WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
				}
				viewHolderAdsMob.mAdWebView.getSettings().setJavaScriptEnabled(
						true);
				viewHolderAdsMob.mAdWebView.getSettings().setUseWideViewPort(
						true);
				viewHolderAdsMob.mAdWebView.getSettings()
						.setLoadWithOverviewMode(true);
				// Pages can call MyAndroid.receiveValueFromJs(url) to open a link outside the
				// WebView.
				viewHolderAdsMob.mAdWebView.addJavascriptInterface(
						new JavaScriptInterface(context), "MyAndroid");

				viewHolderAdsMob.mAdWebView.getSettings().setSupportZoom(false);
				viewHolderAdsMob.mAdWebView.getSettings()
						.setBuiltInZoomControls(false);
				viewHolderAdsMob.mAdWebView.getSettings()
						.setDisplayZoomControls(false);

				// A transparent background lets the row's white background show through while the
				// page loads.
				viewHolderAdsMob.mAdWebView.setBackgroundColor(0x00000000);
				viewHolderAdsMob.mAdWebView.setWebViewClient(new WebViewClient() {

					// Each navigation is handed to an outside app through a browsable ACTION_VIEW
					// intent. Returning true keeps the WebView on the current ad page.
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.addCategory(Intent.CATEGORY_BROWSABLE);
						i.setData(Uri.parse(url));
						context.startActivity(i);
						return true;
					}

					@Override
					public boolean shouldOverrideUrlLoading(
							WebView view,
							WebResourceRequest rurl) {
						String url = rurl.getUrl().toString();
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.addCategory(Intent.CATEGORY_BROWSABLE);
						i.setData(Uri.parse(url));
						context.startActivity(i);
						return super.shouldOverrideUrlLoading(view, rurl);
					}

					@Override
					public void onReceivedSslError(WebView view,
							SslErrorHandler handler,
							SslError error) {
					}

					@Override
					public void onPageStarted(WebView view, String url,
							Bitmap favicon) {
						super.onPageStarted(view, url, favicon);
					}

					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
						try {
							// Compares the first three characters of the page title with common
							// HTTP error codes, or the whole title with "webpage not available",
							// and hides the ad on a match. A title shorter than 3 characters or a
							// null title throws; the exception is swallowed, and visibility and
							// webviewopen stay unchanged.
							String strLoad = view.getTitle();
							strLoad = strLoad.substring(0, 3);
							// hide the ad when the page title reports an HTTP error
							if (strLoad.equals("404")
									|| strLoad.equals("400")
									|| strLoad.equals("403")
									|| strLoad.equals("401")
									|| strLoad.equals("500")
									|| strLoad.equals("501")
									|| strLoad.equals("502")
									|| strLoad.equals("503")
									|| strLoad.equals("504")
									|| strLoad.equals("505")
									|| view.getTitle().equalsIgnoreCase(
											"webpage not available")) {
								viewHolderAdsMob.mAdWebView
										.setVisibility(View.GONE);
							} else {
								viewHolderAdsMob.mAdWebView
										.setVisibility(View.VISIBLE);
							}

							webviewopen = true;
						} catch (Exception e) {
						}

					}
				});
				viewHolderAdsMob.mAdWebView
						.setWebChromeClient(new MyWebChromeClient());
				// The ad link is POSTed with the body "json=" plus the device JSON, encoded with
				// the platform default charset.
				String urlComplete = model.getLink();
				String postData = postString();
				viewHolderAdsMob.mAdWebView.postUrl(urlComplete,
						postData.getBytes());
				this.newView[position].setTag(viewHolderAdsMob);
			} else {
				final NewsAdapter.ViewHolderAdsWebView viewHolderAdsMob = (NewsAdapter.ViewHolderAdsWebView) this.newView[position]
						.getTag();
			}

			return this.newView[position];
		} else
			return null;
	}

	/**
	 * Builds the device report for the web ad. If any step throws, it returns the bare "json="
	 * prefix with no object. The messaging id comes from the "firebase" preferences under "regid"
	 * and defaults to an empty string; req_timestamps is in milliseconds.
	 */
	private String postString() {
		String postData = "json=";
		JSONObject loginJson = new JSONObject();
		try {
			TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(context);

			loginJson.put("req_timestamps", System.currentTimeMillis());
			loginJson.put("ver_code",
					String.valueOf(mUtils.getAppVersionCode(context)));
			loginJson.put("ver_name", mUtils.getAppVersion(context));
			loginJson.put("model", mUtils.getDeviceModel());
			loginJson.put("imei1", telephonyInfo.getImeiSIM1());
			loginJson.put("imei2", telephonyInfo.getImeiSIM2());
			loginJson.put("manufacture", mUtils.getDeviceManufacture());
			loginJson.put("packagename", context.getPackageName());
			SharedPreferences sharedPreferences = context
					.getSharedPreferences("firebase", Context.MODE_PRIVATE);
			String gcm = sharedPreferences.getString("regid", "");
			loginJson.put("gcm", gcm);

			postData = "json=" + loginJson.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return postData;
	}

	public class JavaScriptInterface {
		Context mContext;

		/** Instantiate the interface and set the context */
		JavaScriptInterface(Context c) {
			mContext = c;
		}

		@JavascriptInterface
		public void receiveValueFromJs(String value) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.addCategory(Intent.CATEGORY_BROWSABLE);
			i.setData(Uri.parse(value));
			mContext.startActivity(i);
		}
	}

	/**
	 * Shows JavaScript confirm() calls as native dialogs. OK confirms and Cancel cancels the
	 * JsResult, and returning true tells the WebView the dialog is being handled here.
	 */
	private class MyWebChromeClient extends WebChromeClient {

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				final JsResult result) {
			new AlertDialog.Builder(context).setMessage(message)
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									result.confirm();
								}
							}).setNegativeButton(android.R.string.cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									result.cancel();
								}
							}).create().show();
			return true;
		}
	}

	/**
	 * Loads an article image through a hand-written Glide target so the report can be sent once
	 * the image is on screen. Big and other sizes load the same way.
	 */
	private void internalAds(final Context context, final String url,
							 final ImageView imgItem, int screenW2,
			int defaultImgBanner, String size, final int position) {
		Debug.d(TAG, "Bitmap From URL Loaded");
		Target<Drawable> target = new Target<Drawable>() {
			@Override
			public void onLoadStarted(Drawable placeholderDrawable) {
				Debug.e(TAG, "Drawable From URL Prepare");
				imgItem.setImageDrawable(placeholderDrawable);

				// The reported flag is cleared whenever a load starts or fails, so a fresh
				// successful load can report again.
				loadedAds[position] = false;
			}

			@Override
			public void onLoadFailed(Drawable errorDrawable) {
				Debug.e(TAG, "Drawable From URL Error "+ errorDrawable.toString());
				imgItem.setImageDrawable(errorDrawable);

				loadedAds[position] = false;
			}

			@Override
			public void onResourceReady(Drawable bitmap,
					Transition<? super Drawable> transition) {
				Debug.e(TAG, "Drawable From URL Loaded");
				imgItem.setImageDrawable(bitmap);
				// Reports only while the flag is false. Because the flag is set only when the
				// server answers, images that become ready before the reply can each send a
				// report.
				if (!loadedAds[position])
					updateAdsOpen(context, url, position);
			}

			@Override
			public Request getRequest() {
				return null;
			}

			@Override
			public void getSize(SizeReadyCallback callback) {
				// load at the image's own size
				callback.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
			}

			@Override
			public void onDestroy() {
			}

			@Override
			public void onLoadCleared(Drawable placeholder) {
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onStop() {
			}

			@Override
			public void removeCallback(SizeReadyCallback callback) {
			}

			@Override
			public void setRequest(Request request) {
			}
		};

		if (size.equalsIgnoreCase("Big")) {
			Glide.with(context).load(url).error(R.drawable.not_available).into(target);
		} else {
			Glide.with(context).load(url).error(R.drawable.not_available).into(target);
		}
	}

	/**
	 * POSTs {"app_id": package name, "url": image URL} to the endpoint LibCore returns for 155,
	 * with a timeout of 10. A case-insensitive "ok" marks the position reported; any other reply
	 * leaves the flag unchanged. A failure clears it so the next ready image reports again. A
	 * JSONException only prints a stack trace and sends nothing.
	 */
	private void updateAdsOpen(Context context, String urlAds,
			final int position) {
		LibCore libCore = new LibCore(context);

		try {
			JSONObject js = new JSONObject();
			js.put("app_id", context.getPackageName());
			js.put("url", urlAds);

			HttpHelper http = new HttpHelper(context,
					new HttpHelper.HttpListener() {

						@Override
						public void onResponse(String response) {

							if (response.equalsIgnoreCase("ok")) {

								loadedAds[position] = true;

							}
						}

						@Override
						public void onFailed(String message) {
							loadedAds[position] = false;
						}
					});
			http.setTimeout(10);
			http.run(libCore.getApiUrl(155), 1, js);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
