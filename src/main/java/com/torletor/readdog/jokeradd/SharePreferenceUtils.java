/*
 * Writes one boolean into the app's default preferences. apply stores it asynchronously, but later
 * reads in the same process see the new value at once.
 */
package com.torletor.readdog.jokeradd;

import android.content.Context;
import android.preference.PreferenceManager;

public class SharePreferenceUtils {

    public static void setBoolean(boolean value, String key, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
