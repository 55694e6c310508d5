/*
 * Launches Main against the server on the data directory and prints the title and the menu rows in
 * the outline form that rows() gives. It asserts nothing, so it passes whenever launching does not
 * throw.
 */
package com.galdeza;

import com.galdeza.activities.Main;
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
        HttpServer server = MainTest.serve(MainTest.DATA);
        Main main = MainTest.launch();
        System.out.println(MainTest.title(main));
        for (String row : MainTest.rows(main)) {
            System.out.println(row);
        }
        server.stop(0);
    }
}
