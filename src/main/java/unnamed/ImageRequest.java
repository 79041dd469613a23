/*
 * Owner of the reference queue where references to collected image target views arrive.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;

/**
 * The loader's side of image loads: the queue on which the references to collected target views arrive.
 */
public final class ImageRequest {
    public final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();
}
