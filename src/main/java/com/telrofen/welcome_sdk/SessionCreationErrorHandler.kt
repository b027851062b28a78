/*
 * Function object that hands a session creation failure, together with its session listener, to
 * the welcome instance's own error handling.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.listeners.OnboardingSessionListener

class SessionCreationErrorHandler(
    private val welcome: IncodeWelcome,
    private val listener: OnboardingSessionListener
) : (Throwable) -> Unit {

    private fun onSessionCreationError(t: Throwable) {
        welcome.handleOnboardingSessionCreationError(t, listener)
    }

    override fun invoke(t: Throwable) = onSessionCreationError(t)
}
