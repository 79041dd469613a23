/*
 * A checked exception that carries the audio format it refused, both in its message and in the
 * inputFormat field.
 */
package unnamed;

/**
 * Thrown by AudioProcessor.configure for an input format the processor cannot handle.
 */
public final class UnhandledFormatException extends Exception {
    public final AudioFormatInfo inputFormat;

    public UnhandledFormatException(AudioFormatInfo inputFormat) {
        super("Unhandled input format: " + inputFormat);
        this.inputFormat = inputFormat;
    }
}
