/*
 * Static helpers that forward single calls to the platform's TrackChangeEvent and ContentInfo
 * builders and compare a LogSessionId against the "none" value. Callers reach these Android
 * media-metrics and content-info classes only through these helpers.
 */
package unnamed;

import android.content.ClipData;
import android.media.metrics.LogSessionId;
import android.media.metrics.TrackChangeEvent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public abstract class BuilderCompat {
    /**
     * Sets track state 1, the platform's TRACK_STATE_ON. It pairs with clearTrackState, which sets
     * 0 (TRACK_STATE_OFF).
     */
    public static void setTrackSelected(TrackChangeEvent.Builder builder) {
        builder.setTrackState(1);
    }

    public static void setBitrate(TrackChangeEvent.Builder builder, int i) {
        builder.setBitrate(i);
    }

    public static void setSampleMimeType(TrackChangeEvent.Builder builder, String str) {
        builder.setSampleMimeType(str);
    }

    public static void setCodecName(TrackChangeEvent.Builder builder, String str) {
        builder.setCodecName(str);
    }

    /**
     * The int is passed through as the ContentInfo source.
     */
    public static ContentInfo.Builder newContentInfoBuilder(ClipData clipData, int i) {
        return new ContentInfo.Builder(clipData, i);
    }

    public static void clearTrackState(TrackChangeEvent.Builder builder) {
        builder.setTrackState(0);
    }

    public static void setVideoFrameRate(TrackChangeEvent.Builder builder, float f) {
        builder.setVideoFrameRate(f);
    }

    public static void setTrackChangeReason(TrackChangeEvent.Builder builder, int i) {
        builder.setTrackChangeReason(i);
    }

    public static void setContainerMimeType(TrackChangeEvent.Builder builder, String str) {
        builder.setContainerMimeType(str);
    }

    public static void setFlags(ContentInfo.Builder builder, int i) {
        builder.setFlags(i);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }

    /**
     * Uses equals rather than identity, so any instance equal to LOG_SESSION_ID_NONE counts as
     * none.
     */
    public static boolean isLogSessionNone(LogSessionId logSessionId) {
        return logSessionId.equals(LogSessionId.LOG_SESSION_ID_NONE);
    }
}
