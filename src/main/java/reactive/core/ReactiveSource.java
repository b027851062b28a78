/*
 * An abstract ApiCall subtype whose subclasses implement subscribeActual, which takes a consumer
 * of Disposable2.
 */
package reactive.core;

import app.functions2.Consumer2;

import calls.ApiCall;

import disposables.Disposable2;

public abstract class ReactiveSource<T> extends ApiCall<T> {
    public abstract void subscribeActual(Consumer2<? super Disposable2> observer);
}
