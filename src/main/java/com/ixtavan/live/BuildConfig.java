package com.ixtavan.live;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.ixtavan.live";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "XiaoMiStore";
  public static final int VERSION_CODE = 202010090;
  public static final String VERSION_NAME = "7.10.2";
  public static final String BUGLYID = "YOUR_BUGLY_APP_ID";
  public static final String DEPLOY = "RELEASE";
}
