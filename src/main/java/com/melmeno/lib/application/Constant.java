package com.melmeno.lib.application;

import com.melmeno.lib.BuildConfig;

/**
 * App-wide values: the screen ones are set by {@link App} at start, the flavour ones come from the
 * build.
 */
public class Constant {
    public static boolean IS_TABLET;
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;

    public static final boolean IS_AUTO_PLUS = "AutoPlus".equals(BuildConfig.FLAVOR);
    public static final boolean IS_AUTO_JOURNAL = "AutoJournal".equals(BuildConfig.FLAVOR);
    public static final boolean IS_SPORT_AUTO = "SportAuto".equals(BuildConfig.FLAVOR);

    public static final String URL_LOGIN = "https://api.magazine.example/oauth/token";
    public static final String URL_SIGNUP = "https://api.magazine.example/users/signup";
    public static final String URL_FORGOT_PASSWORD = "https://api.magazine.example/users/forgot-password";

    public static final String CLIENT_ID = "CLIENT_ID";
    public static final String CLIENT_SECRET = "CLIENT_SECRET";
}
