package app.rx.disposables;

import java.util.concurrent.atomic.AtomicReference;

import reactive.Disposable2;

/**
 * Holds one Disposable2 reference. Disposing it and checking for disposal both go through
 * CompactItemUpdate.
 */
public final class ReferenceDisposable extends AtomicReference<Disposable2> implements Disposable2 {
    private static final long serialVersionUID = -754898800686245608L;

    public ReferenceDisposable(ReferenceDisposable referenceDisposable) {
        // Starts pointing at the given instance, whereas the no-argument constructor starts with
        // null.
        lazySet(referenceDisposable);
    }

    @Override // reactive.Disposable2
    public final void dispose() {
        CompactItemUpdate.disposeReference(this);
    }

    @Override // reactive.Disposable2
    public final boolean isDisposed() {
        return CompactItemUpdate.isMarkedDisposed(get());
    }

    public ReferenceDisposable() {}
}
