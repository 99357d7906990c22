package com.ralsadex.ubox.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.ralsadex.ubox.model.AstrologyModel;
import com.ralsadex.ubox.model.NewsModel;
import com.ralsadex.ubox.model.VideoModel;
import com.ralsadex.ubox.utils.Debug;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    /*
     * All Interstitial
     *
     * */
    public Boolean getInterstitial(String id) {
        // Returns false when no row matches the id, when the flag text is anything other than
        // "true" in any letter case, or when the query throws.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        Boolean showInter = false;

        try {

            String sql = "SELECT * FROM tbl_notification WHERE id=?";
            // SELECT * is read by position, so column 33 depends on the table's column order;
            // adding or reordering columns shifts which flag is read.
            cursor = db.rawQuery(sql, new String[]{id});

            // the last matching row wins
            if (cursor.moveToFirst()) {
                do {

                    // Boolean.parseBoolean gives false for null, so an empty flag column reads as
                    // "do not show".
                    showInter = Boolean.parseBoolean(cursor.getString(33));

                } while (cursor.moveToNext());
            }

            // The database is closed on both the success and the failure path, so callers get a
            // fresh handle from getReadableDatabase on each call.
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
     * Same lookup as getInterstitial, but it reads the flag at column 35 of tbl_notification
     * instead of 33.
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
     * Clears both interstitial flags for the row. The stored "0" later parses as false in
     * getInterstitial and getInterstitialUnity, since only "true" parses as true.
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
     * Clears both flags, exactly like updateInterstitial, so calling either one hides both kinds
     * of interstitial.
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
     * Counts categories whose show is "1" and whose icon starts with "http". SQLite LIKE ignores
     * ASCII case, so "HTTP..." also counts.
     */
    public int countCategoryOnOff() {
        SQLiteDatabase db = this.getReadableDatabase();

        String sql = "SELECT * FROM tbl_category_news WHERE show =? AND icon LIKE ? ";
        Cursor countCursor = db.rawQuery(sql, new String[]{"1", "http%"});
        // getCount walks the whole result, so this loads every matching row just to count them.
        int counter = countCursor.getCount();
        countCursor.close();
        db.close();

        return counter;
    }

    /**
     * The value is stored as given. The count methods treat only "1" as on, so any other string
     * counts as off.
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
     * Sets the recommend column only. The show flag and the count are left untouched.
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
     * Same rule as countCategoryOnOff, applied to tbl_category_astrology.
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

    public void setCategoryAstrologyOnOff(int id, String value) {
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put("show", value);

        // updating row
        db.update("tbl_category_astrology", values, "id = ?",
                new String[]{String.valueOf(id)});

        db.close();
    }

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
     * Same rule as countCategoryOnOff, applied to tbl_category_video.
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

    public void setCategoryVideoOnOff(int id, String value) {
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put("show", value);

        // updating row
        db.update("tbl_category_video", values, "id = ?",
                new String[]{String.valueOf(id)});

        db.close();
    }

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
     * Returns up to three of the newest rows for the category, with ad entries added by addIklan
     * between them. Returns an empty list when nothing matches, and null when any step throws.
     */
    public List<NewsModel> getMainNewsList(String key) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        try {

            // jenis_ads = '' keeps only plain content rows and leaves out stored ad rows. GROUP BY
            // idx keeps one row per idx, and SQLite picks which duplicate supplies the other
            // columns.
            String sql = "SELECT * FROM tbl_news WHERE category2 =? AND jenis_ads =? GROUP BY idx ORDER BY timestamps DESC LIMIT 3";
            cursor = db.rawQuery(sql, new String[]{key, ""});

            List<NewsModel> list = new ArrayList();

            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                // count is the 1-based position of the row just added, so with LIMIT 3 it runs 1,
                // 2, 3.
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
                    // Integer.parseInt throws on a null or non-numeric value. The exception drops
                    // the whole list and the method returns null.
                    data.setBeritaUtama(Integer.parseInt(cursor.getString(28)));
                    data.setShowAdmobNativeSmallTop(Boolean.parseBoolean(cursor.getString(29)));
                    data.setShowAdmobNativeSmallBottom(Boolean.parseBoolean(cursor.getString(30)));
                    data.setShowAdmobNativeMediumTop(Boolean.parseBoolean(cursor.getString(31)));
                    data.setShowAdmobNativeMediumBottom(Boolean.parseBoolean(cursor.getString(32)));
                    data.setShowUnityTop(Boolean.parseBoolean(cursor.getString(33)));
                    data.setShowUnityBottom(Boolean.parseBoolean(cursor.getString(34)));

                    list.add(data);

                    /*
                     * Add Ads
                     *
                     * */
                    addIklan(db, list, key, count);

                    count ++;

                } while (cursor.moveToNext());
            }

            // The database may only be closed once the loop ends, because addIklan uses the same
            // db inside the loop.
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
     * Mirrors getMainNewsList for tbl_astrology, with addIklanAstrology inserting the ads.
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
                    // A non-numeric value in column 28 aborts the whole list here, and the method
                    // returns null.
                    data.setBeritaUtama(Integer.parseInt(cursor.getString(28)));
                    data.setShowAdmobNativeSmallTop(Boolean.parseBoolean(cursor.getString(29)));
                    data.setShowAdmobNativeSmallBottom(Boolean.parseBoolean(cursor.getString(30)));
                    data.setShowAdmobNativeMediumTop(Boolean.parseBoolean(cursor.getString(31)));
                    data.setShowAdmobNativeMediumBottom(Boolean.parseBoolean(cursor.getString(32)));
                    data.setShowUnityTop(Boolean.parseBoolean(cursor.getString(33)));
                    data.setShowUnityBottom(Boolean.parseBoolean(cursor.getString(34)));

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
     * Mirrors getMainNewsList for tbl_video, with addIklanVideo inserting the ads.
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
                    // A non-numeric value in column 28 aborts the whole list here, and the method
                    // returns null.
                    data.setBeritaUtama(Integer.parseInt(cursor.getString(28)));
                    data.setShowAdmobNativeSmallTop(Boolean.parseBoolean(cursor.getString(29)));
                    data.setShowAdmobNativeSmallBottom(Boolean.parseBoolean(cursor.getString(30)));
                    data.setShowAdmobNativeMediumTop(Boolean.parseBoolean(cursor.getString(31)));
                    data.setShowAdmobNativeMediumBottom(Boolean.parseBoolean(cursor.getString(32)));
                    data.setShowUnityTop(Boolean.parseBoolean(cursor.getString(33)));
                    data.setShowUnityBottom(Boolean.parseBoolean(cursor.getString(34)));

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
}
