package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.InputStream;

public final class AssetUriFetcher extends UriHandler {

    public final Context context;
    public AssetManager assets;
    public final Object assetsLock = new Object();

    public AssetUriFetcher(Context context) {
        this.context = context;
    }

    @Override
    public final boolean canHandle(DataRequest dataRequest) {
        // The path must have at least one segment before index 0 is read, so a URI with an empty
        // path is rejected instead of throwing.
        Uri data = (Uri) dataRequest.uri;
        return "file".equals(data.getScheme())
            && !data.getPathSegments().isEmpty()
            && "android_asset".equals(data.getPathSegments().get(0));
    }

    @Override
    public final FetchResult fetch(DataRequest request, int key) {
        try {
            Object lock;
            // The check is done twice: the unlocked null test skips the lock once assets is set,
            // and the test inside the lock stops two threads from both storing it.
            if (assets == null) {
                lock = assetsLock;
            
                synchronized (lock) {
                    if (assets == null) {
                        assets = context.getAssets();
                    }
                }
            }

            // Strip the "/android_asset/" prefix from the decoded path
            InputStream stream = assets.open(((Uri) request.uri).getPath().substring(15));

            return new FetchResult(StreamUtils.source(stream), 2);
        } catch (Throwable thrown) {
            // Any failure, checked or not, passes through unchanged; the generic cast in rethrow
            // lets a checked exception escape without a throws clause.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
