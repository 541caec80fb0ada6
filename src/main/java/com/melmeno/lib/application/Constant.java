package com.melmeno.lib.application;

/**
 * App-wide values: the screen ones are set by {@link App} at start. The flavour flags follow the
 * build's flavour (BuildConfig.FLAVOR): this build's flavour sets the first and clears the others.
 */
public class Constant {
    public static boolean IS_TABLET;
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;

    public static final boolean IS_AUTO_PLUS = true;
    public static final boolean IS_AUTO_JOURNAL = false;
    public static final boolean IS_SPORT_AUTO = false;

    public static final String URL_LOGIN = "https://api.magazine.example/oauth/token";
    public static final String URL_SIGNUP = "https://api.magazine.example/users/signup";
    public static final String URL_FORGOT_PASSWORD = "https://api.magazine.example/users/forgot-password";

    public static final String CLIENT_ID = "CLIENT_ID";
    public static final String CLIENT_SECRET = "CLIENT_SECRET";
}
