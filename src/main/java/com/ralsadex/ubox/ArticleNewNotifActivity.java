package com.ralsadex.ubox;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.ralsadex.ubox.model.NewsModel;
import com.ralsadex.ubox.utils.Debug;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A notification article: "news" is the JSON array built from tbl_notification, whose first
 * element is shown. It is the root of its own task, so leaving it opens the news home.
 */
public class ArticleNewNotifActivity extends ArticleNewActivity {
	public static final String TAG = ArticleNewNotifActivity.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra(EXTRA_TYPE, ARTICLE_TYPE_CONTENT);
		getIntent().putExtra(EXTRA_CONTENT, getNews(getIntent().getStringExtra("news")));
		super.onCreate(savedInstanceState);
	}

	private static NewsModel getNews(String news) {
		try {
			JSONArray jsonArray = new JSONArray(news);
			JSONObject o = jsonArray.getJSONObject(0);
			NewsModel m = new NewsModel();
			m.setId(Integer.parseInt(o.getString("id")));
			m.setIdx(Integer.parseInt(o.getString("id")));
			m.setTimestamps(o.getString("timestamps"));
			m.setCategory(o.getString("category"));
			m.setCategory2(o.getString("category"));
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
			m.setMainNews("");
			m.setBeritaUtama(o.getInt("beritautama"));
			return m;
		} catch (Exception e) {
			Debug.e(TAG, "getNews >> " + e.toString());
		}
		return null;
	}

	private void goHome() {
		Intent intent = new Intent(mContext, NewsNewActivity.class);
		intent.putExtra("news", "");
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		goHome();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			goHome();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
