/*
 * Carries the details of a failed or canceled load as one Event. Its fields match
 * SourceEventListener.onLoadError, except that it has no period id.
 */
package unnamed;

import java.io.IOException;

/**
 * A failed (or canceled) load, as the collector sends it.
 */
public final class LoadErrorEvent extends Event {
    public final int windowIndex;
    public final LoadInfo loadEventInfo;
    public final LoadData mediaLoadData;
    public final IOException error;
    /**
     * Tells a canceled load apart from one that failed.
     */
    public final boolean wasCanceled;

    public LoadErrorEvent(int windowIndex, LoadInfo loadEventInfo, LoadData mediaLoadData, IOException error, boolean wasCanceled) {
        this.windowIndex = windowIndex;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.error = error;
        this.wasCanceled = wasCanceled;
    }
}
