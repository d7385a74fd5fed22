// Stand-in for Umeng analytics (com.umeng.analytics, not served by any registry): page views are only logged.
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {

    public static void onPageStart(String page) {
        Log.d("MobclickAgent", "page start: " + page);
    }

    public static void onPageEnd(String page) {
        Log.d("MobclickAgent", "page end: " + page);
    }
}
