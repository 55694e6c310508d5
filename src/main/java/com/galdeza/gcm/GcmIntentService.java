/*
 * Handles Google Cloud Messaging intents on the IntentService worker thread. For message-type
 * intents, the "message" extra holds a JSON string that is parsed into a title, text and url and
 * shown as a notification. Send-error and deleted types are only logged. Whatever the type, the
 * wakeful intent is completed at the end, so the receiver's wake lock is released. Every
 * notification uses id 2, replacing any earlier one still shown.
 */
package com.galdeza.gcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.obmetra.football.mundial2014.R;
import com.galdeza.activities.Main;

import org.json.JSONObject;

public class GcmIntentService extends IntentService {
    public static final int NOTIFICATION_ID = 2;
    NotificationCompat.Builder builder;
    private NotificationManager mNotificationManager;

    public GcmIntentService() {
        super("GcmIntentService");
    }

    public static final String TAG = "GCM Demo";

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        // An empty bundle skips all handling but still reaches the wakeful completion below.
        if (!extras.isEmpty()) {
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                Log.i(TAG, "Send error: " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                Log.i(TAG, "Send error: " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                // A missing "message" extra becomes an empty string, which fails JSON parsing in
                // sendNotification, so nothing is posted.
                String message = extras.getString("message", "");
                sendNotification(message);
                Log.i(TAG, "Received: " + extras.toString());
            }
        }
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }


    private void sendNotification(String msg) {

        String title;
        String message;
        String url;

        // All three keys are required: getString throws when any one is absent, and the method
        // then returns without notifying.
        try {
            JSONObject json = new JSONObject(msg);
            title = json.getString("title");
            message = json.getString("message");
            url = json.getString("url");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent myIntent;
        PendingIntent contentIntent;

        // A non-empty url is read as ending in a package name after its last '='. For example,
        // "...details?id=com.example.app" yields "com.example.app". With no '=', lastIndexOf gives
        // -1 and the whole url is used.
        if (url != null && !url.equals("")) {
            // The market: scheme is used only when Play Services report SUCCESS; otherwise the
            // same package id goes into the http store page address.
            if (isGooglePlayAvailable()) {
                myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url.substring(url.lastIndexOf("=") + 1)));
            } else {
                myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + url.substring(url.lastIndexOf("=") + 1)));
            }
        } else {
            // Without a url, a tap reopens Main and clears any activities stacked above an
            // existing instance.
            myIntent = new Intent(this, Main.class);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        }

        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent, so a tap
        // opens this message's target.
        contentIntent = PendingIntent.getActivity(this, 0, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        Notification mNotification = new Notification(R.drawable.app_icon, getResources().getString(R.string.app_name), System.currentTimeMillis());
        mNotification.setLatestEventInfo(getApplicationContext(), title, message, contentIntent);
        // Auto-cancel removes the notification once it is tapped.
        mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
        mNotificationManager.notify(NOTIFICATION_ID, mNotification);
    }


    /**
     * Any status other than ConnectionResult.SUCCESS, such as missing or outdated services, counts
     * as unavailable.
     */
    public boolean isGooglePlayAvailable() {
        int val = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        return val == ConnectionResult.SUCCESS;
    }
}
