/*
 * Holds only public string and int constants shared as identifiers elsewhere in the app:
 * preference names and keys, registration keys, directory names, notification codes and two
 * speed-test addresses. Nothing here computes anything; each value matters only where other code
 * reads it.
 */
package com.ralsadex.ubox;

/**
 * Constants only, with no state or behaviour.
 */
public class Globals {
    public static final String CORPORATE_PROPERTY = "dev.property";
    public static final String CORPORATE_PROPERTY_STR = "dev.property.str";
    /**
     * These strings are matched by exact value. Changing one means anything stored or sent under
     * the old text is no longer found.
     */
    public static final String PREFS_NAME = "GCM_DEMO";
    public static final String PREFS_PROPERTY_REG_ID = "registration_id";
    public static final String FIRST_RUN = "first.run";
    public static final String PREF_REGISTERED = "is.registered";
    public static final String PROPERTY_APP_VERSION = "appVersion";
    public static final String APP_FONT = "fonts/MavenProLight300.otf";
    public static final String PREFS_PROPERTY_CITY = "city";
    public static final String PREFS_PROPERTY_IMEI = "imei";

    //Registration
    public static final String REG_NAME = "reg.name";
    public static final String REG_EMAIL = "reg.email";
    public static final String REG_BIRTH = "reg.birth";
    public static final String REG_PHONE = "reg.phone";
    public static final String REG_GENDER_M = "reg.gender";

    public static final String WELCOME_PROVIDER_TITLE = "provider.welcome.title";
    public static final String WELCOME_PROVIDER_XL = "provider.welcome.xl";
    public static final String WELCOME_PROVIDER_NOXL = "provider.welcome.noxl";

    public static final String PREFS_ACCOUNT_NAME = "ubox.accname";
    public static final String UUID = "ubox.uuid";

    /**
     * Directory names without a leading separator, so they can be resolved relative to a base
     * path.
     */
    public static final String APP_DIR = ".ecapps";
    public static final String NOTIFY_PROVIDER = "provider.welcome";
    public static final String HOME_ACTIVITY = "apps.home";

    /**
     * Notification type codes. Code that branches on them relies on each value being distinct, so
     * a new code must not reuse an existing number.
     */
    public static final int NOTIF_DIALOG = 100;
    public static final int NOTIF_POPUP = 4;
    public static final int NOTIF_REGISTER_PROFILE = 5;
    public static final int NOTIF_ACTIVITY = 401;
    public static final int NOTIF_RATING = 211;
    public static final int NOTIF_WEB_EXTRENAL = 301;
    public static final int NOTIF_WEB_INTERNAL = 302;
    public static final int NOTIF_WEB_REDIRECT_EXTERNAL = 303;
    public static final int NOTIF_WEB_REDIRECT_INTERNAL = 304;
    public static final int NOTIF_UPDATE = 1001;
    public static final int NOTIF_NEWS = 1002;
    public static final int NOTIF_INSTALLED_APPS = 1003;

    public static final String TM_PACKAGE_NAME = "com.qiku.android.show";
    /**
     * A fully qualified activity class name; used together with the package name above, it
     * identifies one component.
     */
    public static final String TM_FONT_ACTIVITY = "com.qiku.android.thememall.font.LocalFontListActivity";

    /**
     * Two alternative root directories, each a relative path with a `/` separator.
     */
    public static final String TM_ROOT_DIR1 = "360OS/qikushow";
    public static final String TM_ROOT_DIR2 = "OS/ThemeMall";
    public static final String TM_FONT_DIR = "font";
    public static final String TM_THEME_DIR = "theme";
    public static final String TM_WALLPAPER_DIR = "wallpaper";
    public static final String TM_RINGTONE_DIR = "ringtones";
    public static final String TM_PROP_DIR = ".checkcode";


    /**
     * Both are complete URLs including the scheme, so they can be used directly without building a
     * path.
     */
    public static final String SPEED_TEST_DOWNLOAD = "https://downloads.example/ubox/files/1M.iso";
    public static final String SPEED_TEST_UPLOAD = "http://ipv4.ikoula.testdebit.info/";

}
