/*
 * Handles a face scan failure by clearing moduleCompositeDisposable, logging the throwable and
 * then passing it to the listener's onError.
 */
package com.telrofen.welcome_sdk

import timber.log.Timber
import com.telrofen.welcome_sdk.listeners.BaseListener

private class FaceScanErrorHandler(
    private val welcome: IncodeWelcome,
    private val listener: BaseListener
) : kotlin.jvm.functions.Function1<Throwable, kotlin.Unit> {
    override fun invoke(throwable: Throwable) {
        onFaceScanError(throwable)
    }

    fun onFaceScanError(throwable: Throwable) {
        // Clearing happens first, so pending module work is dropped before the listener reacts.
        welcome.moduleCompositeDisposable.clear()
        Timber.e(throwable, "Face scan failed")
        listener.onError(throwable)
    }
}
