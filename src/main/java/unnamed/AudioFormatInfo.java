/*
 * Holds the sample rate, channel count and encoding of PCM audio as plain integers, with a
 * readable toString.
 */
package unnamed;

/**
 * The PCM format of audio going into or out of an AudioProcessor.
 */
public final class AudioFormatInfo {
    public final int sampleRate;
    public final int channelCount;
    public final int encoding;

    public AudioFormatInfo(int sampleRate, int channelCount, int encoding) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.encoding = encoding;
    }

    @Override
    public String toString() {
        // For example, 48,000 Hz stereo with encoding 2 prints "AudioFormat[sampleRate=48000,
        // channelCount=2, encoding=2]".
        return "AudioFormat[sampleRate=" + sampleRate + ", channelCount=" + channelCount + ", encoding=" + encoding + ']';
    }
}
