/*
 * Wraps a platform WindowInsets so it can be passed around as this type; the field is fixed once
 * the holder is built.
 */
package unnamed;

import android.view.WindowInsets;

/**
 * A window's insets as the app sees them; queries on them are answered by a DisplayCutoutBase.
 */
public final class WindowInsetsHolder {
    public final WindowInsets insets;

    public WindowInsetsHolder(WindowInsets insets) {
        this.insets = insets;
    }
}
