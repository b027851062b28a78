/*
 * Adapts a one-argument function so each received consent is passed to the receiver, cast to
 * IncodeWelcome.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.data.remote.beans.ResponseConsent

internal class BiometricConsentReference(
    private val receiver: Any,
) : Function1<ResponseConsent, Unit> {

    override operator fun invoke(consent: ResponseConsent) {
        (receiver as IncodeWelcome).setBiometricConsentContent(consent)
    }
}
