/*
 * Delivers the front ID scan result to an IdScanListener, clearing moduleCompositeDisposable first
 * on every path.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.listeners.IdScanListener
import com.telrofen.welcome_sdk.results.IdScanResult

private class IncodeWelcome101(
    private val welcome: IncodeWelcome,
    private val listener: IdScanListener
) : kotlin.jvm.functions.Function1<IdScanResult, kotlin.Unit> {
    override fun invoke(result: IdScanResult) {
        handleIdFrontResult(result)
    }

    /**
     * Cancellation and error both run compositeDisposableOldIdApi.clear() and stop; success leaves
     * that disposable alone.
     */
    fun handleIdFrontResult(result: IdScanResult) {
        welcome.moduleCompositeDisposable.clear()

        // A scanStatus of -2 is treated as cancellation and is checked before the error field, so
        // a cancelled result with an error still reports cancellation.
        if (result.scanStatus == -2) {
            listener.onUserCancelled()
            welcome.compositeDisposableOldIdApi.clear()
            return
        }

        val resultError = result.error
        if (resultError != null) {
            listener.onError(resultError)
            welcome.compositeDisposableOldIdApi.clear()
            return
        }

        // This is reached only when the status is not -2 and error is null.
        listener.onIdFrontCompleted(result)
    }
}
