/*
 * Handles the acknowledgement tap: it tracks the click, saves the current flow key, notifies the
 * notification tracker for auto types, then runs handleButton.
 */
package io.bratavo.voi.onboarding

import analytics.GotItClickedEvent
import io.bratavo.voi.onboarding.OnboardingNotification.VoiOnboarding

internal fun OnboardingTypes.onGotItClick() {
    eventTracker.track(GotItClickedEvent())
    val state = currentState()
    preferences.save(state.flowKey)
    if (VoiOnboarding.autoTypes.contains(state.onboardingType))
        notificationTracker.handleEvent(VoiOnboarding(state.onboardingType))
    handleButton(OnboardingTypes.ButtonType.ACKNOWLEDGEMENT_BUTTON)
}
