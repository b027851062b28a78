/*
 * Declares the callbacks a consumer implements to receive a subscription handle, each item, a
 * failure and the end of a stream.
 */
package stream;

public interface StreamSubscriber<T> {
    void onSubscribe(StreamSubscription subscription);
    void onNext(T item);
    void onError(Throwable throwable);
    void onComplete();
}
