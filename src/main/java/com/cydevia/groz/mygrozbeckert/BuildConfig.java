package com.cydevia.groz.mygrozbeckert;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cydevia.groz.mygrozbeckert";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "playstore";
  public static final int VERSION_CODE = 543;
  public static final String VERSION_NAME = "4.10.3";
  public static final boolean IS_HERMES_ENABLED = true;
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false;
}
