package com.ralsadex.ubox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralsadex.ubox.db.DatabaseHandler;
import com.ralsadex.ubox.gcm.OnBootReceiver;
import com.ralsadex.ubox.model.NewsCategoryNewModel;
import com.ralsadex.ubox.netspeed.settings.NetspeedActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** H7 category picker and H8 drawer and home-only work of the news home (NewsNewActivity). */
@RunWith(RobolectricTestRunner.class)
public class HomeDrawerTest {

    @Before
    public void server() {
        AppTest.server();
    }

    // H7: the picker's switches write show/recommend, keep at least 3 image tabs on, and its grid jumps to a tab
    @Test
    public void categoryPickerSwitchesAndJumps() {
        NewsNewActivity a = HomeTest.home();
        TabLayout tabs = a.findViewById(R.id.tabLay);
        AppTest.waitFor(() -> tabs.getTabCount() == 4);
        a.findViewById(R.id.action_shortcut).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView list = picker.findViewById(R.id.listViewCategory);
        DatabaseHandler db = new DatabaseHandler(a);

        // Teknologi, Olahraga and Ekonomi are the image tabs on: one more can't go
        Switch teknologi = tabSwitch(list, 1);
        teknologi.setChecked(false);
        assertEquals("Kategory Yang Dipilih Harus Minimal 3", ShadowToast.getTextOfLatestToast());
        assertTrue(teknologi.isChecked());
        assertTrue(shown(db).contains("Teknologi"));

        tabSwitch(list, 4).setChecked(true);                       // Hiburan on
        ((Switch) row(list, 0).findViewById(R.id.switchfavorite)).setChecked(true);   // Terkini recommended
        tabSwitch(list, 1).setChecked(false);                      // now Teknologi may go
        assertEquals("[Terkini, Olahraga, Ekonomi, Hiburan]", shown(db).toString());
        assertEquals("1", db.getCategoryNewsGrid().get(0).getRecommend());

        GridView grid = picker.findViewById(R.id.gridView);
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);   // Ekonomi
        assertTrue(tabs.getTabAt(3).getCustomView().isSelected());
        assertFalse(tabs.getTabAt(0).getCustomView().isSelected());
        assertEquals(3, ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
        assertFalse(picker.isShowing());
    }

