/*
 * Logs a flow configuration failure, lets IncodeWelcome react through onSetupOnboardingError
 * first, then reports the same throwable to the listener.
 */
package com.telrofen.welcome_sdk

import timber.log.Timber

internal fun IncodeWelcome.handleFlowConfigurationError(throwable: Throwable, listener: IncodeWelcome.OnboardingListener) {
    Timber.e(throwable, "Couldn't create flow configuration")
    this.onSetupOnboardingError(throwable)
    listener.onError(throwable)
}
