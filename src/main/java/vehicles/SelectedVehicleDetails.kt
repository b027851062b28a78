/*
 * Pairs a chosen vehicle with its pricing as one of two closed cases, so a when over it must
 * handle both.
 */
package vehicles

import hyre.pricing.VehicleSource
import ride.PriceComponent
import app.ride.PricePromiseType

sealed class SelectedVehicleDetails {
    data class SelectedVoiVehicleDetails(
        val vehicle: Vehicle,
        val priceComponents: List<PriceComponent>,
        val pricePromiseType: PricePromiseType
    ) : SelectedVehicleDetails()

    /**
     * This case uses a price model instead of price components.
     */
    data class SelectedHyreVehicleDetails(
        val vehicle: VehicleSource.HyreVehicle,
        val priceModel: VehicleSource.HyrePriceModel
    ) : SelectedVehicleDetails()
}
