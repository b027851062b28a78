/*
 * Sends every onboarding outcome (finish, error or user cancel) to one optional callback, logging
 * errors through Timber first; a null callback makes each outcome a no-op.
 */
package com.telrofen.welcome_sdk

import timber.log.Timber
import com.telrofen.welcome_sdk.listeners.FinishOnboardingListener

class FinishOnboardingCallback(private var callback: (() -> Unit)?) : FinishOnboardingListener {
    override fun onOnboardingFinished() {
        callback?.invoke()
    }

    override fun onError(error: Throwable) {
        Timber.e(error, "finishOnboarding failed")
        callback?.invoke()
    }

    override fun onUserCancelled() {
        callback?.invoke()
    }
}
