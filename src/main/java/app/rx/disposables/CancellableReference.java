/*
 * Wraps a Cancellable as an RxJava Disposable whose disposed state is simply a null reference.
 * dispose atomically swaps the value to null and cancels the old one, so repeated or concurrent
 * calls cancel at most once. An instance constructed with null reports itself as disposed from the
 * start.
 */
package app.rx.disposables;

import java.util.concurrent.atomic.AtomicReference;

import app.functions2.Cancellable;
import ride.MimeTypes;
import plugins.ErrorPlugins;
import io.reactivex.rxjava3.disposables.Disposable;

public final class CancellableReference extends AtomicReference<Cancellable> implements Disposable {
    private static final long serialVersionUID = 5718521705281392066L;

    @Override // io.reactivex.rxjava3.disposables.Disposable
    public final void dispose() {
        Cancellable andSet;
        // The plain get skips the atomic swap when the reference is already cleared; getAndSet
        // then ensures only one caller obtains the Cancellable.
        if (get() != null && (andSet = getAndSet(null)) != null) {
            try {
                andSet.cancel();
            } catch (Exception e) {
                // The exception goes to MimeTypes.rethrowFatal and then to ErrorPlugins.onError,
                // rather than being thrown from dispose.
                MimeTypes.rethrowFatal(e);
                ErrorPlugins.onError(e);
            }
        }
    }

    @Override // io.reactivex.rxjava3.disposables.Disposable
    public final boolean isDisposed() {
        return get() == null;
    }

    public CancellableReference(Cancellable cancellable) {
        super(cancellable);
    }
}
