/*
 * Shows a three-column grid of ringtones that the API returns page by page, and lets the user
 * preview, download and set them as the default phone ringtone. loadItems fetches apiUrl, then
 * fills or appends to mItems and works out the next page URL. The adapter's bottom-reached
 * callback loads that next page, with isLoadingPage blocking overlapping loads, and a swipe
 * refresh starts again from the first page. Tapping an item streams its remote URL through the
 * single mediaPlayer. The item button either downloads the file on a background thread or offers
 * to register the downloaded file in the media store as the default ringtone.
 */
package com.ralsadex.ubox;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralsadex.ubox.adapter.RingtonesAdapter;
import com.ralsadex.ubox.model.RingtoneModel;
import com.ralsadex.ubox.parser.ThemeMallParser;
import com.ralsadex.ubox.utils.HttpHelper;
import com.ralsadex.ubox.view.SpaceDecoration;

import java.io.File;
import java.io.IOException;
import java.util.List;

import net.glib.view.GTextView;

public class RingtonesActivity extends BaseActivity {

    public static final String TAG = RingtonesActivity.class.getName();

    private RingtonesAdapter mAdapter;
    /**
     * Null before the first load and after a swipe refresh. The first successful page replaces it,
     * later pages are appended to it, and onLoadItemSuccess passes it to the adapter.
     */
    private List<RingtoneModel> mItems;
    private SwipeRefreshLayout swipeContainer;
    private ProgressDialog progressDialog;
    /**
     * URL of the next page to fetch. loadItems sets it to null once the parser reports no further
     * page, which stops the bottom-reached loads.
     */
    private String apiUrl;
    /**
     * Set to true only on the bottom-reached path and set back to false in onSwipeRefreshDone on
     * the main thread, so at most one paged load runs at a time.
     */
    private boolean isLoadingPage;
    /**
     * At most one player is held at a time. killMediaPlayer releases it before a new one is
     * created and again in onDestroy.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setPageTitle(getResources().getString(R.string.ringtone_resources));

        mAdapter = new RingtonesAdapter(mContext, new RingtonesAdapter.OnBottomReachedListener() {
            @Override
            public void onBottomReached(int position) {
                // A null apiUrl means the last page was reached. A load already in flight also
                // skips this.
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
        mAdapter.setOnItemClickListener(new RingtonesAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                // A tap acts as a toggle: if anything is playing, it stops and clears the
                // adapter's playing mark, even when a different item was tapped. If the player is
                // idle or finished, the tapped item starts playing.
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mAdapter.stopPlaying();
                    } else {
                        playAudio(position);
                    }
                } else {
                    playAudio(position);
                }
            }

            @Override
            public void onButtonClicked(int position) {
                // A downloaded item offers the set-ringtone dialog only when its file name
                // differs, ignoring case, from the current default ringtone's title.
                // setRingtoneTone stores the file name as the media TITLE.
                if (mItems.get(position).isDownloaded()) {
                    Uri uri = RingtoneManager.getActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_RINGTONE);
                    Ringtone currentRingtone = RingtoneManager.getRingtone(mContext, uri);
                    if (!mItems.get(position).getFname().equalsIgnoreCase(currentRingtone.getTitle(mContext))) {
                        askRingtoneDialog(mItems.get(position).getFname());
                    }
                } else {
                    downloadRingtone(position);
                }
            }
        });

        RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        // Three columns.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerView.addItemDecoration(new SpaceDecoration(mContext, R.dimen.padding_xxsmall));
        mRecyclerView.setAdapter(mAdapter);

        swipeContainer = findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the list and resetting to the first-page URL makes the next response
                // replace the list instead of being appended to it.
                mItems = null;
                apiUrl = mCore.getApiUrl(137);
                loadItems();
            }
        });
        swipeContainer.setColorSchemeResources(R.color.blue_light, R.color.green_light, R.color.orange_light, R.color.red_light);
        apiUrl = mCore.getApiUrl(137);

        // Posting the initial load to the view's queue runs it after the view is attached, so the
        // refresh spinner can be shown.
        swipeContainer.post(new Runnable() {
            @Override
            public void run() {
                swipeContainer.setRefreshing(true);
                loadItems();
            }
        });
    }

    private void downloadRingtone(int position) {
        final RingtoneModel item = mItems.get(position);
        // The dialog stays up until handleMessage dismisses it, whether the download succeeds or
        // fails.
        progressDialog = ProgressDialog.show(this,
                getString(R.string.ringtone_resources),
                getString(R.string.downloading_files),
                false);

        // This handler is bound to the main looper, so the adapter update, the toasts and the
        // dialog dismissal run on the UI thread even though the result comes from the worker
        // thread.
        Handler mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.getData().getBoolean("result")) {
                    // The item is captured at click time, so a refresh during the download does
                    // not change which item gets marked.
                    item.setDownloaded(true);
                    // mItems can be null if a swipe refresh cleared it during the download.
                    if (mItems != null) {
                        mAdapter.updateList(mItems);
                    }
                    Toast.makeText(mContext, getString(R.string.download_done), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        };
        // The network download runs on its own thread, and its only output is the boolean posted
        // back through mHandler.
        Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                File root;
                // setRingtoneTone resolves the same folder: the app-specific external directory on
                // Android 11 and later, otherwise the storage root. An existing 360OS/qikushow
                // folder is preferred over OS/ThemeMall. For example, with root
                // /storage/emulated/0 and no qikushow folder, files go to
                // /storage/emulated/0/OS/ThemeMall/ringtones.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    root = mContext.getExternalFilesDir("external_files");
                } else {
                    root = Environment.getExternalStorageDirectory();
                }

                String downloadPath = root.getAbsolutePath() + "/360OS/qikushow";
                File downloadFile = new File(downloadPath);

                if (!downloadFile.exists()) {
                    downloadPath = root.getAbsolutePath() + "/OS/ThemeMall";
                }

                // setRingtoneTone later looks for the file in this ringtones folder under the
                // item's getFname(), so both paths must be resolved the same way.
                boolean result = new HttpHelper(mContext, null).downloadSync(item.getFileUrl(), downloadPath + "/ringtones");

                Message msg = mHandler.obtainMessage();
                Bundle data = new Bundle();
                // The "result" key is the one handleMessage reads back.
                data.putBoolean("result", result);
                msg.setData(data);
                mHandler.sendMessage(msg);
            }
        });
        mThread.start();
    }

    /**
     * Asks for confirmation before changing the system ringtone. The dialog is not cancelable, so
     * the user must pick a button, and only the positive button goes on to setAsRingtone.
     */
    private void askRingtoneDialog(final String fname) {
        // Main layout
        LayoutInflater layoutInflater = getLayoutInflater();
        View dialogView = layoutInflater.inflate(R.layout.dialog_confirmation, null);

        // Title
        GTextView title = dialogView.findViewById(R.id.title);
        GTextView message = dialogView.findViewById(R.id.message);
        ImageView imageView = dialogView.findViewById(R.id.logo);
        // The shared confirmation layout's logo is hidden here.
        imageView.setVisibility(View.GONE);
        title.setText(getString(R.string.ringtone_resources));
        message.setText(getString(R.string.set_ringtone_desc));

        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(RingtonesActivity.this);
        mAlertDialog.setView(dialogView)
                .setCancelable(false)
                .setPositiveButton(R.string.button_next, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        setAsRingtone(fname);
                    }
                })
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) { }
                });
        mAlertDialog.show();
    }

    /**
     * On API 23 and later, changing the default ringtone needs the write-settings permission,
     * checked with Settings.System.canWrite. Below that the permission is assumed. When it is
     * missing, the ringtone is not set in this call: the user is sent to the settings screen and
     * must tap the item again afterwards.
     */
    private void setAsRingtone(String fname) {
        boolean permission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(mContext)) {
                permission = true;
            } else {
                permission = false;
            }
        }

        if (permission) {
            setRingtoneTone(fname);
        } else {
            LayoutInflater layoutInflater = getLayoutInflater();
            View dialogView = layoutInflater.inflate(R.layout.dialog_confirmation, null);

            // Title
            GTextView title = dialogView.findViewById(R.id.title);
            GTextView message = dialogView.findViewById(R.id.message);
            ImageView imageView = dialogView.findViewById(R.id.logo);
            imageView.setVisibility(View.GONE);
            title.setText(getString(R.string.ringtone_resources));
            message.setText(getString(R.string.write_setting_permission_desc));

            AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(RingtonesActivity.this);
            mAlertDialog.setView(dialogView)
                    .setCancelable(false)
                    .setPositiveButton(R.string.open_setting, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            openWriteSettingPermission();
                        }
                    })
                    .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) { }
                    });
            mAlertDialog.show();
        }
    }

    private void openWriteSettingPermission() {
        // The package: data URI opens the write-settings page for this app specifically.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Registers the downloaded file in the media store as a ringtone-only audio entry, then makes
     * the new content URI the default phone ringtone.
     */
    private void setRingtoneTone(String fname) {
        File root;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            root = mContext.getExternalFilesDir("external_files");
        } else {
            root = Environment.getExternalStorageDirectory();
        }

        String downloadPath = root.getAbsolutePath() + "/360OS/qikushow";
        File mFile = new File(downloadPath);

        if (!mFile.exists()) {
            downloadPath = root.getAbsolutePath() + "/OS/ThemeMall";
        }

        // This assumes the file was saved under its getFname() name in the folder that
        // downloadRingtone used.
        File mRingtone = new File(downloadPath + "/ringtones/" + fname);
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(mRingtone.getAbsolutePath());
        // The duration is read before the media store insert because the DURATION column needs it;
        // a file with no duration metadata leaves the column null.
        String durationText = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        Long duration = durationText != null ? Long.valueOf(durationText) : null;

        try {
            // release declares IOException, which is rethrown unchecked.
            mmr.release();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        ContentValues values = new ContentValues();
        // The absolute path in DATA is also the key that the delete below matches. Re-setting the
        // same file therefore replaces its row instead of adding a duplicate.
        values.put(MediaStore.MediaColumns.DATA, mRingtone.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, mRingtone.getName());
        values.put(MediaStore.MediaColumns.SIZE, mRingtone.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.ARTIST, "artist");
        values.put(MediaStore.Audio.Media.DURATION, duration);
        // Only IS_RINGTONE is true, so the entry is classed as a ringtone and not as music, an
        // alarm or a notification sound.
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);

        ContentResolver mContentResolver = getContentResolver();
        // Picks the media store audio URI for the volume that holds this path.
        Uri mUri = MediaStore.Audio.Media.getContentUriForPath(mRingtone.getAbsolutePath());

        // Remove any existing entry for this file before inserting it again
        mContentResolver.delete(mUri, MediaStore.MediaColumns.DATA + "=?", new String[]{mRingtone.getAbsolutePath()});
        Uri ringtoneUri = mContentResolver.insert(mUri, values);

        // Set it as default ringtone
        RingtoneManager.setActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_RINGTONE, ringtoneUri);
        Toast.makeText(mContext, "Setup ringtone success.", Toast.LENGTH_SHORT).show();
        // reloadAdapter redraws the list after the default ringtone changes.
        mAdapter.reloadAdapter();
    }

    /**
     * Marks the item as playing in the adapter first. It then releases any previous player and
     * streams the item's remote URL. If setDataSource or prepareAsync throws, the exception
     * message is toasted and the playing mark is cleared.
     */
    private void playAudio(final int position) {
        mAdapter.playItem(position);

        // The old player is released before the new instance is assigned, so only one holds audio
        // resources.
        killMediaPlayer();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(mItems.get(position).getFileUrl());
            // prepareAsync buffers a remote URL off the main thread; playback starts once
            // prepared.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaPlayer.prepareAsync();
            // When a preview finishes, the playing mark is cleared. The player stays non-null but
            // is not playing, so the next tap goes to playAudio.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mAdapter.stopPlaying();
                }
            });
        } catch(Exception e) {
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
            mAdapter.stopPlaying();
        }
    }

    /**
     * Errors from release are only logged. The field still holds the released instance until
     * playAudio replaces it.
     */
    private void killMediaPlayer() {
        if(mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches apiUrl and parses it with ThemeMallParser into an array of status code, next page
     * number and item list. For example, status 200 with page 3 sets apiUrl to the base URL plus
     * "/3", while page 0 sets it to null and stops paging. All UI work from these callbacks is
     * posted to the main looper.
     */
    private void loadItems() {
        HttpHelper mHttpHelper = new HttpHelper(mContext, new HttpHelper.HttpListener() {
            @Override
            public void onResponse(String result) {
                if (result != null && !result.isEmpty()) {
                    Object[] distributions = (Object[]) ThemeMallParser.getRingtones(mContext, result);
                    if ((int) distributions[0] == 200) {
                        // An empty or null list is replaced by the page. Otherwise the page is
                        // appended, which keeps the earlier pages when scrolling.
                        if (mItems == null || mItems.size() == 0) {
                            mItems = (List<RingtoneModel>) distributions[2];
                        } else {
                            mItems.addAll((List<RingtoneModel>) distributions[2]);
                        }

                        if ((int) distributions[1] > 0) {
                            apiUrl = mCore.getApiUrl(137) + "/" + distributions[1];
                        } else {
                            apiUrl = null;
                        }
                    } else {
                        // A non-200 status leaves mItems and apiUrl unchanged.
                        toastOnThread(getString(R.string.loading_ringtone_failed));
                    }
                }
                // Both steps run for any response, including an empty body, so the spinner always
                // stops and the adapter is refreshed with the current list.
                onSwipeRefreshDone();
                onLoadItemSuccess();
            }

            @Override
            public void onFailed(String message) {
                // On failure only the spinner is reset, and the adapter keeps its current list.
                toastOnThread(message);
                onSwipeRefreshDone();
            }
        });

        mHttpHelper.run(apiUrl, 1, null);
    }

    /**
     * Posts the list to the adapter on the main thread because the HTTP callback posts its UI work
     * here.
     */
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

    /**
     * Stops the spinner and clears isLoadingPage on the main thread, which allows the next
     * bottom-reached load.
     */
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
     * Posts the toast to the main looper, so it can be called from the HTTP callbacks.
     */
    public void toastOnThread(final String msg) {
        if (mContext != null) {
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any streaming preview when the screen is destroyed.
        killMediaPlayer();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutResource() {
        // The layout is expected to provide the recyclerView and swipeContainer ids looked up in
        // onCreate.
        return R.layout.activity_themes;
    }
}
