// Stand-in for Material's focus-ring drawable (com.google.android.material.focus.FocusRingDrawable). Only
// com.google.android.material:material 1.14.0 holds it, and it needs androidx.core 1.16.0 and libraries whose
// resources use android:lStar, which Debian's aapt with its API 29 framework-res cannot compile (core stays at 1.6.0
// for the same reason). A plain ring drawn while the view is focused, with only the members the app calls.
package com.google.android.material.focus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public class FocusRingDrawable extends Drawable {
    /** The default ring style (the only one this stand-in draws). */
    public static final int t = 0;

    /** The ring's shape: its insets from the drawable's bounds. */
    public final Shape s = new Shape();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean focused;

    public static final class Shape {
        /** Left, top, right and bottom insets in pixels; null for none. */
        public int[] x;
    }

    public FocusRingDrawable(Context context, int style) {
        TypedValue value = new TypedValue();
        boolean hasAccent = context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true);
        paint.setColor(hasAccent && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : 0xFF000000);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!focused) {
            return;
        }
        Rect bounds = new Rect(getBounds());
        int[] insets = s.x;
        if (insets != null && insets.length == 4) {
            bounds.set(bounds.left + insets[0], bounds.top + insets[1], bounds.right - insets[2], bounds.bottom - insets[3]);
        }
        float half = paint.getStrokeWidth() / 2;
        canvas.drawRect(bounds.left + half, bounds.top + half, bounds.right - half, bounds.bottom - half, paint);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean nowFocused = false;
        for (int item : state) {
            nowFocused |= item == android.R.attr.state_focused;
        }
        boolean changed = nowFocused != focused;
        focused = nowFocused;
        return changed;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
