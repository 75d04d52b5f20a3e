package com.free.uangdatang;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final boolean LOG_DEBUE = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.free.uangdatang";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cashdaynormal";
  public static final int VERSION_CODE = 1000;
  public static final String VERSION_NAME = "1.0.0.0";
}
