package app.rx.disposables;

import java.util.concurrent.atomic.AtomicReference;

import app.functions2.Cancellable;
import ride.MimeTypes;
import plugins.ErrorPlugins;
import reactive.Disposable2;

/**
 * Holds one Cancellable, and null means disposed. Constructing it with null gives an instance that
 * is already disposed.
 */
public final class CancellableReference extends AtomicReference<Cancellable> implements Disposable2 {
    private static final long serialVersionUID = 5718521705281392066L;

    @Override // reactive.Disposable2
    public final void dispose() {
        Cancellable andSet;
        // getAndSet(null) lets only one caller run cancel. A failure is handed to rethrowFatal and
        // then ErrorPlugins.onError instead of propagating.
        if (get() != null && (andSet = getAndSet(null)) != null) {
            try {
                andSet.cancel();
            } catch (Exception e) {
                MimeTypes.rethrowFatal(e);
                ErrorPlugins.onError(e);
            }
        }
    }

    @Override // reactive.Disposable2
    public final boolean isDisposed() {
        return get() == null;
    }

    public CancellableReference(Cancellable cancellable) {
        super(cancellable);
    }
}
