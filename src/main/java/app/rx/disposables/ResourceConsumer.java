package app.rx.disposables;

import reactive.Disposable2;

/**
 * Single-method callback that receives a Disposable2 per accept call.
 */
public interface ResourceConsumer {
    void accept(Disposable2 disposable);
}
