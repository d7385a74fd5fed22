/*
 * A plain, public and mutable holder of one reader theme number.
 */
package com.torletor.readdog.readview.bean;

public class ReadTheme {
    /** The theme value that ThemeManager knows. */
    public int theme;
}
