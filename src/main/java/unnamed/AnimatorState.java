/*
 * Holds a single animation setting.
 */
package unnamed;

/**
 * Animator settings shared by the animations; durationScale follows the system setting.
 */
public final class AnimatorState {
    /**
     * Starts at 1.0, meaning durations are not scaled until this is updated.
     */
    public float durationScale = 1.0f;
}
