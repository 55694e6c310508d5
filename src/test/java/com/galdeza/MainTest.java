package com.galdeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.galdeza.activities.Main;
import com.obmetra.football.mundial2014.R;
import com.sun.net.httpserver.HttpServer;

import contentapi.ContentApiServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private HttpServer server;

    /** Starts the content API stand-in where the http proxy setting points, serving dataDir. */
    static HttpServer serve(String dataDir) throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return ContentApiServer.start(Integer.getInteger("http.proxyPort"), new File(dataDir));
    }

    static Main launch() {
        Main main = Robolectric.setupActivity(Main.class);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The menu's rows as shown, each group expanded. */
    static List<String> rows(Main main) {
        ExpandableListView list = main.findViewById(R.id.expandableListViewMenu);
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            list.expandGroup(g);
        }
        list.layout(0, 0, 480, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView group = list.getChildAt(i).findViewById(R.id.txt_view_menu_name);
            TextView item = list.getChildAt(i).findViewById(R.id.txt_view_menu_item_name);
            rows.add(group != null ? group.getText().toString() : "  " + item.getText());
        }
        return rows;
    }

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
    }

    @Test
    public void startShowsTheDownloadedMenuAndSchedulesTheUpdate() throws Exception {
        server = serve("stubs/server/data");
        Main main = launch();

        assertEquals(List.of("Teams", "  Squads", "  Stadium map", "  Team news",
                "More", "  Write to us", "  Our other app", "  Goals of the day"), rows(main));
        assertEquals(main.getString(R.string.tutorials),
                ((TextView) main.findViewById(R.id.textViewtitle)).getText().toString());
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarms).getNextScheduledAlarm().interval);
    }

    @Test
    public void startWithoutContentForTheAppShowsTheErrorAndAnEmptyMenu() throws Exception {
        server = serve("target");
        Main main = launch();

        assertEquals(main.getString(R.string.error_loading_data), ShadowToast.getTextOfLatestToast());
        assertTrue(rows(main).isEmpty());
    }
}
