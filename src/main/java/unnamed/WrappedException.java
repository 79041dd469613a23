/*
 * CodedException that pairs a causing exception with an integer error code.
 */
package unnamed;

public final class WrappedException extends CodedException {
    public WrappedException(Exception cause, int errorCode) {
        super(cause, errorCode);
    }
}
