/*
 * Records that the loyalty onboarding has been finished, then tells the screen to leave through a
 * one-off action that the fragment observes.
 */
package io.bratavo.voi.loyalty

import androidx.lifecycle.ViewModel
import analytics.EventTracker
import io.bratavo.voi.onboarding.OnboardingScreen
import app.ui.text.SingleEventLiveData as SingleLiveEvent
import onboarding.OnboardingManager

class LoyaltyOnboardingViewModel(
    private val analyticsEventDispatcher: EventTracker,
    private val onboardingManager: OnboardingManager,
    private val loyaltyManager: LoyaltyManager,
) : ViewModel() {
    private val mutableAction = SingleLiveEvent<PendingAction>(null)
    val action = mutableAction

    // Marks the loyalty onboarding as done before leaving the screen
    fun onBackPressed() {
        // Both managers are updated before the action is set, so completion is already recorded
        // when the fragment observes NavigateBack and pops.
        onboardingManager.setCompleted(OnboardingScreen.Loyalty)
        loyaltyManager.markOnboardingSeen()
        mutableAction.value = PendingAction.NavigateBack
    }

    sealed class PendingAction {
        object NavigateBack : PendingAction()
        object Continue : PendingAction()
    }
}
