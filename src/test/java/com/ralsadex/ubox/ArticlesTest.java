package com.ralsadex.ubox;

import static com.ralsadex.ubox.AppTest.app;
import static com.ralsadex.ubox.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsadex.ubox.db.DatabaseHandler;
import com.ralsadex.ubox.model.AstrologyModel;
import com.ralsadex.ubox.model.NewsModel;
import com.ralsadex.ubox.model.VideoModel;
import com.ralsadex.ubox.server.ApiServer;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A1 (old-list entry) to A6: article screens, their likes and comments, and the in-app web pages. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {

    private ApiServer server;

    @Before
    public void setUp() {
        server = AppTest.server();
    }

    private static void login(String name, String email) {
        app().getSharedPreferences("uboxLogin", 0).edit().putString("name", name).putString("email", email).commit();
    }

    private static Intent article(Class<?> screen, android.os.Parcelable model) {
        return new Intent(app(), screen).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("article.type", 1).putExtra("article.content", model);
    }

    private static VideoModel video(int id, String title, String article) {
        VideoModel v = new VideoModel();
        v.setId(id);
        v.setIdx(id);
        v.setTitle(title);
        v.setSource("Kanal Musik");
        v.setCategory("Musik");
        v.setCategory2("VideoMusik");
        v.setArticle(article);
        v.setIslike("0");
        return v;
    }

    private static AstrologyModel astrology(int id, String title, String article) {
        AstrologyModel m = new AstrologyModel();
        m.setId(id);
        m.setIdx(id);
        m.setTitle(title);
        m.setSource("Bintang Kita");
        m.setCategory("Zodiak Harian");
        m.setCategory2("ZodiakHarian");
        m.setArticle(article);
        m.setIslike("0");
        return m;
    }

    private static int drawableOf(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    // A1: ArticleActivity (from NewsActivity) shows the parcelled news, reports the read (API 140) by
    // the article's idx, opens other news in place, a link once, and shares as often as tapped
    @Test
    public void oldListArticleShowsOtherNewsInPlace() {
        shareApps();
        ArrayList<NewsModel> others = new ArrayList<>();
        for (int id = 102; id <= 103; id++) {
            NewsModel n = new NewsModel();
            n.setId(id - 100);                 // the list's row id
            n.setIdx(id);
            n.setTitle("Berita " + id);
            n.setArticle("<p>Isi " + id + "</p>");
            others.add(n);
        }
        NewsModel news = new NewsModel();
        news.setId(101);
        news.setIdx(101);
        news.setTitle("Berita 101");
        news.setArticle("<p>Isi 101</p>");
        Intent intent = new Intent(app(), ArticleActivity.class).putExtra("article.type", 1)
                .putExtra("article.content", news).putParcelableArrayListExtra("other.news", others);
        int reads = server.counter("read:103");
        ArticleActivity a = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
        assertEquals("Berita 101", text(a.findViewById(R.id.textTitle)));
        assertTrue(shadowOf((WebView) a.findViewById(R.id.wvArticle)).getLastLoadDataWithBaseURL().data.contains("Isi 101"));

        AbsListView grid = a.findViewById(R.id.gridOthers);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        assertEquals("Berita 103", text(a.findViewById(R.id.textTitle)));
        assertTrue(shadowOf((WebView) a.findViewById(R.id.wvArticle)).getLastLoadDataWithBaseURL().data.contains("Isi 103"));
        assertEquals(View.GONE, a.findViewById(R.id.layoutOther).getVisibility());
        waitFor(() -> server.counter("read:103") == reads + 1);

        WebView body = a.findViewById(R.id.wvArticle);
        String link = server.baseUrl() + "/page/terms";
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(link));   // only getUrl is asked
        assertTrue(shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, request));
        assertEquals(link, shadowOf(app()).getNextStartedActivity().getStringExtra("web.url"));
        assertNull(shadowOf(app()).getNextStartedActivity());
        shareTwice(a);
    }

    /** Two apps that take a shared text. */
    private static void shareApps() {
        for (String pkg : new String[]{"com.example.mail", "com.example.notes"}) {
            ResolveInfo app = new ResolveInfo();
            app.activityInfo = new ActivityInfo();
            app.activityInfo.packageName = pkg;
            app.activityInfo.name = "Share";
            shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), app);
        }
    }

    /** Each tap on the share icon (the last of the row) offers both apps. */
    private static void shareTwice(Activity a) {
        LinearLayout row = a.findViewById(R.id.layoutSosmed);
        for (int tap = 0; tap < 2; tap++) {
            row.getChildAt(row.getChildCount() - 1).performClick();
            Intent chooser = shadowOf(app()).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals(1, chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);
        }
    }

    // A2: a video article without its text fetches it (API 150), likes it (API 161) and shares as often as tapped
    @Test
    public void videoArticleFetchesTheBodyAndLikes() {
        login("", "video.like@example.com");
        shareApps();
        final DatabaseHandler db = new DatabaseHandler(app());
        db.addVideo(video(601, "Konser akustik di taman kota", ""));
        ArticleVideoActivity a = Robolectric.buildActivity(ArticleVideoActivity.class,
                article(ArticleVideoActivity.class, db.getVideoUseIdCategory("601", "VideoMusik").get(0))).setup().get();
        final WebView body = a.findViewById(R.id.wvArticle);
        waitFor(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("Rekaman konser akustik"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutShare).getVisibility());

        final ImageView like = a.findViewById(R.id.botlike);
        assertEquals(R.drawable.likes_circle, drawableOf(like));
        like.performClick();
        waitFor(() -> drawableOf(like) == R.drawable.likes_circle_blue);
        assertEquals("1", db.getVideoUseIdCategory("601", "VideoMusik").get(0).getIslike());
        like.performClick();
        waitFor(() -> drawableOf(like) == R.drawable.likes_circle);
        assertEquals("0", db.getVideoUseIdCategory("601", "VideoMusik").get(0).getIslike());
        shareTwice(a);
    }

    // A3: an astrology article without its text fetches it (API 144) and likes it (API 145)
    @Test
    public void astrologyArticleFetchesTheBodyAndLikes() {
        login("", "astro.like@example.com");
        DatabaseHandler db = new DatabaseHandler(app());
        db.addAstrology(astrology(701, "Aries: ramalan hari ini", ""));
        ArticleAstrologyActivity a = Robolectric.buildActivity(ArticleAstrologyActivity.class,
                article(ArticleAstrologyActivity.class, db.getAstrologyUseIdCategory("701", "ZodiakHarian").get(0))).setup().get();
        final WebView body = a.findViewById(R.id.wvArticle);
        waitFor(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("Aries, hari yang baik"));

        final ImageView like = a.findViewById(R.id.botlike);
        like.performClick();
        waitFor(() -> drawableOf(like) == R.drawable.likes_circle_blue);
        assertEquals("1", db.getAstrologyUseIdCategory("701", "ZodiakHarian").get(0).getIslike());
    }

    // A2-A4: a linked article whose fetch fails can still be left
    @Test
    public void failedLinkedArticlesCloseCleanly() {
        for (Class<? extends Activity> screen : Arrays.asList(ArticleAdsVideoActivity.class, ArticleVideoActivity.class, ArticleAstrologyActivity.class)) {
            ActivityController<? extends Activity> a = Robolectric.buildActivity(screen, new Intent(app(), screen)
                    .putExtra("article.type", 0).putExtra("article.content", server.baseUrl() + "/nope")).setup();
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            a.pause().stop().destroy();
        }
    }

    // A4: the sponsored article in the video search list opens ArticleAdsVideoActivity; its like needs a saved name
    @Test
    public void adVideoArticleFromTheSearchList() {
        login("", "iklan@example.com");
        VideoSearchActivity s = Robolectric.buildActivity(VideoSearchActivity.class).setup().get();
        TextView input = s.findViewById(R.id.textPageTitle);
        input.setText("paket data");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        final RecyclerView list = s.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.frameLayout).performClick();
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(ArticleAdsVideoActivity.class.getName(), next.getComponent().getClassName());

        ArticleAdsVideoActivity a = Robolectric.buildActivity(ArticleAdsVideoActivity.class, next).setup().get();
        assertEquals("Paket data musik hemat", text(a.findViewById(R.id.textTitle)));
        assertEquals("Iklan Mitra", text(a.findViewById(R.id.textPageTitle)));
        assertTrue(shadowOf((WebView) a.findViewById(R.id.wvArticle)).getLastLoadDataWithBaseURL().data.contains("paket data hemat"));
        assertEquals(View.GONE, a.findViewById(R.id.commentLayout).getVisibility());

        final ImageView like = a.findViewById(R.id.botlike);
        like.performClick();
        assertEquals("Input Nama Terlebih Dahulu", ShadowToast.getTextOfLatestToast());
        login("Iklan", "iklan@example.com");
        like.performClick();
        waitFor(() -> drawableOf(like) == R.drawable.likes_circle_blue);
        assertEquals("1", new DatabaseHandler(app()).getVideoUseIdCategory("611", "VideoMusik").get(0).getIslike());
    }

    // A5: add comments (API 148), load them on the next visit (API 151), more (API 149), delete one (API 152)
    @Test
    public void commentsAddLoadMoreAndDelete() {
        login("Sari", "sari@example.com");
        VideoModel v = video(602, "Latihan paduan suara anak", "<p>Paduan suara anak berlatih untuk lomba.</p>");
        DatabaseHandler db = new DatabaseHandler(app());
        db.addVideo(v);
        final ArticleVideoActivity a = Robolectric.buildActivity(ArticleVideoActivity.class,
                article(ArticleVideoActivity.class, v)).setup().get();
        final ListView comments = a.findViewById(R.id.listViewComment);
        final View loading = a.findViewById(R.id.commentLoading);
        waitFor(() -> loading.getVisibility() == View.GONE);
        TextView input = a.findViewById(R.id.textComment);
        for (int i = 1; i <= 11; i++) {
            final int n = i;
            input.setText("Komentar " + i);
            a.findViewById(R.id.sendComment).performClick();
            waitFor(() -> comments.getAdapter().getCount() == n);
        }
        assertEquals("", text(input));
        assertTrue(comments.getAdapter().getItem(0).toString().contains("Komentar 11"));
        assertEquals("11", db.getVideoUseIdCategory("602", "VideoMusik").get(0).getTtlchats());

        ArticleVideoActivity b = Robolectric.buildActivity(ArticleVideoActivity.class,
                article(ArticleVideoActivity.class, v)).setup().get();
        final ListView loaded = b.findViewById(R.id.listViewComment);
        waitFor(() -> loaded.getAdapter().getCount() == 10);
        b.findViewById(R.id.tambahkomentar).performClick();
        waitFor(() -> loaded.getAdapter().getCount() == 11);
        assertTrue(loaded.getAdapter().getItem(10).toString().contains("Komentar 1\""));

        loaded.getAdapter().getView(0, null, loaded).performLongClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> loaded.getAdapter().getCount() == 10);
        assertEquals("Komentar Dihapus", ShadowToast.getTextOfLatestToast());
        assertTrue(loaded.getAdapter().getItem(0).toString().contains("Komentar 10"));
    }

    // A5: no saved name, and each `sts` reply of API 148, give their own toasts
    @Test
    public void commentRepliesHaveTheirToasts() {
        login("", "bintang@example.com");
        ArticleAstrologyActivity a = Robolectric.buildActivity(ArticleAstrologyActivity.class,
                article(ArticleAstrologyActivity.class, astrology(702, "Taurus: ramalan hari ini",
                        "<p>Taurus, hari yang baik.</p>"))).setup().get();
        final ListView comments = a.findViewById(R.id.listViewComment);
        TextView input = a.findViewById(R.id.textComment);
        input.setText("Semoga benar");
        a.findViewById(R.id.sendComment).performClick();
        assertEquals("Input Nama Terlebih Dahulu", ShadowToast.getTextOfLatestToast());

        String[][] replies = {
                {"", "Semoga benar", "Komentar Gagal Tersimpan, Pastikan Memiliki Akses Internet"},
                {"bintang@example.com", "beli spamword murah", "Komentar Anda Tidak Sesuai Syarat"},
                {"jeda@example.com", "Semoga benar", "Fitur Komentar Sementara Tidak Dapat Digunakan"},
                {"blokir@example.com", "Semoga benar", "Fitur Komentar Di Non Aktifkan"}};
        for (final String[] r : replies) {
            login("Bintang", r[0]);
            ShadowToast.reset();
            input.setText(r[1]);
            a.findViewById(R.id.sendComment).performClick();
            waitFor(() -> r[2].equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals(0, comments.getAdapter().getCount());
    }

    // A6: WebViewActivity shows `web.url` (links stay inside, back walks the history) or `web.text`
    @Test
    public void webViewShowsAUrlOrText() {
        String first = server.baseUrl() + "/page/privacy";
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app(), WebViewActivity.class).putExtra("web.url", first)).setup().get();
        WebView web = a.findViewById(R.id.webView);
        assertEquals(first, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory(first);          // the host WebView keeps no history of its own
        String link = server.baseUrl() + "/page/terms";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory(link);
        a.onBackPressed();
        assertEquals(first, web.getUrl());
        a.onBackPressed();
        assertTrue(a.isFinishing());

        WebViewActivity t = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app(), WebViewActivity.class).putExtra("web.text", "<p>Promo akhir tahun</p>")).setup().get();
        assertTrue(shadowOf((WebView) t.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("Promo akhir tahun"));
    }

    // A6: WebViewSyaratActivity loads the terms page (API 153); a load error shows the retry text
    @Test
    public void termsPageLoadsAndRetries() {
        WebViewSyaratActivity a = Robolectric.buildActivity(WebViewSyaratActivity.class).setup().get();
        WebView web = a.findViewById(R.id.webView);
        String url = server.baseUrl() + "/api/153";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_FAILED", url);
        View retry = a.findViewById(R.id.description);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        web.loadUrl("about:blank");
        retry.performClick();
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // a failed image or script of the page leaves the page shown
        WebResourceRequest part = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false);   // only isForMainFrame is asked
        shadowOf(web).getWebViewClient().onReceivedError(web, part, null);
        assertEquals(View.VISIBLE, web.getVisibility());
    }
}
