/*
 * One holder whose target depends on kind: kind 5 builds an ExoPlayer at once, and open stores
 * shared preferences. seekTo, setSpeed, stop and release cast target to ExoPlayer, so they apply
 * only while target holds the player.
 */
package unnamed;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * Kind 5 holds the ExoPlayer that plays the film's track; kind 12 holds, once opened, the session-recovery
 * preferences.
 */
public final class PlaybackManager {
    public final Context context;
    public final int kind;
    public Object target;

    public PlaybackManager(Context context, int kind) {
        this.context = context;
        this.kind = kind;
        if (kind == 5) {
            this.target = new ExoPlayer.Builder(context).build();
        }
    }

    public final void open() {
        // Stores the private session_recovery preferences in target.
        this.target = context.getSharedPreferences("session_recovery", Context.MODE_PRIVATE);
    }

    public final void seekTo(long positionMs) {
        ((ExoPlayer) target).seekTo(positionMs);
    }

    public final void setSpeed(float speed) {
        ((ExoPlayer) target).setPlaybackSpeed(speed);
    }

    public final void stop() {
        ((ExoPlayer) target).stop();
    }

    /**
     * After release the player cannot be used again, but target still points at it.
     */
    public final void release() {
        ((ExoPlayer) target).release();
    }
}
