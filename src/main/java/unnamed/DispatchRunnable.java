/*
 * Runs a load-error callback later, for example on a handler thread, from arguments captured when
 * it was posted. kind picks how first and second are read: 0 treats them as a WindowPeriod and a
 * SourceEventListener, and any other kind as an EventBridge and a Pair of window index and period
 * id. Both paths pass the same load info, media data, error and cancel flag on unchanged.
 */
package unnamed;

import android.util.Pair;

import java.io.IOException;

public final class DispatchRunnable implements Runnable {

    /**
     * Only 0 is tested; any other value takes the bridge path, so first and second must match the
     * chosen kind or the casts fail.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final LoadInfo loadEventInfo;
    public final LoadData mediaLoadData;
    public final IOException error;
    public final boolean wasCanceled;

    public DispatchRunnable(
        Object first,
        Object second,
        LoadInfo loadEventInfo,
        LoadData mediaLoadData,
        IOException error,
        boolean wasCanceled,
        int kind
    ) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.error = error;
        this.wasCanceled = wasCanceled;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                WindowPeriod target = (WindowPeriod) this.first;
                SourceEventListener listener = (SourceEventListener) this.second;

                listener.onLoadError(
                    target.windowIndex,
                    target.periodId,
                    this.loadEventInfo,
                    this.mediaLoadData,
                    this.error,
                    this.wasCanceled
                );
                break;

            // The bridge's owner must be a ListenerHolder whose listener is an EventCollector; the
            // Integer from the pair is unboxed as the window index.
            default:
                EventBridge bridge = (EventBridge) this.first;
                Pair pair = (Pair) this.second;

                Integer num = (Integer) pair.first;
                PeriodId periodId = (PeriodId) pair.second;

                ListenerHolder holder = (ListenerHolder) bridge.owner;
                EventCollector collector = (EventCollector) holder.listener;

                collector.onLoadError(
                    num,
                    periodId,
                    this.loadEventInfo,
                    this.mediaLoadData,
                    this.error,
                    this.wasCanceled
                );
                break;
        }
    }
}
