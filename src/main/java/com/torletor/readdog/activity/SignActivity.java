package com.torletor.readdog.activity;

import android.app.Activity;

/** A screen that the Me menu opens; the manifest gives its title. */
public class SignActivity extends Activity {
}
