/*
 * Operator that requests everything from upstream and passes items straight through while
 * downstream has outstanding demand. That demand is kept in the subscriber's own AtomicLong value.
 * An item that arrives with zero demand cancels upstream and ends the stream with a
 * MissingBackpressureException, instead of being buffered or dropped. The done flag lets the
 * stream end only once. Later items and completions are ignored, and later errors go to the global
 * RxJavaPlugins handler.
 */
package rx.operators;

import flow.Source;
import flow.Subscriber;

import app.payment.ui.UiHelpers;

import io.reactivex.exceptions.MissingBackpressureException;

import java.util.concurrent.atomic.AtomicLong;

import plugins.RxJavaPlugins;

import stream.StreamSubscriber;
import stream.StreamSubscription;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

public final class OnBackpressureErrorOperator<T> extends UpstreamOperator<T, T> {

    public OnBackpressureErrorOperator(Source source) {
        super(source);
    }

    @Override
    public final void subscribeActual(StreamSubscriber<? super T> subscriber) {
        upstream.subscribe(new ErrorSubscriber<>((Subscriber) subscriber));
    }

    public static final class ErrorSubscriber<T> extends AtomicLong implements Subscriber<T>, StreamSubscription {

        private static final long serialVersionUID = -3176480756392482682L;

        public final Subscriber downstream;

        public StreamSubscription upstream;

        public boolean done;

        public ErrorSubscriber(Subscriber downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(StreamSubscription s) {
            if (SubscriptionHelper.setOnce(upstream, s)) {
                upstream = s;
                downstream.onSubscribe(this);
                // Upstream is asked for Long.MAX_VALUE because this operator, not upstream, checks
                // downstream demand.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            if (get() != 0L) {
                downstream.onNext(t);
                // Demand is reduced by one after each emitted item. Example: with 2 requested, two
                // items pass and a third fails the stream.
                UiHelpers.subtractRequested(this, 1L);
            } else {
                // Upstream is cancelled before the error is signalled, so it stops producing once
                // the stream has failed.
                upstream.cancel();
                MissingBackpressureException mbe = new MissingBackpressureException(
                    "could not emit value due to lack of requests"
                );
                onError(mbe);
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            downstream.onComplete();
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                // request only raises the count. Nothing is held back, so there is nothing to
                // drain.
                UiHelpers.addSaturated(this, n);
            }
        }

        @Override
        public void cancel() {
            upstream.cancel();
        }
    }
}
