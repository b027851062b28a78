package com.telrofen.welcome_sdk.commons.extensions

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Adds the disposable to this container, so clearing the container disposes it.
 */
fun CompositeDisposable.addDisposable(disposable: Disposable) {
    add(disposable)
}
