/*
 * Shows a growing list of APK entries for the category named in the launching intent. Every load
 * goes through loadItems, which runs LoadAppsTask for the first numToShow+more entries; onLoadDone
 * then swaps the adapter contents on the main thread. numToShow and isLoading are the shared
 * state. Resume and pull-to-refresh reset numToShow to DEF_NUM_SHOW. Reaching the bottom of the
 * scroll view requests DEF_NUM_SHOW more when the database holds more rows than are shown, and
 * isLoading blocks a second bottom load while one is running.
 */
package com.ralsadex.ubox;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralsadex.ubox.adapter.ApkListAdapter;
import com.ralsadex.ubox.db.DatabaseHandler;
import com.ralsadex.ubox.model.ApkModel;
import com.ralsadex.ubox.task.LoadAppsTask;
import com.ralsadex.ubox.utils.Debug;

import java.util.ArrayList;
import java.util.List;

import net.glib.view.GListView;
import net.glib.view.GScrollView;
import net.glib.view.GTextView;

public class MoreApkActivity extends BaseActivity {

	public static final String TAG = MoreApkActivity.class.getName();
	private GListView listView;
	private ApkListAdapter adapter;
	/**
	 * Holds the latest full result from the task; each load replaces it rather than appending to
	 * it.
	 */
	private List<ApkModel> mItems;
	private LinearLayout layEmpty;
	private String category;
	private SwipeRefreshLayout swipeContainer;

	private static final int DEF_NUM_SHOW=10;
	/**
	 * Count of entries currently requested; it grows by DEF_NUM_SHOW after each finished bottom
	 * load and resets to DEF_NUM_SHOW on resume or refresh.
	 */
	private int numToShow=DEF_NUM_SHOW;
	
	/**
	 * Set by loadItems and cleared in onLoadDone; only the bottom-scroll path checks it.
	 */
	private boolean isLoading=false;
	
	@Override
	protected int getLayoutResource() {
		return R.layout.activity_more_apk;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "category" extra feeds the titles, the database count, the task query and the logged
		// event.
		category = getIntent().getStringExtra("category");

		setPageTitle(getResources().getString(R.string.app_name) + " " + category);
		
		GTextView textGalleryTitle= findViewById(R.id.textGalleryTitle);
		textGalleryTitle.setText(String.format("All %s", category));
		
		GTextView textGalleryDesc= findViewById(R.id.textGalleryDesc);
		textGalleryDesc.setText(String.format("%s pilihan yang direkomendasikan buat kamu", category));
		
		//init adapter
		adapter = new ApkListAdapter(getApplicationContext());
		listView = findViewById(R.id.listView);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getApplicationContext(), DetailApkActivity.class);
				// The clicked ApkModel is passed to DetailApkActivity under the "apk" key.
				intent.putExtra("apk", adapter.getItemAt(position));
				startActivity(intent);
			}
		});
		
		//on bottom of scrollview
		GScrollView scrollView = findViewById(R.id.mScrollView);
		scrollView.setOnBottomReachedListener(new GScrollView.OnBottomReachedListener() {
			
			@Override
			public void onBottomReached() {
				Debug.d(TAG, "on bottom...");
				//if not loading yet and total data is still larger than current args
				if(!isLoading){		
					Debug.i(TAG, "not loading...");
					DatabaseHandler db= new DatabaseHandler(getApplicationContext());
					Debug.i(TAG, "total apk: "+db.getApkTotal(category));
					Debug.i(TAG, "num to show: "+numToShow);
					
					// Example: with 25 rows and numToShow at 10, a load of 20 starts. At 20, a
					// load of 30 starts. At 30, 25 > 30 fails, so scrolling loads nothing more.
					if(db.getApkTotal(category) > numToShow){
						// swipeContainer is assigned further down in onCreate, before this
						// listener can run. Posting starts the spinner and the load after the
						// current scroll callback returns.
						swipeContainer.post(new Runnable() {
							@Override
							public void run() {
								swipeContainer.setRefreshing(true);
								loadItems(DEF_NUM_SHOW);
							}
						});
					}
				}
				
			}
		});
		
		swipeContainer = findViewById(R.id.swipeContainer);
		// Setup refresh listener which triggers new data loading
		swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				//used to set limit
				numToShow=DEF_NUM_SHOW;
				loadItems(0);
			}
		});
		// Configure the refreshing colors
		swipeContainer.setColorSchemeResources(R.color.blue_light, R.color.green_light,
				R.color.orange_light, R.color.red_light);
		
		layEmpty = findViewById(R.id.layEmpty);
	}
	
	@Override
    public void onResume() {
        super.onResume();
        // Each return to the activity restarts from the first page and drops any pages added by
        // scrolling.
        numToShow=DEF_NUM_SHOW;
        swipeContainer.post(new Runnable() {
            @Override
            public void run() {
                swipeContainer.setRefreshing(true);
                loadItems(0);
            }
        });
    }
	
	@Override
    protected void onStart() {
        super.onStart();
        
        Bundle params= new Bundle();
		params.putString("item_category", category);
		// Records a view_item_list event tagged with the category each time the activity starts.
		sentLog("view_item_list", params);
    }
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
           case android.R.id.home:
              finish();
        }
        return super.onOptionsItemSelected(item);
    }
	
	/**
	 * more is the number of entries to add beyond numToShow. numToShow grows only when results
	 * arrive, so a load that never finishes leaves it unchanged.
	 */
	private void loadItems(final int more) {
		layEmpty.setVisibility(View.GONE);
		isLoading=true;
		LoadAppsTask mLoadTask = new LoadAppsTask(MoreApkActivity.this, new LoadAppsTask.TaskListener() {
			@Override
			public void onFinish(List<ApkModel> apkItems) {
				// Copies the result so that later changes to the task's list do not alter mItems.
				mItems = new ArrayList<ApkModel>(apkItems);
				numToShow+=more;
				onLoadDone();
			}
		});
		mLoadTask.execute(category, numToShow+more);
	}

	private void onLoadDone() {
		// With a null mContext nothing is updated, so isLoading and the spinner stay set.
		if (mContext == null) {
			return;
		}
		//call this method to the execute code on UI thread
		Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// An empty result hides the list and shows layEmpty; the adapter keeps its
				// previous contents.
				if (mItems == null || mItems.size() == 0) {
					layEmpty.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				} else {
					layEmpty.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					adapter.updateList(mItems);
				}
				// Cleared only after the views update, so a bottom scroll during the update cannot
				// start an overlapping load.
				isLoading=false;
				swipeContainer.setRefreshing(false);
		        swipeContainer.setEnabled(true);
			}
		});
	}
}
