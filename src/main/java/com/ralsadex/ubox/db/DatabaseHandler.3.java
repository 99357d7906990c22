package com.ralsadex.ubox.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import com.ralsadex.ubox.model.AstrologyModel;
import com.ralsadex.ubox.model.NewsModel;
import com.ralsadex.ubox.model.NotifNewsModel;
import com.ralsadex.ubox.model.VideoModel;
import com.ralsadex.ubox.utils.Debug;

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Reports whether columnName is one of the columns of tableName, and false when the table
     * cannot be queried at all.
     */
    public static boolean columnExistsInTable(SQLiteDatabase db, String tableName, String columnName) {
        Cursor cursor = null;
        try {
            // LIMIT 0 returns no rows but still gives the cursor the full column list, so the
            // check costs no row reads. tableName is joined into the SQL text rather than bound,
            // so it must be a fixed, known table name.
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            int colIndex = cursor.getColumnIndex(columnName);

            // getColumnIndex gives -1 when the name is not among the result columns.
            if (colIndex != -1) {
                return true;
            }
            return false;
        } catch (SQLiteException e) { //table does not exist
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Inserts the item only if no row with the same idx and category2 exists yet. The same idx may
     * appear once per category2.
     */
    public void addNews(NewsModel news_news) {
        // The same handle is used both for the duplicate check and for the insert below.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try{
            // Both keys are bound as text through String.valueOf. A null category2 becomes the
            // text "null" and is compared as such.
            cursor = db.rawQuery("SELECT * FROM tbl_news WHERE idx=? AND category2=?",  new String[] {String.valueOf(news_news.getIdx()), String.valueOf(news_news.getCategory2())});
            // Zero matching rows means the item is new. Otherwise the stored row is left as it is
            // and is not refreshed.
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
                // Boolean flags are stored as the strings "true" or "false", not 1/0. Readers must
                // compare against those words.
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
                values.put("beritautama",                news_news.getBeritaUtama());
                values.put("showAdmobNativeSmallTop",      String.valueOf(news_news.isShowAdmobNativeSmallTop()));
                values.put("showAdmobNativeSmallBottom",   String.valueOf(news_news.isShowAdmobNativeSmallBottom()));
                values.put("showAdmobNativeMediumTop",     String.valueOf(news_news.isShowAdmobNativeMediumTop()));
                values.put("showAdmobNativeMediumBottom",  String.valueOf(news_news.isShowAdmobNativeMediumBottom()));
                values.put("showUnityTop",                 String.valueOf(news_news.isShowUnityTop()));
                values.put("showUnityBottom",              String.valueOf(news_news.isShowUnityBottom()));

                db.insert("tbl_news", null, values);
            }

            // The database is closed after each call, so every public method opens it again on
            // entry.
            cursor.close();
            db.close();
        } catch (Exception e) {
            Debug.e("DatabaseHandler", "Add News "+e.toString());
            cursor.close();
            db.close();
        }
    }

    /**
     * Same duplicate rule as addNews: one row per idx and category2 pair in tbl_notification.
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
                // Notification rows carry interstitial flags and opened markers that the other
                // tables do not have.
                values.put("showInterstitial",             String.valueOf(notification_news.isShowInterstitial()));
                // A new notification always starts as not opened. Because an existing row is never
                // rewritten, its opened state survives repeated adds.
                values.put("opened",                       "0");
                values.put("showInterstitialUnity",        String.valueOf(notification_news.isShowInterstitialUnity()));
                // The Unity opened marker starts at "0" for the same reason as opened.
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
     * Same duplicate rule as addNews, applied to tbl_astrology.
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
     * Videos are deduplicated on five columns, not two. Two entries with the same idx and
     * category2 but a different title, source or link are both stored.
     */
    public void addVideo(VideoModel videoModel) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try{
            // Every key goes through String.valueOf, so a null title, source or link is matched as
            // the text "null".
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
     * Toggles the like state of a video and moves its stored like count by one. For example, a
     * stored "5" with isLike "1" becomes 6, and with any other value becomes 4.
     */
    public void updateVideoLike(String idx, String isLike) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        int intTtllike = 0;

        try {
            // Only idx is matched here, so rows sharing an idx across categories are all read and
            // all updated.
            cursor = db.rawQuery("SELECT * FROM tbl_video WHERE idx=?",  new String[] {idx});

            String ttllike = "";
            // The value is read from column position 13 of SELECT *, so this depends on the
            // physical column order of tbl_video. If several rows match, the last one read wins.
            if (cursor.moveToFirst()) {
                do {
                    ttllike         = cursor.getString(13);
                } while (cursor.moveToNext());
            }
            cursor.close();

            // No matching row leaves ttllike empty, and a non-numeric value parses to 0. Either
            // way the count restarts from 0 and becomes 1 or -1.
            if(!ttllike.equalsIgnoreCase("")) {
                try {intTtllike = Integer.parseInt(ttllike);} catch(Exception ee) {intTtllike = 0;}
            }

            ContentValues values = new ContentValues();
            // Only "1" (case-insensitive) counts as a like. Every other value, including "0",
            // counts as an unlike.
            if(isLike.equalsIgnoreCase("1")) {
                intTtllike++;
            } else {
                intTtllike--;
            }
            values.put("islike",                    isLike);
            // The count is written back as text, matching how it was read with getString.
            values.put("ttllike",                   String.valueOf(intTtllike));
            // The count is read and then written without a transaction, so two overlapping calls
            // for the same idx can both start from the same old value.
            db.update("tbl_video", values, "idx = ?", new String[] {String.valueOf(idx)});

            db.close();
        } catch (Exception e) {
            Debug.e("DatabaseHandler", "updateVideoLike "+e.toString());
            cursor.close();
            db.close();
        }
    }

    /**
     * Same as updateVideoLike, but returns the new count so the caller can show it. It returns 0
     * only if the read step throws before the adjustment.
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

            // An empty or unparsable stored count is treated as 0. For example, a missing row with
            // isLike "1" returns 1.
            if(!ttllike.equalsIgnoreCase("")) {
                try {intTtllike = Integer.parseInt(ttllike);} catch(Exception ee) {intTtllike = 0;}
            }

            // The write is wrapped on its own, so a failure there is logged but the
            // already-adjusted count is still returned.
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
        // The returned value is the computed count, whether or not the update reached any row.
        return intTtllike;
    }

    /**
     * Same flow as updateVideoLike2, but on tbl_astrology. It reads column position 13 of that
     * table and returns the adjusted count.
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
                    // Column position 13 must hold ttllike in tbl_astrology's own column order.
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
     * Overwrites the comment total with count as given. It is not added to the old value, so the
     * caller supplies the full total.
     */
    public void updateVideoComment(String idx, int count) {
        SQLiteDatabase db = this.getReadableDatabase();

        try {
            ContentValues values = new ContentValues();
            values.put("ttlchats",                    count);
            // All rows with this idx receive the same count, whatever their category2.
            db.update("tbl_video", values, "idx = ?", new String[] {String.valueOf(idx)});
            db.close();
        } catch (Exception e) {
            Debug.e("DatabaseHandler", "updateVideoComment "+e.toString());
            db.close();
        }
    }

    /**
     * Same like toggle as updateVideoLike, applied to tbl_news. Nothing is returned.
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
                    // Column position 13 must hold ttllike in tbl_news's own column order.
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
     * Same like toggle as updateVideoLike, applied to tbl_astrology. Nothing is returned.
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
     * Returns the adjusted news like count. For example, a stored "10" with isLike "0" returns 9.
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

            // An empty or unparsable stored count restarts from 0 before the one-step change.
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
     * Sets the news comment total to count for every row with this idx. It replaces the old value
     * rather than adding to it.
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
     * Sets the astrology comment total to count for every row with this idx. It replaces the old
     * value rather than adding to it.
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


}
