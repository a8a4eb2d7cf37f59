/*
 * A JUnit rule that starts the stub GoodsServer before each test and stops it afterwards. Tests
 * may also stop and restart it mid-test to simulate an outage. The static helpers let tests read
 * the server's own answers directly and pump Robolectric's main looper while the app's background
 * requests finish.
 */
package com.meltarex.shoppingguide;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import server.GoodsServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the goods server of stubs/server on the port the app's goods_server_url names, for one test.
 */
public class GoodsServerRule extends ExternalResource {

    /**
     * Tests also build expected URLs on this port, so changing it affects their assertions too.
     */
    public static final int PORT = 8686;
    public GoodsServer server;

    @Override
    protected void before() throws Throwable {
        start();
    }

    @Override
    protected void after() {
        stop();
    }

    public void start() throws Exception {
        server = new GoodsServer(new File("stubs/server")).start(PORT);
    }

    public void stop() {
        if (server != null) {
            server.stop();
            // Clearing the field makes stop repeatable, so after() does nothing harmful when a
            // test has already stopped the server.
            server = null;
        }
    }

    /** The server's own answer to a path, to compare with what the app shows. */
    public static JSONObject get(String path) throws Exception {
        try (InputStream in = new URL("http://localhost:" + PORT + "/" + path).openStream()) {
            // The \A delimiter makes next() return the whole stream as one token.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    /** Runs the main looper until the condition holds, while the app's requests run. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs posted main-thread work, such as HttpUtil's callbacks, before each check
            // of the condition.
            shadowOf(getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The sleep gives worker threads real time to finish, for up to 10 s in all before the
            // AssertionError.
            Thread.sleep(20);
        }
    }
}
