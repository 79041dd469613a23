/*
 * Wraps an input stream in a buffer so small reads do not each go to the underlying stream.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.InputStream;

public abstract class StreamUtils {
    /** A buffered source reading the stream. */
    public static InputStream source(InputStream stream) {
        return new BufferedInputStream(stream);
    }
}
