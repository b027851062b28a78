/*
 * Passes upstream items through while the subscriber's AtomicLong holds outstanding demand, and
 * lowers that demand by one per item. The subscriber itself asks upstream for everything. The
 * operator is also a consumer whose accept does nothing. subscribeActual hands the operator to
 * each new subscriber as its parent. Termination is guarded by done, so only the first terminal
 * signal reaches downstream, and later errors go to RxJavaPlugins.
 */
package rx.operators;

import app.functions2.Consumer2;

import errors.Exceptions;

import flow.Subscriber;

import app.payment.ui.UiHelpers;

import java.util.concurrent.atomic.AtomicLong;

import plugins.RxJavaPlugins;

import stream.StreamSubscriber;
import stream.StreamSubscription;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

/** Stream operator that drops values arriving while the downstream has nothing requested. */
public final class PublishOperator<T> extends UpstreamOperator<T, T> implements Consumer2<T> {
    /**
     * Lets subscribeActual pass this operator to each subscriber it creates.
     */
    public final PublishOperator self = this;

    public PublishOperator(SourceOperator<T> source) {
        super(source);
    }

    @Override
    public final void accept(T value) {}

    @Override
    public final void subscribeActual(StreamSubscriber<? super T> subscriber) {
        upstream.subscribe(new PublishSubscriber<>((Subscriber) subscriber, self));
    }

    public static final class PublishSubscriber<T> extends AtomicLong implements Subscriber<T>, StreamSubscription {

        private static final long serialVersionUID = -6246093802440953054L;

        public final Subscriber downstream;

        public final PublishOperator parent;

        public StreamSubscription upstream;

        public boolean done;

        public PublishSubscriber(Subscriber downstream, PublishOperator parent) {
            this.downstream = downstream;
            this.parent = parent;
        }

        @Override
        public void onSubscribe(StreamSubscription s) {
            if (SubscriptionHelper.setOnce(upstream, s)) {
                upstream = s;
                downstream.onSubscribe(this);
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }
            // Example: with 2 requested, the first two items are emitted and the count reaches 0,
            // so a third item is not delivered.
            if (get() != 0L) {
                downstream.onNext(t);
                UiHelpers.subtractRequested(this, 1L);
            } else {
                try {
                    parent.getClass();
                } catch (Throwable e) {
                    Exceptions.rethrowFatal(e);
                    cancel();
                    onError(e);
                }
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
                // Added demand does not bring back items that were not delivered. It only lets
                // later ones through.
                UiHelpers.addSaturated(this, n);
            }
        }

        @Override
        public void cancel() {
            // Cancel only forwards to upstream and does not set done, so a terminal signal that
            // arrives afterwards still reaches downstream.
            upstream.cancel();
        }
    }
}
