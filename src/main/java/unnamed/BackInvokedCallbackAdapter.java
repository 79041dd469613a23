/*
 * Routes a platform back-invoked callback to a target chosen by type. Type 0 calls an
 * ActivityDelegate's onBackPressed, type 1 calls a BackDispatcher's, and any other value runs the
 * target as a Runnable.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackInvokedCallbackAdapter implements OnBackInvokedCallback {
    public final int type;
    public final Object target;

    public BackInvokedCallbackAdapter(int type, Object target) {
        this.type = type;
        this.target = target;
    }
 
    public final void onBackInvoked() {
        int type = this.type;
      
        Object target = this.target;
        // The target must match its type, otherwise the cast throws ClassCastException.
        switch (type) {
            case 0:
                ActivityDelegate activityDelegate = (ActivityDelegate) target;
                activityDelegate.onBackPressed();
                return;
            case 1:
                BackDispatcher backDispatcher = (BackDispatcher) target;
                backDispatcher.onBackPressed();
                return;
            default:
                Runnable runnable = (Runnable) target;
                runnable.run();
        }
    }
}
