/*
 * Signals that listing the device's media codecs failed, keeping the platform error as its cause.
 */
package unnamed;

public final class DecoderQueryException extends Exception {
    public DecoderQueryException(Throwable cause) {
        super("Failed to query underlying media codecs", cause);
    }
}
