/*
 * Links a weakly held ImageView to its ImageViewTarget; once the view is collected, this reference
 * goes onto the queue and still knows its target.
 */
package unnamed;

import android.widget.ImageView;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * A weak reference to a load's view that knows its load, so the load can be cancelled when the view is collected.
 */
public final class TargetReference extends WeakReference<ImageView> {
    public final ImageViewTarget target;

    public TargetReference(ImageViewTarget target, ImageView view, ReferenceQueue<Object> queue) {
        super(view, queue);
        this.target = target;
    }
}
