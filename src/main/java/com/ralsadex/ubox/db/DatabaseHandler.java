/*
 * Holds the app's local SQLite data: promo and coupon records, APK listings, four category lists
 * and cached article rows for news, notifications, astrology and video. Schema changes only add
 * things: tables are made with IF NOT EXISTS and alterTable appends any column still missing. The
 * readers then map cursor columns by position, so the order in which alterTable appends columns is
 * a contract with every positional getString and getInt below. Writers insert model objects after
 * a duplicate check, while the list builders turn rows back into models and number their ad slots
 * as "Iklan1", "Iklan2" and so on. Methods that fetch the database through getReadableDatabase or
 * getWritableDatabase close it before returning, and the ad helpers reuse the handle their caller
 * passes in.
 */
package com.ralsadex.ubox.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.content.ContentValues;
import android.database.Cursor;
import com.ralsadex.ubox.model.ApkModel;
import com.ralsadex.ubox.model.LivescoreCategoryGridModel;
import com.ralsadex.ubox.model.NotificationModel;
import com.ralsadex.ubox.model.PromoModel;
import com.ralsadex.ubox.utils.mUtils;
import java.util.ArrayList;
import java.util.List;
import android.database.SQLException;
import com.ralsadex.ubox.utils.Debug;
import android.database.sqlite.SQLiteException;
import com.ralsadex.ubox.model.AstrologyModel;
import com.ralsadex.ubox.model.NewsModel;
import com.ralsadex.ubox.model.NotifNewsModel;
import com.ralsadex.ubox.model.VideoModel;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.ralsadex.ubox.model.AstrologyCategoryGridModel;
import com.ralsadex.ubox.model.AstrologyCategoryNewModel;
import com.ralsadex.ubox.model.LivescoreCategoryNewModel;
import com.ralsadex.ubox.model.NewsCategoryGridModel;
import com.ralsadex.ubox.model.NewsCategoryNewModel;
import com.ralsadex.ubox.model.VideoCategoryGridModel;
import com.ralsadex.ubox.model.VideoCategoryNewModel;

