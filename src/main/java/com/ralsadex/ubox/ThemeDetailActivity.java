package com.ralsadex.ubox;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralsadex.ubox.fragment.PageImageFragment;
import com.ralsadex.ubox.model.ThemeModel;
import com.ralsadex.ubox.parser.ThemeMallParser;
import com.ralsadex.ubox.utils.HttpHelper;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import net.glib.view.GTextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail screen for one theme: shows its preview images in a pager and downloads or opens it
 * depending on whether it is already downloaded.
 */
public class ThemeDetailActivity extends BaseActivity {

    public static final String	TAG = "com.ralsadex.ubox.ThemeDetailActivity";
    public static final String	EXTRA_THEME = "extra.theme";

    private ImagePagerAdapter	mAdapter;
    private ProgressDialog		progressDialog;
    private ThemeModel			mTheme;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The caller must pass a ThemeModel under EXTRA_THEME; without it mTheme is null and the
        // next line throws.
        mTheme = getIntent().getParcelableExtra(EXTRA_THEME);

        setPageTitle(mTheme.getName());

        final GTextView downloadButton = (GTextView)findViewById(R.id.buttonDownload);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same button does both jobs, and its label is switched to "open" once the
                // theme counts as downloaded.
                if (mTheme.isDownloaded())
                    openThemeMall();
                else
                    doDownloadFiles();
            }
        });

        if (mTheme.isDownloaded()) {
            downloadButton.setText(R.string.open);
        }

        mAdapter = new ImagePagerAdapter(getSupportFragmentManager());

        ViewPager mPager = (ViewPager) findViewById(R.id.pager);
        CirclePageIndicator	mIndicator = (CirclePageIndicator)findViewById(R.id.headerIndicator);

        mPager.setAdapter(mAdapter);
        mPager.setPageMargin(0);
        mIndicator.setViewPager(mPager);

        // The theme is fetched again by id, so mTheme may be replaced by the server copy when the
        // response arrives.
        loadItems(mTheme.getId());
    }

    private void openThemeMall() {
        final Intent themeIntent = getPackageManager().getLaunchIntentForPackage("com.qiku.android.show");
        startActivity(themeIntent);
        this.finish();
    }

    /**
     * Downloads the theme file first and the check file second on a worker thread, then reports
     * one combined result to the main thread.
     */
    private void doDownloadFiles() {
        progressDialog = ProgressDialog.show(this,
                getString(R.string.themes_360),
                getString(R.string.downloading_files),
                false);

        // Bound to the main looper so the button, toast and dialog are touched only on the UI
        // thread.
        final Handler mHandler = new Handler(Looper.getMainLooper()) {
            /* handle message from worker thread */
            @Override
            public void handleMessage(Message msg) {
                if (msg.getData().getBoolean("result")) {
                    GTextView downloadButton = (GTextView)findViewById(R.id.buttonDownload);
                    downloadButton.setText(R.string.open);
                    // Lets the list screen mark this entry as downloaded when this activity
                    // returns.
                    setResult(RESULT_OK);
                    mTheme.setDownloaded(true);
                    Toast.makeText(mContext, getString(R.string.download_done), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
                }

                // The dialog is dismissed whether the download succeeded or not.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        };

        Runnable downloadRunnable = new Runnable() {
            @Override
            public void run() {
                File sdCardFolder = Environment.getExternalStorageDirectory();
                String downloadPath = sdCardFolder.getAbsolutePath() + "/360OS/qikushow";

                File themeFolder = new File(downloadPath);
                // Falls back to the second folder only when the first does not exist; the chosen
                // folder is not created here.
                if (!themeFolder.exists())
                    downloadPath = sdCardFolder.getAbsolutePath() + "/OS/ThemeMall";

                boolean result;
                result = new HttpHelper(mContext, null).downloadSync(mTheme.getThemeUrl(), downloadPath + "/theme");
                // The check file is fetched only when the theme file succeeded, so a false result
                // can come from either step.
                if (result) result = new HttpHelper(mContext, null).downloadSync(mTheme.getPropUrl(), downloadPath + "/.checkcode");

                // Send a message to activity
                Message mMessage = mHandler.obtainMessage();
                Bundle mBundle = new Bundle();
                mBundle.putBoolean("result", result);
                mMessage.setData(mBundle);
                mHandler.sendMessage(mMessage);
            }
        };

        // Start worker thread
        new Thread(downloadRunnable).start();
    }

    /**
     * Requests the full theme by id and shows the progress bar until onLoadDone runs.
     */
    private void loadItems(int themeId) {
        final ProgressBar progressBar = (ProgressBar)findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        JSONObject extras = new JSONObject();
        try {
            extras.put("id", themeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpHelper httpHelper = new HttpHelper(mContext, new HttpHelper.HttpListener() {
            @Override
            public void onResponse(String response) {
                if (response == null || response.isEmpty()) {
                    onLoadDone(progressBar, "Load theme failed!");
                } else {
                    // The parser returns an array of status code, message and ThemeModel at
                    // indexes 0, 1 and 2.
                    Object[] result = (Object[])ThemeMallParser.getTheme(response);
                    if ((Integer)result[0] == 200) {
                        mTheme = (ThemeModel) result[2];
                        onLoadDone(progressBar, null);
                    } else {
                        // On a non-200 status mTheme keeps the intent copy, so onLoadDone shows
                        // its previews instead of closing.
                        onLoadDone(progressBar, (String)result[1]);
                    }
                }
            }

            @Override
            public void onFailed(String message) {
                onLoadDone(progressBar, message);
            }
        });

        httpHelper.run(mCore.getApiUrl(134), 1, extras);
    }

    /**
     * Posted to the main looper because the listener may be called off the UI thread; the activity
     * closes with the message only when no theme is held.
     */
    private void onLoadDone(final ProgressBar progressBar, final String message) {
        if (mContext != null) {
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    if (mTheme == null) {
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                        ThemeDetailActivity.this.finish();
                    } else {
                        // The previews array is wrapped as a fixed-size list and handed to the
                        // pager.
                        mAdapter.updateAdapter(Arrays.asList(mTheme.getPreviews()));
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_theme_detail;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * State pager adapter that shows nothing until updateAdapter supplies the preview URLs.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        private List<String> mItems = null;

        ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        void updateAdapter(List<String> listItems) {
            mItems = listItems;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Before the first load the list is null, so the pager reports no pages.
            if (mItems == null)
                return 0;

            return mItems.size();
        }

        @Override
        public Fragment getItem(int position) {
            return PageImageFragment.newInstance(mItems.get(position));
        }
    }

}
