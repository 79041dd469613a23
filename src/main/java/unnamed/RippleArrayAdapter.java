/*
 * ArrayAdapter of strings whose rows are TextViews; the row whose text equals the owner view's
 * current text gets an accent-coloured background. updateColors builds a ripple colour from the
 * owner's pressed text colour. It also builds a tint list that blends the accent with the selected
 * and hovered text colours. getView wraps the accent fill in a RippleDrawable, adding a focus ring
 * when the theme's focusRingsEnabled attribute is true. Every other row gets a null background,
 * which also clears any background left on a recycled view.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telmenix.ear_view.R;
import com.google.android.material.focus.FocusRingDrawable;

public final class RippleArrayAdapter extends ArrayAdapter {

    public ColorStateList tintList;
    public ColorStateList rippleColor;
    public final OwnerView owner;

    /**
     * Results are cached in rippleColor and tintList, so later changes to owner.textColors or
     * accentColor reach rows only after this runs again.
     */
    public final void updateColors() {
        ColorStateList textColors = owner.textColors;

        ColorStateList rippleColor = null;

        if (textColors != null) {
            // The ripple uses the text's pressed colour, or transparent if there is none, while
            // pressed, and is transparent in every other state.
            int[] stateFocused = new int[]{android.R.attr.state_pressed};

            rippleColor = new ColorStateList(
                    new int[][]{stateFocused, new int[]{}},
                    new int[]{textColors.getColorForState(stateFocused, Color.TRANSPARENT), Color.TRANSPARENT}
            );
        }

        this.rippleColor = rippleColor;
        tintList = null;

        // Without an accent colour or text colours, tintList stays null.
        if (owner.accentColor != 0) {
            ColorStateList safeTextColors = owner.textColors;
            if (safeTextColors != null) {
                // Define State Sets (Priority: Specific -> General)
                int[] stateFocusedUnpressed = new int[]{android.R.attr.state_hovered, -android.R.attr.state_pressed};
                int[] stateActivatedUnpressed = new int[]{android.R.attr.state_selected, -android.R.attr.state_pressed};

                // Extract Base Colors (defaulting to transparent if missing)
                int baseActivated = safeTextColors.getColorForState(stateActivatedUnpressed, Color.TRANSPARENT);
                int baseFocused = safeTextColors.getColorForState(stateFocusedUnpressed, Color.TRANSPARENT);

                // Blend colors with the accent color
                int finalActivated = ColorMath.blend(baseActivated, owner.accentColor);
                int finalFocused = ColorMath.blend(baseFocused, owner.accentColor);
                int finalUnFocused = owner.accentColor; // Fallback/Default

                // A ColorStateList uses the first state set that matches, so
                // selected-and-not-pressed beats hovered, and the empty set falls back to the
                // plain accent.
                this.tintList = new ColorStateList(
                        new int[][]{stateActivatedUnpressed, stateFocusedUnpressed, new int[]{}},
                        new int[]{finalActivated, finalFocused, finalUnFocused}
                );
            }
        }
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if (!(view instanceof TextView)) {
            return view;
        }

        TextView textView = ((TextView) view);
        Drawable fill = null;

        // Highlights only when the row text matches the owner's text and an accent colour is set;
        // otherwise fill stays null.
        if (owner.getText().toString().contentEquals(textView.getText()) && owner.accentColor != 0) {
            fill = new ColorDrawable(owner.accentColor);

            if (rippleColor != null) {
                // A null tintList leaves the fill as the plain accent colour.
                fill.setTintList(tintList);

                RippleDrawable rippleDrawable = new RippleDrawable(rippleColor, fill, null);
                Drawable focusRingDrawable = null;

                // only add focus ring if enabled by theme
                Context context = getContext();
                if (KotlinIntrinsics.resolveBoolean(context.getTheme(), R.attr.focusRingsEnabled, false)) {
                    focusRingDrawable = new FocusRingDrawable(context, FocusRingDrawable.t);

                    // The ring becomes an extra layer of the ripple and uses it as its callback,
                    // so the ring's invalidations redraw the ripple.
                    rippleDrawable.addLayer(focusRingDrawable);
                    focusRingDrawable.setCallback(rippleDrawable);
                }

                if (focusRingDrawable != null) {
                    int[] bounds = owner.focusBounds;
                    ((FocusRingDrawable) focusRingDrawable).s.x = bounds;
                }

                fill = rippleDrawable;
            }
        }

        textView.setBackground(fill);
        return view;
    }

    public RippleArrayAdapter(final OwnerView owner, Context context, int resource, String[] objects) {
        super(context, resource, objects);
        this.owner = owner;
        // Colours are computed here, before any row is drawn.
        this.updateColors();
    }
}
