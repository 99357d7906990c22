package com.ralsadex.ubox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.ralsadex.ubox.db.DatabaseHandler;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** H1 start (SplashActivity) and H2 sections of the news home (NewsNewActivity). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void server() {
        AppTest.server();
    }

    // H1: the first launch saves API 127's home and waits for the start button, which opens it
    @Test
    public void firstLaunchShowsStartButtonThenOpensHome() {
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View start = s.findViewById(R.id.start_button);
        AppTest.waitFor(() -> start.getVisibility() == View.VISIBLE);
        assertEquals("NewsNewActivity", s.getSharedPreferences("GCM_DEMO", 0).getString("apps.home", null));
        assertNull(shadowOf(s).getNextStartedActivity());

        start.performClick();
        Intent home = shadowOf(s).getNextStartedActivity();
        assertEquals(NewsNewActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("", home.getStringExtra("news"));
        assertEquals("ok", s.getSharedPreferences("uboxLogin", 0).getString("firsttime", ""));
        assertTrue(s.isFinishing());
    }

    // H1: later launches go straight home with the news extra; when API 127 fails the stored home is kept
    @Test
    public void laterLaunchGoesStraightHome() throws Exception {
        SharedPreferences login = AppTest.app().getSharedPreferences("uboxLogin", 0);
        login.edit().putString("firsttime", "ok").commit();
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class, new Intent().putExtra("news", "103")).setup().get();
        Intent home = next(s);
        assertEquals(NewsNewActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("103", home.getStringExtra("news"));
        assertEquals(View.GONE, s.findViewById(R.id.start_button).getVisibility());

        AppTest.app().getSharedPreferences("GCM_DEMO", 0).edit().putString("apps.home", "FaqActivity").commit();
        String server = System.getProperty("ubox.server");
        int closed;
        try (ServerSocket free = new ServerSocket(0)) {
            closed = free.getLocalPort();
        }
        System.setProperty("ubox.server", "https://localhost:" + closed);
        try {
            SplashActivity offline = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertEquals(FaqActivity.class.getName(), next(offline).getComponent().getClassName());
        } finally {
            System.setProperty("ubox.server", server);
        }
    }

    // H2: each bottom item loads its categories (API 143/159/160/164) into tabs kept in the local database
    @Test
    public void bottomNavigationLoadsSectionTabs() {
        NewsNewActivity a = home();
        TabLayout news = a.findViewById(R.id.tabLay);
        AppTest.waitFor(() -> news.getTabCount() == 4);
        assertEquals("Terkini", tabText(news, 0));
        DatabaseHandler db = new DatabaseHandler(a);
        assertEquals(5, db.getCategoryNewsList("").size());   // Hiburan is kept but not shown

        a.findViewById(R.id.action_video).performClick();
        TabLayout video = a.findViewById(R.id.tabLayVideo);
        AppTest.waitFor(() -> video.getTabCount() == 3);
        assertEquals("Musik", tabText(video, 0));
        assertEquals("Cari Video", ((TextView) a.findViewById(R.id.textPageTitle)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.viewPagerVideo).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.viewPager).getVisibility());

        a.findViewById(R.id.action_livescore).performClick();
        TabLayout live = a.findViewById(R.id.tabLayLivescore);
        AppTest.waitFor(() -> live.getTabCount() == 2);
        assertEquals("Liga Indonesia", tabText(live, 0));
        assertEquals("Live", ((TextView) a.findViewById(R.id.textPageTitle)).getText().toString());

        a.findViewById(R.id.action_astrology).performClick();
        TabLayout astro = a.findViewById(R.id.tabLayAstrology);
        AppTest.waitFor(() -> astro.getTabCount() == 3);
        assertEquals("Harian", tabText(astro, 0));
        assertEquals(View.VISIBLE, a.findViewById(R.id.viewPagerAstrology).getVisibility());

        // a new home screen builds every section's tabs from the database before any reply
        NewsNewActivity b = Robolectric.buildActivity(NewsNewActivity.class, new Intent().putExtra("news", "")).create().get();
        assertEquals(4, ((TabLayout) b.findViewById(R.id.tabLay)).getTabCount());
        assertEquals(3, ((TabLayout) b.findViewById(R.id.tabLayVideo)).getTabCount());
        assertEquals(2, ((TabLayout) b.findViewById(R.id.tabLayLivescore)).getTabCount());
        assertEquals(3, ((TabLayout) b.findViewById(R.id.tabLayAstrology)).getTabCount());
    }

    /** The home screen as SplashActivity starts it. */
    static NewsNewActivity home() {
        return home("NewsNewActivity");
    }

    /** The home screen as SplashActivity starts it when API 127 names the home {@code name}. */
    static NewsNewActivity home(String name) {
        NewsNewActivity.openArticle = false;   // a static an earlier test's article tap leaves set
        AppTest.app().getSharedPreferences("GCM_DEMO", 0).edit().putString("apps.home", name).commit();
        return Robolectric.buildActivity(NewsNewActivity.class, new Intent().putExtra("news", "")).setup().get();
    }

    static String tabText(TabLayout tabs, int i) {
        return ((TextView) tabs.getTabAt(i).getCustomView()).getText().toString();
    }

    private static Intent next(SplashActivity s) {
        Intent[] started = new Intent[1];
        AppTest.waitFor(() -> (started[0] = shadowOf(s).getNextStartedActivity()) != null);
        return started[0];
    }
}
