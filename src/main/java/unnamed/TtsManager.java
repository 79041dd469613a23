/*
 * Starts a TextToSpeech engine for the welcome screen and reports back through onReady once the
 * engine has initialised. The constructor passes this object as the listener, so the engine calls
 * onInit on it. The shared preferences file "tts_languages" is kept beside the engine so the
 * welcome buttons can clear it. getLanguages supplies the fixed choice of seven languages the
 * screen lists.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Owns the welcome screen's speech engine; onReady runs once the engine has started. preferences keeps the
 * verified flag of each language under its key.
 */
public final class TtsManager implements TextToSpeech.OnInitListener {
    public final ProceedCallback onReady;
    public final SharedPreferences preferences;
    public final TextToSpeech textToSpeech;
    public boolean isReady;

    public TtsManager(Activity activity, ProceedCallback onReady) {
        this.onReady = onReady;
        // Opened in private mode, so only this app reads or writes the file.
        this.preferences = activity.getSharedPreferences("tts_languages", Context.MODE_PRIVATE);
        // Because this object is the listener, onInit runs after the engine finishes starting, and
        // isReady stays false until then.
        this.textToSpeech = new TextToSpeech(activity, this);
    }

    @Override
    public final void onInit(int status) {
        // On any other status isReady stays false and onReady is never called.
        if (status == TextToSpeech.SUCCESS) {
            this.isReady = true;
            this.onReady.invoke();
        }
    }

    public static List<LanguageOption> getLanguages() {
        // A new list is built on each call, so a caller may change it without affecting later
        // calls.
        List<LanguageOption> languages = new ArrayList<>();
        // Each entry pairs a tag, an English name, false, a Locale with the same language and
        // region as the tag, and a sentence written in that language's script.
        languages.add(new LanguageOption("ml-IN", "Malayalam", false, new Locale("ml", "IN"), "നമസ്കാരം, ഇത് മലയാളം ശബ്ദമാണ്."));
        languages.add(new LanguageOption("hi-IN", "Hindi", false, new Locale("hi", "IN"), "नमस्ते, यह हिंदी आवाज़ है।"));
        languages.add(new LanguageOption("ta-IN", "Tamil", false, new Locale("ta", "IN"), "வணக்கம், இது தமிழ் குரல்."));
        languages.add(new LanguageOption("te-IN", "Telugu", false, new Locale("te", "IN"), "నమస్కారం, ఇది తెలుగు స్వరం."));
        languages.add(new LanguageOption("kn-IN", "Kannada", false, new Locale("kn", "IN"), "ನಮಸ್ಕಾರ, ಇದು ಕನ್ನಡ ಧ್ವನಿ."));
        languages.add(new LanguageOption("bn-IN", "Bengali", false, new Locale("bn", "IN"), "নমস্কার, এটি বাংলা কণ্ঠস্বর।"));
        languages.add(new LanguageOption("mr-IN", "Marathi", false, new Locale("mr", "IN"), "नमस्कार, हा मराठी आवाज आहे."));
        return languages;
    }
}
