/*
 * Wraps a native library that turns integer ids into strings and encrypts or decrypts text. Each
 * instance keeps the Context it was built with and passes it to every native call. getCrypt does
 * the text conversion on the Java side: plaintext goes in as UTF-8 and comes out as lowercase hex,
 * and hex goes back through the same native routine to UTF-8 text. Every public method is
 * synchronized on the instance, so calls on one LibCore run one at a time, while separate
 * instances do not block each other.
 */
package com.ralsadex.ubox.lib;

import android.content.Context;

public class LibCore {
	public static final String TAG = "LibCore";

    static {
        // Runs once, when the class is initialized. Every native method below needs this library
        // loaded first; if it can't be found, class initialization fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("ubox"); 
    }
    /**
     * Direction selector for getCrypt: this value takes the text-to-hex path, and any other int
     * takes the hex-to-text path. The int is also passed on to the native crypt.
     */
    public static final int ENC = 0;
    
    /**
     * Integer ids grouped under KEY; the Java side only forwards such ints as resID to native
     * lookups and gives them no meaning of its own.
     */
    public static class KEY {
		public static final int PREFS_NAME = 200;
		public static final int YOUTUBE_CHANNEL = 201;
		public static final int YOUTUBE_API = 202;
		public static final int SMS_CENTRE = 203;
		public static final int BASE64_PK = 204;
	}

    /**
     * Second id group, forwarded the same way; no value here repeats one in KEY, and none repeats
     * within API.
     */
    public static class API {

        public static final int APP_VERSION = 101;
        public static final int APP_REGISTER = 102;

        public static final int APP_REGISTER_PROFILE = 103;

        public static final int APP_REGISTER_FULL = 104;
        public static final int APP_UPDATE_LOC = 105;

        public static final int FEEDBACK_CATEGORY = 106;
        public static final int FEEDBACK_LIST = 107;
        public static final int FEEDBACK_DETAIL = 108;
        public static final int FEEDBACK_ADD = 109;
        public static final int FEEDBACK_REPLY = 110;

        public static final int APK_LIST = 111;
        public static final int APK_DETAIL = 112;
        public static final int TIMELINE_LIST = 113;

        public static final int COUPON_LIST = 114;
        public static final int COUPON_INFO = 115;
        public static final int COUPON_CODE = 116;

        public static final int CATALOG_LIST = 117;
        public static final int CATALOG_DETAIL = 118;

        public static final int NOTIFICATION_RECEIVED = 119;
        public static final int USER_INFO = 120;

        public static final int FAQ_LIST = 121;
        public static final int FAQ_COMMENT = 122;
        public static final int FAQ_REPLY = 123;

        public static final int MENU_LIST = 124;
        public static final int NEWS_API = 125;
        public static final int APP_UPDATE_DATA = 126;

        public static final int HOME_ACTIVITY = 127;

        public static final int INSTALLED_LIST = 130;
        public static final int PROMOTOR_SALE = 131;
        public static final int USER_GET_INFO = 132;
        public static final int THEME_LIST = 133;
        public static final int THEME_DETAIL = 134;
        public static final int FONT_LIST = 135;
        public static final int WALLPAPER_LIST = 136;
        public static final int RINGTONE_LIST = 137;
        public static final int FEATURE_OPEN = 138;

        public static final int NEWS_SEARCH_API = 139;
        public static final int NEWS_ANALYZE_API = 140;

        public static final int NEWS_GET_FROM_PUSH_API = 141;
        public static final int NEWS_NEW_API = 142;
        public static final int NEWS_CATEGORY_API = 143;
        public static final int NEWS_GETARTICLE_API = 144;
        public static final int NEWS_SEND_LIKE_API = 145;
        public static final int HORIZONTAL_ADS_API = 146;
        public static final int UPDATE_PROFIL_API = 147;
        public static final int INSERT_COMMENT_API = 148;
        public static final int LOAD_COMMENT_API = 149;

        public static final int NEWS_GETARTICLE_VIDEO_API = 150;
        public static final int NEWS_GETARTICLE_COMMENT_API = 151;
        public static final int DELETE_COMMENT_API = 152;
        public static final int SYARAT_KETENTUAN_API = 153;
        public static final int GET_CONTENT_PUSH_API = 154;
        public static final int ADS_OPEN_API = 155;
        public static final int ADS_OPEN_ARTICLE_API = 156;

