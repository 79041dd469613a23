/*
 * Checked exception for a failed AudioTrack write, carrying the numeric error code, the audio
 * format in use and whether the write was blocking.
 */
package unnamed;

public final class AudioWriteException extends Exception {
    public final boolean blocking;
    public final int errorCode;
    public final AudioFormatInfo detail;

    public AudioWriteException(int errorCode, AudioFormatInfo audioFormatInfo, boolean blocking) {
        super(StringUtils.withPrefix(errorCode, "AudioTrack write failed: "));
        this.blocking = blocking;
        this.errorCode = errorCode;
        this.detail = audioFormatInfo;
    }
}
