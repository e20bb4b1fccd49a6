package com.lanvoria.kit;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lanvoria.kit";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final String VERSION = "4.14";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Fields from build type: release
  public static final String BASE_URL_DEVELOPMENT = "https://test-backend.example";
  public static final String BASE_URL_PRODUCTION = "https://live-backend.example";
  public static final String CHANNEL = "APP_ANDROID";
  public static final boolean SHOULD_LOG = false;
}
