/*
 * Integer ids telling the menu fragment (0) from the web view fragment (1).
 */
package com.galdeza.constants;

public class FRAGMENT_IDS {
    public static final int MENU_FRAGMENT = 0;
    public static final int WEBVIEW_FRAGMENT = 1;
}
