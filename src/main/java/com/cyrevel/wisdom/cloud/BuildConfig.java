package com.cyrevel.wisdom.cloud;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cyrevel.wisdom.cloud";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "normalRelease";
  public static final int VERSION_CODE = 220;
  public static final String VERSION_NAME = "2.2.0";
  public static final boolean DEBUGMODE = false;
}
