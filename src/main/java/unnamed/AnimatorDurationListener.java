/*
 * Pushes each system animator duration scale change into the shared state of the AnimatorDelegate
 * it was built with.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimatorDurationListener implements ValueAnimator.DurationScaleChangeListener {
    public final AnimatorDelegate animatorHolder;

    public AnimatorDurationListener(AnimatorDelegate animatorHolder) {
        this.animatorHolder = animatorHolder;
    }

    @Override
    public final void onChanged(float scale) {
        this.animatorHolder.state.durationScale = scale;
    }
}
