package app.rx.disposables;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Single-method callback that receives a Disposable per accept call.
 */
public interface ResourceConsumer {
    void accept(Disposable disposable);
}
