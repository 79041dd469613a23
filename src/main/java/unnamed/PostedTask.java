/*
 * Polls the player's position on the engine's handler and pushes the matching cue text to the
 * callback.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * SubtitleEngine's tick: passes the text of the cue under the player's position, or "" between cues, to the
 * engine's callback, then runs again 200 ms later.
 */
public final class PostedTask implements Runnable {
    public final SubtitleEngine engine;

    public PostedTask(SubtitleEngine engine) {
        this.engine = engine;
    }

    @Override
    public final void run() {
        long position = ((ExoPlayer) engine.playbackManager.target).getCurrentPosition();
        String text = "";
        for (SubtitleCue cue : engine.subtitles) {
            // Both ends count as inside the cue, and where cues overlap the first one in list
            // order wins.
            if (position >= cue.start && position <= cue.end) {
                text = cue.text;
                break;
            }
        }
        engine.callback.invoke(text);
        // Posting itself again keeps the loop going; removing this task from the handler stops it.
        engine.handler.postDelayed(this, 200L);
    }
}
