/*
 * Handle that lets its owner cancel running work.
 */
package unnamed;

/**
 * Work that can be cancelled; a null cause means a plain cancellation.
 */
public interface DisposableHandle {
    void cancel(Throwable cause);
}
