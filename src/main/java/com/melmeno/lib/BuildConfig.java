package com.melmeno.lib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.melmeno.autoplus";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "AutoPlus";
  public static final int VERSION_CODE = 3243;
  public static final String VERSION_NAME = "3.7.8";
}
