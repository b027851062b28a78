/*
 * Relays face authentication events to the onboarding listener and decides whether the flow moves
 * on. Errors and cancellations pass straight through. A completed result is always forwarded
 * first, and a success then advances to the next module.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.commons.exceptions.FaceAuthenticationException
import com.telrofen.welcome_sdk.data.FlowType
import com.telrofen.welcome_sdk.listeners.FaceAuthenticationListener
import com.telrofen.welcome_sdk.results.FaceAuthenticationResult
import timber.log.Timber
internal class FaceAuthDelegate(
    private val onboardingListener: IncodeWelcome.OnboardingListener,
    private val welcome: IncodeWelcome
) : FaceAuthenticationListener {
    override fun onError(error: Throwable) {
        onboardingListener.onError(error)
    }

    override fun onUserCancelled() {
        onboardingListener.onUserCancelled()
    }

    override fun onFaceAuthenticationCompleted(result: FaceAuthenticationResult) {
        Timber.d("onFaceAuthenticationCompleted called, FaceAuthenticationResult: %s", result)
        onboardingListener.onFaceAuthenticationCompleted(result)

        when {
            result.isSuccess -> {
                welcome.advanceToNextModule()
            }

            else -> {
                // Workflows continue even when face authentication fails
                if (welcome.flowType == FlowType.WORKFLOW) {
                    welcome.advanceToNextModule()
                } else {
                    // Outside workflows a failure ends in onError, using the result's own error or
                    // a new FaceAuthenticationException when it has none, so the listener gets
                    // both the completed result and an error.
                    val faceAuthError = result.error ?: FaceAuthenticationException.create()
                    onError(faceAuthError)
                }
            }
        }
    }
}
