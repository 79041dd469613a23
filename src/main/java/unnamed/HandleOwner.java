/*
 * Source of a cancellable work handle.
 */
package unnamed;

public interface HandleOwner {
    DisposableHandle getHandle();
}
