package com.galdeza;

import android.widget.TextView;

import com.galdeza.activities.Main;
import com.obmetra.football.mundial2014.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test: runs the launcher Main in Robolectric against the content API stand-in
 * and prints what the screen shows. README: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        HttpServer server = MainTest.serve("stubs/server/data");
        Main main = MainTest.launch();
        System.out.println(((TextView) main.findViewById(R.id.textViewtitle)).getText());
        for (String row : MainTest.rows(main)) {
            System.out.println(row);
        }
        server.stop(0);
    }
}
