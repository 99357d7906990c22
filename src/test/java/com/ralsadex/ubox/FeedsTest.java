package com.ralsadex.ubox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.ralsadex.ubox.db.DatabaseHandler;
import com.ralsadex.ubox.model.AstrologyModel;
import com.ralsadex.ubox.model.NewsModel;
import com.ralsadex.ubox.server.ApiServer;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** The feed pages of the home screen: H3 news, H4 video (H5 astrology, H6 livescore). */
@RunWith(RobolectricTestRunner.class)
public class FeedsTest {

    private ApiServer server;

    @Before
    public void server() {
        server = AppTest.server();
    }

    // H3: the first news tab is posted to its url, stored in tbl_news, shown with the headline carousel, pages on scroll, opens A1
    @Test
    public void newsPageLoadsPagesAndOpensArticle() {
        NewsNewActivity a = HomeTest.home();
        RecyclerView list = loadedList(a, R.id.viewPager);
        assertEquals(9, list.getAdapter().getItemCount());          // carousel of 2 headlines + 8 stories
        ViewPager carousel = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mainNewsViewPager);
        assertEquals(2, carousel.getAdapter().getCount());
        carousel.getChildAt(0).findViewById(R.id.frameLayout).performClick();
        NewsModel headline = shadowOf(a).getNextStartedActivity().getParcelableExtra("article.content");
        assertEquals(101, headline.getIdx());
        DatabaseHandler db = new DatabaseHandler(a);
        assertEquals(1, db.getNewsUseIdCategory("110", "Terkini").size());
        assertEquals(0, db.getNewsUseIdCategory("111", "Terkini").size());

        // scrolling to the end loads the older stories
        list.smoothScrollToPosition(8);
        AppTest.waitFor(() -> advance() && list.getAdapter().getItemCount() == 11);
        assertEquals(1, db.getNewsUseIdCategory("112", "Terkini").size());

