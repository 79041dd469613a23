/*
 * Sets up edge-to-edge window handling, shows the splash layout, then schedules a task to run on
 * the main thread two seconds later. The edge-to-edge strategy is chosen once by SDK level and
 * cached in the static EdgeToEdgeState.strategy field, so later activities reuse the same object.
 * An EdgeToEdgeApplier built from that strategy and two InsetsState values runs at once and is
 * also held by a hidden marker view added to the decor view.
 */
package com.telmenix.ear_view;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import unnamed.Api26EdgeToEdgeStrategy;
import unnamed.Api28EdgeToEdgeStrategy;
import unnamed.Api29EdgeToEdgeStrategy;
import unnamed.Api30EdgeToEdgeStrategy;
import unnamed.Api35EdgeToEdgeStrategy;
import androidx.activity.ComponentActivity;
import unnamed.DelayedRunnable;
import unnamed.EdgeToEdgeApplier;
import unnamed.EdgeToEdgeState;
import unnamed.EdgeToEdgeStrategy;
import unnamed.EdgeToEdgeView;
import unnamed.InsetsState;
import unnamed.LegacyEdgeToEdgeStrategy;
import unnamed.ObservableInt;

public final class SplashActivity extends ComponentActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The first inset state is built from zeros; the second uses the default light and dark
        // scrim values held in EdgeToEdgeState.
        InsetsState insetsState = new InsetsState(0, 0, new ObservableInt(1));
        InsetsState insetsState2 = new InsetsState(EdgeToEdgeState.defaultLightScrim, EdgeToEdgeState.defaultDarkScrim, new ObservableInt(1));
        View decorView = getWindow().getDecorView();
        decorView.getClass();
        EdgeToEdgeStrategy edgeToEdgeStrategy = EdgeToEdgeState.strategy;
        // Only the first activity to reach this point picks a strategy, and later ones reuse the
        // stored object. On SDK 33, for example, the checks for 35 and above fail, the check for
        // 30 and above passes, and an Api30EdgeToEdgeStrategy is stored; on SDK 27 the chain falls
        // through to Api26.
        if (edgeToEdgeStrategy == null) {
            edgeToEdgeStrategy = Build.VERSION.SDK_INT >= 35 ? new Api35EdgeToEdgeStrategy() : Build.VERSION.SDK_INT >= 30 ? new Api30EdgeToEdgeStrategy() : Build.VERSION.SDK_INT >= 29 ? new Api29EdgeToEdgeStrategy() : Build.VERSION.SDK_INT >= 28 ? new Api28EdgeToEdgeStrategy() : Build.VERSION.SDK_INT >= 26 ? new Api26EdgeToEdgeStrategy() : new LegacyEdgeToEdgeStrategy();
            EdgeToEdgeState.strategy = edgeToEdgeStrategy;
        }
        EdgeToEdgeApplier edgeToEdgeApplier = new EdgeToEdgeApplier(edgeToEdgeStrategy, insetsState, insetsState2, this, decorView, 1);
        // This cast assumes the decor view is a ViewGroup; if it is not, a ClassCastException ends
        // onCreate here.
        ViewGroup viewGroup = (ViewGroup) decorView;
        int i = 0;
        // Add a hidden marker view once, unless a child already carries the strategy tag
        while (true) {
            // This branch runs only when no child is tagged. The new view carries the strategy as
            // its tag, so a later scan of this decor view stops at it and does not add a second
            // marker.
            if (i >= viewGroup.getChildCount()) {
                View edgeToEdgeView = new EdgeToEdgeView(edgeToEdgeApplier, viewGroup.getContext());
                edgeToEdgeView.setTag(edgeToEdgeStrategy);
                // 8 is View.GONE, so the marker takes no layout space, and setWillNotDraw means it
                // draws nothing.
                edgeToEdgeView.setVisibility(8);
                edgeToEdgeView.setWillNotDraw(true);
                viewGroup.addView(edgeToEdgeView);
                break;
            }
            View childAt = viewGroup.getChildAt(i);
            if (childAt == null) {
                throw new IndexOutOfBoundsException();
            }
            if (childAt.getTag() instanceof EdgeToEdgeStrategy) {
                break;
            } else {
                i++;
            }
        }
        edgeToEdgeApplier.run();
        Window window = getWindow();
        window.getClass();
        // Window-level settings are applied before setContentView inflates the layout.
        edgeToEdgeStrategy.applyToWindow(window);
        setContentView(R.layout.activity_splash);
        // The task goes to the main looper with a 2000 ms delay and receives this activity.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable(14, this), 2000L);
    }
}
