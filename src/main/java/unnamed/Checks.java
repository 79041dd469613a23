/*
 * Collects small helpers: a permission check for the current process, a stream copy, and an index
 * bound check.
 */
package unnamed;

import android.content.Context;
import android.os.Process;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Checks {
    /** The context's own permission check: 0 (PERMISSION_GRANTED) or -1. */
    public static int checkPermission(Context context, String permission) {
        // Checks the permission for this process's own pid and uid.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /**
     * Neither stream is closed or flushed; the caller owns both.
     */
    public static long copy(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        // Stops only when read returns -1, so a read of 0 bytes just loops again. For example,
        // 20,000 bytes are written as 8,192, 8,192 and 3,616 bytes, and 20,000 is returned.
        for (int read = input.read(buffer); read >= 0; read = input.read(buffer)) {
            output.write(buffer, 0, read);
            total += read;
        }
        return total;
    }

    public static void checkBounds(int toIndex, int size) {
        // toIndex equal to size passes, since it is an exclusive end.
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }
}
