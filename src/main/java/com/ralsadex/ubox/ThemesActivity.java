package com.ralsadex.ubox;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralsadex.ubox.adapter.ThemesAdapter;
import com.ralsadex.ubox.model.ThemeModel;
import com.ralsadex.ubox.parser.ThemeMallParser;
import com.ralsadex.ubox.utils.HttpHelper;
import com.ralsadex.ubox.view.SpaceDecoration;

import java.util.List;

/**
 * Paged three-column grid of themes; apiUrl holds the next page's address and is null when no more
 * pages remain.
 */
public class ThemesActivity extends BaseActivity {

	public static final String	TAG = "com.ralsadex.ubox.ThemesActivity";
	public static final int		THEME_DETAIL = 1001;

	private ThemesAdapter		mAdapter;
	private SwipeRefreshLayout	swipeContainer;
	private String	apiUrl;
	private boolean	isLoadingPage;

	private List<ThemeModel>	mItems;
	private int					selectedTheme;

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_themes;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setPageTitle(getResources().getString(R.string.themes_360));

		// Reaching the bottom loads the next page only while apiUrl is set, so the last page stops
		// further requests.
		mAdapter = new ThemesAdapter(mContext, new ThemesAdapter.OnBottomReachedListener() {
			@Override
			public void onBottomReached(int position) {
				if (apiUrl != null && !isLoadingPage) {
					isLoadingPage = true;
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

		mAdapter.setOnItemClickListener(new ThemesAdapter.OnItemClickListener() {
			@Override
			public void onItemClicked(int position) {
				// The position is kept so the result from the detail screen can be matched to the
				// right entry.
				selectedTheme = position;
				Intent themeDetailIntent = new Intent(mContext, ThemeDetailActivity.class);
				themeDetailIntent.putExtra(ThemeDetailActivity.EXTRA_THEME, (Parcelable) mItems.get(selectedTheme));
				startActivityForResult(themeDetailIntent, THEME_DETAIL);
			}
		});
		
		RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
		mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
		mRecyclerView.addItemDecoration(new SpaceDecoration(mContext, R.dimen.padding_xxsmall));
		mRecyclerView.setAdapter(mAdapter);

		swipeContainer = findViewById(R.id.swipeContainer);
		swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Clearing the items makes the next response replace the list instead of appending
				// to it.
				mItems = null;
				apiUrl = mCore.getApiUrl(133);
				loadItems();
			}
		});

		swipeContainer.setColorSchemeResources(
				R.color.blue_light,
				R.color.green_light,
				R.color.orange_light,
				R.color.red_light);

		apiUrl = mCore.getApiUrl(133);
		swipeContainer.post(new Runnable() {
			@Override
			public void run() {
				swipeContainer.setRefreshing(true);
				loadItems();
			}
		});
	}

	private void loadItems() {
		HttpHelper httpHelper = new HttpHelper(mContext, new HttpHelper.HttpListener() {
			@Override
			public void onResponse(String response) {
				if (response != null && !response.isEmpty()) {
					Object[] result = (Object[])ThemeMallParser.getThemes(response);
					if ((Integer)result[0] == 200) {
						// The first page replaces the list; later pages are appended to the same
						// list.
						if (mItems == null || mItems.size() == 0)
							mItems = ((List)result[2]);
						else
							mItems.addAll((List)result[2]);

						// Index 1 holds the next page number; a value of 0 or less means this was
						// the last page.
						if ((Integer)result[1] > 0)
							apiUrl = mCore.getApiUrl(133) + "/" + result[1];
						else
							apiUrl = null;
					} else {
						toastOnThread(getString(R.string.loading_theme_failed));
					}
				}
				// Refresh state and the list are updated even for an empty response or a non-200
				// status.
				onSwipeRefreshDone();
				onLoadItemSuccess();
			}

			@Override
			public void onFailed(String message) {
				toastOnThread(message);
				// On failure only the spinner stops; the list is not refreshed.
				onSwipeRefreshDone();
			}
		});

		httpHelper.run(apiUrl, 1, null);
	}

	private void onLoadItemSuccess() {
		if (mContext != null) {
			Handler mHandler = new Handler(Looper.getMainLooper());
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mAdapter.updateList(mItems);
				}
			});
		}
	}

	private void onSwipeRefreshDone() {
		if (mContext != null) {
			Handler mHandler = new Handler(Looper.getMainLooper());
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					swipeContainer.setRefreshing(false);
					swipeContainer.setEnabled(true);
					isLoadingPage = false;
				}
			});
		}
	}

	/**
	 * Toasts are posted to the main looper because the HTTP callbacks may arrive on another
	 * thread.
	 */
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
	protected void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		if (requestCode == THEME_DETAIL && resultCode == RESULT_OK) {
			// The size check guards against the list having been cleared or shortened while the
			// detail screen was open.
			if (mItems != null && mItems.size() > selectedTheme) {
				ThemeModel theme = mItems.get(selectedTheme);
				theme.setDownloaded(true);
				// The entry is written back and the adapter refreshed so the grid shows the new
				// downloaded state.
				mItems.set(selectedTheme, theme);
				mAdapter.updateList(mItems);
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}

		return super.onOptionsItemSelected(item);
	}
}
