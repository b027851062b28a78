/*
 * On subscription, links a ResumeNextObserver to the downstream and then subscribes that observer
 * to the source. On the first error, the observer obtains a fallback source from errorMapper and
 * subscribes itself to it. Completion from either source passes straight through, and the single
 * done flag means only one fallback is attempted. The observer is also the downstream's
 * Disposable2 and holds the current upstream, so disposing it reaches whichever source is active.
 */
package rx.completable;

import com.telrofen.welcome_sdk.commons.utils.am_2;
import com.telrofen.welcome_sdk.j0_2;

import app.rx.disposables.DisposableHelper;

import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

import ride.MimeTypes;

import helpers.ObjectHelper;

import reactive.CompletableObserver;
import reactive.FlowResult;
import reactive.FlowSetupResult;

import disposable.Disposable2;

/**
 * Resumes with another CompletableSource if the previous one failed.
 *
 */
public final class CompletableResumeNext extends FlowSetupResult {

    public final CompletableSource source;

    public final j0_2 errorMapper;

    public CompletableResumeNext(CompletableSource source, j0_2 errorMapper) {
        this.source = source;
        this.errorMapper = errorMapper;
    }

    @Override
    public final void subscribeActual(CompletableObserver observer) {
        ResumeNextObserver parent = new ResumeNextObserver(observer, errorMapper);
        // onSubscribe runs before the source is subscribed, so the downstream holds the disposable
        // before any signal can arrive.
        observer.onSubscribe(parent);
        source.subscribe(parent);
    }

    public static final class ResumeNextObserver
    extends AtomicReference<Disposable2>
    implements CompletableObserver, Disposable2 {

        private static final long serialVersionUID = 5018523762564524046L;

        public final CompletableObserver downstream;

        public final j0_2 errorMapper;

        public boolean done;

        public ResumeNextObserver(CompletableObserver downstream, j0_2 errorMapper) {
            this.downstream = downstream;
            this.errorMapper = errorMapper;
        }

        @Override
        public final void onSubscribe(Disposable2 d) {
            // Called for the first source and again for the fallback; replace swaps in the new
            // upstream so that dispose() targets the active one.
            DisposableHelper.replace(this, d);
        }

        @Override
        public final void onError(Throwable e) {
            // Errors after the switch go downstream unchanged: a first failure E1 triggers the
            // fallback, and a later E2 from the fallback reaches the downstream.
            if (done) {
                downstream.onError(e);
                return;
            }

            done = true;

            FlowResult next;

            // If producing the fallback throws, or it is null so requireNonNull throws, the
            // downstream gets a CompositeException holding the original error and the new one.
            try {
                next = am_2.b(e, errorMapper.b);
                ObjectHelper.requireNonNull(next, "The errorMapper returned a null CompletableSource");
            } catch (Throwable ex) {
                // The failure is first given to MimeTypes.rethrowFatal; only if that returns does
                // the composite error go downstream.
                MimeTypes.rethrowFatal(ex);
                downstream.onError(new CompositeException(e, ex));
                return;
            }

            // The same observer is reused, so the fallback's onSubscribe and terminal signals flow
            // through the methods above.
            next.subscribe(this);
        }

        @Override
        public final void onComplete() {
            downstream.onComplete();
        }

        @Override
        public final void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public final boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }
    }
}
