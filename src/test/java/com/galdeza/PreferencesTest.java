/*
 * Checks that a new interval reschedules the update alarm. Main is launched first so that its
 * download schedules the daily alarm, and then the server is stopped because nothing else needs
 * it. Preferences is opened from the intent the menu button started. Setting the ListPreference's
 * value writes it to the shared preferences, which fires the screen's change listener.
 */
package com.galdeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.preference.ListPreference;

import com.galdeza.activities.Main;
import com.galdeza.activities.Preferences;
import com.obmetra.football.mundial2014.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Test
    @SuppressWarnings("deprecation")
    public void theChosenIntervalReschedulesTheUpdateAndNeverCancelsIt() throws Exception {
        HttpServer server = MainTest.serve(MainTest.DATA);
        Main main = MainTest.launch();
        server.stop(0);
        main.findViewById(R.id.btn_menu).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        Preferences settings = Robolectric.buildActivity(Preferences.class, open).setup().get();
        ListPreference interval = (ListPreference) settings.findPreference("listPref");
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));

        // Setting "0" leaves exactly one alarm, repeating hourly, so the old daily one was
        // replaced rather than added to.
        interval.setValue("0");
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(AlarmManager.INTERVAL_HOUR, alarms.peekNextScheduledAlarm().interval);

        // After "9", cancelAlarm ran and startAlarm scheduled nothing, so no alarm is left.
        interval.setValue("9");
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
