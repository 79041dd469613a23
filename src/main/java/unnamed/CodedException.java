/*
 * Pairs a wrapped exception with an integer error code.
 */
package unnamed;

/**
 * An exception that carries an integer error code beside its cause.
 */
public class CodedException extends Exception {
    public final int errorCode;

    public CodedException(Exception cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }
}
