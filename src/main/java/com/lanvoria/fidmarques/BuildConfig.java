package com.lanvoria.fidmarques;

/**
 * Build constants. The server fields are settings: a run points the app at its server with
 * -Dlanvoria.server.url=URL (null otherwise, and the hosts preset for this build are used).
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lanvoria.fidmarques";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Fields from build type: release
  public static final String SERVER_URL = System.getProperty("lanvoria.server.url");
  public static final String PARSE_SERVER_URL = SERVER_URL != null
      ? SERVER_URL.replaceAll("/$", "") + "/parse/" : "https://parse.app.example/parse/";
  public static final String KIT_CLIENT_ID = "fidmarques-android";
  public static final String KIT_CLIENT_SECRET = "kit-client-secret";
  public static final String PARSE_APPLICATION_ID = "fidmarques-assistance";
  public static final String PARSE_CLIENT_KEY = "parse-client-key";
  public static final String BUGSNAG_API_KEY = "00000000000000000000000000000000";
  public static final String AMPLITUDE_API_KEY = "amplitude-api-key";
}
