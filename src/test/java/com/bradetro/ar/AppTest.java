package com.bradetro.ar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bradetro.ar.custom.DoubleBackPressed;
import com.bradetro.ar.custom.SharedPrefs;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import io.realm.Realm;
import nilecon.WebServiceServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app against the web service stand-in with the sample data: the one given by
 * -Dnilecon.url, else one started here. Each test starts with no stored data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() throws IOException {
        // A URL given from outside wins. Otherwise one server with the sample data is started and
        // serves the whole class.
        if (System.getProperty("nilecon.url") == null) {
            System.setProperty("nilecon.url", startServer("stubs/server/data.json").getUrl());
        }
    }

    private static WebServiceServer startServer(String dataFile) throws IOException {
        // Port 0 lets the system choose a free port, and getUrl reports the port chosen.
        return new WebServiceServer(new File(dataFile), 0);
    }

    protected interface Steps {
        void run(WebServiceServer server) throws Exception;
    }

    /** Runs the steps with the app pointed at a stand-in of its own that has no data. */
    protected static void withEmptyServer(Steps steps) throws Exception {
        // startServer has set the property by now, so url is not null when it is restored below.
        String url = System.getProperty("nilecon.url");
        WebServiceServer server = startServer("src/test/resources/empty.json");
        try {
            System.setProperty("nilecon.url", server.getUrl());
            steps.run(server);
        } finally {
            // Restored even when the steps fail, so later tests reach the sample data again.
            System.setProperty("nilecon.url", url);
            server.stop();
        }
    }

    @Before
    public void freshStart() throws Exception {
        // These statics would otherwise carry state across tests. A leftover back-press flag would
        // make the first press count as the second. The names must match the private field names.
        setStatic(SharedPrefs.class, "instance", null);
        setStatic(Realm.class, "defaultInstance", null);
        setStatic(DoubleBackPressed.class, "doubleBackToExitPressedOnce", false);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Runs the main thread's tasks until the condition holds, as answers come in. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 10 s. Answers arrive on other threads and post to the main looper, so
        // each poll runs its queued tasks first.
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the activity to start another and gives that one's intent. */
    protected static Intent waitForNext(Activity activity) throws InterruptedException {
        // peek leaves the intent in place. getNextStartedActivity takes it, so a later wait sees
        // only a later start.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
