/*
 * Closes a resource at the end of a block without letting a close failure hide the exception that
 * ended the block.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public final class CloseableUtils {
    /** Closes; when cause is set, a failure to close is added to it as suppressed instead of thrown. */
    public static void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        // Returns without doing anything when there is nothing to close.
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            // When no exception is in flight, a close failure propagates to the caller.
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeError) {
            // The earlier exception stays the one thrown; the close failure is attached to it as a
            // suppressed exception.
            cause.addSuppressed(closeError);
        }
    }
}
