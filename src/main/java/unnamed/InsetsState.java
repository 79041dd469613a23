/*
 * Scrim colours for one bar in light and dark mode, plus the rule that decides which mode applies.
 */
package unnamed;

/** One system bar's style: its scrim in light and dark mode, and how dark mode is detected. */
public final class InsetsState {
    public final int lightScrim;
    public final int darkScrim;
    public final ObservableInt darkMode;

    public InsetsState(int lightScrim, int darkScrim, ObservableInt darkMode) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
        this.darkMode = darkMode;
    }

    public final int getScrim(boolean isDark) {
        // Example: getScrim(true) returns darkScrim, and getScrim(false) returns lightScrim.
        return isDark ? darkScrim : lightScrim;
    }
}
