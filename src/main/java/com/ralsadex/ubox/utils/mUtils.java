package com.ralsadex.ubox.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ralsadex.ubox.Globals;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Static helpers for app, device and install facts sent with requests, plus small text helpers.
 */
public class mUtils {
    public static final String TAG = mUtils.class.getName();

    private static final String PLAY_STORE = "com.android.vending";
    private static final String PLAY_STORE_OLD = "com.google.android.feedback";

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName != null ? info.versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceManufacture() {
        return Build.MANUFACTURER;
    }

    /**
     * Id of this install, made once and kept in the preferences, so every request sends the same
     * value until the app data is cleared.
     */
    public static synchronized String getUUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(Globals.PREFS_NAME, Context.MODE_PRIVATE);
        String uuid = prefs.getString(Globals.UUID, null);
        if (uuid == null || uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(Globals.UUID, uuid).commit();
        }
        return uuid;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * True only when the package manager names the Play Store as the installer of this app.
     */
    public static boolean isInstalledFromPS(ApplicationInfo applicationInfo) {
        Context context = currentApplication();
        if (applicationInfo == null || context == null) {
            return false;
        }
        try {
            String installer = context.getPackageManager().getInstallerPackageName(applicationInfo.packageName);
            return PLAY_STORE.equals(installer) || PLAY_STORE_OLD.equals(installer);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    // The running application, reached through the framework since callers hand over only the
    // ApplicationInfo.
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            Debug.e(TAG, "currentApplication: " + e.getMessage());
            return null;
        }
    }

    public static boolean isAppInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True when the installed version of pkg is older than version.
     */
    public static boolean isAppOld(Context context, String pkg, int version) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkg, 0);
            return info.versionCode < version;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Devices of the XTREAM line get the operator welcome (see OnBootReceiver).
     */
    public static boolean providerModelChecking(String model) {
        return model != null && model.toUpperCase(Locale.US).contains("XTREAM");
    }

    /**
     * Article HTML wrapped in a page with the app font and content scaled to the screen width; the
     * font is read relative to the file:///android_asset/ base url the callers load it with.
     */
    public static String getCssStyle(String html, Context context) {
        return "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style type=\"text/css\">"
                + "@font-face{font-family:'AppFont';src:url('" + Globals.APP_FONT + "');}"
                + "body{font-family:'AppFont',sans-serif;color:#333333;line-height:1.5;margin:0;padding:0;word-wrap:break-word;}"
                + "img,iframe,video{max-width:100%;height:auto;}"
                + "a{color:#1e88e5;}"
                + "</style></head><body>"
                + (html != null ? html : "")
                + "</body></html>";
    }

    /**
     * Turns the dd/MM/yyyy date of the forms into yyyy-MM-dd; other text is returned as it is.
     */
    public static String formatDate(String date) {
        SimpleDateFormat in = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        in.setLenient(false);
        try {
            Date d = in.parse(date);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d);
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * Appends key=value to a form body, URL-encoded; a null data starts a new body.
     */
    public static String populateData(String data, String key, String value) {
        String pair;
        try {
            pair = URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value != null ? value : "", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            pair = key + "=" + value;
        }
        return data == null ? pair : data + "&" + pair;
    }

    /**
     * A file name for a url: the MD5 of the url in hex.
     */
    public static String hashKeyForDisk(String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(key.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                String hex = Integer.toHexString(0xFF & b);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(key.hashCode());
        }
    }
}
