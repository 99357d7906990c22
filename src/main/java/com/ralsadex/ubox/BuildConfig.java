package com.ralsadex.ubox;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralsadex.ubox";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 3093;
  public static final String VERSION_NAME = "3.0.9.3";
}
