/*
 * Wraps the URI of a data request as a plain Object.
 */
package unnamed;

/**
 * A request for the data at a URI (an android.net.Uri).
 */
public final class DataRequest {
    public final Object uri;

    public DataRequest(Object uri) {
        this.uri = uri;
    }
}
