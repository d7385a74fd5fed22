/*
 * Writes debug lines to logcat, always under the single tag ReadDog.
 */
package com.torletor.readdog.utils;

import android.util.Log;

public class ReadDogLoger {

    public static void debug(String message) {
        Log.d("ReadDog", message);
    }
}
