/*
 * Builds one ViewPager page per news category, each either a WebView or a native news list. Web
 * pages POST a form body of device and app JSON to the category link. Native pages show a
 * RecyclerView filled from the local database, then updated from the server through HttpHelper.
 * All per-page state lives in parallel arrays indexed by page position and sized once in the
 * constructor, so every method expects a position inside the category list. instantiateItem wires
 * views through declareWeb or declareNews and declareAdsNews, loadingNews fetches and merges
 * items, onSwipeRefreshDoneNews resets flags and indicators, and reloadNews lets the host refresh
 * a page from outside.
 */
package com.ralsadex.ubox.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;
import androidx.viewpager.widget.PagerAdapter;

import com.ralsadex.ubox.NewsNewActivity;
import com.ralsadex.ubox.R;
import com.ralsadex.ubox.db.DatabaseHandler;
import com.ralsadex.ubox.model.NewsCategoryNewModel;
import com.ralsadex.ubox.model.NewsModel;
import com.ralsadex.ubox.parser.NewsParser;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.HttpHelper;
import com.ralsadex.ubox.utils.HttpHelper.HttpListener;
import com.ralsadex.ubox.utils.TelephonyInfo;
import com.ralsadex.ubox.utils.mUtils;
import com.ralsadex.ubox.view.RainbowProgressBar;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every page keeps its views, flags and data in array slots with the same index. A slot is written
 * when its page is instantiated and overwritten if the page is built again.
 */
public class CustomPagerNewsAdapter extends PagerAdapter {
	private static final String TAG = CustomPagerNewsAdapter.class.getSimpleName();
	private Context mContext;
	private Activity act;
	private List<NewsCategoryNewModel> nCategories;
	/**
	 * Holds the "not found" text view of each web page. Only web pages fill their slot, so a
	 * native page's slot stays null.
	 */
	private TextView empty[];
	
	@SuppressWarnings("unused")
	private DatabaseHandler db;
	
	public static YouTubePlayer youTubePlayer2 = null;
	
	/**
	 * These three strings are shared by every page and are cleared at the start of each
	 * loadingNews run. Values that a response handler needs are copied into final locals before
	 * the request starts.
	 */
	private String idnews = "";
	private String idnewsLocal = "";
	private String last_idnews = "";
	
	
	/**
	 * Holds the time each page was instantiated, truncated to whole seconds. setCurrDate1 can
	 * replace it.
	 */
	private Date[] currDate1;
	
	/**
	 * Set to true when the page is built and to false once setCurrDate1 stores a date.
	 * getFirstTime reports this value.
	 */
	private Boolean[] firstTimeLoad;
	
	private String[] category;
	private String[] link;
	
	private Boolean[] isShowAds;
	
	private RainbowProgressBar progressRefreshWeb[],progressRefreshNews[];
	private SwipeRefreshLayout swipeContainerWeb[],swipeContainerNews[];
	
	private WebView webViewsWeb[];
	
	private AdView adViewWeb[],adViewNews[];
	private RelativeLayout viewRelWeb[];
	private RelativeLayout relLoadingWeb[];
	private LinearLayout relLoadingNews[];
	
	/**
	 * Per-page loading flags. isLoadingNews makes reloadNews skip a page. isBottomLoadingNews
	 * blocks a second scroll-triggered load. isRefreshNews blocks bottom paging during a pull
	 * refresh. onSwipeRefreshDoneNews clears all three news flags.
	 */
	private Boolean isLoadingNews[], isBottomLoadingNews[],isRefreshNews[],isLoadingWeb[],isBottomLoadingWeb[],isRefreshWeb[];
	
	private OnRefreshListener swipeRefreshListnerWeb[],swipeRefreshListnerNews[];
	
	/**
	 * Holds at most one live request per page. loadingNews stops the previous helper for that page
	 * before it creates a new one.
	 */
	private HttpHelper[] HHnews;
	
	/**
	 * Holds the items currently shown on each native page. This list is passed to the page's
	 * RecycleNewsAdapter and grows as responses are merged in.
	 */
	private List<NewsModel>[] mItemsNews;
	private RecyclerView[] recyclerViewNews;
	private RecycleNewsAdapter[] newsAdapter;
	
	private SpinKitView spin_kit[];
	
	private LinearLayout notif_berita_terbaru[];
	
