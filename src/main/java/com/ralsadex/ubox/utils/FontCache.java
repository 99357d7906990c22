/*
 * Loads typefaces from the app's assets by file name and keeps each one in a static map so later
 * requests reuse it.
 */
package com.ralsadex.ubox.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {
    private static HashMap<String, Typeface> fontCache = new HashMap<String, Typeface>();

    public static Typeface getTypeface(String fontname, Context context) {
        Typeface tf = fontCache.get(fontname);
        if (tf == null) {
            try {
                tf = Typeface.createFromAsset(context.getAssets(), fontname);
            }
            catch (Exception e) {
                // A failed load returns null and caches nothing, so the next call tries again.
                return null;
            }
            fontCache.put(fontname, tf);
        }
        return tf;
    }
}
