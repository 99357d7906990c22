package com.ralsadex.ubox.db;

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

    // Appends the ad row of the category whose source is "Iklan<position>".
    private void addIklan(SQLiteDatabase db, List<NewsModel> list, String category, int position){
        // The ad is matched by its source text. For example, position 4 looks for source "Iklan4".
        String iklanValue = "Iklan" + String.valueOf(position);

        Cursor cursor = null;
        try {
            // jenis_ads != "" limits the match to ad rows. LIMIT 1 means the loop below runs at
            // most once.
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
                    // Column order and parsing match the content rows, so ad rows can sit in the
                    // same list.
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
                    // A non-numeric value here throws. The ad is then skipped and only logged, and
                    // the list is left as it was.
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
        } catch (Exception e) {
            // Failures are swallowed so that one bad ad row does not break the caller's list.
            Debug.e("DatabaseHandler", "addIklan " + e.toString());
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // Appends the ad row of the category whose source is "Iklan<position>".
    private void addIklanAstrology(SQLiteDatabase db, List<AstrologyModel> list, String category, int position){
        // Same lookup as for news, with source "Iklan<position>" against tbl_astrology.
        String iklanValue = "Iklan" + String.valueOf(position);

        Cursor cursor = null;
        try {
            // Ad rows only, at most one.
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
                    // Throws on non-numeric text. The ad is then skipped and the caller's list is
                    // unchanged.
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
        } catch (Exception e) {
            // Errors are logged and never rethrown, so the caller continues without this ad.
            Debug.e("DatabaseHandler", "addIklanAstrology " + e.toString());
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // idx holds the "|"-separated video idx values to leave out; an ad row follows each video.
    public List<VideoModel> getVideoList(String category, String idx, boolean isCheckLimit) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = null;
        try {
            List<VideoModel> list = new ArrayList<>();
            int position = 0;

            // An empty idx skips exclusion, so the first ad looked up is "Iklan1". Exclusion is
            // built only when idx has text.
            if (!idx.equalsIgnoreCase("")) {
                // Each part becomes one "idx !=?" term. A value such as "|" splits into no parts,
                // which leads to the unfiltered query below.
                String[] listSpit = idx.split("\\|");
                // The first two slots hold category2 and the empty jenis_ads value, and the
                // excluded idx values follow in order. The array length must stay equal to the
                // number of "?" placeholders.
                String[] arrConditonal = new String[listSpit.length + 2];
                arrConditonal[0] = category;
                arrConditonal[1] = "";
                String where = "";
                // Ad numbering continues after the items already excluded. For example, idx "3|7"
                // gives position 2, so the first video is followed by "Iklan3", then "Iklan4", and
                // so on.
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

                if(!where.equalsIgnoreCase("")){
                    // jenis_ads = "" selects content rows, while ad rows are the ones with a
                    // non-empty jenis_ads. GROUP BY title keeps one row per title, newest first.
                    cursor = db.rawQuery("SELECT * FROM tbl_video WHERE category2 =? AND jenis_ads =? AND ("
                                    + where + ") GROUP BY title ORDER BY timestamps DESC",
                            arrConditonal);
                } else {
                    // This is reached when idx split into no parts, so there is nothing to
                    // exclude.
                    String[] obj = {category, ""};
                    cursor = db.rawQuery("SELECT * FROM tbl_video WHERE category2 =? AND jenis_ads =?  GROUP BY title ORDER BY timestamps DESC",
                            obj);
                }
            } else {
                cursor = db.rawQuery("SELECT * FROM tbl_video WHERE category2 =? AND jenis_ads =?  GROUP BY title ORDER BY timestamps DESC",
                        new String[]{category, ""});
            }

            // Ad numbers start at 1, one past the count of excluded items.
            position++;

            if (cursor.moveToFirst()) {
                // A new list is used here. No rows leaves the empty list created above, so callers
                // get an empty list rather than null.
                list = new ArrayList<>();

                do {
                    VideoModel model = new VideoModel();
                    // The positional getters assume the table's column order: 0 id, 1 idx, 2
                    // timestamps, and so on up to 34. Reordering or inserting columns shifts every
                    // field.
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
                    // Boolean.parseBoolean yields true only for "true" in any case. Any other text
                    // or null yields false.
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
                    // Integer.parseInt throws on null or non-numeric text. That ends the whole
                    // call through the catch below, which returns null.
                    model.setBeritaUtama(Integer.parseInt(cursor.getString(28)));

                    model.setShowAdmobNativeSmallTop(Boolean.parseBoolean(cursor.getString(29)));
                    model.setShowAdmobNativeSmallBottom(Boolean.parseBoolean(cursor.getString(30)));
                    model.setShowAdmobNativeMediumTop(Boolean.parseBoolean(cursor.getString(31)));
                    model.setShowAdmobNativeMediumBottom(Boolean.parseBoolean(cursor.getString(32)));
                    model.setShowUnityTop(Boolean.parseBoolean(cursor.getString(33)));
                    model.setShowUnityBottom(Boolean.parseBoolean(cursor.getString(34)));

                    list.add(model);

                    // Each video is followed by at most one ad row, taken from the same open db.
                    // This call must run before position is advanced and before db is closed
                    // below.
                    addIklanVideo(db, list, category, position);
                    position++;
                } while (cursor.moveToNext());
            }
            cursor.close();
            // db is closed only after all ad lookups, since the helper lookups reuse this handle.
            db.close();

            return list;
        } catch (Exception e) {
            Debug.e("DatabaseHandler", "getVideoList " + e.toString());

            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        // null means the query or a row conversion failed, as opposed to an empty list, which
        // means no rows matched.
        return null;
    }

    // Appends the ad row of the category whose source is "Iklan<position>".
    private void addIklanVideo(SQLiteDatabase db, List<VideoModel> list, String category, int position){
        // For example, position 3 looks for the ad row with source "Iklan3".
        String iklanValue = "Iklan" + String.valueOf(position);

        Cursor cursor = null;
        try {
            // Runs on the caller's open db and must not close it, because getVideoList keeps using
            // it.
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
                    // A non-numeric value throws. The video keeps its place in the list without a
                    // following ad.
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
        } catch (Exception e) {
            // Errors are only logged, so the caller's loop goes on with the next video.
            Debug.e("DatabaseHandler", "addIklanVideo " + e.toString());
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the rows matching both idx and category2, newest first. Returns an empty list when
     * none match and null on failure.
     */
    public List<NewsModel> getNewsUseIdCategory(String idx, String categoryId) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = null;
        try {
            List<NewsModel> list = new ArrayList<>();

            // GROUP BY idx,category2 collapses duplicates to a single row per pair.
            cursor = db.rawQuery("SELECT * FROM tbl_news WHERE idx =? AND category2 =? GROUP BY idx,category2 ORDER BY timestamps DESC",
                    new String[]{idx, categoryId});
            if (cursor.moveToFirst()) {
                // When nothing matches, the empty list from above is returned.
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
                    // Throws on non-numeric text, which makes the method return null.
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
     * Same contract as the news lookup, against tbl_astrology: an empty list when nothing matches,
     * null on failure.
     */
    public List<AstrologyModel> getAstrologyUseIdCategory(String idx, String categoryId) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = null;
        try {
            List<AstrologyModel> list = new ArrayList<>();

            // One row per idx and category2 pair.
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
                    // Throws on non-numeric text, which makes the method return null.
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
}
