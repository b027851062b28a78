/*
 * Asks the view model to advance: run emits NextStep with the given step's index plus one, so step
 * 2 leads to 3.
 */
package io.bratavo.voi.onboarding

class OnboardingNextClickAction(
    private val viewModel: VoiOnboardingViewModel,
    private val step: VoiOnboardingViewModel.OnboardingStep,
) {

    suspend fun run() {
        viewModel.actions.emit(
            VoiOnboardingViewModel.NavigationAction.NextStep(
                nextStepIndex = step.index + 1,
            ),
        )
    }
}
