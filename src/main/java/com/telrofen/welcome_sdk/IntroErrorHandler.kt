/*
 * Handles an intro failure by clearing moduleCompositeDisposable, logging "Intro failed" with the
 * throwable and then forwarding it to the listener's onError.
 */
package com.telrofen.welcome_sdk

import timber.log.Timber
import com.telrofen.welcome_sdk.listeners.BaseListener

private class IntroErrorHandler(
    private val welcome: IncodeWelcome,
    private val listener: BaseListener
) : kotlin.jvm.functions.Function1<Throwable, kotlin.Unit> {
    override fun invoke(throwable: Throwable) {
        onIntroError(throwable)
    }

    fun onIntroError(throwable: Throwable) {
        welcome.moduleCompositeDisposable.clear()
        Timber.e(throwable, "Intro failed")
        listener.onError(throwable)
    }
}
