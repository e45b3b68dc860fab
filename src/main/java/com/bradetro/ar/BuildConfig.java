package com.bradetro.ar;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bradetro.ar";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "1.0";
  // Fields from build type: release
  public static final String SERVER_NILECON = "https://203.0.113.10/ArApp/WebService/api/";
}
