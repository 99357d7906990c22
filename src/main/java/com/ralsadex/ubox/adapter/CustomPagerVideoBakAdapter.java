/*
 * Builds the pages of a ViewPager, one per entry in nCategories. A page is either a WebView that
 * posts a device-info form to the category link, or a scrolling list of video rows. The rows come
 * from the local DatabaseHandler cache, or from HttpHelper requests parsed by NewsParser. Per-page
 * state lives in parallel arrays indexed by page position; the constructor sizes them and
 * instantiateItem fills them, so the constructor must run with a non-null list before any page is
 * built. Video rows are built into videoView by preparelistvideo and then appended one per
 * main-loop turn by goAddViewVideo. A scroll listener pauses the shared YouTube player and starts
 * bottom-of-list loading, and like taps go through sendLike.
 */
package com.ralsadex.ubox.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ralsadex.ubox.ArticleAdsVideoActivity;
import com.ralsadex.ubox.ArticleVideoActivity;
import com.ralsadex.ubox.FullScreenYoutubeActivity;
import com.ralsadex.ubox.NewsNewActivity;
import com.ralsadex.ubox.R;
import com.ralsadex.ubox.db.DatabaseHandler;
import com.ralsadex.ubox.lib.LibCore;
import com.ralsadex.ubox.model.VideoCategoryNewModel;
import com.ralsadex.ubox.model.VideoModel;
import com.ralsadex.ubox.parser.NewsParser;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.HttpHelper;
import com.ralsadex.ubox.utils.TelephonyInfo;
import com.ralsadex.ubox.utils.mUtils;
import com.ralsadex.ubox.view.RainbowProgressBar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.glib.view.GTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomPagerVideoBakAdapter extends PagerAdapter {

	/**
	 * Log tag passed to Debug calls in this class.
	 */
	private static final String TAG = CustomPagerVideoBakAdapter.class.getSimpleName();
	
	/**
	 * Used for inflating, database access, Glide loads, starting activities and preference
	 * lookups.
	 */
	private Context mContext;
	/**
	 * Used only to run the list-building and loading work through runOnUiThread.
	 */
	private Activity act;

	/**
	 * Its size fixes the length of every per-page array and is what getCount reports; a null list
	 * leaves all arrays null.
	 */
	private List<VideoCategoryNewModel> nCategories;

	// Triggers onPageSelected(0) once the first page has settled
	ViewPager.OnPageChangeListener myOnPageChangeListener = new ViewPager.OnPageChangeListener() {
		// Cleared after the first settled scroll callback, so the forced onPageSelected(0) call
		// happens at most once per listener instance.
		Boolean first = true;

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Both offsets must be exactly zero, which only happens when the pager is at rest on a
			// page rather than between two pages.
			if (first && positionOffset == 0 && positionOffsetPixels == 0) {
				onPageSelected(0);
				first = false;
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageSelected(int position) {
		}
	};

	// Bagian
	private AdView[] adViewWeb;
	/**
	 * One "not found" label per page. instantiateItem fills it with the category name plus a fixed
	 * suffix and keeps it hidden.
	 */
	private TextView[] empty;
	private RainbowProgressBar[] progressRefreshWeb;
	private SwipeRefreshLayout[] swipeContainerWeb;
	private RelativeLayout[] relLoadingWeb;
	private RelativeLayout[] viewRelWeb;
	/**
	 * Copied from the category in instantiateItem; declareWeb and declareVideo read isShowAds()
	 * straight from the category instead.
	 */
	private Boolean[] isShowAds;
	private WebView[] webViewsWeb;
	/**
	 * Set to true for every page in instantiateItem and cleared only through setCurrDate1.
	 */
	private Boolean[] firstTimeLoad;
	/**
	 * Holds the time at which each page was built, truncated to whole seconds; callers can read
	 * and replace it through the accessors below.
	 */
	private Date[] currDate1;
	private Boolean[] isLoadingWeb;
	private Boolean[] isBottomLoadingWeb;
	private Boolean[] isRefreshWeb;
	/**
	 * The category name and link are cached per page when the page is instantiated.
	 */
	private String[] category;
	private String[] link;
	private SwipeRefreshLayout.OnRefreshListener[] swipeRefreshListnerWeb;

	//--------------------------- VIDEO ---------------------------------------------//
	private RelativeLayout[] relLoadingVideo;
	private NestedScrollView[] scrollViewVideo;
	
	/**
	 * A single field shared by all pages. It holds the pipe-joined ids sent as "idnews". Bottom
	 * loads append to whatever it already holds, and other loads reset it to empty.
	 */
	private String idvideo = "";
	/**
	 * The id of the last row seen during a bottom load, sent as "last_idnews". Non-bottom loads
	 * reset it to empty.
	 */
	private String last_idvideo = "";
	/**
	 * At most one video request per page: loadingVideo stops the previous helper at this index
	 * before replacing it.
	 */
	private HttpHelper HHVideo[];
	private AdView[] adViewVideo;
	private RainbowProgressBar[] progressRefreshVideo;
	private SwipeRefreshLayout[] swipeContainerVideo;
	private LinearLayout[] videoscroll;
	private WebView[] webViewsVideo;
	private RelativeLayout[] viewRelVideo;
	private Boolean[] isLoadingVideo;
	private Boolean[] isBottomLoadingVideo;
	private Boolean[] isRefreshVideo;
	/**
	 * The current row models per page, loaded from the database cache or replaced by a fresh
	 * parse.
	 */
	private List<VideoModel>[] mItemsVideo;
	private SwipeRefreshLayout.OnRefreshListener[] swipeRefreshListnerVideo;

	/**
	 * The built row views for the list currently being prepared. A single array, resized on each
	 * preparelistvideo call and indexed by row, not by page.
	 */
	private View[] videoView;
	/**
	 * Gates bottom-of-list loading in listenervideo. It is false while rows are being built and
	 * true once they are scheduled, or once building fails.
	 */
	private Boolean readybottomvideo = false;
	/**
	 * Static, so it holds the last player that became ready in any row of any adapter instance;
	 * the scroll listener pauses it.
	 */
	public static YouTubePlayer youTubePlayer2;
	/**
	 * Assigned only when a row's player reports PLAYING; the scroll listener checks whether this
	 * view is still on screen.
	 */
	private YouTubePlayerView youTubePlayerViewCopy;
	/**
	 * Static running total of rows prepared. Each preparelistvideo call adds its list size, and no
	 * code here resets it.
	 */
	public static int totalVideo;
	/**
	 * Like state per row ("0", "1" or other), resized with videoView and updated by sendLike
	 * responses.
	 */
	private String[] islikeVideo;
	/**
	 * Per-row flag that becomes true once the server answers "ok" to an ad-open report, so
	 * internalAdsVideo does not report that row again.
	 */
	private Boolean[] loadedAdsVideo;
	/**
	 * One like request at a time across all rows; a new tap stops the pending one.
	 */
	private HttpHelper HHLike;
	private LibCore mCore;

	public Date getCurrDate1(int pos){
		// Throws if pos is outside the page count or if the arrays were never created.
		return currDate1[pos];
	}

	public Boolean getFirstTime(int pos){
		return firstTimeLoad[pos];
	}

	/**
	 * Out-of-range positions and null arrays (when the category list was null) are swallowed, so
	 * the call then does nothing.
	 */
	public void setCurrDate1(int pos, Date currDate1) {
		try{
			this.currDate1[pos] = currDate1;
			// Marks the page as no longer on its first load whenever a caller records a new date
			// for it.
			this.firstTimeLoad[pos] = false;
		}catch (Exception ex){

		}
	}

	/**
	 * Needs a non-null category list for the pager to show pages. With null, every array stays
	 * null and getCount returns 0.
	 */
	public CustomPagerVideoBakAdapter(Context context, List<VideoCategoryNewModel> nCategories, Activity act) {
		mContext = context;
		this.act = act;

		// One handler reused by instantiateItem, click listeners and sendLike's lookup; sendLike's
		// response path creates its own.
		db = new DatabaseHandler(mContext);

		this.nCategories = nCategories;

		existsWA = false;
		// getPackageInfo throws NameNotFoundException when the package is absent, which leaves
		// existsWA false. fillList reads the flag to decide whether to show the dedicated share
		// button.
		try {
			mContext.getPackageManager()
					.getPackageInfo("com.whatsapp", 0);
			existsWA = true;
		} catch (PackageManager.NameNotFoundException e) {
			// WhatsApp is not installed
			existsWA = false;
		}

		if(nCategories!=null){
			// Raw generic array, because Java cannot create an array of List<VideoModel> directly.
			mItemsVideo = new List[nCategories.size()];

			HHVideo = new HttpHelper[nCategories.size()];
			progressRefreshVideo = new RainbowProgressBar[nCategories.size()];
			swipeContainerVideo = new SwipeRefreshLayout[nCategories.size()];
			swipeRefreshListnerVideo = new SwipeRefreshLayout.OnRefreshListener[nCategories.size()];
			videoscroll = new LinearLayout[nCategories.size()];
			scrollViewVideo = new NestedScrollView[nCategories.size()];
			adViewVideo = new AdView[nCategories.size()];
			webViewsVideo = new WebView[nCategories.size()];
			viewRelVideo = new RelativeLayout[nCategories.size()];
			relLoadingVideo = new RelativeLayout[nCategories.size()];
			isLoadingVideo = new Boolean[nCategories.size()];
			isBottomLoadingVideo = new Boolean[nCategories.size()];
			isRefreshVideo = new Boolean[nCategories.size()];

			empty = new TextView[nCategories.size()];
			category = new String[nCategories.size()];
			link = new String[nCategories.size()];
			isShowAds = new Boolean[nCategories.size()];
			currDate1 = new Date[nCategories.size()];
			firstTimeLoad = new Boolean[nCategories.size()];
			webViewsWeb = new WebView[nCategories.size()];
			adViewWeb = new AdView[nCategories.size()];
			viewRelWeb = new RelativeLayout[nCategories.size()];
			relLoadingWeb = new RelativeLayout[nCategories.size()];
			isLoadingWeb = new Boolean[nCategories.size()];
			isBottomLoadingWeb = new Boolean[nCategories.size()];
			isRefreshWeb = new Boolean[nCategories.size()];
			progressRefreshWeb = new RainbowProgressBar[nCategories.size()];
			swipeContainerWeb = new SwipeRefreshLayout[nCategories.size()];
			swipeRefreshListnerWeb = new SwipeRefreshLayout.OnRefreshListener[nCategories.size()];
		}
		// Screen width is read once and passed to internalAdsVideo for ad images.
		screenW = mUtils.getScreenWidth(mContext);
		mCore = new LibCore(context);
	}
	
	private DatabaseHandler db;
	private Boolean existsWA = false;
	private int screenW = 0;

	@Override
	public Object instantiateItem(ViewGroup collection, final int position) {

		LayoutInflater inflater = LayoutInflater.from(mContext);
		ViewGroup layout = null;
		firstTimeLoad[position] = true;
		// The current time is formatted to whole seconds and parsed back, which drops the
		// milliseconds. For example, 10:15:30.456 becomes 10:15:30.000. If parsing failed, the
		// untruncated date would stay in place.
		SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		currDate1[position] = new Date();
		String currentDate1 = dateFormat1.format(currDate1[position]);
		try {
			currDate1[position] = dateFormat1.parse(currentDate1);
		} catch (ParseException e) {
		}

		category[position] = nCategories.get(position).getName();
		link[position] = nCategories.get(position).getLink();
		isShowAds[position] = nCategories.get(position).isShowAds();

		// These video flags are reset for every page, web pages included, so reloadVideo and the
		// scroll listener never see null for an instantiated page.
		isLoadingVideo[position] = false;
		isBottomLoadingVideo[position] = false;
		isRefreshVideo[position] = false;
		// Only "web" (any case) selects the WebView page. Any other value, including an empty one,
		// builds a video page; a null value would throw here.
		if(nCategories.get(position).getNative_web().equalsIgnoreCase("web")){
			layout = (ViewGroup) inflater.inflate(R.layout.item_webview, collection, false);
			declareWeb(layout,position,nCategories);

			// Must come after declareWeb, because that method is what assigns empty[position].
			empty[position].setText(category[position] + " Tidak Ditemukan");
			empty[position].setVisibility(View.GONE);
		}else{
			layout = (ViewGroup) inflater.inflate(R.layout.item_video_player, collection, false);

			// Reads the cached rows for this category before the views are wired, so the branch
			// below can choose between a cached build and a network load.
			mItemsVideo[position] = db.getVideoList(category[position], "", true);
			declareVideo(layout, position, nCategories,inflater,collection);

			// Must run after declareVideo, because it registers on scrollViewVideo[position],
			// which declareVideo assigns.
			listenervideo(position,inflater,collection);

			empty[position].setText(category[position] + " Tidak Ditemukan");
			empty[position].setVisibility(View.GONE);

			// A null or empty cache triggers a first network load that is not bottom, not silent
			// and not a refresh. A non-empty cache builds rows straight away without a network
			// call.
			if (mItemsVideo[position] == null) {
				loadingVideo(link[position], position, category[position], false, false, false,inflater,collection);
			} else if (mItemsVideo[position] != null && mItemsVideo[position].size() == 0) {
				loadingVideo(link[position], position, category[position], false, false, false,inflater,collection);
			} else if (mItemsVideo[position] != null && mItemsVideo[position].size() > 0) {
				preparelistvideo(mItemsVideo[position],videoscroll[position],position,inflater,collection);
			}
		}
		// The returned layout is the page key; isViewFromObject matches by identity and
		// destroyItem removes this same view.
		collection.addView(layout);

		return layout;
	}

	/**
	 * The thread does no work itself and only posts to the UI thread, so all row inflation runs on
	 * the main thread. Sizes and items come from mItemsVideo[position], not from mInvoicelist.
	 * Each row is built by the filler chosen by its ads type: "webview", "admobbanner" or
	 * "article" (any case), with every other value going to fillList.
	 */
	private void preparelistvideo(final List<VideoModel> mInvoicelist,final LinearLayout layout, final int position,final LayoutInflater inflater,final ViewGroup collection){
		Thread thread = new Thread() {
			@Override
			public void run() {
				act.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							// These three arrays are recreated on every call, so rows built for an
							// earlier list lose their like and ad-report state here.
							videoView = new View[mItemsVideo[position].size()];
							loadedAdsVideo = new Boolean[mItemsVideo[position].size()];
							islikeVideo = new String[mItemsVideo[position].size()];
							// Example: preparing a list of 10 and then a list of 5 leaves
							// totalVideo at 15.
							totalVideo = totalVideo + mItemsVideo[position].size();
							// Cleared while rows are built so that a scroll reaching the bottom
							// cannot start another load halfway through.
							readybottomvideo = false;
							for (int i = 0; i < mItemsVideo[position].size(); i++) {
								loadedAdsVideo[i] = false;
								VideoModel mYoutubeVideo = mItemsVideo[position].get(i);
								if (mYoutubeVideo.getJenisAds().equalsIgnoreCase("webview")) {
									fillListAdsWebView(mInvoicelist,layout,i,inflater,collection,mYoutubeVideo);
								}else if(mYoutubeVideo.getJenisAds().equalsIgnoreCase("admobbanner")){
									fillListAdsMobBanner(mInvoicelist,layout,i,inflater,collection,mYoutubeVideo);
								}else if(mYoutubeVideo.getJenisAds().equalsIgnoreCase("article")){
									fillListAdsArticle(mInvoicelist,layout,i,inflater,collection,mYoutubeVideo);
								}else{
									fillList(mInvoicelist,layout,i,inflater,collection,mYoutubeVideo);
								}
							}
							// Starts the chained, one-at-a-time append at row 0; the rows appear
							// after this method has returned.
							goAddViewVideo(layout, videoView, 0);
							// Set as soon as the append chain is scheduled, so bottom loading can
							// start while rows are still being appended.
							readybottomvideo = true;
						} catch (Exception e) {
							// Also set on failure, so one broken row does not block bottom loading
							// for the page.
							readybottomvideo = true;
							Debug.e(TAG, "preparelistvideo "+e.toString());
						}
					}
				});
			}
		};
		thread.setPriority(Thread.MAX_PRIORITY);
		thread.start();
	}

	/**
	 * Appends velements to layout one per message. A worker thread reads velements[index] and
	 * posts to the handler, which adds that view and then recurses with index + 1. With three
	 * views it adds indices 0, 1 and 2, then stops because 3 is not less than the length. Null
	 * entries are skipped rather than added.
	 */
	private void goAddViewVideo(final LinearLayout layout, final View[] velements, final int index) {
		final View[] view = {null};
		// Bound to the calling thread's looper. Both callers (the UI-thread block in
		// preparelistvideo and this handler's own runnable) run on the main thread, so addView
		// always happens there.
		final Handler handler = new Handler();
		final Runnable handlerRunnable = new Runnable() {
			@Override
			public void run() {
				if (view[0] != null) {
					layout.addView(view[0]);
				}
				int newIndex = (index + 1);

				if (newIndex < velements.length) {
					goAddViewVideo(layout, velements, newIndex);
				}
			}
		};
		Thread thread1 = new Thread(new Runnable() {
			@Override
			public void run() {
				view[0] = velements[index];

				handler.post(handlerRunnable);
			}
		});
		thread1.start();
	}

	/**
	 * Builds one article-ad row. "Big" (any case) selects the full-width layout, and any other
	 * size selects the thumbnail layout. The row shows counts, like and chat icons, source text,
	 * title and image, and the frame's click handler routes to an external link or to
	 * ArticleAdsVideoActivity.
	 */
	private void fillListAdsArticle(List<VideoModel> mInvoicelist, final LinearLayout layout,final int position,final LayoutInflater inflater,final ViewGroup collection,final VideoModel mYoutubeVideo){
		ViewGroup rowView1 = null;
		if(mYoutubeVideo.getSize().equalsIgnoreCase("Big")){
			rowView1 = (ViewGroup) inflater.inflate(R.layout.item_news_full_ads_video, collection, false);
		}else{
			rowView1 = (ViewGroup) inflater.inflate(R.layout.item_news_thumb_ads_video, collection, false);
		}
		GTextView source = (GTextView) rowView1.findViewById(R.id.textSource);
		GTextView title = (GTextView) rowView1.findViewById(R.id.textTitle);
		ImageView image = (ImageView) rowView1.findViewById(R.id.imgItem);

		LinearLayout linLike = (LinearLayout) rowView1.findViewById(R.id.linlike);

		GTextView textTimestamps = (GTextView) rowView1.findViewById(R.id.textTimestamps);
		LinearLayout textBanner = (LinearLayout) rowView1.findViewById(R.id.textBanner);

		LinearLayout frameLayout = (LinearLayout) rowView1.findViewById(R.id.frameLayout);
		GTextView ttlLike = (GTextView) rowView1.findViewById(R.id.ttlLike);
		GTextView ttlChats = (GTextView) rowView1.findViewById(R.id.ttlChats);

		ImageView imgLike = (ImageView) rowView1.findViewById(R.id.imgLike);
		ImageView imgChats = (ImageView) rowView1.findViewById(R.id.imgChats);

		ttlLike.setText(mYoutubeVideo.getTtllike());
		ttlChats.setText(mYoutubeVideo.getTtlchats());

		// Recorded per row index so sendLike responses can update it later.
		islikeVideo[position] = mYoutubeVideo.getIslike();
		if(mYoutubeVideo.getIslike().equalsIgnoreCase("0")) {
			imgLike.setImageResource(R.drawable.likes);
			linLike.setVisibility(View.VISIBLE);
		}else if(mYoutubeVideo.getIslike().equalsIgnoreCase("1")) {
			imgLike.setImageResource(R.drawable.likes_blue);
			linLike.setVisibility(View.VISIBLE);
		}else{
			linLike.setVisibility(View.GONE);
		}

		// Both this block and the like block set the visibility of the same linLike container, so
		// the chat state decides the final visibility.
		if(mYoutubeVideo.getIschats().equalsIgnoreCase("0")) {
			imgChats.setImageResource(R.drawable.comment);
			linLike.setVisibility(View.VISIBLE);
		}else if(mYoutubeVideo.getIschats().equalsIgnoreCase("1")) {
			imgChats.setImageResource(R.drawable.comment_blue);
			linLike.setVisibility(View.VISIBLE);
		}else{
			linLike.setVisibility(View.GONE);
		}

		// The suffix is added only for a non-empty category. For example, source "Daily" with
		// category "Sport" shows "Daily - Sport".
		String category="";
		if(mYoutubeVideo.getCategory()!=null && !mYoutubeVideo.getCategory().isEmpty()){
			category = " - "+mYoutubeVideo.getCategory();
		}
		String sourceText = mYoutubeVideo.getSource()+category;
		source.setText(sourceText);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			title.setText(
					Html.fromHtml(mYoutubeVideo.getTitle(), Html.FROM_HTML_MODE_COMPACT)
			);
		} else {
			title.setText(
					Html.fromHtml(mYoutubeVideo.getTitle()));
		}

		// Thumbnail URL with a portrait placeholder by default. "Big" rows switch to the image URL
		// with a landscape placeholder, and row 0 always gets the landscape placeholder.
		String imgUrl = mYoutubeVideo.getThumb();

		int def_image = R.drawable.loading_port;
		if (mYoutubeVideo.getSize().equalsIgnoreCase("Big")) {
			imgUrl = mYoutubeVideo.getImage();
			def_image = R.drawable.load_image_land;
		}
		if(position==0) {
			def_image = R.drawable.load_image_land;
		}
		// Nothing is loaded when the URL is null or empty. Article ads go through
		// internalAdsVideo, which also reports the ad open; other types load with plain Glide.
		if (imgUrl!=null && !imgUrl.isEmpty()) {
			if (mYoutubeVideo.getSize().equalsIgnoreCase("Big")) {
				if(mYoutubeVideo.getJenisAds().equalsIgnoreCase("article")){
					// Full width with height following the image for big ad images.
					image.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
					internalAdsVideo(mContext,imgUrl, image, screenW,def_image,mYoutubeVideo.getSize(),position);
				}else {
					Glide.with(mContext)
							.load(imgUrl)
							.fitCenter()
							.error(R.drawable.not_available)
							.into(image);
				}
			} else {
				if(mYoutubeVideo.getJenisAds().equalsIgnoreCase("article")){
					image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					internalAdsVideo(mContext,imgUrl, image, screenW,def_image,mYoutubeVideo.getSize(),position);
				}else{
					Glide.with(mContext)
							.load(imgUrl)
							.error(R.drawable.not_available)
							.fitCenter()
							.centerCrop()
							.into(image);
				}
			}
		}
		// For article ads the text set above is cleared and rebuilt from the title alone, and the
		// like bar and timestamp are hidden.
		if (mYoutubeVideo.getJenisAds().equalsIgnoreCase("article")) {
			linLike.setVisibility(View.GONE);
			textTimestamps.setVisibility(View.GONE);
			source.setText("");
			title.setText("");

			// An empty title hides all text parts on big rows but leaves them visible, though
			// blank, on thumbnail rows.
			if(mYoutubeVideo.getTitle().equalsIgnoreCase("")){
				if (mYoutubeVideo.getSize().equalsIgnoreCase("Big")) {
					title.setVisibility(View.GONE);
					source.setVisibility(View.GONE);
					textTimestamps.setVisibility(View.GONE);
					textBanner.setVisibility(View.GONE);
				} else {
					title.setVisibility(View.VISIBLE);
					source.setVisibility(View.VISIBLE);
					textTimestamps.setVisibility(View.VISIBLE);
					textBanner.setVisibility(View.VISIBLE);
				}
			}else{
				// A title in the form "Headline|Source" is split into title "Headline" and source
				// "Source". The -1 limit keeps trailing empties, so "Headline|" gives an empty
				// source instead of an index error.
				if(mYoutubeVideo.getTitle().indexOf("|") != -1) {
					String sourceNews[] = mYoutubeVideo.getTitle().split("\\|", -1);

					String sourceItem = sourceNews[1];
					source.setText(sourceItem);
					title.setText(sourceNews[0]);
				}else {
					source.setText("");
					title.setText(mYoutubeVideo.getTitle());
				}
			}
		} else {
			linLike.setVisibility(View.VISIBLE);
			textTimestamps.setVisibility(View.VISIBLE);
		}

		// Does nothing when the ads type is empty. For "article" with an empty article body, the
		// row's link opens in an external viewer if present. Otherwise the stored record is looked
		// up by idx and category2, and its first match opens in ArticleAdsVideoActivity.
		frameLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String action = "";

				// The assignment inside the condition runs only when the first test is false,
				// which is how action picks up the ads type.
				if (mYoutubeVideo.getJenisAds().equals("") || (action = mYoutubeVideo.getJenisAds()).equals("")) {
				} else {
					if (action.equalsIgnoreCase("article")) {
						if (mYoutubeVideo.getArticle().equalsIgnoreCase("")) {
							if (!mYoutubeVideo.getLink().equalsIgnoreCase("")) {
								String url = mYoutubeVideo.getLink();
								Intent i = new Intent(Intent.ACTION_VIEW);
								i.setData(Uri.parse(url));
								mContext.startActivity(i);
							}
						} else {
							List<VideoModel> findVideo = db.getVideoUseIdCategory(String.valueOf(mYoutubeVideo.getIdx()), mYoutubeVideo.getCategory2());
							// Static flag set on the activity class before the article screen
							// starts.
							NewsNewActivity.openArticle = true;
							Intent i = new Intent(mContext, ArticleAdsVideoActivity.class);
							i.putExtra("article.type", 1);
							i.putExtra("article.content", findVideo.get(0));
							mContext.startActivity(i);
						}
					}
				}
			}
		});
		// Stored by row index for goAddViewVideo to append later.
		videoView[position] = rowView1;
	}

	/**
	 * Builds a banner-ad row: a new AdRequest is loaded into the row's AdView, and the row is
	 * stored for appending.
	 */
	private void fillListAdsMobBanner(List<VideoModel> mInvoicelist, final LinearLayout layout,final int position,final LayoutInflater inflater,final ViewGroup collection,final VideoModel mYoutubeVideo){
		ViewGroup rowView1 = (ViewGroup) inflater.inflate(R.layout.item_ads_mob_thumb_banner, collection, false);
		AdView adView = (AdView) rowView1.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// Code to be executed when an ad finishes loading.
			}

			@Override
			public void onAdOpened() {
				// Code to be executed when the ad is displayed.
			}

			@Override
			public void onAdClicked() {
				// Code to be executed when the user clicks on an ad.
			}

			@Override
			public void onAdClosed() {
				// Code to be executed when the user is about to return
				// to the app after tapping on an ad.
			}
		});
		videoView[position] = rowView1;
	}

	/**
	 * Builds a web-ad row. The WebView runs JavaScript, exposes JavaScriptInterface as "MyAndroid"
	 * and hands every navigation to an external ACTION_VIEW activity. It hides itself when the
	 * loaded page title looks like an error page.
	 */
	private void fillListAdsWebView(List<VideoModel> mInvoicelist, final LinearLayout layout,final int position,final LayoutInflater inflater,final ViewGroup collection,final VideoModel mYoutubeVideo){
		ViewGroup rowView1 = (ViewGroup) inflater.inflate(R.layout.item_ads_webview, collection, false);
		WebView mAdWebView = (WebView) rowView1.findViewById(R.id.adsWebView);
		// TEXT_AUTOSIZING is applied only when mUtils.hasKitKat() returns true.
		if (mUtils.hasKitKat()) {
			mAdWebView.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
		}
		mAdWebView.getSettings().setJavaScriptEnabled(true);
		mAdWebView.getSettings().setUseWideViewPort(true);
		mAdWebView.getSettings().setLoadWithOverviewMode(true);
		mAdWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mAdWebView.addJavascriptInterface(new JavaScriptInterface(mContext), "MyAndroid");
		mAdWebView.getSettings().setSupportZoom(false);
		mAdWebView.getSettings().setBuiltInZoomControls(false);
		mAdWebView.getSettings().setDisplayZoomControls(false);
		mAdWebView.setBackgroundColor(Color.TRANSPARENT);
		mAdWebView.setWebViewClient(new WebViewClient() {
			// Returning true stops the WebView from navigating itself; the URL opens in whatever
			// app handles ACTION_VIEW.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
													String url) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				mContext.startActivity(intent);
				return true;
			}

			// The request-based overload is the one called on API 24 and later; the string
			// overload serves older versions.
			@TargetApi(Build.VERSION_CODES.N)
            @SuppressWarnings("deprecation")
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				String url = request.getUrl().toString();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				mContext.startActivity(intent);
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
                    String title = view.getTitle();
                    // The first three characters of the title are matched against the listed HTTP
                    // status codes. Example: "404 Not Found" gives "404", and the ad is hidden. A
                    // title shorter than three characters, or a null one, throws and is caught,
                    // which leaves visibility unchanged.
                    String nn = title.substring(0, 3);
                    if (nn.equals("404") || nn.equals("400") || nn.equals("403")
                            || nn.equals("401") || nn.equals("500")
                            || nn.equals("501") || nn.equals("502")
                            || nn.equals("503") || nn.equals("504")
                            || nn.equals("505")
                            || title.equalsIgnoreCase("webpage not available")) {
						mAdWebView.setVisibility(View.GONE);
                    } else {
						mAdWebView.setVisibility(View.VISIBLE);
                    }
                }catch (Exception ex){

                }
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
										   SslError error) {
			}
		});
		mAdWebView.setWebChromeClient(new MyWebChromeClient());
		// Posts the "json=..." form body from postString to the row's link.
		mAdWebView.postUrl(mYoutubeVideo.getLink(), postString().getBytes());

		videoView[position] = rowView1;
	}

	/**
	 * Builds a video row. The row has a 320x180 thumbnail, a title and a play button that swaps
	 * the thumbnail for an embedded YouTube player. It also has share buttons, like and chat
	 * indicators, a details link to ArticleVideoActivity and a full-screen button.
	 */
	private void fillList(List<VideoModel> mInvoicelist, final LinearLayout layout,final int position,final LayoutInflater inflater,final ViewGroup collection,final VideoModel mYoutubeVideo){
		ViewGroup rowView1 = (ViewGroup) inflater.inflate(R.layout.item_youtube_list, collection, false);
		GTextView source = (GTextView)rowView1.findViewById(R.id.source);
		final ImageView btnPlay = (ImageView)rowView1.findViewById(R.id.btnPlay);
		ImageView fullSize = (ImageView)rowView1.findViewById(R.id.fullsize);

		GTextView ttlLike = (GTextView) rowView1.findViewById(R.id.ttlLike);
		GTextView ttlChats = (GTextView) rowView1.findViewById(R.id.ttlChats);

		ImageView imgLike = (ImageView) rowView1.findViewById(R.id.imgLike);
		ImageView imgChats = (ImageView) rowView1.findViewById(R.id.imgChats);

		LinearLayout linLike = (LinearLayout) rowView1.findViewById(R.id.linlike);

		GTextView ttlDetails = (GTextView) rowView1.findViewById(R.id.ttlDetails);

		TextView textViewTitle = (TextView)rowView1.findViewById(R.id.textViewTitle);
		ImageView imageViewItem = (ImageView)rowView1.findViewById(R.id.imageViewItem);

		final YouTubePlayerView youTubePlayerView = (YouTubePlayerView)rowView1.findViewById(R.id.youtube_view);
		ImageView whatsapp = (ImageView)rowView1.findViewById(R.id.whatsapp);

		ImageView share = (ImageView)rowView1.findViewById(R.id.share);

		// Only an empty thumb skips the load; a null thumb would throw on this check.
		if(!mYoutubeVideo.getThumb().equalsIgnoreCase("")){
			Glide.with(mContext)
					.load(mYoutubeVideo.getThumb())
					.apply(new RequestOptions()
							.override(320, 180))
					.error(R.drawable.load_image_land_video)
					.into(imageViewItem);
		}

		if(mYoutubeVideo.getTitle()!=null){
			textViewTitle.setText(mYoutubeVideo.getTitle());
		}

		fullSize.setVisibility(View.VISIBLE);
		btnPlay.setVisibility(View.VISIBLE);
		imageViewItem.setVisibility(View.VISIBLE);
		youTubePlayerView.setVisibility(View.GONE);

		source.setText(mYoutubeVideo.getImageDesc());

		// The icon lookup repeats the constructor's presence check. If the package has gone since
		// then, the catch hides the button instead of wiring it.
		if(existsWA) {
			whatsapp.setVisibility(View.VISIBLE);
			try {
				mContext.getPackageManager().getApplicationIcon("com.whatsapp");
				whatsapp.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						final ProgressDialog ringProgressDialog = new ProgressDialog(mContext);
						ringProgressDialog.setMessage("Wait For Share....");
						ringProgressDialog.setCancelable(false);
						ringProgressDialog.show();
						Intent share = new Intent(android.content.Intent.ACTION_SEND);
						share.setType("text/plain");

						// Lists every activity that accepts text/plain sends; only entries from
						// the dedicated package are kept below.
						List<ResolveInfo> resInfo = mContext.getPackageManager().queryIntentActivities(share, 0);
						List<Intent> intentList = new ArrayList<>();
						List<String> supportedAAPs = new ArrayList<>();
						// The shared text is a link built from the row idx, its image value and
						// the source label's current text.
						String url = "https://news.sample-portal.example/Content/Video/" + mYoutubeVideo.getIdx() + "/" + mYoutubeVideo.getImage() + "/" + source.getText().toString();

						Intent targetedShareIntent = null;
						if (!resInfo.isEmpty()) {
							for(ResolveInfo resolveInfo: resInfo) {
								String packageName = resolveInfo.activityInfo.packageName;
								if (packageName.equalsIgnoreCase("com.whatsapp")) {
									supportedAAPs.add(packageName);
									targetedShareIntent = new Intent(android.content.Intent.ACTION_SEND);
									targetedShareIntent.setType("text/plain");
									targetedShareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mYoutubeVideo.getTitle());
									targetedShareIntent.putExtra(Intent.EXTRA_TEXT, url);
									targetedShareIntent.setPackage(packageName);
									intentList.add(targetedShareIntent);
								}
							}
						} else {
							Debug.e(TAG, "ResolveInfo is empty !");
						}
	            	   // Only the first matching target opens, inside a chooser titled with the
	            	   // row title. If none matched, nothing opens.
	            	   if(intentList.size()>0){
							mContext.startActivity(Intent.createChooser(intentList.get(0), intentList.get(0).getStringExtra(Intent.EXTRA_SUBJECT)));
		            	}
	            	   // The progress dialog is shown and dismissed within the same click handler,
	            	   // because the chooser is started synchronously.
	            	   ringProgressDialog.dismiss();
					}
				});

			} catch (PackageManager.NameNotFoundException e) {
				// WhatsApp is not installed
				e.printStackTrace();
				whatsapp.setVisibility(View.GONE);
			}

		} else {
			whatsapp.setVisibility(View.GONE);
		}

		// Offers every text/plain target except the dedicated package. The first target becomes
		// the chooser's base intent and the rest go in EXTRA_INITIAL_INTENTS. Example: targets A,
		// B and the skipped package open a chooser for A with B as an extra option; with no
		// targets, nothing opens.
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final ProgressDialog ringProgressDialog = new ProgressDialog(mContext);
				ringProgressDialog.setMessage("Wait For Share....");
				ringProgressDialog.setCancelable(false);
				ringProgressDialog.show();
				Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				final List<ResolveInfo> resInfo = mContext.getPackageManager().queryIntentActivities(
						shareIntent, 0);
				List<Intent> intentList = new ArrayList<>();
				String url = "https://news.sample-portal.example/Content/Video/" + mYoutubeVideo.getIdx() + "/" + mYoutubeVideo.getImage() + "/" + source.getText().toString();
				Intent genericShareIntent = null;
				for (ResolveInfo info : resInfo) {
					String packageName = info.activityInfo.packageName;
					if (packageName.equalsIgnoreCase("com.whatsapp")) {
						// WhatsApp has its own share button
						continue;
					}
					genericShareIntent = new Intent(android.content.Intent.ACTION_SEND);
					genericShareIntent.setType("text/plain");
					genericShareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mYoutubeVideo.getTitle());
					genericShareIntent.putExtra(Intent.EXTRA_TEXT, url);
					genericShareIntent.setPackage(packageName);
					intentList.add(genericShareIntent);
				}
				if(intentList.size()>0){
					Intent openInChooser = Intent.createChooser(intentList.remove(0), mContext.getString(R.string.choose_apps_for_share));
					Intent[] extraIntents = intentList.toArray( new Intent[ intentList.size() ]);
					openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
					mContext.startActivity(openInChooser);
				}
				ringProgressDialog.dismiss();

			}
		});

		ttlLike.setText(mYoutubeVideo.getTtllike());
		ttlChats.setText(mYoutubeVideo.getTtlchats());

		// "0" shows the outline icon, "1" the filled icon, and any other value hides the like bar.
		islikeVideo[position] = mYoutubeVideo.getIslike();
		if(mYoutubeVideo.getIslike().equalsIgnoreCase("0")) {
			imgLike.setImageResource(R.drawable.likes);
			linLike.setVisibility(View.VISIBLE);
		}else if(mYoutubeVideo.getIslike().equalsIgnoreCase("1")) {
			imgLike.setImageResource(R.drawable.likes_blue);
			linLike.setVisibility(View.VISIBLE);
		}else{
			linLike.setVisibility(View.GONE);
		}

		// A final copy so the anonymous click listener can capture the icon.
		final ImageView imgLikez = imgLike;
		imgLike.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the row's getCategory() as the category, which sendLike uses both for the
				// database lookup and in the request body, with "0" as lama.
				sendLike(mContext,mYoutubeVideo.getTitle(), mYoutubeVideo.getCategory(), "0", String.valueOf(mYoutubeVideo.getIdx()), mYoutubeVideo.getSource(), imgLikez, ttlLike, position);
			}
		});

		if(mYoutubeVideo.getIschats().equalsIgnoreCase("0")) {
			imgChats.setImageResource(R.drawable.comment);
			linLike.setVisibility(View.VISIBLE);
		}else if(mYoutubeVideo.getIschats().equalsIgnoreCase("1")) {
			imgChats.setImageResource(R.drawable.comment_blue);
			linLike.setVisibility(View.VISIBLE);
		}else{
			linLike.setVisibility(View.GONE);
		}

		// An empty source makes the details label INVISIBLE, which still reserves its space, and
		// leaves it without a click handler.
		ttlDetails.setText(mYoutubeVideo.getSource());
		if (mYoutubeVideo.getSource().equalsIgnoreCase("")) {
			ttlDetails.setVisibility(View.INVISIBLE);
		} else {
			ttlDetails.setVisibility(View.VISIBLE);
			ttlDetails.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The length guard keeps substring(0, 5) from throwing on short sources.
					// Sources starting with those five letters (any case) ignore the tap.
					if (mYoutubeVideo.getSource().length() >= 5 && mYoutubeVideo.getSource().substring(0, 5).equalsIgnoreCase("Iklan")) {

					} else {
						List<VideoModel> findVideo = db.getVideoUseIdCategory(String.valueOf(mYoutubeVideo.getIdx()), mYoutubeVideo.getCategory2());

						NewsNewActivity.openArticle = true;
						Intent i = new Intent(mContext, ArticleVideoActivity.class);
						i.putExtra("article.type", 1);
						i.putExtra("article.content", findVideo.get(0));
						mContext.startActivity(i);
					}
				}
			});
		}

		fullSize.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row's image value is passed as the video link, and the start offset is
				// always 0 seconds.
				Intent i = new Intent(mContext, FullScreenYoutubeActivity.class);
				i.putExtra("link", mYoutubeVideo.getImage());
				i.putExtra("seektime", 0f);
				mContext.startActivity(i);
			}
		});

		// Automatic initialization is turned off, and the player listener is attached only when
		// the play button is tapped.
		youTubePlayerView.setEnableAutomaticInitialization(false);

		btnPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the play button and title and shows the player in their place.
				btnPlay.setVisibility(View.GONE);
				youTubePlayerView.setVisibility(View.VISIBLE);
				textViewTitle.setVisibility(View.GONE);
				youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
					@Override
					public void onReady(YouTubePlayer youTubePlayer) {
						// The ready player is kept in the static field so the scroll listener can
						// pause it. The video id loaded is the row's image value, starting at
						// second 0.
						youTubePlayer2 = youTubePlayer;
						youTubePlayer.loadVideo(mYoutubeVideo.getImage(), 0);
					}

					@Override
					public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {
						// Every state change goes through onNewState, which records this view as
						// youTubePlayerViewCopy when playback starts.
						onNewState(state, youTubePlayerView);
					}

					@Override
					public void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError error) {
					}

					@Override
					public void onApiChange(YouTubePlayer youTubePlayer) {
					}

					@Override
					public void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {
					}

					@Override
					public void onPlaybackQualityChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackQuality playbackQuality) {
					}

					@Override
					public void onPlaybackRateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackRate playbackRate) {
					}

					@Override
					public void onVideoLoadedFraction(YouTubePlayer youTubePlayer, float loadedFraction) {
					}

					@Override
					public void onVideoId(YouTubePlayer youTubePlayer, String videoId) {
					}

					@Override
					public void onVideoDuration(YouTubePlayer youTubePlayer, float duration) {
					}
				});
			}
		});


		videoView[position] = rowView1;
	}

	/**
	 * Fetches video rows for page pos. isBottom requests the next page using every id already
	 * shown. isSilent skips the top progress bar. isRefresh clears the cached category and the
	 * page's rows before the new rows are added. All of this runs on the UI thread, and only the
	 * HttpHelper call itself is asynchronous.
	 */
	private void loadingVideo(final String link, final int pos, final String category, final boolean isBottom, final boolean isSilent, final boolean isRefresh,final LayoutInflater inflater,final ViewGroup collection) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				act.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							String idnews = "";
							String first_idvideo = "";

							// Example: with idvideo empty and rows of idx 7, 9 and 11, idvideo
							// becomes "7|9|11|" and last_idvideo becomes "11".
							if (isBottom) {
								if (mItemsVideo[pos] != null && mItemsVideo[pos].size() > 0) {
									for (int i = 0; i < mItemsVideo[pos].size(); i++) {
										if (idvideo.equalsIgnoreCase("")) {
											idvideo = mItemsVideo[pos].get(i).getIdx() + "|";
										} else {
											idvideo = idvideo + mItemsVideo[pos].get(i).getIdx() + "|";
										}
										if ((mItemsVideo[pos].size() - 1) == i) {
											last_idvideo = String.valueOf(mItemsVideo[pos].get(i).getIdx());
										}
									}
								}
							} else {
								// Non-bottom loads reset both id fields to the empty string before
								// the request.
								idvideo = idnews;
								last_idvideo = idnews;
								if (!isSilent) {
									progressRefreshVideo[pos].setVisibility(View.VISIBLE);
								}
								if (mItemsVideo[pos] != null && mItemsVideo[pos].size() > 0) {
									// The first row's idx is sent as first_idvideo. For a
									// "mainnews" row it is read instead from "setIdx" of the first
									// object in that row's main-news JSON, and a bad JSON leaves
									// it empty.
									if (!mItemsVideo[pos].get(0).getJenisAds().equalsIgnoreCase("mainnews")) {
										first_idvideo = String.valueOf(mItemsVideo[pos].get(0).getIdx());
									} else {
										try {
											JSONArray mArray = new JSONArray(mItemsVideo[pos].get(0).getMainNews());
											JSONObject article = mArray.getJSONObject(0);
											first_idvideo = String.valueOf(article.getString("setIdx"));
											Debug.e(TAG, "JSONArray first_idvideo >>>>" + article.getString("setTitle"));
										} catch (JSONException e) {
											e.printStackTrace();
											Debug.e(TAG, "JSONArray first_idvideo >>>>" + e.toString());
										}
									}
								}
							}

							// Marks the page busy so reloadVideo ignores further calls until
							// onSwipeRefreshDoneVideo clears it.
							isLoadingVideo[pos] = true;

							JSONObject header = new JSONObject();
							header.put("app_id", mContext.getPackageName());
							header.put("pagestart", "0");
							header.put("idnews", idvideo);
							header.put("last_idnews", last_idvideo);
							header.put("email", mContext.getSharedPreferences("uboxLogin", 0).getString("email", ""));
							header.put("video", "video");
							header.put("first_idvideo", first_idvideo);
							// Stops the page's previous request so only the newest response
							// rebuilds the list.
							if (HHVideo[pos] != null) {
								HHVideo[pos].stopCall();
							}
							// Snapshot of the id list sent with this request, handed to the parser
							// even if idvideo changes before the response.
							final String finalIdnews1 = idvideo;
							HHVideo[pos] = new HttpHelper(mContext, new HttpHelper.HttpListener() {

								@Override
								public void onResponse(final String jsonString) {
									// An exact "[]" body means nothing new came back; the flags
									// are reset and the list is left untouched.
									if (jsonString.equalsIgnoreCase("[]")) {
										onSwipeRefreshDoneVideo(pos);
									} else {
										Handler pdCanceller = new Handler(Looper.getMainLooper());
										pdCanceller.post(new Runnable() {
											public void run() {
												try {
													// A refresh clears the cached category and removes
													// the page's row views before the fresh parse is
													// appended.
													if (isRefresh) {
														db.clearVideo(category);
														videoscroll[pos].removeAllViews();
													}
													mItemsVideo[pos] = NewsParser.parseVideo(mContext,jsonString, category, finalIdnews1, isRefresh);

													preparelistvideo(mItemsVideo[pos],videoscroll[pos],pos,inflater,collection);
												} catch (Exception e) {
													onSwipeRefreshDoneVideo(pos);
												}
											}
										});

										// Runs right after the parse is posted, so the loading
										// flags are already reset when the rows are built.
										onSwipeRefreshDoneVideo(pos);
									}
								}

								@Override
								public void onFailed(final String res) {
									onSwipeRefreshDoneVideo(pos);
								}
							});
							// Timeout value for HttpHelper; its unit is whatever HttpHelper
							// defines.
							HHVideo[pos].setTimeout(60);
							HHVideo[pos].run(link, 1, header);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		};
		thread.setPriority(Thread.MAX_PRIORITY);
		thread.start();
	}

	/**
	 * Ends a video load on the main thread: it stops the spinner, re-enables swipe, hides the top
	 * progress bar and clears the loading and refresh flags. It also hides the bottom loader when
	 * a bottom load was running.
	 */
	private void onSwipeRefreshDoneVideo(final int pos) {
		if (mContext != null) {
			Handler pdCanceller = new Handler(Looper.getMainLooper());
			pdCanceller.post(new Runnable() {
				public void run() {

					swipeContainerVideo[pos].setRefreshing(false);

					swipeContainerVideo[pos].setEnabled(true);
					progressRefreshVideo[pos].setVisibility(View.INVISIBLE);
					isLoadingVideo[pos] = false;
					isRefreshVideo[pos] = false;

					if (isBottomLoadingVideo[pos]) {
						relLoadingVideo[pos].setVisibility(View.GONE);
					}
					// isBottomLoadingVideo stays true for one more second, so a bottom scroll
					// inside that window cannot start another page load.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							isBottomLoadingVideo[pos] = false;
						}
					}, 1000);
				}
			});
		}
	}

	@Override
	public int getCount() {
		int size = 0;
		try{
			// Zero pages when the category list is null.
			if(nCategories!=null){
				size = nCategories.size();
			}
		} catch (Exception e) {
		}
		return size;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only the view is removed; the per-page arrays keep their references until the page is
		// instantiated again.
		container.removeView((View) object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// All page titles are empty.
		return "";
	}

	/**
	 * Binds the video page's views and ads. It creates two refresh listeners. The stored one is
	 * triggered by reloadVideo and does a delayed, silent refresh. The attached one handles the
	 * user's swipe and shows the progress bar.
	 */
	private void declareVideo(ViewGroup layout, final int pos, final List<VideoCategoryNewModel> nCategories,LayoutInflater inflater,final ViewGroup collection) {
		viewRelVideo[pos] = (RelativeLayout) layout.findViewById(R.id.viewRel);

		adViewVideo[pos] = (AdView) layout.findViewById(R.id.adView);
		// The banner stays hidden until onAdLoaded, and it is loaded only for categories with ads
		// enabled.
		adViewVideo[pos].setVisibility(View.GONE);

		scrollViewVideo[pos] = (NestedScrollView) layout.findViewById(R.id.scrollView);
		videoscroll[pos] = (LinearLayout) layout.findViewById(R.id.videoscroll);

		progressRefreshVideo[pos] = (RainbowProgressBar) layout.findViewById(R.id.progressRefresh);
		swipeContainerVideo[pos] = (SwipeRefreshLayout) layout.findViewById(R.id.swipeContainer);
		swipeContainerVideo[pos].setColorSchemeResources(R.color.blue_light, R.color.green_light, R.color.orange_light, R.color.red_light);

		final AdRequest adRequest = new AdRequest.Builder().build();

		if (nCategories.get(pos).isShowAds()) {
			adViewVideo[pos].loadAd(adRequest);
			adViewVideo[pos].setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					// Code to be executed when an ad finishes loading.
					adViewVideo[pos].setVisibility(View.VISIBLE);
				}

				@Override
				public void onAdOpened() {
					// Code to be executed when the ad is displayed.
				}

				@Override
				public void onAdClicked() {
					// Code to be executed when the user clicks on an ad.
				}

				@Override
				public void onAdClosed() {
					// Code to be executed when the user is about to return
					// to the app after tapping on an ad.
				}
			});
		}

		swipeRefreshListnerVideo[pos] = new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {

				// The refresh runs 100 ms later, on the looper of the thread that called
				// onRefresh.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						swipeContainerVideo[pos].setRefreshing(false);

						// Set before loading, so the scroll listener skips bottom loads while the
						// refresh is in flight.
						isRefreshVideo[pos] = true;

						String category = nCategories.get(pos).getName();
						String link = nCategories.get(pos).getLink();
						new DatabaseHandler(mContext);
						loadingVideo(link, pos, category, false, true, true,inflater,collection);

						// A pending bottom load is abandoned: its loader is hidden and its flag is
						// cleared, so the refresh takes over.
						if (isBottomLoadingVideo[pos]) {
							relLoadingVideo[pos].setVisibility(View.GONE);
						}

						isBottomLoadingVideo[pos] = false;

					}
				}, 100);
			}
		};

		swipeContainerVideo[pos].setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// The swipe spinner is stopped after 100 ms; the thin progress bar shown below
				// marks the load instead.
				final Handler handlers = new Handler();
				handlers.postDelayed(new Runnable() {
					@Override
					public void run() {
						swipeContainerVideo[pos].setRefreshing(false);
					}
				}, 100);

				isRefreshVideo[pos] = true;

				progressRefreshVideo[pos].setVisibility(View.VISIBLE);
				String category = nCategories.get(pos).getName();
				String link = nCategories.get(pos).getLink();
				new DatabaseHandler(mContext);

				loadingVideo(link, pos, category, false, false, true,inflater,collection);

				if (isBottomLoadingVideo[pos]) {
					relLoadingVideo[pos].setVisibility(View.GONE);
				}

				isBottomLoadingVideo[pos] = false;
			}
		});

		// The bottom-of-list loader starts hidden and is shown only by the scroll listener.
		relLoadingVideo[pos] = (RelativeLayout) layout.findViewById(R.id.relLoading);
		relLoadingVideo[pos].setVisibility(View.GONE);

		empty[pos] = (TextView) layout.findViewById(R.id.empty);

	}

	/**
	 * Binds the web page's views and ads and configures its WebView. Links open inside the same
	 * WebView, and the progress bar is shown while a page loads. The category link is posted with
	 * the postString body at the end, and both refresh listeners repost it with a freshly built
	 * body.
	 */
	private void declareWeb(ViewGroup layout, final int pos, final List<VideoCategoryNewModel> nCategories) {
		viewRelWeb[pos] = (RelativeLayout) layout.findViewById(R.id.viewRel);
		adViewWeb[pos] = (AdView) layout.findViewById(R.id.adView);
		adViewWeb[pos].setVisibility(View.GONE);
		progressRefreshWeb[pos] = (RainbowProgressBar) layout.findViewById(R.id.progressRefresh);
		swipeContainerWeb[pos] = (SwipeRefreshLayout) layout.findViewById(R.id.swipeContainer);
		swipeContainerWeb[pos].setColorSchemeResources(R.color.blue_light, R.color.green_light, R.color.orange_light, R.color.red_light);

		final AdRequest adRequest = new AdRequest.Builder().build();

		if (nCategories.get(pos).isShowAds()) {
			adViewWeb[pos].loadAd(adRequest);
			adViewWeb[pos].setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					// Code to be executed when an ad finishes loading.
					adViewWeb[pos].setVisibility(View.VISIBLE);
				}

				@Override
				public void onAdOpened() {
					// Code to be executed when the ad is displayed.
				}

				@Override
				public void onAdClicked() {
					// Code to be executed when the user clicks on an ad.
				}

				@Override
				public void onAdClosed() {
					// Code to be executed when the user is about to return
					// to the app after tapping on an ad.
				}
			});
		}

		swipeRefreshListnerWeb[pos] = new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {

				new Handler().postDelayed(new Runnable() {
					public void run() {
						swipeContainerWeb[pos].setRefreshing(false);

						isRefreshWeb[pos] = true;

						String category = nCategories.get(pos).getName();
						String link = nCategories.get(pos).getLink();
						String postString = postString();
						// A new postString is built for each refresh, so the request timestamp is
						// current.
						webViewsWeb[pos].postUrl(link, postString.getBytes());

						isBottomLoadingWeb[pos] = false;

					}
				}, 100);
			}
		};

		swipeContainerWeb[pos].setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				final Handler handlers = new Handler();
				handlers.postDelayed(new Runnable() {
					@Override
					public void run() {
						swipeContainerWeb[pos].setRefreshing(false);
					}
				}, 100);

				isRefreshWeb[pos] = true;

				progressRefreshWeb[pos].setVisibility(View.VISIBLE);
				String category = nCategories.get(pos).getName();
				String link = nCategories.get(pos).getLink();
				String postString = postString();
				webViewsWeb[pos].postUrl(link, postString.getBytes());

				isBottomLoadingWeb[pos] = false;
			}
		});

		webViewsWeb[pos] = (WebView) layout.findViewById(R.id.webView);

		relLoadingWeb[pos] = (RelativeLayout) layout.findViewById(R.id.relLoading);
		relLoadingWeb[pos].setVisibility(View.GONE);

		empty[pos] = (TextView) layout.findViewById(R.id.empty);

		if (mUtils.hasKitKat()) {
			webViewsWeb[pos].getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
		}
		webViewsWeb[pos].getSettings().setJavaScriptEnabled(true);
		webViewsWeb[pos].getSettings().setUseWideViewPort(true);
		webViewsWeb[pos].getSettings().setLoadWithOverviewMode(true);
		webViewsWeb[pos].getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Pinch zoom works, but the on-screen zoom buttons are hidden.
		webViewsWeb[pos].getSettings().setSupportZoom(true);
		webViewsWeb[pos].getSettings().setBuiltInZoomControls(true);
		webViewsWeb[pos].getSettings().setDisplayZoomControls(false);
		webViewsWeb[pos].setBackgroundColor(Color.TRANSPARENT);
		webViewsWeb[pos].setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
													String url) {
				// Navigation stays inside this WebView rather than going to an external app.
				view.loadUrl(url);
				return true;
			}

			@TargetApi(Build.VERSION_CODES.N)
			@SuppressWarnings("deprecation")
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				view.loadUrl(request.getUrl().toString());
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The progress bar is shown while any page loads in this WebView and hidden again
				// in onPageFinished.
				progressRefreshWeb[pos].setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressRefreshWeb[pos].setVisibility(View.GONE);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
										   SslError error) {
			}
		});
		webViewsWeb[pos].setWebChromeClient(new MyWebChromeClient());
		String link = nCategories.get(pos).getLink();
		String postString = postString();
		webViewsWeb[pos].postUrl(link, postString.getBytes());
	}

	/**
	 * Builds the form body "json=" followed by a JSON object with the request time in epoch
	 * milliseconds, app version code and name, device model and manufacturer, both SIM
	 * identifiers, the package name and the stored registration id. Because the object is appended
	 * only at the end, any exception returns just "json=".
	 */
	private String postString() {
		String post = "json=";
		TelephonyInfo tm = null;
		JSONObject object = new JSONObject();
		try {
			tm = TelephonyInfo.getInstance(mContext);
			object.put("req_timestamps", System.currentTimeMillis());
			object.put("ver_code", String.valueOf(mUtils.getAppVersionCode(mContext)));
			object.put("ver_name", mUtils.getAppVersion(mContext));
			object.put("model", mUtils.getDeviceModel());

			object.put("imei1", tm.getImeiSIM1());
			object.put("imei2", tm.getImeiSIM2());
			object.put("manufacture", mUtils.getDeviceManufacture());
			object.put("packagename", mContext.getPackageName());
			object.put("gcm", mContext.getSharedPreferences("firebase", 0).getString("regid", ""));
			post = post + object.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return post;
	}

	/**
	 * Shows the page's confirm() prompts as a native dialog: OK confirms and Cancel cancels.
	 * Returning true tells the WebView that the app handles the prompt.
	 */
	class MyWebChromeClient extends WebChromeClient {

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
								   final JsResult result) {
			new AlertDialog.Builder(mContext)
					.setMessage(message)
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									result.confirm();
								}
							})
					.setNegativeButton(android.R.string.cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									result.cancel();
								}
							}).create().show();

			return true;
		}
	}

	/**
	 * Watches the page's scroll view. When the playing player view is no longer visible at all,
	 * the shared player is paused. When the scroll reaches the exact bottom, the next page of rows
	 * is requested, subject to the checks below.
	 */
	private void listenervideo(final int pos, final LayoutInflater inflater,final ViewGroup collection) {
		final Rect scrollBounds = new Rect();
		// Starts as the scroll view's hit rect; getLocalVisibleRect overwrites it with the
		// player's visible part.
		scrollViewVideo[pos].getHitRect(scrollBounds);
		scrollViewVideo[pos].getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
			@Override
			public void onScrollChanged() {
				try{
					if(youTubePlayerViewCopy!=null) {
						if (youTubePlayerViewCopy.getLocalVisibleRect(scrollBounds)) {
							if (youTubePlayerViewCopy.getLocalVisibleRect(scrollBounds)) {
								// Any portion of the imageView, even a single pixel, is within the visible window
								int heightImage = scrollBounds.height();
								int heightImageVideo = youTubePlayerViewCopy.getHeight();
							}
						} else {
							// A null shared player throws here, and the catch ignores it.
							youTubePlayer2.pause();
						}
					}
				}catch (Exception ex){

				}
				// Grab the last child placed in the ScrollView, we need it to determinate the bottom position.
				View view = (View) scrollViewVideo[pos].getChildAt(scrollViewVideo[pos].getChildCount() - 1);

				// Calculate the scrolldiff
				int diff = (view.getBottom() - (scrollViewVideo[pos].getHeight() + scrollViewVideo[pos].getScrollY()));

				// if diff is zero, then the bottom has been reached
				if (diff == 0) {
					// Bottom loading proceeds only if rows are ready, the network is up and no
					// refresh is running.
					if(readybottomvideo){
						// notify that we have reached the bottom
						Debug.e(TAG, "bottom reached...");
						if(!isNetworkAvailable()){
							return;
						}

						if(isRefreshVideo[pos]){
							return;
						}

						// Lists of fewer than five rows never page further.
						if (mItemsVideo[pos].size() >= 5) {
							if (isBottomLoadingVideo[pos] == false) {
								String category = nCategories.get(pos).getName();
								String link = nCategories.get(pos).getLink();

								Debug.e(TAG, "is not loading....");

								isBottomLoadingVideo[pos] = true;

								// With no banner showing, the loader is pinned to the bottom of
								// its parent.
								if(adViewVideo[pos].getVisibility() == View.GONE) {
									RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // (width, height)
									llp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
									relLoadingVideo[pos].setLayoutParams(llp);
								}

								relLoadingVideo[pos].setVisibility(View.VISIBLE);

								// Bottom load: not silent, not a refresh, ids taken from the
								// current rows.
								loadingVideo(link, pos, category, true, false, false, inflater, collection);

							} else {
								Debug.e(TAG, "is loading....");
							}
						}
					}
				}
			}
		});
	}

	/**
	 * Triggers the stored silent refresh unless a load is running. For a page never instantiated,
	 * the null flag throws on unboxing and the catch turns the call into a no-op.
	 */
	public void reloadVideo(int pos) {
		try {
			if (!isLoadingVideo[pos]) {
				swipeRefreshListnerVideo[pos].onRefresh();
			}
		} catch (Exception ex) {
		}
	}

	public void reloadWeb(final int pos) {
		try {
			// Boolean.TRUE.equals treats a null flag as not loading. The stored web refresh then
			// runs one second later, and any error there is swallowed.
			if (!Boolean.TRUE.equals(isLoadingWeb[pos])) {
				new android.os.Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						try {
							swipeRefreshListnerWeb[pos].onRefresh();
						} catch (Exception ex) {
						}
					}
				}, 1000);
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * True only when there is an active network that reports itself connected.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Loads an ad image through Glide with a listener. A failure marks the row as not reported. A
	 * successful load, after 100 ms, reports the ad open through updateAdsOpenVideo unless the
	 * server already acknowledged this row. Both listeners return false, so Glide still shows the
	 * image or the error drawable.
	 */
	private void internalAdsVideo(final Context context, final String imgUrl,final ImageView imageView,int screenW,int def_img,final String size,final int position) {
		Debug.d(TAG,"Bitmap From URL Loaded");
		if(size.equalsIgnoreCase("Big")) {
			Glide.with(mContext)
					.load(imgUrl)
					.fitCenter()
					.error(R.drawable.not_available)
					.listener(new RequestListener<Drawable>() {
						@Override
						public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
							loadedAdsVideo[position] = false;
							return false;
						}

						@Override
						public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
							// Bound to the thread Glide calls back on, and runs the report check
							// 100 ms later.
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								public void run() {
									if(!loadedAdsVideo[position]){
										updateAdsOpenVideo(context,imgUrl,position);
									}
								}
							}, 100);
							return false;
						}

					})
					.into(imageView);
		}else{
			Glide.with(mContext)
					.load(imgUrl)
					.fitCenter()
					.error(R.drawable.not_available)
					.listener(new RequestListener<Drawable>() {
						@Override
						public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
							loadedAdsVideo[position] = false;
							return false;
						}

						@Override
						public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
							Handler handler = new Handler();
							handler.postDelayed(new Runnable() {
								public void run() {
									if(!loadedAdsVideo[position]){
										updateAdsOpenVideo(context,imgUrl,position);
									}
								}
							}, 100);
							return false;
						}

					})
					.into(imageView);
		}
	}

	/**
	 * Reports an ad-image open: the app id and image URL go to the endpoint LibCore returns for
	 * 155. An "ok" reply marks the row as reported, a failure marks it as not reported, and any
	 * other reply leaves the flag unchanged.
	 */
	private void updateAdsOpenVideo(Context mContext,String mUrl,int position){
		LibCore mCore = new LibCore(mContext);
		JSONObject object = null;
		try {
			object = new JSONObject();
			object.put("app_id", mContext.getPackageName());
			object.put("url", mUrl);
			HttpHelper HH = new HttpHelper(mContext, new HttpHelper.HttpListener() {
				@Override
				public void onResponse(final String jsonString) {
					if(jsonString.equalsIgnoreCase("ok")) {
						loadedAdsVideo[position] = true;
					}
				}

				@Override
				public void onFailed(final String res) {
					loadedAdsVideo[position] = false;
				}
			});
			HH.setTimeout(10);
			HH.run(mCore.getApiUrl(155), 1, object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Exposed to ad pages as "MyAndroid". Page script calls receiveValueFromJs, which opens the
	 * given value as a URI through ACTION_VIEW; as with any JavascriptInterface method, it runs on
	 * the WebView's script thread rather than the UI thread.
	 */
	public class JavaScriptInterface {
		Context mContext;

		JavaScriptInterface(Context c) {
			mContext = c;
		}

		@JavascriptInterface
		public void receiveValueFromJs(final String value) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(value));
			mContext.startActivity(intent);
		}
	}

	/**
	 * The state label is computed only for its side effect; the returned string is discarded.
	 */
	private void onNewState(final PlayerConstants.PlayerState state, final YouTubePlayerView youTubePlayerView) {
		playerStateToString(state, youTubePlayerView);
	}

	/**
	 * Returns a label for each player state. Only PLAYING also stores the given view in the field,
	 * for the scroll listener's visibility check.
	 */
	private String playerStateToString(PlayerConstants.PlayerState state, YouTubePlayerView youTubePlayerViewCopy) {
		switch (state) {
			case UNKNOWN:
				return "UNKNOWN";
			case UNSTARTED:
				return "UNSTARTED";
			case ENDED:
				return "ENDED";
			case PLAYING:
				this.youTubePlayerViewCopy = youTubePlayerViewCopy;
				return "PLAYING";
			case PAUSED:
				return "PAUSED";
			case BUFFERING:
				return "BUFFERING";
			case VIDEO_CUED:
				return "VIDEO_CUED";
			default:
				return "status unknown";
		}
	}

	/**
	 * Sends a like toggle. The current islike value comes from the database record matched by id
	 * and category, and the icon pulses until the reply. A reply of "1" marks the row liked and
	 * "[]" changes nothing. Any other reply marks it not liked. Example: a stored "0" and a reply
	 * "1" switch to the filled icon and show the total returned by updateVideoLike2.
	 */
	private void sendLike(Context mContext, String title, String category, String lama, String id_news, String source, final ImageView imageLike, final GTextView textLike, final int position){
		try {
			List<VideoModel> findNews = db.getVideoUseIdCategory(id_news, category);
			SharedPreferences register = mContext.getSharedPreferences("uboxLogin", 0);
			String email = register.getString("email", "");
			String name_user = register.getString("name", "");

			final Animation stlvB = AnimationUtils.loadAnimation(mContext,R.anim.zoom_out);
			imageLike.startAnimation(stlvB);

			LibCore core = new LibCore(mContext);
			String apiUrl = core.getApiUrl(161);

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("app_id", mContext.getPackageName());
			jsonObject.put("title", title);

			jsonObject.put("category", category);
			jsonObject.put("lama", lama);

			jsonObject.put("id_news", id_news);
			jsonObject.put("source", source);
			jsonObject.put("email", email);
			jsonObject.put("islike", findNews.get(0).getIslike());
			jsonObject.put("video", "video");

			// Only the latest tap's request stays active; an earlier pending one is stopped.
			if (HHLike != null) {
				HHLike.stopCall();
			}

			HHLike = new HttpHelper(mContext, new HttpHelper.HttpListener() {

				@Override
				public void onResponse(final String jsonString) {
					// Posted to the main looper, because the reply may arrive on another thread
					// and the icon and counter must change on the UI thread.
					Handler pdCanceller = new Handler(Looper.getMainLooper());
					pdCanceller.post(new Runnable() {
						public void run() {
							imageLike.clearAnimation();
							if (jsonString.equalsIgnoreCase("[]")) {
							} else if (jsonString.equalsIgnoreCase("1")) {
								islikeVideo[position] = "1";
								Drawable mn = mContext.getResources().getDrawable(R.drawable.likes_blue);
								imageLike.setImageDrawable(mn);
								// A local handler shadows the field here; updateVideoLike2 returns
								// the new total shown in the counter.
								DatabaseHandler db = new DatabaseHandler(mContext);
								db.getNewsUseIdCategory(id_news, category);
								int total = db.updateVideoLike2(id_news,"1");
								textLike.setText(String.valueOf(total));
							} else {
								islikeVideo[position] = "0";
								Drawable mn = mContext.getResources().getDrawable(R.drawable.likes);
								imageLike.setImageDrawable(mn);
								DatabaseHandler db = new DatabaseHandler(mContext);
								db.getNewsUseIdCategory(id_news, category);
								int total = db.updateVideoLike2(id_news,"0");
								textLike.setText(String.valueOf(total));
							}
						}
					});
				}

				@Override
				public void onFailed(final String res) {
					// On failure only the pulse animation stops; the icon, count and stored state
					// stay as they were.
					Handler pdCanceller = new Handler(Looper.getMainLooper());
					pdCanceller.post(new Runnable() {
						public void run() {
							imageLike.clearAnimation();
						}
					});
				}
			});

			HHLike.setTimeout(20);
			HHLike.run(apiUrl, 1, jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
