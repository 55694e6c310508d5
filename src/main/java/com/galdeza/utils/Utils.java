/*
 * Manages the periodic update alarm and reacts when the user picks a menu item. startAlarm and
 * cancelAlarm build the same broadcast PendingIntent for MyStartServiceReceiver, so a cancel
 * matches what a start scheduled. The repeat interval comes from the "listPref" preference via the
 * HOURS table. process dispatches on the item's tipo to open mail, Google Play, a browser, or a
 * fragment pushed through UpdateUI.updateMainActivity, and removeFragmentFromStack pops that same
 * stack to go back. viewTitle is shared static state: process records the last item name, and
 * removeFragmentFromStack shows it when returning to a non-root level.
 */
package com.galdeza.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.obmetra.football.mundial2014.R;
import com.galdeza.fragments.FragmentWebview;
import com.galdeza.receiver.MyStartServiceReceiver;

import java.util.Calendar;
import java.util.Stack;

public class Utils {
	static final String tag = "Utils";
	/**
	 * Function that cancels the alarm.
	 */
	public static void cancelAlarm(Context ctx) {
		AlarmManager alarmManager = (AlarmManager) ctx
				.getSystemService(Context.ALARM_SERVICE);
		// Same receiver and request code 0 as startAlarm, so AlarmManager matches and removes the
		// scheduled alarm.
		Intent i = new Intent(ctx, MyStartServiceReceiver.class);
		PendingIntent pending = PendingIntent.getBroadcast(ctx, 0, i,
				PendingIntent.FLAG_CANCEL_CURRENT);
		alarmManager.cancel(pending);
		Logs.d(tag, "CANCELED ALARM");
	}

