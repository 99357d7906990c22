/*
 * Thin wrapper over android.util.Log that prefixes every message with ">>> " and writes only when
 * IS_DEBUG is true; e also splits long messages into pieces.
 */
package com.ralsadex.ubox.utils;

import android.util.Log;

public class Debug {

    /**
     * Defaults to false; every method checks it before writing anything.
     */
    private static boolean IS_DEBUG;

    public static void e(String TAG, String content) {
        if (IS_DEBUG) {
            if (content != null ) {
                //flags the content where the content is 'sometimes' to long
                int chunkCount = content.length() / 3000;     // integer division

                //check again if content is too long for logcat
                if (content.length() > 3000) {
                    // A 7500-character message gives chunkCount 2, so pieces 0-3000, 3000-6000 and
                    // the remaining 6000-7500 are logged in order.
                    for (int i = 0; i <= chunkCount; i++) {
                        int max = 3000 * (i + 1);
                        if (max >= content.length()) {
                            Log.e(TAG, ">>> " + content.substring(3000 * i));
                        } else {
                            Log.e(TAG, ">>> " + content.substring(3000 * i, max));
                        }
                    }
                } else {
                    Log.e(TAG, ">>> " + content);
                }
            } else {
                // A null content is concatenated as the text "null".
                Log.e(TAG, ">>> " + content);
            }
        }
    }

    public static void d(String TAG, String content) {
        if (IS_DEBUG) Log.d(TAG, ">>> " + content);
    }

    public static void i(String TAG, String content) {
        if (IS_DEBUG) Log.i(TAG, ">>> " + content);
    }

    public static void w(String TAG, String content) {
        if (IS_DEBUG) Log.w(TAG, ">>> " + content);
    }

}
