/*
 * Key names for shared preference entries. Each constant's value equals its own name, so changing
 * a value would leave entries already stored under the old key unread.
 */
package com.galdeza.constants;

public class SHARED_PREF_IDS {
    public final static String FIRST_TIME_LAUNCHED = "FIRST_TIME_LAUNCHED";
    public final static String ALARM_REGISTERED = "ALARM_REGISTERED";
    public final static String DATE_LAST_UPDATE = "DATE_LAST_UPDATE";
    public final static String ATTR_DATA = "ATTR_DATA";
    public final static String MENU_IDS = "MENU_IDS";
    public final static String MENU_ATTR_IDS = "MENU_ATTR_IDS";
    public final static String MENU_DATA = "MENU_DATA";
}
