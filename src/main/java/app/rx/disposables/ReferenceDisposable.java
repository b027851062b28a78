/*
 * The AtomicReference itself is the single slot, and dispose and isDisposed rely on RxJava's
 * DisposableHelper for its disposed-marker convention.
 */
package app.rx.disposables;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

/**
 * Holds one Disposable reference. Disposing it and checking for disposal both go through
 * DisposableHelper.
 */
public final class ReferenceDisposable extends AtomicReference<Disposable> implements Disposable {
    private static final long serialVersionUID = -754898800686245608L;

    public ReferenceDisposable(ReferenceDisposable referenceDisposable) {
        // lazySet stores the initial value without an immediate full fence; the argument counts as
        // the held Disposable because this class is one.
        lazySet(referenceDisposable);
    }

    @Override // io.reactivex.rxjava3.disposables.Disposable
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override // io.reactivex.rxjava3.disposables.Disposable
    public final boolean isDisposed() {
        // An empty slot reads as not disposed; only DisposableHelper's own marker, set by dispose,
        // reads as disposed.
        return DisposableHelper.isDisposed(get());
    }

    public ReferenceDisposable() {}
}
