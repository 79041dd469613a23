/*
 * Robolectric tests of the start-up path: the splash screen's window setup, and where the splash
 * goes after its version check. serve writes a version.json under a temporary folder, starts
 * StubServer on it and points earview.server there. launch builds the splash, moves the clock past
 * its delay and polls for the next started activity. The served version decides the outcome:
 * version 2 opens UpdateActivity, version 1 opens WelcomeActivity, and a stopped server also opens
 * WelcomeActivity because the failed check yields null.
 */
package com.telmenix.ear_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.telmenix.ear_view.update.UpdateActivity;

import earview.StubServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import unnamed.Api35EdgeToEdgeStrategy;
import unnamed.EdgeToEdgeState;
import unnamed.EdgeToEdgeStrategy;

/** Issue 3: the splash, its version check against the stub server, and the update screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private StubServer server;
    private SplashActivity splash;

    private void serve(int version) throws Exception {
        // The earview folder plus version.json matches the path that UpdateClientConfig appends to
        // the server address.
        Path dir = Files.createDirectories(folder.getRoot().toPath().resolve("earview"));
        Files.writeString(dir.resolve("version.json"), "{\"version\": " + version + ", \"url\": \"https://example.org/earview.apk\"}");
        // Port 0 lets the server take any free port; port() reads back the one it chose.
        server = StubServer.start(folder.getRoot().toPath(), 0);
        // UpdateClientConfig joins this address with /earview/version.json.
        System.setProperty("earview.server", "http://127.0.0.1:" + server.port());
    }

    @After
    public void stopServer() {
        // Null when the test never served, or when it already stopped the server itself.
        if (server != null) {
            server.stop();
        }
    }

    /** Starts the app at the splash, lets its 2 s delay and the version check run, returns the screen it opened. */
    private Intent launch() throws Exception {
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The virtual clock covers the splash delay; the loop below covers the version check,
        // which runs on a real network thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = null;
        // Up to 500 rounds of 20 ms, about 10 real seconds, idling the main looper each time so
        // the result the check posts gets handled.
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash opened no screen", next);
        // The splash also finishes itself when it opens the next screen.
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void splashGoesEdgeToEdgeAddsMarkerOnceAndShowsLayout() {
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After setup, the shared EdgeToEdgeState must hold the API 35 strategy.
        assertTrue(EdgeToEdgeState.strategy instanceof Api35EdgeToEdgeStrategy);
        ViewGroup decor = (ViewGroup) splash.getWindow().getDecorView();
        int markers = 0;
        // Counts the decor children tagged with a strategy; exactly one means the marker view was
        // added only once.
        for (int i = 0; i < decor.getChildCount(); i++) {
            markers += decor.getChildAt(i).getTag() instanceof EdgeToEdgeStrategy ? 1 : 0;
        }
        assertEquals(1, markers);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS,
                splash.getWindow().getAttributes().layoutInDisplayCutoutMode);
        // The content frame holds exactly one child, the inflated layout.
        assertEquals(1, ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void newerVersionOpensUpdateScreenWhoseButtonOpensTheLink() throws Exception {
        // Version 2 counts as newer because sameVersionOpensWelcome shows that version 1 is
        // treated as current.
        serve(2);
        Intent next = launch();
        assertEquals(UpdateActivity.class.getName(), next.getComponent().getClassName());
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, next).setup().get();
        // The update screen shows the served version number.
        assertTrue(((TextView) update.findViewById(R.id.versionText)).getText().toString().contains("2"));
        update.findViewById(R.id.updateButton).performClick();
        // The button's click must start a VIEW intent for the served url.
        Intent view = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/earview.apk", view.getDataString());
    }

    @Test
    public void sameVersionOpensWelcome() throws Exception {
        serve(1);
        assertEquals(WelcomeActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void unreachableServerOpensWelcome() throws Exception {
        serve(2);
        // Stopping the server before launch makes the connection fail, so the repository returns
        // null and the welcome screen opens; setting the field to null keeps stopServer from
        // stopping it again.
        server.stop();
        server = null;
        assertEquals(WelcomeActivity.class.getName(), launch().getComponent().getClassName());
    }
}
