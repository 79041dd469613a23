/*
 * Routes a text string to one of three MainActivity outputs, chosen by kind: speech, the report
 * result, or the subtitle. The two view-updating kinds post their work to the UI thread, so invoke
 * may be called from any thread.
 */
package unnamed;

import com.telmenix.ear_view.MainActivity;

/**
 * kind 0 speaks the text (an audio description); 1 shows the report result in feedbackText and the log; 2 shows the
 * text as the subtitle.
 */
public final class ActivityCallback {
    public final MainActivity activity;
    public final int kind;

    public ActivityCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * Returns kotlin.Unit so that callers can treat it as a Kotlin function from String to Unit.
     */
    public Object invoke(String text) {
        final MainActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                // Runs on the calling thread; only the kinds below, which touch views, are posted
                // to the UI thread.
                activity.speak(text);
                break;
            case 1:
                activity.runOnUiThread(() -> {
                    activity.feedbackText.setText(text);
                    activity.writeLog(text);
                });
                break;
            // Covers kind 2 and any other value.
            default:
                activity.runOnUiThread(() -> activity.subtitleText.setText(text));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
