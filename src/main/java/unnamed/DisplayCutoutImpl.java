/*
 * Answers queries for inset bounding rectangles by mapping the waterfallInset argument to its
 * platform inset type and delegating to the wrapped platform WindowInsets. reset does nothing.
 */
package unnamed;

import android.graphics.Rect;
import android.view.WindowInsets;

import java.util.List;

public final class DisplayCutoutImpl extends DisplayCutoutBase {
    public DisplayCutoutImpl(WindowInsetsHolder windowInsetsHolder, WindowInsets insets) {
        super(windowInsetsHolder, insets);
    }

    @Override
    public List<Rect> getBoundingRects(int waterfallInset) {
        // The list comes straight from the platform; this query and the next differ only in
        // whether hidden insets count.
        return platformInsets.getBoundingRects(InsetsTypeMapper.toPlatformType(waterfallInset));
    }

    @Override
    public List<Rect> getBoundingRectsIgnoringVisibility(int waterfallInset) {
        return platformInsets.getBoundingRectsIgnoringVisibility(InsetsTypeMapper.toPlatformType(waterfallInset));
    }

    @Override
    public void reset() {
    }
}
