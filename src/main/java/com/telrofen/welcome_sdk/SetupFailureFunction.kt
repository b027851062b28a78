/*
 * Logs a throwable raised during flow configuration setup, calls welcome.onSetupOnboardingError
 * with it, and then reports it to the integration session callback.
 */
package com.telrofen.welcome_sdk

import timber.log.Timber
private class SetupFailureFunction(
    private val welcome: IncodeWelcome,
    private val callback: IntegrationSession
) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        handleSetupFailure(error)
    }

    private fun handleSetupFailure(error: Throwable) {
        Timber.e(error, "Couldn't create flow configuration")
        welcome.onSetupOnboardingError(error)
        callback.onError(error)
    }
}
