/*
 * Names the two listening states held in MainActivity.playState. ActivityRunnable switches to
 * WAITING_FOR_RESUME when the interval position is reached.
 */
package unnamed;

/**
 * NORMAL: the normal detector listens for sync markers. WAITING_FOR_RESUME: playback is paused for the interval and
 * the resume detector listens for the resume tone.
 */
public enum DetectorMode {
    NORMAL,
    WAITING_FOR_RESUME
}
