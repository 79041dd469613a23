/*
 * Reads a BufferedReader one line per call, for LineSequence to pull.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UncheckedIOException;

/** Kind 1: the reader's next line, null at its end. */
public final class LineFunction implements ProceedCallback {
    public final int kind;
    public final BufferedReader reader;

    public LineFunction(int kind, BufferedReader reader) {
        this.kind = kind;
        this.reader = reader;
    }

    @Override
    public final Object invoke() {
        // An I/O failure is rethrown unchecked because invoke cannot declare IOException.
        try {
            return reader.readLine();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
