/*
 * Points an AudioTrack at the wrapped device, or clears the preference when no device is given.
 */
package unnamed;

import android.media.AudioTrack;

public abstract class AudioTrackRouter {
    /**
     * Routes the track to the device, or back to the default route when the device is null.
     */
    public static void applyPreferredDevice(AudioTrack track, AudioDeviceWrapper device) {
        track.setPreferredDevice(device == null ? null : device.audioDeviceInfo);
    }
}
