package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.results.InterviewEventResult

/**
 * The SDK's side of one integration's onboarding session: passes what the flow reports on to the
 * integrator's listener. Subclasses tear down SDK state before calling the base callbacks.
 * captureMode is true when the session only captures, without the onboarding steps on the server.
 */
open class IntegrationSession(
    private val listener: IncodeWelcome.OnboardingListener,
    val captureMode: Boolean,
) : IncodeWelcome.OnboardingListener() {

    override fun onSuccess() = listener.onSuccess()

    override fun onError(error: Throwable) = listener.onError(error)

    override fun onUserCancelled() = listener.onUserCancelled()

    override fun onEvent(eventResult: InterviewEventResult) = listener.onEvent(eventResult)

    override fun onOnboardingSectionCompleted(sectionName: String) = listener.onOnboardingSectionCompleted(sectionName)
}
