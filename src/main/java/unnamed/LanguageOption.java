/*
 * Description of one speech language; only verified can change after construction.
 */
package unnamed;

import java.util.Locale;

/**
 * One speech language of the welcome screen: its preference key, name, verified state, locale and sample sentence.
 */
public final class LanguageOption {
    public final String key;
    public final String displayName;
    public boolean verified;
    public final Locale locale;
    public final String sample;

    public LanguageOption(String key, String displayName, boolean verified, Locale locale, String sample) {
        this.key = key;
        this.displayName = displayName;
        this.verified = verified;
        this.locale = locale;
        this.sample = sample;
    }
}
