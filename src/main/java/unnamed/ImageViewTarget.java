/*
 * Links an image request to an optional ImageView through a TargetReference created with the
 * request's reference queue. getTarget returns whatever that reference still holds, or null when
 * no view was given.
 */
package unnamed;

import android.widget.ImageView;

public final class ImageViewTarget {
    public final ImageRequest target;
    public final DataRequest callback;
    public final TargetReference targetReference;
    public final String key;
    public final ImageViewTarget tag;
    public boolean isCancelled;
    public boolean isLoadRequested;

    public ImageViewTarget(ImageRequest imageRequest, ImageView imageView, DataRequest callback, String key) {
        this.target = imageRequest;
        this.callback = callback;

        if (imageView == null) {
          targetReference = null;
      } else {
          targetReference = new TargetReference(this, imageView, imageRequest.referenceQueue);
      }

        this.key = key;
        // tag always refers back to this same instance.
        tag = this;
    }
 
    public final Object getTarget() {
        TargetReference targetReference = this.targetReference;

        return targetReference == null ? null : targetReference.get();
    }
}
