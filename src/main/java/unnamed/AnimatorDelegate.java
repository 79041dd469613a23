/*
 * Owns one AnimatorState, created together with the delegate.
 */
package unnamed;

public final class AnimatorDelegate {
    public final AnimatorState state = new AnimatorState();
}
