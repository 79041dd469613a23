/*
 * Turns repeated LineFunction calls into an Iterable of lines and stops at the first null.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** The lines that a LineFunction gives, one by one, until it gives null. */
public final class LineSequence implements Iterable<String> {
    public final LineFunction next;

    public LineSequence(LineFunction next) {
        this.next = next;
    }

    @Override
    public Iterator<String> iterator() {
        // Every iterator pulls from the same LineFunction, so a second loop continues where the
        // first stopped instead of starting over.
        return new Iterator<String>() {
            // pending holds a line that hasNext read ahead, and done stops hasNext from reading
            // again once the reader has returned null.
            String pending;
            boolean done;

            @Override
            public boolean hasNext() {
                if (pending == null && !done) {
                    pending = (String) next.invoke();
                    done = pending == null;
                }
                return pending != null;
            }

            @Override
            public String next() {
                // Going through hasNext reads ahead when needed and throws at the end instead of
                // returning null.
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                String line = pending;
                pending = null;
                return line;
            }
        };
    }
}
