/*
 * Handles a front ID scan failure by clearing moduleCompositeDisposable, logging the throwable and
 * then passing it to the IdScanListener's onError.
 */
package com.telrofen.welcome_sdk

import timber.log.Timber
import com.telrofen.welcome_sdk.listeners.IdScanListener

private class IncodeWelcome109(
    private val welcome: IncodeWelcome,
    private val listener: IdScanListener
) : kotlin.jvm.functions.Function1<Throwable, kotlin.Unit> {
    override fun invoke(throwable: Throwable) {
        onFrontScanError(throwable)
    }

    fun onFrontScanError(throwable: Throwable) {
        welcome.moduleCompositeDisposable.clear()
        Timber.e(throwable, "Front ID scan failed")
        listener.onError(throwable)
    }
}
