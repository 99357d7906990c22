package com.ralsadex.ubox;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralsadex.ubox.db.DatabaseHandler;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.HttpHelper;
import com.ralsadex.ubox.utils.mUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The news article of the new lists: ArticleActivity's page (article, share, other news) with a
 * like button, and the body fetched from the server when the list item came without one.
 */
public class ArticleNewActivity extends ArticleActivity {
	public static final String TAG = ArticleNewActivity.class.getName();

	private ImageView ivLike;
	private HttpHelper HH, HHLike;

	@Override
	protected void loadView() {
		super.loadView();
		if (mArticle == null) {
			return;
		}
		loadLikeView();
		if (mArticle.getArticle() == null || mArticle.getArticle().isEmpty()) {
			getArticle();
		}
	}

	private void loadLikeView() {
		LinearLayout layoutSosmed = (LinearLayout) findViewById(R.id.layoutSosmed);
		ivLike = (ImageView) getLayoutInflater().inflate(R.layout.image_icon, null);
		ivLike.setImageResource("1".equals(mArticle.getIslike()) ? R.drawable.likes_circle_blue : R.drawable.likes_circle);
		ivLike.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sendLike();
			}
		});
		layoutSosmed.addView(ivLike, 0);
	}

	/**
	 * Reply "[]" means no article; otherwise "content" holds the body.
	 */
	private void getArticle() {
		try {
			JSONObject request = new JSONObject();
			request.put("app_id", getPackageName());
			request.put("title", mArticle.getTitle());
			request.put("category", mArticle.getCategory());
			request.put("lama", "0");
			request.put("id_news", String.valueOf(mArticle.getIdx()));
			request.put("source", mArticle.getSource());
			request.put("video", "");

			if (HH != null) {
				HH.stopCall();
			}
			HH = new HttpHelper(mContext, new HttpHelper.HttpListener() {
				@Override
				public void onResponse(final String jsonstring) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							if (wvArticle == null || jsonstring == null || jsonstring.equalsIgnoreCase("[]")) {
								return;
							}
							try {
								JSONObject jsonObj = new JSONObject(jsonstring);
								JSONObject jsonEv = new JSONObject(jsonObj.getString("content"));
								String article = jsonEv.getString("article");
								mArticle.setArticle(article);
								wvArticle.loadDataWithBaseURL("file:///android_asset/", mUtils.getCssStyle(article, mContext), "text/html", Xml.Encoding.UTF_8.toString(), null);
							} catch (JSONException e) {
								Debug.e(TAG, "getArticle >> " + e.toString());
							}
						}
					});
				}

				@Override
				public void onFailed(String message) {
				}
			});
			HH.setTimeout(20);
			HH.run(mCore.getApiUrl(144), 1, request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The server toggles the like and replies "1" when the article is now liked, "[]" when
	 * nothing changed.
	 */
	private void sendLike() {
		try {
			SharedPreferences sharedpreferencesLogin = getSharedPreferences("uboxLogin", Context.MODE_PRIVATE);
			final Animation animZoomOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);
			ivLike.startAnimation(animZoomOut);

			JSONObject request = new JSONObject();
			request.put("app_id", getPackageName());
			request.put("title", mArticle.getTitle());
			request.put("category", mArticle.getCategory());
			request.put("lama", "0");
			request.put("id_news", String.valueOf(mArticle.getIdx()));
			request.put("source", mArticle.getSource());
			request.put("email", sharedpreferencesLogin.getString("email", ""));
			request.put("islike", "1".equals(mArticle.getIslike()) ? "1" : "0");

			if (HHLike != null) {
				HHLike.stopCall();
			}
			HHLike = new HttpHelper(mContext, new HttpHelper.HttpListener() {
				@Override
				public void onResponse(final String jsonstring) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							ivLike.clearAnimation();
							if (jsonstring == null || jsonstring.equalsIgnoreCase("[]")) {
								return;
							}
							String islike = jsonstring.equalsIgnoreCase("1") ? "1" : "0";
							mArticle.setIslike(islike);
							ivLike.setImageResource(islike.equals("1") ? R.drawable.likes_circle_blue : R.drawable.likes_circle);
							int ttllike = new DatabaseHandler(mContext).updateNewsLike2(String.valueOf(mArticle.getIdx()), islike);
							mArticle.setTtllike(String.valueOf(ttllike));
						}
					});
				}

				@Override
				public void onFailed(String message) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							ivLike.clearAnimation();
						}
					});
				}
			});
			HHLike.setTimeout(20);
			HHLike.run(mCore.getApiUrl(145), 1, request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		if (HH != null) HH.stopCall();
		if (HHLike != null) HHLike.stopCall();
		super.onDestroy();
	}
}
