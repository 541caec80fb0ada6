package com.melmeno.lib.managers;

import android.content.Context;

import com.pixplicity.easyprefs.library.Prefs;

/**
 * The signed-in user: the tokens of the last login, and whether the user is a subscriber.
 */
public class UserManager {
    private static UserManager sInstance;

    public static UserManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UserManager();
        }
        return sInstance;
    }

    /**
     * Keeps the tokens and the time, in milliseconds, at which the access token expires.
     */
    public void saveUser(Context context, String accessToken, String refreshToken, long expiresIn) {
        Prefs.edit()
                .putString("user_access_token", accessToken)
                .putString("user_refresh_token", refreshToken)
                .putLong("user_expires_at", System.currentTimeMillis() + expiresIn * 1000)
                .apply();
    }

    /**
     * Only a subscription opens the premium content. Subscriptions are sold and checked by the
     * magazine's account service, which this app has not: no user is a subscriber.
     */
    public boolean isSubscribed() {
        return false;
    }
}
