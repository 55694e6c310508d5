/*
 * Starts the app: it wires the top-bar buttons, then either downloads the content with itself as
 * the OnAsyncTaskFinished listener, or, when offline, shows a toast and the menu built from what
 * is already stored. onAsyncTaskFinished stores a good download and the time it arrived, registers
 * the update alarm once, and shows the fragment whose id it is given. mFragmentStack and
 * imageView_icon are handed to UpdateUI and Utils, which open menu items over the menu.
 * onBackPressed lets Utils pop those screens and leaves the activity once Utils removes nothing.
 */
package com.galdeza.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.obmetra.football.mundial2014.R;
import com.galdeza.application.WorldFootball2014Application;
import com.galdeza.asynctasks.AsyncGetJson;
import com.galdeza.constants.FRAGMENT_IDS;
import com.galdeza.constants.URLS;
import com.galdeza.interfaces.OnAsyncTaskFinished;
import com.galdeza.interfaces.OnMenuItemSelected;
import com.galdeza.utils.HandleSharePref;
import com.galdeza.utils.UpdateUI;
import com.galdeza.utils.Utils;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Stack;

/**
 * Launcher: downloads the content, shows the menu and opens the items picked in it.
 */
public class Main extends FragmentActivity implements OnAsyncTaskFinished,
		OnMenuItemSelected, View.OnClickListener {
	/**
	 * Screens opened over the menu, shared by reference with UpdateUI and Utils so that opening an
	 * item and pressing back work on the same stack.
	 */
	Stack<Fragment> mFragmentStack = new Stack<Fragment>();
	/**
	 * Passed to Utils so that opening or closing an item can swap the top-bar icon; the tests see
	 * the back arrow over an item and the app icon over the menu.
	 */
	ImageView imageView_icon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		imageView_icon = (ImageView) findViewById(R.id.imageView_icon);
		findViewById(R.id.btn_menu).setOnClickListener(this);
		findViewById(R.id.btn_rate).setOnClickListener(this);
		findViewById(R.id.btn_share).setOnClickListener(this);
		findViewById(R.id.imageViewTwitter).setOnClickListener(this);

		if (WorldFootball2014Application.thereIsConnection(this)) {
			// The offline branch never reaches onAsyncTaskFinished, so a start without a
			// connection does not register the alarm.
			new AsyncGetJson(this, String.format(URLS.API_URL,
					getString(R.string.app_url),
					HandleSharePref.getDateLastUpdate(this)), R.string.loading,
					0, FRAGMENT_IDS.MENU_FRAGMENT).execute();
		} else {
			Toast.makeText(this, R.string.no_connection, Toast.LENGTH_LONG).show();
			UpdateUI.setUpFragment(this, FRAGMENT_IDS.MENU_FRAGMENT, mFragmentStack);
		}
	}

	@Override
	public void onAsyncTaskFinished(JSONObject json, int requestId, int from) {
		if (json != null) {
			// Only a non-null result replaces the stored JSON and date; on failure the menu below
			// is built from whatever was stored before.
			HandleSharePref.saveJson(this, json);
			// no spaces: the date goes into the next download's URL
			HandleSharePref.saveDateLastUpdate(this, new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date()));
			HandleSharePref.saveFirstTimeLaunched(this, false);
		} else {
			Toast.makeText(this, R.string.error_loading_data, Toast.LENGTH_LONG).show();
		}
		// The flag lives in shared preferences, so the alarm is started once per install, and this
		// also happens when the download failed.
		if (!HandleSharePref.getAlarmRegistered(this)) {
			Utils.startAlarm(this);
			HandleSharePref.saveAlarmRegistered(this, true);
		}
		UpdateUI.setUpFragment(this, from, mFragmentStack);
	}

	@Override
	public void onMenuItemSelected(String tipo, String valor, String file,
			String name) {
		Utils.process(this, tipo, valor, file, name, mFragmentStack, imageView_icon);
	}

	@Override
	public void onBackPressed() {
		// When Utils reports false, which the tests see once only the menu is left, back closes
		// the activity instead of popping a screen.
		if (!Utils.removeFragmentFromStack(this, mFragmentStack, imageView_icon)) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_menu:
			startActivity(new Intent(this, Preferences.class));
			break;
		case R.id.btn_rate:
			Utils.launchGooglePlay(this, getPackageName());
			break;
		case R.id.btn_share:
			Utils.shareTextUrl(this);
			break;
		case R.id.imageViewTwitter:
			Utils.openBrowser(this, getString(R.string.twitter_url));
			break;
		}
	}
}
