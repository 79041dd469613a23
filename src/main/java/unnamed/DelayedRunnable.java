/*
 * Starts the splash screen's update check as a coroutine on the main dispatcher.
 */
package unnamed;

import com.telmenix.ear_view.SplashActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/** Kind 14: runs the splash's version check in a coroutine on the main thread. */
public final class DelayedRunnable implements Runnable {
    /**
     * kind is not read by run.
     */
    public final int kind;
    public final SplashActivity activity;

    public DelayedRunnable(int kind, SplashActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // GlobalScope ties the coroutine to no lifecycle, so the check keeps running if the splash
        // activity is closed first.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                (scope, continuation) -> SplashVersionCheckKt.checkForUpdate(activity, continuation));
    }
}
