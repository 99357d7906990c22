package com.ralsadex.ubox;

import static com.ralsadex.ubox.AppTest.app;
import static com.ralsadex.ubox.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** T1 theme mall hub, themes and theme download; T2 wallpapers; T3 ringtones. */
@RunWith(RobolectricTestRunner.class)
public class ThemesTest {

    @BeforeClass
    public static void startServer() {
        AppTest.server();
    }

    // T1: the hub hides the theme tile without the theme app and opens each section
    @Test
    public void hubOpensTheSections() {
        ThemeMallActivity hub = Robolectric.buildActivity(ThemeMallActivity.class).setup().get();
        assertEquals(View.GONE, hub.findViewById(R.id.tmTheme).getVisibility());
        hub.findViewById(R.id.tmWallpaper).performClick();
        assertEquals(WallpapersActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.findViewById(R.id.tmRingtone).performClick();
        assertEquals(RingtonesActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        PackageInfo themeApp = new PackageInfo();
        themeApp.packageName = "com.qiku.android.show";
        shadowOf(app().getPackageManager()).installPackage(themeApp);
        hub = Robolectric.buildActivity(ThemeMallActivity.class).setup().get();
        hub.findViewById(R.id.tmTheme).performClick();
        assertEquals(ThemesActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    // T1: the theme list (133, both pages), its detail (134) and the download marking the list item
    @Test
    public void themeDownloads() {
        ThemesActivity list = Robolectric.buildActivity(ThemesActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 7);
        row(rv).findViewById(R.id.frameLayout).performClick();
        Intent detail = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(ThemeDetailActivity.class.getName(), detail.getComponent().getClassName());

        ThemeDetailActivity d = Robolectric.buildActivity(ThemeDetailActivity.class, detail).setup().get();
        ViewPager pager = d.findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter().getCount() == 3);
        d.findViewById(R.id.buttonDownload).performClick();
        waitFor(() -> d.getString(R.string.download_done).equals(ShadowToast.getTextOfLatestToast()));
        File root = new File(Environment.getExternalStorageDirectory(), "OS/ThemeMall");
        assertTrue(new File(root, "theme/birulaut.theme").isFile());
        assertTrue(new File(root, ".checkcode/birulaut.prop").isFile());
        assertEquals(d.getString(R.string.open), ((TextView) d.findViewById(R.id.buttonDownload)).getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());

        shadowOf(list).receiveResult(detail, Activity.RESULT_OK, null);
        ImageView status = row(rv).findViewById(R.id.imageStatus);
        assertEquals(R.drawable.ic_checked, shadowOf(status.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.downarrow, reusedStatus(rv));
    }

    // T2: a wallpaper from the list (136) is downloaded, then set as the wallpaper
    @Test
    @Config(shadows = WallpaperService.class)
    public void wallpaperDownloadsAndIsSet() {
        AppTest.forgetFileProviderRoots();
        WallpapersActivity list = Robolectric.buildActivity(WallpapersActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 8);
        row(rv).findViewById(R.id.frameLayout).performClick();
        Intent detail = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperDetailActivity.class.getName(), detail.getComponent().getClassName());

        WallpaperDetailActivity d = Robolectric.buildActivity(WallpaperDetailActivity.class, detail).setup().get();
        TextView button = d.findViewById(R.id.buttonDownload);
        button.performClick();
        waitFor(() -> d.getString(R.string.download_done).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(d.getExternalFilesDir("external_files"), "OS/ThemeMall/wallpaper/wall1.png").isFile());
        assertEquals(d.getString(R.string.set_as_wallpaper), button.getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());

        button.performClick();
        assertEquals("Setup wallpaper success.", ShadowToast.getTextOfLatestToast());
        assertNotNull(WallpaperService.wallpaper);
        assertEquals(R.drawable.ic_checked, firstStatus(WallpapersActivity.class, 8));
        shadowOf(list).receiveResult(detail, Activity.RESULT_OK, null);
        assertEquals(R.drawable.downarrow, reusedStatus(rv));
    }

    // T3: a ringtone from the list (137) plays and stops, downloads, and becomes the phone's ringtone
    @Test
    public void ringtonePlaysDownloadsAndIsSet() {
        // what a phone has and Robolectric lacks: a default ringtone, and audio its player can open
        Settings.System.putString(app().getContentResolver(), Settings.System.RINGTONE, "content://media/internal/audio/media/7");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        final List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);

        RingtonesActivity a = Robolectric.buildActivity(RingtonesActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        row(rv).findViewById(R.id.frameLayout).performClick();
        MediaPlayer player = players.get(players.size() - 1);
        waitFor(player::isPlaying);
        assertEquals(DataSource.toDataSource(AppTest.server().baseUrl() + "/files/pagicerah.wav"), shadowOf(player).getDataSource());
        row(rv).findViewById(R.id.frameLayout).performClick();
        assertFalse(player.isPlaying());

        row(rv).findViewById(R.id.imageStatus).performClick();
        waitFor(() -> a.getString(R.string.download_done).equals(ShadowToast.getTextOfLatestToast()));
        File file = new File(a.getExternalFilesDir("external_files"), "OS/ThemeMall/ringtones/pagicerah.wav");
        assertTrue(file.isFile());
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");

        // without the grant to write settings the app sends the user to that setting
        AppOpsManager ops = app().getSystemService(AppOpsManager.class);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app().getPackageName(), AppOpsManager.MODE_ERRORED);
        row(rv).findViewById(R.id.imageStatus).performClick();
        confirm();
        assertEquals(a.getString(R.string.write_setting_permission_desc),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        confirm();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());

        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app().getPackageName(), AppOpsManager.MODE_ALLOWED);
        row(rv).findViewById(R.id.imageStatus).performClick();
        confirm();
        assertEquals("Setup ringtone success.", ShadowToast.getTextOfLatestToast());
        assertEquals(file.getAbsolutePath(), media.rows.get(0).getAsString(MediaStore.MediaColumns.DATA));
        assertEquals(1, ContentUris.parseId(RingtoneManager.getActualDefaultRingtoneUri(app(), RingtoneManager.TYPE_RINGTONE)));
        ImageView status = row(rv).findViewById(R.id.imageStatus);
        assertEquals(R.drawable.ic_checked, shadowOf(status.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.downarrow, reusedStatus(rv));
        // and so it shows when the list is opened again
        assertEquals(R.drawable.ic_checked, firstStatus(RingtonesActivity.class, 3));
    }

    /** The status icon of the first row of a freshly opened list. */
    private static int firstStatus(Class<? extends Activity> screen, int count) {
        RecyclerView rv = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == count);
        return shadowOf(((ImageView) row(rv).findViewById(R.id.imageStatus)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The status icon of the first row, marked, once it is reused for the second item (never
     * downloaded), as a row is when the list scrolls or grows.
     */
    static int reusedStatus(RecyclerView rv) {
        RecyclerView.ViewHolder first = rv.getChildViewHolder(row(rv));
        ImageView status = first.itemView.findViewById(R.id.imageStatus);
        assertEquals(R.drawable.ic_checked, shadowOf(status.getDrawable()).getCreatedFromResId());
        rv.getAdapter().bindViewHolder(first, 1);
        return shadowOf(status.getDrawable()).getCreatedFromResId();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first row, once the list has laid out its last change. */
    private static View row(RecyclerView rv) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return rv.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The device's media store, which Robolectric lacks: the rows inserted, found by id. */
    public static class MediaStoreProvider extends ContentProvider {
        final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            long id = ContentUris.parseId(uri);
            if (id > 0 && id <= rows.size()) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) row[i] = i == 0 ? id : rows.get((int) id - 1).get(projection[i]);
                c.addRow(row);
            }
            return c;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return "audio/*";
        }
    }

    /** The device's wallpaper service: Robolectric's own shadow needs a class SDK 35 lacks. */
    @Implements(WallpaperManager.class)
    public static class WallpaperService {
        static Bitmap wallpaper;

        @Implementation
        protected boolean isWallpaperSupported() {
            return true;
        }

        @Implementation
        protected void setBitmap(Bitmap bitmap) {
            wallpaper = bitmap;
        }
    }
}
