package com.ralsadex.ubox;

import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.YouTubeScopes;
import com.google.api.services.youtube.model.Activity;
import com.google.api.services.youtube.model.ActivityListResponse;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;
import com.ralsadex.ubox.adapter.ActivityItemAdapter;
import com.ralsadex.ubox.task.ActivitiestAsyncTask;
import com.ralsadex.ubox.task.RateVideoTask;
import com.ralsadex.ubox.task.VideoDetailAsyncTask;

import java.util.ArrayList;
import java.util.Collections;

import net.glib.view.GScrollListView;

/**
 * The channel's YouTube activities, 25 a page, more on scroll. A tap shows the video's details,
 * from where it is played full screen or liked with the user's Google account.
 */
public class ActivityListActivity extends BaseActivity {
	public static final String TAG = ActivityListActivity.class.getName();
	private static final int REQUEST_ACCOUNT_PICKER = 1001;
	private static final int REQUEST_AUTHORIZATION = 1002;

	private YouTube mYouTube;
	private GoogleAccountCredential mCredential;
	private ActivityItemAdapter mAdapter;
	private SwipeRefreshLayout swipeContainer;
	private String nextPageToken;
	private boolean isLoading = false;
	private String rateVideoId;

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_activity_list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageTitle(getString(R.string.menu_video));

		mYouTube = buildYouTube(null);
		mCredential = GoogleAccountCredential.usingOAuth2(mContext, Collections.singleton(YouTubeScopes.YOUTUBE));

		mAdapter = new ActivityItemAdapter(mContext);
		GScrollListView listView = (GScrollListView) findViewById(R.id.listView);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				Activity item = mAdapter.getItemAt(position);
				if (item != null && item.getContentDetails() != null && item.getContentDetails().getUpload() != null) {
					loadVideoDetail(item.getContentDetails().getUpload().getVideoId());
				}
			}
		});
		listView.setOnBottomReachedListener(new GScrollListView.OnBottomReachedListener() {
			@Override
			public void onBottomReached() {
				if (!isLoading && nextPageToken != null) {
					loadItems(nextPageToken);
				}
			}
		});

		swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
		swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadItems(null);
			}
		});
		swipeContainer.setColorSchemeResources(
				R.color.blue_light,
				R.color.green_light,
				R.color.orange_light,
				R.color.red_light);
		swipeContainer.post(new Runnable() {
			@Override
			public void run() {
				swipeContainer.setRefreshing(true);
				loadItems(null);
			}
		});
	}

	/**
	 * The root URL is the "ubox.youtube" setting when it is set, else the library's default.
	 */
	private YouTube buildYouTube(HttpRequestInitializer initializer) {
		YouTube.Builder builder = new YouTube.Builder(AndroidHttp.newCompatibleTransport(), JacksonFactory.getDefaultInstance(), initializer)
				.setApplicationName(getPackageName());
		String rootUrl = System.getProperty("ubox.youtube");
		if (rootUrl != null && !rootUrl.isEmpty()) {
			builder.setRootUrl(rootUrl);
		}
		return builder.build();
	}

	/**
	 * A null token loads the first page and replaces the list; a token appends the next page.
	 */
	private void loadItems(final String pageToken) {
		isLoading = true;
		new ActivitiestAsyncTask(mYouTube, mCore, new ActivitiestAsyncTask.TaskListener() {
			@Override
			public void onFinish(Object response) {
				isLoading = false;
				swipeContainer.setRefreshing(false);
				if (response == null) {
					Toast.makeText(mContext, R.string.loading_video_failed, Toast.LENGTH_SHORT).show();
					return;
				}
				ActivityListResponse result = (ActivityListResponse) response;
				nextPageToken = result.getNextPageToken();
				if (pageToken == null) {
					mAdapter.updateList(new ArrayList<Activity>(result.getItems()));
				} else {
					mAdapter.addList(result.getItems());
				}
			}
		}).execute(pageToken);
	}

	private void loadVideoDetail(final String videoId) {
		new VideoDetailAsyncTask(mYouTube, mCore, new VideoDetailAsyncTask.TaskListener() {
			@Override
			public void onFinish(Object result) {
				VideoListResponse response = (VideoListResponse) result;
				if (response == null || response.getItems() == null || response.getItems().isEmpty()) {
					Toast.makeText(mContext, R.string.loading_video_failed, Toast.LENGTH_SHORT).show();
					return;
				}
				showVideoDetail(response.getItems().get(0));
			}
		}).execute(videoId);
	}

	private void showVideoDetail(final Video video) {
		String message = video.getSnippet().getDescription();
		if (video.getStatistics() != null) {
			message = getString(R.string.video_statistics, String.valueOf(video.getStatistics().getViewCount()),
					String.valueOf(video.getStatistics().getLikeCount())) + "\n\n" + message;
		}
		new AlertDialog.Builder(mContext)
				.setTitle(video.getSnippet().getTitle())
				.setMessage(message)
				.setPositiveButton(R.string.video_play, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						Intent intent = new Intent(mContext, FullScreenYoutubeActivity.class);
						intent.putExtra("link", video.getId());
						intent.putExtra("seektime", 0f);
						intent.putExtra("frompush", "0");
						startActivity(intent);
					}
				})
				.setNeutralButton(R.string.video_like, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						rateVideoId = video.getId();
						rateVideo();
					}
				})
				.show();
	}

	/**
	 * Rating needs the user's account; without one the account picker comes first.
	 */
	private void rateVideo() {
		if (mCredential.getSelectedAccountName() == null) {
			startActivityForResult(mCredential.newChooseAccountIntent(), REQUEST_ACCOUNT_PICKER);
			return;
		}
		new RateVideoTask(buildYouTube(mCredential), mCredential, rateVideoId, "like", new RateVideoTask.TaskListener() {
			@Override
			public void onFinish(Object intent) {
				if (intent != null) {
					startActivityForResult((Intent) intent, REQUEST_AUTHORIZATION);
				} else {
					Toast.makeText(mContext, R.string.video_liked, Toast.LENGTH_SHORT).show();
				}
			}
		}).execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_ACCOUNT_PICKER && data != null) {
			String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
			if (accountName != null) {
				mCredential.setSelectedAccountName(accountName);
				rateVideo();
			}
		} else if (requestCode == REQUEST_AUTHORIZATION) {
			rateVideo();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
