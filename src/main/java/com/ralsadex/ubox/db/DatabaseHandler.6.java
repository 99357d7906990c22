package com.ralsadex.ubox.db;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.ralsadex.ubox.model.NewsModel;
import com.ralsadex.ubox.utils.Debug;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseHandler extends SQLiteOpenHelper {

    //mengambil berita berdasarkan tipe
    public List<NewsModel> getNewsList2(String type, String ignoreIds,boolean news) {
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
            // ignoreIds must not be null, because equalsIgnoreCase is called on it directly.
            if(!ignoreIds.equalsIgnoreCase("")) {
                // The pipe is escaped because split takes a regex, where a bare "|" means
                // alternation. Trailing empty pieces are dropped, so "5|9|" gives two ids and "|"
                // gives none.
                ignoreTemp2 =  ignoreIds.split("\\|");
                // Three extra slots hold the category2, jenis_ads and beritautama placeholders
                // that come before the idx filters. For example, "5|9" gives {type, "", "1", "5",
                // "9"} and "idx !=? AND idx !=? ".
                argsMain = new String[ignoreTemp2.length+3];
                argsMain[0] = type;
                argsMain[1] = "";
                // beritautama 1 selects headline rows and 0 selects regular rows. Both queries
                // also require jenis_ads to be the empty string.
                argsMain[2] = "1";
                ignoreTemp = ignoreIds.split("\\|");
                args 	  = new String[ignoreTemp.length+3];
                args[0]   = type;
                args[1]   = "";
                args[2]   = "0";
                // The number of ignored ids becomes the starting offset for counter.
                no = ignoreTemp2.length;
                // Each id adds one "idx !=?" term and one argument at the same index plus 3. The
                // placeholder count and array length must stay equal, or rawQuery fails.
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

                // This branch runs when ignoreIds is not empty but splits into no ids, such as
                // "|". The query then falls back to the unfiltered form, since "AND ()" would be
                // invalid SQL.
                if(whereMain.equalsIgnoreCase("")) {
                    // GROUP BY idx keeps one row per idx, so duplicate copies of an article appear
                    // once. Column positions read below follow the table's column order, because
                    // the query uses SELECT *.
                    selectQueryMain = "SELECT * FROM tbl_news WHERE category2 =? AND jenis_ads =? AND beritautama =? GROUP BY idx ORDER BY timestamps DESC";
                    cursorMain = sqLiteDatabase.rawQuery(selectQueryMain, new String[] {type,"","1"});
                    selectQuery = "SELECT * FROM tbl_news WHERE category2 =? AND jenis_ads =? AND beritautama =? GROUP BY idx ORDER BY timestamps DESC";
                    cursor = sqLiteDatabase.rawQuery(selectQuery, new String[] {type,"","0"});
                }else{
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
            // counter is the position value passed to addIklan before each regular row. With no
            // headline it starts after the ignored ids. For example, "5|9" gives a start of 3.
            int counter = no + 1;
            JSONArray arrHeadLine = new JSONArray();
            NewsModel headline = new NewsModel();
            // A headline item is added only when news is true and at least one headline row
            // exists. Otherwise the list holds only regular rows.
            if(news) {
                if (cursorMain.getCount() > 0) {
                    if (cursorMain.moveToFirst()) {
                        do {
                            // Each headline row becomes one JSON object, keyed by the setter name
                            // that consumers apply it to. A row whose put throws is left out of
                            // the array, and the other rows are still kept.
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
                                // Boolean.parseBoolean returns true only for "true" in any case.
                                // Null, "1" or any other text gives false.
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
                                // Headline columns 28 to 34 are stored as ints. Regular items
                                // instead parse columns 29 to 34 as boolean text, so readers of
                                // the headline JSON receive numbers for those flags.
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

                    // The synthetic headline carries no article data of its own. It is marked by
                    // jenis_ads "mainnews", and all headline rows travel as a JSON array string in
                    // mainNews.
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
                    // With the headline in place, regular-row positions restart at 1 regardless of
                    // ignored ids.
                    counter = 1;
                }
            }

            if(cursor.moveToFirst()){
                do{
                    // addIklan is called before each regular row is appended, using the position
                    // that row is about to take.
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
                    counter+=1;
                }while(cursor.moveToNext());
            }

            cursorMain.close();
            cursor.close();

            // The database is closed before returning, so callers get plain objects with no open
            // cursor.
            sqLiteDatabase.close();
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
        SQLiteDatabase sqLiteDatabase  = this.getReadableDatabase();
        List<NewsModel> newsModel 	   = null;
        Cursor cursor 					= null;

        try {
            String selectQuery 		= null;
            String groupBy	= " GROUP BY idx";
            String orderBy  = " ORDER BY timestamps DESC";
            // Grouping by idx collapses repeated notifications for the same article. Ordering by
            // timestamps DESC makes the first 20 rows the newest ones.
            selectQuery = "SELECT * FROM tbl_notification"+groupBy+""+orderBy;
            cursor = sqLiteDatabase.rawQuery(selectQuery,  null);
            Debug.e("DatabaseHandler", "getNotificationList "+ selectQuery+" "+String.valueOf(cursor.getCount()));

            newsModel = new ArrayList<NewsModel>();
            JSONArray arrHeadLine = new JSONArray();
            NewsModel headline = new NewsModel();

            // counter counts rows from 1, so rows 1 to 20 are returned and row 21 onward are
            // deleted.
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
                            // Rows are deleted by the id in column 0, not by idx.
                            sqLiteDatabase.execSQL("delete from tbl_notification WHERE id='"+cursor.getInt(0)+"'");
                        }
                        counter+=1;
                    }while(cursor.moveToNext());
                }

            }
            cursor.close();
            sqLiteDatabase.close();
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
        SQLiteDatabase sqLiteDatabase  = this.getReadableDatabase();
        String selectQuery 		= null;
        Cursor cursor 				   = null;

        try {
            selectQuery = "SELECT * FROM tbl_notification WHERE idx = ?";
            cursor = sqLiteDatabase.rawQuery(selectQuery,  new String[]{ids});
            Debug.e("DatabaseHandler", "getNotificationList "+ selectQuery+" "+String.valueOf(cursor.getCount()));

            JSONArray combineNews = new JSONArray();
            // One object is reused for every row, so with several matches each put overwrites the
            // last. The array then reflects the last row read.
            JSONObject objNewsOject = new JSONObject();
            if(cursor.getCount()>0){
                if(cursor.moveToFirst()){
                    do{
                            try {
                                // id is written as text. beritautama below stays an int.
                                objNewsOject.put("id",String.valueOf(cursor.getInt(0)));
                                objNewsOject.put("timestamps",cursor.getString(2));
                                objNewsOject.put("category",cursor.getString(3));
                                objNewsOject.put("title",cursor.getString(5));
                                objNewsOject.put("source",cursor.getString(6));
                                objNewsOject.put("thumb",cursor.getString(7));
                                objNewsOject.put("image",cursor.getString(8));
                                objNewsOject.put("imageDesc",cursor.getString(9));
                                objNewsOject.put("article",cursor.getString(10));
                                objNewsOject.put("link",cursor.getString(11));

                                // These keys are always empty, because tbl_notification has no
                                // such data in the columns read here.
                                objNewsOject.put("othercategory","");
                                objNewsOject.put("keywords","");
                                objNewsOject.put("tglberitautama","");

                                // Flags are sent as the strings "true" or "false", not as JSON
                                // booleans. A stored value other than "true" becomes "false".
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
                                // Interstitial flags are always false for items opened from a
                                // notification.
                                objNewsOject.put("interstitial",false);
                                objNewsOject.put("interstitial_unity",false);

                                objNewsOject.put("beritautama",cursor.getInt(28));

                            } catch (JSONException e) {}
                    }while(cursor.moveToNext());
                }

            }
            // The object is added once, after the loop, whether or not any row matched.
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

}
