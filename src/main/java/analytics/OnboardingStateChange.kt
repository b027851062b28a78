/*
 * Analytics event holding an optional IdentityProvider and a required EventState; its step is
 * always ONBOARDING and cannot be passed in.
 */
package analytics

import identityverification.IdentityProvider

class OnboardingStateChange(
    val paymentProvider: IdentityProvider?,
    val eventState: EventState
) : AnalyticsEvent {
    val step = OnboardingStep.ONBOARDING
}
