/*
 * Holds a platform AudioTrack together with its preferred output device and a listener for device
 * changes.
 */
package unnamed;

import android.media.AudioTrack;

public class AudioTrackOutput implements AudioOutput {
    public AudioTrack audioTrack;
    public AudioDeviceWrapper preferredDevice;
    public DeviceListener deviceListener;
}
