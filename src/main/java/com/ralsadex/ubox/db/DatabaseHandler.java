package com.ralsadex.ubox.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local SQLite store for promos, APK entries, coupons, category lists and cached content. Schema
 * setup is split: onCreate builds the three base tables, and createAgain builds the rest on both
 * fresh installs and upgrades.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    public static final String TAG = "DatabaseHandler";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs the next time
     * the database is opened. The helper runs onCreate and onUpgrade inside a transaction. If any
     * statement throws, the schema changes roll back and the stored version stays old, so the same
     * upgrade is tried again on the next open.
     */
    private static final int DATABASE_VERSION = 26;
    /**
     * This is the database file name. Changing it makes the helper open a different file, which
     * starts empty and goes through onCreate. The old file is left on disk.
     */
    private static final String DATABASE_NAME = "ucDb_";

    // Table names
    private static final String TABLE_PROMO = "tbl_promo";
    /**
     * Column names below are shared across tables. Two constants holding the same string name the
     * same column wherever they are used.
     */
    private static final String TABLE_APK = "tbl_apk";
    /**
     * The coupon table takes its columns from the NOTIF_ constants, not from a COUPON set.
     * Renaming a NOTIF_ value changes this table's schema.
     */
    private static final String TABLE_COUPON = "tbl_coupon";

    /**
     * The four category tables use one identical column layout. Only the table name differs.
     */
    private static final String TABLE_CATEGORY_NEWS = "tbl_category_news";
    private static final String TABLE_CATEGORY_ASTROLOGY = "tbl_category_astrology";
    private static final String TABLE_CATEGORY_VIDEO = "tbl_category_video";
    private static final String TABLE_CATEGORY_LIVESCORE = "tbl_category_livescore";
    private static final String TABLE_NEWS = "tbl_news";
    private static final String TABLE_NOTIFICATION = "tbl_notification";
    private static final String TABLE_ASTROLOGY = "tbl_astrology";
    private static final String TABLE_VIDEO = "tbl_video";

    private static final String CATEGORY_NEWS_ID = "id";
    private static final String CATEGORY_NEWS_IDX = "idx";
    private static final String CATEGORY_NEWS_NAME = "name";
    private static final String CATEGORY_NEWS_ICON = "icon";
    private static final String CATEGORY_NEWS_ICON_SELECT = "icon_select";
    private static final String CATEGORY_NEWS_LINK = "link";
    private static final String CATEGORY_NEWS_SHOW_ADS = "showAds";
    private static final String CATEGORY_NEWS_VIDEO = "video";

    private static final String CATEGORY_ASTROLOGY_ID = "id";
    private static final String CATEGORY_ASTROLOGY_IDX = "idx";
    private static final String CATEGORY_ASTROLOGY_NAME = "name";
    private static final String CATEGORY_ASTROLOGY_ICON = "icon";
    private static final String CATEGORY_ASTROLOGY_ICON_SELECT = "icon_select";
    private static final String CATEGORY_ASTROLOGY_LINK = "link";
    private static final String CATEGORY_ASTROLOGY_SHOW_ADS = "showAds";
    private static final String CATEGORY_ASTROLOGY_VIDEO = "video";

    private static final String CATEGORY_LIVESCORE_ID = "id";
    private static final String CATEGORY_LIVESCORE_IDX = "idx";
    private static final String CATEGORY_LIVESCORE_NAME = "name";
    private static final String CATEGORY_LIVESCORE_ICON = "icon";
    private static final String CATEGORY_LIVESCORE_ICON_SELECT = "icon_select";
    private static final String CATEGORY_LIVESCORE_LINK = "link";
    private static final String CATEGORY_LIVESCORE_SHOW_ADS = "showAds";
    private static final String CATEGORY_LIVESCORE_VIDEO = "video";

    private static final String CATEGORY_VIDEO_ID = "id";
    private static final String CATEGORY_VIDEO_IDX = "idx";
    private static final String CATEGORY_VIDEO_NAME = "name";
    private static final String CATEGORY_VIDEO_ICON = "icon";
    private static final String CATEGORY_VIDEO_ICON_SELECT = "icon_select";
    private static final String CATEGORY_VIDEO_LINK = "link";
    private static final String CATEGORY_VIDEO_SHOW_ADS = "showAds";
    private static final String CATEGORY_VIDEO_VIDEO = "video";

    /**
     * These column names are not used by any CREATE or ALTER statement in this class.
     */
    private static final String CATEGORY_SHOW = "show";
    private static final String CATEGORY_RECOMMEND = "recommend";
    private static final String CATEGORY_NATIVEWEB = "native_web";

    private static final String CATEGORY_LIVESCORE_SHOW = "show";
    private static final String CATEGORY_LIVESCORE_RECOMMEND = "recommend";
    private static final String CATEGORY_LIVESCORE_NATIVEWEB = "native_web";

    private static final String CATEGORY_ASTROLOGY_SHOW = "show";
    private static final String CATEGORY_ASTROLOGY_RECOMMEND = "recommend";
    private static final String CATEGORY_ASTROLOGY_NATIVEWEB = "native_web";

    private static final String CATEGORY_VIDEO_SHOW = "show";
    private static final String CATEGORY_VIDEO_RECOMMEND = "recommend";
    private static final String CATEGORY_VIDEO_NATIVEWEB = "native_web";

    /**
     * The news, astrology, video and notification tables share this column set. Only the subset
     * listed in createAgain becomes real columns at creation time.
     */
    private static final String NEWS_ID = "id";
    private static final String NEWS_IDX = "idx";
    private static final String NEWS_TIMESTAMPS = "timestamps";
    private static final String NEWS_TITLE = "title";
    private static final String NEWS_SOURCE = "source";
    private static final String NEWS_THUMB = "thumb";
    private static final String NEWS_IMAGE = "image";
    private static final String NEWS_IMAGE_DESC = "imageDesc";
    private static final String NEWS_ARTICLE = "article";
    private static final String NEWS_LINK = "link";
    private static final String NEWS_CATEGORY = "category";
    private static final String NEWS_CATEGORY2 = "category2";
    private static final String NEWS_MAIN_NEWS = "beritautama";
    private static final String NEWS_SHOW_ADS = "showAds";
    private static final String NEWS_SHOW_ADS_TOP = "showAdsTop";
    private static final String NEWS_SHOW_ADS_BOTTOM = "showAdsBottom";
    private static final String NEWS_SHOW_ADS_ALWAYS_RELOAD = "adsalwaysreload";
    private static final String NEWS_SHOW_UNITY_TOP = "showUnityTop";
    private static final String NEWS_SHOW_UNITY_BOTTOM = "showUnityBottom";
    private static final String NEWS_SHOW_ADS_NATIVEWEB_INTERNAL_TOP = "nativeWebAdsInternalTop";
    private static final String NEWS_SHOW_ADS_NATIVEWEB_INTERNAL_BOTTOM = "nativeWebAdsInternalBottom";
    private static final String NEWS_SHOW_ADS_INTERNAL_TOP = "adsInternalTop";
    private static final String NEWS_SHOW_ADS_INTERNAL_BOTTOM = "adsInternalBottom";
    private static final String NEWS_SHOW_ADS_LINK_INTERNAL_TOP = "linkAdsInternalTop";
    private static final String NEWS_SHOW_ADS_LINK_INTERNAL_BOTTOM = "linkAdsInternalBottom";
    private static final String NEWS_SHOW_ADS_NATIVE_SMALL_TOP = "showAdmobNativeSmallTop";
    private static final String NEWS_SHOW_ADS_NATIVE_SMALL_BOTTOM = "showAdmobNativeSmallBottom";
    private static final String NEWS_SHOW_ADS_NATIVE_MEDIUM_TOP = "showAdmobNativeMediumTop";
    private static final String NEWS_SHOW_ADS_NATIVE_MEDIUM_BOTTOM = "showAdmobNativeMediumBottom";
    private static final String NEWS_JENIS_ADS = "jenis_ads";
    private static final String NEWS_IS_LIKE = "islike";
    private static final String NEWS_TTL_LIKE = "ttllike";
    private static final String NEWS_IS_CHATS = "ischats";
    private static final String NEWS_TTL_CHATS = "ttlchats";
    private static final String NEWS_SIZE = "size";

    private static final String ASTROLOGY_ID = "id";
    private static final String ASTROLOGY_IDX = "idx";
    private static final String ASTROLOGY_TIMESTAMPS = "timestamps";
    private static final String ASTROLOGY_TITLE = "title";
    private static final String ASTROLOGY_SOURCE = "source";
    private static final String ASTROLOGY_THUMB = "thumb";
    private static final String ASTROLOGY_IMAGE = "image";
    private static final String ASTROLOGY_IMAGE_DESC = "imageDesc";
    private static final String ASTROLOGY_ARTICLE = "article";
    private static final String ASTROLOGY_LINK = "link";
    private static final String ASTROLOGY_CATEGORY = "category";
    private static final String ASTROLOGY_CATEGORY2 = "category2";
    private static final String ASTROLOGY_MAIN_NEWS = "beritautama";
    private static final String ASTROLOGY_SHOW_ADS = "showAds";
    private static final String ASTROLOGY_SHOW_ADS_TOP = "showAdsTop";
    private static final String ASTROLOGY_SHOW_ADS_BOTTOM = "showAdsBottom";
    private static final String ASTROLOGY_SHOW_ADS_ALWAYS_RELOAD = "adsalwaysreload";
    private static final String ASTROLOGY_SHOW_UNITY_TOP = "showUnityTop";
    private static final String ASTROLOGY_SHOW_UNITY_BOTTOM = "showUnityBottom";
    private static final String ASTROLOGY_SHOW_ADS_NATIVEWEB_INTERNAL_TOP = "nativeWebAdsInternalTop";
    private static final String ASTROLOGY_SHOW_ADS_NATIVEWEB_INTERNAL_BOTTOM = "nativeWebAdsInternalBottom";
    private static final String ASTROLOGY_SHOW_ADS_INTERNAL_TOP = "adsInternalTop";
    private static final String ASTROLOGY_SHOW_ADS_INTERNAL_BOTTOM = "adsInternalBottom";
    private static final String ASTROLOGY_SHOW_ADS_LINK_INTERNAL_TOP = "linkAdsInternalTop";
    private static final String ASTROLOGY_SHOW_ADS_LINK_INTERNAL_BOTTOM = "linkAdsInternalBottom";
    private static final String ASTROLOGY_SHOW_ADS_NATIVE_SMALL_TOP = "showAdmobNativeSmallTop";
    private static final String ASTROLOGY_SHOW_ADS_NATIVE_SMALL_BOTTOM = "showAdmobNativeSmallBottom";
    private static final String ASTROLOGY_SHOW_ADS_NATIVE_MEDIUM_TOP = "showAdmobNativeMediumTop";
    private static final String ASTROLOGY_SHOW_ADS_NATIVE_MEDIUM_BOTTOM = "showAdmobNativeMediumBottom";
    private static final String ASTROLOGY_JENIS_ADS = "jenis_ads";
    private static final String ASTROLOGY_IS_LIKE = "islike";
    private static final String ASTROLOGY_TTL_LIKE = "ttllike";
    private static final String ASTROLOGY_IS_CHATS = "ischats";
    private static final String ASTROLOGY_TTL_CHATS = "ttlchats";
    private static final String ASTROLOGY_SIZE = "size";

    private static final String VIDEO_ID = "id";
    private static final String VIDEO_IDX = "idx";
    private static final String VIDEO_TIMESTAMPS = "timestamps";
    private static final String VIDEO_TITLE = "title";
    private static final String VIDEO_SOURCE = "source";
    private static final String VIDEO_THUMB = "thumb";
    private static final String VIDEO_IMAGE = "image";
    private static final String VIDEO_IMAGE_DESC = "imageDesc";
    private static final String VIDEO_ARTICLE = "article";
    private static final String VIDEO_LINK = "link";
    private static final String VIDEO_CATEGORY = "category";
    private static final String VIDEO_CATEGORY2 = "category2";
    private static final String VIDEO_MAIN_NEWS = "beritautama";
    private static final String VIDEO_SHOW_ADS = "showAds";
    private static final String VIDEO_SHOW_ADS_TOP = "showAdsTop";
    private static final String VIDEO_SHOW_ADS_BOTTOM = "showAdsBottom";
    private static final String VIDEO_SHOW_ADS_ALWAYS_RELOAD = "adsalwaysreload";
    private static final String VIDEO_SHOW_UNITY_TOP = "showUnityTop";
    private static final String VIDEO_SHOW_UNITY_BOTTOM = "showUnityBottom";
    private static final String VIDEO_SHOW_ADS_NATIVEWEB_INTERNAL_TOP = "nativeWebAdsInternalTop";
    private static final String VIDEO_SHOW_ADS_NATIVEWEB_INTERNAL_BOTTOM = "nativeWebAdsInternalBottom";
    private static final String VIDEO_SHOW_ADS_INTERNAL_TOP = "adsInternalTop";
    private static final String VIDEO_SHOW_ADS_INTERNAL_BOTTOM = "adsInternalBottom";
    private static final String VIDEO_SHOW_ADS_LINK_INTERNAL_TOP = "linkAdsInternalTop";
    private static final String VIDEO_SHOW_ADS_LINK_INTERNAL_BOTTOM = "linkAdsInternalBottom";
    private static final String VIDEO_SHOW_ADS_NATIVE_SMALL_TOP = "showAdmobNativeSmallTop";
    private static final String VIDEO_SHOW_ADS_NATIVE_SMALL_BOTTOM = "showAdmobNativeSmallBottom";
    private static final String VIDEO_SHOW_ADS_NATIVE_MEDIUM_TOP = "showAdmobNativeMediumTop";
    private static final String VIDEO_SHOW_ADS_NATIVE_MEDIUM_BOTTOM = "showAdmobNativeMediumBottom";
    private static final String VIDEO_JENIS_ADS = "jenis_ads";
    private static final String VIDEO_IS_LIKE = "islike";
    private static final String VIDEO_TTL_LIKE = "ttllike";
    private static final String VIDEO_IS_CHATS = "ischats";
    private static final String VIDEO_TTL_CHATS = "ttlchats";
    private static final String VIDEO_SIZE = "size";

    // Notification Table Columns names
    private static final String NOTIFICATION_ID = "id";
    private static final String NOTIFICATION_IDX = "idx";
    private static final String NOTIFICATION_TIMESTAMPS = "timestamps";
    private static final String NOTIFICATION_TITLE = "title";
    private static final String NOTIFICATION_SOURCE = "source";
    private static final String NOTIFICATION_THUMB = "thumb";
    private static final String NOTIFICATION_IMAGE = "image";
    private static final String NOTIFICATION_IMAGE_DESC = "imageDesc";
    private static final String NOTIFICATION_ARTICLE = "article";
    private static final String NOTIFICATION_LINK = "link";
    private static final String NOTIFICATION_CATEGORY = "category";
    private static final String NOTIFICATION_CATEGORY2 = "category2";
    private static final String NOTIFICATION_MAIN_NEWS = "beritautama";
    private static final String NOTIFICATION_SHOW_ADS = "showAds";
    private static final String NOTIFICATION_SHOW_ADS_TOP = "showAdsTop";
    private static final String NOTIFICATION_SHOW_ADS_BOTTOM = "showAdsBottom";
    private static final String NOTIFICATION_SHOW_UNITY_TOP = "showUnityTop";
    private static final String NOTIFICATION_SHOW_UNITY_BOTTOM = "showUnityBottom";
    private static final String NOTIFICATION_SHOW_ADS_NATIVEWEB_INTERNAL_TOP = "nativeWebAdsInternalTop";
    private static final String NOTIFICATION_SHOW_ADS_NATIVEWEB_INTERNAL_BOTTOM = "nativeWebAdsInternalBottom";
    private static final String NOTIFICATION_SHOW_ADS_INTERNAL_TOP = "adsInternalTop";
    private static final String NOTIFICATION_SHOW_ADS_INTERNAL_BOTTOM = "adsInternalBottom";
    private static final String NOTIFICATION_SHOW_ADS_LINK_INTERNAL_TOP = "linkAdsInternalTop";
    private static final String NOTIFICATION_SHOW_ADS_LINK_INTERNAL_BOTTOM = "linkAdsInternalBottom";
    private static final String NOTIFICATION_SHOW_ADS_NATIVE_SMALL_TOP = "showAdmobNativeSmallTop";
    private static final String NOTIFICATION_SHOW_ADS_NATIVE_SMALL_BOTTOM = "showAdmobNativeSmallBottom";
    private static final String NOTIFICATION_SHOW_ADS_NATIVE_MEDIUM_TOP = "showAdmobNativeMediumTop";
    private static final String NOTIFICATION_SHOW_ADS_NATIVE_MEDIUM_BOTTOM = "showAdmobNativeMediumBottom";
    private static final String NOTIFICATION_JENIS_ADS = "jenis_ads";
    private static final String NOTIFICATION_IS_LIKE = "islike";
    private static final String NOTIFICATION_TTL_LIKE = "ttllike";
    private static final String NOTIFICATION_IS_CHATS = "ischats";
    private static final String NOTIFICATION_TTL_CHATS = "ttlchats";
    private static final String NOTIFICATION_SIZE = "size";

    /**
     * None of these appear in the CREATE statements of createAgain.
     */
    private static final String NOTIFICATION_SHOW_ADS_ALWAYS_RELOAD = "adsalwaysreload";
    private static final String NOTIFICATION_OPEN = "opened";
    private static final String NOTIFICATION_INTERSTITIAL = "showInterstitial";
    private static final String NOTIFICATION_OPEN_unity = "opened_unity";
    private static final String NOTIFICATION_INTERSTITIAL_unity = "showInterstitialUnity";

    /**
     * These promo columns are the current layout. PROMO_STATS and PROMO_PAGE are added by ALTER
     * when upgrading from version 1.
     */
    private static final String PROMO_ID        = "id";
    private static final String PROMO_TITLE     = "p_title";
    private static final String PROMO_FROM      = "p_from";
    private static final String PROMO_TO        = "p_to";
    private static final String PROMO_IMG       = "p_img";
    private static final String PROMO_STATS     = "p_stats";
    private static final String PROMO_PAGE      = "p_page";

    /**
     * The APK table is created with AUTOINCREMENT, so SQLite keeps the highest id in
     * sqlite_sequence and never reuses an id after its row is deleted.
     */
    private static final String APK_ID          = "id";
    private static final String APK_TITLE       = "title";
    private static final String APK_DESC        = "desc";
    private static final String APK_CATEGORY    = "category";
    private static final String APK_PACKAGE     = "package";
    private static final String APK_URL         = "url";
    private static final String APK_PRICE       = "price";
    private static final String APK_ICON        = "image";
    private static final String APK_VER         = "version";

    /**
     * These are the column names of the coupon table.
     */
    private static final String NOTIF_ID        = "id";
    private static final String NOTIF_TITLE     = "title";
    private static final String NOTIF_MESSAGE   = "message";
    private static final String NOTIF_DATE      = "date";
    private static final String NOTIF_STATUS    = "status";
    private static final String NOTIF_NAV       = "navigation";
    private static final String NOTIF_URL       = "url";

    /**
     * This holds the Context passed to the constructor. The helper itself keeps the same context
     * for opening the file.
     */
    private Context mContext;

    /**
     * Nothing is opened here. The file is created or upgraded lazily on the first
     * getReadableDatabase or getWritableDatabase call.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.mContext = context;
    }

    /**
     * This runs only when the database file does not exist yet. Because of that, the plain CREATE
     * TABLE statements here cannot hit an existing table.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // INTEGER PRIMARY KEY makes id an alias of the rowid. Inserting a duplicate id fails with
        // a constraint error unless the insert uses a conflict strategy.
        String CREATE_PROMO_TABLE = "CREATE TABLE " + TABLE_PROMO + "("
                + PROMO_ID + " INTEGER PRIMARY KEY, "
                + PROMO_TITLE    + " TEXT, "
                + PROMO_FROM     + " TEXT, "
                + PROMO_TO       + " TEXT, "
                + PROMO_IMG      + " TEXT, "
                + PROMO_STATS    + " INTEGER, "
                + PROMO_PAGE     + " TEXT"
                + ")";

        // This must stay identical to the APK definition in onUpgrade. Otherwise fresh installs
        // and upgraded installs end up with different APK schemas.
        String CREATE_APK_TABLE = "CREATE TABLE " + TABLE_APK + "("
                + APK_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + APK_TITLE    + " TEXT, "
                + APK_DESC     + " TEXT, "
                + APK_CATEGORY + " TEXT, "
                + APK_PACKAGE  + " TEXT, "
                + APK_URL      + " TEXT, "
                + APK_PRICE    + " INTEGER, "
                + APK_ICON     + " TEXT, "
                + APK_VER      + " INTEGER"
                + ")";

        // This must stay identical to the coupon definitions in the version 1 and 2 upgrade
        // branches.
        String CREATE_COUPON_TABLE = "CREATE TABLE " + TABLE_COUPON + "("
                + NOTIF_ID + " INTEGER PRIMARY KEY, "
                + NOTIF_TITLE + " TEXT, "
                + NOTIF_MESSAGE + " TEXT, "
                + NOTIF_DATE + " TEXT, "
                + NOTIF_STATUS + " INTEGER, "
                + NOTIF_NAV + " INTEGER, "
                + NOTIF_URL + " TEXT"
                + ")";

        // These three statements have no IF NOT EXISTS. Calling this block on a database that
        // already has the tables throws.
        db.execSQL(CREATE_PROMO_TABLE);
        db.execSQL(CREATE_APK_TABLE);
        db.execSQL(CREATE_COUPON_TABLE);

        // The remaining tables are created through the same path onUpgrade uses, so fresh and
        // upgraded databases share one definition for them.
        createAgain(db);

    }

    /**
     * This is safe to run repeatedly because every statement uses CREATE TABLE IF NOT EXISTS. The
     * flip side is that a table which already exists is left untouched. Columns added to these
     * strings later never reach existing installs through this method.
     */
    public void createAgain(SQLiteDatabase db) {
        // The category tables store idx as INTEGER and the display and ad fields as TEXT.
        String _tb_category_news = "CREATE TABLE IF NOT EXISTS " + TABLE_CATEGORY_NEWS + "("
                + CATEGORY_NEWS_ID + " INTEGER PRIMARY KEY, "
                + CATEGORY_NEWS_IDX + " INTEGER, "
                + CATEGORY_NEWS_NAME + " TEXT, "
                + CATEGORY_NEWS_ICON + " TEXT, "
                + CATEGORY_NEWS_ICON_SELECT + " TEXT, "
                + CATEGORY_NEWS_LINK + " TEXT, "
                + CATEGORY_NEWS_SHOW_ADS + " TEXT, "
                + CATEGORY_NEWS_VIDEO + " TEXT"
                + ")";

        String _tb_category_astrology = "CREATE TABLE IF NOT EXISTS " + TABLE_CATEGORY_ASTROLOGY + "("
                + CATEGORY_ASTROLOGY_ID + " INTEGER PRIMARY KEY, "
                + CATEGORY_ASTROLOGY_IDX + " INTEGER, "
                + CATEGORY_ASTROLOGY_NAME + " TEXT, "
                + CATEGORY_ASTROLOGY_ICON + " TEXT, "
                + CATEGORY_ASTROLOGY_ICON_SELECT + " TEXT, "
                + CATEGORY_ASTROLOGY_LINK + " TEXT, "
                + CATEGORY_ASTROLOGY_SHOW_ADS + " TEXT, "
                + CATEGORY_ASTROLOGY_VIDEO + " TEXT"
                + ")";

        String _tb_category_video = "CREATE TABLE IF NOT EXISTS " + TABLE_CATEGORY_VIDEO + "("
                + CATEGORY_VIDEO_ID + " INTEGER PRIMARY KEY, "
                + CATEGORY_VIDEO_IDX + " INTEGER, "
                + CATEGORY_VIDEO_NAME + " TEXT, "
                + CATEGORY_VIDEO_ICON + " TEXT, "
                + CATEGORY_VIDEO_ICON_SELECT + " TEXT, "
                + CATEGORY_VIDEO_LINK + " TEXT, "
                + CATEGORY_VIDEO_SHOW_ADS + " TEXT, "
                + CATEGORY_VIDEO_VIDEO + " TEXT"
                + ")";

        String _tb_category_livescore = "CREATE TABLE IF NOT EXISTS " + TABLE_CATEGORY_LIVESCORE + "("
                + CATEGORY_LIVESCORE_ID + " INTEGER PRIMARY KEY, "
                + CATEGORY_LIVESCORE_IDX + " INTEGER, "
                + CATEGORY_LIVESCORE_NAME + " TEXT, "
                + CATEGORY_LIVESCORE_ICON + " TEXT, "
                + CATEGORY_LIVESCORE_ICON_SELECT + " TEXT, "
                + CATEGORY_LIVESCORE_LINK + " TEXT, "
                + CATEGORY_LIVESCORE_SHOW_ADS + " TEXT, "
                + CATEGORY_LIVESCORE_VIDEO + " TEXT"
                + ")";

        // Like count, chat count and the like/chat flags are all stored as TEXT. Sorting or
        // comparing them in SQL follows text rules, so "10" sorts before "9".
        String CREATE_NEWS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NEWS + "("
                + NEWS_ID + " INTEGER PRIMARY KEY, "
                + NEWS_IDX + " INTEGER, "
                + NEWS_TIMESTAMPS + " TEXT, "
                + NEWS_CATEGORY + " TEXT, "
                + NEWS_CATEGORY2 + " TEXT, "
                + NEWS_TITLE + " TEXT, "
                + NEWS_SOURCE + " TEXT, "
                + NEWS_THUMB + " TEXT, "
                + NEWS_IMAGE + " TEXT, "
                + NEWS_IMAGE_DESC + " TEXT, "
                + NEWS_ARTICLE + " TEXT, "
                + NEWS_LINK + " TEXT, "
                + NEWS_SHOW_ADS + " TEXT, "
                + NEWS_TTL_LIKE+ " TEXT, "
                + NEWS_TTL_CHATS+ " TEXT, "
                + NEWS_IS_LIKE+ " TEXT, "
                + NEWS_IS_CHATS+ " TEXT, "
                + NEWS_JENIS_ADS + " TEXT, "
                + NEWS_SIZE + " TEXT"
                + ")";

        String CREATE_NOTIFICATION_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NOTIFICATION + "("
                + NOTIFICATION_ID + " INTEGER PRIMARY KEY, "
                + NOTIFICATION_IDX + " INTEGER, "
                + NOTIFICATION_TIMESTAMPS + " TEXT, "
                + NOTIFICATION_CATEGORY + " TEXT, "
                + NOTIFICATION_CATEGORY2 + " TEXT, "
                + NOTIFICATION_TITLE + " TEXT, "
                + NOTIFICATION_SOURCE + " TEXT, "
                + NOTIFICATION_THUMB + " TEXT, "
                + NOTIFICATION_IMAGE + " TEXT, "
                + NOTIFICATION_IMAGE_DESC + " TEXT, "
                + NOTIFICATION_ARTICLE + " TEXT, "
                + NOTIFICATION_LINK + " TEXT, "
                + NOTIFICATION_SHOW_ADS + " TEXT, "
                + NOTIFICATION_TTL_LIKE+ " TEXT, "
                + NOTIFICATION_TTL_CHATS+ " TEXT, "
                + NOTIFICATION_IS_LIKE+ " TEXT, "
                + NOTIFICATION_IS_CHATS+ " TEXT, "
                + NOTIFICATION_JENIS_ADS + " TEXT, "
                + NOTIFICATION_SIZE + " TEXT"
                + ")";

        String CREATE_ASTROLOGY_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_ASTROLOGY + "("
                + ASTROLOGY_ID + " INTEGER PRIMARY KEY, "
                + ASTROLOGY_IDX + " INTEGER, "
                + ASTROLOGY_TIMESTAMPS + " TEXT, "
                + ASTROLOGY_CATEGORY + " TEXT, "
                + ASTROLOGY_CATEGORY2 + " TEXT, "
                + ASTROLOGY_TITLE + " TEXT, "
                + ASTROLOGY_SOURCE + " TEXT, "
                + ASTROLOGY_THUMB + " TEXT, "
                + ASTROLOGY_IMAGE + " TEXT, "
                + ASTROLOGY_IMAGE_DESC + " TEXT, "
                + ASTROLOGY_ARTICLE + " TEXT, "
                + ASTROLOGY_LINK + " TEXT, "
                + ASTROLOGY_SHOW_ADS + " TEXT, "
                + ASTROLOGY_TTL_LIKE+ " TEXT, "
                + ASTROLOGY_TTL_CHATS+ " TEXT, "
                + ASTROLOGY_IS_LIKE+ " TEXT, "
                + ASTROLOGY_IS_CHATS+ " TEXT, "
                + ASTROLOGY_JENIS_ADS + " TEXT, "
                + ASTROLOGY_SIZE + " TEXT"
                + ")";

        String CREATE_VIDEO_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_VIDEO + "("
                + VIDEO_ID + " INTEGER PRIMARY KEY, "
                + VIDEO_IDX + " INTEGER, "
                + VIDEO_TIMESTAMPS + " TEXT, "
                + VIDEO_CATEGORY + " TEXT, "
                + VIDEO_CATEGORY2 + " TEXT, "
                + VIDEO_TITLE + " TEXT, "
                + VIDEO_SOURCE + " TEXT, "
                + VIDEO_THUMB + " TEXT, "
                + VIDEO_IMAGE + " TEXT, "
                + VIDEO_IMAGE_DESC + " TEXT, "
                + VIDEO_ARTICLE + " TEXT, "
                + VIDEO_LINK + " TEXT, "
                + VIDEO_SHOW_ADS + " TEXT, "
                + VIDEO_TTL_LIKE+ " TEXT, "
                + VIDEO_TTL_CHATS+ " TEXT, "
                + VIDEO_IS_LIKE+ " TEXT, "
                + VIDEO_IS_CHATS+ " TEXT, "
                + VIDEO_JENIS_ADS + " TEXT, "
                + VIDEO_SIZE + " TEXT"
                + ")";

        // The tables are created before alterTable so that any change it makes to them finds them
        // present.
        db.execSQL(_tb_category_news);
        db.execSQL(_tb_category_astrology);
        db.execSQL(_tb_category_video);
        db.execSQL(_tb_category_livescore);

        db.execSQL(CREATE_NEWS_TABLE);
        db.execSQL(CREATE_NOTIFICATION_TABLE);
        db.execSQL(CREATE_ASTROLOGY_TABLE);
        db.execSQL(CREATE_VIDEO_TABLE);

        // This runs last, after every table in this method has been created or found existing.
        alterTable(db);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only one branch runs, chosen by the exact old version. Each branch assumes the schema
        // that exact version had, and jumps it straight to the version 5 shape of the promo, APK
        // and coupon tables. Any old version from 5 upward skips all branches and only runs
        // createAgain.
        if(oldVersion == 1) {
            // Version 1 had no APK table, so it is created here with the current layout.
            String CREATE_APK_TABLE = "CREATE TABLE " + TABLE_APK + "("
                    + APK_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + APK_TITLE    + " TEXT, "
                    + APK_DESC     + " TEXT, "
                    + APK_CATEGORY + " TEXT, "
                    + APK_PACKAGE  + " TEXT, "
                    + APK_URL      + " TEXT, "
                    + APK_PRICE    + " INTEGER, "
                    + APK_ICON     + " TEXT, "
                    + APK_VER      + " INTEGER"
                    + ")";

            db.execSQL(CREATE_APK_TABLE);
            // ALTER TABLE ADD COLUMN throws if the column already exists. This branch therefore
            // relies on version 1 promo tables lacking both columns. Existing rows get NULL in the
            // new columns.
            db.execSQL("ALTER TABLE " + TABLE_PROMO + " ADD COLUMN " + PROMO_STATS + " INTEGER");
            db.execSQL("ALTER TABLE " + TABLE_PROMO + " ADD COLUMN " + PROMO_PAGE + " TEXT");

            // Version 1 had no coupon table either.
            String CREATE_COUPON_TABLE = "CREATE TABLE " + TABLE_COUPON + "("
                    + NOTIF_ID + " INTEGER PRIMARY KEY, "
                    + NOTIF_TITLE + " TEXT, "
                    + NOTIF_MESSAGE + " TEXT, "
                    + NOTIF_DATE + " TEXT, "
                    + NOTIF_STATUS + " INTEGER, "
                    + NOTIF_NAV + " INTEGER, "
                    + NOTIF_URL + " TEXT"
                    + ")";

            db.execSQL(CREATE_COUPON_TABLE);

        } else if(oldVersion == 2) {
            // Version 2 had no coupon table and an APK table without the version column.
            String CREATE_COUPON_TABLE = "CREATE TABLE " + TABLE_COUPON + "("
                    + NOTIF_ID + " INTEGER PRIMARY KEY, "
                    + NOTIF_TITLE + " TEXT, "
                    + NOTIF_MESSAGE + " TEXT, "
                    + NOTIF_DATE + " TEXT, "
                    + NOTIF_STATUS + " INTEGER, "
                    + NOTIF_NAV + " INTEGER, "
                    + NOTIF_URL + " TEXT"
                    + ")";

            db.execSQL(CREATE_COUPON_TABLE);
            // Existing APK rows get NULL for version.
            db.execSQL("ALTER TABLE " + TABLE_APK + " ADD COLUMN " + APK_VER + " INTEGER");
        } else if(oldVersion == 3) {
            // Version 3 already had the coupon table and only lacks the APK version column.
            db.execSQL("ALTER TABLE " + TABLE_APK + " ADD COLUMN " + APK_VER + " INTEGER");
        } else if(oldVersion == 4) {
            // For version 4 the APK table is dropped and rebuilt rather than altered, so every
            // stored APK row is lost. DROP TABLE without IF EXISTS throws if the table is missing.
            // The AUTOINCREMENT counter entry is removed with the table, so new ids start again
            // from 1.
            db.execSQL("DROP TABLE " + TABLE_APK);
            String CREATE_APK_TABLE = "CREATE TABLE " + TABLE_APK + "("
                    + APK_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + APK_TITLE    + " TEXT, "
                    + APK_DESC     + " TEXT, "
                    + APK_CATEGORY + " TEXT, "
                    + APK_PACKAGE  + " TEXT, "
                    + APK_URL      + " TEXT, "
                    + APK_PRICE    + " INTEGER, "
                    + APK_ICON     + " TEXT, "
                    + APK_VER      + " INTEGER"
                    + ")";
            db.execSQL(CREATE_APK_TABLE);
        }

        // This runs for every old version, after the branch above. It adds whichever of the
        // category, news, notification, astrology and video tables are absent, and then applies
        // alterTable.
        createAgain(db);
    }

}
