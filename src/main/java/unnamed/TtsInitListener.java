/*
 * Finishes text-to-speech setup for the main screen once the engine reports its status.
 */
package unnamed;

import android.speech.tts.TextToSpeech;

import com.telmenix.ear_view.MainActivity;

import java.util.Locale;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final MainActivity activity;

    public TtsInitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // The language comes from the activity's ttsLanguage tag; ttsReady is set after it,
            // and only on SUCCESS.
            activity.tts.setLanguage(Locale.forLanguageTag(activity.ttsLanguage));
            activity.ttsReady = true;
        }
    }
}
