/*
 * Stores one string under a key in the default preferences, asynchronously through apply; the Me
 * test reads the key "other" back from this same store.
 */
package com.torletor.readdog.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class SavePreference {

    public static void save(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
