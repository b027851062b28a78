/*
 * Handles a failed biometric consent submission by logging it, deleting local user data and
 * passing the same throwable to the onboarding listener.
 */
package com.telrofen.welcome_sdk

import timber.log.Timber
class BiometricSubmitErrorHandler(
    private val welcome: IncodeWelcome,
    private val listener: IncodeWelcome.OnboardingListener
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        welcome.moduleCompositeDisposable.clear()
        Timber.e(
            it,
            "Submitting Biometric consent failed"
        )
        welcome.deleteUserLocalData()
        listener.onError(it)
    }
}
