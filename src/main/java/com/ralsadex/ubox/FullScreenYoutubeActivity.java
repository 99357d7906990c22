package com.ralsadex.ubox;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Plays the YouTube video id in "link" full screen from "seektime" seconds. Opened from a push
 * ("frompush" = "1"), closing it goes on to the news home.
 */
public class FullScreenYoutubeActivity extends AppCompatActivity {

	public static final String TAG = FullScreenYoutubeActivity.class.getSimpleName();

	private YouTubePlayerView youTubePlayerView;
	private boolean fromPush;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_fullscreen_youtube);

		final String link = getIntent().getStringExtra("link");
		final float seektime = getIntent().getFloatExtra("seektime", 0f);
		fromPush = "1".equals(getIntent().getStringExtra("frompush"));

		youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtube_view);
		getLifecycle().addObserver(youTubePlayerView);
		youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
			@Override
			public void onReady(YouTubePlayer youTubePlayer) {
				youTubePlayer.loadVideo(link, seektime);
			}
		});
	}

	@Override
	public void onBackPressed() {
		if (fromPush) {
			Intent i = new Intent(this, NewsNewActivity.class);
			i.putExtra("news", "");
			startActivity(i);
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		youTubePlayerView.release();
		super.onDestroy();
	}
}
