package com.ralsadex.ubox.db;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.ralsadex.ubox.utils.Debug;

/**
 * SQLite open helper for the app's local tables. The shown part only adds columns to tables that
 * already exist.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /*
     * alterTable method is used to add some fields to existing table without throwing error
     * Each column is only added if it is not already there
     */
    private void alterTable(SQLiteDatabase database) {
        // This first block covers only the category tables. If any statement here throws an
        // SQLException, the remaining category columns in this block are not added and no log line
        // is written. The per-item tables in the next block are still attempted, because they sit
        // in a separate try.
        try {
            // Table Category News
            if (!columnExistsInTable(database, "tbl_category_news", "icon_select"))
                database.execSQL("ALTER TABLE tbl_category_news ADD COLUMN icon_select TEXT NOT NULL DEFAULT '0' ");
            // Every added column is NOT NULL with a default. SQLite only accepts ADD COLUMN with
            // NOT NULL when a non-null default is given. Existing rows receive that default
            // instead of a null.
            if (!columnExistsInTable(database, "tbl_category_news", "link"))
                database.execSQL("ALTER TABLE tbl_category_news ADD COLUMN link TEXT NOT NULL DEFAULT '0' ");
            if (!columnExistsInTable(database, "tbl_category_news", "showAds"))
                database.execSQL("ALTER TABLE tbl_category_news ADD COLUMN showAds TEXT NOT NULL DEFAULT '0' ");
            if (!columnExistsInTable(database, "tbl_category_news", "video"))
                database.execSQL("ALTER TABLE tbl_category_news ADD COLUMN video TEXT NOT NULL DEFAULT '0' ");
            // show defaults to '1', while the other flag columns in this block default to '0'.
            // Rows that existed before this column was added therefore count as shown.
            if (!columnExistsInTable(database, "tbl_category_news", "show"))
                database.execSQL("ALTER TABLE tbl_category_news ADD COLUMN show TEXT NOT NULL DEFAULT '1' ");
            if (!columnExistsInTable(database, "tbl_category_news", "recommend"))
                database.execSQL("ALTER TABLE tbl_category_news ADD COLUMN recommend TEXT NOT NULL DEFAULT '0' ");
            // native_web holds text such as 'native' rather than a '0'/'1' flag. Code that reads
            // it should expect the string value.
            if (!columnExistsInTable(database, "tbl_category_news", "native_web"))
                database.execSQL("ALTER TABLE tbl_category_news ADD COLUMN native_web TEXT NOT NULL DEFAULT 'native' ");

            // Table Category Astrologi
            if (!columnExistsInTable(database, "tbl_category_astrology", "icon_select"))
                database.execSQL("ALTER TABLE tbl_category_astrology ADD COLUMN icon_select TEXT NOT NULL DEFAULT '0' ");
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

        // This second block covers the per-item tables. An SQLException here stops the remaining
        // additions in this block, and the error is logged at line 261. Columns added before the
        // failure stay in place. Each check is repeated on every run, so a later call retries
        // whatever is still missing.
        try {
            // Fields for tbl_news
            if (!columnExistsInTable(database, "tbl_news", "ttllike"))
                database.execSQL("ALTER TABLE tbl_news ADD COLUMN ttllike INTEGER NOT NULL DEFAULT '0' ");
            if (!columnExistsInTable(database, "tbl_news", "idx"))
                database.execSQL("ALTER TABLE tbl_news ADD COLUMN idx TEXT NOT NULL DEFAULT '0' ");
            if (!columnExistsInTable(database, "tbl_news", "ttlchats"))
                database.execSQL("ALTER TABLE tbl_news ADD COLUMN ttlchats TEXT NOT NULL DEFAULT '0' ");
            // ttlchats was already checked two lines above. By the time this check runs, the
            // column exists if the earlier statement succeeded, so this ALTER is skipped.
            if (!columnExistsInTable(database, "tbl_news", "ttlchats"))
                database.execSQL("ALTER TABLE tbl_news ADD COLUMN ttlchats TEXT NOT NULL DEFAULT '0' ");
            if (!columnExistsInTable(database, "tbl_news", "size"))
                database.execSQL("ALTER TABLE tbl_news ADD COLUMN size TEXT NOT NULL DEFAULT '0' ");
            // jenis_ads and the adsInternal/linkAdsInternal columns default to the empty string,
            // not to null. Readers get '' for rows that existed before the column was added.
            if (!columnExistsInTable(database, "tbl_news", "jenis_ads"))
                database.execSQL("ALTER TABLE tbl_news ADD COLUMN jenis_ads TEXT NOT NULL DEFAULT '' ");
            if (!columnExistsInTable(database, "tbl_news", "ischats"))
                database.execSQL("ALTER TABLE tbl_news ADD COLUMN ischats  TEXT NOT NULL DEFAULT '0' ");
            if (!columnExistsInTable(database, "tbl_news", "islike"))
                database.execSQL("ALTER TABLE tbl_news ADD COLUMN islike  TEXT NOT NULL DEFAULT '0' ");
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
            // adsalwaysreload is TEXT with default '000'. Text affinity keeps all three
            // characters, including the leading zeros. In an INTEGER column the same default would
            // be stored as 0.
            if (!columnExistsInTable(database, "tbl_news", "adsalwaysreload"))
                database.execSQL("ALTER TABLE tbl_news ADD COLUMN adsalwaysreload  TEXT NOT NULL DEFAULT '000' ");
            if (!columnExistsInTable(database, "tbl_news", "beritautama"))
                database.execSQL("ALTER TABLE tbl_news ADD COLUMN beritautama INTEGER NOT NULL DEFAULT '0' ");
            if (!columnExistsInTable(database, "tbl_news", "showAdmobNativeSmallTop"))
                database.execSQL("ALTER TABLE tbl_news ADD COLUMN showAdmobNativeSmallTop  TEXT NOT NULL DEFAULT '1' ");
            if (!columnExistsInTable(database, "tbl_news", "showAdmobNativeSmallBottom"))
                database.execSQL("ALTER TABLE tbl_news ADD COLUMN showAdmobNativeSmallBottom  TEXT NOT NULL DEFAULT '1' ");
            if (!columnExistsInTable(database, "tbl_news", "showAdmobNativeMediumTop"))
                database.execSQL("ALTER TABLE tbl_news ADD COLUMN showAdmobNativeMediumTop  TEXT NOT NULL DEFAULT '1' ");
            if (!columnExistsInTable(database, "tbl_news", "showAdmobNativeMediumBottom"))
                database.execSQL("ALTER TABLE tbl_news ADD COLUMN showAdmobNativeMediumBottom  TEXT NOT NULL DEFAULT '1' ");
            if (!columnExistsInTable(database, "tbl_news", "showUnityTop"))
                database.execSQL("ALTER TABLE tbl_news ADD COLUMN showUnityTop  TEXT NOT NULL DEFAULT '1' ");
            if (!columnExistsInTable(database, "tbl_news", "showUnityBottom"))
                database.execSQL("ALTER TABLE tbl_news ADD COLUMN showUnityBottom  TEXT NOT NULL DEFAULT '1' ");

            // Fields for tbl_notification
            if (!columnExistsInTable(database, "tbl_notification", "ttllike"))
                database.execSQL("ALTER TABLE tbl_notification ADD COLUMN ttllike INTEGER NOT NULL DEFAULT '0' ");
            if (!columnExistsInTable(database, "tbl_notification", "idx"))
                database.execSQL("ALTER TABLE tbl_notification ADD COLUMN idx TEXT NOT NULL DEFAULT '0' ");
            if (!columnExistsInTable(database, "tbl_notification", "ttlchats"))
                database.execSQL("ALTER TABLE tbl_notification ADD COLUMN ttlchats TEXT NOT NULL DEFAULT '0' ");
            // As in tbl_news, this repeats the ttlchats check two lines above. It only adds the
            // column if the earlier statement did not.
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
            // showInterstitial and showInterstitialUnity default to '0', while the banner-style
            // show* flags default to '1'. Rows that existed before these columns were added
            // therefore have interstitials off.
            if (!columnExistsInTable(database, "tbl_notification", "showInterstitial"))
                database.execSQL("ALTER TABLE tbl_notification ADD COLUMN showInterstitial  TEXT NOT NULL DEFAULT '0' ");
            // opened and opened_unity start at '0' for existing rows.
            if (!columnExistsInTable(database, "tbl_notification", "opened"))
                database.execSQL("ALTER TABLE tbl_notification ADD COLUMN opened  TEXT NOT NULL DEFAULT '0' ");
            if (!columnExistsInTable(database, "tbl_notification", "showInterstitialUnity"))
                database.execSQL("ALTER TABLE tbl_notification ADD COLUMN showInterstitialUnity  TEXT NOT NULL DEFAULT '0' ");
            if (!columnExistsInTable(database, "tbl_notification", "opened_unity"))
                database.execSQL("ALTER TABLE tbl_notification ADD COLUMN opened_unity  TEXT NOT NULL DEFAULT '0' ");
            if (!columnExistsInTable(database, "tbl_notification", "showUnityTop"))
                database.execSQL("ALTER TABLE tbl_notification ADD COLUMN showUnityTop  TEXT NOT NULL DEFAULT '1' ");
            if (!columnExistsInTable(database, "tbl_notification", "showUnityBottom"))
                database.execSQL("ALTER TABLE tbl_notification ADD COLUMN showUnityBottom  TEXT NOT NULL DEFAULT '1' ");


            // Fields for tbl_astrology
            if (!columnExistsInTable(database, "tbl_astrology", "ttllike"))
                database.execSQL("ALTER TABLE tbl_astrology ADD COLUMN ttllike INTEGER NOT NULL DEFAULT '0' ");
            if (!columnExistsInTable(database, "tbl_astrology", "idx"))
                database.execSQL("ALTER TABLE tbl_astrology ADD COLUMN idx TEXT NOT NULL DEFAULT '0' ");
            if (!columnExistsInTable(database, "tbl_astrology", "ttlchats"))
                database.execSQL("ALTER TABLE tbl_astrology ADD COLUMN ttlchats TEXT NOT NULL DEFAULT '0' ");
            // Same repeated ttlchats check as for tbl_news and tbl_notification.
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
            // Only the second block's failure is logged, through Debug.e with the tag
            // "DatabaseHandler". The exception is not rethrown, so the caller continues as if the
            // upgrade succeeded.
            Debug.e("DatabaseHandler", ce.toString());
        }

    }
}
