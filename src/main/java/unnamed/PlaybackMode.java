/*
 * Chooses the sound source for a session: the film's audio track or spoken description cues.
 */
package unnamed;

/**
 * OPUS plays the film's audio track; TTS speaks the audio description cues over the silent track.
 */
public enum PlaybackMode {
    OPUS,
    TTS
}
