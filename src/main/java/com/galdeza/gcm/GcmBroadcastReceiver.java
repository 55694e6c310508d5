/*
 * Each broadcast is copied into an intent aimed at GcmIntentService and tagged with a new id.
 * Under that id a partial wake lock is kept in a static map. completeWakefulIntent looks the id
 * up, then releases and forgets the lock. The map and the counter are only touched while holding
 * the map's monitor, so callers on different threads see one consistent state.
 */
package com.galdeza.gcm;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

/**
 * Takes the push broadcast and hands it to GcmIntentService under a partial wake lock, which
 * the service releases with completeWakefulIntent.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {
    static final String EXTRA_WAKE_LOCK_ID = "com.galdeza.gcm.wakeLockId";
    private static final SparseArray<PowerManager.WakeLock> wakeLocks = new SparseArray<PowerManager.WakeLock>();
    /**
     * Ids start at 1, so 0, the value completeWakefulIntent reads from an intent without the
     * extra, never names a lock.
     */
    private static int nextId = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Copying the broadcast keeps its action and extras, such as message_type and message, for
        // the service.
        Intent service = new Intent(intent).setComponent(new ComponentName(context, GcmIntentService.class));
        synchronized (wakeLocks) {
            int id = nextId++;
            service.putExtra(EXTRA_WAKE_LOCK_ID, id);
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "GcmBroadcastReceiver");
            // the time-out frees the device should the service never finish
            wakeLock.acquire(60 * 1000);
            wakeLocks.put(id, wakeLock);
        }
        // The lock is held before the service is asked to start, so the device cannot sleep
        // between the broadcast and the service's work.
        context.startService(service);
    }

    public static void completeWakefulIntent(Intent intent) {
        // An intent without the id gives 0, which is never a key, so the call then does nothing.
        int id = intent.getIntExtra(EXTRA_WAKE_LOCK_ID, 0);
        synchronized (wakeLocks) {
            PowerManager.WakeLock wakeLock = wakeLocks.get(id);
            if (wakeLock != null) {
                wakeLock.release();
                // Removing the entry makes a second call with the same intent a no-op instead of a
                // second release.
                wakeLocks.remove(id);
            }
        }
    }
}
