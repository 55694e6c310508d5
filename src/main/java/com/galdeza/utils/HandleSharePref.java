/*
 * Stores app flags and downloaded menu content in SharedPreferences and reads them back. The
 * first-launch flag, the alarm flag and the last-update date live in the default preferences.
 * Content is split across four named preference files: the ordered list of menu ids, each menu's
 * JSON keyed by menu id, each menu's list of attribute ids, and each attribute's JSON keyed by
 * attribute id. saveJson fills all four from one API response. The getters let the UI rebuild
 * menus by reading the id lists first and then looking up each id's JSON.
 */
package com.galdeza.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.galdeza.constants.SHARED_PREF_IDS;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandleSharePref {
	// Variables
	public static final String tag = "HandleSharePref";

	// Save data onto SharePref
	public static void saveFirstTimeLaunched(Context ctx, boolean value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean(SHARED_PREF_IDS.FIRST_TIME_LAUNCHED, value);
		edit.commit();
	}

	public static void saveAlarmRegistered(Context ctx, boolean value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean(SHARED_PREF_IDS.ALARM_REGISTERED, value);
		edit.commit();
	}

	public static void saveDateLastUpdate(Context ctx, String date) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(SHARED_PREF_IDS.DATE_LAST_UPDATE, date);
		edit.commit();
	}

	// Get data from SharePref
	public static boolean getFirstTimeLaunched(Context ctx) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		// With no stored value, the app counts as launched for the first time.
		return prefs.getBoolean(SHARED_PREF_IDS.FIRST_TIME_LAUNCHED, true);
	}

	public static boolean getAlarmRegistered(Context ctx) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		return prefs.getBoolean(SHARED_PREF_IDS.ALARM_REGISTERED, false);
	}

	public static String getDateLastUpdate(Context ctx) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		// Returns an empty string until a date has been saved; UpdateContentService puts this
		// value into the API URL.
		return prefs.getString(SHARED_PREF_IDS.DATE_LAST_UPDATE, "");
	}

	public static void saveMenuIdsArray(Context ctx, JSONArray jsonIDs) {
		SharedPreferences sp = ctx.getSharedPreferences(SHARED_PREF_IDS.MENU_IDS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(SHARED_PREF_IDS.MENU_IDS, jsonIDs.toString());
		editor.commit();
	}

	public static void saveMenuData(Context ctx, String menuID,
			JSONObject jsonMenuData) {
		SharedPreferences sp = ctx.getSharedPreferences(SHARED_PREF_IDS.MENU_DATA, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(menuID, jsonMenuData.toString());
		editor.commit();
	}

	public static void saveMenuAttrIDsArray(Context ctx, String menuID,
			JSONArray attribIDsArray) {
		SharedPreferences sp = ctx.getSharedPreferences(SHARED_PREF_IDS.MENU_ATTR_IDS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(menuID, attribIDsArray.toString());
		editor.commit();
	}

	public static void saveAttrData(Context ctx, String attrID,
			JSONObject jsonAttrData) {
		SharedPreferences sp = ctx.getSharedPreferences(SHARED_PREF_IDS.ATTR_DATA, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(attrID, jsonAttrData.toString());
		editor.commit();
	}

	public static JSONArray getMenuIdsArray(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences(SHARED_PREF_IDS.MENU_IDS, Context.MODE_PRIVATE);
		JSONArray array = null;
		try {
			// On a JSONException the stack trace is printed and null is returned, so callers get
			// no array.
			array = new JSONArray(sp.getString(SHARED_PREF_IDS.MENU_IDS, null));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return array;
	}

	public static JSONObject getMenuData(Context ctx, String menuID) {
		SharedPreferences sp = ctx.getSharedPreferences(SHARED_PREF_IDS.MENU_DATA, Context.MODE_PRIVATE);
		JSONObject object = null;
		try {
			object = new JSONObject(sp.getString(menuID, null));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	public static JSONObject getAttrData(Context ctx, String attrID) {
		SharedPreferences sp = ctx.getSharedPreferences(SHARED_PREF_IDS.ATTR_DATA, Context.MODE_PRIVATE);
		JSONObject object = null;
		try {
			object = new JSONObject(sp.getString(attrID, null));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	public static JSONArray getMenuAttrIDsArray(Context ctx, String menuID) {
		JSONArray json = null;
		SharedPreferences sp = ctx.getSharedPreferences(SHARED_PREF_IDS.MENU_ATTR_IDS, Context.MODE_PRIVATE);

		try {
			// A menu with no stored list gets a fresh empty array that saveJson can append to; a
			// stored list that fails to parse yields null instead.
			if (sp.getString(menuID, null) == null) {
				json = new JSONArray();
			} else {
				json = new JSONArray(sp.getString(menuID, ""));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}

	/**
	 * Returns true only if some attribute id was not already in its menu's stored list. A missing
	 * "menus" array or any other top-level failure returns false.
	 */
	public static boolean saveJson(Context ctx, JSONObject json) {
		try {
			JSONArray menus = json.getJSONArray("menus");
			JSONArray menuIDs = new JSONArray();
			boolean newContent = false;

			for (int i = 0; i < menus.length(); i++) {
				// If a menu lacks "id", menuID stays empty, and its attributes are still stored
				// under the empty-string key.
				String menuID = "";
				JSONObject menu = menus.getJSONObject(i);
				// store menu object
				try {
					menuID = menu.getString("id");
					menuIDs.put(menuID);// put to main ids array
					// put to menu specific data
					HandleSharePref.saveMenuData(ctx, menuID, menu);
				} catch (JSONException e) {
					Logs.d(tag, e);
				}
				// store atributos inside menu objects
				try {
					JSONArray atributos = menu.getJSONArray("atributos");
					// Starting from the stored list makes attribute ids accumulate across updates.
					// For example, stored ["a1"] plus a response with a1 and a2 becomes
					// ["a1","a2"] and sets newContent; repeating the same response adds nothing
					// and returns false.
					JSONArray attrIDs = HandleSharePref.getMenuAttrIDsArray(
							ctx, menuID);
					for (int j = 0; j < atributos.length(); j++) {
						JSONObject atributo = atributos.getJSONObject(j);
						// store attr object
						try {
							String idAtr = atributo.getString("id");
							if (!isInArray(attrIDs, idAtr)) {
								attrIDs.put(idAtr);
								newContent = true;
							}
							// Attribute JSON is rewritten even when the id is known, so edited
							// attributes update without counting as new content.
							HandleSharePref.saveAttrData(ctx, idAtr, atributo);
						} catch (JSONException e) {
							Logs.d(tag, e);
						}
					}
					HandleSharePref.saveMenuAttrIDsArray(ctx, menuID, attrIDs);
				} catch (Exception e) {
					Logs.d(tag, e);
				}
			}

			// Unlike the attribute lists, the menu-id list is replaced by this response's menus
			// alone, in response order.
			HandleSharePref.saveMenuIdsArray(ctx, menuIDs);

			return newContent;
		} catch (Exception e) {
			Logs.d(tag, e);
		}
		return false;
	}

	/**
	 * Linear scan that compares each entry as a string; entries that can't be read as strings are
	 * skipped.
	 */
	static boolean isInArray(JSONArray ids, String id) {
		for (int i = 0; i < ids.length(); i++) {
			try {
				if (ids.getString(i).equals(id)) {
					return true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
}
