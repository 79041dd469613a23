/*
 * Asks AudioTrack which audio formats the device can play directly with the given attributes. One
 * method collects the supported encodings from a shared encoding table. The other finds the
 * largest channel count a given encoding and sample rate supports.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

import java.util.Iterator;

public abstract class DirectPlaybackSupport {
    public static ItemList getDirectPlaybackFormats(AudioSpec audioSpec) {
        ListBuilder builder = ItemList.builder();
        ItemMap encodingMap = AudioCapabilityTables.ENCODINGS;
        KeySetView keySet = encodingMap.keySetCache;
        // The key-set view of the shared map is built on first use and then cached in the map for
        // later calls.
        if (keySet == null) {
            encodingMap.keySetCache = new KeySetView(encodingMap, new KeysOrValuesList(encodingMap.keysAndValues, 0, encodingMap.size));
            keySet = encodingMap.keySetCache;
        }
        Iterator it = keySet.iterator();
        while (it.hasNext()) {
            int intValue = ((Integer) it.next()).intValue();
            // Each encoding is tested as stereo (mask 12) at 48000 Hz, and only when the running
            // SDK is at least the minimum for that encoding.
            if ((Util.SDK_INT >= Util.minSdkForEncoding(intValue)) && AudioTrack.isDirectPlaybackSupported(new AudioFormat.Builder().setChannelMask(12).setEncoding(intValue).setSampleRate(48000).build(), (AudioAttributes) audioSpec.getAttributesHolder().audioAttributes)) {
                builder.add(Integer.valueOf(intValue));
            }
        }
        // 16-bit PCM is always included
        builder.add(2);
        return builder.build();
    }

    public static int getMaxChannelCount(int encoding, int sampleRate, AudioSpec audioSpec) {
        // Counts are tried from 10 down and the first supported one is returned. A count with no
        // mask (0) is skipped, and 0 is returned when no count works.
        for (int channelCount = 10; channelCount > 0; channelCount--) {
            int channelMask = Util.channelMaskForCount(channelCount);
            if (channelMask != 0 && AudioTrack.isDirectPlaybackSupported(new AudioFormat.Builder().setEncoding(encoding).setSampleRate(sampleRate).setChannelMask(channelMask).build(), (AudioAttributes) audioSpec.getAttributesHolder().audioAttributes)) {
                return channelCount;
            }
        }
        return 0;
    }
}
