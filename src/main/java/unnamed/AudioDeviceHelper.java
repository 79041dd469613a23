/*
 * Stores a preferred output device on an AudioTrackOutput, then reports it to that output's device
 * listener. If a track already exists, it also routes that track to the device. The device is
 * wrapped in an AudioDeviceWrapper, and null clears the preference. Both arguments are cast, so
 * other types throw ClassCastException.
 */
package unnamed;

import android.media.AudioDeviceInfo;
import android.media.AudioTrack;

public abstract class AudioDeviceHelper {
    public static void setPreferredDevice(final AudioOutput output, final Object device) {
        final AudioDeviceInfo info = (AudioDeviceInfo)device;
        final AudioTrackOutput audioTrackOutput = (AudioTrackOutput)output;
        AudioDeviceWrapper preferredDevice;
        if(info == null) {
            preferredDevice = null;
        }
        else {
            preferredDevice = new AudioDeviceWrapper(info);
        }
        audioTrackOutput.preferredDevice = preferredDevice;
        // The listener gets the raw AudioDeviceInfo, including null, before any existing track is
        // rerouted.
        final DeviceListener listener = audioTrackOutput.deviceListener;
        if(listener != null) {
            listener.onPreferredDevice(info);
        }
        final AudioTrack track = audioTrackOutput.audioTrack;
        if(track != null) {
            AudioTrackRouter.applyPreferredDevice(track, audioTrackOutput.preferredDevice);
        }
    }
}
