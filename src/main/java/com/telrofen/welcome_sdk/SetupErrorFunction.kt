/*
 * Handles a setup failure by logging it, notifying the welcome instance through
 * onSetupOnboardingError, then passing the same error to the integration callback.
 */
package com.telrofen.welcome_sdk

import timber.log.Timber
private class SetupErrorFunction(
    private val welcome: IncodeWelcome,
    private val callback: IntegrationSession
) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        handleSetupError(error)
    }

    private fun handleSetupError(error: Throwable) {
        Timber.e(error, "Couldn't create flow configuration")
        welcome.onSetupOnboardingError(error)
        callback.onError(error)
    }
}
