/*
 * Handles a language row's sample button. It switches the shared TextToSpeech to the row's locale.
 * On success it speaks the sample, marks the option verified in memory and in preferences, and
 * disables the button. If the language is missing or unsupported, it only updates the status text.
 */
package unnamed;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telmenix.ear_view.WelcomeActivity;

/**
 * "▶ Play Sample" of one language row: speaks the sample and marks the language verified, or tells that the
 * engine lacks the language.
 */
public final class SampleButtonListener implements View.OnClickListener {
    public final LanguageOption option;
    public final Button button;
    public final WelcomeActivity activity;

    public SampleButtonListener(LanguageOption option, Button button, WelcomeActivity activity) {
        this.option = option;
        this.button = button;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TtsManager manager = this.activity.ttsManager;
        // ttsManager must be set before any click; otherwise the Kotlin uninitialized-property
        // error is thrown.
        if (manager == null) {
            KotlinIntrinsics.throwUninitialized("ttsManager");
            throw null;
        }
        TextToSpeech textToSpeech = manager.textToSpeech;
        int result = textToSpeech.setLanguage(this.option.locale);
        // Any other result, such as LANG_AVAILABLE or LANG_COUNTRY_AVAILABLE, counts as success.
        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            TextView status = this.activity.languageStatus;
            if (status == null) {
                KotlinIntrinsics.throwUninitialized("languageStatus");
                throw null;
            }
            status.setText(this.option.displayName + " voice is not installed. Tap Install Languages to add it.");
            DiagnosticLogger.log("LANGUAGE", this.option.displayName + " not available");
            return;
        }
        // QUEUE_FLUSH cuts off any sample still being spoken; the utterance id is SAMPLE_ followed
        // by the option key.
        textToSpeech.speak(this.option.sample, TextToSpeech.QUEUE_FLUSH, null, "SAMPLE_" + this.option.key);
        this.option.verified = true;
        // The option key is also the preference name, so the verified flag is saved under it.
        manager.preferences.edit().putBoolean(this.option.key, true).apply();
        DiagnosticLogger.log("LANGUAGE", this.option.displayName + " verified");
        this.button.setText("✓ Verified");
        this.button.setEnabled(false);
    }
}
