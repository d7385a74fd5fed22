/*
 * Shows a short toast, which must happen on a thread with a looper, normally the main one.
 */
package com.torletor.readdog.widget;

import android.content.Context;
import android.widget.Toast;

public class ToastView {

    public static void showToast(String text, Context context) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
