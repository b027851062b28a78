/*
 * Defines four prerequisite cases as parcelable singletons, which StateCollector maps to
 * navigation destinations.
 */
package io.bratavo.voi.ridePrerequisites.progressflow

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class PrerequisiteState : Parcelable {

    data object AgeEstimation : PrerequisiteState()
    data object AddPaymentMethod : PrerequisiteState()
    data object IdentityVerification : PrerequisiteState()
    data object ObneVel : PrerequisiteState()
}
