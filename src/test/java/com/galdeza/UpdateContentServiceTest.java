/*
 * Tests the background update. The first test stores the served menu minus one item, schedules the
 * alarm, then fires it twice. Each firing sends the alarm's PendingIntent, lets its receiver start
 * UpdateContentService, and runs one start command. The first run finds the missing item and posts
 * one notification that opens Main. The second run posts nothing. The other test checks that the
 * boot broadcast leaves a daily alarm.
 */
package com.galdeza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.galdeza.activities.Main;
import com.galdeza.service.UpdateContentService;
import com.galdeza.utils.HandleSharePref;
import com.galdeza.utils.Utils;
import com.obmetra.football.mundial2014.R;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class UpdateContentServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
    }

    /** The repeating alarm goes off: its receiver starts the service, which runs its download. */
    private void alarmGoesOff() throws Exception {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // send() fires the alarm's PendingIntent at once, without waiting for its time; the idle
        // that follows delivers it.
        shadowOf(alarms).peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        // startCommand(0, 1) delivers the started intent with flags 0 and start id 1.
        Robolectric.buildService(UpdateContentService.class, started).create().startCommand(0, 1);
        // Idling again runs any work the service posted back to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theAlarmNotifiesAnItemNotYetStoredAndNothingWhenUnchanged() throws Exception {
        server = MainTest.serve(MainTest.DATA);
        JSONObject stored = new JSONObject(Files.readString(Path.of(MainTest.DATA, "mundial2014.json")));
        // Drops the third item of the second menu from the stored copy, so the served file holds
        // one item that storage lacks.
        stored.getJSONArray("menus").getJSONObject(1).getJSONArray("atributos").remove(2);
        HandleSharePref.saveJson(app, stored);
        // No activity ran here, so the alarm is scheduled directly.
        Utils.startAlarm(app);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);

        alarmGoesOff();
        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals(app.getString(R.string.notify_new_content_title),
                shadowOf(notification).getContentTitle().toString());
        assertEquals(Main.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        manager.cancelAll();
        // This second run posts nothing, which requires the first run to have stored what it
        // downloaded.
        alarmGoesOff();
        assertEquals(0, notifications.size());
    }

    @Test
    public void aRebootSchedulesTheUpdate() {
        // Idling delivers the boot broadcast to the app's receiver, which must leave a daily alarm
        // scheduled.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarms).peekNextScheduledAlarm().interval);
    }
}
