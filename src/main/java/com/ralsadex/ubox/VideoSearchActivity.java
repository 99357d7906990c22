package com.ralsadex.ubox;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralsadex.ubox.adapter.VideoSearchAdapter;
import com.ralsadex.ubox.db.DatabaseHandler;
import com.ralsadex.ubox.model.VideoModel;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.HttpHelper;

import java.util.ArrayList;
import java.util.List;

import net.glib.view.GEditText;
import net.glib.view.GTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Video search: the text typed in the toolbar is posted to the video search API, and each result
 * is stored in tbl_video, where the adapter looks it up again.
 */
public class VideoSearchActivity extends BaseActivity {
	public static final String TAG = "VideoSearchActivity";

	private GEditText textPageTitle;
	private GTextView totalvideo;
	private RecyclerView recyclerView;
	private SwipeRefreshLayout swipeContainer;
	private HttpHelper HHLoad;

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_video_search;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		textPageTitle = (GEditText) toolbar.findViewById(R.id.textPageTitle);
		textPageTitle.setHint("Cari Video");
		textPageTitle.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
					searchPage();
					return true;
				}
				return false;
			}
		});

		totalvideo = (GTextView) findViewById(R.id.totalvideo);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

		swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
		swipeContainer.setEnabled(false);
		swipeContainer.setColorSchemeResources(
				R.color.blue_light,
				R.color.green_light,
				R.color.orange_light,
				R.color.red_light);
	}

	/**
	 * Empty text sends nothing. A "[]" reply means no video was found.
	 */
	private void searchPage() {
		if (textPageTitle.getText().toString().equalsIgnoreCase("")) {
			return;
		}
		swipeContainer.setEnabled(true);
		swipeContainer.setRefreshing(true);

		try {
			JSONObject postData = new JSONObject();
			postData.put("app_id", getPackageName());
			postData.put("search", textPageTitle.getText().toString());
			SharedPreferences sLogin = mContext.getSharedPreferences("uboxLogin", 0);
			postData.put("email", sLogin.getString("email", ""));
			postData.put("pagestart", "0");
			if (HHLoad != null) HHLoad.stopCall();
			HHLoad = new HttpHelper(mContext, new HttpHelper.HttpListener() {
				@Override
				public void onResponse(String response) {
					List<VideoModel> items = new ArrayList<VideoModel>();
					String total = "0";
					if (response != null && response.length() > 5) {
						try {
							JSONObject jso = new JSONObject(response);
							if (!jso.isNull("data")) {
								DatabaseHandler db = new DatabaseHandler(mContext);
								JSONArray jsa_data = jso.getJSONArray("data");
								for (int ii = 0; ii < jsa_data.length(); ii++) {
									VideoModel m = getModel(jsa_data.getJSONObject(ii));
									if (m != null) {
										db.addVideo(m);
										items.add(m);
									}
								}
							}
							total = jso.isNull("totalvideo") ? String.valueOf(items.size()) : jso.getString("totalvideo");
						} catch (JSONException e) {
							Debug.e(TAG, "searchPage >> " + e.getMessage());
						}
					}
					onSearchDone(items, total);
				}

				@Override
				public void onFailed(String message) {
					onSearchDone(new ArrayList<VideoModel>(), "0");
				}
			});
			HHLoad.setTimeout(20);
			HHLoad.run(mCore.getApiUrl(162), 1, postData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A new adapter for each result set, since the adapter sizes its state arrays once.
	 */
	private void onSearchDone(final List<VideoModel> items, final String total) {
		if (mContext != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					swipeContainer.setRefreshing(false);
					swipeContainer.setEnabled(false);
					totalvideo.setText("Total Video : " + total);
					if (items.isEmpty()) {
						Toast.makeText(mContext, R.string.video_not_found, Toast.LENGTH_SHORT).show();
					}
					recyclerView.setAdapter(new VideoSearchAdapter(mContext, VideoSearchActivity.this, items));
				}
			});
		}
	}

	private static VideoModel getModel(JSONObject o) throws JSONException {
		try {
			VideoModel m = new VideoModel();
			m.setId(Integer.parseInt(o.getString("id")));
			m.setIdx(Integer.parseInt(o.getString("id")));
			m.setTimestamps(o.getString("timestamps"));
			m.setCategory(o.getString("category"));
			m.setCategory2(o.getString("category2"));
			m.setTitle(o.getString("title"));
			m.setSource(o.getString("source"));
			m.setThumb(o.getString("thumb"));
			m.setImage(o.getString("image"));
			m.setImageDesc(o.getString("imageDesc"));
			m.setArticle(o.getString("article"));
			m.setLink(o.getString("link"));
			m.setShowAds(Boolean.parseBoolean(o.getString("is_show_ads")));
			m.setTtllike(o.getString("ttllike"));
			m.setTtlchats(o.getString("ttlchats"));
			m.setIslike(o.getString("islike"));
			m.setIschats(o.getString("ischats"));
			m.setJenisAds(o.getString("jenis_ads"));
			m.setSize(o.getString("size"));
			m.setShowAdsTop(Boolean.parseBoolean(o.getString("is_show_ads_top")));
			m.setShowAdsBottom(Boolean.parseBoolean(o.getString("is_show_ads_bottom")));
			m.setAdsInternalTop(o.getString("ads_internal_top"));
			m.setAdsInternalBottom(o.getString("ads_internal_bottom"));
			m.setLinkAdsInternalTop(o.getString("link_internal_top"));
			m.setLinkAdsInternalBottom(o.getString("link_internal_bottom"));
			m.setNativeWebAdsInternalTop(o.getString("nativeweb_internal_top"));
			m.setNativeWebAdsInternalBottom(o.getString("nativeweb_internal_bottom"));
			m.setAdsAlwaysReload(o.getString("ads_always_reload"));
			m.setMainNews("");
			m.setBeritaUtama(Integer.parseInt(o.getString("beritautama")));
			m.setShowAdmobNativeSmallTop(Boolean.parseBoolean(o.getString("is_show_admob_native_small_top")));
			m.setShowAdmobNativeSmallBottom(Boolean.parseBoolean(o.getString("is_show_admob_native_small_bottom")));
			m.setShowAdmobNativeMediumTop(Boolean.parseBoolean(o.getString("is_show_admob_native_medium_top")));
			m.setShowAdmobNativeMediumBottom(Boolean.parseBoolean(o.getString("is_show_admob_native_medium_bottom")));
			m.setShowUnityTop(Boolean.parseBoolean(o.getString("is_show_unity_top")));
			m.setShowUnityBottom(Boolean.parseBoolean(o.getString("is_show_unity_bottom")));

			return m;
		} catch (Exception exception) {
			Debug.e(TAG, exception.toString());
		}
		return null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		if (HHLoad != null) HHLoad.stopCall();
		recyclerView.setAdapter(null);
		super.onDestroy();
	}
}
