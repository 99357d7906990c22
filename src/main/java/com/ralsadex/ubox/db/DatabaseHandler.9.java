package com.ralsadex.ubox.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.ralsadex.ubox.model.AstrologyCategoryGridModel;
import com.ralsadex.ubox.model.AstrologyCategoryNewModel;
import com.ralsadex.ubox.model.LivescoreCategoryNewModel;
import com.ralsadex.ubox.model.NewsCategoryGridModel;
import com.ralsadex.ubox.model.NewsCategoryNewModel;
import com.ralsadex.ubox.model.VideoCategoryGridModel;
import com.ralsadex.ubox.model.VideoCategoryNewModel;
import com.ralsadex.ubox.model.VideoModel;
import com.ralsadex.ubox.utils.Debug;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    public List<VideoModel> getVideoUseIdCategory(String idx,String category2){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            List<VideoModel> arr = new ArrayList<>();
            // GROUP BY title,category2 collapses rows that share a title within the category into
            // one entry. With SELECT * SQLite takes the other columns from one row of each group,
            // so which id or timestamp survives is not guaranteed.
            String selectQuery = "SELECT * FROM tbl_video WHERE idx =? AND category2 =? GROUP BY title,category2 ORDER BY timestamps DESC";
            cursor = db.rawQuery(selectQuery, new String[]{idx,category2});

            if (cursor.moveToFirst()) {
                arr = new ArrayList<>();
                do {
                    VideoModel video = new VideoModel();
                    // Columns are read by position, not by name, so this mapping depends on the
                    // column order of tbl_video. Indices 0 to 34 must stay in step with the table
                    // layout.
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
                    // Boolean.parseBoolean is true only for "true" in any letter case; null or any
                    // other text gives false. This matches the String.valueOf(boolean) form the
                    // add methods store.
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
                    // Main news is not read from this table; every video gets an empty value.
                    video.setMainNews("");
                    // Integer.parseInt throws on null or non-numeric text. The catch below then
                    // discards the whole result and returns null rather than a partial list.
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

            // The cursor and the database are closed on both the success and the failure path.
            // Every method closes its handle, so the next call reopens it through
            // getReadableDatabase or getWritableDatabase.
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

    public void clearAllNews(){
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every news row; clearNews removes only the rows of one category2.
        db.execSQL("delete from tbl_news");
        db.close(); // Closing database connection
    }

    public void clearNews(String category2){
        SQLiteDatabase db = this.getWritableDatabase();
        // category2 is bound as an argument rather than joined into the SQL text, so quotes in the
        // value cannot change the statement.
        db.execSQL("delete from tbl_news WHERE category2=?", new Object[]{category2});
        db.close(); // Closing database connection
    }

    public void clearAllAstrology(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from tbl_astrology");
        db.close(); // Closing database connection
    }

    public void clearAstrology(String category2){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from tbl_astrology WHERE category2=?", new Object[]{category2});
        db.close(); // Closing database connection
    }

    public void clearAllVideo(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from tbl_video");
        db.close(); // Closing database connection
    }

    public void clearVideo(String category2){
        SQLiteDatabase db = this.getWritableDatabase();
        // Only videos of the given category2 are removed; other categories are kept.
        db.execSQL("delete from tbl_video WHERE category2=?", new Object[]{category2});
        db.close(); // Closing database connection
    }

    public void addCategoryNews(NewsCategoryNewModel category){
        SQLiteDatabase db = this.getWritableDatabase();
        try{
            ContentValues values = new ContentValues();
            values.put("idx", Integer.valueOf(category.getIdx()));
            values.put("name", category.getName());
            values.put("icon", category.getIcon());
            values.put("icon_select", category.getIcon_sel());
            values.put("link", category.getLink());
            // showAds is stored as the text "true" or "false", which the list readers turn back
            // into a boolean with Boolean.parseBoolean.
            values.put("showAds", String.valueOf(category.isShowAds()));
            values.put("video", category.getVideo());
            values.put("show", category.getShow());
            values.put("recommend", category.getRecommend());
            values.put("native_web", category.getNative_web());
            // SQLiteDatabase.insert reports a failed insert by returning -1 rather than throwing.
            // Such a row is dropped without reaching the catch block.
            db.insert("tbl_category_news", null, values);
            db.close(); // Closing database connection
        }catch (Exception e){
            Debug.e("DatabaseHandler","Database Category Error"+e.toString());
            db.close();
        }
    }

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
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            List<NewsCategoryNewModel> arr = new ArrayList<>();
            // Only the empty string disables the filter. A null filter throws here, and the catch
            // makes the method return null.
            if (!show.equalsIgnoreCase("")) {
                // The filter compares the show column as exact text, for example "1" does not
                // match "01".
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
            // Here the close sits after the try/catch, so it runs on both the success and the
            // failure path.
            db.insert("tbl_category_video", null, values);
        }catch (Exception e){
            Debug.e("DatabaseHandler","addCategoryVideo "+e.toString());
        }
        db.close(); // Closing database connection
    }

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
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            List<VideoCategoryNewModel> arr = new ArrayList<>();
            cursor = db.rawQuery("SELECT * FROM tbl_category_video ORDER BY idx ASC", null);

            // Rows come back in ascending idx order, so list position follows idx rather than
            // insertion order.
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
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            List<LivescoreCategoryNewModel> arr = new ArrayList<>();
            // As with the news list, only the empty string returns all rows, and a null filter
            // makes the method return null.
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
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            List<NewsCategoryNewModel> arr = new ArrayList<>();
            if (!recommend.equalsIgnoreCase("")) {
                // Matches the recommend column as exact text.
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
        SQLiteDatabase db = this.getReadableDatabase();
        String[] args = new String[1];
        int position = 0;
        args[0] = name;
        // LIMIT 1 means the loop runs at most once. Column 1 is idx. If no category has this name,
        // the result is 0, which cannot be told apart from a category whose idx is 0.
        Cursor cursor = db.rawQuery("SELECT * FROM tbl_category_news WHERE name=? LIMIT 1", args);
        if (cursor.moveToFirst()) {
            do {
                // If several categories shared a name, only the first row SQLite returns is used.
                position = cursor.getInt(1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return position;
    }

    // Returns the idx of the named category, or 0 if none matches
    public int getPositionCategoryAstrology(String name){
        SQLiteDatabase db = this.getReadableDatabase();
        String[] args = new String[1];
        int position = 0;
        args[0] = name;
        // Same lookup as getPositionCategory but against tbl_category_astrology; 0 also means no
        // match.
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
        SQLiteDatabase db = this.getReadableDatabase();
        String[] args = new String[1];
        int position = 0;
        args[0] = name;
        // Same lookup against tbl_category_video; 0 also means no match.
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
        List<NewsCategoryGridModel> arr = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM tbl_category_news ORDER BY idx ASC", null);
        if (cursor.moveToFirst()) {
            arr = new ArrayList<>();
            do {
                NewsCategoryGridModel category = new NewsCategoryGridModel();
                category.setId(cursor.getInt(0));
                category.setName(cursor.getString(2));
                // The grid icon is taken from column 4, the selected icon, not from column 3.
                category.setIcon(cursor.getString(4));
                // The check looks for ".png" anywhere in the text and is case-sensitive, so a name
                // ending in ".PNG" is left out.
                if (cursor.getString(4).indexOf(".png") != -1) {
                    arr.add(category);
                }
                // Show and recommend are set after the add, but they still reach the listed entry
                // because the list holds a reference to the same object.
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
                // Same case-sensitive ".png" substring check as the news grid.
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
     * Unlike the news and astrology grids, every video category is listed, with no check on the
     * icon name.
     */
    public List<VideoCategoryGridModel> getCategoryVideoGrid(){
        List<VideoCategoryGridModel> arr = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // This method and the other grid readers have no try/catch, so a query error reaches the
        // caller as an exception and the cursor is not closed.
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
