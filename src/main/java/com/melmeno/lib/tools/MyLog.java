package com.melmeno.lib.tools;

import android.util.Log;

/**
 * The app's log, under one tag.
 */
public class MyLog {
    private static final String TAG = "MelMeno";

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
