/*
 * A Runnable that hands a list of language options to the welcome activity's showLanguageList when
 * it runs.
 */
package unnamed;

import com.telmenix.ear_view.WelcomeActivity;

import java.util.List;

/**
 * Lists the speech languages on the UI thread.
 */
public final class UiTask implements Runnable {
    public final WelcomeActivity activity;
    public final List<LanguageOption> languages;
    public final int kind;

    public UiTask(WelcomeActivity activity, List<LanguageOption> languages, int kind) {
        this.activity = activity;
        this.languages = languages;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The list held since construction is passed on as the same object.
        this.activity.showLanguageList(this.languages);
    }
}
