/*
 * Defines the navigation destinations of the home flow as serializable keys: data objects stand
 * for screens without arguments, and data classes carry the values their screen needs.
 */
package home.nav

import androidx.navigation3.runtime.NavKey
import io.bratavo.voi.onboarding.OnboardingType
import io.bratavo.voi.photocapture.ParkingAppraiser
import kotlinx.serialization.Serializable
import parking.ParkingFlowType
import parking.ParkingMode
import ride.CatchTheHelmetGameParams
import vehicles.VehicleType

@Serializable
internal sealed class HomeNavKey : NavKey {

    @Serializable
    data object HomeScreen : HomeNavKey()

    @Serializable
    data object Search : HomeNavKey()

    @Serializable
    data object Scan : HomeNavKey()

    /**
     * Only the two flags have defaults, so HowToPark(null, null) yields doEndRide false and
     * hideOptOut true.
     */
    @Serializable
    data class HowToPark(
        val parkingMode: ParkingMode?,
        val vehicleType: VehicleType?,
        val doEndRide: Boolean = false,
        val hideOptOut: Boolean = true,
    ) : HomeNavKey()

    @Serializable
    data class DorleNex(val vehicleType: String) : HomeNavKey()

    @Serializable
    data class VehicleOnboarding(val type: OnboardingType) : HomeNavKey()

    @Serializable
    data object ChildSeatConfirmation : HomeNavKey()

    /**
     * No argument has a default, so callers pass every upload, realtime and header value, using
     * null where one is absent; vehicleType is required here, unlike in HowToPark.
     */
    @Serializable
    data class ParkingPhoto(
        val rideId: String,
        val captureSessionId: String,
        val allowSkip: Boolean,
        val beforeEndRide: Boolean,
        val parkingMode: ParkingMode?,
        val vehicleType: VehicleType,
        val vehicleShortName: String,
        val flowType: ParkingFlowType,
        val uploadUrl: String?,
        val realtimeUploadUrl: String?,
        val realtimePhotoRef: String?,
        val realtimeMaxAttempts: Int?,
        val headerKey: String?,
        val headerValue: String?,
    ) : HomeNavKey()

    @Serializable
    data class ParkingPhotoRejected(
        val reason: ParkingAppraiser.AssessmentResult,
        val zoneId: String?,
        val isRealtimeEnabled: Boolean,
        val isEbike: Boolean,
    ) : HomeNavKey()

    @Serializable
    data class OysterDocument(val documentKey: String) : HomeNavKey()

    /**
     * This key compiles as serializable only because CatchTheHelmetGameParams is serializable too.
     */
    @Serializable
    data class ReactionTest(
        val params: CatchTheHelmetGameParams,
        val gameId: String,
        val zoneId: String,
    ) : HomeNavKey()
}
