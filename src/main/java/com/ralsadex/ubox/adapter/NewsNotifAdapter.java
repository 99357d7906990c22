/*
 * Adapts a list of NewsModel rows for an Android list and picks a layout for each row from its
 * getJenisAds value. A "mainnews" row becomes an auto-advancing ViewPager carousel built from
 * JSON, and its timer also drives a progress bar. A "webview" row loads a page by POSTing device
 * details, an "admobbanner" row loads a Mobile Ads banner, and every other row is a news or
 * article card whose image comes through Glide. Built views are cached per position in newView,
 * and convertView is not used. updateList must run before any getView, because it sizes all the
 * per-position arrays and creates the timers that the carousel rows use.
 */
package com.ralsadex.ubox.adapter;

import android.app.Activity;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

import net.glib.view.GTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsNotifAdapter extends BaseAdapter {
	public static final String TAG = NewsNotifAdapter.class.getCanonicalName();
	/**
	 * Screen width in pixels, read once in the constructor.
	 */
	private int screenW = 0; 
	private Context context;
	private Activity act;
	private List<NewsModel> mItems;
	/**
	 * Holds one built row view per position. It is sized by updateList and reused on later getView
	 * calls, so each position keeps its own view and holder.
	 */
	private View[] newView;

	private boolean showAds = false;
	private boolean isGrid = false;
	private boolean stopFilling = false;
	private boolean nativeAds = true;
	private MainNewsAdapter[] mAdapterMainNews;
	private List<NewsModel>[] mItemsMainNew;
	/**
	 * Set only by the constructor.
	 */
	private int Pos;
	private int PagerCount;
	/**
	 * Current carousel page index. There is one field for all carousel rows, so each row's timer
	 * advances and wraps this same value.
	 */
	private int GlobalPosViewPager;
	/**
	 * Carousel page duration. The timer runs for totalSeconds * 1000 ms, which is 5000 ms by
	 * default.
	 */
	private long totalSeconds = 5;
	/**
	 * Passed straight to CountDownTimer as its tick interval in milliseconds, so the default of 1
	 * asks for a tick every millisecond.
	 */
	private long intervalSeconds = 1;
	/**
	 * One timer per position, created in updateList and started only for carousel rows that have
	 * at least one page.
	 */
	private CountDownTimer[] timer;
	/**
	 * Per-position flag set once the image-load report for an article image has been acknowledged
	 * with "ok".
	 */
	private Boolean[] loadedAds;
	private ViewPager[] mainNewsViewPagerCopy;
	private RainbowProgressBar[] progressMainNewsCopy;
	private Boolean webviewopen = false;

	/**
	 * Needs mUtils.getScreenWidth, so the context must be usable at construction time.
	 */
	public NewsNotifAdapter(Context mContext, boolean isGrid, int PagerCount, int Pos, Activity parAct) {
		act = parAct;
		this.PagerCount = PagerCount;
		this.Pos = Pos;
		context = mContext;
		this.isGrid = isGrid;
		stopFilling = false;
		screenW = mUtils.getScreenWidth(context);
	}

	public void stopFilling() {
		stopFilling = true;
	}
	
	public void setAds(boolean state) {
		showAds = state;
	}
	
	public boolean isShowAds() {
		return showAds;
	}

	public List<NewsModel> getList() {
		return mItems;
	}

	/**
	 * Replaces the data and rebuilds every per-position array at the new size, which drops all
	 * cached views. A null list throws inside the try, and the exception is only logged, with
	 * mItems already set to null.
	 */
	public void updateList(List<NewsModel> list) {
		try {
			mItems = list;
			stopFilling = false;
			newView = new View[mItems.size()];
			loadedAds = new Boolean[mItems.size()];
			mAdapterMainNews = new MainNewsAdapter[mItems.size()];
			// Stops the timers of the previous list before that array is replaced, so no old timer
			// keeps moving a pager the adapter no longer tracks.
			cancelTimers();
			timer = new CountDownTimer[mItems.size()];
			progressMainNewsCopy = new RainbowProgressBar[mItems.size()];
			mItemsMainNew = new List[mItems.size()];
			mainNewsViewPagerCopy = new ViewPager[mItems.size()];

			for (int i = 0; i < loadedAds.length; i++) {
				loadedAds[i] = false;
				// Each slot of the fresh array is null here, so a timer is created for every
				// position, including rows that never show a carousel.
				if(timer[i]==null) {
				  final int finalI = i;
				  // Auto-advances the main news pager and drives its progress bar
				  timer[i] = new CountDownTimer(totalSeconds * 1000, 1 * intervalSeconds) {

					  public void onTick(long millisUntilFinished) {
						  try {
							  Long step=millisUntilFinished;
							  // Progress is the time elapsed so far. For example, with 3200 ms
							  // left out of 5000, the progress is 1800 against the max of 5000 set
							  // in fillListMainNews.
							  long Prog=(totalSeconds * 1000)-step;
							  // Throws for any row whose progress bar was never stored, and the
							  // catch below logs it.
							  progressMainNewsCopy[finalI].setProgress((int) (Prog));
						  }catch (Exception e) {
							  Debug.e(TAG, "CountDownTimer onTick! error" + e.toString());
						  }
					  }

					  public void onFinish() {
						  try {
							  // Wraps from the last page back to the first. With 3 pages the index
							  // goes 0, 1, 2, 0.
							  if (GlobalPosViewPager==(mItemsMainNew[finalI].size()-1)){
								  GlobalPosViewPager=0;
								  mainNewsViewPagerCopy[finalI].setCurrentItem(GlobalPosViewPager);
							  }else{
								  GlobalPosViewPager++;
								  mainNewsViewPagerCopy[finalI].setCurrentItem(GlobalPosViewPager);
							  }
							  // Restarts the same timer, so the carousel keeps cycling until
							  // cancelTimers runs.
							  timer[finalI].start();
							  progressMainNewsCopy[finalI].setProgress(0);

						  }catch (Exception e) {
							  Debug.e(TAG, "CountDownTimer onFinish! error" + e.toString());
						  }
					  }
				  };
				}
			}
			notifyDataSetChanged();
		}catch (Exception e){
			Debug.e(TAG, "updateList " + e.toString());
		}
	}

	/**
	 * Cancels every non-null timer. Nothing happens before the first updateList.
	 */
	private void cancelTimers() {
		if (timer == null) return;
		for (CountDownTimer t : timer) {
			if (t != null) t.cancel();
		}
	}

	/**
	 * Stops the timers and nulls the data, so getCount returns 0. The per-position arrays are kept
	 * until the next updateList.
	 */
	public void clearAll() {
		try {
			cancelTimers();
			mItems = null;
			notifyDataSetChanged();
		}catch (Exception e){
			Debug.e(TAG, "clearAll " + e.toString());
		}
	}
	
	/**
	 * Returns null for a null or empty list. An out-of-range position still throws.
	 */
	public NewsModel getItemAt(int position) {
		if (mItems == null || mItems.size() == 0) return null;
		return mItems.get(position);
	}

    @Override
    public int getCount() {
		if (mItems == null || mItems.size() == 0) return 0;
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View gview = null;

		if (mItems.get(position).getJenisAds().equalsIgnoreCase("mainnews")) { /// Internal news
			gview = fillListMainNews(LayoutInflater.from(context), parent, position);
		}else if (mItems.get(position).getJenisAds().equalsIgnoreCase("webview")) { /// kalau WebView
			gview = fillListAdsWebView(LayoutInflater.from(context), parent, position);
		}else if (mItems.get(position).getJenisAds().equalsIgnoreCase("admobbanner")) { /// kalau Banner
			gview = fillListAdsMobBanner(LayoutInflater.from(context), parent, position, mItems.get(position));
		}else{
			gview = fillList(LayoutInflater.from(context), parent, position);
		}
		// Only "article" rows get the screen background, and every other kind is painted white.
		if (mItems.get(position).getJenisAds().equalsIgnoreCase("article")){
			gview.setBackgroundResource(R.color.screen_bg);
		}else {
			gview.setBackgroundResource(R.color.white);
		}
		return gview;
	}

	/**
	 * Caches the child views of the news-card layout so rebinding skips findViewById.
	 */
	private class ViewHolder {
		GTextView textSource, textTitle,textTimestamps,ttlLike, ttlChats;
		ImageView imgItem,imgLike, imgChats;
		LinearLayout linlike;
		LinearLayout textBanner;

		public ViewHolder(View v) {
			textSource = (GTextView) v.findViewById(R.id.textSource);
			textTitle = (GTextView) v.findViewById(R.id.textTitle);
			imgItem = (ImageView) v.findViewById(R.id.imgItem);
			linlike = (LinearLayout) v.findViewById(R.id.linlike);
			textTimestamps = (GTextView) v.findViewById(R.id.textTimestamps);
			ttlLike = (GTextView) v.findViewById(R.id.ttlLike);
			ttlChats = (GTextView) v.findViewById(R.id.ttlChats);
			imgLike = (ImageView) v.findViewById(R.id.imgLike);
			imgChats = (ImageView) v.findViewById(R.id.imgChats);
			textBanner = (LinearLayout) v.findViewById(R.id.textBanner);
		}
	}

	private class ViewHolderMainNews {
		ViewPager mainNewsViewPager;
		RainbowProgressBar progressMainNews;
		TextView tc;

		ViewHolderMainNews(View v) {
			mainNewsViewPager = (ViewPager) v.findViewById(R.id.mainNewsViewPager);
			progressMainNews = (RainbowProgressBar) v.findViewById(R.id.progressMainNews);

		}
	}

	/**
	 * Runs on every getView for this position. Each call re-parses the JSON and replaces
	 * mItemsMainNew[position], and that list's size is what the timer's onFinish wraps against.
	 */
	private View fillListMainNews(LayoutInflater inflater, ViewGroup parent, int position) {   //main news
		String MainNews = mItems.get(position).getMainNews();
		mItemsMainNew[position] = new ArrayList<NewsModel>();
		try {
			// Each field is read with getString. A missing key throws JSONException, which ends
			// the loop and keeps the items parsed so far. A non-numeric setId or setIdx throws
			// NumberFormatException, which this catch does not handle.
			JSONArray jsonArray = new JSONArray(MainNews);

			for (int i=0;i<jsonArray.length();i++){
				JSONObject jsonObject = jsonArray.getJSONObject(i);

				NewsModel item = new NewsModel();
				item.setId(Integer.parseInt(jsonObject.getString("setId")));
				item.setIdx(Integer.parseInt(jsonObject.getString("setIdx")));
				item.setTimestamps(jsonObject.getString("setTimestamps"));
				item.setCategory(jsonObject.getString("setCategory"));
				item.setCategory2(jsonObject.getString("setCategory2"));
				item.setTitle(jsonObject.getString("setTitle"));
				item.setSource(jsonObject.getString("setSource"));
				item.setThumb(jsonObject.getString("setThumb"));
				item.setImage(jsonObject.getString("setImage"));
				item.setImageDesc(jsonObject.getString("setImageDesc"));
				item.setArticle(jsonObject.getString("setArticle"));
				item.setLink(jsonObject.getString("setLink"));
				item.setShowAds(Boolean.parseBoolean(jsonObject.getString("setShowAds")));
				item.setTtllike(jsonObject.getString("setTtllike"));
				item.setTtlchats(jsonObject.getString("setTtlchats"));
				item.setIslike(jsonObject.getString("setIslike"));
				item.setIschats(jsonObject.getString("setIschats"));
				item.setJenisAds(jsonObject.getString("setJenisAds"));
				item.setSize(jsonObject.getString("setSize"));
				item.setShowAdsTop(Boolean.parseBoolean(jsonObject.getString("setShowAdsTop")));
				item.setShowAdsBottom(Boolean.parseBoolean(jsonObject.getString("setShowAdsBottom")));
				item.setAdsInternalTop(jsonObject.getString("setAdsInternalTop"));
				item.setAdsInternalBottom(jsonObject.getString("setAdsInternalBottom"));
				item.setLinkAdsInternalTop(jsonObject.getString("setLinkAdsInternalTop"));
				item.setLinkAdsInternalBottom(jsonObject.getString("setLinkAdsInternalBottom"));
				item.setNativeWebAdsInternalTop(jsonObject.getString("setNativeWebAdsInternalTop"));
				item.setNativeWebAdsInternalBottom(jsonObject.getString("setNativeWebAdsInternalBottom"));
				item.setAdsAlwaysReload(jsonObject.getString("setAdsAlwaysReload"));
				// Pages are given an empty main-news string.
				item.setMainNews("");
				mItemsMainNew[position].add(item);
			}
		}catch (JSONException e){
			e.printStackTrace();
			Debug.e(TAG, "error >>>>" + e.toString());
		}

		ViewHolderMainNews holder;
		// The pager, its adapter, the timer start and the scroll listener are set up only on first
		// inflation. A rebind only fetches the holder.
		if (newView[position] == null) {
			newView[position] = inflater.inflate(R.layout.item_viewpager_main_news, null);
			holder = new ViewHolderMainNews(newView[position]);

			// The pager adapter keeps the list parsed on this first call.
			mAdapterMainNews[position] = new MainNewsAdapter(context, mItemsMainNew[position], act);
			holder.mainNewsViewPager.setAdapter(mAdapterMainNews[position]);
			// Keeps every page alive, so pages are not rebuilt as the carousel cycles.
			holder.mainNewsViewPager.setOffscreenPageLimit(mItemsMainNew[position].size());
			mainNewsViewPagerCopy[position] = holder.mainNewsViewPager;
			progressMainNewsCopy[position] = holder.progressMainNews;

			// The max matches the timer length, 5000 by default, so the progress set in onTick
			// fills the bar exactly when the page changes.
			progressMainNewsCopy[position].setMax((int) totalSeconds * 1000);

			// With no pages, the timer is never started and the bar is hidden.
			if (mItemsMainNew[position].size()>0){
				timer[position].start();
				progressMainNewsCopy[position].setProgress(0);
				holder.progressMainNews.setVisibility(View.VISIBLE);

				GlobalPosViewPager=0;
				holder.mainNewsViewPager.setCurrentItem(GlobalPosViewPager);
			}else{
				holder.progressMainNews.setVisibility(View.GONE);
			}
			holder.mainNewsViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {
					// Whenever the pager reports scrolling, the 5-second countdown and the bar
					// restart, so a page the user has just swiped to gets a full interval.
					timer[position].cancel();
					timer[position].start();
					progressMainNewsCopy[position].setProgress(0);
				}

				@Override
				public void onPageSelected(int pagePosition) {
				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}});

			newView[position].setTag(holder);
		} else {
			holder = (ViewHolderMainNews) newView[position].getTag();
		}
		return newView[position];
	}

	/**
	 * Binds one news or article card. Bindings made here are overwritten on rebind because the
	 * same cached view returns for the same position.
	 */
	private View fillList(LayoutInflater inflater, ViewGroup parent, int position) {
		NewsModel item = mItems.get(position);
		ViewHolder holder;
		if (newView[position] == null) {
			newView[position] = inflater.inflate(R.layout.item_news_thumb_notif, null);

			holder = new ViewHolder(newView[position]);
			newView[position].setTag(holder);
		} else {
			holder = (ViewHolder) newView[position].getTag();
		}

		holder.ttlLike.setText(item.getTtllike());
		holder.ttlChats.setText(item.getTtlchats());

		// An islike of "0" or "1" picks the plain or blue icon, and any other value hides the row.
		// The ischats block below writes the same linlike visibility, so its result replaces this
		// one.
		if (item.getIslike().equalsIgnoreCase("0")){
			holder.imgLike.setImageResource(R.drawable.likes);
			holder.linlike.setVisibility(View.VISIBLE);
		}else if(item.getIslike().equalsIgnoreCase("1")){
			holder.imgLike.setImageResource(R.drawable.likes_blue);
			holder.linlike.setVisibility(View.VISIBLE);
		}else{
			holder.linlike.setVisibility(View.GONE);
		}

		if (item.getIschats().equalsIgnoreCase("0")){
			holder.imgChats.setImageResource(R.drawable.comment);
			holder.linlike.setVisibility(View.VISIBLE);
		}else if(item.getIschats().equalsIgnoreCase("1")){
			holder.imgChats.setImageResource(R.drawable.comment_blue);
			holder.linlike.setVisibility(View.VISIBLE);
		}else{
			holder.linlike.setVisibility(View.GONE);
		}

		String source = item.getSource();
		// The category is appended as "source - category" only when it is non-empty.
		if (item.getCategory() != null && !item.getCategory().isEmpty()) {
			source += " - " + item.getCategory();
		}
		holder.textSource.setText(source);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// Titles may contain HTML. API 24 and up use the compact mode flag, and older versions
			// use the single-argument fromHtml.
			holder.textTitle.setText(Html.fromHtml(item.getTitle(),Html.FROM_HTML_MODE_COMPACT));
		} else {
			holder.textTitle.setText(Html.fromHtml(item.getTitle()));
		}

		if (!isGrid) {
			// Keeps the first 16 characters of the timestamp. A shorter string throws
			// StringIndexOutOfBoundsException.
			holder.textTimestamps.setText(item.getTimestamps().substring(0, 16));
		}

		String thumb = item.getThumb();
		int er = R.drawable.loading_port;
		// "Big" rows use the full image with a landscape placeholder instead of the thumbnail. Row
		// 0 also gets the landscape placeholder.
		if (item.getSize().equalsIgnoreCase("Big")){
            thumb = item.getImage();
            er=R.drawable.load_image_land;
        }
        if (position==0){
            er=R.drawable.load_image_land;
        }
		if (thumb != null && !thumb.isEmpty()) {
			if (!isGrid) {
				if (item.getSize().equalsIgnoreCase("Big")) {
					// Article images go through internalAds, which also reports the load. Other
					// big images load directly with the not_available fallback.
					if (item.getJenisAds().equalsIgnoreCase("article")){
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						holder.imgItem.setLayoutParams(params);
						internalAds(context, thumb, holder.imgItem,screenW,er, item.getSize(), position);
					}else{
						Glide.with(context).load(thumb).error(R.drawable.not_available).into(holder.imgItem);
					}

				} else{
					if (item.getJenisAds().equalsIgnoreCase("article")){
						holder.imgItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
						internalAds(context, thumb, holder.imgItem, screenW,er, item.getSize(), position);

					}else{
						Glide.with(context).load(thumb).fitCenter().centerCrop().error(R.drawable.not_available).into(holder.imgItem);
					}

				}
			} else {
				Glide.with(context).load(thumb).fitCenter().centerCrop().error(R.drawable.not_available).into(holder.imgItem);
			}
		}

		if (!isGrid) {
			if(item.getJenisAds().equalsIgnoreCase("article")){
				holder.linlike.setVisibility(View.GONE);
				holder.textTimestamps.setVisibility(View.GONE);
				// Article rows clear the news text first, then fill title and source from the ad
				// title below.
				holder.textSource.setText("");
				holder.textTitle.setText("");
				if (item.getTitle().equalsIgnoreCase("")){
					// For an untitled article, "Big" rows hide all text and the banner, so only
					// the image shows. Smaller rows keep an empty title and source visible.
					if (item.getSize().equalsIgnoreCase("Big")) {
						holder.textTitle.setVisibility(View.GONE);
						holder.textSource.setVisibility(View.GONE);
						holder.textTimestamps.setVisibility(View.GONE);
						holder.textBanner.setVisibility(View.GONE);
					}else{
						holder.textTitle.setVisibility(View.VISIBLE);
						holder.textSource.setVisibility(View.VISIBLE);
						holder.textTimestamps.setVisibility(View.GONE);
						holder.textBanner.setVisibility(View.GONE);
					}
				}else{
					// Ad titles carry "title|source"
					if(item.getTitle().indexOf("|") != -1){
						// The limit of -1 keeps empty parts, so "Promo|" yields title "Promo" and
						// source "". Both size branches bind the same way.
						String[] paramsAds = item.getTitle().split("\\|", -1);
						if (item.getSize().equalsIgnoreCase("Big")) {
							holder.textSource.setText(paramsAds[1]);
							holder.textTitle.setText(paramsAds[0]);
						}else{
							holder.textSource.setText(paramsAds[1]);
							holder.textTitle.setText(paramsAds[0]);
						}
					}else{
						holder.textSource.setText("");
						holder.textTitle.setText(item.getTitle());
					}
				}
			}else{
				holder.linlike.setVisibility(View.VISIBLE);
				holder.textTimestamps.setVisibility(View.GONE);
			}
		}

		// Runs last, so the like/chat row ends hidden for every card whatever the branches above
		// set.
		holder.linlike.setVisibility(View.GONE);

		return newView[position];
	}

	private class ViewHolderAdsMob {
		com.google.android.gms.ads.AdView mAdView;
		public ViewHolderAdsMob(View v) {
			mAdView = (com.google.android.gms.ads.AdView) v.findViewById(R.id.adView);
		}
	}
	private class ViewHolderAdsWebView {
		WebView mAdWebView;
		public ViewHolderAdsWebView(View v) {
			mAdWebView = (WebView) v.findViewById(R.id.adsWebView);
		}
	}

	/**
	 * Works only when the context is a BaseActivity, otherwise it returns null. A new ad request
	 * is issued on every bind, including rebinds of the cached view.
	 */
	private View fillListAdsMobBanner(final LayoutInflater inflater, ViewGroup parent, int position, NewsModel item) {
		if (context instanceof BaseActivity) {

			final ViewHolderAdsMob holder;
			if (newView[position] == null) {
				newView[position] = inflater.inflate(R.layout.item_ads_mob_thumb_banner, null);
				holder = new ViewHolderAdsMob(newView[position]);
				newView[position].setTag(holder);
			} else {
				holder = (ViewHolderAdsMob) newView[position].getTag();
			}

			AdRequest adRequest = new AdRequest.Builder().build();
			holder.mAdView.loadAd(adRequest);
			// The listener is attached after loadAd is called, and all of its callbacks are empty.
			holder.mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
				@Override
				public void onAdLoaded() {
				}

				@Override
				public void onAdOpened() {
				}

				@Override
				public void onAdClicked() {
				}

				@Override
				public void onAdClosed() {
				}
			});
			return newView[position];
		} else {
			return null;
		}
	}

	/**
	 * Exposed to page scripts as "MyAndroid". A call to receiveValueFromJs(url) opens the link
	 * outside the WebView through browsableViewIntent.
	 */
	public class JavaScriptInterface {
		Context mContext;
		JavaScriptInterface(Context c) {
			mContext = c;
		}
		@JavascriptInterface
		public void receiveValueFromJs( String linkOpen) {
			mContext.startActivity(browsableViewIntent(linkOpen));
		}
	}

	/**
	 * Builds a VIEW intent in the BROWSABLE category with no component or selector, so the system
	 * resolves it from the URI and category alone.
	 */
	private static Intent browsableViewIntent(String link) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(link));
		i.addCategory(Intent.CATEGORY_BROWSABLE);
		i.setComponent(null);
		i.setSelector(null);
		return i;
	}

	/**
	 * The WebView is configured and its page is posted once, on first inflation. Later binds
	 * return the cached view without reloading.
	 */
	private View fillListAdsWebView(LayoutInflater inflater, ViewGroup parent, int position) {
		NewsModel item = mItems.get(position);
		if (context instanceof BaseActivity) {
			final ViewHolderAdsWebView holder;
			if (newView[position] == null) {
				newView[position] = inflater.inflate(R.layout.item_ads_webview, null);
				holder = new ViewHolderAdsWebView(newView[position]);
				if (mUtils.hasKitKat()) {
					holder.mAdWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
				}
				holder.mAdWebView.getSettings().setJavaScriptEnabled(true);
				holder.mAdWebView.getSettings().setUseWideViewPort(true);
				holder.mAdWebView.getSettings().setLoadWithOverviewMode(true);
				holder.mAdWebView.addJavascriptInterface(new JavaScriptInterface(context), "MyAndroid");                
				holder.mAdWebView.getSettings().setSupportZoom(false);
				holder.mAdWebView.getSettings().setBuiltInZoomControls(false);
				holder.mAdWebView.getSettings().setDisplayZoomControls(false);

				// Transparent background, so the row colour set in getView shows through.
				holder.mAdWebView.setBackgroundColor(0x00000000);
				holder.mAdWebView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						context.startActivity(browsableViewIntent(url));
						return true;
					}

					@Override
					public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
						String url = request.getUrl().toString();
						context.startActivity(browsableViewIntent(url));
						return true;
					}

					@Override
					public void onPageStarted(WebView view, String url, Bitmap favicon) {
						super.onPageStarted(view, url, favicon);
					}

					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
						try {
							// Hide the ad when the page title reports an HTTP error
							String pageTitle = view.getTitle();
							// A title shorter than 3 characters throws here. The empty catch then
							// leaves the visibility unchanged.
							String errorCode = pageTitle.substring(0, 3);
							if (errorCode.equals("404") || errorCode.equals("400") || errorCode.equals("403")
									|| errorCode.equals("401") || errorCode.equals("500") || errorCode.equals("501")
									|| errorCode.equals("502") || errorCode.equals("503") || errorCode.equals("504")
									|| errorCode.equals("505") || pageTitle.equalsIgnoreCase("webpage not available")) {
								holder.mAdWebView.setVisibility(View.GONE);
							}else{
								holder.mAdWebView.setVisibility(View.VISIBLE);
							}
							webviewopen = true;
						} catch (Exception e) {
						}
					}

					@Override
					public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
					}
				});
				holder.mAdWebView.setWebChromeClient(new MyWebChromeClient());

				String PostUrl=item.getLink();
				// The body is "json=" followed by the JSON text, sent as the bytes of the platform
				// default charset.
				String PostString=postString();
				holder.mAdWebView.postUrl(PostUrl, PostString.getBytes());

				newView[position].setTag(holder);
			} else {
				holder = (ViewHolderAdsWebView) newView[position].getTag();
			}
			return newView[position];
		} else {
			return null;
		}
	}

	/**
	 * Returns "json=" plus a JSON object of request time, app version, device model and maker,
	 * both SIM IMEIs, package name and the stored registration id. If any step throws, only
	 * "json=" is returned, because the append happens after every put.
	 */
	private String postString(){
		String jsonStr="json=";
		JSONObject json = new JSONObject();
		try {
			TelephonyInfo mTelephonyInfo = TelephonyInfo.getInstance(context);
			json.put("req_timestamps", System.currentTimeMillis());
			json.put("ver_code", String.valueOf(mUtils.getAppVersionCode(context)));
			json.put("ver_name", mUtils.getAppVersion(context));
			json.put("model", mUtils.getDeviceModel());
			json.put("imei1", mTelephonyInfo.getImeiSIM1());
			json.put("imei2", mTelephonyInfo.getImeiSIM2());
			json.put("manufacture", mUtils.getDeviceManufacture());
			json.put("packagename", context.getPackageName());

			SharedPreferences prefs = context.getSharedPreferences("firebase", Context.MODE_PRIVATE);
			// Defaults to an empty string when no registration id has been saved.
			String gcmregid = prefs.getString("regid", "");
			json.put("gcm", gcmregid);

			jsonStr += json.toString();
		}catch (Exception e){
			e.printStackTrace();
		}
		return jsonStr;
	}

	/**
	 * Shows page confirm() prompts as a native dialog. Returning true tells the WebView the dialog
	 * will settle the result, and OK or Cancel then calls confirm or cancel on it.
	 */
	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
								   final JsResult result) {
			new android.app.AlertDialog.Builder(context)
					.setMessage(message)
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener()
							{

								public void onClick(DialogInterface dialog,
													int which) {
									result.confirm();
								}
							})
					.setNegativeButton(android.R.string.cancel,
							new DialogInterface.OnClickListener()
							{

								public void onClick(DialogInterface dialog,
													int which) {
									result.cancel();
								}
							})
					.create()
					.show();

			return true;
		};
	}

	/**
	 * Loads an article image into a custom Glide target so that a successful load also triggers a
	 * report to the server. The placeholder id and screen width parameters are not read here.
	 */
	private void internalAds(Context context, final String imageUrl, final ImageView imgItem, final int screenWidth, final int er, final String Size,final int position){
		Debug.d(TAG, "Bitmap From URL Loaded");

		Target<Drawable> target = new Target<Drawable>() {
			@Override
			public void onLoadStarted(Drawable drawable) {
				Debug.e(TAG, "Drawable From URL Prepare");
				imgItem.setImageDrawable(drawable);
				// Resets the flag at the start of each load. For example, a load that starts sets
				// it false, becomes ready and is reported, and the flag turns true only after an
				// "ok" reply. A later bind that loads again reports again.
				loadedAds[position] = false;

			}

			@Override
			public void onLoadFailed(Drawable drawable) {
				// Because of error(not_available), the drawable passed here is that fallback
				// image.
				Debug.e(TAG, "Drawable From URL Error " + drawable.toString());
				imgItem.setImageDrawable(drawable);
				loadedAds[position] = false;
			}

			@Override
			public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
				Debug.e(TAG, "Drawable From URL Loaded");
				imgItem.setImageDrawable(drawable);
				if (!loadedAds[position]) updateAdsOpen(context, imageUrl, position);
			}

			@Nullable
			@Override
			public Request getRequest() {
				return null;
			}

			@Override
			public void setRequest(@Nullable Request request) {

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
			public void getSize(@NonNull SizeReadyCallback sizeReadyCallback) {
				// Asks Glide for the image at its original size rather than a size fitted to the
				// view.
				sizeReadyCallback.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
			}

			@Override
			public void removeCallback(@NonNull SizeReadyCallback sizeReadyCallback) {

			}

			@Override
			public void onLoadCleared(@Nullable Drawable drawable) {

			}
		};

		if (Size.equalsIgnoreCase("Big")) {
			Glide.with(context).load(imageUrl).error(R.drawable.not_available).into(target);
		}else{
			Glide.with(context).load(imageUrl).error(R.drawable.not_available).into(target);
		}

	}

	/**
	 * Reports the image URL with the package name as app_id. An "ok" reply, compared without
	 * regard to case, sets the position's flag, and a failure clears it.
	 */
	private void updateAdsOpen(Context context, String imageUrl, final int position) {
		LibCore lib = new LibCore(context);
		try {
			JSONObject json = new JSONObject();
			json.put("app_id", context.getPackageName());
			json.put("url", imageUrl);

			HttpHelper helper = new HttpHelper(context, new HttpHelper.HttpListener() {
				@Override
				public void onResponse(String response) {
					if (response.equalsIgnoreCase("ok")) {
						loadedAds[position] = true;
					}
				}

				@Override
				public void onFailed(String error) {
					loadedAds[position] = false;
				}
			});
			helper.setTimeout(10);
			// The endpoint comes from LibCore's getApiUrl, and the request runs through HttpHelper
			// with the timeout set above.
			helper.run(lib.getApiUrl(155), 1, json);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