    // H7: the video, livescore and astrology pickers list their switches; astrology's write the astrology categories
    @Test
    public void sectionPickersListTheirSwitches() {
        NewsNewActivity a = HomeTest.home();
        int[][] sections = {{R.id.action_video, R.id.tabLayVideo, 3}, {R.id.action_livescore, R.id.tabLayLivescore, 2},
                {R.id.action_astrology, R.id.tabLayAstrology, 3}};
        ListView list = null;
        for (int[] section : sections) {
            a.findViewById(section[0]).performClick();
            TabLayout tabs = a.findViewById(section[1]);
            AppTest.waitFor(() -> tabs.getTabCount() == section[2]);
            a.findViewById(R.id.action_shortcut).performClick();
            list = ShadowDialog.getLatestDialog().findViewById(R.id.listViewCategory);
            assertTrue(row(list, 0).findViewById(R.id.switchtabs) instanceof Switch);
        }
        assertEquals("Kategori Astrology", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        ((Switch) row(list, 2).findViewById(R.id.switchfavorite)).setChecked(true);     // ZodiakCinta recommended
        assertEquals("1", new DatabaseHandler(a).getCategoryAstrologyGrid().get(2).getRecommend());
        Switch harian = tabSwitch(list, 0);
        harian.setChecked(false);
        assertEquals("Kategory Yang Dipilih Harus Minimal 3", ShadowToast.getTextOfLatestToast());
        assertTrue(harian.isChecked());

        // with Mingguan hidden the grid lists three, the tabs two: a grid tap on Cinta selects the second tab
        ContentValues hidden = new ContentValues();
        hidden.put("show", "0");
        new DatabaseHandler(a).getWritableDatabase().update("tbl_category_astrology", hidden, "name=?", new String[]{"ZodiakMingguan"});
        ActivityController<NewsNewActivity> c = Robolectric.buildActivity(NewsNewActivity.class, new Intent().putExtra("news", "")).setup();
        NewsNewActivity b = c.get();
        b.findViewById(R.id.action_astrology).performClick();
        TabLayout astro = b.findViewById(R.id.tabLayAstrology);
        assertEquals(2, astro.getTabCount());
        b.findViewById(R.id.action_shortcut).performClick();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        ViewPager pager = b.findViewById(R.id.viewPagerAstrology);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, astro.getSelectedTabPosition());

        // back in the app the astrology strip keeps its tab and the news strip and page stay on the first
        c.pause().resume();
        TabLayout news = b.findViewById(R.id.tabLay);
        assertEquals(0, news.getSelectedTabPosition());
        assertFalse(news.getTabAt(1).getCustomView().isSelected());
        assertEquals(0, ((ViewPager) b.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(1, astro.getSelectedTabPosition());

        // the first tab is a tap away again
        astro.getTabAt(0).view.performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    // H8: every drawer entry opens its screen; API 124 hides the entries it marks invisible (Kontak)
    @Test
    public void drawerEntriesOpenTheirScreens() {
        ShadowBuild.setManufacturer("RALSADEX");
        NewsNewActivity a = HomeTest.home("NewsActivity");   // the older name, which the home intent maps to this screen
        assertEquals(NewsNewActivity.class.getName(), BaseActivity.getHomeIntent(a).getComponent().getClassName());
        ((DrawerLayout) a.findViewById(R.id.drawer)).openDrawer(GravityCompat.START, false);
        AppTest.waitFor(() -> a.findViewById(R.id.menuContact).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.menuCoupon).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.menuSpeedMeter).getVisibility());

        Map<Integer, Class<?>> screens = new LinkedHashMap<>();
        screens.put(R.id.menuRegister, RegisterProfileActivity.class);
        screens.put(R.id.menuCoupon, CouponActivity.class);
        screens.put(R.id.menuFeedback, FeedbackActivity.class);
        screens.put(R.id.menu1, TimelineActivity.class);
        screens.put(R.id.menu2, AppsActivity.class);
        screens.put(R.id.menu3, ActivityListActivity.class);
        screens.put(R.id.menu4, FaqActivity.class);
        screens.put(R.id.menuThemes, ThemeMallActivity.class);
        screens.put(R.id.menuSpeedMeter, NetspeedActivity.class);
        screens.put(R.id.menuEraseData, EraseDataActivity.class);
        screens.put(R.id.menuDeviceInformation, DeviceInfoActivity.class);
        screens.put(R.id.menuPrivacyPolicy, WebViewActivity.class);
        drain(a);
        for (Map.Entry<Integer, Class<?>> e : screens.entrySet()) {
            a.findViewById(e.getKey()).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(e.getValue().getName(), next.getComponent().getClassName());
            if (e.getValue() == RegisterProfileActivity.class) assertFalse(next.getBooleanExtra("register", true));
            if (e.getValue() == WebViewActivity.class) assertEquals("https://news.app.example/PrivacyPolicy", next.getStringExtra("web.url"));
        }
    }

    // H8: an older install gets the update dialog (API 101), a corporate device its label (API 132), the registration alarm is armed
    @Test
    public void homeChecksUpdatePropertyAndArmsAlarm() {
        PackageInfo installed = shadowOf(AppTest.app().getPackageManager()).getInternalMutablePackageInfo(AppTest.app().getPackageName());
        installed.setLongVersionCode(3000);
        ShadowBuild.setModel("UBX-C1");
        long before = System.currentTimeMillis();
        NewsNewActivity a = HomeTest.home();

        TextView corporate = a.findViewById(R.id.textCorporateProperty);
        AppTest.waitFor(() -> corporate.getVisibility() == View.VISIBLE);
        assertEquals("PT Contoh Sejahtera", corporate.getText().toString());

        AppTest.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("Perbaikan kecil dan peningkatan kinerja.", ((TextView) update.findViewById(R.id.textMessage)).getText().toString());
        assertTrue(shadowOf(update).isCancelable());
        assertEquals("Selamat datang", a.getSharedPreferences("GCM_DEMO", 0).getString("provider.welcome.title", ""));
        drain(a);
        update.findViewById(R.id.textDone).performClick();
        assertEquals(Uri.parse("market://details?id=com.ralsadex.ubox"), shadowOf(a).getNextStartedActivity().getData());

        // no registration id yet: OnBootReceiver is called again in 4 hours; a registered device waits 24
        ShadowAlarmManager alarms = shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertAbout(before + 4 * 3600_000L, alarm.triggerAtTime);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(OnBootReceiver.class.getName(), fired.getComponent().getClassName());
        assertTrue(fired.getBooleanExtra("ubox.ealarm", false));

        a.getSharedPreferences("GCM_DEMO", 0).edit().putString("registration_id", "reg-1").putBoolean("is.registered", true).commit();
        before = System.currentTimeMillis();
        NewsNewActivity registered = HomeTest.home();
        alarms = shadowOf((AlarmManager) registered.getSystemService(Context.ALARM_SERVICE));
        assertAbout(before + 24 * 3600_000L, alarms.peekNextScheduledAlarm().triggerAtTime);
    }

    private static void assertAbout(long expected, long actual) {
        assertTrue("alarm at " + actual + ", expected about " + expected, Math.abs(actual - expected) < 60_000L);
    }

    /** Forgets the activities started so far (the permission request). */
    private static void drain(NewsNewActivity a) {
        while (shadowOf(a).getNextStartedActivity() != null) {
            // nothing
        }
    }

    /** A row of the picker's list, as its adapter binds it. */
    private static View row(ListView list, int i) {
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(i, null, list);
    }

    private static Switch tabSwitch(ListView list, int i) {
        return row(list, i).findViewById(R.id.switchtabs);
    }

    private static List<String> shown(DatabaseHandler db) {
        List<String> names = new ArrayList<>();
        for (NewsCategoryNewModel m : db.getCategoryNewsList("1")) names.add(m.getName());
        return names;
    }
}
