package com.ralsadex.ubox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.ralsadex.ubox.AppTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.tabs.TabLayout;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.ralsadex.ubox.model.ApkModel;
import com.ralsadex.ubox.model.FaqItemModel;
import com.ralsadex.ubox.model.NewsModel;
import com.ralsadex.ubox.model.PromoModel;
import com.ralsadex.ubox.server.ApiServer;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A1 news article (and its notification entry), A7 full-screen video, L3 video search, B5 YouTube
 * channel list, P3 app detail, P4 catalog, S1 FAQ detail, T4 fonts, C1 coupons: each started with
 * the intent the app uses, against the local API server.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() {
        server = AppTest.server();
    }


    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void articleFetchesTheBodyAndLikes() {
        app().getSharedPreferences("uboxLogin", 0).edit().putString("email", "budi@example.com").commit();
        NewsModel news = new NewsModel();
        news.setId(101);
        news.setIdx(101);
        news.setTitle("Jalan tol baru dibuka untuk mudik akhir tahun");
        news.setSource("Kabar Kota");
        news.setCategory("Terkini");
        news.setArticle("");
        news.setLink("");
        news.setIslike("0");
        Intent intent = new Intent(app(), ArticleNewActivity.class)
                .putExtra("article.type", 1).putExtra("article.content", news);
        final ArticleNewActivity a = Robolectric.buildActivity(ArticleNewActivity.class, intent).setup().get();
        assertEquals(news.getTitle(), ((TextView) a.findViewById(R.id.textTitle)).getText().toString());
        waitFor(() -> a.mArticle.getArticle().contains("Ruas tol"));

        LinearLayout layoutSosmed = a.findViewById(R.id.layoutSosmed);
        layoutSosmed.getChildAt(0).performClick();
        waitFor(() -> "1".equals(a.mArticle.getIslike()));
    }

    @Test
    public void notificationArticleShowsTheStoredNews() throws Exception {
        JSONObject o = new JSONObject().put("id", "102").put("timestamps", "2026-12-11 08:00:00")
                .put("category", "Terkini").put("title", "Judul notifikasi").put("source", "Kabar Kota")
                .put("thumb", "").put("image", "").put("imageDesc", "").put("article", "<p>Isi</p>").put("link", "")
                .put("is_show_ads", "false").put("ttllike", "0").put("ttlchats", "0").put("islike", "0")
                .put("ischats", "0").put("jenis_ads", "").put("size", "").put("beritautama", 0);
        Intent intent = new Intent(app(), ArticleNewNotifActivity.class).putExtra("news", new JSONArray().put(o).toString());
        ArticleNewNotifActivity a = Robolectric.buildActivity(ArticleNewNotifActivity.class, intent).setup().get();
        assertEquals("Judul notifikasi", ((TextView) a.findViewById(R.id.textTitle)).getText().toString());
        a.onBackPressed();
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(NewsNewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void fullScreenVideoFromPushGoesHome() {
        Intent intent = new Intent(app(), FullScreenYoutubeActivity.class)
                .putExtra("link", "vidLocal001").putExtra("seektime", 0f).putExtra("frompush", "1");
        FullScreenYoutubeActivity a = Robolectric.buildActivity(FullScreenYoutubeActivity.class, intent).setup().get();
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));   // the player starts on it
        shadowOf(Looper.getMainLooper()).idle();
        WebView player = FeedsTest.find(a.findViewById(R.id.youtube_view), WebView.class);
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(player).getJavascriptInterface("YouTubePlayerBridge");
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:loadVideo('vidLocal001', 0.0)", shadowOf(player).getLastLoadedUrl());
        a.onBackPressed();
        assertEquals(NewsNewActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void videoSearchListsTheResults() {
        final VideoSearchActivity a = Robolectric.buildActivity(VideoSearchActivity.class).setup().get();
        TextView input = a.findViewById(R.id.textPageTitle);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        final RecyclerView list = a.findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, list.getAdapter());

        input.setText("konser");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertTrue(((TextView) a.findViewById(R.id.totalvideo)).getText().toString().startsWith("Total Video : "));
    }

    @Test
    public void channelListOpensAVideo() {
        ActivityListActivity a = Robolectric.buildActivity(ActivityListActivity.class).setup().get();
        final ListView list = a.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        final AlertDialog[] dialog = new AlertDialog[1];
        waitFor(() -> (dialog[0] = (AlertDialog) ShadowDialog.getLatestDialog()) != null && dialog[0].isShowing());
        dialog[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(FullScreenYoutubeActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getStringExtra("link").isEmpty());
    }

    @Test
    public void channelVideoIsLikedWithThePickedAccount() {
        GoogleSignIn.setAccount(new GoogleSignInAccount("Budi", "budi@example.com", "token-7", null));
        shadowOf(AccountManager.get(app())).addAccount(new Account("budi@example.com", "com.google"));
        ActivityListActivity a = Robolectric.buildActivity(ActivityListActivity.class).setup().get();
        final ListView list = a.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        final AlertDialog[] dialog = new AlertDialog[1];
        waitFor(() -> (dialog[0] = (AlertDialog) ShadowDialog.getLatestDialog()) != null && dialog[0].isShowing());
        dialog[0].getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // no account chosen yet: the account picker comes first, and its answer rates the video
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "budi@example.com"));
        waitFor(() -> a.getString(R.string.video_liked).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.ratings().containsValue("like"));
        GoogleSignIn.setAccount(null);
    }

    @Test
    public void appDetailShowsTheServerRecord() {
        AppTest.forgetFileProviderRoots();
        ApkModel apk = new ApkModel();
        apk.setTitle("Kamus Saku");
        apk.setPkg("com.example.kamussaku");
        apk.setDesc("");
        apk.setImage("");
        ActivityController<DetailApkActivity> detail = Robolectric.buildActivity(DetailApkActivity.class,
                new Intent(app(), DetailApkActivity.class).putExtra("apk", apk)).setup();
        final DetailApkActivity a = detail.get();
        waitFor(() -> a.findViewById(R.id.buttonInstall).isEnabled());
        assertEquals("Kamus Saku", ((TextView) a.findViewById(R.id.textTitle)).getText().toString());
        assertEquals(a.getString(R.string.apk_install), ((TextView) a.findViewById(R.id.buttonInstall)).getText().toString());
        a.findViewById(R.id.textReadMore).performClick();
        assertEquals(ReadMoreActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        // the download ends in the package installer
        a.findViewById(R.id.buttonInstall).performClick();
        final Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // downloaded into the app's own cache, where no other app can replace it
        assertTrue(new File(new File(a.getCacheDir(), ".ecapps"), install[0].getData().getLastPathSegment()).exists());

        // an older version installed: the entry has no version (as the timeline's), API 112's is newer
        AppsTest.install("com.example.kamussaku", 10);
        detail.pause().resume();
        assertEquals(a.getString(R.string.apk_update), ((TextView) a.findViewById(R.id.buttonInstall)).getText().toString());
    }

    @Test
    public void catalogShowsItsImages() {
        CatalogDetailActivity a = Robolectric.buildActivity(CatalogDetailActivity.class,
                new Intent(app(), CatalogDetailActivity.class).putExtra("cdae.id", "1")).setup().get();
        final ViewPager pager = a.findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter().getCount() == 2);
    }

    @Test
    public void faqDetailLoadsAndReplies() {
        FaqItemModel item = new FaqItemModel();
        item.setId(11);
        item.setTitle("Bagaimana cara klaim garansi?");
        item.setDescription("Bawa perangkat dan kartu garansi ke pusat servis resmi terdekat.");
        item.setUpdated("2026-11-01 10:00:00");
        final FaqDetailActivity a = Robolectric.buildActivity(FaqDetailActivity.class,
                new Intent(app(), FaqDetailActivity.class).putExtra("faq.item", item)).setup().get();
        assertEquals(item.getTitle(), ((TextView) a.findViewById(R.id.textTitle)).getText().toString());
        final TextView textComment = a.findViewById(R.id.textComment);
        waitFor(() -> textComment.getText().length() > 0);

        ((TextView) a.findViewById(R.id.inputMessage)).setText("Apakah perlu nota pembelian?");
        a.findViewById(R.id.buttonSend).performClick();
        final ListView list = a.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() > 0);
    }

    @Test
    public void fontsAreListed() {
        FontsActivity a = Robolectric.buildActivity(FontsActivity.class).setup().get();
        final RecyclerView list = a.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 0);

        // a font downloaded from its detail is marked, and only its own row
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.frameLayout).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals(R.drawable.downarrow, ThemesTest.reusedStatus(list));
    }

    @Test
    public void couponTabsAndDetail() {
        CouponActivity a = Robolectric.buildActivity(CouponActivity.class).setup().get();
        assertEquals(2, ((TabLayout) a.findViewById(R.id.tabLayout)).getTabCount());

        // a listed coupon's X asks, then deletes it (API 114 lists the two not expired)
        final ListView coupons = a.findViewById(R.id.listView);
        waitFor(() -> coupons.getAdapter().getCount() == 2);
        coupons.getAdapter().getView(0, null, coupons).findViewById(R.id.imageOpts).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Anda yakin ingin menghapus kupon ini ?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> coupons.getAdapter().getCount() == 1);

        PromoModel promo = new PromoModel();
        promo.setId(1);
        promo.setTitle("Diskon aksesori 30%");
        promo.setFrom("2026-12-01");
        promo.setTo("2027-01-31");
        promo.setImg("coupon_1.png");
        promo.setPage("");
        CouponDetailActivity d = Robolectric.buildActivity(CouponDetailActivity.class,
                new Intent(app(), CouponDetailActivity.class).putExtra("coupon", promo)).setup().get();
        assertEquals("Diskon aksesori 30%", ((TextView) d.findViewById(R.id.textTitle)).getText().toString());
        assertEquals(View.GONE, d.findViewById(R.id.btnPage).getVisibility());
        d.findViewById(R.id.btnUse).performClick();
        assertTrue(d.isFinishing());
    }

}
