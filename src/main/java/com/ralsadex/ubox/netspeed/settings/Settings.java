/*
 * String keys for the speed indicator settings, collected as constants so code that stores these
 * settings and code that reads them can share one spelling.
 */
package com.ralsadex.ubox.netspeed.settings;

public final class Settings {
    
    public static final String KEY_INDICATOR_ENABLED = "indicatorEnabled";
    public static final String KEY_INDICATOR_SPEED_UNIT = "indicatorSpeedUnit";
    public static final String KEY_START_ON_BOOT = "startOnBoot";
    public static final String KEY_INDICATOR_STARTED = "indicatorStarted";
    public static final String KEY_SHOW_OVERLAY = "showOverlay";
}
