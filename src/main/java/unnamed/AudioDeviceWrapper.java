/*
 * Holds a platform audio output device so it can be passed around and set as a track's preferred
 * device.
 */
package unnamed;

import android.media.AudioDeviceInfo;

public final class AudioDeviceWrapper {
    public final AudioDeviceInfo audioDeviceInfo;

    public AudioDeviceWrapper(AudioDeviceInfo audioDeviceInfo) {
        this.audioDeviceInfo = audioDeviceInfo;
    }
}
