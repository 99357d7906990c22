package com.ralsadex.ubox;

import static com.ralsadex.ubox.AppTest.app;
import static com.ralsadex.ubox.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralsadex.ubox.adapter.NewsOldAdapter;
import com.ralsadex.ubox.db.DatabaseHandler;
import com.ralsadex.ubox.model.ApkModel;
import com.ralsadex.ubox.model.NewsModel;
import com.ralsadex.ubox.model.NotificationModel;
import com.ralsadex.ubox.parser.NewsParser;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** L1 older news list, L2 news search, L4 notification inbox, L5 notification dialog: against the local API server. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @Before
    public void pointAtServer() {
        AppTest.server();
    }

    // L1: API 125 gives the feed url; its first page, the next page at the bottom, a category tap, a row opens A1,
    // the grid's last category, a pull that refreshes the category shown; another home's drawer hands over the feed
    @Test
    public void newsListPagesFiltersAndOpensArticle() throws Exception {
        NewsActivity a = Robolectric.buildActivity(NewsActivity.class, new Intent(app(), NewsActivity.class)).setup().get();
        final ListView list = a.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertEquals("Jalan tol baru dibuka untuk mudik akhir tahun", ((NewsOldAdapter) list.getAdapter()).getItemAt(0).getTitle());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < 40 && list.getAdapter().getCount() == 10; i++) list.scrollListBy(list.getHeight() / 2);
        waitFor(() -> list.getAdapter().getCount() == 20);

        assertEquals(5, ((LinearLayout) a.findViewById(R.id.layCategory)).getChildCount());
        a.findViewById(2).performClick();
        waitFor(() -> list.getAdapter().getCount() == 3);

        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Ponsel lipat generasi baru masuk pasar", ((NewsModel) next.getParcelableExtra("article.content")).getTitle());
        assertEquals(2, next.getParcelableArrayListExtra("other.news").size());

        a.findViewById(R.id.newscategory).performClick();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
        int last = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(last, null, grid), last, last);     // Hiburan
        waitFor(() -> list.getAdapter().getCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));                    // the strip's delayed scroll

        a.findViewById(1).performClick();                                                     // Terkini: 12 in two pages
        waitFor(() -> list.getAdapter().getCount() == 10);
        for (int i = 0; i < 40 && list.getAdapter().getCount() == 10; i++) list.scrollListBy(list.getHeight() / 2);
        waitFor(() -> list.getAdapter().getCount() == 12);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(a.findViewById(R.id.swipeContainer))).onRefresh();
        waitFor(() -> list.getAdapter().getCount() == 10);

        app().getSharedPreferences("GCM_DEMO", 0).edit().putString("apps.home", "AppsActivity").commit();
        AppsActivity home = Robolectric.buildActivity(AppsActivity.class).setup().get();
        Intent[] berita = new Intent[1];
        waitFor(() -> {
            home.findViewById(R.id.menu2).performClick();
            for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) if (i.hasExtra("api.url")) berita[0] = i;
            return berita[0] != null;
        });
        ListView fromDrawer = Robolectric.buildActivity(NewsActivity.class, berita[0]).setup().get().findViewById(R.id.listView);
        waitFor(() -> fromDrawer.getAdapter().getCount() == 10);

        // pushed news that hold no item only say so
        Robolectric.buildActivity(NewsActivity.class, new Intent(app(), NewsActivity.class)
                .putExtra("news", "{\"message\":\"Berita tidak ditemukan\"}")).setup();
        assertEquals("Berita tidak ditemukan", ShadowToast.getTextOfLatestToast());
    }

    // L2: empty text sends nothing; API 139 lists the hits with their total, a row opens A1; no hit gives total 0
    @Test
    public void newsSearchListsHitsAndOpensArticle() {
        NewsSearchActivity a = Robolectric.buildActivity(NewsSearchActivity.class).setup().get();
        TextView input = a.findViewById(R.id.textPageTitle);
        final ListView list = a.findViewById(R.id.listView);
        final TextView total = a.findViewById(R.id.totalnews);
        SwipeRefreshLayout swipe = a.findViewById(R.id.swipeContainer);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertFalse(swipe.isRefreshing());

        input.setText("pasar");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("Total Berita : 4", total.getText().toString());
        list.performItemClick(null, 1, 0);
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(ArticleNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Ponsel lipat generasi baru masuk pasar", ((NewsModel) next.getParcelableExtra("article.content")).getTitle());
        assertEquals(2, next.getParcelableArrayListExtra("other.news").size());

        input.setText("zzzz");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> "Total Berita : 0".equals(total.getText().toString()));
        assertEquals(0, list.getAdapter().getCount());
    }

    // L4: pushed news in tbl_notification are listed; a plain row opens A1, a row flagged for the
    // interstitial goes through AdsInterstitialActivity (no ad fills) to the stored article, one
    // flagged for the in-list interstitial opens A1 once its ad fails to load
    @Test
    public void notificationInboxOpensArticlesAndInterstitial() throws Exception {
        NewsParser.parseNotifNews(app(), new JSONArray().put(PushMessageTest.newsItem("901", "Berita biasa", "2026-12-12 07:00:00")).toString());
        NewsParser.parseNotifNews(app(), new JSONArray().put(PushMessageTest.newsItem("103", "Berita iklan", "2026-12-12 06:00:00")
                .put("interstitial_unity", "true")).toString());
        NewsParser.parseNotifNews(app(), new JSONArray().put(PushMessageTest.newsItem("903", "Berita sela", "2026-12-12 05:00:00")
                .put("interstitial", "true")).toString());
        // the interstitial gates count whole hours since the last one (kept as a time of day)
        Calendar last = Calendar.getInstance();
        last.add(Calendar.HOUR_OF_DAY, -3);
        String lastTime = new SimpleDateFormat("HH:mm:ss").format(last.getTime());
        app().getSharedPreferences("uboxAdsActivity", 0).edit().putString("adsTimeTeresterialUnity", lastTime)
                .putString("adsTimeTeresterial", lastTime).commit();

        NewsNotifActivity a = Robolectric.buildActivity(NewsNotifActivity.class).setup().get();
        final ListView list = a.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(ArticleNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Berita biasa", ((NewsModel) next.getParcelableExtra("article.content")).getTitle());

        list.performItemClick(null, 1, 0);
        Intent ads = shadowOf(app()).getNextStartedActivity();
        assertEquals(AdsInterstitialActivity.class.getName(), ads.getComponent().getClassName());
        assertEquals(103, ads.getIntExtra("id", -1));

        Robolectric.buildActivity(AdsInterstitialActivity.class, ads).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final Intent[] article = new Intent[1];
        waitFor(() -> (article[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(ArticleNewNotifActivity.class.getName(), article[0].getComponent().getClassName());
        assertEquals("Berita iklan", new JSONArray(article[0].getStringExtra("news")).getJSONObject(0).getString("title"));
        ArticleNewNotifActivity notif = Robolectric.buildActivity(ArticleNewNotifActivity.class, article[0]).setup().get();
        final WebView body = notif.findViewById(R.id.wvArticle);   // the body of article 103 (API 144)
        waitFor(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null
                && shadowOf(body).getLastLoadDataWithBaseURL().data.contains("harga cabai turun"));

        list.performItemClick(null, 2, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> (article[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(ArticleNewActivity.class.getName(), article[0].getComponent().getClassName());
        assertEquals("Berita sela", ((NewsModel) article[0].getParcelableExtra("article.content")).getTitle());
    }

    private static NotifDialogActivity dialog(int navigation, String message, String url, int id) {
        NotificationModel n = new NotificationModel();
        n.setId(id);
        n.setTitle("Info");
        n.setMessage(message);
        n.setDate("2026-12-12 07:00:00");
        n.setNavigation(navigation);
        n.setUrl(url);
        return Robolectric.buildActivity(NotifDialogActivity.class,
                new Intent(app(), NotifDialogActivity.class).putExtra("notif", n)).setup().get();
    }

    // L5: the dialog's buttons by navigation type: 1 browser, 2 in-app page (one button per "title#url"), 3 app detail, 4 catalog
    @Test
    public void notificationDialogButtonsOpenTheirTargets() {
        NotifDialogActivity a = dialog(2, "Ada <b>promo</b>", "Satu#https://localhost/satu;Dua#https://localhost/dua", 7);
        LinearLayout buttons = a.findViewById(R.id.layButtonText);
        assertEquals(2, buttons.getChildCount());
        assertEquals("Dua", ((TextView) buttons.getChildAt(1)).getText().toString());
        buttons.getChildAt(1).performClick();
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://localhost/dua", next.getStringExtra("web.url"));
        assertTrue(a.isFinishing());

        dialog(1, "Buka", "Situs#https://localhost/situs", 7).<LinearLayout>findViewById(R.id.layButtonText).getChildAt(0).performClick();
        next = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://localhost/situs", next.getDataString());

        dialog(3, "Aplikasi baru", "com.example.kamussaku", 7).<LinearLayout>findViewById(R.id.layButtonText).getChildAt(0).performClick();
        next = shadowOf(app()).getNextStartedActivity();
        assertEquals(DetailApkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("com.example.kamussaku", ((ApkModel) next.getParcelableExtra("apk")).getPkg());

        dialog(4, "Katalog", "1", 7).<LinearLayout>findViewById(R.id.layButtonText).getChildAt(0).performClick();
        next = shadowOf(app()).getNextStartedActivity();
        assertEquals(CatalogDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("cdae.id"));
    }

    // L5: saving a coupon asks for storage first; DownloadCouponTask then claims it (API 115) and
    // stores it, while a coupon the server refuses (expired) gives the failure toast
    @Test
    public void couponSaveStoresTheClaimedCoupon() {
        String url = AppTest.server().baseUrl() + "/api/115";
        NotifDialogActivity a = dialog(6, "Diskon", url, 1);
        LinearLayout buttons = a.findViewById(R.id.layButtonText);
        assertEquals(a.getString(R.string.label_save), ((TextView) buttons.getChildAt(0)).getText().toString());
        buttons.getChildAt(0).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(a.isFinishing());

        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        buttons.getChildAt(0).performClick();
        waitFor(a::isFinishing);
        assertEquals("Berhasil menyimpan kupon. Silahkan buka uBox untuk melihat !", ShadowToast.getTextOfLatestToast());
        assertEquals("Diskon aksesori 30%", new DatabaseHandler(app()).getPromoInfo(1).getTitle());
        assertEquals(AppTest.server().baseUrl() + "/page/gerai", new DatabaseHandler(app()).getPromoInfo(1).getPage());

        final NotifDialogActivity old = dialog(6, "Lama", url, 3);
        old.<LinearLayout>findViewById(R.id.layButtonText).getChildAt(0).performClick();
        waitFor(old::isFinishing);
        assertEquals("Gagal menyimpan kupon. Silahkan mencoba kembali !", ShadowToast.getTextOfLatestToast());
        assertNull(new DatabaseHandler(app()).getPromoInfo(3));
    }
}
