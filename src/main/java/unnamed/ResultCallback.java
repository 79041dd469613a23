/*
 * Handles the answer to the main screen's microphone permission request. If permission is granted
 * the normal detector starts; if it is refused, the refusal is logged and nothing starts.
 */
package unnamed;

import androidx.activity.result.ActivityResultCallback;

import com.telmenix.ear_view.MainActivity;

/**
 * kind 16: the answer to the microphone permission request; granted starts the normal detector.
 */
public final class ResultCallback implements ActivityResultCallback<Boolean> {
    public final int kind;
    public final MainActivity activity;

    public ResultCallback(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Boolean granted) {
        if (granted) {
            activity.startNormalDetector();
        } else {
            DiagnosticLogger.log("PERMISSION", "Microphone permission refused");
        }
    }
}
