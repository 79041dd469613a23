/*
 * Describes an audio stream by content type, flags and usage. It turns them into platform
 * AudioAttributes through a holder that is created on first request and then kept.
 */
package unnamed;

import android.media.AudioAttributes;

/**
 * Audio attributes of a stream; the platform AudioAttributes are built once, on first use.
 */
public final class AudioSpec {
    public final int contentType;
    public final int flags;
    public final int usage;
    /**
     * Stays null until getAttributesHolder is first called.
     */
    public AttributesHolder attributesHolder;

    public AudioSpec(int contentType, int flags, int usage) {
        this.contentType = contentType;
        this.flags = flags;
        this.usage = usage;
    }

    /**
     * The first call builds the holder; later calls return the same one.
     */
    public AttributesHolder getAttributesHolder() {
        if (attributesHolder == null) {
            attributesHolder = new AttributesHolder(this);
        }
        return attributesHolder;
    }

    public static final class AttributesHolder {
        public final AudioAttributes audioAttributes;

        public AttributesHolder(AudioSpec spec) {
            AudioAttributes.Builder builder = new AudioAttributes.Builder().setContentType(spec.contentType).setUsage(spec.usage);
            // Flags are applied through a helper, after content type and usage are set on the
            // builder.
            AudioAttributesHelper.applyFlags(builder, spec.flags);
            this.audioAttributes = builder.build();
        }
    }
}