        public static final int SEND_SELECT_CATEGORY = 157;
        public static final int GET_SINGLE_NEWS_API = 158;
        public static final int VIDEO_CATEGORY_API = 159;
        public static final int LIVESCORE_CATEGORY_API = 160;
        public static final int VIDEO_SEND_LIKE_API = 161;
        public static final int VIDEO_SEARCH_API = 162;
        public static final int VIDEO_ANALYZE_API = 163;
        public static final int ASTROLOGY_CATEGORY_API = 164;
        public static final int VERIFIKASI_PROFIL_API = 165;
        public static final int DELETE_DATA_PROFIL_API = 166;


    }
	
    private Context context;
    
    public LibCore(Context context) {
        this.context = context;
    }

    /**
     * This wrapper and the four below each forward the id with the stored Context; what comes
     * back, including for an unknown id, is decided natively.
     */
    public synchronized String getApiUrl(final int resID) {
        return getUrl(context, resID);
    }
    public synchronized String getAdMobID(final int resID) {
        return getAdMob(context, resID);
    }
    public synchronized String getAdStartAppID(final int resID) {
        return getAdStartApp(context, resID);
    }

    public synchronized String getFacebookAds(final int resID) {
        return getFacebookPlacement(context, resID);
    }

    public synchronized String getKeyValue(final int resID) {
        return getKeyVal(context, resID);
    }
    
    /**
     * With keyValue ENC, "A" becomes byte 0x41, native crypt transforms it, and each output byte
     * becomes two hex characters. With any other keyValue the input must be hex: "0aff" decodes to
     * 0x0A, 0xFF before crypt, and the result is read as UTF-8. A null input, a non-hex character
     * or a failed conversion returns null instead of throwing, so callers must check for null.
     */
    public synchronized String getCrypt(final String input, final int keyValue) {
    	try {
	    	if (keyValue == ENC) {
	    		return bytes2HexStr(crypt(context, input.getBytes("UTF-8"), keyValue));
	    	} else {
	    		return new String(crypt(context, hexStr2Bytes(input), keyValue), "UTF-8");
	    	}
		} catch (Exception e) {
			 return null;
		}
    }
    
    private byte[] hexStr2Bytes(String src) {
        byte[] ret;
        // Empty text returns null, which then reaches native crypt. With odd length the loop runs
        // length/2 times, so "abc" gives the single byte 0xAB.
        if (src.length()<1 ) return null;
        ret = new byte[src.length()/2];
        for (int i = 0; i < src.length()/2; i++) {
            // Each byte is the high digit times 16 plus the low digit: "ff" gives 15*16+15 = 255,
            // stored as byte -1. A non-hex character makes Integer.valueOf throw
            // NumberFormatException, which getCrypt turns into null.
            ret[i] = (byte) (Integer.valueOf(src.substring(i*2 , i*2+1),16) * 16 + Integer.valueOf(src.substring(i*2+1 , i*2 + 2),16) % 16);
        }
        return ret;
    }
	
    private String bytes2HexStr(byte[] b)
    {
		final StringBuilder stringBuilder = new StringBuilder();
        // Null or empty input yields null rather than "", so getCrypt returns null when crypt
        // gives no bytes.
        if (b == null || b.length <= 0) return null;
        for (int i = 0; i < b.length; i++) {
            // Masking removes sign extension, so byte -1 becomes 255 and prints as "ff". Values
            // under 16 get a leading zero (10 gives "0a"), which keeps every byte exactly two
            // characters wide as hexStr2Bytes expects.
            int v = b[i] & 0xFF;
            if (v < 16) stringBuilder.append("0");
            stringBuilder.append(Long.toHexString(v));
        }
        return stringBuilder.toString();
    }
    
    //Native Methods
    private native String getUrl(Context context, final int resID);
    private native String getAdMob(Context context, final int resID);
    private native String getAdStartApp(Context context, final int resID);
    private native String getKeyVal(Context context, final int resID);
    private native String getFacebookPlacement(Context context, final int resID);
    private native byte[] crypt(Context context, byte[] input, final int keyValue);
}
