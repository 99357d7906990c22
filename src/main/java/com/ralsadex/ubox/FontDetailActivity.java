package com.ralsadex.ubox;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ralsadex.ubox.model.FontModel;
import com.ralsadex.ubox.utils.HttpHelper;

import java.io.File;

import net.glib.view.GTextView;

/**
 * Shows one font with a button that either downloads it or, once it is downloaded, opens the font
 * list in an external theme app.
 */
public class FontDetailActivity extends BaseActivity {
	public static final String TAG = FontDetailActivity.class.getName();
	public static final String EXTRA_FONT = "extra.font";

	/*================ATTRIBUTES===========*/
	private FontModel mFont;
	private ProgressDialog progressDialog;
	/*================LIFE CYCLE============*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// GET DATA.
		mFont = getIntent().getParcelableExtra(EXTRA_FONT);

		// Set page title.
		setPageTitle(mFont.getName());

		// INIT BUTTON.
		final GTextView buttonDownload =	(GTextView) findViewById(R.id.buttonDownload);
		buttonDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mFont.isDownloaded()) {
					openThemeMall();
				} else {
					doDownloadFiles();
				}
			}
		});

		if (mFont.isDownloaded()) {
			((GTextView) buttonDownload).setText(R.string.open);
		}


		// VALIDATE DATA FIRST.
		ImageView imageView 	=	(ImageView)findViewById(R.id.imageView);

		String thumbs = mFont.getThumbs();
		if (thumbs!=null && !thumbs.isEmpty()) {
			Glide.with(mContext)
					.load(mFont.getThumbs())
					.placeholder(R.drawable.load_image_land)
					.error(R.drawable.not_available)
					.into(imageView);
		}
	}

	/*==============PRIVATE METHOD=================*/
	private void openThemeMall() {
		Intent intent = new Intent();
		// Opens a fixed component in another package. If that app is not installed, startActivity
		// throws ActivityNotFoundException.
		ComponentName cn = new ComponentName("com.qiku.android.show", "com.qiku.android.thememall.font.LocalFontListActivity");
		intent.setComponent(cn);
		startActivity(intent);
		finish();
	}

	/**
	 * The download runs on a worker thread. The result comes back through a main-looper handler,
	 * which updates the UI and sets RESULT_OK so the caller can refresh.
	 */
	private void doDownloadFiles() {
		progressDialog 	=	 ProgressDialog.show(this, getString(R.string.fonts_360), getString(R.string.downloading_files), false);

		final Handler mHandler 	=	new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Bundle bundle 	=	msg.getData();
				if (bundle.getBoolean("result")) {
					((GTextView) findViewById(R.id.buttonDownload)).setText(R.string.open);
					setResult(RESULT_OK);
					mFont.setDownloaded(true);
					Toast.makeText(mContext, getString(R.string.download_done), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mContext, getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
				}

				if (progressDialog!=null && progressDialog.isShowing())
					progressDialog.dismiss();
			}
		};


		Thread trd 	=	new Thread(new Runnable() {
			@Override
			public void run() {
				boolean result 	=	false;
				File dir			=	Environment.getExternalStorageDirectory();
				String dest	=	dir.getAbsolutePath()+"/360OS/qikushow";
				// The first directory is used if it exists, otherwise the second path is used
				// without checking that it exists.
				if (!(new File(dest)).exists())
					dest	=	dir.getAbsolutePath()+"/OS/ThemeMall";


				result 	=	new HttpHelper(mContext, null)
								.downloadSync(mFont.getFontUrl(), dest+"/font");

				// The check file is fetched only after the font succeeds, and both must succeed
				// for the result to be true. A failed second download can leave a font file with
				// no check file.
				if (result) {
					result 	=	new HttpHelper(mContext, null)
							.downloadSync(mFont.getPropUrl(), dest+"/.checkcode");
				}

				Message msg 	= mHandler.obtainMessage();
				Bundle bundle 	=	new Bundle();
				bundle.putBoolean("result", result);
				msg.setData(bundle);
				mHandler.sendMessage(msg);
			}
		});
		trd.start();
	}
	/*================OVERIDDEN METHOD===================*/
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}



	@Override
	protected int getLayoutResource() {
		return R.layout.activity_font_detail;
	}
}
