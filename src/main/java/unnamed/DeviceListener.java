/*
 * Declares a callback for changes to an audio output's preferred device.
 */
package unnamed;

import android.media.AudioDeviceInfo;

public interface DeviceListener {
    /** Told the device the output now prefers; null when the preference is cleared. */
    void onPreferredDevice(AudioDeviceInfo device);
}
