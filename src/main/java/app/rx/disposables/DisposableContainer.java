/*
 * Sets out how a holder of Disposables tracks them: add to start tracking, remove to stop, and
 * delete, which in CompositeDisposable2 also disposes the resource.
 */
package app.rx.disposables;

import io.reactivex.rxjava3.disposables.Disposable;

public interface DisposableContainer {
    boolean add(Disposable disposable);

    boolean delete(Disposable disposable);

    boolean remove(Disposable disposable);
}