	// constructor
    public CustomPagerNewsAdapter(Context context, List<NewsCategoryNewModel> nCategories, Activity act) {
        this.mContext = context;
        this.act = act;
        db = new DatabaseHandler(mContext);
        
        this.nCategories = nCategories;
        // With a null category list every array stays null, and getCount returns 0, so ViewPager
        // never calls instantiateItem on these arrays.
        if (nCategories != null) {
        	empty = new TextView[nCategories.size()];
        	
        	category = new String[nCategories.size()];
        	link = new String[nCategories.size()];
        	
        	isShowAds = new Boolean[nCategories.size()];
            
            currDate1 = new Date[nCategories.size()];
            
            firstTimeLoad = new Boolean[nCategories.size()];
            
            progressRefreshWeb = new RainbowProgressBar[nCategories.size()];
            swipeContainerWeb = new SwipeRefreshLayout[nCategories.size()];
            
            webViewsWeb = new WebView[nCategories.size()];
            
            adViewWeb = new AdView[nCategories.size()];
            
            viewRelWeb = new RelativeLayout[nCategories.size()];
            relLoadingWeb = new RelativeLayout[nCategories.size()];
            isLoadingWeb = new Boolean[nCategories.size()];
            isBottomLoadingWeb = new Boolean[nCategories.size()];
            isRefreshWeb = new Boolean[nCategories.size()];
            
            swipeRefreshListnerWeb = new OnRefreshListener[nCategories.size()];
            
            HHnews = new HttpHelper[nCategories.size()];
            
            progressRefreshNews = new RainbowProgressBar[nCategories.size()];
            swipeContainerNews = new SwipeRefreshLayout[nCategories.size()];
            
            relLoadingNews = new LinearLayout[nCategories.size()];
            isLoadingNews = new Boolean[nCategories.size()];
            isBottomLoadingNews = new Boolean[nCategories.size()];
            isRefreshNews = new Boolean[nCategories.size()];
            
            adViewNews = new AdView[nCategories.size()];
            
            mItemsNews = new List[nCategories.size()];
            recyclerViewNews = new RecyclerView[nCategories.size()];
            newsAdapter = new RecycleNewsAdapter[nCategories.size()];
            
            spin_kit = new SpinKitView[nCategories.size()];
            swipeRefreshListnerNews = new OnRefreshListener[nCategories.size()];
            
            notif_berita_terbaru = new LinearLayout[nCategories.size()];
		}
        
    }
    
    /**
     * Throws if pos is outside the category list or the arrays were never created.
     */
    public Date getCurrDate1(int pos){
    	return currDate1[pos];
    }
    
    public Boolean getFirstTime(int pos){
    	return firstTimeLoad[pos];
    }
    
    /**
     * Any exception, such as a null array or an out-of-range pos, is swallowed, so a bad position
     * is silently ignored.
     */
    public void setCurrDate1(int pos, Date date){
    	try {
			currDate1[pos] = date;
			firstTimeLoad[pos] = false;
		} catch (Exception e) { }
	}
	
	/**
	 * Inflates either the web layout or the news layout for the category at this position, then
	 * adds it to the container. The view itself is returned as the page key, which
	 * isViewFromObject compares by identity.
	 */
	@Override
    public Object instantiateItem(ViewGroup container, final int position) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		
		firstTimeLoad[position] = true;
		
		// Formatting and parsing back drops the milliseconds: 10:15:30.742 becomes 10:15:30.000.
		// If parsing fails, the untruncated Date stays in place.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
		currDate1[position] = new Date();
		String date = df.format(currDate1[position]);
		try {
			currDate1[position] = df.parse(date);
		} catch (ParseException e) { }
		
		ViewGroup layout; 
		
		category[position] = nCategories.get(position).getName();
		link[position] = nCategories.get(position).getLink();
		
		isShowAds[position] = nCategories.get(position).isShowAds();
		
		// Clears the news flags so a rebuilt page does not inherit the state of an earlier,
		// abandoned load.
		isLoadingNews[position] = false;
		isBottomLoadingNews[position] = false;
		isRefreshNews[position] = false;
		
        // Only a getNative_web value equal to "web", ignoring case, gives a WebView page. Any
        // other value gives the native list.
        if (nCategories.get(position).getNative_web().equalsIgnoreCase("web")) {
        	layout = (ViewGroup) inflater.inflate(R.layout.item_webview, container, false);
        	
        	declareWeb(layout,position,nCategories);
        	
        	// The message is prepared but hidden, so the WebView is shown first.
        	empty[position].setText(category[position] + " Tidak Ditemukan");
        	empty[position].setVisibility(View.GONE);
		}else {
			layout = (ViewGroup) inflater.inflate(R.layout.item_news_activity, container, false);
			
			declareNews(layout,position,nCategories,inflater,container,category[position]);
			
			declareAdsNews(layout,position,nCategories,inflater,container);
			
			// Only the first page loads at creation. Other native pages show the spinner until
			// reloadNews is called for them.
			if(position==0){
				// With no cached items (null or empty), a visible load runs. With cached items,
				// they are shown at once and a silent refresh (isSilent true) follows.
				mItemsNews[position] = db.getNewsList2(category[position], "", true);
				if (mItemsNews[position] == null) {
					loadingNews(link[position], position, category[position],false,false,true);
				}else {
					if (mItemsNews[position] != null && mItemsNews[position].size()==0) {
						loadingNews(link[position], position, category[position],false,false,true);
					}else {
						if (mItemsNews[position] != null && mItemsNews[position].size()>0) {
							newsAdapter[position].updateData(mItemsNews[position]);
							
							spin_kit[position].setVisibility(View.GONE);
							recyclerViewNews[position].setVisibility(View.VISIBLE);
							
							loadingNews(link[position], position, category[position],false,true,true);
						}
					}
				}
			}else {
				spin_kit[position].setVisibility(View.VISIBLE);
				recyclerViewNews[position].setVisibility(View.GONE);
			}
		}
        
