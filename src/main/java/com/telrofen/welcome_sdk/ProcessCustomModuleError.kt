/*
 * Handles a failed custom module request by logging it with Timber and passing the throwable to
 * the onboarding listener's onError.
 */
package com.telrofen.welcome_sdk

import timber.log.Timber
internal class ProcessCustomModuleError(
    private val listener: IncodeWelcome.OnboardingListener
) : (Throwable) -> Unit {

    private fun logCustomModuleError(t: Throwable) {
        Timber.e(t, "processCustomModule failed")
        listener.onError(t)
    }

    override fun invoke(t: Throwable) =
        logCustomModuleError(t)
}
