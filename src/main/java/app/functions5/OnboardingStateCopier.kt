/*
 * Produces a new onboarding state that replaces the step index with the one fixed at construction
 * and carries every other listed field over from the input.
 */
package app.functions5

import io.bratavo.voi.onboarding.OnboardingTypes

class OnboardingStateCopier(
    val stepIndex: Int
) : Function1<OnboardingTypes.OnboardingState, OnboardingTypes.OnboardingState> {

    override fun invoke(it: OnboardingTypes.OnboardingState): OnboardingTypes.OnboardingState {
        // The input state is left as it was, and every call applies the same stepIndex, whatever
        // index the input held.
        return OnboardingTypes.OnboardingState(
            stepIndex = stepIndex,
            onboardingPages = it.onboardingPages,
            voiOnboardingType = it.voiOnboardingType,
            onboardingAreasForMarking = it.onboardingAreasForMarking,
            isEnabled = it.isEnabled,
            vehicleType = it.vehicleType
        )
    }
}
