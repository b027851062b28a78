/*
 * Keeps a fixed number of Disposable slots that are released together, using the shared
 * CompactItemUpdate.DISPOSED sentinel to mark a slot as finished. replace installs a new value by
 * compare-and-set and disposes the one it displaced, while dispose writes the sentinel into every
 * slot. isDisposed inspects slot 0 only, which dispose sets first.
 */
package app.rx.disposables;

import java.util.concurrent.atomic.AtomicReferenceArray;

import io.reactivex.rxjava3.disposables.Disposable;

public final class DisposableArray extends AtomicReferenceArray<Disposable> implements Disposable {
    private static final long serialVersionUID = 2746389416410565408L;

    // Stores the new resource at the index and disposes the one it replaces; once disposed, the new one is disposed instead.
    public final boolean replace(int i, Disposable disposable) {
        Disposable disposable2;
        // The loop retries when another thread changed the slot between get and compareAndSet, so
        // no update is lost.
        do {
            disposable2 = get(i);
            if (disposable2 == CompactItemUpdate.DISPOSED) {
                disposable.dispose();
                return false;
            }
        } while (!compareAndSet(i, disposable2, disposable));
        if (disposable2 != null) {
            disposable2.dispose();
        }
        return true;
    }

    @Override // io.reactivex.rxjava3.disposables.Disposable
    public final void dispose() {
        Disposable disposable2;
        if (get(0) != CompactItemUpdate.DISPOSED) {
            int length = length();
            for (int i = 0; i < length; i++) {
                // Because getAndSet returns the prior value, only the thread that installs the
                // sentinel disposes it, even when dispose and replace race on the same slot.
                if (get(i) != CompactItemUpdate.DISPOSED && (disposable2 = (Disposable) getAndSet(i, CompactItemUpdate.DISPOSED)) != CompactItemUpdate.DISPOSED && disposable2 != null) {
                    disposable2.dispose();
                }
            }
        }
    }

    @Override // io.reactivex.rxjava3.disposables.Disposable
    public final boolean isDisposed() {
        return get(0) == CompactItemUpdate.DISPOSED;
    }

    public DisposableArray(int i) {
        super(i);
    }
}