        list.scrollToPosition(1);
        advance();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.frameLayout).performClick();
        Intent article = shadowOf(a).getNextStartedActivity();
        assertEquals(ArticleNewActivity.class.getName(), article.getComponent().getClassName());
        NewsModel n = article.getParcelableExtra("article.content");
        assertEquals(103, n.getIdx());
        assertEquals("Harga cabai turun di pasar tradisional", n.getTitle());

        // the headline carousel turns while it is shown, and stops once the screen is gone
        ActivityController<NewsNewActivity> c = Robolectric.buildActivity(NewsNewActivity.class, new Intent().putExtra("news", "")).setup();
        ViewPager turning = loadedList(c.get(), R.id.viewPager).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mainNewsViewPager);
        int first = turning.getCurrentItem();
        AppTest.waitFor(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); return turning.getCurrentItem() != first; });
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));  // the turn under way ends
        int last = turning.getCurrentItem();
        for (int s = 0; s < 12; s++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(last, turning.getCurrentItem());
        }
    }

    // H3: another tab's category loads a second after it is selected, short lists included
    @Test
    public void otherTabLoadsWhenSelected() {
        NewsNewActivity a = HomeTest.home();
        RecyclerView first = loadedList(a, R.id.viewPager);
        ((TabLayout) a.findViewById(R.id.tabLay)).getTabAt(1).view.performClick();
        RecyclerView list = loadedList(a, R.id.viewPager, first);
        AppTest.waitFor(() -> advance() && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(3, list.getAdapter().getItemCount());          // headline 201, then 202 and 203
        assertEquals(1, new DatabaseHandler(a).getNewsUseIdCategory("203", "Teknologi").size());
    }

    // H3: a cached page shows at once; its refresh (on opening, on a pull) offers newer news in a banner that replaces the list
    @Test
    public void pullToRefreshOffersNewerNews() throws Exception {
        loadedList(HomeTest.home(), R.id.viewPager);
        DatabaseHandler db = new DatabaseHandler(AppTest.app());
        db.getWritableDatabase().delete("tbl_news", "idx=?", new String[]{"101"});  // cached before 101 was out

        NewsNewActivity a = HomeTest.home();
        RecyclerView list = loadedList(a, R.id.viewPager);
        ViewPager carousel = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mainNewsViewPager);
        assertEquals(1, carousel.getAdapter().getCount());

        View page = (View) list.getParent().getParent();
        SwipeRefreshLayout swipe = page.findViewById(R.id.swipeContainer);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        View banner = page.findViewById(R.id.notif_berita_terbaru);
        AppTest.waitFor(() -> banner.getVisibility() == View.VISIBLE);

        banner.performClick();
        AppTest.waitFor(() -> advance() && list.findViewHolderForAdapterPosition(0) != null);
        carousel = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mainNewsViewPager);
        assertEquals(2, carousel.getAdapter().getCount());
        assertEquals(1, db.getNewsUseIdCategory("101", "Terkini").size());
    }

    // H4: the video tab lists videos; like (API 161), play report (API 163), full screen (A7) and share
    @Test
    public void videoPageLikesReportsPlayAndShares() {
        AppTest.app().getSharedPreferences("uboxLogin", 0).edit().putString("email", "h4.feed@example.com").commit();
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "com.example.mail";
        mail.activityInfo.name = "Share";
        shadowOf(AppTest.app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), mail);

        NewsNewActivity a = HomeTest.home();
        a.findViewById(R.id.action_video).performClick();
        RecyclerView list = loadedList(a, R.id.viewPagerVideo);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Konser akustik di taman kota", ((TextView) row.findViewById(R.id.textViewTitle)).getText().toString());

        TextView likes = row.findViewById(R.id.ttlLike);
        String before = likes.getText().toString(), after = String.valueOf(Integer.parseInt(before) + 1);
        row.findViewById(R.id.imgLike).performClick();
        AppTest.waitFor(() -> after.equals(likes.getText().toString()));
        DatabaseHandler db = new DatabaseHandler(a);
        assertEquals("1", db.getVideoUseIdCategory("601", "VideoMusik").get(0).getIslike());
        row.findViewById(R.id.imgLike).performClick();              // a second tap takes the like back
        AppTest.waitFor(() -> before.equals(likes.getText().toString()));
        assertEquals("0", db.getVideoUseIdCategory("601", "VideoMusik").get(0).getIslike());

        // the player starts on the (on a device sticky) connectivity broadcast
        AppTest.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        advance();
        WebView player = find(row.findViewById(R.id.youtube_view), WebView.class);
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(player).getJavascriptInterface("YouTubePlayerBridge");
        int views = server.counter("view:vidLocal001");
        bridge.sendStateChange("PLAYING");
        AppTest.waitFor(() -> server.counter("view:vidLocal001") == views + 1);

        row.findViewById(R.id.fullsize).performClick();
        Intent full = shadowOf(a).getNextStartedActivity();
        assertEquals(FullScreenYoutubeActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("vidLocal001", full.getStringExtra("link"));
        assertEquals("0", full.getStringExtra("frompush"));

        row.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.example.mail", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://news.portal.example/Content/Video/601/vidLocal001/"));
    }

    // H5: the first astrology tab is posted to its url, stored in tbl_astrology, listed, and a tap opens A3
    @Test
    public void astrologyPageLoadsAndOpensArticle() {
        NewsNewActivity a = HomeTest.home();
        a.findViewById(R.id.action_astrology).performClick();
        RecyclerView list = loadedList(a, R.id.viewPagerAstrology);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(1, new DatabaseHandler(a).getAstrologyUseIdCategory("704", "ZodiakHarian").size());

        list.scrollToPosition(1);
        advance();
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Taurus: ramalan hari ini", ((TextView) row.findViewById(R.id.textTitle)).getText().toString());
        row.findViewById(R.id.frameLayout).performClick();
        Intent article = shadowOf(a).getNextStartedActivity();
        assertEquals(ArticleAstrologyActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(1, article.getIntExtra("article.type", 0));
        AstrologyModel m = article.getParcelableExtra("article.content");
        assertEquals(702, m.getIdx());

        // the headline carousel opens its astrology article too
        ViewPager carousel = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mainNewsViewPager);
        carousel.getChildAt(0).findViewById(R.id.frameLayout).performClick();
        Intent headline = shadowOf(a).getNextStartedActivity();
        assertEquals(ArticleAstrologyActivity.class.getName(), headline.getComponent().getClassName());
        assertEquals(701, ((AstrologyModel) headline.getParcelableExtra("article.content")).getIdx());
    }

    // H5: a pull on a cached astrology page offers the server's list, which replaces it (a withdrawn row goes)
    @Test
    public void astrologyRefreshReplacesCachedPage() throws Exception {
        NewsNewActivity first = HomeTest.home();
        first.findViewById(R.id.action_astrology).performClick();
        loadedList(first, R.id.viewPagerAstrology);
        DatabaseHandler db = new DatabaseHandler(AppTest.app());
        ContentValues withdrawn = new ContentValues();
        withdrawn.put("id", 799);
        withdrawn.put("idx", 799);
        withdrawn.put("timestamps", "2026-12-11 07:00:00");
        db.getWritableDatabase().update("tbl_astrology", withdrawn, "idx=?", new String[]{"701"});

        NewsNewActivity a = HomeTest.home();
        a.findViewById(R.id.action_astrology).performClick();
        RecyclerView list = loadedList(a, R.id.viewPagerAstrology);
        View page = (View) list.getParent().getParent();
        SwipeRefreshLayout swipe = page.findViewById(R.id.swipeContainer);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        View banner = page.findViewById(R.id.notif_astrology_terbaru);
        AppTest.waitFor(() -> banner.getVisibility() == View.VISIBLE);

        banner.performClick();
        AppTest.waitFor(() -> advance() && list.getAdapter().getItemCount() == 4);
        assertEquals(0, db.getAstrologyUseIdCategory("799", "ZodiakHarian").size());
        assertEquals(1, db.getAstrologyUseIdCategory("701", "ZodiakHarian").size());
    }

    // H6: each livescore tab's web page is posted to its category url with the device JSON
    @Test
    @Config(shadows = PostingWebView.class)
    public void livescorePagesArePostedWithDeviceJson() throws Exception {
        PostingWebView.posts.clear();
        NewsNewActivity a = HomeTest.home();
        a.findViewById(R.id.action_livescore).performClick();
        AppTest.waitFor(() -> advance() && PostingWebView.posts.size() == 2);
        for (String id : new String[]{"21", "22"}) {
            String body = PostingWebView.posts.get(server.baseUrl() + "/page/livescore/" + id);
            assertTrue(body, body.startsWith("json="));
            JSONObject device = new JSONObject(body.substring(5));
            assertEquals("com.ralsadex.ubox", device.getString("packagename"));
            assertEquals(Build.MODEL, device.getString("model"));
            assertEquals("3093", device.getString("ver_code"));
        }
    }

    /** Keeps what a WebView is asked to post (Robolectric's WebView loads nothing). */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        static final Map<String, String> posts = new ConcurrentHashMap<>();

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            posts.put(url, new String(postData, StandardCharsets.UTF_8));
        }
    }

    /** The list of the pager's page that has loaded rows (the first page loads when shown). */
    static RecyclerView loadedList(NewsNewActivity a, int pagerId) {
        return loadedList(a, pagerId, null);
    }

    /** The list of a page other than the one of {@code other} once it has loaded rows. */
    static RecyclerView loadedList(NewsNewActivity a, int pagerId, RecyclerView other) {
        ViewGroup pager = a.findViewById(pagerId);
        RecyclerView[] found = new RecyclerView[1];
        AppTest.waitFor(() -> {
            advance();
            for (int i = 0; i < pager.getChildCount(); i++) {
                RecyclerView r = find(pager.getChildAt(i), RecyclerView.class);
                if (r != null && r != other && r.getAdapter() != null && r.getAdapter().getItemCount() > 0
                        && r.findViewHolderForAdapterPosition(0) != null) found[0] = r;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Lets the main looper's clock move on (animations, delayed posts). */
    static boolean advance() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return true;
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }
}
