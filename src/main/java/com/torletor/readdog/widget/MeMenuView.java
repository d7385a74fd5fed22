/*
 * A TextView subclass with only the XML-inflation constructor, so it can be placed in layouts but
 * not made from a Context alone.
 */
package com.torletor.readdog.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A row of the Me screen's menu: its text, tapped as a whole. */
public class MeMenuView extends TextView {

    public MeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
