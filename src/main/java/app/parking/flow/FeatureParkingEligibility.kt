/*
 * Answers parking-eligibility questions from feature flags. Each flow type and end-ride position
 * maps to one registry provider, which is converted to a Boolean. Optionality is then derived by
 * scanning every flow type.
 */
package app.parking.flow

import app.feature.config.FeatureRegistry
import app.feature.config.providerAsBoolean
import parking.ParkingFlowType
import parking.ParkingPhotoMeta

class FeatureParkingEligibility(
    private val featuresRegistry: FeatureRegistry,
) : ParkingEligibility {

    /**
     * Returns false as soon as any flow type is enabled at both positions. PARKING_PHOTO reads one
     * flag for both positions, so that flag being on is enough to make parking non-optional.
     */
    override fun isParkingOptional(): Boolean {
        for (entry in ParkingFlowType.values()) {
            // a flow enabled both after and before end ride makes parking mandatory
            if (isParkingFlowEnabled(entry, ParkingPhotoMeta.AFTER_END_RIDE) &&
                isParkingFlowEnabled(entry, ParkingPhotoMeta.BEFORE_END_RIDE)
            ) {
                return false
            }
        }

        return true
    }

    /**
     * VPS and REALTIME_PARKING_PHOTO read the same after and before flags, so both always report
     * the same value at a given position. PARKING_PHOTO ignores the position.
     */
    override fun isParkingFlowEnabled(parkingFlowType: ParkingFlowType, endRidePosition: ParkingPhotoMeta) =
        when (parkingFlowType) {
            ParkingFlowType.VPS ->
                when (endRidePosition) {
                    ParkingPhotoMeta.AFTER_END_RIDE -> featuresRegistry.afterEndRideParkingFlow()
                    ParkingPhotoMeta.BEFORE_END_RIDE -> featuresRegistry.beforeEndRideParkingFlow()
                }

            ParkingFlowType.PARKING_PHOTO -> featuresRegistry.parkingPhotoFlow()

            ParkingFlowType.REALTIME_PARKING_PHOTO ->
                when (endRidePosition) {
                    ParkingPhotoMeta.AFTER_END_RIDE -> featuresRegistry.afterEndRideParkingFlow()
                    ParkingPhotoMeta.BEFORE_END_RIDE -> featuresRegistry.beforeEndRideParkingFlow()
                }
        }.providerAsBoolean()
}
