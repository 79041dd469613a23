/*
 * Runs one step of launching the player screen. Kind 0 hands the Do Not Disturb prompt a new kind
 * 1 instance with the same activity and intent, so the intent starts only after the prompt
 * continues. Kind 1 starts the intent at once.
 */
package unnamed;

import android.content.Intent;

import com.telmenix.ear_view.WelcomeActivity;

/**
 * Opens the player screen: 0 first passes through the Do Not Disturb check, 1 starts the intent.
 */
public final class LaunchIntentRunnable implements ProceedCallback {
    public final WelcomeActivity activity;
    public final Intent intent;
    public final int kind;

    public LaunchIntentRunnable(WelcomeActivity activity, Intent intent, int kind) {
        this.activity = activity;
        this.intent = intent;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (this.kind == 0) {
            this.activity.showDndPrompt(new LaunchIntentRunnable(this.activity, this.intent, 1));
        } else {
            this.activity.startActivity(this.intent);
        }
        return kotlin.Unit.INSTANCE;
    }
}
