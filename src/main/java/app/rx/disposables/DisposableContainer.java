package app.rx.disposables;

import reactive.Disposable2;

/**
 * In CompositeDisposable2, delete also disposes the removed item, while remove does not.
 */
public interface DisposableContainer {
    boolean add(Disposable2 disposable);

    boolean delete(Disposable2 disposable);

    boolean remove(Disposable2 disposable);
}
