// Stands in for the EasyPrefs library, which no registry serves.
package com.pixplicity.easyprefs.library;

import android.content.Context;
import android.content.SharedPreferences;

public final class Prefs {
    private static SharedPreferences sPrefs;

    public static void init(Context context) {
        sPrefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sPrefs.getBoolean(key, defValue);
    }

    public static SharedPreferences.Editor edit() {
        return sPrefs.edit();
    }
}
