package unnamed;

/**
 * Passes the wrapped exception and its integer code straight through to CodedException.
 */
public final class WrappedException extends CodedException {
    public WrappedException(Exception exc, int i) {
        super(exc, i);
    }
}
