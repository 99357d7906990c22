/*
 * Lists wallpapers in a four-column grid, fetched page by page from an API URL kept in apiUrl. The
 * first load and each pull-to-refresh start from the base URL, and a refresh also clears the list.
 * Reaching the bottom of the grid loads the next page only while apiUrl is non-null and no
 * bottom-triggered load is pending. Each response is parsed into an Object array holding a status,
 * a next-page number and the items; pages are appended to mItems, and apiUrl moves to the next
 * page or becomes null after the last one. Tapping an item opens WallpaperDetailActivity for a
 * result, and a RESULT_OK reply marks the tapped entry as downloaded.
 */
package com.ralsadex.ubox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralsadex.ubox.adapter.WallpapersAdapter;
import com.ralsadex.ubox.model.WallpaperModel;
import com.ralsadex.ubox.parser.ThemeMallParser;
import com.ralsadex.ubox.utils.HttpHelper;
import com.ralsadex.ubox.view.SpaceDecoration;

import java.util.List;

public class WallpapersActivity extends BaseActivity {
    public static final String TAG = WallpapersActivity.class.getName();
    /**
     * Request code for the detail screen; onActivityResult reacts only to this value.
     */
    public static final int ACTIVITY_DETAIL = 1001;
    /**
     * Items collected across all pages. Null means nothing is loaded yet or a refresh has reset
     * the list, and the next response then replaces it instead of appending.
     */
    private List<WallpaperModel> mItems;
    private WallpapersAdapter mAdapter;
    /**
     * Position of the last tapped item, reused in onActivityResult to find the entry the detail
     * screen downloaded.
     */
    private int selectedItem;
    private SwipeRefreshLayout swipeContainer;
    /**
     * URL of the next page to fetch; null means no pages remain, which stops bottom-triggered
     * loading.
     */
    private String apiUrl;
    /**
     * Set when a bottom-triggered load starts and cleared in onSwipeRefreshDone, so scrolling
     * cannot start overlapping page requests.
     */
    private boolean isLoadingPage;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_themes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(getString(R.string.wallpaper_resources));

        mAdapter = new WallpapersAdapter(mContext, new WallpapersAdapter.OnBottomReachedListener() {
            @Override
            public void onBottomReached(int position) {
                // Loads only while more pages exist and no bottom-triggered load is in flight.
                if (apiUrl != null && !isLoadingPage) {
                    isLoadingPage = true;
                    // Posted to the view's queue so the spinner and the request start outside the
                    // adapter's callback.
                    swipeContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            swipeContainer.setRefreshing(true);
                            loadItems();
                        }
                    });
                }
            }
        });

        mAdapter.setOnItemClickListener(new WallpapersAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                selectedItem = position;
                Intent intent = new Intent(mContext, WallpaperDetailActivity.class);
                // The detail screen reports a download only through its result code, which is
                // handled in onActivityResult.
                intent.putExtra(WallpaperDetailActivity.EXTRA_ITEM, mItems.get(selectedItem));
                startActivityForResult(intent, ACTIVITY_DETAIL);
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.addItemDecoration(new SpaceDecoration(mContext, R.dimen.padding_xxsmall));
        recyclerView.setAdapter(mAdapter);

        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the list makes the next response replace it, and apiUrl goes back to
                // the first page.
                mItems = null;
                apiUrl = mCore.getApiUrl(136);
                loadItems();
            }
        });
        swipeContainer.setColorSchemeResources(R.color.blue_light, R.color.green_light, R.color.orange_light, R.color.red_light);
        apiUrl = mCore.getApiUrl(136);
        // The first load shows the spinner and fetches the first page from the view's message
        // queue, after onCreate has finished.
        swipeContainer.post(new Runnable() {
            @Override
            public void run() {
                swipeContainer.setRefreshing(true);
                loadItems();
            }
        });
    }

    /**
     * Requests apiUrl through HttpHelper. The callbacks hand every UI change to the main looper
     * through the helper methods below.
     */
    private void loadItems() {
        new HttpHelper(mContext, new HttpHelper.HttpListener() {
            @Override
            public void onResponse(String response) {
                if (response != null && !response.isEmpty()) {
                    // result[0] holds the status compared with 200, result[1] the next page number
                    // and result[2] the list of items.
                    Object[] result = (Object[]) ThemeMallParser.getWallpapers(mContext, response);
                    if ((int) result[0] == 200) {
                        // The first page, or the first one after a refresh, replaces the list;
                        // later pages are appended, so the adapter always receives one growing
                        // list.
                        if (mItems == null || mItems.size() == 0) {
                            mItems = (List<WallpaperModel>) result[2];
                        } else {
                            mItems.addAll((List<WallpaperModel>) result[2]);
                        }
                        // A next page of 2, for example, gives the base URL plus "/2"; zero or
                        // less sets apiUrl to null and ends paging.
                        if ((int) result[1] > 0) {
                            apiUrl = mCore.getApiUrl(136) + "/" + result[1];
                        } else {
                            apiUrl = null;
                        }
                    } else {
                        // A status other than 200 leaves mItems and apiUrl unchanged, so the same
                        // page is requested again on the next try.
                        toastOnThread(getString(R.string.loading_wallpaper_failed));
                    }
                }
                // Runs even when the response is null or empty, so the spinner and the loading
                // guard are reset after every response.
                onSwipeRefreshDone();
                onLoadItemSuccess();
            }

            @Override
            public void onFailed(String msg) {
                // A failed request resets the spinner but leaves the adapter's list as it was.
                toastOnThread(msg);
                onSwipeRefreshDone();
            }
        }).run(apiUrl, 1, null);
    }

    /**
     * Posts the current mItems to the adapter on the main looper; mItems can still be null here if
     * the first response was empty.
     */
    private void onLoadItemSuccess() {
        if (mContext != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.updateList(mItems);
                }
            });
        }
    }

    /**
     * Clearing isLoadingPage inside the posted runnable keeps the flag written on the main thread,
     * the same thread whose view callbacks read it.
     */
    private void onSwipeRefreshDone() {
        if (mContext != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    swipeContainer.setRefreshing(false);
                    swipeContainer.setEnabled(true);
                    isLoadingPage = false;
                }
            });
        }
    }

    public void toastOnThread(final String msg) {
        if (mContext != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The size check covers a list that was cleared or replaced by a refresh while the detail
        // screen was open.
        if (requestCode == ACTIVITY_DETAIL && resultCode == Activity.RESULT_OK && mItems != null && mItems.size() > selectedItem) {
            WallpaperModel item = mItems.get(selectedItem);
            item.setDownloaded(true);
            // Stores the same object back; updateList then redraws the grid so the entry appears
            // as downloaded.
            mItems.set(selectedItem, item);
            mAdapter.updateList(mItems);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
