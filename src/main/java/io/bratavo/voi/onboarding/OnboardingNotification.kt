/*
 * Models onboarding notifications as a closed set of variants: an onboarding of a given
 * OnboardingType, a dismissed state, a twin-ride warning and a parking-photo notice, each made
 * Parcelable by @Parcelize.
 */
package io.bratavo.voi.onboarding

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import io.bratavo.voi.onboarding.OnboardingType
import ride.ParkingPhotoIssue
import ride.TwinRideSuspect

sealed class OnboardingNotification : Parcelable {

    @Parcelize
    data class VoiOnboarding(
        val type: OnboardingType
    ) : OnboardingNotification() {
        companion object {
            /**
             * Groups three fixed OnboardingType values so callers can test membership against
             * them.
             */
            val autoTypes = listOf(
                OnboardingType.AREAS_AUTO,
                OnboardingType.RULES_AUTO,
                OnboardingType.SCOOTER_ONBOARDING_LEGACY_AUTO,
            )
        }
    }

    @Parcelize
    object Dismissed : OnboardingNotification()

    @Parcelize
    data class TwinRideWarning(
        val twinRideSuspect: TwinRideSuspect
    ): OnboardingNotification()

    @Parcelize
    data class ParkingPhotoNotification(
        val parkingPhotoIssue: ParkingPhotoIssue,
    ): OnboardingNotification()
}
