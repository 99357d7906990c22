package com.ralsadex.ubox;

import static com.ralsadex.ubox.AppTest.app;
import static com.ralsadex.ubox.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.webkit.WebView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.ralsadex.ubox.db.DatabaseHandler;
import com.ralsadex.ubox.model.NewsModel;
import com.ralsadex.ubox.model.NotificationModel;
import com.ralsadex.ubox.server.ApiServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** L6: push messages handed to the messaging service reach their handlers. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private static ApiServer server;

    @Before
    public void pointAtServer() {
        server = AppTest.server();
    }

    /** One news item in the push (and feed) shape NewsParser.getModelNotifNews reads. */
    static JSONObject newsItem(String id, String title, String timestamps) throws Exception {
        JSONObject item = new JSONObject();
        for (String k : new String[]{"category", "source", "thumb", "image", "imageDesc", "article", "link",
                "ttllike", "ttlchats", "islike", "ischats", "jenis_ads", "size", "ads_internal_top", "ads_internal_bottom",
                "link_internal_top", "link_internal_bottom", "nativeweb_internal_top", "nativeweb_internal_bottom",
                "ads_always_reload"}) {
            item.put(k, "");
        }
        for (String k : new String[]{"is_show_ads", "is_show_ads_top", "is_show_ads_bottom", "is_show_admob_native_small_top",
                "is_show_admob_native_small_bottom", "is_show_admob_native_medium_top", "is_show_admob_native_medium_bottom",
                "interstitial", "interstitial_unity", "is_show_unity_top", "is_show_unity_bottom"}) {
            item.put(k, "false");
        }
        return item.put("id", id).put("title", title).put("timestamps", timestamps).put("beritautama", "0");
    }

    private static Map<String, String> push(int type, String... keyValues) {
        Map<String, String> data = new HashMap<>();
        data.put("type", String.valueOf(type));
        data.put("id", "7");
        for (int i = 0; i < keyValues.length; i += 2) data.put(keyValues[i], keyValues[i + 1]);
        FirebaseMessaging.deliver(app(), data);
        return data;
    }

    private static boolean received(String kind, String key, String value) {
        for (Map<String, String> e : server.events())
            if (kind.equals(e.get("kind")) && e.getOrDefault(key, "").contains(value)) return true;
        return false;
    }

    @Test
    public void newsPushIsStoredAndNotified() throws Exception {
        Application app = app();
        push(Globals.NOTIF_NEWS, "id", "901", "title", "Berita push", "message", "Isi berita",
                "news", new JSONArray().put(newsItem("901", "Berita push", "2026-12-12 07:00:00")).toString());

        List<NewsModel> stored = new DatabaseHandler(app).getNewsNotification();
        assertEquals(1, stored.size());
        assertEquals("Berita push", stored.get(0).getTitle());
        NotificationManager nm = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Intent open = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(NewsNotifActivity.class.getName(), open.getComponent().getClassName());
        waitFor(() -> received("119", "id", "901"));
    }

    @Test
    public void dialogPushOpensTheNotificationDialog() {
        push(Globals.NOTIF_DIALOG, "title", "Promo", "message", "Ada promo baru", "date", "2026-12-12 07:00:00",
                "navigation", "2", "url", "Buka#https://localhost/promo");

        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(NotifDialogActivity.class.getName(), next.getComponent().getClassName());
        NotificationModel model = next.getParcelableExtra("notif");
        assertEquals(2, model.getNavigation());
        assertEquals("Buka#https://localhost/promo", model.getUrl());
    }

    // L6: rating, web pages, video pop-up, activity and update pushes each open their own screen
    @Test
    public void otherPushTypesOpenTheirScreens() {
        String page = server.baseUrl() + "/page/rating";
        push(Globals.NOTIF_RATING, "url_page", page, "url_done", page + "/done");
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(RatingDialog.class.getName(), next.getComponent().getClassName());
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        RatingDialog rating = Robolectric.buildActivity(RatingDialog.class, next).setup().get();
        assertTrue(shadowOf((WebView) rating.findViewById(R.id.webView)).getLastLoadedUrl().startsWith(page + "/"));

        push(Globals.NOTIF_WEB_INTERNAL, "url", "https://localhost/info");
        next = shadowOf(app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://localhost/info", next.getStringExtra("web.url"));

        push(Globals.NOTIF_WEB_EXTRENAL, "url", "https://localhost/luar");
        next = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://localhost/luar", next.getDataString());

        push(Globals.NOTIF_POPUP, "link", "dQw4w9WgXcQ");
        next = shadowOf(app()).getNextStartedActivity();
        assertEquals(AdsInterstitialVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("dQw4w9WgXcQ", next.getStringExtra("link"));

        push(Globals.NOTIF_ACTIVITY, "activity", FaqActivity.class.getName());
        assertEquals(FaqActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        push(Globals.NOTIF_UPDATE);
        assertEquals("market://details?id=" + app().getPackageName(), shadowOf(app()).getNextStartedActivity().getDataString());
    }

    // L6: an installed-apps push reports the installed packages to API 130
    @Test
    public void installedAppsPushReportsThePackages() {
        push(Globals.NOTIF_INSTALLED_APPS);
        waitFor(() -> received("130", "apps", app().getPackageName()));
    }
}
