/*
 * Base for loaders that each decide through canHandle whether a request is theirs and load it
 * through fetch.
 */
package unnamed;

/**
 * Loads the data behind the URIs it can handle.
 */
public abstract class UriHandler {
    public abstract boolean canHandle(DataRequest request);

    /** Opens the request's data; key identifies the load. */
    public abstract FetchResult fetch(DataRequest request, int key);
}
