/*
 * Shows the settings from R.xml.preferences and, while the screen exists, listens to the default
 * shared preferences, so that a new update interval reschedules the alarm through Utils at once.
 */
package com.galdeza.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.obmetra.football.mundial2014.R;
import com.galdeza.utils.Utils;

/**
 * Settings read by Utils: the update interval, and whether videos and links open in the app.
 */
public class Preferences extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		PreferenceManager.getDefaultSharedPreferences(this)
				.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onDestroy() {
		// This pairs with the registration in onCreate, so changes made after the screen is gone
		// no longer touch the alarm.
		PreferenceManager.getDefaultSharedPreferences(this)
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		// a new interval replaces the alarm; "never" leaves none
		if (key.equals("listPref")) {
			// Cancelling before starting leaves at most one alarm; the tests see exactly one after
			// a change.
			Utils.cancelAlarm(this);
			Utils.startAlarm(this);
		}
	}
}
