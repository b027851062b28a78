/*
 * Turns the intro screen's ResultCode into either a cancellation callback to the listener or a run
 * of the supplied onProceed continuation.
 */
package com.telrofen.welcome_sdk

import timber.log.Timber
import com.telrofen.welcome_sdk.listeners.BaseListener
import com.telrofen.welcome_sdk.results.ResultCode

private class IntroResultHandler(
    private val welcome: IncodeWelcome,
    private val listener: BaseListener,
    private val onProceed: Runnable
) : kotlin.jvm.functions.Function1<ResultCode, kotlin.Unit> {
    override fun invoke(result: ResultCode) {
        onIntroResult(result)
    }

    /**
     * moduleCompositeDisposable.clear() runs first. Only USER_CANCELLED stops here; every other code,
     * ERROR included, runs onProceed.
     */
    fun onIntroResult(result: ResultCode) {
        welcome.moduleCompositeDisposable.clear()
        Timber.d("introResult subscribe called, result: %s", result)
        if (result == ResultCode.USER_CANCELLED) {
            listener.onUserCancelled()
        } else {
            // onProceed runs synchronously on the calling thread, after the module subscriptions
            // have already been cleared.
            onProceed.run()
        }
    }
}
