/*
 * A step with no arguments; each implementation decides what invoke returns.
 */
package unnamed;

/**
 * A step handed on to run later: a dialog's Continue, a worker thread's body, a ready callback.
 */
public interface ProceedCallback {
    Object invoke();
}
