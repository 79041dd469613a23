/*
 * A manual run rather than an assertion test. It marks the network as online, starts
 * SplashActivity under Robolectric and waits for the screen the splash starts. It then builds that
 * screen from the same intent and prints the visible text of both screens. show and print walk
 * each activity's view tree and write indented lines to standard output, so the result is read
 * from the console.
 */
package com.telmenix.ear_view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;

/**
 * The README's start command, not a test of the suite: runs the app from SplashActivity under Robolectric against the
 * server that earview.server names (the stub server), online, printing what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        System.out.println("Server: " + System.getProperty("earview.server"));
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        // Gives the active network the internet capability, so connectivity queries report the
        // device as online.
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(splash);
        // Moves the virtual clock two seconds, past the splash's delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = null;
        // Polls for up to 300 rounds of 50 ms, about 15 real seconds. The version check runs on a
        // real thread, and its result reaches the main looper only when that looper is idled.
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("the splash screen opened nothing");
        }
        // Loads the class named by the intent's component and builds it with that intent, so the
        // intent's extras reach the new screen.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // About three real seconds with the main looper idled each step, so work the new screen
        // posts from background threads shows up before printing.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        show(screen);
    }

    private static void show(Activity activity) {
        System.out.println("=== " + activity.getClass().getSimpleName() + " ===");
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // Invisible and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews too, so their labels print; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level down adds two spaces of indent.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
