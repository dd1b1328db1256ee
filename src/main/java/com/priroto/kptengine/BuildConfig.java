package com.priroto.kptengine;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.priroto.kptengine";
  public static final String BUILD_TYPE = "release";
  public static final Boolean EMOTICON_STATE = true;
}
