/*
 * Broadcast receiver that, for any intent it receives, logs the event and calls Utils.startAlarm
 * with the given context; the intent's action and extras are ignored.
 */
package com.galdeza.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galdeza.utils.Utils;

public class MyScheduleReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("MyScheduleReceiver", "onReceive");
        Utils.startAlarm(context);
    }
}
