/*
 * Adapts an ApiCall that reports to a SingleObserver into a Source for StreamSubscribers. Each
 * subscription creates a ForwardingSubscriber, which relays onNext, onError and onComplete
 * straight to downstream. It also acts as downstream's subscription. Requests are ignored, so
 * items flow regardless of demand, and cancel disposes the disposable the ApiCall supplied.
 */
package rx.operators;

import disposables.Disposable2;

import flow.ApiCall;
import flow.SingleObserver;
import flow.Source;
import flow.Subscriber;

import stream.StreamSubscriber;
import stream.StreamSubscription;

public final class SourceOperator<T> extends Source<T> {

    public final ApiCall<T> source;

    public SourceOperator(ApiCall<T> source) {
        this.source = source;
    }

    @Override
    public final void subscribeActual(StreamSubscriber<? super T> subscriber) {
        ForwardingSubscriber<T> forwardingSubscriber = new ForwardingSubscriber<>((Subscriber) subscriber);
        source.subscribe(forwardingSubscriber);
    }

    public static final class ForwardingSubscriber<T> implements SingleObserver<T>, StreamSubscription {

        public final Subscriber downstream;
        public Disposable2 disposable;

        public ForwardingSubscriber(Subscriber downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable2 d) {
            // The disposable is stored before downstream sees the subscription, so a cancel made
            // inside downstream's onSubscribe finds it set.
            disposable = d;

            downstream.onSubscribe(this);
        }

        @Override
        public void onError(Throwable error) {
            downstream.onError(error);
        }

        @Override
        public void request(long n) {
            // requests are ignored; cancellation goes through the disposable
        }

        @Override
        public void cancel() {
            disposable.dispose();
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }
    }
}
