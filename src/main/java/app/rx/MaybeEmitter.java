/*
 * Callbacks for a maybe stream: subscription, a success value, completion or an error.
 */
package app.rx;

import io.reactivex.rxjava3.disposables.Disposable;

public interface MaybeEmitter<T> {
    void onComplete();
    void onError(Throwable th);
    void onSubscribe(Disposable disposable);
    void onSuccess(T t);
}
