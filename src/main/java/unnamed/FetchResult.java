/*
 * Pairs a fetched stream with a code naming where the data came from.
 */
package unnamed;

import java.io.InputStream;

/**
 * Fetched data and where it came from (0 memory cache, 1 memory, 2 disk, 3 network).
 */
public final class FetchResult {
    public final InputStream source;
    public final int from;

    public FetchResult(InputStream source, int from) {
        this.source = source;
        this.from = from;
    }
}
