/*
 * Callbacks for a single stream: subscription, then a success value or an error.
 */
package app.rx;

import io.reactivex.rxjava3.disposables.Disposable;

public interface SingleEmitter<T> {
    void onError(Throwable th);
    void onSubscribe(Disposable disposable);
    void onSuccess(T t);
}
