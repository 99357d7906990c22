package com.ralsadex.ubox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;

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
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.RuntimeEnvironment;

/** L6: push messages handed to the messaging service reach their handlers. */
@RunWith(RobolectricTestRunner.class)
// the JDK's TLS of the local API server fails to initialise with Conscrypt as a provider
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PushMessageTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() {
        server = ApiServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void newsPushIsStoredAndNotified() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject item = new JSONObject();
        for (String k : new String[]{"timestamps", "category", "source", "thumb", "image", "imageDesc", "article", "link",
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
        item.put("id", "901").put("title", "Berita push").put("timestamps", "2026-12-12 07:00:00").put("beritautama", "0");

        Map<String, String> data = new HashMap<>();
        data.put("type", String.valueOf(Globals.NOTIF_NEWS));
        data.put("id", "901");
        data.put("title", "Berita push");
        data.put("message", "Isi berita");
        data.put("news", new JSONArray().put(item).toString());
        FirebaseMessaging.deliver(app, data);

        List<NewsModel> stored = new DatabaseHandler(app).getNewsNotification();
        assertEquals(1, stored.size());
        assertEquals("Berita push", stored.get(0).getTitle());
        NotificationManager nm = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        DeviceScreensTest.waitFor(() -> {
            for (Map<String, String> e : server.events()) if ("119".equals(e.get("kind")) && "901".equals(e.get("id"))) return true;
            return false;
        });
    }

    @Test
    public void dialogPushOpensTheNotificationDialog() {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> data = new HashMap<>();
        data.put("type", String.valueOf(Globals.NOTIF_DIALOG));
        data.put("id", "7");
        data.put("title", "Promo");
        data.put("message", "Ada promo baru");
        data.put("date", "2026-12-12 07:00:00");
        data.put("navigation", "2");
        data.put("url", "Buka#https://localhost/promo");
        FirebaseMessaging.deliver(app, data);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NotifDialogActivity.class.getName(), next.getComponent().getClassName());
        NotificationModel model = next.getParcelableExtra("notif");
        assertEquals(2, model.getNavigation());
        assertEquals("Buka#https://localhost/promo", model.getUrl());
    }
}
