package com.ralsadex.ubox.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralsadex.ubox.model.ApkModel;
import com.ralsadex.ubox.model.LivescoreCategoryGridModel;
import com.ralsadex.ubox.model.NotificationModel;
import com.ralsadex.ubox.model.PromoModel;
import com.ralsadex.ubox.utils.mUtils;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
    private Context mContext;

    // LIVESCORE ///
    public List<LivescoreCategoryGridModel> getCategoryLivescoreGrid() {
        List<LivescoreCategoryGridModel> categoryGridList = new ArrayList<LivescoreCategoryGridModel>();
        String selectQuery = "SELECT * FROM tbl_category_livescore ORDER BY idx ASC";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // When the table is empty, the method returns the empty list created above, never null.
        if (cursor.moveToFirst()) {
            categoryGridList = new ArrayList<LivescoreCategoryGridModel>();

            do {
                // Columns are read by position from SELECT *. Columns 1, 3, 5, 6 and 7 are not
                // read, so changing the table's column order changes which values land in each
                // field.
                LivescoreCategoryGridModel c = new LivescoreCategoryGridModel();
                c.setId(cursor.getInt(0));
                c.setName(cursor.getString(2));
                c.setIcon(cursor.getString(4));
                c.setShow(cursor.getString(8));
                c.setRecommend(cursor.getString(9));
                categoryGridList.add(c);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Every method opens and closes the database itself, so no connection stays open between
        // calls.
        db.close();
        return categoryGridList;
    }

    // Delete all news categories
    public void clearCatergory() {
        SQLiteDatabase db = this.getWritableDatabase();
        String delete = "delete from tbl_category_news";
        db.execSQL(delete);
        db.close();
    }

    public void clearCatergoryAstrology() {
        SQLiteDatabase db = this.getWritableDatabase();
        String delete = "delete from tbl_category_astrology";
        db.execSQL(delete);
        db.close();
    }

    public void clearCatergoryVideo() {
        SQLiteDatabase db = this.getWritableDatabase();
        String delete = "delete from tbl_category_video";
        db.execSQL(delete);
        db.close();
    }

    public void clearCatergoryLivescore() {
        SQLiteDatabase db = this.getWritableDatabase();
        String delete = "delete from tbl_category_livescore";
        db.execSQL(delete);
        db.close();
    }

    public int addPromo(PromoModel model){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("p_title", model.getTitle());
        values.put("p_from", model.getFrom());
        values.put("p_to", model.getTo());
        values.put("p_img", model.getImg());
        values.put("id", model.getId());
        values.put("p_stats", model.getStatus());
        values.put("p_page", model.getPage());

        // Inserting Row
        long id = db.insert("tbl_promo", null, values);
        db.close();

        // insert returns -1 on failure, and that value is passed on after the cast to int.
        return (int) id;
    }

    public PromoModel getPromoInfo(int id){
        PromoModel model = null;

        String selectQuery = "SELECT * FROM tbl_promo WHERE id=" + id;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            model = new PromoModel();
            // Values are read by column position, so these indexes depend on the column order of
            // tbl_promo. Index 5 is read as the status, matching p_stats.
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

    public List<PromoModel> getAllPromo() {
        List<PromoModel> list = null;
        // Only promos with p_stats 0 are listed. usePromo sets p_stats to 1, which drops a promo
        // from this list while getPromoInfo can still find it by id.
        String selectQuery = "SELECT * FROM tbl_promo WHERE p_stats = 0 ORDER BY id DESC";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // The method returns null, not an empty list, when no unused promo exists.
        if (cursor.moveToFirst()) {
            list = new ArrayList<PromoModel>();

            do {
                PromoModel model = new PromoModel();
                model.setId(cursor.getInt(0));
                model.setTitle(cursor.getString(1));
                model.setFrom(cursor.getString(2));
                model.setTo(cursor.getString(3));
                model.setImg(cursor.getString(4));
                // Column 5, the status, is skipped here because every row returned already has
                // p_stats 0.
                model.setPage(cursor.getString(6));
                list.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return list;
    }

    public void usePromo(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("p_stats", 1);
        // Marking a promo as used hides it from getAllPromo.
        db.update("tbl_promo", contentValues, "id = ?", new String[] {String.valueOf(id)});
        db.close(); // Closing database connection
    }

    //// APK ///
    public void insertOrUpdateApk(ApkModel apk) {
        SQLiteDatabase db = this.getWritableDatabase();

        // The existence check and the later write are separate statements on the same connection.
        // They are not wrapped in a transaction.
        String existed = "SELECT id FROM tbl_apk WHERE id=" + apk.getId();
        Cursor c = db.rawQuery(existed, null);
        boolean isExist = false;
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
            // Inserting Row
            db.insert("tbl_apk", null, values);
        } else {
            // Updating Row
            db.update("tbl_apk", values, "id = ?",
                    new String[] {String.valueOf(apk.getId())});
        }

        db.close(); // Closing database connection
    }

    public List<ApkModel> getAllApk(String category, int limit, boolean isHiddenIfInstalled) {
        String selectQuery = "SELECT * FROM tbl_apk WHERE category = ? ORDER BY id ASC";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] {String.valueOf(category)});
        List<ApkModel> apkList = null;

        if (cursor.moveToFirst()) {
            // The method returns null, not an empty list, when the category has no rows. It
            // returns an empty list when rows exist but every one was filtered out.
            apkList = new ArrayList<ApkModel>();

            do {
                ApkModel a = new ApkModel();
                // Values are read by column position, matching the column order of tbl_apk.
                a.setId(cursor.getInt(0));
                a.setTitle(cursor.getString(1));
                a.setDesc(cursor.getString(2));
                a.setCategory(cursor.getString(3));
                a.setPkg(cursor.getString(4));
                a.setUrl(cursor.getString(5));
                a.setPrice(cursor.getInt(6));
                a.setImage(cursor.getString(7));
                a.setVersion(cursor.getInt(8));

                // The installed check runs once per row, before the row is filtered. It uses
                // mContext, so the handler must hold a context for this method to work.
                boolean isInstalled = mUtils.isAppInstalled(mContext, a.getPkg());
                // A row is kept when its app is not installed, or when hiding installed apps is
                // turned off.
                if (!isInstalled || !isHiddenIfInstalled) {
                    apkList.add(a);
                }
            } while ((limit <= 0 || apkList.size() != limit) && cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return apkList;
    }

    public int getApkTotal(String category) {
        // COUNT(package) counts only rows whose package is not null. The ORDER BY has no effect on
        // a single aggregate row.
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

    public List<String> getApkCategory() {
        // GROUP BY yields each category once. The method returns null when tbl_apk is empty.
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
        SQLiteDatabase db = this.getWritableDatabase();

        String existed = "SELECT id FROM tbl_coupon WHERE id=" + notification.getId();
        Cursor c = db.rawQuery(existed, null);
        boolean isExist = false;
        if (c.moveToFirst()) {
            isExist = true;
        }
        c.close();

        ContentValues values = new ContentValues();
        values.put("id", notification.getId());
        values.put("title", notification.getTitle());
        values.put("message", notification.getMessage());
        values.put("navigation", notification.getNavigation());
        values.put("url", notification.getUrl());

        // Date and status are written only on first insert. Updating an existing coupon therefore
        // keeps the status set through updateCouponStatus and keeps the original date.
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

    public List<NotificationModel> getAllCoupon(int limit) {
        // Only coupons with status 1 or 2 are listed. In SQLite, a negative LIMIT returns all
        // matching rows.
        String selectQuery = "SELECT * FROM tbl_coupon" +
                " WHERE status = 1" +
                " OR status = 2" +
                " ORDER BY id DESC" +
                " LIMIT " + limit;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        List<NotificationModel> NotificationModels = null;

        // The method returns null when no coupon matches.
        if (cursor.moveToFirst()) {
            NotificationModels = new ArrayList<NotificationModel>();

            do {
                NotificationModel n = new NotificationModel();
                // Values are read by column position, so index 4 is the status and index 5 is the
                // navigation in tbl_coupon.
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

    public int getTotalCoupon() {
        // This uses the same status filter as getAllCoupon, so the total matches the unlimited
        // list size.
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

    public void updateCouponStatus(int id, int status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("status", status);
        db.update("tbl_coupon", contentValues, "id = ?", new String[] {String.valueOf(id)});
        db.close(); // Closing database connection
    }

    // Delete all coupons
    public void deleteAllCoupon() {
        SQLiteDatabase db = this.getWritableDatabase();
        String delete = "delete from tbl_coupon";
        db.execSQL(delete);
        db.close();
    }

    public void deleteAllApk() {
        SQLiteDatabase db = this.getWritableDatabase();
        String delete = "delete from tbl_apk";
        db.execSQL(delete);
        db.close();
    }
}
