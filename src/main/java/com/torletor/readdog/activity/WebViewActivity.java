/*
 * Shows one web page full screen: the starting intent carries the title in "webTitle" and the
 * address in "webUrl", and a WebView made in code is the whole layout.
 */
package com.torletor.readdog.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("webTitle"));
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("webUrl"));
    }
}
