/*
 * Refreshes the locally stored menu content in the background and posts a notification when new
 * items arrive. Each start command runs an AsyncTask that downloads JSON from URLS.API_URL,
 * formatted with the app URL resource and the last-update date from HandleSharePref. The task then
 * passes the result to HandleSharePref.saveJson on the main thread. When that save reports new
 * attributes, showNotification posts a notification that opens Main, and the service then stops
 * itself for that start. Binding returns a MyBinder that hands back the running instance.
 */
package com.galdeza.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;

import com.obmetra.football.mundial2014.R;
import com.galdeza.activities.Main;
import com.galdeza.constants.URLS;
import com.galdeza.utils.HandleSharePref;
import com.galdeza.utils.HttpHelper;
import com.galdeza.utils.Logs;

import org.json.JSONObject;

public class UpdateContentService extends Service {
	final String tag = "UpdateContentService";
	private final IBinder mBinder = new MyBinder();

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logs.d(tag, "onStartCommand");
		// The download runs off the main thread in doInBackground; onPostExecute runs back on the
		// main thread, so saving and notifying happen there.
		new AsyncTask<Void, Void, JSONObject>() {
			@Override
			protected JSONObject doInBackground(Void... params) {
				return HttpHelper.loadJSON(
						UpdateContentService.this,
						String.format(
								URLS.API_URL,
								getResources().getString(R.string.app_url),
								HandleSharePref
										.getDateLastUpdate(UpdateContentService.this)));
			}

			@Override
			protected void onPostExecute(JSONObject result) {
				super.onPostExecute(result);
				try {
					// A null result leaves stored content untouched and posts no notification, but
					// the service still stops below.
					if (result != null) {
						if (HandleSharePref.saveJson(
								UpdateContentService.this, result)) {
							Logs.d(tag, "NEW CONTENT FROM API");
							showNotification();
						} else {
							Logs.d(tag, "NOTHING NEW FROM API");
						}
					}
				} catch (Exception e) {
					Logs.d(tag, e);
				}
				// stopSelf with this startId stops the service only if no later start command has
				// arrived, so an overlapping run is not cut short.
				stopSelf(startId);
			}
		}.execute();
		// If the process is killed, the system does not restart the service until a new start
		// command arrives.
		return START_NOT_STICKY;
	}

	/**
	 * Function that shows notification on the Notification Manager.
	 */
	public void showNotification() {
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// A fixed id means each new-content notification replaces the previous one instead of
		// stacking.
		int NOTIFICATION_ID = 1;
		String MyText = this.getResources().getString(R.string.app_name);

		Notification mNotification = new Notification(R.drawable.app_icon,
				MyText, System.currentTimeMillis());

		String MyNotificationTitle = this.getResources().getString(
				R.string.notify_new_content_title);
		String MyNotificationText = this.getResources().getString(
				R.string.notify_new_content_text);

		Intent MyIntent = new Intent(this, Main.class);
		MyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent StartIntent = PendingIntent.getActivity(
				getApplicationContext(), 0, MyIntent, 0);
		mNotification.setLatestEventInfo(getApplicationContext(),
				MyNotificationTitle, MyNotificationText, StartIntent);
		// Auto-cancel removes the notification once the user taps it.
		mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(NOTIFICATION_ID, mNotification);
	}

	public class MyBinder extends Binder {
		UpdateContentService getService() {
			return UpdateContentService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}
}
