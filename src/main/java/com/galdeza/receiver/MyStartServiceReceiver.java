/*
 * Broadcast receiver that starts UpdateContentService with an explicit intent each time it fires,
 * ignoring the incoming intent's contents. If the service is already running, it receives another
 * start request instead of a second instance being created.
 */
package com.galdeza.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galdeza.service.UpdateContentService;

public class MyStartServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("MyStartServiceReceiver", "onReceive");
        Intent service = new Intent(context, UpdateContentService.class);
        context.startService(service);
    }

}