/**
 * Local SQLite store for promos, APK entries, coupons, category lists and cached content. Schema
 * setup is split: onCreate builds the three base tables, and createAgain builds the rest on both
 * fresh installs and upgrades.
 *
 * SQLite open helper for the app's local tables. The shown part only adds columns to tables that
 * already exist.
 *
 * Reads the astrology and video tables and builds display lists in which one item that bundles the
 * main stories may come first. Regular rows follow, with addIklan calls placed between them.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    public static final String TAG = "DatabaseHandler";
    /**
     * Version stored inside the database file. SQLiteOpenHelper compares it with this value on
     * open and calls onUpgrade with the stored number when this one is higher. Raising it is what
     * makes createAgain and alterTable run on copies that are already installed, because onCreate
     * runs only for a new, empty file.
     */
    private static final int DATABASE_VERSION = 26;
    /**
     * File name of the database in the app's database directory. Changing it would make the helper
     * open a new, empty file through onCreate instead of upgrading the existing one, and the old
     * file would be left unused.
     */
    private static final String DATABASE_NAME = "ucDb_";

    // Table names
    private static final String TABLE_PROMO = "tbl_promo";
    /**
     * APK listings keyed by the id in the model: insertOrUpdateApk writes them, getAllApk reads
     * them back per category, and getApkCategory and getApkTotal summarise them.
     */
    private static final String TABLE_APK = "tbl_apk";
    /**
     * Coupon records. Their columns are named by the NOTIF_ constants, and the status value
     * decides whether getAllCoupon and getTotalCoupon include a row.
     */
    private static final String TABLE_COUPON = "tbl_coupon";

    /**
     * The four category tables share one layout: id, idx, name, icon, icon_select, link, showAds
     * and video at positions 0 to 7, then show, recommend and native_web, which alterTable appends
     * at 8, 9 and 10. The category readers take values by these positions, not by name.
     */
    private static final String TABLE_CATEGORY_NEWS = "tbl_category_news";
    private static final String TABLE_CATEGORY_ASTROLOGY = "tbl_category_astrology";
    private static final String TABLE_CATEGORY_VIDEO = "tbl_category_video";
    private static final String TABLE_CATEGORY_LIVESCORE = "tbl_category_livescore";
    /**
     * Article caches. tbl_news, tbl_astrology and tbl_video end up with the same 35 columns once
     * alterTable has run, which is why one block of positional reads is repeated across their
     * readers and the ad helpers.
     */
    private static final String TABLE_NEWS = "tbl_news";
    /**
     * Notification articles. Besides the shared article columns this table gets four more from
     * alterTable, the interstitial and opened flags that getInterstitial and getInterstitialUnity
     * read.
     */
    private static final String TABLE_NOTIFICATION = "tbl_notification";
    private static final String TABLE_ASTROLOGY = "tbl_astrology";
    private static final String TABLE_VIDEO = "tbl_video";

    /**
     * Column names for tbl_category_news. createAgain uses the names; the readers use positions 0
     * to 7 in this same order, so reordering these in the CREATE statement would shift every read.
     */
    private static final String CATEGORY_NEWS_ID = "id";
    private static final String CATEGORY_NEWS_IDX = "idx";
    private static final String CATEGORY_NEWS_NAME = "name";
    private static final String CATEGORY_NEWS_ICON = "icon";
    private static final String CATEGORY_NEWS_ICON_SELECT = "icon_select";
    private static final String CATEGORY_NEWS_LINK = "link";
    private static final String CATEGORY_NEWS_SHOW_ADS = "showAds";
    private static final String CATEGORY_NEWS_VIDEO = "video";

    /**
     * Same names and positions as the news category columns; only the table they apply to differs.
     */
    private static final String CATEGORY_ASTROLOGY_ID = "id";
    private static final String CATEGORY_ASTROLOGY_IDX = "idx";
    private static final String CATEGORY_ASTROLOGY_NAME = "name";
    private static final String CATEGORY_ASTROLOGY_ICON = "icon";
    private static final String CATEGORY_ASTROLOGY_ICON_SELECT = "icon_select";
    private static final String CATEGORY_ASTROLOGY_LINK = "link";
    private static final String CATEGORY_ASTROLOGY_SHOW_ADS = "showAds";
    private static final String CATEGORY_ASTROLOGY_VIDEO = "video";

    /**
     * Livescore categories use the shared layout; getCategoryLivescoreGrid reads name at 2,
     * icon_select at 4, show at 8 and recommend at 9.
     */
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
     * show, recommend and native_web appear in no CREATE statement. alterTable adds them with
     * defaults '1', '0' and 'native', so a category stored before they existed is shown and not
     * recommended until setCategoryOnOff or setCategoryRecommendOnOff writes otherwise.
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
     * The CREATE statement in createAgain declares only the first nineteen of these columns, id
     * through size, at positions 0 to 18. The rest are appended by alterTable in its own order,
     * which is not the order of these constants: beritautama, for example, ends up at position 28,
     * after adsalwaysreload, while showUnityTop and showUnityBottom end at 33 and 34.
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

    /**
     * Astrology rows use the news layout unchanged, so the tbl_astrology readers take the same
     * positions, for example ttllike at 13, jenis_ads at 17 and beritautama at 28.
     */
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

    /**
     * Video rows use the news layout as well. alterTable's video block starts at showAdsTop
     * because idx, the like and chat columns, size and jenis_ads are already declared in the video
     * CREATE statement.
     */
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
    /**
     * Notification rows share positions 0 to 32 with tbl_news. From 33 on, alterTable appends
     * showInterstitial, opened, showInterstitialUnity and opened_unity before showUnityTop and
     * showUnityBottom, so in this table the two unity columns sit at 37 and 38.
     */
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
     * Columns only tbl_notification has. In alterTable's order they land at 33 (showInterstitial),
     * 34 (opened), 35 (showInterstitialUnity) and 36 (opened_unity); getInterstitial and
     * getInterstitialUnity read positions 33 and 35.
     */
    private static final String NOTIFICATION_SHOW_ADS_ALWAYS_RELOAD = "adsalwaysreload";
    private static final String NOTIFICATION_OPEN = "opened";
    private static final String NOTIFICATION_INTERSTITIAL = "showInterstitial";
    private static final String NOTIFICATION_OPEN_unity = "opened_unity";
    private static final String NOTIFICATION_INTERSTITIAL_unity = "showInterstitialUnity";

    /**
     * tbl_promo columns in storage order, positions 0 to 6 as getPromoInfo reads them. p_stats is
     * 0 while a promo is listed by getAllPromo and becomes 1 through usePromo.
     */
    private static final String PROMO_ID        = "id";
    private static final String PROMO_TITLE     = "p_title";
    private static final String PROMO_FROM      = "p_from";
    private static final String PROMO_TO        = "p_to";
    private static final String PROMO_IMG       = "p_img";
    private static final String PROMO_STATS     = "p_stats";
    private static final String PROMO_PAGE      = "p_page";

    /**
     * tbl_apk columns at positions 0 to 8 in this order, matching the reads in getAllApk; price
     * and version are stored as integers, the rest as text.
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
     * tbl_coupon columns at positions 0 to 6. getAllCoupon and getTotalCoupon count only rows
     * whose status is 1 or 2; status changes after the first insert come from updateCouponStatus,
     * since insertOrUpdateCoupon leaves it alone on updates.
     */
    private static final String NOTIF_ID        = "id";
    private static final String NOTIF_TITLE     = "title";
    private static final String NOTIF_MESSAGE   = "message";
    private static final String NOTIF_DATE      = "date";
    private static final String NOTIF_STATUS    = "status";
    private static final String NOTIF_NAV       = "navigation";
    private static final String NOTIF_URL       = "url";

    /**
     * Kept for getAllApk, which passes it together with each row's package name to
     * mUtils.isAppInstalled.
     */
    private Context mContext;

    /**
     * Only records the open parameters; the file is opened or created lazily by the first
     * getReadableDatabase or getWritableDatabase call, and that is when onCreate or onUpgrade run.
     * The null argument selects the default cursor factory.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.mContext = context;
    }

    /**
     * Runs when the file has no stored version yet. The three base tables use plain CREATE TABLE
     * because nothing exists at that point; the remaining tables come from createAgain, so a fresh
     * install and an upgrade build them from the same statements.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is INTEGER PRIMARY KEY without AUTOINCREMENT, so it is the rowid. addPromo supplies
        // it from the model, and inserting an id that already exists fails, which makes addPromo
        // return -1.
        String CREATE_PROMO_TABLE = "CREATE TABLE " + TABLE_PROMO + "("
                + PROMO_ID + " INTEGER PRIMARY KEY, "
                + PROMO_TITLE    + " TEXT, "
                + PROMO_FROM     + " TEXT, "
                + PROMO_TO       + " TEXT, "
                + PROMO_IMG      + " TEXT, "
                + PROMO_STATS    + " INTEGER, "
                + PROMO_PAGE     + " TEXT"
                + ")";

        // AUTOINCREMENT stops SQLite from reusing ids of deleted rows when no id is given, but
        // insertOrUpdateApk sets id itself on insert, so the stored ids are those of the ApkModel
        // objects.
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

        // Built from the NOTIF_ names; id is the rowid and comes from the model in
        // insertOrUpdateCoupon, so a second coupon with the same id is treated as an update there.
        String CREATE_COUPON_TABLE = "CREATE TABLE " + TABLE_COUPON + "("
                + NOTIF_ID + " INTEGER PRIMARY KEY, "
                + NOTIF_TITLE + " TEXT, "
                + NOTIF_MESSAGE + " TEXT, "
                + NOTIF_DATE + " TEXT, "
                + NOTIF_STATUS + " INTEGER, "
                + NOTIF_NAV + " INTEGER, "
                + NOTIF_URL + " TEXT"
                + ")";

        // Plain CREATE TABLE is enough here because onCreate only runs on an empty file; the
        // upgrade branches in onUpgrade repeat these statements for files that predate the tables.
        db.execSQL(CREATE_PROMO_TABLE);
        db.execSQL(CREATE_APK_TABLE);
        db.execSQL(CREATE_COUPON_TABLE);

        // Creates the category and article tables and then adds their extra columns; on a new file
        // this produces exactly the column positions the cursor readers expect.
        createAgain(db);

    }

    /**
     * Schema step shared by onCreate and onUpgrade: each table is created only if missing and
     * alterTable then adds only missing columns, so it can run on any earlier shape of the file.
     * It works on the database handed in and does not close it, because SQLiteOpenHelper still
     * holds it inside the transaction it wraps around onCreate and onUpgrade.
     */
    public void createAgain(SQLiteDatabase db) {
        // IF NOT EXISTS matters because onUpgrade calls this on files that already contain these
        // tables; a plain CREATE TABLE would throw there and abort the upgrade.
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

        // Only nineteen columns are declared here. The ad placement, headline and native flags
        // from position 19 on are added by alterTable, so their order is decided by the sequence
        // of checks in that method.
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

        // Declared like tbl_news; the notification-only interstitial and opened flags come later
        // from alterTable.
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

        // Same declaration as tbl_news, so astrology rows are read with the news positions.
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

        // Also the news declaration; the video readers and addIklanVideo depend on that.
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

        // Tables are created before alterTable runs. columnExistsInTable returns false for a
        // missing table, and the ALTER that followed would then fail and end its block.
        db.execSQL(_tb_category_news);
        db.execSQL(_tb_category_astrology);
        db.execSQL(_tb_category_video);
        db.execSQL(_tb_category_livescore);

        // The article tables follow the category tables; the order among them has no effect, since
        // none refers to another.
        db.execSQL(CREATE_NEWS_TABLE);
        db.execSQL(CREATE_NOTIFICATION_TABLE);
        db.execSQL(CREATE_ASTROLOGY_TABLE);
        db.execSQL(CREATE_VIDEO_TABLE);

        // Runs last so that the new columns are appended after the declared ones, giving positions
        // 19 and up in the article tables and 8 to 10 in the category tables.
        alterTable(db);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper calls onUpgrade once with the stored version, and only versions 1 to 4
        // have a branch here; each branch brings the promo, apk and coupon tables to their current
        // shape in one step. A file at version 2 opened by version 26 runs only the second branch
        // and then createAgain, and files at versions 5 to 25 run only createAgain.
        if(oldVersion == 1) {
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

            // The version 1 branch creates tbl_apk with its full current column list, including
            // version.
            db.execSQL(CREATE_APK_TABLE);
            // ALTER appends the columns after the existing ones and leaves them NULL in old rows.
            // getAllPromo selects p_stats = 0, and NULL does not equal 0, so promos stored before
            // the upgrade are not listed until p_stats gets a value.
            db.execSQL("ALTER TABLE " + TABLE_PROMO + " ADD COLUMN " + PROMO_STATS + " INTEGER");
            db.execSQL("ALTER TABLE " + TABLE_PROMO + " ADD COLUMN " + PROMO_PAGE + " TEXT");

            String CREATE_COUPON_TABLE = "CREATE TABLE " + TABLE_COUPON + "("
                    + NOTIF_ID + " INTEGER PRIMARY KEY, "
                    + NOTIF_TITLE + " TEXT, "
                    + NOTIF_MESSAGE + " TEXT, "
                    + NOTIF_DATE + " TEXT, "
                    + NOTIF_STATUS + " INTEGER, "
                    + NOTIF_NAV + " INTEGER, "
                    + NOTIF_URL + " TEXT"
                    + ")";

            // Also creates the coupon table, which a version 1 file is handled as lacking.
            db.execSQL(CREATE_COUPON_TABLE);

        } else if(oldVersion == 2) {
            // CREATE TABLE without IF NOT EXISTS and ADD COLUMN both throw if their target already
            // exists, so each branch depends on the stored version describing the file exactly.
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
            // Existing apk rows get NULL in version until insertOrUpdateApk rewrites them.
            db.execSQL("ALTER TABLE " + TABLE_APK + " ADD COLUMN " + APK_VER + " INTEGER");
        } else if(oldVersion == 3) {
            // Version 3 only needs the version column on tbl_apk; the other base tables are left
            // as they are.
            db.execSQL("ALTER TABLE " + TABLE_APK + " ADD COLUMN " + APK_VER + " INTEGER");
        } else if(oldVersion == 4) {
            // Dropping discards every stored apk row; the table is rebuilt empty with
            // AUTOINCREMENT and fills again only through insertOrUpdateApk.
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

        // Runs for every old version, including those with no branch above; this is the step that
        // adds the category and article tables and any columns they still lack.
        createAgain(db);
    }



    // LIVESCORE ///
    public List<LivescoreCategoryGridModel> getCategoryLivescoreGrid() {
        // Starts as an empty list, so callers get an empty list rather than null when the table
        // has no rows; the reassignment inside the if produces another empty list before filling
        // it.
        List<LivescoreCategoryGridModel> categoryGridList = new ArrayList<LivescoreCategoryGridModel>();
        // Rows are ordered by ascending idx, not by id.
        String selectQuery = "SELECT * FROM tbl_category_livescore ORDER BY idx ASC";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // Unlike the news and astrology grids, no .png check is applied; every livescore row
        // becomes a grid entry.
        if (cursor.moveToFirst()) {
            categoryGridList = new ArrayList<LivescoreCategoryGridModel>();

            do {
                LivescoreCategoryGridModel c = new LivescoreCategoryGridModel();
                c.setId(cursor.getInt(0));
                // Positions follow the category layout: 2 is name, 4 is icon_select (not icon at
                // 3), 8 is show and 9 is recommend.
                c.setName(cursor.getString(2));
                c.setIcon(cursor.getString(4));
                c.setShow(cursor.getString(8));
                c.setRecommend(cursor.getString(9));
                categoryGridList.add(c);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return categoryGridList;
    }

    // Delete all news categories
    public void clearCatergory() {
        // Removes every news category row. id is a plain INTEGER PRIMARY KEY, so rows added
        // afterwards by addCategoryNews are numbered again from 1, and an id remembered from
        // before the clear can point at a different category afterwards.
        SQLiteDatabase db = this.getWritableDatabase();
        String delete = "delete from tbl_category_news";
        db.execSQL(delete);
        db.close();
    }

    public void clearCatergoryAstrology() {
        // Empties tbl_category_astrology; addCategoryAstrology refills it with ids starting from 1
        // again.
        SQLiteDatabase db = this.getWritableDatabase();
        String delete = "delete from tbl_category_astrology";
        db.execSQL(delete);
        db.close();
    }

    public void clearCatergoryVideo() {
        // Empties tbl_category_video; addCategoryVideo refills it.
        SQLiteDatabase db = this.getWritableDatabase();
        String delete = "delete from tbl_category_video";
        db.execSQL(delete);
        db.close();
    }

    public void clearCatergoryLivescore() {
        // Empties tbl_category_livescore; addCategoryLivescore refills it.
        SQLiteDatabase db = this.getWritableDatabase();
        String delete = "delete from tbl_category_livescore";
        db.execSQL(delete);
        db.close();
    }

    /**
     * Inserts a promo with the model's own id and returns the row id that SQLite reports. That
     * equals the model id on success and is -1 when insert fails, for example on a duplicate id;
     * the long result is narrowed to int.
     */
    public int addPromo(PromoModel model){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("p_title", model.getTitle());
        values.put("p_from", model.getFrom());
        values.put("p_to", model.getTo());
        values.put("p_img", model.getImg());
        // id is written explicitly, so getPromoInfo and usePromo can later find the promo by the
        // model's number rather than an id SQLite would choose.
        values.put("id", model.getId());
        values.put("p_stats", model.getStatus());
        values.put("p_page", model.getPage());

        // Inserting Row
        long id = db.insert("tbl_promo", null, values);
        db.close();

        return (int) id;
    }

    /**
     * Returns the promo with this id, or null when there is none. Unlike getAllPromo it also
     * copies p_stats into the model's status.
     */
    public PromoModel getPromoInfo(int id){
        PromoModel model = null;

        // The id is an int, so concatenating it into the SQL cannot change the query's shape.
        String selectQuery = "SELECT * FROM tbl_promo WHERE id=" + id;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            model = new PromoModel();
            model.setId(cursor.getInt(0));
            model.setTitle(cursor.getString(1));
            model.setFrom(cursor.getString(2));
            model.setTo(cursor.getString(3));
            model.setImg(cursor.getString(4));
            model.setStatus(cursor.getInt(5));
            model.setPage(cursor.getString(6));
        }
        cursor.close();
        db.close();
        return model;
    }

    /**
     * Lists promos still at p_stats 0, newest id first. Returns null rather than an empty list
     * when none match, so callers have to check for null.
     */
    public List<PromoModel> getAllPromo() {
        List<PromoModel> list = null;
        String selectQuery = "SELECT * FROM tbl_promo WHERE p_stats = 0 ORDER BY id DESC";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            list = new ArrayList<PromoModel>();

            do {
                PromoModel model = new PromoModel();
                model.setId(cursor.getInt(0));
                model.setTitle(cursor.getString(1));
                model.setFrom(cursor.getString(2));
                model.setTo(cursor.getString(3));
                model.setImg(cursor.getString(4));
                // Column 5 (p_stats) is not copied; every row here has 0 there because of the
                // query's filter.
                model.setPage(cursor.getString(6));
                list.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Marks one promo as used by setting p_stats to 1, which removes it from getAllPromo; an id
     * with no row changes nothing.
     */
    public void usePromo(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("p_stats", 1);
        db.update("tbl_promo", contentValues, "id = ?", new String[] {String.valueOf(id)});
        db.close(); // Closing database connection
    }

    //// APK ///
    public void insertOrUpdateApk(ApkModel apk) {
        // Upserts an APK listing by the model's id: a lookup decides between insert and update,
        // and both paths write the same eight fields.
        SQLiteDatabase db = this.getWritableDatabase();

        String existed = "SELECT id FROM tbl_apk WHERE id=" + apk.getId();
        Cursor c = db.rawQuery(existed, null);
        boolean isExist = false;
        // Any returned row means the id is already stored. The cursor is closed before the write,
        // so no read stays open on the connection during the insert or update.
        if (c.moveToFirst()) {
            isExist = true;
        }
        c.close();

        ContentValues values = new ContentValues();
        values.put("title", apk.getTitle());
        values.put("desc", apk.getDesc());
        values.put("category", apk.getCategory());
        values.put("package", apk.getPkg());
        values.put("url", apk.getUrl());
        values.put("price", apk.getPrice());
        values.put("image", apk.getImage());
        values.put("version", apk.getVersion());

        if (!isExist) {
            // id is set only for inserts; updates find the row through the WHERE clause and leave
            // its id untouched.
            values.put("id", apk.getId());
            // Inserting Row
            db.insert("tbl_apk", null, values);
        } else {
            // Updating Row
            db.update("tbl_apk", values, "id = ?",
                    new String[] {String.valueOf(apk.getId())});
        }

        db.close(); // Closing database connection
    }

    /**
     * Returns the apps of one category in id order and stops once limit rows were kept; a limit of
     * 0 or less means no cap. With isHiddenIfInstalled true, rows for which mUtils.isAppInstalled
     * returns true are left out. Returns null when the category has no rows at all, but an empty
     * list when rows exist and every one was left out.
     */
    public List<ApkModel> getAllApk(String category, int limit, boolean isHiddenIfInstalled) {
        String selectQuery = "SELECT * FROM tbl_apk WHERE category = ? ORDER BY id ASC";

        SQLiteDatabase db = this.getReadableDatabase();
        // The category is bound as an argument, so any text can be passed without changing the
        // SQL.
        Cursor cursor = db.rawQuery(selectQuery, new String[] {String.valueOf(category)});
        List<ApkModel> apkList = null;

        if (cursor.moveToFirst()) {
            apkList = new ArrayList<ApkModel>();

            do {
                ApkModel a = new ApkModel();
                a.setId(cursor.getInt(0));
                a.setTitle(cursor.getString(1));
                a.setDesc(cursor.getString(2));
                a.setCategory(cursor.getString(3));
                a.setPkg(cursor.getString(4));
                a.setUrl(cursor.getString(5));
                a.setPrice(cursor.getInt(6));
                a.setImage(cursor.getString(7));
                a.setVersion(cursor.getInt(8));

                // Left-out rows do not count toward limit. Example: limit 2, hiding on, rows A
                // (installed), B, C, D in id order: A is skipped, B and C are kept, the size
                // reaches 2 and the loop ends before reading D.
                boolean isInstalled = mUtils.isAppInstalled(mContext, a.getPkg());
                // A row is kept when mUtils.isAppInstalled returned false, or whenever
                // isHiddenIfInstalled is false.
                if (!isInstalled || !isHiddenIfInstalled) {
                    apkList.add(a);
                }
            } while ((limit <= 0 || apkList.size() != limit) && cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return apkList;
    }

    /**
     * Counts rows of the category with a non-null package; ORDER BY does not change a COUNT. Rows
     * for installed apps are counted too, so the total can exceed what getAllApk returns with
     * hiding on.
     */
    public int getApkTotal(String category) {
        String selectQuery = "SELECT COUNT(package) FROM tbl_apk WHERE category = ? ORDER BY id DESC";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] {String.valueOf(category)});
        int total = 0;

        if (cursor.moveToFirst()) {
            total = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return total;
    }

    /**
     * Lists each distinct category once through GROUP BY; returns null when tbl_apk is empty.
     */
    public List<String> getApkCategory() {
        String selectQuery = "SELECT category FROM tbl_apk GROUP BY category";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        List<String> category = null;

        if (cursor.moveToFirst()) {
            category = new ArrayList<String>();
            do {
                String a = cursor.getString(0);
                category.add(a);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return category;
    }

    //// Coupon///
    public void insertOrUpdateCoupon(NotificationModel notification) {
        // Upserts a coupon by id. date and status are written only on the first insert, so a
        // status changed later by updateCouponStatus and the original date survive when the same
        // coupon arrives again, while title, message, navigation and url are refreshed each time.
        SQLiteDatabase db = this.getWritableDatabase();

        String existed = "SELECT id FROM tbl_coupon WHERE id=" + notification.getId();
        Cursor c = db.rawQuery(existed, null);
        boolean isExist = false;
        if (c.moveToFirst()) {
            isExist = true;
        }
        // The lookup cursor is closed before the write so only one statement is active on the
        // connection.
        c.close();

        ContentValues values = new ContentValues();
        values.put("id", notification.getId());
        values.put("title", notification.getTitle());
        values.put("message", notification.getMessage());
        values.put("navigation", notification.getNavigation());
        values.put("url", notification.getUrl());

        // The new-row branch is the only place date and status are put, which is what keeps them
        // stable across updates.
        if (!isExist) {
            values.put("date", notification.getDate());
            values.put("status", notification.getStatus());
            // Inserting Row
            db.insert("tbl_coupon", null, values);
        } else {
            // Updating Row
            db.update("tbl_coupon", values, "id = ?",
                    new String[]{String.valueOf(notification.getId())});
        }

        db.close(); // Closing database connection
    }

    /**
     * Lists coupons with status 1 or 2, newest id first, at most limit rows. limit is concatenated
     * as a number; SQLite reads a negative LIMIT as no limit, and 0 returns no rows, in which case
     * the result is null.
     */
    public List<NotificationModel> getAllCoupon(int limit) {
        String selectQuery = "SELECT * FROM tbl_coupon" +
                " WHERE status = 1" +
                " OR status = 2" +
                " ORDER BY id DESC" +
                " LIMIT " + limit;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        List<NotificationModel> NotificationModels = null;

        if (cursor.moveToFirst()) {
            NotificationModels = new ArrayList<NotificationModel>();

            do {
                NotificationModel n = new NotificationModel();
                n.setId(cursor.getInt(0));
                n.setTitle(cursor.getString(1));
                n.setMessage(cursor.getString(2));
                n.setDate(cursor.getString(3));
                n.setStatus(cursor.getInt(4));
                n.setNavigation(cursor.getInt(5));
                n.setUrl(cursor.getString(6));

                NotificationModels.add(n);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return NotificationModels;
    }

    /**
     * Counts the same status 1 or 2 rows that getAllCoupon lists, without its LIMIT.
     */
    public int getTotalCoupon() {
        String selectQuery =
                "SELECT COUNT(id) FROM tbl_coupon" +
                " WHERE status = 1" +
                " OR status = 2";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int total = 0;

        if (cursor.moveToFirst()) {
            total = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return total;
    }

    /**
     * Sets the status of one coupon; insertOrUpdateCoupon does not overwrite it later. A value
     * other than 1 or 2 takes the coupon out of getAllCoupon and getTotalCoupon.
     */
    public void updateCouponStatus(int id, int status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("status", status);
        db.update("tbl_coupon", contentValues, "id = ?", new String[] {String.valueOf(id)});
        db.close(); // Closing database connection
    }

    // Delete all coupons
    public void deleteAllCoupon() {
        // Removes every coupon; later inserts keep the ids given by their models.
        SQLiteDatabase db = this.getWritableDatabase();
        String delete = "delete from tbl_coupon";
        db.execSQL(delete);
        db.close();
    }

    /**
     * Removes every apk row. DELETE does not reset the AUTOINCREMENT counter, but
     * insertOrUpdateApk supplies ids itself, so the counter does not decide new ids there.
     */
    public void deleteAllApk() {
        SQLiteDatabase db = this.getWritableDatabase();
        String delete = "delete from tbl_apk";
        db.execSQL(delete);
        db.close();
    }


    /*
     * alterTable method is used to add some fields to existing table without throwing error
     * Each column is only added if it is not already there
     */
    private void alterTable(SQLiteDatabase database) {
        // Each ALTER is guarded by columnExistsInTable, so running this again after a full pass
        // changes nothing. In this first block a failing statement ends the block and the
        // exception is dropped without a log, so category columns after the failed one stay
        // missing until alterTable runs again.
        try {
            // Table Category News
            if (!columnExistsInTable(database, "tbl_category_news", "icon_select"))
                database.execSQL("ALTER TABLE tbl_category_news ADD COLUMN icon_select TEXT NOT NULL DEFAULT '0' ");
            // SQLite only accepts ADD COLUMN with NOT NULL when a non-null default is given;
            // existing rows take that default, here '0'.
            if (!columnExistsInTable(database, "tbl_category_news", "link"))
                database.execSQL("ALTER TABLE tbl_category_news ADD COLUMN link TEXT NOT NULL DEFAULT '0' ");
            if (!columnExistsInTable(database, "tbl_category_news", "showAds"))
                database.execSQL("ALTER TABLE tbl_category_news ADD COLUMN showAds TEXT NOT NULL DEFAULT '0' ");
            if (!columnExistsInTable(database, "tbl_category_news", "video"))
                database.execSQL("ALTER TABLE tbl_category_news ADD COLUMN video TEXT NOT NULL DEFAULT '0' ");
            // show defaults to '1', so categories stored before this column existed are counted by
            // countCategoryOnOff and listed by getCategoryNewsList("1").
            if (!columnExistsInTable(database, "tbl_category_news", "show"))
                database.execSQL("ALTER TABLE tbl_category_news ADD COLUMN show TEXT NOT NULL DEFAULT '1' ");
            // recommend defaults to '0', so existing categories stay out of
            // getRecommendNewsList("1") until setCategoryRecommendOnOff sets them.
            if (!columnExistsInTable(database, "tbl_category_news", "recommend"))
                database.execSQL("ALTER TABLE tbl_category_news ADD COLUMN recommend TEXT NOT NULL DEFAULT '0' ");
            // native_web defaults to the text 'native'; the category readers copy it into
            // setNative_web unchanged.
            if (!columnExistsInTable(database, "tbl_category_news", "native_web"))
                database.execSQL("ALTER TABLE tbl_category_news ADD COLUMN native_web TEXT NOT NULL DEFAULT 'native' ");

            // Table Category Astrologi
            if (!columnExistsInTable(database, "tbl_category_astrology", "icon_select"))
                database.execSQL("ALTER TABLE tbl_category_astrology ADD COLUMN icon_select TEXT NOT NULL DEFAULT '0' ");
            // The astrology category checks mirror the news ones, so both tables end with the same
            // eleven columns in the same order.
            if (!columnExistsInTable(database, "tbl_category_astrology", "link"))
                database.execSQL("ALTER TABLE tbl_category_astrology ADD COLUMN link TEXT NOT NULL DEFAULT '0' ");
            if (!columnExistsInTable(database, "tbl_category_astrology", "showAds"))
                database.execSQL("ALTER TABLE tbl_category_astrology ADD COLUMN showAds TEXT NOT NULL DEFAULT '0' ");
            if (!columnExistsInTable(database, "tbl_category_astrology", "video"))
                database.execSQL("ALTER TABLE tbl_category_astrology ADD COLUMN video TEXT NOT NULL DEFAULT '0' ");
            if (!columnExistsInTable(database, "tbl_category_astrology", "show"))
                database.execSQL("ALTER TABLE tbl_category_astrology ADD COLUMN show TEXT NOT NULL DEFAULT '1' ");
            if (!columnExistsInTable(database, "tbl_category_astrology", "recommend"))
                database.execSQL("ALTER TABLE tbl_category_astrology ADD COLUMN recommend TEXT NOT NULL DEFAULT '0' ");
            if (!columnExistsInTable(database, "tbl_category_astrology", "native_web"))
                database.execSQL("ALTER TABLE tbl_category_astrology ADD COLUMN native_web TEXT NOT NULL DEFAULT 'native' ");

            // Table Category Video
            if (!columnExistsInTable(database, "tbl_category_video", "show"))
                database.execSQL("ALTER TABLE tbl_category_video ADD COLUMN show TEXT NOT NULL DEFAULT '1' ");
            if (!columnExistsInTable(database, "tbl_category_video", "recommend"))
                database.execSQL("ALTER TABLE tbl_category_video ADD COLUMN recommend TEXT NOT NULL DEFAULT '0' ");
            if (!columnExistsInTable(database, "tbl_category_video", "native_web"))
                database.execSQL("ALTER TABLE tbl_category_video ADD COLUMN native_web TEXT NOT NULL DEFAULT 'native' ");

            // Table Category Livescore
            if (!columnExistsInTable(database, "tbl_category_livescore", "show"))
                database.execSQL("ALTER TABLE tbl_category_livescore ADD COLUMN show TEXT NOT NULL DEFAULT '1' ");
            if (!columnExistsInTable(database, "tbl_category_livescore", "recommend"))
                database.execSQL("ALTER TABLE tbl_category_livescore ADD COLUMN recommend TEXT NOT NULL DEFAULT '0' ");
            if (!columnExistsInTable(database, "tbl_category_livescore", "native_web"))
                database.execSQL("ALTER TABLE tbl_category_livescore ADD COLUMN native_web TEXT NOT NULL DEFAULT 'native' ");

        } catch (SQLException ce) {}

        // Second block, for the article tables. Unlike the first, a failure here is logged through
        // Debug.e, and the remaining columns of all four article tables after the failing one are
        // skipped.
        try {
            // Fields for tbl_news
            if (!columnExistsInTable(database, "tbl_news", "ttllike"))
                database.execSQL("ALTER TABLE tbl_news ADD COLUMN ttllike INTEGER NOT NULL DEFAULT '0' ");
            // These checks for columns already in the CREATE statements find them on tables made
            // by createAgain and add nothing.
            if (!columnExistsInTable(database, "tbl_news", "idx"))
                database.execSQL("ALTER TABLE tbl_news ADD COLUMN idx TEXT NOT NULL DEFAULT '0' ");
            if (!columnExistsInTable(database, "tbl_news", "ttlchats"))
                database.execSQL("ALTER TABLE tbl_news ADD COLUMN ttlchats TEXT NOT NULL DEFAULT '0' ");
            if (!columnExistsInTable(database, "tbl_news", "ttlchats"))
                database.execSQL("ALTER TABLE tbl_news ADD COLUMN ttlchats TEXT NOT NULL DEFAULT '0' ");
            if (!columnExistsInTable(database, "tbl_news", "size"))
                database.execSQL("ALTER TABLE tbl_news ADD COLUMN size TEXT NOT NULL DEFAULT '0' ");
            // jenis_ads defaults to the empty string, which the list queries treat as a regular
            // article and the ad helpers exclude.
            if (!columnExistsInTable(database, "tbl_news", "jenis_ads"))
                database.execSQL("ALTER TABLE tbl_news ADD COLUMN jenis_ads TEXT NOT NULL DEFAULT '' ");
            if (!columnExistsInTable(database, "tbl_news", "ischats"))
                database.execSQL("ALTER TABLE tbl_news ADD COLUMN ischats  TEXT NOT NULL DEFAULT '0' ");
            if (!columnExistsInTable(database, "tbl_news", "islike"))
                database.execSQL("ALTER TABLE tbl_news ADD COLUMN islike  TEXT NOT NULL DEFAULT '0' ");
            // On a table made by createAgain this is the first column actually added, so it lands
            // at position 19 and the next ones follow one by one up to showUnityBottom at 34, the
            // order the cursor readers use.
            if (!columnExistsInTable(database, "tbl_news", "showAdsTop"))
                database.execSQL("ALTER TABLE tbl_news ADD COLUMN showAdsTop  TEXT NOT NULL DEFAULT '1' ");
            if (!columnExistsInTable(database, "tbl_news", "showAdsBottom"))
                database.execSQL("ALTER TABLE tbl_news ADD COLUMN showAdsBottom  TEXT NOT NULL DEFAULT '1' ");
            if (!columnExistsInTable(database, "tbl_news", "adsInternalTop"))
                database.execSQL("ALTER TABLE tbl_news ADD COLUMN adsInternalTop  TEXT NOT NULL DEFAULT '' ");
            if (!columnExistsInTable(database, "tbl_news", "adsInternalBottom"))
                database.execSQL("ALTER TABLE tbl_news ADD COLUMN adsInternalBottom  TEXT NOT NULL DEFAULT '' ");
            if (!columnExistsInTable(database, "tbl_news", "linkAdsInternalTop"))
                database.execSQL("ALTER TABLE tbl_news ADD COLUMN linkAdsInternalTop  TEXT NOT NULL DEFAULT '' ");
            if (!columnExistsInTable(database, "tbl_news", "linkAdsInternalBottom"))
                database.execSQL("ALTER TABLE tbl_news ADD COLUMN linkAdsInternalBottom  TEXT NOT NULL DEFAULT '' ");
            if (!columnExistsInTable(database, "tbl_news", "nativeWebAdsInternalTop"))
                database.execSQL("ALTER TABLE tbl_news ADD COLUMN nativeWebAdsInternalTop  TEXT NOT NULL DEFAULT 'native' ");
            if (!columnExistsInTable(database, "tbl_news", "nativeWebAdsInternalBottom"))
                database.execSQL("ALTER TABLE tbl_news ADD COLUMN nativeWebAdsInternalBottom  TEXT NOT NULL DEFAULT 'native' ");
            // adsalwaysreload defaults to the three-character text '000'; readers pass the value
            // through unchanged.
            if (!columnExistsInTable(database, "tbl_news", "adsalwaysreload"))
                database.execSQL("ALTER TABLE tbl_news ADD COLUMN adsalwaysreload  TEXT NOT NULL DEFAULT '000' ");
            // beritautama is INTEGER with default 0, so rows stored before it existed count as
            // regular rows in the queries that select beritautama 0, not as main stories.
            if (!columnExistsInTable(database, "tbl_news", "beritautama"))
                database.execSQL("ALTER TABLE tbl_news ADD COLUMN beritautama INTEGER NOT NULL DEFAULT '0' ");
            // The four native flags land at 29 to 32 and default to '1'; Boolean.parseBoolean
            // reads that default as false.
            if (!columnExistsInTable(database, "tbl_news", "showAdmobNativeSmallTop"))
                database.execSQL("ALTER TABLE tbl_news ADD COLUMN showAdmobNativeSmallTop  TEXT NOT NULL DEFAULT '1' ");
            if (!columnExistsInTable(database, "tbl_news", "showAdmobNativeSmallBottom"))
                database.execSQL("ALTER TABLE tbl_news ADD COLUMN showAdmobNativeSmallBottom  TEXT NOT NULL DEFAULT '1' ");
            if (!columnExistsInTable(database, "tbl_news", "showAdmobNativeMediumTop"))
                database.execSQL("ALTER TABLE tbl_news ADD COLUMN showAdmobNativeMediumTop  TEXT NOT NULL DEFAULT '1' ");
            if (!columnExistsInTable(database, "tbl_news", "showAdmobNativeMediumBottom"))
                database.execSQL("ALTER TABLE tbl_news ADD COLUMN showAdmobNativeMediumBottom  TEXT NOT NULL DEFAULT '1' ");
            // showUnityTop and showUnityBottom come last in tbl_news, at 33 and 34.
            if (!columnExistsInTable(database, "tbl_news", "showUnityTop"))
                database.execSQL("ALTER TABLE tbl_news ADD COLUMN showUnityTop  TEXT NOT NULL DEFAULT '1' ");
            if (!columnExistsInTable(database, "tbl_news", "showUnityBottom"))
                database.execSQL("ALTER TABLE tbl_news ADD COLUMN showUnityBottom  TEXT NOT NULL DEFAULT '1' ");

            // Fields for tbl_notification
            if (!columnExistsInTable(database, "tbl_notification", "ttllike"))
                database.execSQL("ALTER TABLE tbl_notification ADD COLUMN ttllike INTEGER NOT NULL DEFAULT '0' ");
            // The notification block repeats the news sequence, so positions 19 to 32 match
            // tbl_news before the notification-only columns begin.
            if (!columnExistsInTable(database, "tbl_notification", "idx"))
                database.execSQL("ALTER TABLE tbl_notification ADD COLUMN idx TEXT NOT NULL DEFAULT '0' ");
            if (!columnExistsInTable(database, "tbl_notification", "ttlchats"))
                database.execSQL("ALTER TABLE tbl_notification ADD COLUMN ttlchats TEXT NOT NULL DEFAULT '0' ");
            if (!columnExistsInTable(database, "tbl_notification", "ttlchats"))
                database.execSQL("ALTER TABLE tbl_notification ADD COLUMN ttlchats TEXT NOT NULL DEFAULT '0' ");
            if (!columnExistsInTable(database, "tbl_notification", "size"))
                database.execSQL("ALTER TABLE tbl_notification ADD COLUMN size TEXT NOT NULL DEFAULT '0' ");
            if (!columnExistsInTable(database, "tbl_notification", "jenis_ads"))
                database.execSQL("ALTER TABLE tbl_notification ADD COLUMN jenis_ads TEXT NOT NULL DEFAULT '' ");
            if (!columnExistsInTable(database, "tbl_notification", "ischats"))
                database.execSQL("ALTER TABLE tbl_notification ADD COLUMN ischats  TEXT NOT NULL DEFAULT '0' ");
            if (!columnExistsInTable(database, "tbl_notification", "islike"))
                database.execSQL("ALTER TABLE tbl_notification ADD COLUMN islike  TEXT NOT NULL DEFAULT '0' ");
            if (!columnExistsInTable(database, "tbl_notification", "showAdsTop"))
                database.execSQL("ALTER TABLE tbl_notification ADD COLUMN showAdsTop  TEXT NOT NULL DEFAULT '1' ");
            if (!columnExistsInTable(database, "tbl_notification", "showAdsBottom"))
                database.execSQL("ALTER TABLE tbl_notification ADD COLUMN showAdsBottom  TEXT NOT NULL DEFAULT '1' ");
            if (!columnExistsInTable(database, "tbl_notification", "adsInternalTop"))
                database.execSQL("ALTER TABLE tbl_notification ADD COLUMN adsInternalTop  TEXT NOT NULL DEFAULT '' ");
            if (!columnExistsInTable(database, "tbl_notification", "adsInternalBottom"))
                database.execSQL("ALTER TABLE tbl_notification ADD COLUMN adsInternalBottom  TEXT NOT NULL DEFAULT '' ");
            if (!columnExistsInTable(database, "tbl_notification", "linkAdsInternalTop"))
                database.execSQL("ALTER TABLE tbl_notification ADD COLUMN linkAdsInternalTop  TEXT NOT NULL DEFAULT '' ");
            if (!columnExistsInTable(database, "tbl_notification", "linkAdsInternalBottom"))
                database.execSQL("ALTER TABLE tbl_notification ADD COLUMN linkAdsInternalBottom  TEXT NOT NULL DEFAULT '' ");
            if (!columnExistsInTable(database, "tbl_notification", "nativeWebAdsInternalTop"))
                database.execSQL("ALTER TABLE tbl_notification ADD COLUMN nativeWebAdsInternalTop  TEXT NOT NULL DEFAULT 'native' ");
            if (!columnExistsInTable(database, "tbl_notification", "nativeWebAdsInternalBottom"))
                database.execSQL("ALTER TABLE tbl_notification ADD COLUMN nativeWebAdsInternalBottom  TEXT NOT NULL DEFAULT 'native' ");
            if (!columnExistsInTable(database, "tbl_notification", "adsalwaysreload"))
                database.execSQL("ALTER TABLE tbl_notification ADD COLUMN adsalwaysreload  TEXT NOT NULL DEFAULT '000' ");
            if (!columnExistsInTable(database, "tbl_notification", "beritautama"))
                database.execSQL("ALTER TABLE tbl_notification ADD COLUMN beritautama INTEGER NOT NULL DEFAULT '0' ");
            if (!columnExistsInTable(database, "tbl_notification", "showAdmobNativeSmallTop"))
                database.execSQL("ALTER TABLE tbl_notification ADD COLUMN showAdmobNativeSmallTop  TEXT NOT NULL DEFAULT '1' ");
            if (!columnExistsInTable(database, "tbl_notification", "showAdmobNativeSmallBottom"))
                database.execSQL("ALTER TABLE tbl_notification ADD COLUMN showAdmobNativeSmallBottom  TEXT NOT NULL DEFAULT '1' ");
            if (!columnExistsInTable(database, "tbl_notification", "showAdmobNativeMediumTop"))
                database.execSQL("ALTER TABLE tbl_notification ADD COLUMN showAdmobNativeMediumTop  TEXT NOT NULL DEFAULT '1' ");
            if (!columnExistsInTable(database, "tbl_notification", "showAdmobNativeMediumBottom"))
                database.execSQL("ALTER TABLE tbl_notification ADD COLUMN showAdmobNativeMediumBottom  TEXT NOT NULL DEFAULT '1' ");
            // Appended after the native flags, so showInterstitial is position 33 in
            // tbl_notification. Its default '0' parses to false with Boolean.parseBoolean.
            if (!columnExistsInTable(database, "tbl_notification", "showInterstitial"))
                database.execSQL("ALTER TABLE tbl_notification ADD COLUMN showInterstitial  TEXT NOT NULL DEFAULT '0' ");
            // opened sits at 34; addNotification writes '0' into it for each new row.
            if (!columnExistsInTable(database, "tbl_notification", "opened"))
                database.execSQL("ALTER TABLE tbl_notification ADD COLUMN opened  TEXT NOT NULL DEFAULT '0' ");
            // showInterstitialUnity lands at 35, the position getInterstitialUnity reads.
            if (!columnExistsInTable(database, "tbl_notification", "showInterstitialUnity"))
                database.execSQL("ALTER TABLE tbl_notification ADD COLUMN showInterstitialUnity  TEXT NOT NULL DEFAULT '0' ");
            // opened_unity sits at 36 and also starts at '0'.
            if (!columnExistsInTable(database, "tbl_notification", "opened_unity"))
                database.execSQL("ALTER TABLE tbl_notification ADD COLUMN opened_unity  TEXT NOT NULL DEFAULT '0' ");
            // The unity placement flags follow the four notification-only columns, at 37 and 38.
            if (!columnExistsInTable(database, "tbl_notification", "showUnityTop"))
                database.execSQL("ALTER TABLE tbl_notification ADD COLUMN showUnityTop  TEXT NOT NULL DEFAULT '1' ");
            if (!columnExistsInTable(database, "tbl_notification", "showUnityBottom"))
                database.execSQL("ALTER TABLE tbl_notification ADD COLUMN showUnityBottom  TEXT NOT NULL DEFAULT '1' ");


            // Fields for tbl_astrology
            if (!columnExistsInTable(database, "tbl_astrology", "ttllike"))
                database.execSQL("ALTER TABLE tbl_astrology ADD COLUMN ttllike INTEGER NOT NULL DEFAULT '0' ");
            // The astrology block is the news block again, giving tbl_astrology the same 35
            // positions.
            if (!columnExistsInTable(database, "tbl_astrology", "idx"))
                database.execSQL("ALTER TABLE tbl_astrology ADD COLUMN idx TEXT NOT NULL DEFAULT '0' ");
            if (!columnExistsInTable(database, "tbl_astrology", "ttlchats"))
                database.execSQL("ALTER TABLE tbl_astrology ADD COLUMN ttlchats TEXT NOT NULL DEFAULT '0' ");
            if (!columnExistsInTable(database, "tbl_astrology", "ttlchats"))
                database.execSQL("ALTER TABLE tbl_astrology ADD COLUMN ttlchats TEXT NOT NULL DEFAULT '0' ");
            if (!columnExistsInTable(database, "tbl_astrology", "size"))
                database.execSQL("ALTER TABLE tbl_astrology ADD COLUMN size TEXT NOT NULL DEFAULT '0' ");
            if (!columnExistsInTable(database, "tbl_astrology", "jenis_ads"))
                database.execSQL("ALTER TABLE tbl_astrology ADD COLUMN jenis_ads TEXT NOT NULL DEFAULT '' ");
            if (!columnExistsInTable(database, "tbl_astrology", "ischats"))
                database.execSQL("ALTER TABLE tbl_astrology ADD COLUMN ischats  TEXT NOT NULL DEFAULT '0' ");
            if (!columnExistsInTable(database, "tbl_astrology", "islike"))
                database.execSQL("ALTER TABLE tbl_astrology ADD COLUMN islike  TEXT NOT NULL DEFAULT '0' ");
            // First column actually added to a fresh tbl_astrology, at position 19.
            if (!columnExistsInTable(database, "tbl_astrology", "showAdsTop"))
                database.execSQL("ALTER TABLE tbl_astrology ADD COLUMN showAdsTop  TEXT NOT NULL DEFAULT '1' ");
            if (!columnExistsInTable(database, "tbl_astrology", "showAdsBottom"))
                database.execSQL("ALTER TABLE tbl_astrology ADD COLUMN showAdsBottom  TEXT NOT NULL DEFAULT '1' ");
            if (!columnExistsInTable(database, "tbl_astrology", "adsInternalTop"))
                database.execSQL("ALTER TABLE tbl_astrology ADD COLUMN adsInternalTop  TEXT NOT NULL DEFAULT '' ");
            if (!columnExistsInTable(database, "tbl_astrology", "adsInternalBottom"))
                database.execSQL("ALTER TABLE tbl_astrology ADD COLUMN adsInternalBottom  TEXT NOT NULL DEFAULT '' ");
            if (!columnExistsInTable(database, "tbl_astrology", "linkAdsInternalTop"))
                database.execSQL("ALTER TABLE tbl_astrology ADD COLUMN linkAdsInternalTop  TEXT NOT NULL DEFAULT '' ");
            if (!columnExistsInTable(database, "tbl_astrology", "linkAdsInternalBottom"))
                database.execSQL("ALTER TABLE tbl_astrology ADD COLUMN linkAdsInternalBottom  TEXT NOT NULL DEFAULT '' ");
            if (!columnExistsInTable(database, "tbl_astrology", "nativeWebAdsInternalTop"))
                database.execSQL("ALTER TABLE tbl_astrology ADD COLUMN nativeWebAdsInternalTop  TEXT NOT NULL DEFAULT 'native' ");
            if (!columnExistsInTable(database, "tbl_astrology", "nativeWebAdsInternalBottom"))
                database.execSQL("ALTER TABLE tbl_astrology ADD COLUMN nativeWebAdsInternalBottom  TEXT NOT NULL DEFAULT 'native' ");
            if (!columnExistsInTable(database, "tbl_astrology", "adsalwaysreload"))
                database.execSQL("ALTER TABLE tbl_astrology ADD COLUMN adsalwaysreload  TEXT NOT NULL DEFAULT '000' ");
            // beritautama at 28 for astrology rows, read by getAstrologyList and getAstrologyList2
            // to split main stories from regular rows.
            if (!columnExistsInTable(database, "tbl_astrology", "beritautama"))
                database.execSQL("ALTER TABLE tbl_astrology ADD COLUMN beritautama INTEGER NOT NULL DEFAULT '0' ");
            if (!columnExistsInTable(database, "tbl_astrology", "showAdmobNativeSmallTop"))
                database.execSQL("ALTER TABLE tbl_astrology ADD COLUMN showAdmobNativeSmallTop  TEXT NOT NULL DEFAULT '1' ");
            if (!columnExistsInTable(database, "tbl_astrology", "showAdmobNativeSmallBottom"))
                database.execSQL("ALTER TABLE tbl_astrology ADD COLUMN showAdmobNativeSmallBottom  TEXT NOT NULL DEFAULT '1' ");
            if (!columnExistsInTable(database, "tbl_astrology", "showAdmobNativeMediumTop"))
                database.execSQL("ALTER TABLE tbl_astrology ADD COLUMN showAdmobNativeMediumTop  TEXT NOT NULL DEFAULT '1' ");
            if (!columnExistsInTable(database, "tbl_astrology", "showAdmobNativeMediumBottom"))
                database.execSQL("ALTER TABLE tbl_astrology ADD COLUMN showAdmobNativeMediumBottom  TEXT NOT NULL DEFAULT '1' ");
            if (!columnExistsInTable(database, "tbl_astrology", "showUnityTop"))
                database.execSQL("ALTER TABLE tbl_astrology ADD COLUMN showUnityTop  TEXT NOT NULL DEFAULT '1' ");
            if (!columnExistsInTable(database, "tbl_astrology", "showUnityBottom"))
                database.execSQL("ALTER TABLE tbl_astrology ADD COLUMN showUnityBottom  TEXT NOT NULL DEFAULT '1' ");

            // Fields for tbl_video
            if (!columnExistsInTable(database, "tbl_video", "showAdsTop"))
                database.execSQL("ALTER TABLE tbl_video ADD COLUMN showAdsTop  TEXT NOT NULL DEFAULT '1' ");
            // The video block begins with showAdsTop because tbl_video is declared with the same
            // nineteen columns as tbl_news; the appended positions therefore match the news table.
            if (!columnExistsInTable(database, "tbl_video", "showAdsBottom"))
                database.execSQL("ALTER TABLE tbl_video ADD COLUMN showAdsBottom  TEXT NOT NULL DEFAULT '1' ");
            if (!columnExistsInTable(database, "tbl_video", "adsInternalTop"))
                database.execSQL("ALTER TABLE tbl_video ADD COLUMN adsInternalTop  TEXT NOT NULL DEFAULT '' ");
            if (!columnExistsInTable(database, "tbl_video", "adsInternalBottom"))
                database.execSQL("ALTER TABLE tbl_video ADD COLUMN adsInternalBottom  TEXT NOT NULL DEFAULT '' ");
            if (!columnExistsInTable(database, "tbl_video", "linkAdsInternalTop"))
                database.execSQL("ALTER TABLE tbl_video ADD COLUMN linkAdsInternalTop  TEXT NOT NULL DEFAULT '' ");
            if (!columnExistsInTable(database, "tbl_video", "linkAdsInternalBottom"))
                database.execSQL("ALTER TABLE tbl_video ADD COLUMN linkAdsInternalBottom  TEXT NOT NULL DEFAULT '' ");
            if (!columnExistsInTable(database, "tbl_video", "nativeWebAdsInternalTop"))
                database.execSQL("ALTER TABLE tbl_video ADD COLUMN nativeWebAdsInternalTop  TEXT NOT NULL DEFAULT 'native' ");
            if (!columnExistsInTable(database, "tbl_video", "nativeWebAdsInternalBottom"))
                database.execSQL("ALTER TABLE tbl_video ADD COLUMN nativeWebAdsInternalBottom  TEXT NOT NULL DEFAULT 'native' ");
            if (!columnExistsInTable(database, "tbl_video", "adsalwaysreload"))
                database.execSQL("ALTER TABLE tbl_video ADD COLUMN adsalwaysreload  TEXT NOT NULL DEFAULT '000' ");
            // beritautama at 28 in tbl_video, read by getVideoList(String) to pick main stories.
            if (!columnExistsInTable(database, "tbl_video", "beritautama"))
                database.execSQL("ALTER TABLE tbl_video ADD COLUMN beritautama INTEGER NOT NULL DEFAULT '0' ");
            if (!columnExistsInTable(database, "tbl_video", "showAdmobNativeSmallTop"))
                database.execSQL("ALTER TABLE tbl_video ADD COLUMN showAdmobNativeSmallTop  TEXT NOT NULL DEFAULT '1' ");
            if (!columnExistsInTable(database, "tbl_video", "showAdmobNativeSmallBottom"))
                database.execSQL("ALTER TABLE tbl_video ADD COLUMN showAdmobNativeSmallBottom  TEXT NOT NULL DEFAULT '1' ");
            if (!columnExistsInTable(database, "tbl_video", "showAdmobNativeMediumTop"))
                database.execSQL("ALTER TABLE tbl_video ADD COLUMN showAdmobNativeMediumTop  TEXT NOT NULL DEFAULT '1' ");
            if (!columnExistsInTable(database, "tbl_video", "showAdmobNativeMediumBottom"))
                database.execSQL("ALTER TABLE tbl_video ADD COLUMN showAdmobNativeMediumBottom  TEXT NOT NULL DEFAULT '1' ");
            if (!columnExistsInTable(database, "tbl_video", "showUnityTop"))
                database.execSQL("ALTER TABLE tbl_video ADD COLUMN showUnityTop  TEXT NOT NULL DEFAULT '1' ");
            if (!columnExistsInTable(database, "tbl_video", "showUnityBottom"))
                database.execSQL("ALTER TABLE tbl_video ADD COLUMN showUnityBottom  TEXT NOT NULL DEFAULT '1' ");

        } catch (SQLException ce) {
            // Logs the failure; the ALTERs after it in this block are not attempted.
            Debug.e("DatabaseHandler", ce.toString());
        }

    }


    /**
     * Tests for a column by reading the result header of an empty query. A missing table makes the
     * query throw SQLiteException, which is reported as false. The table name is concatenated into
     * the SQL, so it has to be a plain table name such as those alterTable passes.
     */
    public static boolean columnExistsInTable(SQLiteDatabase db, String tableName, String columnName) {
        Cursor cursor = null;
        try {
            // LIMIT 0 returns no rows, but the cursor still carries the full column list.
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            // getColumnIndex gives -1 when the name is not among the result columns.
            int colIndex = cursor.getColumnIndex(columnName);

            if (colIndex != -1) {
                return true;
            }
            return false;
        } catch (SQLiteException e) { //table does not exist
            return false;
        } finally {
            // The finally block closes the cursor on all three exits, including the early returns.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Caches one news article unless a row with the same idx and category2 is already stored, so
     * one idx can be stored once per category. Failures are logged rather than thrown.
     */
    public void addNews(NewsModel news_news) {
        // getReadableDatabase normally hands back the same writable connection as
        // getWritableDatabase, which is why the insert in this method can succeed.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try{
            cursor = db.rawQuery("SELECT * FROM tbl_news WHERE idx=? AND category2=?",  new String[] {String.valueOf(news_news.getIdx()), String.valueOf(news_news.getCategory2())});
            // A match means the article is already cached and it is left as it is; later changes
            // to the same idx and category2 are not written by this method.
            if(cursor.getCount() == 0) {
                ContentValues values = new ContentValues();
                values.put("idx",                        news_news.getIdx());
                values.put("timestamps",                 news_news.getTimestamps());
                values.put("category",                   news_news.getCategory());
                values.put("category2",                  news_news.getCategory2());
                values.put("title",                      news_news.getTitle());
                values.put("source",                     news_news.getSource());
                values.put("thumb",                      news_news.getThumb());
                values.put("image",                      news_news.getImage());
                values.put("imageDesc",                  news_news.getImageDesc());
                values.put("article",                    news_news.getArticle());
                values.put("link",                       news_news.getLink());
                // Boolean flags are stored as the text true or false. The readers turn them back
                // with Boolean.parseBoolean, which yields false for any other text, including the
                // '0' and '1' column defaults.
                values.put("showAds",                    String.valueOf(news_news.isShowAds()));
                values.put("ttllike",                    news_news.getTtllike());
                values.put("ttlchats",                   news_news.getTtlchats());
                values.put("islike",                     news_news.getIslike());
                values.put("ischats",                    news_news.getIschats());
                values.put("jenis_ads",                  news_news.getJenisAds());
                values.put("size",                       news_news.getSize());
                values.put("showAdsTop",                 String.valueOf(news_news.isShowAdsTop()));
                values.put("showAdsBottom",              String.valueOf(news_news.isShowAdsBottom()));
                values.put("adsInternalTop",             news_news.getAdsInternalTop());
                values.put("adsInternalBottom",          news_news.getAdsInternalBottom());
                values.put("linkAdsInternalTop",         news_news.getLinkAdsInternalTop());
                values.put("linkAdsInternalBottom",      news_news.getLinkAdsInternalBottom());
                values.put("nativeWebAdsInternalTop",    news_news.getNativeWebAdsInternalTop());
                values.put("nativeWebAdsInternalBottom", news_news.getNativeWebAdsInternalBottom());
                values.put("adsalwaysreload",            news_news.getAdsAlwaysReload());
                // beritautama marks a main story; getNewsList and getNewsList2 split rows on its
                // value 1 or 0.
                values.put("beritautama",                news_news.getBeritaUtama());
                values.put("showAdmobNativeSmallTop",      String.valueOf(news_news.isShowAdmobNativeSmallTop()));
                values.put("showAdmobNativeSmallBottom",   String.valueOf(news_news.isShowAdmobNativeSmallBottom()));
                values.put("showAdmobNativeMediumTop",     String.valueOf(news_news.isShowAdmobNativeMediumTop()));
                values.put("showAdmobNativeMediumBottom",  String.valueOf(news_news.isShowAdmobNativeMediumBottom()));
                values.put("showUnityTop",                 String.valueOf(news_news.isShowUnityTop()));
                values.put("showUnityBottom",              String.valueOf(news_news.isShowUnityBottom()));

                // insert reports failures by returning -1 rather than throwing, so a failed insert
                // leaves no trace here.
                db.insert("tbl_news", null, values);
            }

            cursor.close();
            db.close();
        } catch (Exception e) {
            Debug.e("DatabaseHandler", "Add News "+e.toString());
            cursor.close();
            db.close();
        }
    }

    /**
     * Caches a notification article with the same idx and category2 duplicate rule as addNews, and
     * also writes the notification-only flags.
     */
    public void addNotification(NotifNewsModel notification_news) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try{
            cursor = db.rawQuery("SELECT * FROM tbl_notification WHERE idx=? AND category2=?",  new String[] {String.valueOf(notification_news.getIdx()), String.valueOf(notification_news.getCategory2())});
            if(cursor.getCount() == 0) {
                ContentValues values = new ContentValues();
                values.put("idx",                        notification_news.getIdx());
                values.put("timestamps",                 notification_news.getTimestamps());
                values.put("category",                   notification_news.getCategory());
                values.put("category2",                  notification_news.getCategory2());
                values.put("title",                      notification_news.getTitle());
                values.put("source",                     notification_news.getSource());
                values.put("thumb",                      notification_news.getThumb());
                values.put("image",                      notification_news.getImage());
                values.put("imageDesc",                  notification_news.getImageDesc());
                values.put("article",                    notification_news.getArticle());
                values.put("link",                       notification_news.getLink());
                values.put("showAds",                    String.valueOf(notification_news.isShowAds()));
                values.put("ttllike",                    notification_news.getTtllike());
                values.put("ttlchats",                   notification_news.getTtlchats());
                values.put("islike",                     notification_news.getIslike());
                values.put("ischats",                    notification_news.getIschats());
                values.put("jenis_ads",                  notification_news.getJenisAds());
                values.put("size",                       notification_news.getSize());
                values.put("showAdsTop",                 String.valueOf(notification_news.isShowAdsTop()));
                values.put("showAdsBottom",              String.valueOf(notification_news.isShowAdsBottom()));
                values.put("adsInternalTop",             notification_news.getAdsInternalTop());
                values.put("adsInternalBottom",          notification_news.getAdsInternalBottom());
                values.put("linkAdsInternalTop",         notification_news.getLinkAdsInternalTop());
                values.put("linkAdsInternalBottom",      notification_news.getLinkAdsInternalBottom());
                values.put("nativeWebAdsInternalTop",    notification_news.getNativeWebAdsInternalTop());
                values.put("nativeWebAdsInternalBottom", notification_news.getNativeWebAdsInternalBottom());
                values.put("adsalwaysreload",            notification_news.getAdsAlwaysReload());
                values.put("beritautama",                notification_news.getBeritaUtama());
                values.put("showAdmobNativeSmallTop",      String.valueOf(notification_news.isShowAdmobNativeSmallTop()));
                values.put("showAdmobNativeSmallBottom",   String.valueOf(notification_news.isShowAdmobNativeSmallBottom()));
                values.put("showAdmobNativeMediumTop",     String.valueOf(notification_news.isShowAdmobNativeMediumTop()));
                values.put("showAdmobNativeMediumBottom",  String.valueOf(notification_news.isShowAdmobNativeMediumBottom()));
                // showInterstitial is stored as true or false text and read back by
                // getInterstitial from position 33.
                values.put("showInterstitial",             String.valueOf(notification_news.isShowInterstitial()));
                // opened and opened_unity start as '0' on each new notification row; no method
                // here changes them afterwards.
                values.put("opened",                       "0");
                values.put("showInterstitialUnity",        String.valueOf(notification_news.isShowInterstitialUnity()));
                values.put("opened_unity",                 "0");
                values.put("showUnityTop",                 String.valueOf(notification_news.isShowUnityTop()));
                values.put("showUnityBottom",              String.valueOf(notification_news.isShowUnityBottom()));

                db.insert("tbl_notification", null, values);
            }

            cursor.close();
            db.close();
        } catch (Exception e) {
            Debug.e("DatabaseHandler", "Add Notification "+e.toString());
            cursor.close();
            db.close();
        }
    }

    /**
     * Astrology counterpart of addNews, with the same duplicate rule on idx and category2 and the
     * same flag encoding.
     */
    public void addAstrology(AstrologyModel astrology_astrology) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try{
            cursor = db.rawQuery("SELECT * FROM tbl_astrology WHERE idx=? AND category2=?",  new String[] {String.valueOf(astrology_astrology.getIdx()), String.valueOf(astrology_astrology.getCategory2())});
            if(cursor.getCount() == 0) {
                ContentValues values = new ContentValues();
                values.put("idx",                        astrology_astrology.getIdx());
                values.put("timestamps",                 astrology_astrology.getTimestamps());
                values.put("category",                   astrology_astrology.getCategory());
                values.put("category2",                  astrology_astrology.getCategory2());
                values.put("title",                      astrology_astrology.getTitle());
                values.put("source",                     astrology_astrology.getSource());
                values.put("thumb",                      astrology_astrology.getThumb());
                values.put("image",                      astrology_astrology.getImage());
                values.put("imageDesc",                  astrology_astrology.getImageDesc());
                values.put("article",                    astrology_astrology.getArticle());
                values.put("link",                       astrology_astrology.getLink());
                values.put("showAds",                    String.valueOf(astrology_astrology.isShowAds()));
                values.put("ttllike",                    astrology_astrology.getTtllike());
                values.put("ttlchats",                   astrology_astrology.getTtlchats());
                values.put("islike",                     astrology_astrology.getIslike());
                values.put("ischats",                    astrology_astrology.getIschats());
                values.put("jenis_ads",                  astrology_astrology.getJenisAds());
                values.put("size",                       astrology_astrology.getSize());
                values.put("showAdsTop",                 String.valueOf(astrology_astrology.isShowAdsTop()));
                values.put("showAdsBottom",              String.valueOf(astrology_astrology.isShowAdsBottom()));
                values.put("adsInternalTop",             astrology_astrology.getAdsInternalTop());
                values.put("adsInternalBottom",          astrology_astrology.getAdsInternalBottom());
                values.put("linkAdsInternalTop",         astrology_astrology.getLinkAdsInternalTop());
                values.put("linkAdsInternalBottom",      astrology_astrology.getLinkAdsInternalBottom());
                values.put("nativeWebAdsInternalTop",    astrology_astrology.getNativeWebAdsInternalTop());
                values.put("nativeWebAdsInternalBottom", astrology_astrology.getNativeWebAdsInternalBottom());
                values.put("adsalwaysreload",            astrology_astrology.getAdsAlwaysReload());
                values.put("beritautama",                astrology_astrology.getBeritaUtama());
                values.put("showAdmobNativeSmallTop",      String.valueOf(astrology_astrology.isShowAdmobNativeSmallTop()));
                values.put("showAdmobNativeSmallBottom",   String.valueOf(astrology_astrology.isShowAdmobNativeSmallBottom()));
                values.put("showAdmobNativeMediumTop",     String.valueOf(astrology_astrology.isShowAdmobNativeMediumTop()));
                values.put("showAdmobNativeMediumBottom",  String.valueOf(astrology_astrology.isShowAdmobNativeMediumBottom()));
                values.put("showUnityTop",                 String.valueOf(astrology_astrology.isShowUnityTop()));
                values.put("showUnityBottom",              String.valueOf(astrology_astrology.isShowUnityBottom()));

                db.insert("tbl_astrology", null, values);
            }

            cursor.close();
            db.close();
        } catch (Exception e) {
            Debug.e("DatabaseHandler", "Add Astrology "+e.toString());
            cursor.close();
            db.close();
        }
    }

    /**
     * Video rows count as duplicates only when idx, category2, title, source and link all match,
     * so a video whose title or link has changed is stored as a new row next to the old one.
     */
    public void addVideo(VideoModel videoModel) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try{
            // String.valueOf turns each key into text for the bound arguments.
            cursor = db.rawQuery("SELECT * FROM tbl_video WHERE idx=? AND category2=? AND title =? AND source =? AND link =? ",  new String[] {String.valueOf(videoModel.getIdx()), String.valueOf(videoModel.getCategory2()), String.valueOf(videoModel.getTitle()), String.valueOf(videoModel.getSource()), String.valueOf(videoModel.getLink())});
            if(cursor.getCount() == 0) {
                ContentValues values = new ContentValues();
                values.put("idx",                        videoModel.getIdx());
                values.put("timestamps",                 videoModel.getTimestamps());
                values.put("category",                   videoModel.getCategory());
                values.put("category2",                  videoModel.getCategory2());
                values.put("title",                      videoModel.getTitle());
                values.put("source",                     videoModel.getSource());
                values.put("thumb",                      videoModel.getThumb());
                values.put("image",                      videoModel.getImage());
                values.put("imageDesc",                  videoModel.getImageDesc());
                values.put("article",                    videoModel.getArticle());
                values.put("link",                       videoModel.getLink());
                values.put("showAds",                    String.valueOf(videoModel.isShowAds()));
                values.put("ttllike",                    videoModel.getTtllike());
                values.put("ttlchats",                   videoModel.getTtlchats());
                values.put("islike",                     videoModel.getIslike());
                values.put("ischats",                    videoModel.getIschats());
                values.put("jenis_ads",                  videoModel.getJenisAds());
                values.put("size",                       videoModel.getSize());
                values.put("showAdsTop",                 String.valueOf(videoModel.isShowAdsTop()));
                values.put("showAdsBottom",              String.valueOf(videoModel.isShowAdsBottom()));
                values.put("adsInternalTop",             videoModel.getAdsInternalTop());
                values.put("adsInternalBottom",          videoModel.getAdsInternalBottom());
                values.put("linkAdsInternalTop",         videoModel.getLinkAdsInternalTop());
                values.put("linkAdsInternalBottom",      videoModel.getLinkAdsInternalBottom());
                values.put("nativeWebAdsInternalTop",    videoModel.getNativeWebAdsInternalTop());
                values.put("nativeWebAdsInternalBottom", videoModel.getNativeWebAdsInternalBottom());
                values.put("adsalwaysreload",            videoModel.getAdsAlwaysReload());
                values.put("beritautama",                videoModel.getBeritaUtama());
                values.put("showAdmobNativeSmallTop",      String.valueOf(videoModel.isShowAdmobNativeSmallTop()));
                values.put("showAdmobNativeSmallBottom",   String.valueOf(videoModel.isShowAdmobNativeSmallBottom()));
                values.put("showAdmobNativeMediumTop",     String.valueOf(videoModel.isShowAdmobNativeMediumTop()));
                values.put("showAdmobNativeMediumBottom",  String.valueOf(videoModel.isShowAdmobNativeMediumBottom()));
                values.put("showUnityTop",                 String.valueOf(videoModel.isShowUnityTop()));
                values.put("showUnityBottom",              String.valueOf(videoModel.isShowUnityBottom()));

                db.insert("tbl_video", null, values);
            }

            cursor.close();
            db.close();
        } catch (Exception e) {
            Debug.e("DatabaseHandler", "Add Video "+e.toString());
            cursor.close();
            db.close();
        }
    }
    /**
     * Sets the like state of a video and adjusts its like total: reads ttllike, adds 1 when isLike
     * is "1" and subtracts 1 otherwise, then writes islike and the new total. Nothing is returned;
     * updateVideoLike2 does the same and returns the total.
     */
    public void updateVideoLike(String idx, String isLike) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        int intTtllike = 0;

        try {
            // The idx argument is bound as given, and every category's row for that video matches.
            cursor = db.rawQuery("SELECT * FROM tbl_video WHERE idx=?",  new String[] {idx});

            String ttllike = "";
            if (cursor.moveToFirst()) {
                do {
                    // Position 13 is ttllike. With several rows for the same idx the loop keeps
                    // the last row's value.
                    ttllike         = cursor.getString(13);
                } while (cursor.moveToNext());
            }
            // The cursor is closed before the update so only one statement is open on the
            // connection.
            cursor.close();

            // No matching row leaves ttllike empty and the total starts from 0; text that is not a
            // number is also treated as 0.
            if(!ttllike.equalsIgnoreCase("")) {
                try {intTtllike = Integer.parseInt(ttllike);} catch(Exception ee) {intTtllike = 0;}
            }

            ContentValues values = new ContentValues();
            // Example: stored "5" with isLike "1" gives 6, and with isLike "0" gives 4. Starting
            // from 0, an unlike gives -1, as nothing holds the value at zero.
            if(isLike.equalsIgnoreCase("1")) {
                intTtllike++;
            } else {
                intTtllike--;
            }
            values.put("islike",                    isLike);
            values.put("ttllike",                   String.valueOf(intTtllike));
            // The update matches on idx alone, so rows for the same video in several categories
            // all get the same islike and ttllike.
            db.update("tbl_video", values, "idx = ?", new String[] {String.valueOf(idx)});

            db.close();
        } catch (Exception e) {
            Debug.e("DatabaseHandler", "updateVideoLike "+e.toString());
            cursor.close();
            db.close();
        }
    }

    /**
     * Same update as updateVideoLike but returns the computed total. If a step throws, the
     * exception is logged and the value computed up to that point is returned, even if it was
     * never written.
     */
    public int updateVideoLike2(String idx, String isLike) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        int intTtllike = 0;

        try {
            cursor = db.rawQuery("SELECT * FROM tbl_video WHERE idx=?",  new String[] {idx});

            String ttllike = "";
            if (cursor.moveToFirst()) {
                do {
                    ttllike         = cursor.getString(13);
                } while (cursor.moveToNext());
            }
            cursor.close();

            if(!ttllike.equalsIgnoreCase("")) {
                try {intTtllike = Integer.parseInt(ttllike);} catch(Exception ee) {intTtllike = 0;}
            }

            // The inner try lets a failed write be logged separately from a failed read; both end
            // with the connection closed.
            try {
                ContentValues values = new ContentValues();
                if (isLike.equalsIgnoreCase("1")) {
                    intTtllike++;
                } else {
                    intTtllike--;
                }
                values.put("islike", isLike);
                values.put("ttllike", String.valueOf(intTtllike));
                db.update("tbl_video", values, "idx = ?", new String[]{String.valueOf(idx)});

                db.close();
            } catch (Exception e) {
                Debug.e("DatabaseHandler", "updateVideoLike "+e.toString());
                cursor.close();
                db.close();
            }
        } catch (Exception e) {
            Debug.e("DatabaseHandler", "updateVideoLike "+e.toString());
            cursor.close();
            db.close();
        }
        // This is the new total after a successful update, for example 6 when "5" was stored and
        // isLike was "1".
        return intTtllike;
    }

    /**
     * Astrology version of updateVideoLike2: the same read of position 13, the same plus or minus
     * one, and the same return of the computed total.
     */
    public int updateAstrologyLike2(String idx, String isLike) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        int intTtllike = 0;

        try {
            cursor = db.rawQuery("SELECT * FROM tbl_astrology WHERE idx=?",  new String[] {idx});

            String ttllike = "";
            if (cursor.moveToFirst()) {
                do {
                    ttllike         = cursor.getString(13);
                } while (cursor.moveToNext());
            }
            cursor.close();

            if(!ttllike.equalsIgnoreCase("")) {
                try {intTtllike = Integer.parseInt(ttllike);} catch(Exception ee) {intTtllike = 0;}
            }

            try {
                ContentValues values = new ContentValues();
                if (isLike.equalsIgnoreCase("1")) {
                    intTtllike++;
                } else {
                    intTtllike--;
                }
                values.put("islike", isLike);
                values.put("ttllike", String.valueOf(intTtllike));
                db.update("tbl_astrology", values, "idx = ?", new String[]{String.valueOf(idx)});

                db.close();
            } catch (Exception e) {
                Debug.e("DatabaseHandler", "updateAstrologyLike "+e.toString());
                cursor.close();
                db.close();
            }
        } catch (Exception e) {
            Debug.e("DatabaseHandler", "updateAstrologyLike "+e.toString());
            cursor.close();
            db.close();
        }
        return intTtllike;
    }

    /**
     * Overwrites ttlchats of every video row with this idx with the given count; nothing is read
     * first, unlike the like updates.
     */
    public void updateVideoComment(String idx, int count) {
        SQLiteDatabase db = this.getReadableDatabase();

        try {
            ContentValues values = new ContentValues();
            values.put("ttlchats",                    count);
            db.update("tbl_video", values, "idx = ?", new String[] {String.valueOf(idx)});
            db.close();
        } catch (Exception e) {
            Debug.e("DatabaseHandler", "updateVideoComment "+e.toString());
            db.close();
        }
    }

    /**
     * News version of updateVideoLike; position 13 is ttllike in tbl_news as well, and all rows
     * with the idx are updated.
     */
    public void updateNewsLike(String idx, String isLike) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        int intTtllike = 0;

        try {
            cursor = db.rawQuery("SELECT * FROM tbl_news WHERE idx=?",  new String[] {idx});

            String ttllike = "";
            if (cursor.moveToFirst()) {
                do {
                    ttllike         = cursor.getString(13);
                } while (cursor.moveToNext());
            }
            cursor.close();

            if(!ttllike.equalsIgnoreCase("")) {
                try {intTtllike = Integer.parseInt(ttllike);} catch(Exception ee) {intTtllike = 0;}
            }

            ContentValues values = new ContentValues();
            if(isLike.equalsIgnoreCase("1")) {
                intTtllike++;
            } else {
                intTtllike--;
            }
            values.put("islike",                    isLike);
            values.put("ttllike",                   String.valueOf(intTtllike));
            db.update("tbl_news", values, "idx = ?", new String[] {String.valueOf(idx)});

            db.close();
        } catch (Exception e) {
            Debug.e("DatabaseHandler", "updateNewsLike "+e.toString());
            cursor.close();
            db.close();
        }
    }

    /**
     * Astrology version of updateVideoLike, writing tbl_astrology rows that share the idx.
     */
    public void updateAstrologyLike(String idx, String isLike) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        int intTtllike = 0;

        try {
            cursor = db.rawQuery("SELECT * FROM tbl_astrology WHERE idx=?",  new String[] {idx});

            String ttllike = "";
            if (cursor.moveToFirst()) {
                do {
                    ttllike         = cursor.getString(13);
                } while (cursor.moveToNext());
            }
            cursor.close();

            if(!ttllike.equalsIgnoreCase("")) {
                try {intTtllike = Integer.parseInt(ttllike);} catch(Exception ee) {intTtllike = 0;}
            }

            ContentValues values = new ContentValues();
            if(isLike.equalsIgnoreCase("1")) {
                intTtllike++;
            } else {
                intTtllike--;
            }
            values.put("islike",                    isLike);
            values.put("ttllike",                   String.valueOf(intTtllike));
            db.update("tbl_astrology", values, "idx = ?", new String[] {String.valueOf(idx)});

            db.close();
        } catch (Exception e) {
            Debug.e("DatabaseHandler", "updateAstrologyLike "+e.toString());
            cursor.close();
            db.close();
        }
    }

    /**
     * News version of updateVideoLike2, returning the new like total.
     */
    public int updateNewsLike2(String idx, String isLike) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        int intTtllike = 0;

        try {
            cursor = db.rawQuery("SELECT * FROM tbl_news WHERE idx=?",  new String[] {idx});

            String ttllike = "";
            if (cursor.moveToFirst()) {
                do {
                    ttllike         = cursor.getString(13);
                } while (cursor.moveToNext());
            }
            cursor.close();

            if(!ttllike.equalsIgnoreCase("")) {
                try {intTtllike = Integer.parseInt(ttllike);} catch(Exception ee) {intTtllike = 0;}
            }

            try {
                ContentValues values = new ContentValues();
                if (isLike.equalsIgnoreCase("1")) {
                    intTtllike++;
                } else {
                    intTtllike--;
                }
                values.put("islike", isLike);
                values.put("ttllike", String.valueOf(intTtllike));
                db.update("tbl_news", values, "idx = ?", new String[]{String.valueOf(idx)});

                db.close();
            } catch (Exception e) {
                Debug.e("DatabaseHandler", "updateNewsLike "+e.toString());
                cursor.close();
                db.close();
            }
        } catch (Exception e) {
            Debug.e("DatabaseHandler", "updateNewsLike "+e.toString());
            cursor.close();
            db.close();
        }
        return intTtllike;
    }

    /**
     * Sets the chat total of all tbl_news rows with this idx to count, without reading the old
     * value.
     */
    public void updateNewsComment(String idx, int count) {
        SQLiteDatabase db = this.getReadableDatabase();

        try {
            ContentValues values = new ContentValues();
            values.put("ttlchats",                    count);
            db.update("tbl_news", values, "idx = ?", new String[] {String.valueOf(idx)});
            db.close();
        } catch (Exception e) {
            Debug.e("DatabaseHandler", "updateNewsComment "+e.toString());
            db.close();
        }
    }

    /**
     * Sets the chat total of all tbl_astrology rows with this idx to count.
     */
    public void updateAstrologyComment(String idx, int count) {
        SQLiteDatabase db = this.getReadableDatabase();

        try {
            ContentValues values = new ContentValues();
            values.put("ttlchats",                    count);
            db.update("tbl_astrology", values, "idx = ?", new String[] {String.valueOf(idx)});
            db.close();
        } catch (Exception e) {
            Debug.e("DatabaseHandler", "updateAstrolgyComment "+e.toString());
            db.close();
        }
    }




    /*
     * All Interstitial
     *
     * */
    public Boolean getInterstitial(String id) {
        // Returns whether the notification row with this id has its showInterstitial flag set. An
        // error, a missing row or stored text other than "true" yields false.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        Boolean showInter = false;

        try {

            // Matches on id, the row key, not on idx, so at most one row is found and the loop
            // body runs once.
            String sql = "SELECT * FROM tbl_notification WHERE id=?";
            cursor = db.rawQuery(sql, new String[]{id});

            // the last matching row wins
            if (cursor.moveToFirst()) {
                do {

                    // Position 33 in tbl_notification is showInterstitial, following alterTable's
                    // column order.
                    showInter = Boolean.parseBoolean(cursor.getString(33));

                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();

        } catch (Exception e) {
            Debug.e("DatabaseHandler", "getInterstitial " + e.toString());
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return showInter;
    }

    /**
     * Same lookup as getInterstitial, for the showInterstitialUnity flag.
     */
    public Boolean getInterstitialUnity(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        Boolean showInter = false;

        try {

            String sql = "SELECT * FROM tbl_notification WHERE id=?";
            cursor = db.rawQuery(sql, new String[]{id});

            // the last matching row wins
            if (cursor.moveToFirst()) {
                do {

                    // Position 35 is showInterstitialUnity in tbl_notification.
                    showInter = Boolean.parseBoolean(cursor.getString(35));

                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();

        } catch (Exception e) {
            Debug.e("DatabaseHandler", "getInterstitialUnity " + e.toString());
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return showInter;
    }

    /**
     * Clears both interstitial flags of one notification, so getInterstitial and
     * getInterstitialUnity return false for it afterwards; updateInterstitialUnity writes the same
     * two values.
     */
    public void updateInterstitial(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        try {

            ContentValues values = new ContentValues();
            values.put("showInterstitial", "0");
            values.put("showInterstitialUnity", "0");

            // updating row
            db.update("tbl_notification", values, "id = ?",
                    new String[]{String.valueOf(id)});

            db.close();

        } catch (Exception e) {
            Debug.e("DatabaseHandler", "updateInterstitial " + e.toString());
            db.close();
        }
    }

    /**
     * Clears both flags exactly like updateInterstitial.
     */
    public void updateInterstitialUnity(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        try {

            ContentValues values = new ContentValues();
            values.put("showInterstitial", "0");
            values.put("showInterstitialUnity", "0");

            // updating row
            db.update("tbl_notification", values, "id = ?",
                    new String[]{String.valueOf(id)});

            db.close();

        } catch (Exception e) {
            Debug.e("DatabaseHandler", "updateInterstitialUnity " + e.toString());
            db.close();
        }
    }

    /**
     * Counts news categories with show "1" whose icon starts with http. SQLite's LIKE ignores case
     * for ASCII letters, so an icon starting with HTTP is counted too.
     */
    public int countCategoryOnOff() {
        SQLiteDatabase db = this.getReadableDatabase();

        String sql = "SELECT * FROM tbl_category_news WHERE show =? AND icon LIKE ? ";
        Cursor countCursor = db.rawQuery(sql, new String[]{"1", "http%"});
        int counter = countCursor.getCount();
        countCursor.close();
        db.close();

        return counter;
    }

    /**
     * Writes show for one category; getCategoryNewsList("1") and countCategoryOnOff pick up only
     * rows where it is "1".
     */
    public void setCategoryOnOff(int id, String value) {
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put("show", value);

        // updating row
        db.update("tbl_category_news", values, "id = ?",
                new String[]{String.valueOf(id)});

        db.close();
    }

    /**
     * Writes recommend for one category; getRecommendNewsList filters on this value.
     */
    public void setCategoryRecommendOnOff(int id, String value) {
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put("recommend", value);

        // updating row
        db.update("tbl_category_news", values, "id = ?",
                new String[]{String.valueOf(id)});

        db.close();
    }

    /**
     * Astrology version of countCategoryOnOff, with the same show "1" and http prefix test.
     */
    public int countCategoryAstrologyOnOff() {
        SQLiteDatabase db = this.getReadableDatabase();

        String sql = "SELECT * FROM tbl_category_astrology WHERE show =? AND icon LIKE ? ";
        Cursor countCursor = db.rawQuery(sql, new String[]{"1", "http%"});
        int counter = countCursor.getCount();
        countCursor.close();
        db.close();

        return counter;
    }

    /**
     * Writes show for one astrology category.
     */
    public void setCategoryAstrologyOnOff(int id, String value) {
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put("show", value);

        // updating row
        db.update("tbl_category_astrology", values, "id = ?",
                new String[]{String.valueOf(id)});

        db.close();
    }

    /**
     * Writes recommend for one astrology category; getRecommendAstrologyList filters on it.
     */
    public void setCategoryRecommendAstrologyOnOff(int id, String value) {
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put("recommend", value);

        // updating row
        db.update("tbl_category_astrology", values, "id = ?",
                new String[]{String.valueOf(id)});

        db.close();
    }

    /**
     * Video version of countCategoryOnOff.
     */
    public int countCategoryVideoOnOff() {
        SQLiteDatabase db = this.getReadableDatabase();

        String sql = "SELECT * FROM tbl_category_video WHERE show =? AND icon LIKE ? ";
        Cursor countCursor = db.rawQuery(sql, new String[]{"1", "http%"});
        int counter = countCursor.getCount();
        countCursor.close();
        db.close();

        return counter;
    }

    /**
     * Writes show for one video category. getCategoryVideoList does not filter on it, so it only
     * affects countCategoryVideoOnOff here.
     */
    public void setCategoryVideoOnOff(int id, String value) {
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put("show", value);

        // updating row
        db.update("tbl_category_video", values, "id = ?",
                new String[]{String.valueOf(id)});

        db.close();
    }

    /**
     * Writes recommend for one video category.
     */
    public void setCategoryVideoRecommendOnOff(int id, String value) {
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put("recommend", value);

        // updating row
        db.update("tbl_category_video", values, "id = ?",
                new String[]{String.valueOf(id)});

        db.close();
    }

    /**
     * Builds a short list for one category from the three newest regular rows (jenis_ads empty),
     * placing after each row the ad whose source is Iklan1, Iklan2 or Iklan3. Example: rows A, B,
     * C with only ads Iklan1 and Iklan3 stored give A, Iklan1, B, C, Iklan3. Returns an empty list
     * when nothing matches and null on error.
     */
    public List<NewsModel> getMainNewsList(String key) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        try {

            // GROUP BY idx keeps one row per article, and SQLite takes the other columns from one
            // row of each group. timestamps is TEXT, so the order comes from string comparison.
            String sql = "SELECT * FROM tbl_news WHERE category2 =? AND jenis_ads =? GROUP BY idx ORDER BY timestamps DESC LIMIT 3";
            cursor = db.rawQuery(sql, new String[]{key, ""});

            List<NewsModel> list = new ArrayList();

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                // count is the 1-based position of the regular row and picks which Iklan ad
                // follows it.
                int count = 1;
                do {

                    NewsModel data = new NewsModel();
                    data.setId(cursor.getInt(0));
                    data.setIdx(cursor.getInt(1));
                    data.setTimestamps(cursor.getString(2));
                    data.setCategory(cursor.getString(3));
                    data.setCategory2(cursor.getString(4));
                    data.setTitle(cursor.getString(5));
                    data.setSource(cursor.getString(6));
                    data.setThumb(cursor.getString(7));
                    data.setImage(cursor.getString(8));
                    data.setImageDesc(cursor.getString(9));
                    data.setArticle(cursor.getString(10));
                    data.setLink(cursor.getString(11));
                    data.setShowAds(Boolean.parseBoolean(cursor.getString(12)));
                    data.setTtllike(cursor.getString(13));
                    data.setTtlchats(cursor.getString(14));
                    data.setIslike(cursor.getString(15));
                    data.setIschats(cursor.getString(16));
                    data.setJenisAds(cursor.getString(17));
                    data.setSize(cursor.getString(18));
                    data.setShowAdsTop(Boolean.parseBoolean(cursor.getString(19)));
                    data.setShowAdsBottom(Boolean.parseBoolean(cursor.getString(20)));
                    data.setAdsInternalTop(cursor.getString(21));
                    data.setAdsInternalBottom(cursor.getString(22));
                    data.setLinkAdsInternalTop(cursor.getString(23));
                    data.setLinkAdsInternalBottom(cursor.getString(24));
                    data.setNativeWebAdsInternalTop(cursor.getString(25));
                    data.setNativeWebAdsInternalBottom(cursor.getString(26));
                    data.setAdsAlwaysReload(cursor.getString(27));
                    data.setMainNews("");
                    // beritautama is stored as an integer; its text form parses with
                    // Integer.parseInt, and any failure lands in the catch and makes the method
                    // return null.
                    data.setBeritaUtama(Integer.parseInt(cursor.getString(28)));
                    data.setShowAdmobNativeSmallTop(Boolean.parseBoolean(cursor.getString(29)));
                    data.setShowAdmobNativeSmallBottom(Boolean.parseBoolean(cursor.getString(30)));
                    data.setShowAdmobNativeMediumTop(Boolean.parseBoolean(cursor.getString(31)));
                    data.setShowAdmobNativeMediumBottom(Boolean.parseBoolean(cursor.getString(32)));
                    data.setShowUnityTop(Boolean.parseBoolean(cursor.getString(33)));
                    data.setShowUnityBottom(Boolean.parseBoolean(cursor.getString(34)));

                    // The row is added first and its ad after it, so ads follow their articles in
                    // this short list.
                    list.add(data);

                    /*
                     * Add Ads
                     *
                     * */
                    addIklan(db, list, key, count);

                    count ++;

                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();

            return list;

        } catch (Exception e) {
            Debug.e("DatabaseHandler", "getMainNewsList " + e.toString());
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        // Reached only after an error, so callers must handle null as well as an empty list.
        return null;
    }

    /**
     * Astrology copy of getMainNewsList: the three newest regular rows from tbl_astrology, each
     * followed by its Iklan ad.
     */
    public List<AstrologyModel> getMainAstrologyList(String key) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        try {

            String sql = "SELECT * FROM tbl_astrology WHERE category2 =? AND jenis_ads =? GROUP BY idx ORDER BY timestamps DESC LIMIT 3";
            cursor = db.rawQuery(sql, new String[]{key, ""});

            List<AstrologyModel> list = new ArrayList();

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                int count = 1;
                do {

                    AstrologyModel data = new AstrologyModel();
                    data.setId(cursor.getInt(0));
                    data.setIdx(cursor.getInt(1));
                    data.setTimestamps(cursor.getString(2));
                    data.setCategory(cursor.getString(3));
                    data.setCategory2(cursor.getString(4));
                    data.setTitle(cursor.getString(5));
                    data.setSource(cursor.getString(6));
                    data.setThumb(cursor.getString(7));
                    data.setImage(cursor.getString(8));
                    data.setImageDesc(cursor.getString(9));
                    data.setArticle(cursor.getString(10));
                    data.setLink(cursor.getString(11));
                    data.setShowAds(Boolean.parseBoolean(cursor.getString(12)));
                    data.setTtllike(cursor.getString(13));
                    data.setTtlchats(cursor.getString(14));
                    data.setIslike(cursor.getString(15));
                    data.setIschats(cursor.getString(16));
                    data.setJenisAds(cursor.getString(17));
                    data.setSize(cursor.getString(18));
                    data.setShowAdsTop(Boolean.parseBoolean(cursor.getString(19)));
                    data.setShowAdsBottom(Boolean.parseBoolean(cursor.getString(20)));
                    data.setAdsInternalTop(cursor.getString(21));
                    data.setAdsInternalBottom(cursor.getString(22));
                    data.setLinkAdsInternalTop(cursor.getString(23));
                    data.setLinkAdsInternalBottom(cursor.getString(24));
                    data.setNativeWebAdsInternalTop(cursor.getString(25));
                    data.setNativeWebAdsInternalBottom(cursor.getString(26));
                    data.setAdsAlwaysReload(cursor.getString(27));
                    data.setMainNews("");
                    data.setBeritaUtama(Integer.parseInt(cursor.getString(28)));
                    data.setShowAdmobNativeSmallTop(Boolean.parseBoolean(cursor.getString(29)));
                    data.setShowAdmobNativeSmallBottom(Boolean.parseBoolean(cursor.getString(30)));
                    data.setShowAdmobNativeMediumTop(Boolean.parseBoolean(cursor.getString(31)));
                    data.setShowAdmobNativeMediumBottom(Boolean.parseBoolean(cursor.getString(32)));
                    data.setShowUnityTop(Boolean.parseBoolean(cursor.getString(33)));
                    data.setShowUnityBottom(Boolean.parseBoolean(cursor.getString(34)));

                    // The row goes in before addIklanAstrology appends the ad for the same count.
                    list.add(data);

                    /*
                     * Add Ads
                     *
                     * */
                    addIklanAstrology(db, list, key, count);

                    count ++;

                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();

            return list;

        } catch (Exception e) {
            Debug.e("DatabaseHandler", "getMainAstrologyList " + e.toString());
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return null;
    }

    /**
     * Video copy of getMainNewsList, using tbl_video and addIklanVideo.
     */
    public List<VideoModel> getMainVideoList(String key) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        try {

            String sql = "SELECT * FROM tbl_video WHERE category2 =? AND jenis_ads =? GROUP BY idx ORDER BY timestamps DESC LIMIT 3";
            cursor = db.rawQuery(sql, new String[]{key, ""});

            List<VideoModel> list = new ArrayList();

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                int count = 1;
                do {

                    VideoModel data = new VideoModel();
                    data.setId(cursor.getInt(0));
                    data.setIdx(cursor.getInt(1));
                    data.setTimestamps(cursor.getString(2));
                    data.setCategory(cursor.getString(3));
                    data.setCategory2(cursor.getString(4));
                    data.setTitle(cursor.getString(5));
                    data.setSource(cursor.getString(6));
                    data.setThumb(cursor.getString(7));
                    data.setImage(cursor.getString(8));
                    data.setImageDesc(cursor.getString(9));
                    data.setArticle(cursor.getString(10));
                    data.setLink(cursor.getString(11));
                    data.setShowAds(Boolean.parseBoolean(cursor.getString(12)));
                    data.setTtllike(cursor.getString(13));
                    data.setTtlchats(cursor.getString(14));
                    data.setIslike(cursor.getString(15));
                    data.setIschats(cursor.getString(16));
                    data.setJenisAds(cursor.getString(17));
                    data.setSize(cursor.getString(18));
                    data.setShowAdsTop(Boolean.parseBoolean(cursor.getString(19)));
                    data.setShowAdsBottom(Boolean.parseBoolean(cursor.getString(20)));
                    data.setAdsInternalTop(cursor.getString(21));
                    data.setAdsInternalBottom(cursor.getString(22));
                    data.setLinkAdsInternalTop(cursor.getString(23));
                    data.setLinkAdsInternalBottom(cursor.getString(24));
                    data.setNativeWebAdsInternalTop(cursor.getString(25));
                    data.setNativeWebAdsInternalBottom(cursor.getString(26));
                    data.setAdsAlwaysReload(cursor.getString(27));
                    data.setMainNews("");
                    data.setBeritaUtama(Integer.parseInt(cursor.getString(28)));
                    data.setShowAdmobNativeSmallTop(Boolean.parseBoolean(cursor.getString(29)));
                    data.setShowAdmobNativeSmallBottom(Boolean.parseBoolean(cursor.getString(30)));
                    data.setShowAdmobNativeMediumTop(Boolean.parseBoolean(cursor.getString(31)));
                    data.setShowAdmobNativeMediumBottom(Boolean.parseBoolean(cursor.getString(32)));
                    data.setShowUnityTop(Boolean.parseBoolean(cursor.getString(33)));
                    data.setShowUnityBottom(Boolean.parseBoolean(cursor.getString(34)));

                    // The row goes in before addIklanVideo appends the ad for the same count.
                    list.add(data);

                    /*
                     * Add Ads
                     *
                     * */
                    addIklanVideo(db, list, key, count);

                    count ++;

                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();

            return list;

        } catch (Exception e) {
            Debug.e("DatabaseHandler", "getMainNewsList " + e.toString());
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return null;
    }


    /**
     * Builds the full list for one news category: main stories, when present, are packed into one
     * leading placeholder item, then the regular rows follow, each preceded by its numbered ad.
     * Example: main stories M1 and M2, regular rows A and B, ads Iklan1 and Iklan2 stored give
     * [placeholder holding M1 and M2 as JSON, Iklan1, A, Iklan2, B].
     */
    public List<NewsModel> getNewsList(String category2) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor1 = null;
        Cursor cursor2 = null;
        try {
            // One query serves both cursors: beritautama "1" selects main stories and "0" regular
            // rows. The column has INTEGER affinity, so SQLite converts the bound text to a number
            // before comparing.
            String query = "SELECT * FROM tbl_news WHERE category2 =? AND jenis_ads =? AND beritautama =? GROUP BY idx ORDER BY timestamps DESC";
            cursor1 = db.rawQuery(query, new String[]{ category2, "", "1" });
            cursor2 = db.rawQuery(query, new String[]{ category2, "", "0" });
            List<NewsModel> newsList = new ArrayList<>();
            JSONArray array = new JSONArray();
            NewsModel newsModel;
            // Berita utama
            newsModel = new NewsModel();
            // Without main stories no placeholder is added and the regular rows start the list.
            if (cursor1.getCount() > 0) {
                if (cursor1.moveToFirst()) {
                    do {
                        JSONObject obj = new JSONObject();
                        try {
                            // Each main story becomes a JSON object keyed by setter names.
                            // JSONObject.put removes the key when the value is null, so a NULL
                            // column leaves its key out of the object.
                            obj.put("setId", cursor1.getInt(0));
                            obj.put("setIdx", cursor1.getInt(1));
                            obj.put("setTimestamps", cursor1.getString(2));
                            obj.put("setCategory", cursor1.getString(3));
                            obj.put("setCategory2", cursor1.getString(4));
                            obj.put("setTitle", cursor1.getString(5));
                            obj.put("setSource", cursor1.getString(6));
                            obj.put("setThumb", cursor1.getString(7));
                            obj.put("setImage", cursor1.getString(8));
                            obj.put("setImageDesc", cursor1.getString(9));
                            obj.put("setArticle", cursor1.getString(10));
                            obj.put("setLink", cursor1.getString(11));
                            obj.put("setShowAds", Boolean.parseBoolean(cursor1.getString(12)));
                            obj.put("setTtllike", cursor1.getString(13));
                            obj.put("setTtlchats", cursor1.getString(14));
                            obj.put("setIslike", cursor1.getString(15));
                            obj.put("setIschats", cursor1.getString(16));
                            obj.put("setJenisAds", cursor1.getString(17));
                            obj.put("setSize", cursor1.getString(18));
                            obj.put("setShowAdsTop", Boolean.parseBoolean(cursor1.getString(19)));
                            obj.put("setShowAdsBottom", Boolean.parseBoolean(cursor1.getString(20)));
                            obj.put("setAdsInternalTop", cursor1.getString(21));
                            obj.put("setAdsInternalBottom", cursor1.getString(22));
                            obj.put("setLinkAdsInternalTop", cursor1.getString(23));
                            obj.put("setLinkAdsInternalBottom", cursor1.getString(24));
                            obj.put("setNativeWebAdsInternalTop", cursor1.getString(25));
                            obj.put("setNativeWebAdsInternalBottom", cursor1.getString(26));
                            obj.put("setAdsAlwaysReload", cursor1.getString(27));
                            obj.put("setMainNews", "");
                            // The columns from beritautama on are put with getInt, so these
                            // entries are numbers, not the true or false values written for the
                            // earlier flags.
                            obj.put("setBeritaUtama", cursor1.getInt(28));
                            obj.put("setShowAdmobNativeSmallTop", cursor1.getInt(29));
                            obj.put("setShowAdmobNativeSmallBottom", cursor1.getInt(30));
                            obj.put("setShowAdmobNativeMediumTop", cursor1.getInt(31));
                            obj.put("setShowAdmobNativeMediumBottom", cursor1.getInt(32));
                            obj.put("setShowUnityTop", cursor1.getInt(33));
                            obj.put("setShowUnityBottom", cursor1.getInt(34));
                            array.put(obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } while (cursor1.moveToNext());
                }
                // The placeholder has no article data of its own: id and idx are 0, the texts are
                // empty and the ad placement flags are off.
                newsModel.setId(0);
                newsModel.setIdx(0);
                newsModel.setTimestamps("");
                newsModel.setCategory("");
                newsModel.setCategory2("");
                newsModel.setTitle("");
                newsModel.setSource("");
                newsModel.setThumb("");
                newsModel.setImage("");
                newsModel.setImageDesc("");
                newsModel.setArticle("");
                newsModel.setLink("");
                newsModel.setShowAds(true);
                newsModel.setTtllike("");
                newsModel.setTtlchats("");
                newsModel.setIslike("");
                newsModel.setIschats("");
                // jenisAds "mainnews" marks this item as the bundle; regular rows have an empty
                // jenis_ads and ad rows a non-empty one from the table.
                newsModel.setJenisAds("mainnews");
                newsModel.setSize("");
                newsModel.setShowAdsTop(false);
                newsModel.setShowAdsBottom(false);
                newsModel.setAdsInternalTop("");
                newsModel.setAdsInternalBottom("");
                newsModel.setLinkAdsInternalTop("");
                newsModel.setLinkAdsInternalBottom("");
                newsModel.setNativeWebAdsInternalTop("");
                newsModel.setNativeWebAdsInternalBottom("");
                newsModel.setAdsAlwaysReload("");
                // The main stories travel inside the placeholder as the JSON array text.
                newsModel.setMainNews(array.toString());
                newsModel.setBeritaUtama(0);
                newsModel.setShowAdmobNativeSmallTop(false);
                newsModel.setShowAdmobNativeSmallBottom(false);
                newsModel.setShowAdmobNativeMediumTop(false);
                newsModel.setShowAdmobNativeMediumBottom(false);
                newsModel.setShowUnityTop(false);
                newsModel.setShowUnityBottom(false);
                newsList.add(newsModel);
            }
            // index numbers the regular rows from 1, whether or not a placeholder was added.
            if (cursor2.moveToFirst()) {
                int index = 1;
                do {
                    // The ad goes in before its row, so Iklan1 precedes the first regular row.
                    addIklan(db, newsList, category2, index);
                    newsModel = new NewsModel();
                    newsModel.setId(cursor2.getInt(0));
                    newsModel.setIdx(cursor2.getInt(1));
                    newsModel.setTimestamps(cursor2.getString(2));
                    newsModel.setCategory(cursor2.getString(3));
                    newsModel.setCategory2(cursor2.getString(4));
                    newsModel.setTitle(cursor2.getString(5));
                    newsModel.setSource(cursor2.getString(6));
                    newsModel.setThumb(cursor2.getString(7));
                    newsModel.setImage(cursor2.getString(8));
                    newsModel.setImageDesc(cursor2.getString(9));
                    newsModel.setArticle(cursor2.getString(10));
                    newsModel.setLink(cursor2.getString(11));
                    newsModel.setShowAds(Boolean.parseBoolean(cursor2.getString(12)));
                    newsModel.setTtllike(cursor2.getString(13));
                    newsModel.setTtlchats(cursor2.getString(14));
                    newsModel.setIslike(cursor2.getString(15));
                    newsModel.setIschats(cursor2.getString(16));
                    newsModel.setJenisAds(cursor2.getString(17));
                    newsModel.setSize(cursor2.getString(18));
                    newsModel.setShowAdsTop(Boolean.parseBoolean(cursor2.getString(19)));
                    newsModel.setShowAdsBottom(Boolean.parseBoolean(cursor2.getString(20)));
                    newsModel.setAdsInternalTop(cursor2.getString(21));
                    newsModel.setAdsInternalBottom(cursor2.getString(22));
                    newsModel.setLinkAdsInternalTop(cursor2.getString(23));
                    newsModel.setLinkAdsInternalBottom(cursor2.getString(24));
                    newsModel.setNativeWebAdsInternalTop(cursor2.getString(25));
                    newsModel.setNativeWebAdsInternalBottom(cursor2.getString(26));
                    newsModel.setAdsAlwaysReload(cursor2.getString(27));
                    newsModel.setMainNews("");
                    newsModel.setBeritaUtama(cursor2.getInt(28));
                    newsModel.setShowAdmobNativeSmallTop(Boolean.parseBoolean(cursor2.getString(29)));
                    newsModel.setShowAdmobNativeSmallBottom(Boolean.parseBoolean(cursor2.getString(30)));
                    newsModel.setShowAdmobNativeMediumTop(Boolean.parseBoolean(cursor2.getString(31)));
                    newsModel.setShowAdmobNativeMediumBottom(Boolean.parseBoolean(cursor2.getString(32)));
                    newsModel.setShowUnityTop(Boolean.parseBoolean(cursor2.getString(33)));
                    newsModel.setShowUnityBottom(Boolean.parseBoolean(cursor2.getString(34)));
                    newsList.add(newsModel);
                    // After n rows, ads up to Iklan n have been requested; an ad that follows the
                    // last row is never added.
                    index++;
                } while (cursor2.moveToNext());
            }
            cursor1.close();
            cursor2.close();
            db.close();
            return newsList;
        } catch (Exception e) {
            // The error is only logged; execution falls through to the closes below and null is
            // returned.
            Debug.e("DatabaseHandler", "getNewsList " + e.toString());
        }
        if (cursor1 != null) { cursor1.close(); }
        if (cursor2 != null) { cursor2.close(); }
        db.close();
        return null;
    }

    /**
     * Astrology version of getNewsList: the same placeholder bundling and ad placement, reading
     * tbl_astrology through addIklanAstrology.
     */
    public List<AstrologyModel> getAstrologyList(String category2) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor1 = null;
        Cursor cursor2 = null;
        try {
            String query = "SELECT * FROM tbl_astrology WHERE category2 =? AND jenis_ads =? AND beritautama =? GROUP BY idx ORDER BY timestamps DESC";
            cursor1 = db.rawQuery(query, new String[]{ category2, "", "1" });
            cursor2 = db.rawQuery(query, new String[]{ category2, "", "0" });
            List<AstrologyModel> newsList = new ArrayList<>();
            JSONArray array = new JSONArray();
            AstrologyModel newsModel;
            // Berita utama
            newsModel = new AstrologyModel();
            // Without astrology main stories the list starts directly with Iklan1 (if stored) and
            // the first regular row.
            if (cursor1.getCount() > 0) {
                if (cursor1.moveToFirst()) {
                    do {
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("setId", cursor1.getInt(0));
                            obj.put("setIdx", cursor1.getInt(1));
                            obj.put("setTimestamps", cursor1.getString(2));
                            obj.put("setCategory", cursor1.getString(3));
                            obj.put("setCategory2", cursor1.getString(4));
                            obj.put("setTitle", cursor1.getString(5));
                            obj.put("setSource", cursor1.getString(6));
                            obj.put("setThumb", cursor1.getString(7));
                            obj.put("setImage", cursor1.getString(8));
                            obj.put("setImageDesc", cursor1.getString(9));
                            obj.put("setArticle", cursor1.getString(10));
                            obj.put("setLink", cursor1.getString(11));
                            obj.put("setShowAds", Boolean.parseBoolean(cursor1.getString(12)));
                            obj.put("setTtllike", cursor1.getString(13));
                            obj.put("setTtlchats", cursor1.getString(14));
                            obj.put("setIslike", cursor1.getString(15));
                            obj.put("setIschats", cursor1.getString(16));
                            obj.put("setJenisAds", cursor1.getString(17));
                            obj.put("setSize", cursor1.getString(18));
                            obj.put("setShowAdsTop", Boolean.parseBoolean(cursor1.getString(19)));
                            obj.put("setShowAdsBottom", Boolean.parseBoolean(cursor1.getString(20)));
                            obj.put("setAdsInternalTop", cursor1.getString(21));
                            obj.put("setAdsInternalBottom", cursor1.getString(22));
                            obj.put("setLinkAdsInternalTop", cursor1.getString(23));
                            obj.put("setLinkAdsInternalBottom", cursor1.getString(24));
                            obj.put("setNativeWebAdsInternalTop", cursor1.getString(25));
                            obj.put("setNativeWebAdsInternalBottom", cursor1.getString(26));
                            obj.put("setAdsAlwaysReload", cursor1.getString(27));
                            obj.put("setMainNews", "");
                            obj.put("setBeritaUtama", cursor1.getInt(28));
                            obj.put("setShowAdmobNativeSmallTop", cursor1.getInt(29));
                            obj.put("setShowAdmobNativeSmallBottom", cursor1.getInt(30));
                            obj.put("setShowAdmobNativeMediumTop", cursor1.getInt(31));
                            obj.put("setShowAdmobNativeMediumBottom", cursor1.getInt(32));
                            obj.put("setShowUnityTop", cursor1.getInt(33));
                            obj.put("setShowUnityBottom", cursor1.getInt(34));
                            array.put(obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } while (cursor1.moveToNext());
                }
                newsModel.setId(0);
                newsModel.setIdx(0);
                newsModel.setTimestamps("");
                newsModel.setCategory("");
                newsModel.setCategory2("");
                newsModel.setTitle("");
                newsModel.setSource("");
                newsModel.setThumb("");
                newsModel.setImage("");
                newsModel.setImageDesc("");
                newsModel.setArticle("");
                newsModel.setLink("");
                newsModel.setShowAds(true);
                newsModel.setTtllike("");
                newsModel.setTtlchats("");
                newsModel.setIslike("");
                newsModel.setIschats("");
                newsModel.setJenisAds("mainnews");
                newsModel.setSize("");
                newsModel.setShowAdsTop(false);
                newsModel.setShowAdsBottom(false);
                newsModel.setAdsInternalTop("");
                newsModel.setAdsInternalBottom("");
                newsModel.setLinkAdsInternalTop("");
                newsModel.setLinkAdsInternalBottom("");
                newsModel.setNativeWebAdsInternalTop("");
                newsModel.setNativeWebAdsInternalBottom("");
                newsModel.setAdsAlwaysReload("");
                newsModel.setMainNews(array.toString());
                newsModel.setBeritaUtama(0);
                newsModel.setShowAdmobNativeSmallTop(false);
                newsModel.setShowAdmobNativeSmallBottom(false);
                newsModel.setShowAdmobNativeMediumTop(false);
                newsModel.setShowAdmobNativeMediumBottom(false);
                newsModel.setShowUnityTop(false);
                newsModel.setShowUnityBottom(false);
                newsList.add(newsModel);
            }
            if (cursor2.moveToFirst()) {
                int index = 1;
                do {
                    // The ad goes in before its row, as in getNewsList.
                    addIklanAstrology(db, newsList, category2, index);
                    newsModel = new AstrologyModel();
                    newsModel.setId(cursor2.getInt(0));
                    newsModel.setIdx(cursor2.getInt(1));
                    newsModel.setTimestamps(cursor2.getString(2));
                    newsModel.setCategory(cursor2.getString(3));
                    newsModel.setCategory2(cursor2.getString(4));
                    newsModel.setTitle(cursor2.getString(5));
                    newsModel.setSource(cursor2.getString(6));
                    newsModel.setThumb(cursor2.getString(7));
                    newsModel.setImage(cursor2.getString(8));
                    newsModel.setImageDesc(cursor2.getString(9));
                    newsModel.setArticle(cursor2.getString(10));
                    newsModel.setLink(cursor2.getString(11));
                    newsModel.setShowAds(Boolean.parseBoolean(cursor2.getString(12)));
                    newsModel.setTtllike(cursor2.getString(13));
                    newsModel.setTtlchats(cursor2.getString(14));
                    newsModel.setIslike(cursor2.getString(15));
                    newsModel.setIschats(cursor2.getString(16));
                    newsModel.setJenisAds(cursor2.getString(17));
                    newsModel.setSize(cursor2.getString(18));
                    newsModel.setShowAdsTop(Boolean.parseBoolean(cursor2.getString(19)));
                    newsModel.setShowAdsBottom(Boolean.parseBoolean(cursor2.getString(20)));
                    newsModel.setAdsInternalTop(cursor2.getString(21));
                    newsModel.setAdsInternalBottom(cursor2.getString(22));
                    newsModel.setLinkAdsInternalTop(cursor2.getString(23));
                    newsModel.setLinkAdsInternalBottom(cursor2.getString(24));
                    newsModel.setNativeWebAdsInternalTop(cursor2.getString(25));
                    newsModel.setNativeWebAdsInternalBottom(cursor2.getString(26));
                    newsModel.setAdsAlwaysReload(cursor2.getString(27));
                    newsModel.setMainNews("");
                    newsModel.setBeritaUtama(cursor2.getInt(28));
                    newsModel.setShowAdmobNativeSmallTop(Boolean.parseBoolean(cursor2.getString(29)));
                    newsModel.setShowAdmobNativeSmallBottom(Boolean.parseBoolean(cursor2.getString(30)));
                    newsModel.setShowAdmobNativeMediumTop(Boolean.parseBoolean(cursor2.getString(31)));
                    newsModel.setShowAdmobNativeMediumBottom(Boolean.parseBoolean(cursor2.getString(32)));
                    newsModel.setShowUnityTop(Boolean.parseBoolean(cursor2.getString(33)));
                    newsModel.setShowUnityBottom(Boolean.parseBoolean(cursor2.getString(34)));
                    newsList.add(newsModel);
                    index++;
                } while (cursor2.moveToNext());
            }
            cursor1.close();
            cursor2.close();
            db.close();
            return newsList;
        } catch (Exception e) {
            Debug.e("DatabaseHandler", "getAstrologyList " + e.toString());
        }
        if (cursor1 != null) { cursor1.close(); }
        if (cursor2 != null) { cursor2.close(); }
        db.close();
        return null;
    }


    //mengambil berita berdasarkan tipe
    public List<NewsModel> getNewsList2(String type, String ignoreIds,boolean news) {
        // Builds one page of a news category while leaving out articles already shown. ignoreIds
        // is a "|"-separated list of idx values, each turned into an idx !=? term, and its count
        // sets where ad numbering continues. With news true and main stories present, the
        // placeholder comes first and numbering restarts at 1.
        SQLiteDatabase sqLiteDatabase  = this.getReadableDatabase();
        List<NewsModel> newsModel 	   = null;
        Cursor cursorMain			  = null;
        Cursor cursor 				   = null;
        try {
            String selectQueryMain = null;
            String selectQuery 	 	= null;
            String[] argsMain 		 = null;
            String[] args 		  	 = null;
            String where  	 		= "";
            String whereMain  		= "";
            String[] ignoreTemp2 	= null;
            String[] ignoreTemp 	= null;

            int no = 0;
            // An empty ignoreIds skips the exclusion terms and goes straight to the plain queries.
            if(!ignoreIds.equalsIgnoreCase("")) {
                ignoreTemp2 =  ignoreIds.split("\\|");
                // Three leading arguments fill category2, jenis_ads and beritautama; the excluded
                // ids follow from index 3.
                argsMain = new String[ignoreTemp2.length+3];
                argsMain[0] = type;
                argsMain[1] = "";
                argsMain[2] = "1";
                // The second split yields the same pieces; one array feeds each cursor's
                // arguments.
                ignoreTemp = ignoreIds.split("\\|");
                args 	  = new String[ignoreTemp.length+3];
                args[0]   = type;
                args[1]   = "";
                args[2]   = "0";
                // no is the number of excluded ids: "10|11|12" gives 3, so the first ad requested
                // below is Iklan4.
                no = ignoreTemp2.length;
                for(int i=0; i < ignoreTemp2.length;i++ ) {
                    if(whereMain.equalsIgnoreCase("")) {
                        argsMain[i+3] = ignoreTemp2[i];
                        whereMain = "idx !=? ";
                    }else{
                        argsMain[i+3] = ignoreTemp2[i];
                        whereMain = whereMain + " AND idx !=? ";
                    }
                    if(where.equalsIgnoreCase("")) {
                        args[i+3] = ignoreTemp[i];
                        where = "idx !=? ";
                    }else{
                        args[i+3] = ignoreTemp[i];
                        where = where + " AND idx !=? ";
                    }
                }

                // A string of separators such as "|" splits into zero ids, so no terms are built
                // and the plain queries run; an empty AND () group would not be valid SQL.
                if(whereMain.equalsIgnoreCase("")) {
                    selectQueryMain = "SELECT * FROM tbl_news WHERE category2 =? AND jenis_ads =? AND beritautama =? GROUP BY idx ORDER BY timestamps DESC";
                    cursorMain = sqLiteDatabase.rawQuery(selectQueryMain, new String[] {type,"","1"});
                    selectQuery = "SELECT * FROM tbl_news WHERE category2 =? AND jenis_ads =? AND beritautama =? GROUP BY idx ORDER BY timestamps DESC";
                    cursor = sqLiteDatabase.rawQuery(selectQuery, new String[] {type,"","0"});
                }else{
                    // The exclusion terms are bound, so idx values from ignoreIds cannot change
                    // the query text beyond the placeholders.
                    selectQueryMain = "SELECT * FROM tbl_news WHERE category2 =? AND jenis_ads =? AND beritautama =? AND ("+whereMain+") GROUP BY idx ORDER BY timestamps DESC";
                    cursorMain = sqLiteDatabase.rawQuery(selectQueryMain, argsMain);
                    selectQuery = "SELECT * FROM tbl_news WHERE category2 =? AND jenis_ads =? AND beritautama =? AND ("+where+") GROUP BY idx ORDER BY timestamps DESC";
                    cursor = sqLiteDatabase.rawQuery(selectQuery, args);
                }

            } else {
                selectQueryMain = "SELECT * FROM tbl_news WHERE category2 =? AND jenis_ads =? AND beritautama =? GROUP BY idx ORDER BY timestamps DESC";
                cursorMain = sqLiteDatabase.rawQuery(selectQueryMain, new String[]{type,"","1"});
                selectQuery = "SELECT * FROM tbl_news WHERE category2 =? AND jenis_ads =? AND beritautama =? GROUP BY idx ORDER BY timestamps DESC";
                cursor = sqLiteDatabase.rawQuery(selectQuery, new String[] {type,"","0"});
            }



            newsModel = new ArrayList<NewsModel>();
            // Ad numbering continues after the excluded rows: counter = no + 1.
            int counter = no + 1;
            JSONArray arrHeadLine = new JSONArray();
            NewsModel headline = new NewsModel();
            // When news is false the main-story cursor is still queried but not read.
            if(news) {
                if (cursorMain.getCount() > 0) {
                    if (cursorMain.moveToFirst()) {
                        do {
                            JSONObject objHeadLine = new JSONObject();
                            try {
                                objHeadLine.put("setId", cursorMain.getInt(0));
                                objHeadLine.put("setIdx", cursorMain.getInt(1));
                                objHeadLine.put("setTimestamps", cursorMain.getString(2));
                                objHeadLine.put("setCategory", cursorMain.getString(3));
                                objHeadLine.put("setCategory2", cursorMain.getString(4));
                                objHeadLine.put("setTitle", cursorMain.getString(5));
                                objHeadLine.put("setSource", cursorMain.getString(6));
                                objHeadLine.put("setThumb", cursorMain.getString(7));
                                objHeadLine.put("setImage", cursorMain.getString(8));
                                objHeadLine.put("setImageDesc", cursorMain.getString(9));
                                objHeadLine.put("setArticle", cursorMain.getString(10));
                                objHeadLine.put("setLink", cursorMain.getString(11));
                                objHeadLine.put("setShowAds", Boolean.parseBoolean(cursorMain.getString(12)));
                                objHeadLine.put("setTtllike", cursorMain.getString(13));
                                objHeadLine.put("setTtlchats", cursorMain.getString(14));
                                objHeadLine.put("setIslike", cursorMain.getString(15));
                                objHeadLine.put("setIschats", cursorMain.getString(16));
                                objHeadLine.put("setJenisAds", cursorMain.getString(17));
                                objHeadLine.put("setSize", cursorMain.getString(18));
                                objHeadLine.put("setShowAdsTop", Boolean.parseBoolean(cursorMain.getString(19)));
                                objHeadLine.put("setShowAdsBottom", Boolean.parseBoolean(cursorMain.getString(20)));
                                objHeadLine.put("setAdsInternalTop", cursorMain.getString(21));
                                objHeadLine.put("setAdsInternalBottom", cursorMain.getString(22));
                                objHeadLine.put("setLinkAdsInternalTop", cursorMain.getString(23));
                                objHeadLine.put("setLinkAdsInternalBottom", cursorMain.getString(24));
                                objHeadLine.put("setNativeWebAdsInternalTop", cursorMain.getString(25));
                                objHeadLine.put("setNativeWebAdsInternalBottom", cursorMain.getString(26));
                                objHeadLine.put("setAdsAlwaysReload", cursorMain.getString(27));
                                objHeadLine.put("setMainNews", "");
                                objHeadLine.put("setBeritaUtama", cursorMain.getInt(28));
                                objHeadLine.put("setShowAdmobNativeSmallTop", cursorMain.getInt(29));
                                objHeadLine.put("setShowAdmobNativeSmallBottom", cursorMain.getInt(30));
                                objHeadLine.put("setShowAdmobNativeMediumTop", cursorMain.getInt(31));
                                objHeadLine.put("setShowAdmobNativeMediumBottom", cursorMain.getInt(32));
                                objHeadLine.put("setShowUnityTop", cursorMain.getInt(33));
                                objHeadLine.put("setShowUnityBottom", cursorMain.getInt(34));
                                arrHeadLine.put(objHeadLine);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } while (cursorMain.moveToNext());
                    }

                    headline.setId(0);
                    headline.setIdx(0);
                    headline.setTimestamps("");
                    headline.setCategory("");
                    headline.setCategory2("");
                    headline.setTitle("");
                    headline.setSource("");
                    headline.setThumb("");
                    headline.setImage("");
                    headline.setImageDesc("");
                    headline.setArticle("");
                    headline.setLink("");
                    headline.setShowAds(true);
                    headline.setTtllike("");
                    headline.setTtlchats("");
                    headline.setIslike("");
                    headline.setIschats("");
                    headline.setJenisAds("mainnews");
                    headline.setSize("");
                    headline.setShowAdsTop(false);
                    headline.setShowAdsBottom(false);
                    headline.setAdsInternalTop("");
                    headline.setAdsInternalBottom("");
                    headline.setLinkAdsInternalTop("");
                    headline.setLinkAdsInternalBottom("");
                    headline.setNativeWebAdsInternalTop("");
                    headline.setNativeWebAdsInternalBottom("");
                    headline.setAdsAlwaysReload("");
                    headline.setMainNews(String.valueOf(arrHeadLine));
                    headline.setBeritaUtama(0);
                    headline.setShowAdmobNativeSmallTop(false);
                    headline.setShowAdmobNativeSmallBottom(false);
                    headline.setShowAdmobNativeMediumTop(false);
                    headline.setShowAdmobNativeMediumBottom(false);
                    headline.setShowUnityTop(false);
                    headline.setShowUnityBottom(false);
                    newsModel.add(headline);
                    // Once the placeholder is in, numbering starts again at 1, whatever ignoreIds
                    // held.
                    counter = 1;
                }
            }

            if(cursor.moveToFirst()){
                do{
                    // As in getNewsList, each ad goes in before its regular row.
                    addIklan(sqLiteDatabase, newsModel, type,counter);
                    NewsModel item = new NewsModel();
                    item.setId(cursor.getInt(0));
                    item.setIdx(cursor.getInt(1));
                    item.setTimestamps(cursor.getString(2));
                    item.setCategory(cursor.getString(3));
                    item.setCategory2(cursor.getString(4));
                    item.setTitle(cursor.getString(5));
                    item.setSource(cursor.getString(6));
                    item.setThumb(cursor.getString(7));
                    item.setImage(cursor.getString(8));
                    item.setImageDesc(cursor.getString(9));
                    item.setArticle(cursor.getString(10));
                    item.setLink(cursor.getString(11));
                    item.setShowAds(Boolean.parseBoolean(cursor.getString(12)));
                    item.setTtllike(cursor.getString(13));
                    item.setTtlchats(cursor.getString(14));
                    item.setIslike(cursor.getString(15));
                    item.setIschats(cursor.getString(16));
                    item.setJenisAds(cursor.getString(17));
                    item.setSize(cursor.getString(18));
                    item.setShowAdsTop(Boolean.parseBoolean(cursor.getString(19)));
                    item.setShowAdsBottom(Boolean.parseBoolean(cursor.getString(20)));
                    item.setAdsInternalTop(cursor.getString(21));
                    item.setAdsInternalBottom(cursor.getString(22));
                    item.setLinkAdsInternalTop(cursor.getString(23));
                    item.setLinkAdsInternalBottom(cursor.getString(24));
                    item.setNativeWebAdsInternalTop(cursor.getString(25));
                    item.setNativeWebAdsInternalBottom(cursor.getString(26));
                    item.setAdsAlwaysReload(cursor.getString(27));
                    item.setMainNews("");
                    item.setBeritaUtama(cursor.getInt(28));
                    item.setShowAdmobNativeSmallTop(Boolean.parseBoolean(cursor.getString(29)));
                    item.setShowAdmobNativeSmallBottom(Boolean.parseBoolean(cursor.getString(30)));
                    item.setShowAdmobNativeMediumTop(Boolean.parseBoolean(cursor.getString(31)));
                    item.setShowAdmobNativeMediumBottom(Boolean.parseBoolean(cursor.getString(32)));
                    item.setShowUnityTop(Boolean.parseBoolean(cursor.getString(33)));
                    item.setShowUnityBottom(Boolean.parseBoolean(cursor.getString(34)));
                    newsModel.add(item);
                    // counter moves on once per regular row, so ads are numbered by regular rows
                    // only.
                    counter+=1;
                }while(cursor.moveToNext());
            }

            cursorMain.close();
            cursor.close();

            sqLiteDatabase.close();
            // Returns an empty list when neither cursor has rows.
            return newsModel;
        } catch(Exception e){
            Debug.e("DatabaseHandler","getNewsList "+ e.toString());
            cursorMain.close();
            cursor.close();
            sqLiteDatabase.close();
            return null;
        }
    }


    //mengambil berita notifikasi
    public List<NewsModel> getNewsNotification() {
        // Returns up to 20 notification articles, one per idx, newest timestamp first, removing
        // the row read for each later idx group. Example: 23 groups give a list of 20 items and
        // three deletes.
        SQLiteDatabase sqLiteDatabase  = this.getReadableDatabase();
        List<NewsModel> newsModel 	   = null;
        Cursor cursor 					= null;

        try {
            String selectQuery 		= null;
            String groupBy	= " GROUP BY idx";
            String orderBy  = " ORDER BY timestamps DESC";
            // No filter on category or jenis_ads, so every stored notification idx is considered.
            selectQuery = "SELECT * FROM tbl_notification"+groupBy+""+orderBy;
            cursor = sqLiteDatabase.rawQuery(selectQuery,  null);
            // Logs the query text and the number of idx groups found.
            Debug.e("DatabaseHandler", "getNotificationList "+ selectQuery+" "+String.valueOf(cursor.getCount()));

            newsModel = new ArrayList<NewsModel>();
            JSONArray arrHeadLine = new JSONArray();
            NewsModel headline = new NewsModel();

            if(cursor.getCount()>0){
                if(cursor.moveToFirst()){
                    int counter = 1;
                    do{
                        // keep only the newest 20 notifications, delete the rest
                        if(counter <= 20) {
                            NewsModel news = new NewsModel();
                            news.setId(cursor.getInt(0));
                            news.setIdx(cursor.getInt(1));
                            news.setTimestamps(cursor.getString(2));
                            news.setCategory(cursor.getString(3));
                            news.setCategory2(cursor.getString(4));
                            news.setTitle(cursor.getString(5));
                            news.setSource(cursor.getString(6));
                            news.setThumb(cursor.getString(7));
                            news.setImage(cursor.getString(8));
                            news.setImageDesc(cursor.getString(9));
                            news.setArticle(cursor.getString(10));
                            news.setLink(cursor.getString(11));
                            news.setShowAds(Boolean.parseBoolean(cursor.getString(12)));
                            news.setTtllike(cursor.getString(13));
                            news.setTtlchats(cursor.getString(14));
                            news.setIslike(cursor.getString(15));
                            news.setIschats(cursor.getString(16));
                            news.setJenisAds(cursor.getString(17));
                            news.setSize(cursor.getString(18));
                            news.setShowAdsTop(Boolean.parseBoolean(cursor.getString(19)));
                            news.setShowAdsBottom(Boolean.parseBoolean(cursor.getString(20)));
                            news.setAdsInternalTop(cursor.getString(21));
                            news.setAdsInternalBottom(cursor.getString(22));
                            news.setLinkAdsInternalTop(cursor.getString(23));
                            news.setLinkAdsInternalBottom(cursor.getString(24));
                            news.setNativeWebAdsInternalTop(cursor.getString(25));
                            news.setNativeWebAdsInternalBottom(cursor.getString(26));
                            news.setAdsAlwaysReload(cursor.getString(27));
                            news.setMainNews("");
                            news.setBeritaUtama(cursor.getInt(28));
                            news.setShowAdmobNativeSmallTop(Boolean.parseBoolean(cursor.getString(29)));
                            news.setShowAdmobNativeSmallBottom(Boolean.parseBoolean(cursor.getString(30)));
                            news.setShowAdmobNativeMediumTop(Boolean.parseBoolean(cursor.getString(31)));
                            news.setShowAdmobNativeMediumBottom(Boolean.parseBoolean(cursor.getString(32)));
                            news.setShowUnityTop(Boolean.parseBoolean(cursor.getString(33)));
                            news.setShowUnityBottom(Boolean.parseBoolean(cursor.getString(34)));
                            newsModel.add(news);
                        }else{
                            // Deletes by the row key of the group's chosen row; other rows that
                            // share that idx stay in place and can surface in a later call.
                            sqLiteDatabase.execSQL("delete from tbl_notification WHERE id='"+cursor.getInt(0)+"'");
                        }
                        counter+=1;
                    }while(cursor.moveToNext());
                }

            }
            cursor.close();
            sqLiteDatabase.close();
            // Returns an empty list when the table is empty and null on error.
            return newsModel;
        } catch(Exception e){
            Debug.e("DatabaseHandler","getNotificationList "+ e.toString());
            cursor.close();
            sqLiteDatabase.close();
            return null;
        }
    }

    //mengambil berita notifikasi
    public String getNewsNotificationById(String ids) {
        // Returns a JSON array text with one object describing the notification rows whose idx
        // equals ids, using snake-case keys rather than the setter-name keys of the list builders.
        SQLiteDatabase sqLiteDatabase  = this.getReadableDatabase();
        String selectQuery 		= null;
        Cursor cursor 				   = null;

        try {
            selectQuery = "SELECT * FROM tbl_notification WHERE idx = ?";
            // The idx is bound as text; INTEGER affinity on idx lets a numeric string match.
            cursor = sqLiteDatabase.rawQuery(selectQuery,  new String[]{ids});
            Debug.e("DatabaseHandler", "getNotificationList "+ selectQuery+" "+String.valueOf(cursor.getCount()));

            JSONArray combineNews = new JSONArray();
            // One object is reused for all matching rows, so keys written by a later row replace
            // those of an earlier one and the last row wins.
            JSONObject objNewsOject = new JSONObject();
            if(cursor.getCount()>0){
                if(cursor.moveToFirst()){
                    do{
                            try {
                                // id (the article's idx) is written as text. beritautama below stays an int.
                                objNewsOject.put("id",String.valueOf(cursor.getInt(1)));
                                objNewsOject.put("timestamps",cursor.getString(2));
                                objNewsOject.put("category",cursor.getString(3));
                                objNewsOject.put("title",cursor.getString(5));
                                objNewsOject.put("source",cursor.getString(6));
                                objNewsOject.put("thumb",cursor.getString(7));
                                objNewsOject.put("image",cursor.getString(8));
                                objNewsOject.put("imageDesc",cursor.getString(9));
                                objNewsOject.put("article",cursor.getString(10));
                                objNewsOject.put("link",cursor.getString(11));

                                // The table has no columns for these three keys, so they are
                                // written as empty strings.
                                objNewsOject.put("othercategory","");
                                objNewsOject.put("keywords","");
                                objNewsOject.put("tglberitautama","");

                                // Flags are written as the strings "true" or "false", not as JSON
                                // booleans.
                                objNewsOject.put("is_show_ads",String.valueOf(Boolean.parseBoolean(cursor.getString(12))));
                                objNewsOject.put("is_show_ads_top",String.valueOf(Boolean.parseBoolean(cursor.getString(19))));
                                objNewsOject.put("is_show_ads_bottom",String.valueOf(Boolean.parseBoolean(cursor.getString(20))));
                                objNewsOject.put("is_show_admob_native_small_top",String.valueOf(Boolean.parseBoolean(cursor.getString(29))));
                                objNewsOject.put("is_show_admob_native_medium_top",String.valueOf(Boolean.parseBoolean(cursor.getString(30))));
                                objNewsOject.put("is_show_admob_native_small_bottom",String.valueOf(Boolean.parseBoolean(cursor.getString(31))));
                                objNewsOject.put("is_show_admob_native_medium_bottom",String.valueOf(Boolean.parseBoolean(cursor.getString(32))));
                                objNewsOject.put("is_show_unity_top",String.valueOf(Boolean.parseBoolean(cursor.getString(33))));
                                objNewsOject.put("is_show_unity_bottom",String.valueOf(Boolean.parseBoolean(cursor.getString(34))));
                                objNewsOject.put("ads_internal_top",cursor.getString(21));
                                objNewsOject.put("ads_internal_bottom",cursor.getString(22));
                                objNewsOject.put("link_internal_top",cursor.getString(23));
                                objNewsOject.put("link_internal_bottom",cursor.getString(24));
                                objNewsOject.put("nativeweb_internal_top",cursor.getString(25));
                                objNewsOject.put("nativeweb_internal_bottom",cursor.getString(26));
                                objNewsOject.put("ads_always_reload",cursor.getString(27));
                                objNewsOject.put("ttllike",cursor.getString(13));
                                objNewsOject.put("ttlchats",cursor.getString(14));
                                objNewsOject.put("islike",cursor.getString(15));
                                objNewsOject.put("ischats",cursor.getString(16));
                                objNewsOject.put("jenis_ads",cursor.getString(17));
                                objNewsOject.put("size",cursor.getString(18));
                                // interstitial and interstitial_unity are fixed at false here,
                                // whatever the stored flags say.
                                objNewsOject.put("interstitial",false);
                                objNewsOject.put("interstitial_unity",false);

                                objNewsOject.put("beritautama",cursor.getInt(28));

                            } catch (JSONException e) {}
                    }while(cursor.moveToNext());
                }

            }
            // The object is added even when no row matched, so the result is then "[{}]".
            combineNews.put(objNewsOject);
            cursor.close();
            sqLiteDatabase.close();
            return combineNews.toString();
        } catch(Exception e){
            Debug.e("DatabaseHandler","getNotificationList "+ e.toString());
            cursor.close();
            sqLiteDatabase.close();
            return null;
        }
    }



    /**
     * Astrology version of getNewsList2: valueExcept lists idx values to leave out, separated by
     * "|", and isAddMainNews decides whether main stories are bundled into a leading placeholder.
     */
    public List<AstrologyModel> getAstrologyList2(String banner,
                                                  String valueExcept,
                                                  boolean isAddMainNews) {
        String selectQuery = "";
        String condition = "";
        String selectQuery2 = "";
        String condition2 = "";

        SQLiteDatabase database = getReadableDatabase();
        Cursor cursors = null;
        Cursor cursors2 = null;
        try {
            String[] tempValueExcept;
            int exceptCount = 0;
            // An empty valueExcept runs the plain queries with ad numbering starting at 1.
            if (valueExcept.equalsIgnoreCase("")) {
                selectQuery = "SELECT * FROM tbl_astrology WHERE category2 =? AND jenis_ads =? AND beritautama =? GROUP BY idx ORDER BY timestamps DESC";
                cursors = database.rawQuery(selectQuery, new String[]{banner, "", "1"});

                selectQuery2 = "SELECT * FROM tbl_astrology WHERE category2 =? AND jenis_ads =? AND beritautama =? GROUP BY idx ORDER BY timestamps DESC";
                cursors2 = database.rawQuery(selectQuery2, new String[]{banner, "", "0"});
            } else {
                // exceptCount is the number of excluded ids; the ad numbering below starts at
                // exceptCount + 1.
                tempValueExcept = valueExcept.split("\\|");
                exceptCount = tempValueExcept.length;
                String[] array = new String[tempValueExcept.length + 3];
                array[0] = banner;
                array[1] = "";
                array[2] = "1";

                String[] array2 = new String[tempValueExcept.length + 3];
                array2[0] = banner;
                array2[1] = "";
                array2[2] = "0";

                // valueExcept is split again on each pass; the pieces equal those in
                // tempValueExcept.
                for (int i = 0; i < valueExcept.split("\\|").length; i++) {
                    if (condition.equalsIgnoreCase("")) {
                        array[i + 3] = valueExcept.split("\\|")[i];
                        condition = "idx !=? ";
                    } else {
                        array[i + 3] = valueExcept.split("\\|")[i];
                        condition = condition + " AND idx !=? ";
                    }
                    if (condition2.equalsIgnoreCase("")) {
                        array2[i + 3] = valueExcept.split("\\|")[i];
                        condition2 = "idx !=? ";
                    } else {
                        array2[i + 3] = valueExcept.split("\\|")[i];
                        condition2 = condition2 + " AND idx !=? ";
                    }
                }

                // A valueExcept made only of separators builds no condition, so the unfiltered
                // queries run.
                if (!condition.equalsIgnoreCase("")) {
                    selectQuery = "SELECT * FROM tbl_astrology WHERE category2 =? AND jenis_ads =? AND beritautama =? AND (" + condition + ") GROUP BY idx ORDER BY timestamps DESC";
                    cursors = database.rawQuery(selectQuery, array);

                    selectQuery2 = "SELECT * FROM tbl_astrology WHERE category2 =? AND jenis_ads =? AND beritautama =? AND (" + condition2 + ") GROUP BY idx ORDER BY timestamps DESC";
                    cursors2 = database.rawQuery(selectQuery2, array2);

                } else {
                    selectQuery = "SELECT * FROM tbl_astrology WHERE category2 =? AND jenis_ads =? AND beritautama =? GROUP BY idx ORDER BY timestamps DESC";
                    cursors = database.rawQuery(selectQuery, new String[]{banner, "", "1"});

                    selectQuery2 = "SELECT * FROM tbl_astrology WHERE category2 =? AND jenis_ads =? AND beritautama =? GROUP BY idx ORDER BY timestamps DESC";
                    cursors2 = database.rawQuery(selectQuery2, new String[]{banner, "", "0"});

                }
            }

            // position counter passed to addIklanAstrology
            int i = exceptCount + 1;
            List<AstrologyModel> list_news = new ArrayList<>();

            //--------------- tambahin main news ----------------------//
            JSONArray mainNews = new JSONArray();
            AstrologyModel mainNewsPost = new AstrologyModel();
            // Without isAddMainNews the main-story cursor is opened but not read.
            if (isAddMainNews) {

                if (cursors.getCount() > 0) {
                    JSONObject data = null;
                    if (cursors.moveToFirst()) {
                        do {
                            data = new JSONObject();
                            try {
                                data.put("setId", cursors.getInt(0));
                                data.put("setIdx", cursors.getInt(1));
                                data.put("setTimestamps", cursors.getString(2));
                                data.put("setCategory", cursors.getString(3));
                                data.put("setCategory2", cursors.getString(4));
                                data.put("setTitle", cursors.getString(5));
                                data.put("setSource", cursors.getString(6));
                                data.put("setThumb", cursors.getString(7));
                                data.put("setImage", cursors.getString(8));
                                data.put("setImageDesc", cursors.getString(9));
                                data.put("setArticle", cursors.getString(10));
                                data.put("setLink", cursors.getString(11));
                                data.put("setShowAds", Boolean.parseBoolean(cursors.getString(12)));
                                data.put("setTtllike", cursors.getString(13));
                                data.put("setTtlchats", cursors.getString(14));
                                data.put("setIslike", cursors.getString(15));
                                data.put("setIschats", cursors.getString(16));
                                data.put("setJenisAds", cursors.getString(17));
                                data.put("setSize", cursors.getString(18));
                                data.put("setShowAdsTop", Boolean.parseBoolean(cursors.getString(19)));
                                data.put("setShowAdsBottom", Boolean.parseBoolean(cursors.getString(20)));
                                data.put("setAdsInternalTop", cursors.getString(21));
                                data.put("setAdsInternalBottom", cursors.getString(22));
                                data.put("setLinkAdsInternalTop", cursors.getString(23));
                                data.put("setLinkAdsInternalBottom", cursors.getString(24));
                                data.put("setNativeWebAdsInternalTop", cursors.getString(25));
                                data.put("setNativeWebAdsInternalBottom", cursors.getString(26));
                                data.put("setAdsAlwaysReload", cursors.getString(27));
                                data.put("setMainNews", "");
                                data.put("setBeritaUtama", cursors.getInt(28));
                                data.put("setShowAdmobNativeSmallTop", cursors.getInt(29));
                                data.put("setShowAdmobNativeSmallBottom", cursors.getInt(30));
                                data.put("setShowAdmobNativeMediumTop", cursors.getInt(31));
                                data.put("setShowAdmobNativeMediumBottom", cursors.getInt(32));
                                data.put("setShowUnityTop", cursors.getInt(33));
                                data.put("setShowUnityBottom", cursors.getInt(34));
                                mainNews.put(data);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } while (cursors.moveToNext());
                    }

                    mainNewsPost.setId(0);
                    mainNewsPost.setIdx(0);
                    mainNewsPost.setTimestamps("");
                    mainNewsPost.setCategory("");
                    mainNewsPost.setCategory2("");
                    mainNewsPost.setTitle("");
                    mainNewsPost.setSource("");
                    mainNewsPost.setThumb("");
                    mainNewsPost.setImage("");
                    mainNewsPost.setImageDesc("");
                    mainNewsPost.setArticle("");
                    mainNewsPost.setLink("");
                    mainNewsPost.setShowAds(true);
                    mainNewsPost.setTtllike("");
                    mainNewsPost.setTtlchats("");
                    mainNewsPost.setIslike("");
                    mainNewsPost.setIschats("");
                    mainNewsPost.setJenisAds("mainnews");
                    mainNewsPost.setSize("");
                    mainNewsPost.setShowAdsTop(false);
                    mainNewsPost.setShowAdsBottom(false);
                    mainNewsPost.setAdsInternalTop("");
                    mainNewsPost.setAdsInternalBottom("");
                    mainNewsPost.setLinkAdsInternalTop("");
                    mainNewsPost.setLinkAdsInternalBottom("");
                    mainNewsPost.setNativeWebAdsInternalTop("");
                    mainNewsPost.setNativeWebAdsInternalBottom("");
                    mainNewsPost.setAdsAlwaysReload("");
                    mainNewsPost.setMainNews(mainNews.toString());
                    mainNewsPost.setBeritaUtama(0);
                    mainNewsPost.setShowAdmobNativeSmallTop(false);
                    mainNewsPost.setShowAdmobNativeSmallBottom(false);
                    mainNewsPost.setShowAdmobNativeMediumTop(false);
                    mainNewsPost.setShowAdmobNativeMediumBottom(false);
                    mainNewsPost.setShowUnityTop(false);
                    mainNewsPost.setShowUnityBottom(false);
                    list_news.add(mainNewsPost);

                    // The placeholder restarts ad numbering at 1, as in getNewsList2.
                    i = 1;
                }
            }


            // Each regular row is preceded by the ad numbered i.
            if (cursors2.moveToFirst()) {
                do {
                    // --------- add iklan -----------//
                    addIklanAstrology(database, list_news, banner, i);

                    AstrologyModel list_news_model = new AstrologyModel();
                    list_news_model.setId(cursors2.getInt(0));
                    list_news_model.setIdx(cursors2.getInt(1));
                    list_news_model.setTimestamps(cursors2.getString(2));
                    list_news_model.setCategory(cursors2.getString(3));
                    list_news_model.setCategory2(cursors2.getString(4));
                    list_news_model.setTitle(cursors2.getString(5));
                    list_news_model.setSource(cursors2.getString(6));
                    list_news_model.setThumb(cursors2.getString(7));
                    list_news_model.setImage(cursors2.getString(8));
                    list_news_model.setImageDesc(cursors2.getString(9));
                    list_news_model.setArticle(cursors2.getString(10));
                    list_news_model.setLink(cursors2.getString(11));
                    list_news_model.setShowAds(Boolean.parseBoolean(cursors2.getString(12)));
                    list_news_model.setTtllike(cursors2.getString(13));
                    list_news_model.setTtlchats(cursors2.getString(14));
                    list_news_model.setIslike(cursors2.getString(15));
                    list_news_model.setIschats(cursors2.getString(16));
                    list_news_model.setJenisAds(cursors2.getString(17));
                    list_news_model.setSize(cursors2.getString(18));
                    list_news_model.setShowAdsTop(Boolean.parseBoolean(cursors2.getString(19)));
                    list_news_model.setShowAdsBottom(Boolean.parseBoolean(cursors2.getString(20)));
                    list_news_model.setAdsInternalTop(cursors2.getString(21));
                    list_news_model.setAdsInternalBottom(cursors2.getString(22));
                    list_news_model.setLinkAdsInternalTop(cursors2.getString(23));
                    list_news_model.setLinkAdsInternalBottom(cursors2.getString(24));
                    list_news_model.setNativeWebAdsInternalTop(cursors2.getString(25));
                    list_news_model.setNativeWebAdsInternalBottom(cursors2.getString(26));
                    list_news_model.setAdsAlwaysReload(cursors2.getString(27));
                    list_news_model.setMainNews("");
                    list_news_model.setBeritaUtama(cursors2.getInt(28));
                    list_news_model.setShowAdmobNativeSmallTop(Boolean.parseBoolean(cursors2.getString(29)));
                    list_news_model.setShowAdmobNativeSmallBottom(Boolean.parseBoolean(cursors2.getString(30)));
                    list_news_model.setShowUnityTop(Boolean.parseBoolean(cursors2.getString(33)));
                    list_news_model.setShowUnityBottom(Boolean.parseBoolean(cursors2.getString(34)));
                    list_news.add(list_news_model);
                    i++;
                } while (cursors2.moveToNext());
            }

            cursors.close();
            cursors2.close();
            database.close();
            // Returns an empty list when no regular rows and no placeholder were produced.
            return list_news;
        } catch (Exception e) {
            Debug.e("DatabaseHandler", "getAstrologyList " + e.toString());
            cursors.close();
            cursors2.close();
            database.close();
            return null;
        }
    }

    //------------video-----------//
    public List<VideoModel> getVideoList(String category) {
        // Video list builder without exclusions: main stories, when present, go into one leading
        // placeholder, and each regular row is preceded by its numbered ad from tbl_video.
        List<VideoModel> videoList = new ArrayList<>();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursors = null;
        Cursor cursors2 = null;
        try {
            cursors = database.rawQuery("SELECT " +
                            "* FROM tbl_video " +
                            "WHERE category2 =? AND jenis_ads =? AND beritautama =? " +
                            "GROUP BY idx " +
                            "ORDER BY timestamps DESC",
                    (new String[]{category, "", "1"}));
            cursors2 = database.rawQuery("SELECT " +
                            "* FROM tbl_video " +
                            "WHERE category2 =? AND jenis_ads =? AND beritautama =? " +
                            "GROUP BY idx " +
                            "ORDER BY timestamps DESC",
                    (new String[]{category, "", "0"}));

            // Ad numbering starts at 1 whether or not a placeholder is added.
            int i = 1;

            //--------------- add main news ----------------------//
            JSONArray mainNews = new JSONArray();
            VideoModel mainNewsPost = new VideoModel();

            // Main stories are bundled whenever any exist; there is no flag to turn this off.
            if (cursors.getCount() > 0) {
                JSONObject data = null;
                if (cursors.moveToFirst()) {
                    do {
                        data = new JSONObject();
                        try {
                            data.put("setId", cursors.getInt(0));
                            data.put("setIdx", cursors.getInt(1));
                            data.put("setTimestamps", cursors.getString(2));
                            data.put("setCategory", cursors.getString(3));
                            data.put("setCategory2", cursors.getString(4));
                            data.put("setTitle", cursors.getString(5));
                            data.put("setSource", cursors.getString(6));
                            data.put("setThumb", cursors.getString(7));
                            data.put("setImage", cursors.getString(8));
                            data.put("setImageDesc", cursors.getString(9));
                            data.put("setArticle", cursors.getString(10));
                            data.put("setLink", cursors.getString(11));
                            data.put("setShowAds", Boolean.parseBoolean(cursors.getString(12)));
                            data.put("setTtllike", cursors.getString(13));
                            data.put("setTtlchats", cursors.getString(14));
                            data.put("setIslike", cursors.getString(15));
                            data.put("setIschats", cursors.getString(16));
                            data.put("setJenisAds", cursors.getString(17));
                            data.put("setSize", cursors.getString(18));
                            data.put("setShowAdsTop", Boolean.parseBoolean(cursors.getString(19)));
                            data.put("setShowAdsBottom", Boolean.parseBoolean(cursors.getString(20)));
                            data.put("setAdsInternalTop", cursors.getString(21));
                            data.put("setAdsInternalBottom", cursors.getString(22));
                            data.put("setLinkAdsInternalTop", cursors.getString(23));
                            data.put("setLinkAdsInternalBottom", cursors.getString(24));
                            data.put("setNativeWebAdsInternalTop", cursors.getString(25));
                            data.put("setNativeWebAdsInternalBottom", cursors.getString(26));
                            data.put("setAdsAlwaysReload", cursors.getString(27));
                            data.put("setMainNews", "");
                            data.put("setBeritaUtama", cursors.getInt(28));
                            data.put("setShowAdmobNativeSmallTop", cursors.getInt(29));
                            data.put("setShowAdmobNativeSmallBottom", cursors.getInt(30));
                            data.put("setShowAdmobNativeMediumTop", cursors.getInt(31));
                            data.put("setShowAdmobNativeMediumBottom", cursors.getInt(32));
                            data.put("setShowUnityTop", cursors.getInt(33));
                            data.put("setShowUnityBottom", cursors.getInt(34));
                            mainNews.put(data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } while (cursors.moveToNext());
                }

                mainNewsPost.setId(0);
                mainNewsPost.setIdx(0);
                mainNewsPost.setTimestamps("");
                mainNewsPost.setCategory("");
                mainNewsPost.setCategory2("");
                mainNewsPost.setTitle("");
                mainNewsPost.setSource("");
                mainNewsPost.setThumb("");
                mainNewsPost.setImage("");
                mainNewsPost.setImageDesc("");
                mainNewsPost.setArticle("");
                mainNewsPost.setLink("");
                mainNewsPost.setShowAds(true);
                mainNewsPost.setTtllike("");
                mainNewsPost.setTtlchats("");
                mainNewsPost.setIslike("");
                mainNewsPost.setIschats("");
                mainNewsPost.setJenisAds("mainnews");
                mainNewsPost.setSize("");
                // Unlike the news and astrology placeholders, this one sets showAdsTop and
                // showAdsBottom to true.
                mainNewsPost.setShowAdsTop(true);
                mainNewsPost.setShowAdsBottom(true);
                mainNewsPost.setAdsInternalTop("");
                mainNewsPost.setAdsInternalBottom("");
                mainNewsPost.setLinkAdsInternalTop("");
                mainNewsPost.setLinkAdsInternalBottom("");
                mainNewsPost.setNativeWebAdsInternalTop("");
                mainNewsPost.setNativeWebAdsInternalBottom("");
                mainNewsPost.setAdsAlwaysReload("");
                mainNewsPost.setMainNews(mainNews.toString());
                mainNewsPost.setBeritaUtama(0);
                mainNewsPost.setShowAdmobNativeSmallTop(false);
                mainNewsPost.setShowAdmobNativeSmallBottom(false);
                mainNewsPost.setShowAdmobNativeMediumTop(false);
                mainNewsPost.setShowAdmobNativeMediumBottom(false);
                mainNewsPost.setShowUnityTop(false);
                mainNewsPost.setShowUnityBottom(false);

                videoList.add(mainNewsPost);
            }

            // Regular video rows follow the placeholder, each after its Iklan ad.
            if (cursors2.moveToFirst()) {
                do {
                    // --------- add iklan -----------//
                    addIklanVideo(database, videoList, category, i);

                    VideoModel list_news_model = new VideoModel();
                    list_news_model.setId(cursors2.getInt(0));
                    list_news_model.setIdx(cursors2.getInt(1));
                    list_news_model.setTimestamps(cursors2.getString(2));
                    list_news_model.setCategory(cursors2.getString(3));
                    list_news_model.setCategory2(cursors2.getString(4));
                    list_news_model.setTitle(cursors2.getString(5));
                    list_news_model.setSource(cursors2.getString(6));
                    list_news_model.setThumb(cursors2.getString(7));
                    list_news_model.setImage(cursors2.getString(8));
                    list_news_model.setImageDesc(cursors2.getString(9));
                    list_news_model.setArticle(cursors2.getString(10));
                    list_news_model.setLink(cursors2.getString(11));
                    list_news_model.setShowAds(Boolean.parseBoolean(cursors2.getString(12)));
                    list_news_model.setTtllike(cursors2.getString(13));
                    list_news_model.setTtlchats(cursors2.getString(14));
                    list_news_model.setIslike(cursors2.getString(15));
                    list_news_model.setIschats(cursors2.getString(16));
                    list_news_model.setJenisAds(cursors2.getString(17));
                    list_news_model.setSize(cursors2.getString(18));
                    list_news_model.setShowAdsTop(Boolean.parseBoolean(cursors2.getString(19)));
                    list_news_model.setShowAdsBottom(Boolean.parseBoolean(cursors2.getString(20)));
                    list_news_model.setAdsInternalTop(cursors2.getString(21));
                    list_news_model.setAdsInternalBottom(cursors2.getString(22));
                    list_news_model.setLinkAdsInternalTop(cursors2.getString(23));
                    list_news_model.setLinkAdsInternalBottom(cursors2.getString(24));
                    list_news_model.setNativeWebAdsInternalTop(cursors2.getString(25));
                    list_news_model.setNativeWebAdsInternalBottom(cursors2.getString(26));
                    list_news_model.setAdsAlwaysReload(cursors2.getString(27));
                    list_news_model.setMainNews("");
                    list_news_model.setBeritaUtama(cursors2.getInt(28));
                    list_news_model.setShowAdmobNativeSmallTop(Boolean.parseBoolean(cursors2.getString(29)));
                    list_news_model.setShowAdmobNativeSmallBottom(Boolean.parseBoolean(cursors2.getString(30)));
                    list_news_model.setShowAdmobNativeMediumTop(Boolean.parseBoolean(cursors2.getString(31)));
                    list_news_model.setShowAdmobNativeMediumBottom(Boolean.parseBoolean(cursors2.getString(32)));
                    list_news_model.setShowUnityTop(Boolean.parseBoolean(cursors2.getString(33)));
                    list_news_model.setShowUnityBottom(Boolean.parseBoolean(cursors2.getString(34)));
                    videoList.add(list_news_model);
                    i++;
                } while (cursors2.moveToNext());
            }

            cursors.close();
            cursors2.close();
            database.close();
            // Returns an empty list when the category has no video rows.
            return videoList;
        } catch (Exception e) {
            Debug.e("DatabaseHandler", "getNewsList " + e.toString());
            cursors.close();
            cursors2.close();
            database.close();
            return null;
        }
    }



    // Appends the ad row of the category whose source is "Iklan<position>".
    private void addIklan(SQLiteDatabase db, List<NewsModel> list, String category, int position){
        // Position 2 looks for source "Iklan2". There is no range check; a position with no such
        // ad adds nothing.
        String iklanValue = "Iklan" + String.valueOf(position);

        Cursor cursor = null;
        try {
            // jenis_ads !=? with an empty argument keeps only rows with a non-empty ad type, the
            // opposite of the article queries, and LIMIT 1 caps the result at one ad per position.
            cursor = db.rawQuery("SELECT * FROM tbl_news WHERE category2 =? AND jenis_ads !=? AND source =?  GROUP BY idx ORDER BY source ASC LIMIT 1",
                    new String[]{category, "", iklanValue});

            if (cursor.moveToFirst()) {
                do {
                    NewsModel model = new NewsModel();

                    model.setId(cursor.getInt(0));
                    model.setIdx(cursor.getInt(1));
                    model.setTimestamps(cursor.getString(2));
                    model.setCategory(cursor.getString(3));
                    model.setCategory2(cursor.getString(4));
                    model.setTitle(cursor.getString(5));
                    model.setSource(cursor.getString(6));
                    model.setThumb(cursor.getString(7));
                    model.setImage(cursor.getString(8));
                    model.setImageDesc(cursor.getString(9));
                    model.setArticle(cursor.getString(10));
                    model.setLink(cursor.getString(11));
                    model.setShowAds(Boolean.parseBoolean(cursor.getString(12)));
                    model.setTtllike(cursor.getString(13));
                    model.setTtlchats(cursor.getString(14));
                    model.setIslike(cursor.getString(15));
                    model.setIschats(cursor.getString(16));
                    model.setJenisAds(cursor.getString(17));
                    model.setSize(cursor.getString(18));

                    model.setShowAdsTop(Boolean.parseBoolean(cursor.getString(19)));
                    model.setShowAdsBottom(Boolean.parseBoolean(cursor.getString(20)));
                    model.setAdsInternalTop(cursor.getString(21));
                    model.setAdsInternalBottom(cursor.getString(22));
                    model.setLinkAdsInternalTop(cursor.getString(23));
                    model.setLinkAdsInternalBottom(cursor.getString(24));
                    model.setNativeWebAdsInternalTop(cursor.getString(25));
                    model.setNativeWebAdsInternalBottom(cursor.getString(26));
                    model.setAdsAlwaysReload(cursor.getString(27));

                    model.setMainNews("");
                    // beritautama is parsed as an int; a failure is caught below and no ad is
                    // added.
                    model.setBeritaUtama(Integer.parseInt(cursor.getString(28)));
                    model.setShowAdmobNativeSmallTop(Boolean.parseBoolean(cursor.getString(29)));
                    model.setShowAdmobNativeSmallBottom(Boolean.parseBoolean(cursor.getString(30)));
                    model.setShowAdmobNativeMediumTop(Boolean.parseBoolean(cursor.getString(31)));
                    model.setShowAdmobNativeMediumBottom(Boolean.parseBoolean(cursor.getString(32)));
                    model.setShowUnityTop(Boolean.parseBoolean(cursor.getString(33)));
                    model.setShowUnityBottom(Boolean.parseBoolean(cursor.getString(34)));

                    list.add(model);
                } while (cursor.moveToNext());
            }
            // The database is not closed here, because the caller is still reading its own cursors
            // on it.
            cursor.close();
        } catch (Exception e) {
            // Errors are logged and swallowed, so a missing or broken ad row does not abort the
            // list being built.
            Debug.e("DatabaseHandler", "addIklan " + e.toString());
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // Appends the ad row of the category whose source is "Iklan<position>".
    private void addIklanAstrology(SQLiteDatabase db, List<AstrologyModel> list, String category, int position){
        // Same ad lookup against tbl_astrology, with the same position-to-source rule and the same
        // one-ad cap.
        String iklanValue = "Iklan" + String.valueOf(position);

        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM tbl_astrology WHERE category2 =? AND jenis_ads !=? AND source =?  GROUP BY idx ORDER BY source ASC LIMIT 1",
                    new String[]{category, "", iklanValue});

            if (cursor.moveToFirst()) {
                do {
                    AstrologyModel model = new AstrologyModel();

                    model.setId(cursor.getInt(0));
                    model.setIdx(cursor.getInt(1));
                    model.setTimestamps(cursor.getString(2));
                    model.setCategory(cursor.getString(3));
                    model.setCategory2(cursor.getString(4));
                    model.setTitle(cursor.getString(5));
                    model.setSource(cursor.getString(6));
                    model.setThumb(cursor.getString(7));
                    model.setImage(cursor.getString(8));
                    model.setImageDesc(cursor.getString(9));
                    model.setArticle(cursor.getString(10));
                    model.setLink(cursor.getString(11));
                    model.setShowAds(Boolean.parseBoolean(cursor.getString(12)));
                    model.setTtllike(cursor.getString(13));
                    model.setTtlchats(cursor.getString(14));
                    model.setIslike(cursor.getString(15));
                    model.setIschats(cursor.getString(16));
                    model.setJenisAds(cursor.getString(17));
                    model.setSize(cursor.getString(18));

                    model.setShowAdsTop(Boolean.parseBoolean(cursor.getString(19)));
                    model.setShowAdsBottom(Boolean.parseBoolean(cursor.getString(20)));
                    model.setAdsInternalTop(cursor.getString(21));
                    model.setAdsInternalBottom(cursor.getString(22));
                    model.setLinkAdsInternalTop(cursor.getString(23));
                    model.setLinkAdsInternalBottom(cursor.getString(24));
                    model.setNativeWebAdsInternalTop(cursor.getString(25));
                    model.setNativeWebAdsInternalBottom(cursor.getString(26));
                    model.setAdsAlwaysReload(cursor.getString(27));

                    model.setMainNews("");
                    model.setBeritaUtama(Integer.parseInt(cursor.getString(28)));

                    model.setShowAdmobNativeSmallTop(Boolean.parseBoolean(cursor.getString(29)));
                    model.setShowAdmobNativeSmallBottom(Boolean.parseBoolean(cursor.getString(30)));
                    model.setShowAdmobNativeMediumTop(Boolean.parseBoolean(cursor.getString(31)));
                    model.setShowAdmobNativeMediumBottom(Boolean.parseBoolean(cursor.getString(32)));
                    model.setShowUnityTop(Boolean.parseBoolean(cursor.getString(33)));
                    model.setShowUnityBottom(Boolean.parseBoolean(cursor.getString(34)));

                    list.add(model);
                } while (cursor.moveToNext());
            }
            // Only the cursor is closed; the caller owns the database.
            cursor.close();
        } catch (Exception e) {
            Debug.e("DatabaseHandler", "addIklanAstrology " + e.toString());
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // idx holds the "|"-separated video idx values to leave out; an ad row follows each video.
    public List<VideoModel> getVideoList(String category, String idx, boolean isCheckLimit) {
        // Unlike getVideoList(String), this builder adds no main-story placeholder, groups rows by
        // title and places each ad after its video. position starts after the excluded ids: idx
        // "7|8" gives 2, the increment makes it 3, so the first video is followed by Iklan3.
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = null;
        try {
            List<VideoModel> list = new ArrayList<>();
            int position = 0;

            if (!idx.equalsIgnoreCase("")) {
                String[] listSpit = idx.split("\\|");
                // Two leading arguments, category2 and the empty jenis_ads, come before the
                // excluded ids.
                String[] arrConditonal = new String[listSpit.length + 2];
                arrConditonal[0] = category;
                arrConditonal[1] = "";
                String where = "";
                // position counts the excluded ids; the increment after the branches turns it into
                // the first ad number.
                position = listSpit.length;

                for (int i = 0; i < listSpit.length; i++) {
                    if(where.equalsIgnoreCase("")){
                        arrConditonal[i + 2] = listSpit[i];
                        where = "idx !=? ";
                    } else {
                        arrConditonal[i + 2] = listSpit[i];
                        where = where + " AND idx !=? ";
                    }
                }

                // Input made only of "|" gives no pieces and no condition, so the unfiltered query
                // runs.
                if(!where.equalsIgnoreCase("")){
                    // GROUP BY title folds rows with the same title into one, even when their idx
                    // differ.
                    cursor = db.rawQuery("SELECT * FROM tbl_video WHERE category2 =? AND jenis_ads =? AND ("
                                    + where + ") GROUP BY title ORDER BY timestamps DESC",
                            arrConditonal);
                } else {
                    String[] obj = {category, ""};
                    cursor = db.rawQuery("SELECT * FROM tbl_video WHERE category2 =? AND jenis_ads =?  GROUP BY title ORDER BY timestamps DESC",
                            obj);
                }
            } else {
                cursor = db.rawQuery("SELECT * FROM tbl_video WHERE category2 =? AND jenis_ads =?  GROUP BY title ORDER BY timestamps DESC",
                        new String[]{category, ""});
            }

            position++;

            if (cursor.moveToFirst()) {
                // The list is rebuilt empty when rows exist; with no rows the empty list made at
                // the start is returned.
                list = new ArrayList<>();

                do {
                    VideoModel model = new VideoModel();
                    model.setId(cursor.getInt(0));
                    model.setIdx(cursor.getInt(1));
                    model.setTimestamps(cursor.getString(2));
                    model.setCategory(cursor.getString(3));
                    model.setCategory2(cursor.getString(4));
                    model.setTitle(cursor.getString(5));
                    model.setSource(cursor.getString(6));
                    model.setThumb(cursor.getString(7));
                    model.setImage(cursor.getString(8));
                    model.setImageDesc(cursor.getString(9));
                    model.setArticle(cursor.getString(10));
                    model.setLink(cursor.getString(11));
                    model.setShowAds(Boolean.parseBoolean(cursor.getString(12)));
                    model.setTtllike(cursor.getString(13));
                    model.setTtlchats(cursor.getString(14));
                    model.setIslike(cursor.getString(15));
                    model.setIschats(cursor.getString(16));
                    model.setJenisAds(cursor.getString(17));
                    model.setSize(cursor.getString(18));
                    model.setShowAdsTop(Boolean.parseBoolean(cursor.getString(19)));
                    model.setShowAdsBottom(Boolean.parseBoolean(cursor.getString(20)));

                    model.setAdsInternalTop(cursor.getString(21));
                    model.setAdsInternalBottom(cursor.getString(22));
                    model.setLinkAdsInternalTop(cursor.getString(23));
                    model.setLinkAdsInternalBottom(cursor.getString(24));
                    model.setNativeWebAdsInternalTop(cursor.getString(25));
                    model.setNativeWebAdsInternalBottom(cursor.getString(26));
                    model.setAdsAlwaysReload(cursor.getString(27));

                    model.setMainNews("");
                    model.setBeritaUtama(Integer.parseInt(cursor.getString(28)));

                    model.setShowAdmobNativeSmallTop(Boolean.parseBoolean(cursor.getString(29)));
                    model.setShowAdmobNativeSmallBottom(Boolean.parseBoolean(cursor.getString(30)));
                    model.setShowAdmobNativeMediumTop(Boolean.parseBoolean(cursor.getString(31)));
                    model.setShowAdmobNativeMediumBottom(Boolean.parseBoolean(cursor.getString(32)));
                    model.setShowUnityTop(Boolean.parseBoolean(cursor.getString(33)));
                    model.setShowUnityBottom(Boolean.parseBoolean(cursor.getString(34)));

                    list.add(model);

                    // Here the ad follows its video, and position moves on after each one.
                    addIklanVideo(db, list, category, position);
                    position++;
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();

            return list;
        } catch (Exception e) {
            Debug.e("DatabaseHandler", "getVideoList " + e.toString());

            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return null;
    }

    // Appends the ad row of the category whose source is "Iklan<position>".
    private void addIklanVideo(SQLiteDatabase db, List<VideoModel> list, String category, int position){
        // Same ad lookup against tbl_video; used by both getVideoList builders and by
        // getMainVideoList.
        String iklanValue = "Iklan" + String.valueOf(position);

        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM tbl_video WHERE category2 =? AND jenis_ads !=? AND source =?  GROUP BY idx ORDER BY source ASC LIMIT 1",
                    new String[]{category, "", iklanValue});

            if (cursor.moveToFirst()) {
                do {
                    VideoModel model = new VideoModel();

                    model.setId(cursor.getInt(0));
                    model.setIdx(cursor.getInt(1));
                    model.setTimestamps(cursor.getString(2));
                    model.setCategory(cursor.getString(3));
                    model.setCategory2(cursor.getString(4));
                    model.setTitle(cursor.getString(5));
                    model.setSource(cursor.getString(6));
                    model.setThumb(cursor.getString(7));
                    model.setImage(cursor.getString(8));
                    model.setImageDesc(cursor.getString(9));
                    model.setArticle(cursor.getString(10));
                    model.setLink(cursor.getString(11));
                    model.setShowAds(Boolean.parseBoolean(cursor.getString(12)));
                    model.setTtllike(cursor.getString(13));
                    model.setTtlchats(cursor.getString(14));
                    model.setIslike(cursor.getString(15));
                    model.setIschats(cursor.getString(16));
                    model.setJenisAds(cursor.getString(17));

                    model.setSize(cursor.getString(18));
                    model.setShowAdsTop(Boolean.parseBoolean(cursor.getString(19)));
                    model.setShowAdsBottom(Boolean.parseBoolean(cursor.getString(20)));
                    model.setAdsInternalTop(cursor.getString(21));
                    model.setAdsInternalBottom(cursor.getString(22));
                    model.setLinkAdsInternalTop(cursor.getString(23));
                    model.setLinkAdsInternalBottom(cursor.getString(24));
                    model.setNativeWebAdsInternalTop(cursor.getString(25));
                    model.setNativeWebAdsInternalBottom(cursor.getString(26));

                    model.setAdsAlwaysReload(cursor.getString(27));
                    model.setMainNews("");
                    model.setBeritaUtama(Integer.parseInt(cursor.getString(28)));
                    model.setShowAdmobNativeSmallTop(Boolean.parseBoolean(cursor.getString(29)));
                    model.setShowAdmobNativeSmallBottom(Boolean.parseBoolean(cursor.getString(30)));
                    model.setShowAdmobNativeMediumTop(Boolean.parseBoolean(cursor.getString(31)));
                    model.setShowAdmobNativeMediumBottom(Boolean.parseBoolean(cursor.getString(32)));
                    model.setShowUnityTop(Boolean.parseBoolean(cursor.getString(33)));
                    model.setShowUnityBottom(Boolean.parseBoolean(cursor.getString(34)));

                    list.add(model);
                } while (cursor.moveToNext());
            }
            // Only the cursor is closed; the caller owns the database.
            cursor.close();
        } catch (Exception e) {
            Debug.e("DatabaseHandler", "addIklanVideo " + e.toString());
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the cached news article with this idx in this category. GROUP BY on two fixed values
     * folds the matches into one row, so the list holds at most one item; it is empty when nothing
     * matches and null on error.
     */
    public List<NewsModel> getNewsUseIdCategory(String idx, String categoryId) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = null;
        try {
            List<NewsModel> list = new ArrayList<>();

            cursor = db.rawQuery("SELECT * FROM tbl_news WHERE idx =? AND category2 =? GROUP BY idx,category2 ORDER BY timestamps DESC",
                    new String[]{idx, categoryId});
            if (cursor.moveToFirst()) {
                list = new ArrayList<>();
                do {
                    NewsModel model = new NewsModel();

                    model.setId(cursor.getInt(0));
                    model.setIdx(cursor.getInt(1));
                    model.setTimestamps(cursor.getString(2));
                    model.setCategory(cursor.getString(3));
                    model.setCategory2(cursor.getString(4));
                    model.setTitle(cursor.getString(5));
                    model.setSource(cursor.getString(6));
                    model.setThumb(cursor.getString(7));
                    model.setImage(cursor.getString(8));
                    model.setImageDesc(cursor.getString(9));
                    model.setArticle(cursor.getString(10));
                    model.setLink(cursor.getString(11));
                    model.setShowAds(Boolean.parseBoolean(cursor.getString(12)));
                    model.setTtllike(cursor.getString(13));
                    model.setTtlchats(cursor.getString(14));
                    model.setIslike(cursor.getString(15));
                    model.setIschats(cursor.getString(16));
                    model.setJenisAds(cursor.getString(17));
                    model.setSize(cursor.getString(18));

                    model.setShowAdsTop(Boolean.parseBoolean(cursor.getString(19)));
                    model.setShowAdsBottom(Boolean.parseBoolean(cursor.getString(20)));
                    model.setAdsInternalTop(cursor.getString(21));
                    model.setAdsInternalBottom(cursor.getString(22));
                    model.setLinkAdsInternalTop(cursor.getString(23));
                    model.setLinkAdsInternalBottom(cursor.getString(24));
                    model.setNativeWebAdsInternalTop(cursor.getString(25));
                    model.setNativeWebAdsInternalBottom(cursor.getString(26));
                    model.setAdsAlwaysReload(cursor.getString(27));

                    model.setMainNews("");
                    model.setBeritaUtama(Integer.parseInt(cursor.getString(28)));

                    model.setShowAdmobNativeSmallTop(Boolean.parseBoolean(cursor.getString(29)));
                    model.setShowAdmobNativeSmallBottom(Boolean.parseBoolean(cursor.getString(30)));
                    model.setShowAdmobNativeMediumTop(Boolean.parseBoolean(cursor.getString(31)));
                    model.setShowAdmobNativeMediumBottom(Boolean.parseBoolean(cursor.getString(32)));
                    model.setShowUnityTop(Boolean.parseBoolean(cursor.getString(33)));
                    model.setShowUnityBottom(Boolean.parseBoolean(cursor.getString(34)));

                    list.add(model);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();

            return list;
        } catch (Exception e) {
            Debug.e("DatabaseHandler", "getNewsUseIdCategory " + e.toString());

            db.close();
        }
        return null;
    }

    /**
     * Astrology version of getNewsUseIdCategory: at most one item, empty when none matches, null
     * on error.
     */
    public List<AstrologyModel> getAstrologyUseIdCategory(String idx, String categoryId) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = null;
        try {
            List<AstrologyModel> list = new ArrayList<>();

            cursor = db.rawQuery("SELECT * FROM tbl_astrology WHERE idx =? AND category2 =? GROUP BY idx,category2 ORDER BY timestamps DESC",
                    new String[]{idx, categoryId});
            if (cursor.moveToFirst()) {
                list = new ArrayList<>();
                do {
                    AstrologyModel model = new AstrologyModel();

                    model.setId(cursor.getInt(0));
                    model.setIdx(cursor.getInt(1));
                    model.setTimestamps(cursor.getString(2));
                    model.setCategory(cursor.getString(3));
                    model.setCategory2(cursor.getString(4));
                    model.setTitle(cursor.getString(5));
                    model.setSource(cursor.getString(6));
                    model.setThumb(cursor.getString(7));
                    model.setImage(cursor.getString(8));
                    model.setImageDesc(cursor.getString(9));
                    model.setArticle(cursor.getString(10));
                    model.setLink(cursor.getString(11));
                    model.setShowAds(Boolean.parseBoolean(cursor.getString(12)));
                    model.setTtllike(cursor.getString(13));
                    model.setTtlchats(cursor.getString(14));
                    model.setIslike(cursor.getString(15));
                    model.setIschats(cursor.getString(16));
                    model.setJenisAds(cursor.getString(17));

                    model.setSize(cursor.getString(18));

                    model.setShowAdsTop(Boolean.parseBoolean(cursor.getString(19)));
                    model.setShowAdsBottom(Boolean.parseBoolean(cursor.getString(20)));
                    model.setAdsInternalTop(cursor.getString(21));
                    model.setAdsInternalBottom(cursor.getString(22));
                    model.setLinkAdsInternalTop(cursor.getString(23));
                    model.setLinkAdsInternalBottom(cursor.getString(24));
                    model.setNativeWebAdsInternalTop(cursor.getString(25));
                    model.setNativeWebAdsInternalBottom(cursor.getString(26));

                    model.setAdsAlwaysReload(cursor.getString(27));

                    model.setMainNews("");
                    model.setBeritaUtama(Integer.parseInt(cursor.getString(28)));

                    model.setShowAdmobNativeSmallTop(Boolean.parseBoolean(cursor.getString(29)));
                    model.setShowAdmobNativeSmallBottom(Boolean.parseBoolean(cursor.getString(30)));
                    model.setShowAdmobNativeMediumTop(Boolean.parseBoolean(cursor.getString(31)));
                    model.setShowAdmobNativeMediumBottom(Boolean.parseBoolean(cursor.getString(32)));
                    model.setShowUnityTop(Boolean.parseBoolean(cursor.getString(33)));
                    model.setShowUnityBottom(Boolean.parseBoolean(cursor.getString(34)));

                    list.add(model);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();

            return list;
        } catch (Exception e) {
            Debug.e("DatabaseHandler", "getAstrologyUseIdCategory " + e.toString());

            db.close();
        }
        return null;
    }


    /**
     * Returns the videos with this idx in this category, one per distinct title, since the
     * grouping is by title within the fixed category2.
     */
    public List<VideoModel> getVideoUseIdCategory(String idx,String category2){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            List<VideoModel> arr = new ArrayList<>();
            String selectQuery = "SELECT * FROM tbl_video WHERE idx =? AND category2 =? GROUP BY title,category2 ORDER BY timestamps DESC";
            cursor = db.rawQuery(selectQuery, new String[]{idx,category2});

            if (cursor.moveToFirst()) {
                arr = new ArrayList<>();
                do {
                    VideoModel video = new VideoModel();
                    video.setId(cursor.getInt(0));
                    video.setIdx(cursor.getInt(1));
                    video.setTimestamps(cursor.getString(2));
                    video.setCategory(cursor.getString(3));
                    video.setCategory2(cursor.getString(4));
                    video.setTitle(cursor.getString(5));
                    video.setSource(cursor.getString(6));
                    video.setThumb(cursor.getString(7));
                    video.setImage(cursor.getString(8));
                    video.setImageDesc(cursor.getString(9));
                    video.setArticle(cursor.getString(10));
                    video.setLink(cursor.getString(11));
                    video.setShowAds(Boolean.parseBoolean(cursor.getString(12)));
                    video.setTtllike(cursor.getString(13));
                    video.setTtlchats(cursor.getString(14));
                    video.setIslike(cursor.getString(15));
                    video.setIschats(cursor.getString(16));
                    video.setJenisAds(cursor.getString(17));
                    video.setSize(cursor.getString(18));
                    video.setShowAdsTop(Boolean.parseBoolean(cursor.getString(19)));
                    video.setShowAdsBottom(Boolean.parseBoolean(cursor.getString(20)));
                    video.setAdsInternalTop(cursor.getString(21));
                    video.setAdsInternalBottom(cursor.getString(22));
                    video.setLinkAdsInternalTop(cursor.getString(23));
                    video.setLinkAdsInternalBottom(cursor.getString(24));
                    video.setNativeWebAdsInternalTop(cursor.getString(25));
                    video.setNativeWebAdsInternalBottom(cursor.getString(26));
                    video.setAdsAlwaysReload(cursor.getString(27));
                    video.setMainNews("");
                    video.setBeritaUtama(Integer.parseInt(cursor.getString(28)));
                    video.setShowAdmobNativeSmallTop(Boolean.parseBoolean(cursor.getString(29)));
                    video.setShowAdmobNativeSmallBottom(Boolean.parseBoolean(cursor.getString(30)));
                    video.setShowAdmobNativeMediumTop(Boolean.parseBoolean(cursor.getString(31)));
                    video.setShowAdmobNativeMediumBottom(Boolean.parseBoolean(cursor.getString(32)));
                    video.setShowUnityTop(Boolean.parseBoolean(cursor.getString(33)));
                    video.setShowUnityBottom(Boolean.parseBoolean(cursor.getString(34)));

                    arr.add(video);
                } while (cursor.moveToNext());
            }

            // Returns an empty list when no row matched.
            cursor.close();
            db.close();
            return arr;
        }catch (Exception e){
            Debug.e("DatabaseHandler","getVideoUseIdCategory "+e.toString());
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            return null;
        }
    }

    /**
     * Removes every cached news article in all categories.
     */
    public void clearAllNews(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from tbl_news");
        db.close(); // Closing database connection
    }

    /**
     * Removes the cached news of one category; the argument is bound rather than concatenated.
     */
    public void clearNews(String category2){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from tbl_news WHERE category2=?", new Object[]{category2});
        db.close(); // Closing database connection
    }

    /**
     * Removes every cached astrology article.
     */
    public void clearAllAstrology(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from tbl_astrology");
        db.close(); // Closing database connection
    }

    /**
     * Removes the cached astrology rows of one category.
     */
    public void clearAstrology(String category2){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from tbl_astrology WHERE category2=?", new Object[]{category2});
        db.close(); // Closing database connection
    }

    /**
     * Removes every cached video row.
     */
    public void clearAllVideo(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from tbl_video");
        db.close(); // Closing database connection
    }

    /**
     * Removes the cached video rows of one category.
     */
    public void clearVideo(String category2){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from tbl_video WHERE category2=?", new Object[]{category2});
        db.close(); // Closing database connection
    }

    /**
     * Appends one news category without looking for an existing one, so repeated calls add
     * duplicate rows; SQLite assigns the id. Any exception while building or inserting the row is
     * logged and the row is skipped.
     */
    public void addCategoryNews(NewsCategoryNewModel category){
        SQLiteDatabase db = this.getWritableDatabase();
        try{
            ContentValues values = new ContentValues();
            values.put("idx", Integer.valueOf(category.getIdx()));
            values.put("name", category.getName());
            values.put("icon", category.getIcon());
            values.put("icon_select", category.getIcon_sel());
            values.put("link", category.getLink());
            // showAds is stored as the text true or false, which the category readers turn back
            // with Boolean.parseBoolean.
            values.put("showAds", String.valueOf(category.isShowAds()));
            values.put("video", category.getVideo());
            values.put("show", category.getShow());
            values.put("recommend", category.getRecommend());
            values.put("native_web", category.getNative_web());
            // No id is put, so the new row gets the next rowid.
            db.insert("tbl_category_news", null, values);
            db.close(); // Closing database connection
        }catch (Exception e){
            Debug.e("DatabaseHandler","Database Category Error"+e.toString());
            db.close();
        }
    }

    /**
     * Astrology version of addCategoryNews, with the same lack of a duplicate check.
     */
    public void addCategoryAstrology(AstrologyCategoryNewModel category){
        SQLiteDatabase db = this.getWritableDatabase();
        try{
            ContentValues values = new ContentValues();
            values.put("idx", Integer.valueOf(category.getIdx()));
            values.put("name", category.getName());
            values.put("icon", category.getIcon());
            values.put("icon_select", category.getIcon_sel());
            values.put("link", category.getLink());
            values.put("showAds", String.valueOf(category.isShowAds()));
            values.put("video", category.getVideo());
            values.put("show", category.getShow());
            values.put("recommend", category.getRecommend());
            values.put("native_web", category.getNative_web());
            db.insert("tbl_category_astrology", null, values);
            db.close(); // Closing database connection
        }catch (Exception e){
            Debug.e("DatabaseHandler","Database Category Astrology Error"+e.toString());
            db.close();
        }
    }

    // An empty filter returns every category
    public List<NewsCategoryNewModel> getCategoryNewsList(String show){
        // Reads categories by position: idx 1, name 2, icon 3, icon_select 4, link 5, showAds 6,
        // video 7, show 8, recommend 9, native_web 10. Returns an empty list when nothing matches
        // and null on error.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            List<NewsCategoryNewModel> arr = new ArrayList<>();
            if (!show.equalsIgnoreCase("")) {
                // show is TEXT, so the filter compares text; setCategoryOnOff and the '1' default
                // supply the values.
                cursor = db.rawQuery("SELECT * FROM tbl_category_news WHERE show =? ORDER BY idx ASC", new String[]{show});
            } else {
                cursor = db.rawQuery("SELECT * FROM tbl_category_news ORDER BY idx ASC", null);
            }

            if (cursor.moveToFirst()) {
                arr = new ArrayList<>();
                do {
                    NewsCategoryNewModel category = new NewsCategoryNewModel();
                    category.setId(cursor.getInt(0));
                    category.setIdx(cursor.getInt(1));
                    category.setName(cursor.getString(2));
                    category.setIcon(cursor.getString(3));
                    category.setIcon_sel(cursor.getString(4));
                    category.setLink(cursor.getString(5));
                    category.setShowAds(Boolean.parseBoolean(cursor.getString(6)));
                    category.setVideo(cursor.getString(7));
                    category.setShow(cursor.getString(8));
                    category.setRecommend(cursor.getString(9));
                    category.setNative_web(cursor.getString(10));
                    arr.add(category);
                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();
            return arr;
        }catch (Exception e){
            Debug.e("DatabaseHandler","getCategoryNewsList : "+e.toString());
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            return null;
        }
    }

    // An empty filter returns every category
    public List<AstrologyCategoryNewModel> getCategoryAstrologyList(String show){
        // Astrology version of getCategoryNewsList, with the same positions and the same show
        // filter rule.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            List<AstrologyCategoryNewModel> arr = new ArrayList<>();
            if (!show.equalsIgnoreCase("")) {
                cursor = db.rawQuery("SELECT * FROM tbl_category_astrology WHERE show =? ORDER BY idx ASC", new String[]{show});
            } else {
                cursor = db.rawQuery("SELECT * FROM tbl_category_astrology ORDER BY idx ASC", null);
            }

            if (cursor.moveToFirst()) {
                arr = new ArrayList<>();
                do {
                    AstrologyCategoryNewModel category = new AstrologyCategoryNewModel();
                    category.setId(cursor.getInt(0));
                    category.setIdx(cursor.getInt(1));
                    category.setName(cursor.getString(2));
                    category.setIcon(cursor.getString(3));
                    category.setIcon_sel(cursor.getString(4));
                    category.setLink(cursor.getString(5));
                    category.setShowAds(Boolean.parseBoolean(cursor.getString(6)));
                    category.setVideo(cursor.getString(7));
                    category.setShow(cursor.getString(8));
                    category.setRecommend(cursor.getString(9));
                    category.setNative_web(cursor.getString(10));
                    arr.add(category);
                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();
            return arr;
        }catch (Exception e){
            Debug.e("DatabaseHandler","getCategoryAstrologyList : "+e.toString());
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            return null;
        }
    }

    /**
     * Unlike addCategoryNews, the database is closed once after the try, on success and on failure
     * alike.
     */
    public void addCategoryVideo(VideoCategoryNewModel category){
        SQLiteDatabase db = this.getWritableDatabase();
        try{
            ContentValues values = new ContentValues();
            values.put("idx", Integer.valueOf(category.getIdx()));
            values.put("name", category.getName());
            values.put("icon", category.getIcon());
            values.put("icon_select", category.getIcon_sel());
            values.put("link", category.getLink());
            values.put("showAds", String.valueOf(category.isShowAds()));
            values.put("video", category.getVideo());
            values.put("show", category.getShow());
            values.put("recommend", category.getRecommend());
            values.put("native_web", category.getNative_web());
            db.insert("tbl_category_video", null, values);
        }catch (Exception e){
            Debug.e("DatabaseHandler","addCategoryVideo "+e.toString());
        }
        db.close(); // Closing database connection
    }

    /**
     * Livescore categories are added the same way as video categories, with the close after the
     * try.
     */
    public void addCategoryLivescore(LivescoreCategoryNewModel category){
        SQLiteDatabase db = this.getWritableDatabase();
        try{
            ContentValues values = new ContentValues();
            values.put("idx", Integer.valueOf(category.getIdx()));
            values.put("name", category.getName());
            values.put("icon", category.getIcon());
            values.put("icon_select", category.getIcon_sel());
            values.put("link", category.getLink());
            values.put("showAds", String.valueOf(category.isShowAds()));
            values.put("video", category.getVideo());
            values.put("show", category.getShow());
            values.put("recommend", category.getRecommend());
            values.put("native_web", category.getNative_web());
            db.insert("tbl_category_livescore", null, values);
        }catch (Exception e){
            Debug.e("DatabaseHandler","addCategoryLivescore "+e.toString());
        }
        db.close(); // Closing database connection
    }

    // The filter is not applied; every video category is returned
    public List<VideoCategoryNewModel> getCategoryVideoList(String show){
        // Returns all video categories in idx order; an empty list when there are none and null on
        // error.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            List<VideoCategoryNewModel> arr = new ArrayList<>();
            cursor = db.rawQuery("SELECT * FROM tbl_category_video ORDER BY idx ASC", null);

            if (cursor.moveToFirst()) {
                do {
                    VideoCategoryNewModel category = new VideoCategoryNewModel();
                    category.setId(cursor.getInt(0));
                    category.setIdx(cursor.getInt(1));
                    category.setName(cursor.getString(2));
                    category.setIcon(cursor.getString(3));
                    category.setIcon_sel(cursor.getString(4));
                    category.setLink(cursor.getString(5));
                    category.setShowAds(Boolean.parseBoolean(cursor.getString(6)));
                    category.setVideo(cursor.getString(7));
                    category.setShow(cursor.getString(8));
                    category.setRecommend(cursor.getString(9));
                    category.setNative_web(cursor.getString(10));
                    arr.add(category);
                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();
            return arr;
        }catch (Exception e){
            Debug.e("DatabaseHandler","getCategoryNewsList : "+e.toString());
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            return null;
        }
    }

    // An empty filter returns every category
    public List<LivescoreCategoryNewModel> getCategoryLivescoreList(String show){
        // Livescore categories with the same positions and show filter as getCategoryNewsList; an
        // empty list when none match.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            List<LivescoreCategoryNewModel> arr = new ArrayList<>();
            if (!show.equalsIgnoreCase("")) {
                cursor = db.rawQuery("SELECT * FROM tbl_category_livescore WHERE show =? ORDER BY idx ASC", new String[]{show});
            } else {
                cursor = db.rawQuery("SELECT * FROM tbl_category_livescore ORDER BY idx ASC", null);
            }

            if (cursor.moveToFirst()) {
                do {
                    LivescoreCategoryNewModel category = new LivescoreCategoryNewModel();
                    category.setId(cursor.getInt(0));
                    category.setIdx(cursor.getInt(1));
                    category.setName(cursor.getString(2));
                    category.setIcon(cursor.getString(3));
                    category.setIcon_sel(cursor.getString(4));
                    category.setLink(cursor.getString(5));
                    category.setShowAds(Boolean.parseBoolean(cursor.getString(6)));
                    category.setVideo(cursor.getString(7));
                    category.setShow(cursor.getString(8));
                    category.setRecommend(cursor.getString(9));
                    category.setNative_web(cursor.getString(10));
                    arr.add(category);
                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();
            return arr;
        }catch (Exception e){
            Debug.e("DatabaseHandler","getCategoryLivescoreList : "+e.toString());
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            return null;
        }
    }

    // An empty filter returns every category
    public List<NewsCategoryNewModel> getRecommendNewsList(String recommend){
        // Filters news categories on recommend, written by setCategoryRecommendOnOff and
        // defaulting to '0'.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            List<NewsCategoryNewModel> arr = new ArrayList<>();
            if (!recommend.equalsIgnoreCase("")) {
                cursor = db.rawQuery("SELECT * FROM tbl_category_news WHERE recommend =? ORDER BY idx ASC", new String[]{recommend});
            } else {
                cursor = db.rawQuery("SELECT * FROM tbl_category_news ORDER BY idx ASC", null);
            }

            if (cursor.moveToFirst()) {
                arr = new ArrayList<>();
                do {
                    NewsCategoryNewModel category = new NewsCategoryNewModel();
                    category.setId(cursor.getInt(0));
                    category.setIdx(cursor.getInt(1));
                    category.setName(cursor.getString(2));
                    category.setIcon(cursor.getString(3));
                    category.setIcon_sel(cursor.getString(4));
                    category.setLink(cursor.getString(5));
                    category.setShowAds(Boolean.parseBoolean(cursor.getString(6)));
                    category.setVideo(cursor.getString(7));
                    category.setShow(cursor.getString(8));
                    category.setRecommend(cursor.getString(9));
                    category.setNative_web(cursor.getString(10));
                    arr.add(category);
                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();
            return arr;
        }catch (Exception e){
            Debug.e("DatabaseHandler","getCategoryNewsList : "+e.toString());
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            return null;
        }
    }

    // An empty filter returns every category
    public List<AstrologyCategoryNewModel> getRecommendAstrologyList(String recommend){
        // Astrology version of getRecommendNewsList.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            List<AstrologyCategoryNewModel> arr = new ArrayList<>();
            if (!recommend.equalsIgnoreCase("")) {
                cursor = db.rawQuery("SELECT * FROM tbl_category_astrology WHERE recommend =? ORDER BY idx ASC", new String[]{recommend});
            } else {
                cursor = db.rawQuery("SELECT * FROM tbl_category_astrology ORDER BY idx ASC", null);
            }

            if (cursor.moveToFirst()) {
                arr = new ArrayList<>();
                do {
                    AstrologyCategoryNewModel category = new AstrologyCategoryNewModel();
                    category.setId(cursor.getInt(0));
                    category.setIdx(cursor.getInt(1));
                    category.setName(cursor.getString(2));
                    category.setIcon(cursor.getString(3));
                    category.setIcon_sel(cursor.getString(4));
                    category.setLink(cursor.getString(5));
                    category.setShowAds(Boolean.parseBoolean(cursor.getString(6)));
                    category.setVideo(cursor.getString(7));
                    category.setShow(cursor.getString(8));
                    category.setRecommend(cursor.getString(9));
                    category.setNative_web(cursor.getString(10));
                    arr.add(category);
                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();
            return arr;
        }catch (Exception e){
            Debug.e("DatabaseHandler","getCategoryAstrologyList : "+e.toString());
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            return null;
        }
    }

    // Returns the idx of the named category, or 0 if none matches
    public int getPositionCategory(String name){
        // LIMIT 1 keeps the first category with that name; the = comparison is exact and
        // case-sensitive.
        SQLiteDatabase db = this.getReadableDatabase();
        String[] args = new String[1];
        int position = 0;
        args[0] = name;
        Cursor cursor = db.rawQuery("SELECT * FROM tbl_category_news WHERE name=? LIMIT 1", args);
        if (cursor.moveToFirst()) {
            do {
                // Position 1 is idx, the ordering value, not the row id.
                position = cursor.getInt(1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return position;
    }

    // Returns the idx of the named category, or 0 if none matches
    public int getPositionCategoryAstrology(String name){
        // Astrology version of getPositionCategory: the idx of the first exact name match, or 0.
        SQLiteDatabase db = this.getReadableDatabase();
        String[] args = new String[1];
        int position = 0;
        args[0] = name;
        Cursor cursor = db.rawQuery("SELECT * FROM tbl_category_astrology WHERE name=? LIMIT 1", args);
        if (cursor.moveToFirst()) {
            do {
                position = cursor.getInt(1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return position;
    }

    // Returns the idx of the named category, or 0 if none matches
    public int getPositionCategoryVideo(String name){
        // Video version of getPositionCategory.
        SQLiteDatabase db = this.getReadableDatabase();
        String[] args = new String[1];
        int position = 0;
        args[0] = name;
        Cursor cursor = db.rawQuery("SELECT * FROM tbl_category_video WHERE name=? LIMIT 1", args);
        if (cursor.moveToFirst()) {
            do {
                position = cursor.getInt(1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return position;
    }

    // Only categories whose selected icon is a .png are listed
    public List<NewsCategoryGridModel> getCategoryNewsGrid(){
        // Returns grid entries for news categories in idx order, using name and icon_select
        // (position 4) as the icon.
        List<NewsCategoryGridModel> arr = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM tbl_category_news ORDER BY idx ASC", null);
        if (cursor.moveToFirst()) {
            arr = new ArrayList<>();
            do {
                NewsCategoryGridModel category = new NewsCategoryGridModel();
                category.setId(cursor.getInt(0));
                category.setName(cursor.getString(2));
                category.setIcon(cursor.getString(4));
                // indexOf finds ".png" anywhere in the text and is case-sensitive, so an icon
                // ending in ".PNG" is left out.
                if (cursor.getString(4).indexOf(".png") != -1) {
                    arr.add(category);
                }
                // show and recommend are set after the add; the list holds the same object, so the
                // values still reach the entry.
                category.setShow(cursor.getString(8));
                category.setRecommend(cursor.getString(9));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return arr;
    }

    // Only categories whose selected icon is a .png are listed
    public List<AstrologyCategoryGridModel> getCategoryAstrologyGrid(){
        // Astrology grid with the same .png rule on icon_select.
        List<AstrologyCategoryGridModel> arr = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM tbl_category_astrology ORDER BY idx ASC", null);
        if (cursor.moveToFirst()) {
            arr = new ArrayList<>();
            do {
                AstrologyCategoryGridModel category = new AstrologyCategoryGridModel();
                category.setId(cursor.getInt(0));
                category.setName(cursor.getString(2));
                category.setIcon(cursor.getString(4));
                if (cursor.getString(4).indexOf(".png") != -1) {
                    arr.add(category);
                }
                category.setShow(cursor.getString(8));
                category.setRecommend(cursor.getString(9));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return arr;
    }

    /**
     * Unlike the news and astrology grids, every video category is listed, with no .png check.
     */
    public List<VideoCategoryGridModel> getCategoryVideoGrid(){
        List<VideoCategoryGridModel> arr = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM tbl_category_video ORDER BY idx ASC", null);
        if (cursor.moveToFirst()) {
            arr = new ArrayList<>();
            do {
                VideoCategoryGridModel category = new VideoCategoryGridModel();
                category.setId(cursor.getInt(0));
                category.setName(cursor.getString(2));
                category.setIcon(cursor.getString(4));
                category.setShow(cursor.getString(8));
                category.setRecommend(cursor.getString(9));
                arr.add(category);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return arr;
    }

}
