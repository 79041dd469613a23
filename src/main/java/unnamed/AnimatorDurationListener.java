package unnamed;

import android.animation.ValueAnimator;

/**
 * Mirrors the system animator duration scale into the shared animator state.
 */
public final class AnimatorDurationListener implements ValueAnimator.DurationScaleChangeListener {
    public final AnimatorDelegate animatorHolder;

    public AnimatorDurationListener(AnimatorDelegate AnimatorDelegate) {
        this.animatorHolder = AnimatorDelegate;
    }

    @Override
    public final void onChanged(float scale) {
        AnimatorDelegate AnimatorDelegate2 = this.animatorHolder;

        ((AnimatorState) AnimatorDelegate2.state).durationScale = scale;
    }
}
