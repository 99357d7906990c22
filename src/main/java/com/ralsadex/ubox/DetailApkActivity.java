package com.ralsadex.ubox;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.ralsadex.ubox.model.ApkDetailModel;
import com.ralsadex.ubox.model.ApkModel;
import com.ralsadex.ubox.parser.ApkDetailParser;
import com.ralsadex.ubox.task.InstallApkTask;
import com.ralsadex.ubox.utils.HttpHelper;
import com.ralsadex.ubox.utils.mUtils;

import java.io.File;

import net.glib.view.GButton;
import net.glib.view.GTextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail of one app from the catalogue, fetched by package name. The button opens the Play Store
 * page, opens the installed app, or downloads the apk into .ecapps in the app's cache and hands it
 * to the installer.
 */
public class DetailApkActivity extends BaseActivity {
	public static final String TAG = DetailApkActivity.class.getName();
	public static final String EXTRA_APK = "apk";

	private ApkModel mApk;
	private ApkDetailModel mDetail;
	private GButton buttonInstall;
	private ProgressBar progressDownload;

	private BroadcastReceiver progressReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int progress = intent.getIntExtra("progress", 0);
			if (progress >= 0 && progress < 100) {
				progressDownload.setVisibility(View.VISIBLE);
				progressDownload.setProgress(progress);
			} else {
				progressDownload.setVisibility(View.GONE);
			}
		}
	};

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_detail_apk;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mApk = getIntent().getParcelableExtra(EXTRA_APK);
		setPageTitle(mApk.getTitle());

		buttonInstall = (GButton) findViewById(R.id.buttonInstall);
		progressDownload = (ProgressBar) findViewById(R.id.progressDownload);
		buttonInstall.setEnabled(false);
		buttonInstall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				doAction();
			}
		});

		GTextView textReadMore = (GTextView) findViewById(R.id.textReadMore);
		textReadMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mDetail != null) {
					Intent intent = new Intent(mContext, ReadMoreActivity.class);
					intent.putExtra(EXTRA_APK, mDetail);
					startActivity(intent);
				}
			}
		});

		registerReceiver(progressReceiver, new IntentFilter("install_progress"));

		loadDetail();
	}

	private void loadDetail() {
		final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);

		JSONObject extras = new JSONObject();
		try {
			extras.put("pkg", mApk.getPkg());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		new HttpHelper(mContext, new HttpHelper.HttpListener() {
			@Override
			public void onResponse(String response) {
				ApkDetailModel detail = null;
				if (response != null && response.length() > 5) {
					detail = ApkDetailParser.getDetail(mContext, response);
				}
				onLoadDone(progressBar, detail);
			}

			@Override
			public void onFailed(String message) {
				onLoadDone(progressBar, null);
			}
		}).run(mCore.getApiUrl(112), 1, extras);
	}

	private void onLoadDone(final ProgressBar progressBar, final ApkDetailModel detail) {
		if (mContext != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					progressBar.setVisibility(View.GONE);
					if (detail == null) {
						Toast.makeText(mContext, R.string.loading_apk_failed, Toast.LENGTH_SHORT).show();
						finish();
					} else {
						mDetail = detail;
						loadView();
					}
				}
			});
		}
	}

	private void loadView() {
		setPageTitle(mDetail.getTitle());
		ImageView imgIcon = (ImageView) findViewById(R.id.imgIcon);
		Glide.with(mContext)
				.load(mDetail.getIcon())
				.error(R.drawable.not_available)
				.into(imgIcon);
		((GTextView) findViewById(R.id.textTitle)).setText(mDetail.getTitle());
		((GTextView) findViewById(R.id.textPublisher)).setText(mDetail.getPublisher());
		((GTextView) findViewById(R.id.textPrice)).setText(mDetail.getPrice() == 0 ? getString(R.string.apk_free) : "Rp" + mDetail.getPrice());
		((GTextView) findViewById(R.id.textSize)).setText(mDetail.getSize());
		((GTextView) findViewById(R.id.textShortDesc)).setText(mDetail.getShortDesc());

		LinearLayout layoutScreenshot = (LinearLayout) findViewById(R.id.layoutScreenshot);
		layoutScreenshot.removeAllViews();
		if (mDetail.getScreenshot() != null) {
			LayoutInflater inflater = getLayoutInflater();
			for (String url : mDetail.getScreenshot()) {
				ImageView imgScreenshot = (ImageView) inflater.inflate(R.layout.item_apk_screenshot, layoutScreenshot, false);
				Glide.with(mContext)
						.load(url)
						.error(R.drawable.not_available)
						.into(imgScreenshot);
				layoutScreenshot.addView(imgScreenshot);
			}
		}
		updateButton();
	}

	private boolean isInstalled() {
		return mUtils.isAppInstalled(mContext, mDetail.getPkg());
	}

	/**
	 * Older than the list entry's version or, for an entry that knows only the package (from the
	 * timeline or a notification), than the detail's.
	 */
	private boolean isOld() {
		int version = mApk.getVersion() > 0 ? mApk.getVersion() : Integer.parseInt(mDetail.getVersion());
		return mUtils.isAppOld(mContext, mDetail.getPkg(), version);
	}

	private void updateButton() {
		buttonInstall.setEnabled(true);
		if (mDetail.isFromPS()) {
			buttonInstall.setText(R.string.apk_playstore);
		} else if (isInstalled()) {
			buttonInstall.setText(isOld() ? R.string.apk_update : R.string.apk_open);
		} else {
			buttonInstall.setText(R.string.apk_install);
		}
	}

	private void doAction() {
		if (mDetail.isFromPS()) {
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mDetail.getPkg())));
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + mDetail.getPkg())));
			}
		} else if (isInstalled() && !isOld()) {
			Intent launch = getPackageManager().getLaunchIntentForPackage(mDetail.getPkg());
			if (launch != null) {
				startActivity(launch);
			}
		} else {
			buttonInstall.setEnabled(false);
			new InstallApkTask(this, new InstallApkTask.TaskListener() {
				@Override
				public void onFinish(String result) {
					buttonInstall.setEnabled(true);
					if (result == null) {
						Toast.makeText(mContext, R.string.download_failed, Toast.LENGTH_SHORT).show();
					} else {
						installApk(result);
					}
				}
			}).execute(mDetail.getUrl(), mDetail.getTitle());
		}
	}

	private void installApk(String fileName) {
		File file = new File(new File(getCacheDir(), Globals.APP_DIR), fileName);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			intent.setDataAndType(FileProvider.getUriForFile(mContext, "com.ralsadex.ubox.provider", file), "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			// before N the installer reads the file itself
			file.getParentFile().setExecutable(true, false);
			file.setReadable(true, false);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		}
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mDetail != null) {
			updateButton();
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(progressReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
