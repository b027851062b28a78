/*
 * Function object that turns a cancel event into the listener's user-cancelled callback.
 */
package com.telrofen.welcome_sdk

internal class CancelHandler(
    private val listener: IncodeWelcome.OnboardingListener
) : (OnboardingEvents.CancelEvent?) -> Unit {

    private fun handleCancel(event: OnboardingEvents.CancelEvent?) {
        // The event is ignored, so a null event still reports cancellation.
        listener.onUserCancelled()
    }

    override fun invoke(event: OnboardingEvents.CancelEvent?) {
        handleCancel(event)
    }
}
