/*
 * Callbacks for a completable stream: subscription, completion, or an error.
 */
package app.rx;

import io.reactivex.rxjava3.disposables.Disposable;

public interface CompletableEmitter {
    void onComplete();
    void onError(Throwable th);
    void onSubscribe(Disposable disposable);
}
