package io.bratavo.voi.onboarding

import vehicles.VehicleType

/**
 * vehicleType is nullable, so consumers must handle a missing vehicle type.
 */
data class Config(
    val onboardingPages: List<VoiOnboardingViewModel.OnboardingPage>,
    val shouldPreventBackPress: Boolean,
    val vehicleType: VehicleType?,
)
