/*
 * Drives Main through Robolectric against a local HTTP server that serves files from a directory.
 * serve() makes AsyncTasks run inline, so the download in onCreate finishes inside launch().
 * rows() and tap() read and press the menu the way a user would. title() and icon() read the top
 * bar. Each test stops its server in tearDown, so the port is free for the next one.
 */
package com.galdeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdeza.activities.Main;
import com.galdeza.activities.Preferences;
import com.obmetra.football.mundial2014.R;
import com.sun.net.httpserver.HttpServer;

import contentapi.ContentApiServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * A relative path, so it resolves against the directory the tests run in.
     */
    static final String DATA = "stubs/server/data";
    /**
     * Set by each test that serves, and stopped in tearDown; null when no server was started.
     */
    private HttpServer server;

    /** Starts the content API stand-in where the http proxy setting points, serving dataDir. */
    static HttpServer serve(String dataDir) throws Exception {
        // Running AsyncTasks inline makes the download's background work finish inside
        // setupActivity; its result is then posted to the main looper, which launch() idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The port comes from the http.proxyPort system property, so requests that
        // HttpURLConnection sends through that proxy arrive here whatever host their URL names.
        return ContentApiServer.start(Integer.getInteger("http.proxyPort"), new File(dataDir));
    }

    static Main launch() {
        // setupActivity takes Main through create, start, resume and visible.
        Main main = Robolectric.setupActivity(Main.class);
        // Idling runs what onCreate posted, such as the download's result, before a test reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The menu's rows as shown, each group expanded. */
    static List<String> rows(Main main) {
        ExpandableListView list = main.findViewById(R.id.expandableListViewMenu);
        // Expanding every group first gives each item its own row.
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            list.expandGroup(g);
        }
        // ListView only creates child views for rows inside its bounds; a 4000-pixel height gives
        // every row of these menus a child.
        list.layout(0, 0, 480, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView group = list.getChildAt(i).findViewById(R.id.txt_view_menu_name);
            TextView item = list.getChildAt(i).findViewById(R.id.txt_view_menu_item_name);
            // Group rows have the group-name view and item rows do not. Items get two leading
            // spaces, so the result reads as an outline, e.g. "Teams" followed by "  Squads".
            rows.add(group != null ? group.getText().toString() : "  " + item.getText());
        }
        return rows;
    }

    /** Taps the menu item with that name as a user does: its group expanded, then its row. */
    static void tap(Main main, String name) {
        // The index in rows() is used as view index, position and id; this holds because every row
        // is a child, counted from 0.
        int position = rows(main).indexOf("  " + name);
        ExpandableListView list = main.findViewById(R.id.expandableListViewMenu);
        // ExpandableListView turns a click on a child row into the OnChildClickListener call that
        // FragmentMenu registered.
        list.performItemClick(list.getChildAt(position), position, position);
        // Idling lets the fragment change or activity start that the click requested take place
        // before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The back key. */
    static void back(Main main) {
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String title(Main main) {
        return ((TextView) main.findViewById(R.id.textViewtitle)).getText().toString();
    }

    static int icon(Main main) {
        // Records which drawable resource the icon was last set from, so the back arrow can be
        // told from the app icon.
        return shadowOf(((ImageView) main.findViewById(R.id.imageView_icon)).getDrawable()).getCreatedFromResId();
    }

    @After
    public void tearDown() {
        // A delay of 0 closes the server at once, without waiting on open exchanges.
        if (server != null) server.stop(0);
    }

    @Test
    public void startShowsTheDownloadedMenuAndSchedulesTheUpdate() throws Exception {
        server = serve(DATA);
        Main main = launch();

        // items sort by tipo; Squads and Coaches share theirs and keep their stored order
        assertEquals(List.of("Teams", "  Squads", "  Coaches", "  Stadium map", "  Team news",
                "More", "  Write to us", "  Our other app", "  Goals of the day"), rows(main));
        assertEquals(main.getString(R.string.tutorials), title(main));
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        // With no interval chosen yet, the scheduled alarm repeats daily.
        assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarms).getNextScheduledAlarm().interval);
    }

    @Test
    public void startWithoutContentForTheAppShowsTheErrorAndAnEmptyMenu() throws Exception {
        // The target directory serves no content for the app, so the download gives null: Main
        // shows the error toast and builds the menu from empty storage.
        server = serve("target");
        Main main = launch();

        assertEquals(main.getString(R.string.error_loading_data), ShadowToast.getTextOfLatestToast());
        assertTrue(rows(main).isEmpty());
    }

    @Test
    public void anItemOpensInTheAppAndBackWalksToTheMenuThenLeaves() throws Exception {
        server = serve(DATA);
        Main main = launch();

        tap(main, "Squads");
        WebView page = main.findViewById(R.id.webView1);
        // Squads carries inline HTML, so the WebView received it through loadDataWithBaseURL
        // rather than a URL.
        assertEquals("<h1>Squads</h1><p>The players of each team.</p>",
                shadowOf(page).getLastLoadDataWithBaseURL().data);
        assertEquals("Squads", title(main));
        assertEquals(R.drawable.nav_back, icon(main));

        // The first back pops the item and brings back the menu's title, the app icon and all 9
        // rows. The second back, with only the menu left, finishes the activity.
        back(main);
        assertEquals(main.getString(R.string.tutorials), title(main));
        assertEquals(R.drawable.app_icon2, icon(main));
        assertEquals(9, rows(main).size());
        assertFalse(main.isFinishing());

        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void imagesPagesAndVideosOpenInTheApp() throws Exception {
        server = serve(DATA);
        Main main = launch();

        // an image shows the item's file, a page its valor
        for (String[] item : new String[][] {{"Stadium map", "http://api.example/images/stadiums.png"},
                {"Team news", "http://api.example/news.html"}}) {
            tap(main, item[0]);
            assertEquals(item[1], shadowOf((WebView) main.findViewById(R.id.webView1)).getLastLoadedUrl());
            // Going back between taps brings the menu to the front again, so the next row can be
            // tapped.
            back(main);
        }

        tap(main, "Goals of the day");
        // the support library wraps the fragment's own view
        ViewGroup fragmentView = (ViewGroup) ((ViewGroup) main.findViewById(R.id.content_frame)).getChildAt(0);
        // The player in stubs writes the cued video id into this TextView, which is how the test
        // sees which video was cued.
        TextView player = (TextView) fragmentView.getChildAt(0);
        assertEquals("vid2014", player.getText().toString());
        assertEquals("Goals of the day", title(main));
    }

    @Test
    public void itemsForOtherAppsStartTheirIntents() throws Exception {
        server = serve(DATA);
        Main main = launch();

        tap(main, "Our other app");
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The other app's item opens the Play Store through a market: URI.
        assertEquals("market://details?id=com.example.otherapp", store.getDataString());

        tap(main, "Write to us");
        // The mail intent arrives wrapped in a chooser, under EXTRA_INTENT.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("contact@api.example", mail.getData().getSchemeSpecificPart());
        // Items that start other apps push no screen, so the menu's title stays.
        assertEquals(main.getString(R.string.tutorials), title(main));
    }

    @Test
    public void withTheSettingsOffVideosAndLinksOpenInTheBrowser() throws Exception {
        server = serve(DATA);
        Main main = launch();
        PreferenceManager.getDefaultSharedPreferences(main).edit()
                .putBoolean("videosInApp", false).putBoolean("linksInApp", false).commit();

        tap(main, "Goals of the day");
        // With videosInApp off, the video id is put into a YouTube watch URL and handed to the
        // browser.
        assertEquals("http://www.youtube.com/watch?v=vid2014&feature=youtu.be",
                shadowOf(main).getNextStartedActivity().getDataString());
        tap(main, "Team news");
        assertEquals("http://api.example/news.html", shadowOf(main).getNextStartedActivity().getDataString());
        // Neither tap pushed a screen, so the whole menu is still shown.
        assertEquals(9, rows(main).size());
    }

    @Test
    public void topBarButtonsShareRateOpenTwitterAndTheSettings() throws Exception {
        server = serve(DATA);
        Main main = launch();

        main.findViewById(R.id.btn_share).performClick();
        // Sharing also goes through a chooser that wraps the ACTION_SEND intent.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(main.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));

        main.findViewById(R.id.btn_rate).performClick();
        // Rating opens the Play Store page of the app's own package name.
        assertEquals("market://details?id=com.obmetra.football.mundial2014",
                shadowOf(main).getNextStartedActivity().getDataString());

        main.findViewById(R.id.imageViewTwitter).performClick();
        assertEquals(main.getString(R.string.twitter_url), shadowOf(main).getNextStartedActivity().getDataString());

        main.findViewById(R.id.btn_menu).performClick();
        assertEquals(Preferences.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