        container.addView(layout);
        return layout;
    }
	
	/**
	 * Fetches items for one native page. isBottom requests the next items after those already
	 * shown. isSilent skips the top progress bar. isRefresh clears the database and the list
	 * before new items are added. The thread only hands a runnable to runOnUiThread, so the
	 * request setup runs on the main thread after this method returns.
	 */
	private void loadingNews(final String link, final int pos, final String category, 
    		final boolean isBottom, final boolean isSilent, final boolean isRefresh){
		new Thread(){
			@Override
            public void run() {
				act.runOnUiThread(new Runnable() {
                    public void run() {
				    	try {
				    		// Cancels any request still running for this page, so two responses
				    		// for the same page do not merge into its list.
				    		if (HHnews[pos]!=null) {
				    			HHnews[pos].stopCall();
							}
				    		
				    		// When the bottom menu is not on news, this returns before any flag or
				    		// indicator changes.
				    		if(!NewsNewActivity.menubottomclick.equalsIgnoreCase("news")){
				    			return;
				    		}
				    		
				    		idnewsLocal = "";
				    		idnews = "";
				    		last_idnews = "";
				    		String first_idnews = "";
				    		
				    		// For a top load, first_idnews records the newest shown id so the
				    		// response can be checked for newer items. A "mainnews" entry stores
				    		// its id as setIdx in the first object of its JSON array instead of in
				    		// getIdx.
				    		if (!isBottom) {
				    			if (!isSilent) {
				    				progressRefreshNews[pos].setVisibility(View.VISIBLE);
								}
				    			
				    			if (mItemsNews[pos] != null && mItemsNews[pos].size()>0) {
				    				if (!mItemsNews[pos].get(0).getJenisAds().equalsIgnoreCase("mainnews")) {
				    					first_idnews = String.valueOf(mItemsNews[pos].get(0).getIdx());
									}else{
										try {
											first_idnews = String.valueOf((new JSONArray(mItemsNews[pos].get(0).getMainNews())).getJSONObject(0).getString("setIdx"));
										} catch (JSONException e) {
											e.printStackTrace();
											Debug.e(TAG, "JSONArray first_idnews >>>>" + e.toString());
										}
									}
								}
							}else {
								
								// For a bottom load, every shown id is sent, each followed by a
								// pipe. For items with ids 7, 5, 3, idnews becomes "7|5|3|" and
								// last_idnews becomes "3". idnewsLocal keeps only items whose
								// getJenisAds is empty; if 5 is an ad, it becomes "7|3|".
								if (mItemsNews[pos] != null && mItemsNews[pos].size()>0) {
									for (int i = 0; i < mItemsNews[pos].size(); i++) {
										
										if (idnews.equalsIgnoreCase("")) {
											idnews = String.valueOf(mItemsNews[pos].get(i).getIdx())+"|";
										}else {
											idnews = idnews + String.valueOf(mItemsNews[pos].get(i).getIdx())+"|";
										}
										
										if (mItemsNews[pos].get(i).getJenisAds().equalsIgnoreCase("")) {
											if (idnewsLocal.equalsIgnoreCase("")) {
												idnewsLocal = String.valueOf(mItemsNews[pos].get(i).getIdx())+"|";
											}else {
												idnewsLocal = idnewsLocal + String.valueOf(mItemsNews[pos].get(i).getIdx())+"|";
											}
										}
										
										if ((mItemsNews[pos].size() - 1)== i) {
											last_idnews = String.valueOf(mItemsNews[pos].get(i).getIdx());
										}
									}
								}
							}
				    		
				    		isLoadingNews[pos] = true;
				    		
				    		// pagestart is always "0". The server tells pages apart by the id
				    		// lists, and the email is read from the "uboxLogin" preferences, empty
				    		// if absent.
				    		JSONObject req = new JSONObject();
				    		req.put("app_id", mContext.getPackageName());
							req.put("pagestart", "0");
							req.put("idnews", idnews);
							req.put("last_idnews", last_idnews);
							req.put("email", mContext.getSharedPreferences("uboxLogin", Context.MODE_PRIVATE).getString("email", ""));
							req.put("video", "");
							req.put("first_idnews", first_idnews);
							
							// Final copies are needed because the response arrives after the next
							// loadingNews call may have reset the shared fields.
							final String finalIdnews1 = idnewsLocal;
							final String finalFirst_idnews = first_idnews;
							
							HHnews[pos] = new HttpHelper(mContext,new HttpListener() {
								@Override
								public void onResponse(final String mMessage) {
									// A "[]" body means there are no items, so only the indicators
									// and flags are reset.
									if (mMessage.equalsIgnoreCase("[]")) {
										onSwipeRefreshDoneNews(pos);
										return;
									}
										
					    			// Parsing and list changes are posted to the main looper
					    			// because the listener may be called off the main thread.
					    			Handler mHandlerThread = new Handler(Looper.getMainLooper());
					    			mHandlerThread.post(new Runnable() {
					    				@Override
					    				public void run() {
					    					try {
					    						List<NewsModel> mItemsNews_temp;
					    						if (mItemsNews[pos] == null) {
					    							mItemsNews[pos] = new ArrayList<NewsModel>();
					    						}
					    						
												// For a top load while items are already shown, the
												// response is not applied at once. A banner appears
												// if the newest parsed id differs from first_idnews.
												// Tapping the banner parses the same body again,
												// clears the list when isRefresh is set, and appends
												// the items.
												if (!isBottomLoadingNews[pos] && mItemsNews[pos].size()!=0) {
													mItemsNews_temp = NewsParser.parseNews2(mContext, mMessage, category, finalIdnews1, isRefresh);
													
													if(mItemsNews_temp!=null && !String.valueOf(mItemsNews_temp.get(0).getIdx()).equalsIgnoreCase(finalFirst_idnews)){
														notif_berita_terbaru[pos].setVisibility(View.VISIBLE);
														notif_berita_terbaru[pos].setOnClickListener(new OnClickListener() {
															@Override
															public void onClick(View v) {
																notif_berita_terbaru[pos].setVisibility(View.GONE);
																
																if(isRefresh){
																	db.clearNews(category);
																	
																	if(mItemsNews[pos]!=null){
																		mItemsNews[pos].clear();
																		newsAdapter[pos].clearData();
																	}
																}
																
																List<NewsModel> mItemsNews_temp = NewsParser.parseNews2(mContext, mMessage, category, finalIdnews1, isRefresh);
																
																if(mItemsNews_temp!=null){
																	// updateDataRow receives the whole list after each
																	// single append.
																	for(int i=0;i<mItemsNews_temp.size();i++){
																		mItemsNews[pos].add(mItemsNews_temp.get(i));
																		newsAdapter[pos].updateDataRow(mItemsNews[pos]);
																	}
																}
																
																spin_kit[pos].setVisibility(View.GONE);
														    	recyclerViewNews[pos].setVisibility(View.VISIBLE);
															}
														});
													}
												}else {
													// Bottom loads, and first loads into an empty list,
													// are applied at once. A refresh clears the stored
													// news and the shown list before the parsed items
													// are appended.
													if(isRefresh){
														db.clearNews(category);
														
														if(mItemsNews[pos]!=null){
															mItemsNews[pos].clear();
															newsAdapter[pos].clearData();
														}
													}
													
													mItemsNews_temp = NewsParser.parseNews2(mContext, mMessage, category, finalIdnews1, isRefresh);
													
													if(mItemsNews_temp!=null){
														for(int i=0;i<mItemsNews_temp.size();i++){
															mItemsNews[pos].add(mItemsNews_temp.get(i));
															newsAdapter[pos].updateDataRow(mItemsNews[pos]);
														}
													}
													
													spin_kit[pos].setVisibility(View.GONE);
											    	recyclerViewNews[pos].setVisibility(View.VISIBLE);
												}
					    					} catch (Exception e) {
					    						Debug.e(TAG, "loadingNews Exception "+e.toString());
												onSwipeRefreshDoneNews(pos);
											}
					    				}
					    			});
					    			
					    			// This post is queued on the main looper after the parse
					    			// runnable above, so the flags reset only after the items are
					    			// merged.
					    			onSwipeRefreshDoneNews(pos);
								}
								
								@Override
								public void onFailed(String mMessage) {
									// On failure the shown items stay unchanged and only the
									// loading state is cleared.
									onSwipeRefreshDoneNews(pos);
									
									Debug.e(TAG, "loadingNews onFailed "+mMessage.toString());
								}
							});
							// The timeout and method arguments are passed to HttpHelper as they
							// are; their meaning is defined there.
							HHnews[pos].setTimeout(60);
							HHnews[pos].run(link, 1, req);
				    	} catch (JSONException e) {
				    		e.printStackTrace();
				    		Debug.e(TAG, "loadingNews JSONException "+e.toString());
						} catch (Exception e) {
							Debug.e(TAG, "loadingNews Exception >> "+e.toString());
						}
                    }
                });
			}
		}.start();
    }
	
	/**
	 * Clears all loading state for one page on the main thread, so network callbacks on any thread
	 * can call it. It also ends the swipe animation, re-enables swiping and hides both the top
	 * progress bar and the bottom loader.
	 */
	private void onSwipeRefreshDoneNews(final int pos) {
		if (mContext != null) {
			Handler mHandlerThread = new Handler(Looper.getMainLooper());
			mHandlerThread.post(new Runnable() {
				@Override
				public void run() {
					swipeContainerNews[pos].setRefreshing(false);
					swipeContainerNews[pos].setEnabled(true);
					
					progressRefreshNews[pos].setVisibility(View.INVISIBLE);
					
					isLoadingNews[pos] = false;
					isRefreshNews[pos] = false;
					isBottomLoadingNews[pos] = false;
					relLoadingNews[pos].setVisibility(View.GONE);
				}
			});
		}
	}
	
	/**
	 * Only the view is detached. The array slots keep their references until instantiateItem
	 * overwrites them.
	 */
	@Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
	
	/**
	 * Returns 0 when the category list is null, so no page is built.
	 */
	@Override
	public int getCount() {
		try {
			if (nCategories!=null) {
				return nCategories.size();
			}
			return 0;
		} catch (Exception e) {
			return 0;
		}
	}
	
	@Override
	public boolean isViewFromObject(View v, Object obj) {
		return v == obj;
	}
	
	/**
	 * Every page title is empty.
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		return "";
	}
	
	/**
	 * Wires a native page: spinner, RecyclerView with its adapter, bottom paging on scroll, the
	 * new-items banner, and the two refresh listeners.
	 */
	private void declareNews(ViewGroup layout, final int pos, final List<NewsCategoryNewModel> nCategories, LayoutInflater inflater, ViewGroup container, final String category_name){
		spin_kit[pos] = (SpinKitView) layout.findViewById(R.id.spin_kit);
		
		// The adapter receives this same list instance. When instantiateItem or reloadNews later
		// replaces the slot with a database list, updateData hands the new list over.
		mItemsNews[pos] = new ArrayList<NewsModel>();
		recyclerViewNews[pos] = (RecyclerView) layout.findViewById(R.id.recycler_view);
		recyclerViewNews[pos].setHasFixedSize(false);
		// Up to 1000 views of type 0 are pooled and 1000 rows are cached off screen, so rows
		// scrolled back into view are not rebuilt.
		recyclerViewNews[pos].getRecycledViewPool().setMaxRecycledViews(0, 1000);
		recyclerViewNews[pos].setItemViewCacheSize(1000);
    	newsAdapter[pos] = new RecycleNewsAdapter(mContext, act, mItemsNews[pos], category_name);
    	
    	RecyclerView.LayoutManager mLayoutManager0 = new LinearLayoutManager(mContext);
    	recyclerViewNews[pos].setLayoutManager(mLayoutManager0);
    	recyclerViewNews[pos].setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
    	recyclerViewNews[pos].setAdapter(newsAdapter[pos]);
        
		// Triggers paging once scrolling settles with the list unable to scroll further down.
		// Nothing is loaded when offline, during a pull refresh, with fewer than 5 items, or while
		// a bottom load is already active.
		recyclerViewNews[pos].addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				
			    if (!recyclerView.canScrollVertically(1)) {
			        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
			            Debug.e(TAG,"bottom reached...");
			            
			            if (!isNetworkAvailable()) {
			            	return;
			            } 
			            
			            if (isRefreshNews[pos]) {
							return;
						}
			            
			            if (mItemsNews[pos].size() >= 5) {
			            	if (!isBottomLoadingNews[pos]) {
			            		final String category = nCategories.get(pos).getName();
								final String link = nCategories.get(pos).getLink();
								
								Debug.e(TAG, "is not loading....");
								// The flag is set before the request starts, so another idle event
								// at the bottom only logs "is loading".
								isBottomLoadingNews[pos] = true;
								relLoadingNews[pos].setVisibility(View.VISIBLE);
								loadingNews(link, pos, category,true,false,false);
							}else {
								Debug.e(TAG, "is loading....");
							}
						}
			        }
			    }
			}
		});
		
		notif_berita_terbaru[pos] = (LinearLayout) layout.findViewById(R.id.notif_berita_terbaru);
		
		progressRefreshNews[pos] = (RainbowProgressBar) layout.findViewById(R.id.progressRefresh);
        swipeContainerNews[pos] = (SwipeRefreshLayout) layout.findViewById(R.id.swipeContainer);
        swipeContainerNews[pos].setColorSchemeResources(R.color.blue_light,R.color.green_light,R.color.orange_light,R.color.red_light);
        
        relLoadingNews[pos] = (LinearLayout) layout.findViewById(R.id.relLoading);
        relLoadingNews[pos].setVisibility(View.GONE);
        
        // Programmatic refresh that reloadNews calls. After 100 ms it runs a silent refresh with
        // no top progress bar and drops any bottom load in progress.
        swipeRefreshListnerNews[pos] = new OnRefreshListener() {
        	@Override
            public void onRefresh() {
        		new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    	swipeContainerNews[pos].setRefreshing(false);
                    	
                    	isRefreshNews[pos] = true;
                    	
                    	final String category = nCategories.get(pos).getName();
    					final String link = nCategories.get(pos).getLink();
    					
    					DatabaseHandler db = new DatabaseHandler(mContext);
    					loadingNews(link, pos, category,false,true,true);
    					if (isBottomLoadingNews[pos]) {
    						relLoadingNews[pos].setVisibility(View.GONE);
						}
    					// loadingNews does its work later on the UI thread, so this flag is
    					// already false when the new request is built.
    					isBottomLoadingNews[pos] = false;
                    }
                }, 100);
            }
        };
        
        // User pull-to-refresh. The swipe spinner is stopped after 100 ms and the rainbow progress
        // bar shows progress instead, then a visible refresh replaces the list.
        swipeContainerNews[pos].setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
            	new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    	swipeContainerNews[pos].setRefreshing(false);
                    }
                }, 100);
            	
            	isRefreshNews[pos] = true;
            	
            	progressRefreshNews[pos].setVisibility(View.VISIBLE);
            	
            	final String category = nCategories.get(pos).getName();
				final String link = nCategories.get(pos).getLink();
				
				DatabaseHandler db = new DatabaseHandler(mContext);
				loadingNews(link, pos, category,false,false,true);
				if (isBottomLoadingNews[pos]) {
					relLoadingNews[pos].setVisibility(View.GONE);
				}
				isBottomLoadingNews[pos] = false;
            }
        });
	}
	
	/**
	 * The banner stays hidden until an ad actually loads, so a failed ad takes no space.
	 */
	private void declareAdsNews(ViewGroup layout, final int pos, final List<NewsCategoryNewModel> nCategories, LayoutInflater inflater, ViewGroup container){
        adViewNews[pos] = (AdView) layout.findViewById(R.id.adView);
        adViewNews[pos].setVisibility(View.GONE);
        // When the admob_debug resource is true, the configured test device id is registered
        // before any ad is requested.
        if(mContext.getResources().getBoolean(R.bool.admob_debug)){
        	List<String> testDeviceIds = new ArrayList<String>();
            testDeviceIds.add(mContext.getResources().getString(R.string.Admob_addtestdevice));
            RequestConfiguration requestConfig = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(requestConfig);
        }
        
        AdRequest adRequest = new AdRequest.Builder().build();
        
        // Ads are requested only for categories with isShowAds set.
        if (nCategories.get(pos).isShowAds()) {
        	adViewNews[pos].loadAd(adRequest);
        	adViewNews[pos].setAdListener(new AdListener(){
        		@Override
        		public void onAdFailedToLoad(LoadAdError loadAdError) {
        			// getResponseInfo() may be null on some failures, so it is concatenated
        			// directly and a null value is logged as "null".
        			Debug.e(TAG,"AdMob List Bottom Error Code >> "+loadAdError.getResponseInfo());
        		}
        		
        		@Override
        		public void onAdOpened() {
        		}
        		
        		@Override
        		public void onAdLoaded() {
        			adViewNews[pos].setVisibility(View.VISIBLE);
        		}
        		
        		@Override
        		public void onAdClosed() {
        		}
        		
        		@Override
        		public void onAdClicked() {
        		}
        	});
        }
	}
	
	/**
	 * Wires a web page: ad banner, two refresh listeners, WebView settings and clients, then the
	 * first POST of the device payload to the category link.
	 */
	private void declareWeb(ViewGroup layout, final int pos, final List<NewsCategoryNewModel> nCategories){
		viewRelWeb[pos] = (RelativeLayout) layout.findViewById(R.id.viewRel);
		
		adViewWeb[pos] = (AdView) layout.findViewById(R.id.adView);
		adViewWeb[pos].setVisibility(View.GONE);
		
		progressRefreshWeb[pos] = (RainbowProgressBar) layout.findViewById(R.id.progressRefresh);
		swipeContainerWeb[pos] = (SwipeRefreshLayout) layout.findViewById(R.id.swipeContainer);
		swipeContainerWeb[pos].setColorSchemeResources(R.color.blue_light,R.color.green_light,R.color.orange_light,R.color.red_light);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		
		// The web banner also becomes visible only after onAdLoaded fires.
		if (nCategories.get(pos).isShowAds()) {
			adViewWeb[pos].loadAd(adRequest);
			adViewWeb[pos].setAdListener(new AdListener(){
				@Override
				public void onAdOpened() {
				}
				
				@Override
				public void onAdLoaded() {
					adViewWeb[pos].setVisibility(View.VISIBLE);
				}
				
				@Override
				public void onAdClosed() {
				}

				@Override
				public void onAdClicked() {
				}
			});
		}
        
        // Programmatic refresh that reloadNews calls. After 100 ms it POSTs a freshly built
        // payload to the link again.
        swipeRefreshListnerWeb[pos] = new OnRefreshListener() {
			@Override
            public void onRefresh() {
        		new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						swipeContainerWeb[pos].setRefreshing(false);
						
						isRefreshWeb[pos] = true;
						
						String category = nCategories.get(pos).getName();
						String link = nCategories.get(pos).getLink();

						String postData = postString();
						// getBytes uses the platform default charset for the form body.
						byte[] postDataBytes = postData.getBytes();
						
						webViewsWeb[pos].postUrl(link, postDataBytes);
						
						isBottomLoadingWeb[pos] = false;
					}
				}, 100);
            }
        };
        
        // User pull-to-refresh. It shows the rainbow bar, which onPageFinished hides, and re-POSTs
        // at once while stopping the swipe spinner after 100 ms.
        swipeContainerWeb[pos].setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
            	new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						swipeContainerWeb[pos].setRefreshing(false);
					}
				}, 100);
            	
            	isRefreshWeb[pos] = true;
            	
            	progressRefreshWeb[pos].setVisibility(View.VISIBLE);
            	
            	String category = nCategories.get(pos).getName();
				String link = nCategories.get(pos).getLink();
				
				String postData = postString();
				byte[] postDataBytes = postData.getBytes();
				
				webViewsWeb[pos].postUrl(link, postDataBytes);
				
				isBottomLoadingWeb[pos] = false;
            }
        });
		
		webViewsWeb[pos] = (WebView) layout.findViewById(R.id.webView);
		relLoadingWeb[pos] = (RelativeLayout) layout.findViewById(R.id.relLoading);
		relLoadingWeb[pos].setVisibility(View.GONE);
		empty[pos] = (TextView) layout.findViewById(R.id.empty);
		
		// Text autosizing is only applied where mUtils.hasKitKat reports support.
		if (mUtils.hasKitKat()) {
			webViewsWeb[pos].getSettings().setLayoutAlgorithm(LayoutAlgorithm.TEXT_AUTOSIZING);
		}
		
		webViewsWeb[pos].getSettings().setJavaScriptEnabled(true);
		webViewsWeb[pos].getSettings().setUseWideViewPort(true);
		webViewsWeb[pos].getSettings().setLoadWithOverviewMode(true);
		// With caching off, every load and refresh goes to the network.
		webViewsWeb[pos].getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); 
		webViewsWeb[pos].getSettings().setSupportZoom(true);
		webViewsWeb[pos].getSettings().setBuiltInZoomControls(true);
		webViewsWeb[pos].getSettings().setDisplayZoomControls(false);
		webViewsWeb[pos].getSettings().setRenderPriority(RenderPriority.HIGH);
		
		// Hardware layers from API 19 upward, software layers below.
		if (Build.VERSION.SDK_INT >= 19) {
			webViewsWeb[pos].setLayerType(View.LAYER_TYPE_HARDWARE, null);
		} else {
			webViewsWeb[pos].setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		
		webViewsWeb[pos].setBackgroundColor(Color.TRANSPARENT);
		webViewsWeb[pos].setWebViewClient(new WebViewClient() {
			
			// Loading every link in the same view and returning true keeps navigation inside this
			// page instead of opening a browser.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
	            view.loadUrl(url);
	            return true;
			}
			
			// API 24 and later call this request-based overload instead of the string one.
			@TargetApi(Build.VERSION_CODES.N)
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
	            view.loadUrl(request.getUrl().toString());
	            return true;
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The rainbow bar follows page loads: shown when a page starts and hidden when it
				// finishes.
				progressRefreshWeb[pos].setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressRefreshWeb[pos].setVisibility(View.GONE);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				
			}
		});
		
		// This client is what makes JavaScript confirm() calls show a native dialog.
		webViewsWeb[pos].setWebChromeClient(new MyWebChromeClient());

		String link = nCategories.get(pos).getLink();
		
		String postData = postString();
		byte[] postDataBytes = postData.getBytes();
		
		// The first load is a POST of the same form body the refresh listeners send.
		webViewsWeb[pos].postUrl(link, postDataBytes);
	}
	
	/**
	 * Opens a string passed from page JavaScript as a URI in any app that handles ACTION_VIEW. Its
	 * own mContext field hides the adapter's field of the same name.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public class JavaScriptInterface {
		Context mContext;
		
		JavaScriptInterface(Context c) {
			mContext = c;
		}
		
	    @JavascriptInterface
	    public void receiveValueFromJs(String messageFromJs) {
	    	Intent i = new Intent(android.content.Intent.ACTION_VIEW);
	        i.setData(Uri.parse(messageFromJs));
	        mContext.startActivity(i);
	    }
	}
	
	/**
	 * Builds the form body "json=" followed by a JSON object with the request time, app version,
	 * device model, maker, package name and the stored Firebase registration id. If any step
	 * throws, only "json=" with nothing after it is returned.
	 */
	private String postString() {
		String json = "json=";
		JSONObject req = new JSONObject();
		try {
			TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(mContext);
			
			req.put("req_timestamps", System.currentTimeMillis());
			req.put("ver_code", 	String.valueOf(mUtils.getAppVersionCode(mContext)));
			req.put("ver_name", 	mUtils.getAppVersion(mContext));
			req.put("model", 		mUtils.getDeviceModel());
			req.put("imei1", 		telephonyInfo.getImeiSIM1());
			req.put("imei2", 		telephonyInfo.getImeiSIM2());
			req.put("manufacture",  mUtils.getDeviceManufacture());
			req.put("packagename",  mContext.getPackageName());
			// Reads "regid" from the "firebase" preferences, falling back to an empty string.
			req.put("gcm",  mContext.getSharedPreferences("firebase", 0).getString("regid", ""));

			json = "json="+req.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * Refreshes one page from outside. It returns at once while that page is loading. A web page,
	 * or a native page whose adapter has items, goes through the programmatic refresh listener.
	 * Otherwise the list is filled from the database, as for the first page in instantiateItem.
	 * Exceptions thrown inside the posted runnable are not caught by these try blocks, since it
	 * runs later.
	 */
	public void reloadNews(final int pos){
		try {
			if (!isLoadingNews[pos]) {
				
				try {
					Handler mHandlerThread = new Handler(Looper.getMainLooper());
					mHandlerThread.post(new Runnable() {
						@Override
						public void run() {
							// The web listener exists only if declareWeb ran for this slot. A
							// native page with no adapter items falls to the database branch.
							if ((nCategories.get(pos).getNative_web().equalsIgnoreCase("web") && swipeRefreshListnerWeb[pos] != null) || (newsAdapter[pos] != null && newsAdapter[pos].getItemCount()>0 )) {
								if (nCategories.get(pos).getNative_web().equalsIgnoreCase("web")) {
									swipeRefreshListnerWeb[pos].onRefresh();
								}else {
									swipeRefreshListnerNews[pos].onRefresh();
								}
							}else {
								
					            mItemsNews[pos] = db.getNewsList2(category[pos], "", true);
								if (mItemsNews[pos] == null) {
									loadingNews(link[pos], pos, category[pos],false,false,true);
								}else {
									if (mItemsNews[pos] != null && mItemsNews[pos].size()==0) {
										loadingNews(link[pos], pos, category[pos],false,false,true);
									}else {
										if (mItemsNews[pos] != null && mItemsNews[pos].size()>0) {
											newsAdapter[pos].updateData(mItemsNews[pos]);
											
											spin_kit[pos].setVisibility(View.GONE);
											recyclerViewNews[pos].setVisibility(View.VISIBLE);
											
											loadingNews(link[pos], pos, category[pos],false,true,true);
										}
									}
								}
								
							}
						}
					});
				} catch (Exception e) {
					Debug.e(TAG, "reloadNews Exception "+e.toString());
				}
				
			}else {
				return;
			}
	    } catch (Exception e) {
	        Debug.e(TAG, "reloadNews Exception "+e.toString());
	    }
	}
	
	/**
	 * Answers JavaScript confirm() with an OK/Cancel dialog. OK calls result.confirm() and Cancel
	 * calls result.cancel().
	 */
	class MyWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			new AlertDialog.Builder(mContext).setMessage(message).setPositiveButton(
					android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.cancel();
						}
					}).create().show();
			// Returning true tells the WebView that this dialog will deliver the answer.
			return true;
		}
	}
	
	/**
	 * Reports true only when an active network exists and is connected. It gates bottom paging in
	 * the scroll listener.
	 */
	private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
	
}
