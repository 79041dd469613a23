/*
 * One listener class serves the language card's three buttons and picks its action from kind,
 * which is fixed at construction. Every action goes through the activity's ttsManager, which must
 * already exist when a button is clicked.
 */
package unnamed;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;

import com.telmenix.ear_view.WelcomeActivity;

/**
 * The language card's buttons: 0 installs voice data, 1 (Continue) hides the card and shows the films once a
 * catalog is there, 2 (Reset) clears the verified flags and lists the languages again.
 */
public final class WelcomeClickListener implements View.OnClickListener {
    public final WelcomeActivity activity;
    public final int kind;

    public WelcomeClickListener(WelcomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        WelcomeActivity activity = this.activity;
        TtsManager manager = activity.ttsManager;
        // A click before ttsManager is set reports the uninitialized property; throw null is
        // reached only if that call returns, and it then raises a NullPointerException.
        if (manager == null) {
            KotlinIntrinsics.throwUninitialized("ttsManager");
            throw null;
        }
        switch (this.kind) {
            case 0:
                Intent intent = new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                // Aims the install request at the default engine when one is named; when the name
                // is null, the system may offer any app that handles the action.
                String engine = manager.textToSpeech.getDefaultEngine();
                if (engine != null) {
                    intent.setPackage(engine);
                }
                activity.startActivity(intent);
                break;
            case 1:
                activity.languageCard.setVisibility(View.GONE);
                // A null filmAdapter means no catalog is loaded yet, so the list stays hidden and
                // only the card goes away.
                if (activity.filmAdapter != null) {
                    activity.recyclerView.setVisibility(View.VISIBLE);
                }
                break;
            // Any kind other than 0 and 1 lands here.
            default:
                // clear() drops every key in the tts_languages file, so no language keeps a stored
                // flag; apply writes to disk in the background.
                manager.preferences.edit().clear().apply();
                DiagnosticLogger.log("LANGUAGE", "Verified languages reset");
                activity.showLanguageList(TtsManager.getLanguages());
                break;
        }
    }
}
