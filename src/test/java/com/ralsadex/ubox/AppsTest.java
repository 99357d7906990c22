package com.ralsadex.ubox;

import static com.ralsadex.ubox.AppTest.app;
import static com.ralsadex.ubox.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsadex.ubox.db.DatabaseHandler;
import com.ralsadex.ubox.model.ApkModel;
import com.ralsadex.ubox.server.ApiServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** P1 apps home, P2 category list, P5 promotor sale (P3 and P4 are in DetailScreensTest). */
@RunWith(RobolectricTestRunner.class)
public class AppsTest {

    private ApiServer server;

    @Before
    public void setUp() {
        server = AppTest.server();
    }

    static void install(String pkg, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    private static List<String> tiles(GridView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            titles.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.textTitle)).getText().toString());
        return titles;
    }

    // P1: API 111 rows by category, installed apps hidden, "More" only on a category with more than fit
    @Test
    public void appsHomeShowsNotInstalledAppsByCategory() {
        install("com.example.belanja", 5);
        final AppsActivity a = Robolectric.buildActivity(AppsActivity.class).setup().get();
        final LinearLayout content = a.findViewById(R.id.layContent);
        waitFor(() -> content.getChildCount() == 2);

        View apps = content.getChildAt(0), games = content.getChildAt(1);
        assertEquals("New Apps", ((TextView) apps.findViewById(R.id.textGalleryTitle)).getText().toString());
        List<String> appTiles = tiles((GridView) apps.findViewById(R.id.gridGallery));
        assertEquals("[Kamus Saku, Senter Terang, Resep Nusantara]", appTiles.toString());
        assertEquals(View.VISIBLE, apps.findViewById(R.id.textGalleryMore).getVisibility());

        assertEquals(a.getString(R.string.new_games), ((TextView) games.findViewById(R.id.textGalleryTitle)).getText().toString());
        assertEquals(2, tiles((GridView) games.findViewById(R.id.gridGallery)).size());
        assertEquals(View.GONE, games.findViewById(R.id.textGalleryMore).getVisibility());

        apps.findViewById(R.id.textGalleryMore).performClick();
        Intent more = shadowOf(app()).getNextStartedActivity();
        assertEquals(MoreApkActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("Apps", more.getStringExtra("category"));

        GridView grid = apps.findViewById(R.id.gridGallery);
        grid.performItemClick(null, 2, 2);
        Intent detail = shadowOf(app()).getNextStartedActivity();
        assertEquals(DetailApkActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("com.example.resep", ((ApkModel) detail.getParcelableExtra("apk")).getPkg());
    }

    // P2: the category's stored apps, installed ones included with their state, a tap opens the detail
    @Test
    public void moreApkListsTheCategoryWithInstallState() {
        DatabaseHandler db = new DatabaseHandler(app());
        String[][] rows = {{"Kamus Saku", "com.example.kamussaku", "0", "12"}, {"Catatan Belanja", "com.example.belanja", "0", "5"},
                {"Resep Nusantara", "com.example.resep", "5000", "4"}, {"Balap Kelereng", "com.example.kelereng", "0", "3"}};
        int[] ids = {10, 11, 12, 1};   // the server's ids: the last one is a row number the table would hand out
        for (int i = 0; i < rows.length; i++) {
            String[] r = rows[i];
            ApkModel m = new ApkModel();
            m.setId(ids[i]);
            m.setTitle(r[0]);
            m.setDesc("");
            m.setCategory(r[1].contains("kelereng") ? "Games" : "Apps");
            m.setPkg(r[1]);
            m.setUrl("");
            m.setPrice(Integer.parseInt(r[2]));
            m.setImage("");
            m.setVersion(Integer.parseInt(r[3]));
            db.insertOrUpdateApk(m);
        }
        install("com.example.kamussaku", 10);
        install("com.example.belanja", 5);

        final MoreApkActivity a = Robolectric.buildActivity(MoreApkActivity.class,
                new Intent(app(), MoreApkActivity.class).putExtra("category", "Apps")).setup().get();
        assertEquals("All Apps", ((TextView) a.findViewById(R.id.textGalleryTitle)).getText().toString());
        final ListView list = a.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 3);
        List<String> footers = new ArrayList<>();
        for (int i = 0; i < 3; i++)
            footers.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.textFooter)).getText().toString());
        assertEquals("[Update, Installed, Rp5000]", footers.toString());

        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(app()).getNextStartedActivity();
        assertEquals(DetailApkActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("com.example.belanja", ((ApkModel) detail.getParcelableExtra("apk")).getPkg());
    }

    // P5: five taps on the home drawer header open the promotor screen; API 131 records the sale
    @Test
    public void promotorSaleFromFiveHeaderTaps() {
        app().getSharedPreferences("GCM_DEMO", 0).edit().putString("apps.home", "AppsActivity").commit();
        AppsActivity home = Robolectric.buildActivity(AppsActivity.class).setup().get();
        View header = home.findViewById(R.id.imgHeaderMenu);
        for (int i = 0; i < 3; i++) header.performClick();
        assertEquals("Tekan 2x lagi untuk membuka akses promotor.", ShadowToast.getTextOfLatestToast());
        header.performClick();
        header.performClick();
        Intent next = shadowOf(app()).getNextStartedActivity(); // the home screen's own starts come first
        while (next != null && (next.getComponent() == null || !PromotorActivity.class.getName().equals(next.getComponent().getClassName())))
            next = shadowOf(app()).getNextStartedActivity();
        assertTrue(next != null);

        final PromotorActivity a = Robolectric.buildActivity(PromotorActivity.class, next).setup().get();
        ((TextView) a.findViewById(R.id.inputStore)).setText("TK001");
        ((TextView) a.findViewById(R.id.inputPromotor)).setText("PR01");
        ((TextView) a.findViewById(R.id.inputKey)).setText("AB");
        a.findViewById(R.id.textSave).performClick();
        assertEquals("Kode unik anda tidak benar.", ((TextView) a.findViewById(R.id.inputKey)).getError().toString());

        ((TextView) a.findViewById(R.id.inputKey)).setText("KEY123");
        a.findViewById(R.id.textSave).performClick();
        // the form is posted 300 ms after the push token arrives
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> a.findViewById(R.id.layCongrats).getVisibility() == View.VISIBLE);
        assertEquals("Penjualan tercatat untuk Budi (Toko Maju)",
                ((TextView) a.findViewById(R.id.congratsMessage)).getText().toString());
        boolean stored = false;
        for (Map<String, String> d : server.devices().values())
            stored |= "Budi".equals(d.get("sold_by")) && "KEY123".equals(d.get("unikkey"));
        assertTrue(stored);
    }

    // P5: a sale the server refuses gives the code's failure dialog and Save works again
    @Test
    public void promotorSaleRefusedShowsFailure() {
        final PromotorActivity a = Robolectric.buildActivity(PromotorActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.inputStore)).setText("TK999");
        ((TextView) a.findViewById(R.id.inputPromotor)).setText("PR99");
        ((TextView) a.findViewById(R.id.inputKey)).setText("KEY123");
        a.findViewById(R.id.textSave).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final AlertDialog[] dialog = new AlertDialog[1];
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                && (dialog[0] = (AlertDialog) ShadowDialog.getLatestDialog()).isShowing());
        assertEquals("Gagal melakukan pencatatan penjualan. Silahkan coba kembali.",
                shadowOf(dialog[0]).getMessage().toString());
        assertTrue(a.findViewById(R.id.textSave).isEnabled());
    }
}
