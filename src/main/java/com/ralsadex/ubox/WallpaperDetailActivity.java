/*
 * Shows one wallpaper item passed in through the launching intent, with a Glide preview and a
 * single button whose action depends on the item's downloaded flag. If the flag is false, a press
 * shows a progress dialog and starts a worker thread that downloads the item's file URL into a
 * wallpaper folder. The worker reports back through a Message to a main-looper Handler, which
 * updates the button, sets the flag and returns RESULT_OK to the caller. If the flag is true, a
 * press rebuilds the same folder path, reads the file through a FileProvider URI and passes the
 * decoded bitmap to WallpaperManager. The folder choice is written out in both paths, so the two
 * must stay identical.
 */
package com.ralsadex.ubox;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.ralsadex.ubox.model.WallpaperModel;
import com.ralsadex.ubox.utils.HttpHelper;

import java.io.File;

import net.glib.view.GTextView;

public class WallpaperDetailActivity extends BaseActivity {
    public static final String TAG = WallpaperDetailActivity.class.getName();
    public static final String EXTRA_ITEM = "extra.item";
    /**
     * Received from the intent; its downloaded flag decides what the button does, and it is set to
     * true after a successful download.
     */
    private WallpaperModel mItem;
    /**
     * Kept as a field so the Handler can dismiss it once the worker thread reports.
     */
    private ProgressDialog progressDialog;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_font_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry EXTRA_ITEM, since mItem is dereferenced on the next
        // line.
        mItem = getIntent().getParcelableExtra(EXTRA_ITEM);
        setPageTitle(mItem.getName());

        GTextView downloadButton = (GTextView) findViewById(R.id.buttonDownload);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at click time, so once a download finishes the same listener
                // switches to setting the wallpaper without being registered again.
                if (mItem.isDownloaded()) {
                    setAsWallpaper();
                } else {
                    doDownloadFiles();
                }
            }
        });
        // The button keeps the layout's default label unless the item is already downloaded.
        if (mItem.isDownloaded()) {
            downloadButton.setText(getString(R.string.set_as_wallpaper));
        }

        ImageView imageView = (ImageView) findViewById(R.id.imageView);
        // A null or empty URL skips Glide entirely, so neither the placeholder nor the error image
        // is shown.
        if (mItem.getFileUrl() != null && !mItem.getFileUrl().isEmpty()) {
            Glide.with(mContext)
                    .load(mItem.getFileUrl())
                    .placeholder(R.drawable.load_image_land)
                    .error(R.drawable.not_available)
                    .into(imageView);
        }
    }

    /**
     * Rebuilds the path the download wrote to, decodes that file and applies it as the system
     * wallpaper; if decoding yields no bitmap, nothing is shown to the user.
     */
    private void setAsWallpaper() {
        File root;
        // From API 30 (R) the app-specific external directory is used; older releases use the
        // shared external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            root = mContext.getExternalFilesDir("external_files");
        } else {
            root = Environment.getExternalStorageDirectory();
        }
        // The first folder is used only if it already exists; otherwise the second one is used, so
        // a device with neither folder gets the second path.
        String account = root.getAbsolutePath() + "/360OS/qikushow";
        if (!new File(account).exists()) {
            account = root.getAbsolutePath() + "/OS/ThemeMall";
        }
        // The name comes from getFname() and has to match the name under which the download step
        // saved the file.
        File file = new File(account + "/wallpaper/" + mItem.getFname());

        // The authority string must match the FileProvider declared for the app, or getUriForFile
        // rejects the file.
        Uri uri = FileProvider.getUriForFile(mContext, "com.ralsadex.ubox.provider", file);

        Bitmap bitmap = null;
        try {
            // Any exception while opening or decoding leaves bitmap null, and the null check below
            // then skips everything.
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
        } catch (Exception e) {
            // 加载文件失败
        }
        if (null != bitmap) {
            WallpaperManager wpm = WallpaperManager.getInstance(mContext);
            // isWallpaperSupported exists only from API 23 (M), so older devices call setBitmap
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (wpm.isWallpaperSupported()) {
                    try {
                        wpm.setBitmap(bitmap);
                        Toast.makeText(mContext, "Setup wallpaper success.", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        // On API 23 and later a setBitmap exception only prints the stack trace;
                        // the failure toast here appears only when wallpapers are unsupported.
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(mContext, "Setup wallpaper failed.", Toast.LENGTH_SHORT).show();
                }
            } else {
                try {
                    wpm.setBitmap(bitmap);
                    Toast.makeText(mContext, "Setup wallpaper success.", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "Setup wallpaper failed.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void doDownloadFiles() {
        // The dialog stays up until handleMessage dismisses it, whatever the result.
        progressDialog = ProgressDialog.show(this, getString(R.string.wallpaper_resources), getString(R.string.downloading_files), false);
        // Bound to the main looper so the UI changes in handleMessage run on the UI thread, even
        // though the message is sent from the worker.
        final Handler mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The worker stores its boolean under the "result" key, so both sides must use the
                // same key.
                if (msg.getData().getBoolean("result")) {
                    GTextView downloadButton = (GTextView) findViewById(R.id.buttonDownload);
                    downloadButton.setText(getString(R.string.set_as_wallpaper));
                    // RESULT_OK lets WallpapersActivity mark its own list entry as downloaded.
                    setResult(Activity.RESULT_OK);
                    mItem.setDownloaded(true);
                    Toast.makeText(mContext, getString(R.string.download_done), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
                }
                // Runs after both outcomes; the isShowing check avoids dismissing a dialog that is
                // already gone.
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Must choose the folder exactly as setAsWallpaper does, or the later read looks
                // in a different directory.
                File root;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    root = mContext.getExternalFilesDir("external_files");
                } else {
                    root = Environment.getExternalStorageDirectory();
                }
                String account = root.getAbsolutePath() + "/360OS/qikushow";
                if (!new File(account).exists()) {
                    account = root.getAbsolutePath() + "/OS/ThemeMall";
                }

                HttpHelper http = new HttpHelper(mContext, null);
                // downloadSync blocks, which is why it runs off the main thread. Only the target
                // directory is passed, so the saved file name has to equal getFname() for
                // setAsWallpaper to find the file.
                boolean result = http.downloadSync(mItem.getFileUrl(), account + "/wallpaper");
                Message message = mHandler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putBoolean("result", result);
                message.setData(bundle);
                mHandler.sendMessage(message);
            }
        }).start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home/up closes the screen; the superclass handler still runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
