/*
 * Names the four reader themes as the ints 0 to 3 and maps each one to its thumbnail drawable.
 */
package com.torletor.readdog.readview.manager;

import com.torletor.readdog.R;

public class ThemeManager {
    public static final int THEME_WHITE = 0;
    public static final int THEME_PAPER = 1;
    public static final int THEME_GREEN = 2;
    public static final int THEME_NIGHT = 3;

    /** The thumbnail drawable of a reader theme; an unknown value gets the white one. */
    public static int getReaderTheme(int theme) {
        // For example, 2 gives theme_green, while -1 or 4 falls to the default and gives
        // theme_white, the same as 0.
        switch (theme) {
            case THEME_PAPER:
                return R.drawable.theme_paper;
            case THEME_GREEN:
                return R.drawable.theme_green;
            case THEME_NIGHT:
                return R.drawable.theme_night;
            default:
                return R.drawable.theme_white;
        }
    }
}
