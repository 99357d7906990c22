package com.ralsadex.ubox.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.ralsadex.ubox.model.AstrologyModel;
import com.ralsadex.ubox.model.NewsModel;
import com.ralsadex.ubox.utils.Debug;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseHandler extends SQLiteOpenHelper {

    public List<NewsModel> getNewsList(String category2) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor1 = null;
        Cursor cursor2 = null;
        try {
            // Both cursors run this same statement and differ only in the last bound value: "1"
            // selects the rows flagged beritautama and "0" the ordinary rows. Binding "" to
            // jenis_ads keeps only rows whose jenis_ads is an empty string, so rows with NULL
            // there match neither cursor. GROUP BY idx leaves one row per idx, and the order is
            // newest timestamps first.
            String query = "SELECT * FROM tbl_news WHERE category2 =? AND jenis_ads =? AND beritautama =? GROUP BY idx ORDER BY timestamps DESC";
            cursor1 = db.rawQuery(query, new String[]{ category2, "", "1" });
            cursor2 = db.rawQuery(query, new String[]{ category2, "", "0" });
            List<NewsModel> newsList = new ArrayList<>();
            JSONArray array = new JSONArray();
            NewsModel newsModel;
            // Berita utama
            newsModel = new NewsModel();
            // The header item is added only when at least one beritautama row exists. With none,
            // the list starts directly with the ordinary rows.
            if (cursor1.getCount() > 0) {
                if (cursor1.moveToFirst()) {
                    do {
                        JSONObject obj = new JSONObject();
                        try {
                            // Each object's keys are the NewsModel setter names. Whatever reads
                            // setMainNews back must use these exact strings.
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
                            // Boolean.parseBoolean is true only for the text "true" in any letter
                            // case. A null or any other text gives false.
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
                            // A JSONException drops only this row from the array, and the loop
                            // goes on to the next row.
                            e.printStackTrace();
                        }
                    } while (cursor1.moveToNext());
                }
                // This is one synthetic item standing for all beritautama rows. Its own fields are
                // blank, jenisAds is "mainnews", and setMainNews holds every such row as one JSON
                // array string. For example, 3 flagged rows become one list entry whose mainNews
                // is an array of 3 objects.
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
            // Ordinary rows follow the header item, in the query's newest-first order.
            if (cursor2.moveToFirst()) {
                // index is 1-based and counts only ordinary rows. The header item is not counted.
                int index = 1;
                do {
                    // This runs before each ordinary row is appended, with that row's 1-based
                    // position. Anything it adds to newsList lands ahead of the row. For example,
                    // with a header and 2 ordinary rows the list order is: header, additions for
                    // 1, row 1, additions for 2, row 2.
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
                    // These columns are read with getString and parsed as booleans here. The
                    // header objects above store the same columns with getInt.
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
            // The success path closes both cursors and the database itself before returning the
            // list. The list is empty, not null, when neither query matched.
            cursor1.close();
            cursor2.close();
            db.close();
            return newsList;
        } catch (Exception e) {
            // Any exception, including one from rawQuery or from addIklan, ends up here. The
            // method then returns null instead of a partial list.
            Debug.e("DatabaseHandler", "getNewsList " + e.toString());
        }
        // A cursor is still null here if the exception came before its rawQuery assignment.
        if (cursor1 != null) { cursor1.close(); }
        if (cursor2 != null) { cursor2.close(); }
        db.close();
        return null;
    }

    /**
     * This mirrors getNewsList, but it reads tbl_astrology into AstrologyModel items and calls
     * addIklanAstrology between rows. The same column positions, header item and null-on-error
     * rules apply.
     */
    public List<AstrologyModel> getAstrologyList(String category2) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor1 = null;
        Cursor cursor2 = null;
        try {
            // "1" selects beritautama rows for the header item and "0" selects ordinary rows. Only
            // rows with an empty jenis_ads match, with one row per idx, newest first.
            String query = "SELECT * FROM tbl_astrology WHERE category2 =? AND jenis_ads =? AND beritautama =? GROUP BY idx ORDER BY timestamps DESC";
            cursor1 = db.rawQuery(query, new String[]{ category2, "", "1" });
            cursor2 = db.rawQuery(query, new String[]{ category2, "", "0" });
            List<AstrologyModel> newsList = new ArrayList<>();
            JSONArray array = new JSONArray();
            AstrologyModel newsModel;
            // Berita utama
            newsModel = new AstrologyModel();
            // No header item is added when there are no flagged rows.
            if (cursor1.getCount() > 0) {
                if (cursor1.moveToFirst()) {
                    do {
                        JSONObject obj = new JSONObject();
                        try {
                            // The keys are AstrologyModel setter names, and the indexes depend on
                            // tbl_astrology's column order.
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
                            // A JSONException skips only the current row.
                            e.printStackTrace();
                        }
                    } while (cursor1.moveToNext());
                }
                // This is the single synthetic "mainnews" item. Its mainNews field carries all
                // flagged rows as a JSON array string.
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
                // index is the 1-based position among ordinary rows only.
                int index = 1;
                do {
                    // This is called before each row is appended, so its additions precede that
                    // row.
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
                    // These columns are parsed as booleans from text, so only "true" in any case
                    // gives true.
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
            // On success, both cursors and the database are closed and a list is returned, which
            // may be empty.
            cursor1.close();
            cursor2.close();
            db.close();
            return newsList;
        } catch (Exception e) {
            // On any exception, the method logs, closes what was opened, and returns null.
            Debug.e("DatabaseHandler", "getAstrologyList " + e.toString());
        }
        // A cursor stays null if its query was never reached.
        if (cursor1 != null) { cursor1.close(); }
        if (cursor2 != null) { cursor2.close(); }
        db.close();
        return null;
    }
}