	/**
	 * Function that starts the execution of the alarm.
	 */
	public static void startAlarm(Context ctx) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);

		// pos is an index into HOURS, stored as a string. The default "5" selects 24 hours, and
		// "9" switches the alarm off.
		String pos = prefs.getString("listPref", "5");

		// check if alarm should be called
		if (!pos.equals("9")) {
			AlarmManager alarmManager = (AlarmManager) ctx
					.getSystemService(Context.ALARM_SERVICE);
			Intent i = new Intent(ctx, MyStartServiceReceiver.class);
			PendingIntent pending = PendingIntent.getBroadcast(ctx, 0, i,
					PendingIntent.FLAG_CANCEL_CURRENT);
			// The first trigger is the current time, so an update fires right away.
			Calendar cal = Calendar.getInstance();
			// For example, pos "5" gives 24 * 60 * 60 * 1000 = 86,400,000 ms. The largest entry,
			// 168, gives 604,800,000, which still fits in int arithmetic before widening to long.
			// pos must parse as an integer from 0 to 9.
			long REPEAT_TIME = HOURS[Integer.parseInt(pos)] * 60 * 60 * 1000;
			// RTC_WAKEUP uses wall-clock time and wakes the device to deliver each broadcast.
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
					cal.getTimeInMillis(), REPEAT_TIME, pending);
			Logs.d(tag, "STARTED ALARM");
			Logs.d(tag, "EXECUTE EVERY " + REPEAT_TIME + " SECONDS");
		} else {
			Logs.d(tag, "ALARM DISABLED");
		}
	}

	/**
	 * Repeat intervals in hours, indexed by the listPref value. The 0 at index 9 is never read by
	 * startAlarm, because "9" skips the lookup.
	 */
	private static final int[] HOURS = { 1, 2, 4, 8, 12, 24, 72, 120, 168, 0 };
	static String viewTitle = "";

	/**
	 * Function that process the trigger coming from clicking one of the items.
	 * 
	 * @param tipo
	 *            the item type
	 * @param valor
	 *            the value
	 */
	public static void process(Context ctx, final String tipo, final String valor,
			String file, String name,Stack<Fragment> mFragmentStack,ImageView imageViewIcon) {

		// keep the previous title when the item is the Twitter entry
		if (!name.equalsIgnoreCase("Twitter")) {
			viewTitle = name;
		}

		// open mailer
		if (tipo.equalsIgnoreCase("EMAIL")) {
			// valor is the recipient address; FLAG_ACTIVITY_NEW_TASK on the chooser lets it start
			// from any context.
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
					"mailto", valor, null));
			Intent chooser = Intent.createChooser(emailIntent, "E-mail");
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(chooser);
		}
		// open image
		else if (tipo.equalsIgnoreCase("IMAGEN")) {
			Bundle bundle = new Bundle();
			// Images go through FragmentWebview under the "xml" key, the same key WEBVIEW uses for
			// URLs.
			bundle.putString("xml", file);
			Fragment fragment = new FragmentWebview();
			fragment.setArguments(bundle);
			// This cast and the Activity casts below require ctx to be a FragmentActivity in every
			// in-app branch.
			UpdateUI.updateMainActivity((FragmentActivity)ctx, fragment,mFragmentStack);

			// set actionbar text accordingly
			imageViewIcon.setImageResource(R.drawable.nav_back);
			((TextView) ((Activity)ctx).findViewById(R.id.textViewtitle)).setText(name);
		}
		// open google play
		else if (tipo.equalsIgnoreCase("REDIRECCIONAR")) {
			launchGooglePlay(ctx, valor);
		}
		// open youtube video
		else if (tipo.equalsIgnoreCase("VIDEO")) {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(ctx);
			// Defaults to true, so videos play in the embedded player unless the user turns this
			// off.
			boolean show = prefs.getBoolean("videosInApp", true);
			if (show) {
				YouTubePlayerSupportFragment fragment = new YouTubePlayerSupportFragment();
				fragment.initialize("YOUR_YOUTUBE_API_KEY",
						new YouTubePlayer.OnInitializedListener() {
							@Override
							public void onInitializationFailure(YouTubePlayer.Provider provider,
									YouTubeInitializationResult result) {
							}

							@Override
							public void onInitializationSuccess(YouTubePlayer.Provider provider,
									YouTubePlayer player, boolean restored) {
								player.setFullscreenControlFlags(0);
								if (!restored) {
									player.cueVideo(valor.substring(valor.indexOf("=") + 1, valor.length()));
								}

							}
						});

				UpdateUI.updateMainActivity((FragmentActivity)ctx, fragment,mFragmentStack);

				// set actionbar text accordingly
				imageViewIcon.setImageResource(R.drawable.nav_back);
				((TextView) ((Activity)ctx).findViewById(R.id.textViewtitle)).setText(name);
			} else {
				// Outside the app, the full video URL is opened with "&feature=youtu.be" appended.
				ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(valor + "&feature=youtu.be")));
			}
		}
		// open content in app
		else if (tipo.equalsIgnoreCase("CONTENIDO")) {
			Bundle bundle = new Bundle();
			// CONTENIDO passes valor as inline content rather than a URL, together with the item
			// name.
			bundle.putString("content", valor);
			bundle.putString("name", name);

			Fragment fragment = new FragmentWebview();
			fragment.setArguments(bundle);

			UpdateUI.updateMainActivity((FragmentActivity)ctx, fragment,mFragmentStack);

			// set actionbar text accordingly
			imageViewIcon.setImageResource(R.drawable.nav_back);
			((TextView) ((Activity)ctx).findViewById(R.id.textViewtitle)).setText(name);
		}
		// open url in app or browser
		else if (tipo.equalsIgnoreCase("WEBVIEW")) {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(ctx);
			boolean show = prefs.getBoolean("linksInApp", true);
			if (show) {
				Bundle bundle = new Bundle();
				bundle.putString("xml", valor);

				Fragment fragment = new FragmentWebview();
				fragment.setArguments(bundle);

				UpdateUI.updateMainActivity((FragmentActivity)ctx, fragment,mFragmentStack);

				// set actionbar text accordingly
				imageViewIcon.setImageResource(R.drawable.nav_back);
				((TextView) ((Activity)ctx).findViewById(R.id.textViewtitle)).setText(name);
			} else {
				openBrowser(ctx,valor);
			}
		}
	}

	/**
	 * Returns true when a fragment is still shown after popping, and false when the stack became
	 * empty or popping failed. For example, [menu, webview] pops to [menu], shows menu with the
	 * root icon and the tutorials title, and returns true. [menu] pops to [] and returns false.
	 */
	public static boolean removeFragmentFromStack(Context ctx, Stack<Fragment> mFragmentStack, ImageView imageViewIcon) {
		try {
			// Popping an empty stack throws EmptyStackException, which the catch below turns into
			// false.
			mFragmentStack.pop();
			if (mFragmentStack.size() > 0) {
				FragmentTransaction ft = ((FragmentActivity)ctx).getSupportFragmentManager()
						.beginTransaction();
				ft.replace(R.id.content_frame, mFragmentStack.peek());
				ft.commit();

				// set correct small action bar title text
				if (mFragmentStack.size() == 1) {
					// One remaining fragment is the root, so the back icon is swapped for the app
					// icon.
					imageViewIcon.setImageResource(R.drawable.app_icon2);
					((TextView) ((Activity)ctx).findViewById(R.id.textViewtitle))
							.setText(R.string.tutorials);
				} else {
					((TextView) ((Activity)ctx)
							.findViewById(R.id.textViewtitle))
							.setText(viewTitle);
				}
				return true;
			}
		} catch (Exception e) {
			Logs.d(tag, e);
		}
		return false;
	}

	/**
	 * Function that shares the app's share text via share intent filter chooser.
	 */
	public static void shareTextUrl(Context ctx) {
		String text = ctx.getResources().getString(R.string.share_text);
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("text/plain");
		// Clears the chooser from the task when the task is reset, for example when it is
		// relaunched from the launcher.
		share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

		// Add data to the intent, the receiving app will decide
		// what to do with it.
		share.putExtra(Intent.EXTRA_SUBJECT,
				ctx.getResources().getString(R.string.app_name));
		share.putExtra(Intent.EXTRA_TEXT, text);

		ctx.startActivity(Intent.createChooser(share, ctx.getResources().getString(R.string.share)));

	}

	/**
	 * Function that launches Google Play with the concrete application.
	 * 
	 * @param valor
	 *            the valor
	 */
	public static void launchGooglePlay(Context ctx, String valor) {
		try {
			// Tries the Play Store app's market: scheme first; only an ActivityNotFoundException,
			// thrown when no app handles it, falls back to the web store page.
			ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=" + valor)));
		} catch (ActivityNotFoundException anfe) {
			ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://play.google.com/store/apps/details?id="
							+ valor)));
		}
	}

	/**
	 * Function that opens up the browser with a particular url.
	 * 
	 * @param url
	 */
	public static void openBrowser(Context ctx, String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			ctx.startActivity(intent);
		} catch (Exception e) {
			// Any failure to start a viewer, such as no app handling the URI, is logged instead of
			// thrown.
			Logs.d(tag, e);
		}
	}
}
