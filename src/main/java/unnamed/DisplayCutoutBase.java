/*
 * Base for per-API-level answers to cutout and bounding-rect queries, keeping the holder being
 * answered for and the platform WindowInsets that subclasses read.
 */
package unnamed;

import android.graphics.Rect;
import android.view.WindowInsets;

import java.util.List;

/**
 * Answers queries on a WindowInsetsHolder from the platform insets; each API level has its subclass.
 */
public abstract class DisplayCutoutBase {
    public final WindowInsetsHolder holder;
    public final WindowInsets platformInsets;

    public DisplayCutoutBase(WindowInsetsHolder holder, WindowInsets insets) {
        this.holder = holder;
        this.platformInsets = insets;
    }

    public abstract List<Rect> getBoundingRects(int typeMask);

    public abstract List<Rect> getBoundingRectsIgnoringVisibility(int typeMask);

    public abstract void reset();
}
