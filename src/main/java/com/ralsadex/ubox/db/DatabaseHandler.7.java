package com.ralsadex.ubox.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.ralsadex.ubox.model.AstrologyModel;
import com.ralsadex.ubox.model.VideoModel;
import com.ralsadex.ubox.utils.Debug;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the astrology and video tables and builds display lists in which one item that bundles the
 * main stories may come first. Regular rows follow, with addIklan calls placed between them.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Returns null if any exception is thrown and logged. valueExcept is a "|"-separated list of
     * idx values to leave out, for example "12|40", and must not be null. When isAddMainNews is
     * false, rows with beritautama = 1 are queried but not added to the list.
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
            // With an empty exclusion list, no idx filter is built and only the three fixed
            // parameters are bound.
            if (valueExcept.equalsIgnoreCase("")) {
                // jenis_ads = "" keeps only rows with an empty jenis_ads. GROUP BY idx returns one
                // row for each idx, and ORDER BY puts the newest first. beritautama 1 selects main
                // stories.
                selectQuery = "SELECT * FROM tbl_astrology WHERE category2 =? AND jenis_ads =? AND beritautama =? GROUP BY idx ORDER BY timestamps DESC";
                cursors = database.rawQuery(selectQuery, new String[]{banner, "", "1"});

                selectQuery2 = "SELECT * FROM tbl_astrology WHERE category2 =? AND jenis_ads =? AND beritautama =? GROUP BY idx ORDER BY timestamps DESC";
                // The same query with beritautama 0 selects the regular stories that make up the
                // body of the list.
                cursors2 = database.rawQuery(selectQuery2, new String[]{banner, "", "0"});
            } else {
                // split takes a regex, so the pipe must be escaped. Unescaped, "|" would split
                // between every character. Trailing empty pieces are dropped, so "12|40|" gives
                // two ids.
                tempValueExcept = valueExcept.split("\\|");
                exceptCount = tempValueExcept.length;
                // The parameter array holds the three fixed values plus one per excluded id. For
                // "12|40" that is 5 slots, matching the five "?" placeholders in the final query.
                String[] array = new String[tempValueExcept.length + 3];
                array[0] = banner;
                array[1] = "";
                array[2] = "1";

                String[] array2 = new String[tempValueExcept.length + 3];
                array2[0] = banner;
                array2[1] = "";
                array2[2] = "0";

                // Each pass fills one parameter slot after the three fixed ones and adds one "idx
                // !=?" to the condition. Both must grow together, or rawQuery will get a
                // placeholder count that does not match the parameter count.
                for (int i = 0; i < valueExcept.split("\\|").length; i++) {
                    // The first id starts the condition and later ones are joined with AND, so
                    // "12|40" gives "idx !=?  AND idx !=? ".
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

                // A non-empty valueExcept always yields at least one piece, so this branch is the
                // one normally taken. The else branch repeats the unfiltered queries.
                if (!condition.equalsIgnoreCase("")) {
                    // The condition is wrapped in parentheses so its ANDs stay grouped after the
                    // fixed filters. Only "?" placeholders are put into the SQL text, and the ids
                    // themselves are bound as parameters.
                    selectQuery = "SELECT * FROM tbl_astrology WHERE category2 =? AND jenis_ads =? AND beritautama =? AND (" + condition + ") GROUP BY idx ORDER BY timestamps DESC";
                    cursors = database.rawQuery(selectQuery, array2);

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
            // The main-news item is built only when requested and when at least one beritautama =
            // 1 row exists. With zero rows, no placeholder is added and i keeps its starting
            // value.
            if (isAddMainNews) {

                if (cursors.getCount() > 0) {
                    JSONObject data = null;
                    if (cursors.moveToFirst()) {
                        do {
                            data = new JSONObject();
                            try {
                                // Columns are read by position from SELECT *. These indexes depend
                                // on the table's column order, so adding or reordering columns
                                // shifts every index below.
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
                                // Boolean.parseBoolean is true only for the text "true" in any
                                // case. Null, "1" or any other text gives false.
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
                                // Nested entries carry an empty setMainNews so the bundled JSON
                                // never contains another bundle.
                                data.put("setMainNews", "");
                                // Columns 28 to 34 are stored here as ints, while the regular rows
                                // below parse the same columns as boolean text. Readers of this
                                // JSON get numbers for these keys.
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

                    // This synthetic item carries no row data of its own. Its jenis_ads "mainnews"
                    // marks it, and the list of main stories travels as a JSON array string in
                    // mainNews.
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
                    // This item is added before any regular row, so it is always at index 0 when
                    // present.
                    list_news.add(mainNewsPost);

                    // Positions restart at 1 once the main-news item leads the list.
                    i = 1;
                }
            }


            // For each regular row, addIklanAstrology runs first with the current position, and
            // then the row is appended. Anything it adds comes before that row.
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
                    // An empty mainNews tells a regular row apart from the bundled main-news item.
                    list_news_model.setMainNews("");
                    list_news_model.setBeritaUtama(cursors2.getInt(28));
                    list_news_model.setShowAdmobNativeSmallTop(Boolean.parseBoolean(cursors2.getString(29)));
                    list_news_model.setShowAdmobNativeSmallBottom(Boolean.parseBoolean(cursors2.getString(30)));
                    list_news_model.setShowUnityTop(Boolean.parseBoolean(cursors2.getString(33)));
                    list_news_model.setShowUnityBottom(Boolean.parseBoolean(cursors2.getString(34)));
                    list_news.add(list_news_model);
                    // The position advances once per regular row, not per item added to the list.
                    i++;
                } while (cursors2.moveToNext());
            }

            // The database is closed before returning, so callers get plain model objects that are
            // not tied to an open cursor.
            cursors.close();
            cursors2.close();
            database.close();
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
        List<VideoModel> videoList = new ArrayList<>();
        SQLiteDatabase database = getReadableDatabase();
        Cursor cursors = null;
        Cursor cursors2 = null;
        try {
            // Same filters as the astrology lists: empty jenis_ads, one row per idx, newest first.
            // Main stories and regular stories are queried separately.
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

            // Positions always start at 1 here, since no exclusion list shifts them.
            int i = 1;

            //--------------- add main news ----------------------//
            JSONArray mainNews = new JSONArray();
            VideoModel mainNewsPost = new VideoModel();

            // No caller flag applies here, so any main story in the category produces the leading
            // bundle item.
            if (cursors.getCount() > 0) {
                JSONObject data = null;
                if (cursors.moveToFirst()) {
                    do {
                        data = new JSONObject();
                        try {
                            // Column positions follow SELECT * order, matching the astrology
                            // reader. Columns 28 to 34 go into the JSON as ints.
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
                // Unlike the astrology bundle, the video bundle item has its top and bottom ad
                // flags set to true.
                mainNewsPost.setShowAdsTop(true);
                mainNewsPost.setShowAdsBottom(true);
                mainNewsPost.setAdsInternalTop("");
                mainNewsPost.setAdsInternalBottom("");
                mainNewsPost.setLinkAdsInternalTop("");
                mainNewsPost.setLinkAdsInternalBottom("");
                mainNewsPost.setNativeWebAdsInternalTop("");
                mainNewsPost.setNativeWebAdsInternalBottom("");
                mainNewsPost.setAdsAlwaysReload("");
                // The main stories are handed over as one JSON array string, not as separate list
                // items.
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
                    // The video rows also read the medium native flags from columns 31 and 32,
                    // parsed from text like the others.
                    list_news_model.setShowAdmobNativeMediumTop(Boolean.parseBoolean(cursors2.getString(31)));
                    list_news_model.setShowAdmobNativeMediumBottom(Boolean.parseBoolean(cursors2.getString(32)));
                    list_news_model.setShowUnityTop(Boolean.parseBoolean(cursors2.getString(33)));
                    list_news_model.setShowUnityBottom(Boolean.parseBoolean(cursors2.getString(34)));
                    videoList.add(list_news_model);
                    // Counts regular rows only, so position n always refers to the n-th regular
                    // video.
                    i++;
                } while (cursors2.moveToNext());
            }

            cursors.close();
            cursors2.close();
            database.close();
            return videoList;
        } catch (Exception e) {
            // Failures are logged and null is returned, so callers must handle a null list.
            Debug.e("DatabaseHandler", "getNewsList " + e.toString());
            cursors.close();
            cursors2.close();
            database.close();
            return null;
        }
    }

}
