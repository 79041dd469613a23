/*
 * Cancels a disposable handle once its lifecycle owner is destroyed. The constructor cancels it at
 * once if the owner is already DESTROYED. Otherwise each state-change callback checks again, and
 * on cancelling it also removes this observer.
 */
package unnamed;

public final class LifecycleDisposable implements StateChangeObserver, HandleOwner {
    public final LifecycleOwnerRef lifecycleOwner;
    public final DisposableHandle handle;

    public LifecycleDisposable(LifecycleOwnerRef lifecycleOwnerRef, DisposableHandle disposableHandle) {
        this.lifecycleOwner = lifecycleOwnerRef;
        this.handle = disposableHandle;
        if (lifecycleOwnerRef.state == LifecycleState.DESTROYED) {
            EmptyArrays.cancel(disposableHandle, null);
        }
    }
 
    @Override
    public final DisposableHandle getHandle() {
        return this.handle;
    }

    @Override
    public final void onStateChanged(LifecycleSource source, LifecycleEvent event) {
        LifecycleOwnerRef lifecycleOwnerRef = this.lifecycleOwner;
        LifecycleState state = lifecycleOwnerRef.state;
        // compareTo <= 0 matches DESTROYED and any state ordered before it.
        if (state.compareTo(LifecycleState.DESTROYED) <= 0) {
            lifecycleOwnerRef.removeObserver(this);
            EmptyArrays.cancel(this.handle, null);
        }
    }
}
