/*
 * Callbacks for an observable stream: subscription, items through onNext, completion or an error.
 */
package app.rx;

import io.reactivex.rxjava3.disposables.Disposable;

public interface ObservableEmitter<T> {
    void onComplete();
    void onError(Throwable th);
    void onNext(T t);
    void onSubscribe(Disposable disposable);
}
