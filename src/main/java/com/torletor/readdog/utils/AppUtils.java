/*
 * Looks up the platform's status_bar_height dimension by name. It returns 0 when the resource is
 * absent, because getIdentifier answers 0 for an unknown name.
 */
package com.torletor.readdog.utils;

import android.content.Context;

public class AppUtils {

    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
