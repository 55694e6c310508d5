package com.galdeza.utils;

import android.util.Log;

import com.galdeza.application.WorldFootball2014Application;

public class Logs {
	/**
	 * Function that provides easy access to the Log.d function.
	 * 
	 * @param tag
	 *            tag
	 * @param data
	 *            data
	 */
	public static void d(String tag, String data) {
		if (WorldFootball2014Application.SHOW_LOGS) {
			Log.d(tag, data);
		}
	}

	/**
	 * Function that handles exceptions.
	 * 
	 * @param tag
	 *            tag
	 * @param e
	 *            the exception
	 */
	public static void d(String tag, Exception e) {
		// Logged at error level with the full stack trace, and only when SHOW_LOGS is on.
		if (WorldFootball2014Application.SHOW_LOGS) {
			Log.e(tag, Log.getStackTraceString(e));
		}
	}

}
