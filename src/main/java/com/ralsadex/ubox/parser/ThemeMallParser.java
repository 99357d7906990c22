/*
 * Turns JSON responses from a theme store server into model objects for themes, fonts, ringtones
 * and wallpapers, and marks each item as downloaded when its files already exist in local storage.
 * Each public parser reads an integer result and parses data only when that result is 200. It
 * returns an Object array whose first element is the result. The list parsers add next_page and
 * the list, while getTheme adds message and a single item. The private download checks pick a
 * storage root, use one folder name under it or fall back to a second when the first is missing,
 * then test for the expected files. Parse errors are logged and swallowed, so callers always
 * receive an array but must check its elements for null.
 */
package com.ralsadex.ubox.parser;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.ralsadex.ubox.model.FontModel;
import com.ralsadex.ubox.model.RingtoneModel;
import com.ralsadex.ubox.model.ThemeModel;
import com.ralsadex.ubox.model.WallpaperModel;
import com.ralsadex.ubox.utils.Debug;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless holder of static parse methods; nothing is shared between calls except the log tag.
 */
public class ThemeMallParser {
    public static final String TAG = ThemeMallParser.class.getName();

    /**
     * Returns {Integer result, Integer nextPage, ArrayList<ThemeModel> items}. result stays 201
     * and nextPage stays 0 when those keys are absent or the text is not JSON, and items stays
     * null unless result is 200 and data is present. For example,
     * {"result":200,"next_page":2,"data":[]} yields {200, 2, empty list}.
     */
    public static Object getThemes(String response) {
        int result = 201;
        int nextPage = 0;

        ArrayList<ThemeModel> items = null;
        JSONObject obj = null;

        try {
            obj = new JSONObject(response);

            // get result
            if (!obj.isNull("result")) {
                result = obj.getInt("result");
            }

            // get next page
            if (!obj.isNull("next_page")) {
                nextPage = obj.getInt("next_page");
            }

            // get data
            int status = result;
            // Any result other than 200 skips the data entirely, so items is null rather than
            // empty.
            if (status == 200) {
                if (!obj.isNull("data")) {
                    JSONArray data = obj.getJSONArray("data");
                    if (data != null) {
                        // The list is created before the loop, so if an element lacks a required
                        // key the exception ends the loop and the items added so far are still
                        // returned, with result left at 200.
                        items = new ArrayList<ThemeModel>();
                        for (int i = 0; i < data.length(); i++) {
                            ThemeModel item = new ThemeModel();

                            JSONObject detail = data.getJSONObject(i);
                            item.setId(detail.getInt("id"));
                            item.setName(detail.getString("name"));
                            item.setThumbs(detail.getString("thumb"));

                            // The downloaded flag is derived from the "theme" file name rather
                            // than the id, so this key is required for every element.
                            boolean isDownloaded = isThemeDownloaded(detail.getString("theme"));
                            item.setDownloaded(isDownloaded);

                            items.add(item);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The whole response is logged with the message, and whatever defaults or partial
            // values were collected so far are still returned below.
            Debug.e(TAG, response + " Exception >> "
                    + e.getMessage());
        }

        return new Object[] { result, nextPage, items };
    }

    /**
     * Same result, next_page and data handling as getThemes, returning {Integer result, Integer
     * nextPage, ArrayList<FontModel> items}. The downloaded state comes from the "font" file name,
     * and each item also carries its font and prop download URLs.
     */
    public static Object getFonts(String response) {
        int result = 201;
        int nextPage = 0;

        ArrayList<FontModel> items = null;
        JSONObject obj = null;

        try {
            obj = new JSONObject(response);

            // get result
            if (!obj.isNull("result")) {
                result = obj.getInt("result");
            }

            // get next page
            if (!obj.isNull("next_page")) {
                nextPage = obj.getInt("next_page");
            }

            // get data
            int status = result;
            if (status == 200) {
                if (!obj.isNull("data")) {
                    JSONArray data = obj.getJSONArray("data");
                    if (data != null) {
                        items = new ArrayList<FontModel>();
                        for (int i = 0; i < data.length(); i++) {
                            FontModel item = new FontModel();

                            JSONObject detail = data.getJSONObject(i);
                            item.setId(detail.getInt("id"));
                            item.setName(detail.getString("name"));
                            item.setThumbs(detail.getString("thumb"));

                            boolean isDownloaded = isFontDownloaded(detail.getString("font"));
                            item.setDownloaded(isDownloaded);

                            // font_url and prop_url are required; a missing one stops the loop
                            // after the downloaded check, leaving this item out of the list.
                            item.setFontUrl(detail.getString("font_url"));
                            item.setPropUrl(detail.getString("prop_url"));
                            items.add(item);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Debug.e(TAG, response + " Exception >> "
                    + e.getMessage());
        }

        return new Object[] { result, nextPage, items };
    }

    /**
     * Returns {Integer result, String message, ThemeModel item}. Here data is a single object, not
     * an array. message defaults to an empty string, and item stays null unless result is 200 and
     * data is present.
     */
    public static Object getTheme(String response) {
        int result = 201;
        String message = "";

        ThemeModel item = null;
        JSONObject obj = null;

        try {
            obj = new JSONObject(response);

            // get result
            if (!obj.isNull("result")) {
                result = obj.getInt("result");
            }

            // get message
            if (!obj.isNull("message")) {
                message = obj.getString("message");
            }

            // get data
            int status = result;
            if (status == 200) {
                if (!obj.isNull("data")) {
                    // The item is created before its fields are read, so a missing required key
                    // returns a partly filled item rather than null.
                    item = new ThemeModel();
                    JSONObject detail = obj.getJSONObject("data");
                    item.setId(detail.getInt("id"));
                    item.setName(detail.getString("name"));

                    boolean isDownloaded = isThemeDownloaded(detail.getString("theme"));
                    item.setDownloaded(isDownloaded);

                    item.setThemeUrl(detail.getString("theme_url"));
                    item.setPropUrl(detail.getString("prop_url"));

                    // preview is optional; when present, its entries are copied in order into an
                    // array of the same length, and when absent the previews are left unset.
                    if (!detail.isNull("preview")) {
                        JSONArray previewJSON = detail.getJSONArray("preview");
                        if (previewJSON != null) {
                            String[] previews = new String[previewJSON.length()];
                            for (int i = 0; i < previewJSON.length(); i++) {
                                previews[i] = previewJSON.getString(i);
                            }
                            item.setPreviews(previews);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Debug.e(TAG, response + " Exception >> "
                    + e.getMessage());
        }

        return new Object[] { result, message, item };
    }

    /**
     * Needs a Context because the ringtone folder's root depends on the API level. Returns
     * {Integer result, Integer nextPage, ArrayList<RingtoneModel> items} under the same rules as
     * getThemes.
     */
    public static Object getRingtones(Context context, String response) {
        int result = 201;
        int nextPage = 0;

        ArrayList<RingtoneModel> items = null;
        JSONObject obj = null;

        try {
            obj = new JSONObject(response);

            // get result
            if (!obj.isNull("result")) {
                result = obj.getInt("result");
            }

            // get next page
            if (!obj.isNull("next_page")) {
                nextPage = obj.getInt("next_page");
            }

            // get data
            int status = result;
            if (status == 200) {
                if (!obj.isNull("data")) {
                    JSONArray data = obj.getJSONArray("data");
                    if (data != null) {
                        items = new ArrayList<RingtoneModel>();
                        for (int i = 0; i < data.length(); i++) {
                            RingtoneModel item = new RingtoneModel();

                            JSONObject detail = data.getJSONObject(i);
                            item.setId(detail.getInt("id"));
                            item.setName(detail.getString("name"));
                            item.setFname(detail.getString("fname"));
                            // The JSON key "url" becomes the item's file URL, and fname is both
                            // stored and used for the download check.
                            item.setFileUrl(detail.getString("url"));

                            boolean isDownloaded = isRingtoneDownloaded(context, detail.getString("fname"));
                            item.setDownloaded(isDownloaded);

                            items.add(item);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Debug.e(TAG, response + " Exception >> "
                    + e.getMessage());
        }

        return new Object[] { result, nextPage, items };
    }

    /**
     * Same shape and rules as getRingtones, returning {Integer result, Integer nextPage,
     * ArrayList<WallpaperModel> items}. Here "thumb" becomes the thumbnail URL and "url" the file
     * URL.
     */
    public static Object getWallpapers(Context context, String response) {
        int result = 201;
        int nextPage = 0;

        ArrayList<WallpaperModel> items = null;
        JSONObject obj = null;

        try {
            obj = new JSONObject(response);

            // get result
            if (!obj.isNull("result")) {
                result = obj.getInt("result");
            }

            // get next page
            if (!obj.isNull("next_page")) {
                nextPage = obj.getInt("next_page");
            }

            // get data
            int status = result;
            if (status == 200) {
                if (!obj.isNull("data")) {
                    JSONArray data = obj.getJSONArray("data");
                    if (data != null) {
                        items = new ArrayList<WallpaperModel>();
                        for (int i = 0; i < data.length(); i++) {
                            WallpaperModel item = new WallpaperModel();

                            JSONObject detail = data.getJSONObject(i);
                            item.setId(detail.getInt("id"));
                            item.setName(detail.getString("name"));
                            item.setFname(detail.getString("fname"));
                            item.setThumbUrl(detail.getString("thumb"));
                            item.setFileUrl(detail.getString("url"));

                            boolean isDownloaded = isWallpaperDownloaded(context, detail.getString("fname"));
                            item.setDownloaded(isDownloaded);

                            items.add(item);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Debug.e(TAG, response + " Exception >> "
                    + e.getMessage());
        }

        return new Object[] { result, nextPage, items };
    }

    /**
     * Reports true only when both the theme file under theme/ and its matching .prop under
     * .checkcode/ exist. For example, "blue.theme" checks theme/blue.theme and
     * .checkcode/blue.prop. It always uses the shared external storage root, whatever the API
     * level.
     */
    private static boolean isThemeDownloaded(String file) {
        try {
            File path = Environment.getExternalStorageDirectory();
            String destPath = path.getAbsolutePath() + "/360OS/qikushow";
            File folder = new File(destPath);
            // The fallback is chosen only because the first folder is missing; the fallback itself
            // is not checked, so if it is also absent the file checks simply return false.
            if(!folder.exists()){
                destPath = path.getAbsolutePath() + "/OS/ThemeMall";
            }
            File themeFile = new File(destPath + "/theme/" + file);
            File propFile = new File(destPath + "/.checkcode/" + file.replace(".theme", ".prop"));
            return themeFile.exists()&&propFile.exists();
        } catch (Exception e) {
            // Any exception counts as not downloaded, so a storage failure shows the item as
            // available to download.
            Debug.e(TAG, e.getMessage());
            return false;
        }
    }

    /**
     * Needs both the font file and a .prop whose name is the font name cut at its last dot. For
     * example, "Roboto.ttf" checks font/Roboto.ttf and .checkcode/Roboto.prop.
     */
    private static boolean isFontDownloaded(String file) {
        try {
            File path = Environment.getExternalStorageDirectory();
            String destPath = path.getAbsolutePath() + "/360OS/qikushow";
            File folder = new File(destPath);
            if(!folder.exists()){
                destPath = path.getAbsolutePath() + "/OS/ThemeMall";
            }
            File fontFile = new File(destPath + "/font/" + file);
            // A name without a dot gives -1, so substring(0, -1) throws and the catch returns
            // false.
            int pos = file.lastIndexOf(".");
            File propFile = new File(destPath + "/.checkcode/" + file.substring(0, pos) + ".prop");
            return fontFile.exists()&&propFile.exists();
        } catch (Exception e) {
            Debug.e(TAG, e.getMessage());
            return false;
        }
    }

    /**
     * Checks only the wallpaper file itself; no .prop file is required.
     */
    private static boolean isWallpaperDownloaded(Context context, String file) {
        try {
            // the folder the screen downloads into: from API 30 the app's own external files
            File path = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? context.getExternalFilesDir("external_files") : Environment.getExternalStorageDirectory();
            // On API 30 and above, the same two folder names are looked up inside the app-specific
            // directory. If getExternalFilesDir returns null, getAbsolutePath throws and the check
            // returns false.
            String destPath = path.getAbsolutePath() + "/360OS/qikushow";
            File folder = new File(destPath);
            if(!folder.exists()){
                destPath = path.getAbsolutePath() + "/OS/ThemeMall";
            }
            File fileSave = new File(destPath + "/wallpaper/" + file);
            return fileSave.exists();
        } catch (Exception e) {
            Debug.e(TAG, e.getMessage());
            return false;
        }
    }

    /**
     * Same folder selection as the wallpaper check, but looks for the file under ringtones/.
     */
    private static boolean isRingtoneDownloaded(Context context, String file) {
        try {
            // the folder the screen downloads into: from API 30 the app's own external files
            File path = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? context.getExternalFilesDir("external_files") : Environment.getExternalStorageDirectory();
            String destPath = path.getAbsolutePath() + "/360OS/qikushow";
            File folder = new File(destPath);
            if(!folder.exists()){
                destPath = path.getAbsolutePath() + "/OS/ThemeMall";
            }
            File fileSave = new File(destPath + "/ringtones/" + file);
            return fileSave.exists();
        } catch (Exception e) {
            Debug.e(TAG, e.getMessage());
            return false;
        }
    }
}
