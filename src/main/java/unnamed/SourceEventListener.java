/*
 * Receives a media source's load failures together with the period each one belongs to.
 */
package unnamed;

import java.io.IOException;

public interface SourceEventListener {
    void onLoadError(int windowIndex, PeriodId periodId, LoadInfo loadEventInfo, LoadData mediaLoadData, IOException error, boolean wasCanceled);
}
