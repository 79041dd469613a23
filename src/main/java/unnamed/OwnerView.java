/*
 * A TextView subclass that only adds fields for styling its drop-down list; callers set the
 * fields, and this class leaves them at their defaults.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.TextView;

/**
 * A text field whose drop-down list marks the row holding its text: accentColor fills that row (0: no mark),
 * textColors gives the pressed, selected and hovered overlays, focusBounds the focus ring's insets
 * (left, top, right, bottom).
 */
public class OwnerView extends TextView {
    public ColorStateList textColors;
    public int accentColor;
    /**
     * Four insets in left, top, right, bottom order; the field is null until it is assigned.
     */
    public int[] focusBounds;

    public OwnerView(Context context) {
        super(context);
    }
}
