package com.ralsadex.ubox.gcm;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ralsadex.ubox.AdsInterstitialVideoActivity;
import com.ralsadex.ubox.Globals;
import com.ralsadex.ubox.NotifDialogActivity;
import com.ralsadex.ubox.RatingDialog;
import com.ralsadex.ubox.RegisterProfileActivity;
import com.ralsadex.ubox.WebViewActivity;
import com.ralsadex.ubox.lib.LibCore;
import com.ralsadex.ubox.model.NotificationModel;
import com.ralsadex.ubox.parser.NewsParser;
import com.ralsadex.ubox.task.LoadInstalledApps;
import com.ralsadex.ubox.utils.Debug;
import com.ralsadex.ubox.utils.HttpHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Push messages: the data "type" is one of the Globals.NOTIF_* codes and picks the handler. Every
 * message is reported as received (119); the screens a message opens get its data as extras.
 */
public class PushMessagingService extends FirebaseMessagingService {

    public static final String TAG = PushMessagingService.class.getName();

    @Override
    public void onNewToken(String token) {
        getSharedPreferences("firebase", MODE_PRIVATE).edit().putString("regid", token).apply();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        Debug.i(TAG, "push message: " + data);
        try {
            report(119, new JSONObject().put("id", data.get("id")).put("type", data.get("type")));
            Intent intent = null;
            switch (Integer.parseInt(data.get("type"))) {
                case Globals.NOTIF_NEWS:
                    NewsParser.parseNotifNews(this, data.get("news"));
                    new OnBootReceiver().showNotificationNews(this, data.get("title"), data.get("message"));
                    break;
                case Globals.NOTIF_DIALOG:
                    NotificationModel model = new NotificationModel();
                    model.setId(Integer.parseInt(data.get("id")));
                    model.setTitle(data.get("title"));
                    model.setMessage(data.get("message"));
                    model.setDate(data.get("date"));
                    model.setNavigation(Integer.parseInt(data.get("navigation")));
                    model.setUrl(data.get("url"));
                    intent = new Intent(this, NotifDialogActivity.class).putExtra("notif", model);
                    break;
                case Globals.NOTIF_POPUP:
                    intent = new Intent(this, AdsInterstitialVideoActivity.class);
                    break;
                case Globals.NOTIF_RATING:
                    intent = new Intent(this, RatingDialog.class);
                    break;
                case Globals.NOTIF_REGISTER_PROFILE:
                    intent = new Intent(this, RegisterProfileActivity.class)
                            .putExtra("register", getSharedPreferences("GCM_DEMO", MODE_PRIVATE).getBoolean("is.registered", false));
                    break;
                case Globals.NOTIF_ACTIVITY:
                    intent = new Intent().setClassName(this, data.get("activity"));
                    break;
                case Globals.NOTIF_WEB_INTERNAL:
                case Globals.NOTIF_WEB_REDIRECT_INTERNAL:
                    intent = new Intent(this, WebViewActivity.class).putExtra("web.url", data.get("url"));
                    break;
                case Globals.NOTIF_WEB_EXTRENAL:
                case Globals.NOTIF_WEB_REDIRECT_EXTERNAL:
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.get("url")));
                    break;
                case Globals.NOTIF_UPDATE:
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    break;
                case Globals.NOTIF_INSTALLED_APPS:
                    new LoadInstalledApps(this, new LoadInstalledApps.TaskListener() {
                        @Override
                        public void onFinish(Object result) {
                            JSONArray apps = new JSONArray();
                            for (ApplicationInfo info : (List<ApplicationInfo>) result) {
                                apps.put(info.packageName);
                            }
                            try {
                                report(130, new JSONObject().put("apps", apps));
                            } catch (Exception e) {
                                Debug.e(TAG, "installed apps >> " + e.toString());
                            }
                        }
                    }).execute();
                    break;
            }
            if (intent != null) {
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    if (!intent.hasExtra(entry.getKey())) intent.putExtra(entry.getKey(), entry.getValue());
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } catch (Exception e) {
            Debug.e(TAG, "push message error >> " + e.toString());
        }
    }

    private void report(int api, JSONObject json) {
        new HttpHelper(this, null).run(new LibCore(this).getApiUrl(api), HttpHelper.POST, json);
    }
}
