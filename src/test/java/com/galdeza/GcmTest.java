/*
 * Tests that push broadcasts become notifications. push() sends the receive broadcast to the app's
 * package and idles the main looper so the receiver runs. It then takes the service intent the
 * receiver started and runs GcmIntentService on it in the test thread, and checks that the wake
 * lock was released. tapped() requires exactly one notification, clears them all so the next push
 * counts from zero, and returns the intent the notification would launch.
 */
package com.galdeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.galdeza.activities.Main;
import com.galdeza.gcm.GcmIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class GcmTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowNotificationManager notifications = shadowOf(manager);

    /** A push broadcast as the system sends it, then the service that its receiver starts. */
    private void push(String messageType, String message) {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory(app.getPackageName()).putExtra("message_type", messageType).putExtra("message", message);
        app.sendBroadcast(push);
        // Broadcasts are delivered on the main looper, so until it idles no service has been
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        // handleIntent runs the service's work at once, on the test thread.
        Robolectric.buildIntentService(GcmIntentService.class, started).create().handleIntent();
        // The clock never advances here, so the 60-second time-out cannot have freed the lock: the
        // service itself must have called completeWakefulIntent.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    private Intent tapped() {
        assertEquals(1, notifications.size());
        Notification notification = notifications.getNotification(GcmIntentService.NOTIFICATION_ID);
        // Cancelling resets the shadow's count, so each tapped() sees only the latest push.
        manager.cancelAll();
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void aMessageIsNotifiedWithItsTarget() {
        // An empty url makes the notification open Main.
        push("gcm", "{\"title\":\"Final\",\"message\":\"Tonight\",\"url\":\"\"}");
        assertEquals(Main.class.getName(), tapped().getComponent().getClassName());

        String store = "{\"title\":\"New app\",\"message\":\"Try it\",\"url\":\"http://play.google.com/store/apps/details?id=com.example.app\"}";
        push("gcm", store);
        assertEquals("http://play.google.com/store/apps/details?id=com.example.app", tapped().getDataString());

        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        // With the Play services package installed, the same store link is rewritten to a market:
        // URI with the same id; before that, it stayed a web link.
        shadowOf(app.getPackageManager()).installPackage(playServices);
        push("gcm", store);
        assertEquals("market://details?id=com.example.app", tapped().getDataString());
    }

    @Test
    public void malformedOrNonMessagePushesPostNothing() {
        // Text that is not JSON and a message without a url post nothing. The deleted and
        // send-error types carry a valid payload, yet they must post nothing either.
        push("gcm", "not json");
        push("gcm", "{\"title\":\"No url\",\"message\":\"Missing\"}");
        push("deleted_messages", "{\"title\":\"T\",\"message\":\"M\",\"url\":\"\"}");
        push("send_error", "{\"title\":\"T\",\"message\":\"M\",\"url\":\"\"}");
        assertEquals(0, notifications.size());
    }
}
