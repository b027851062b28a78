/*
 * Pre-check data for a group ride vehicle: price promise, battery level, lock state and location,
 * plus optional child-seat and helmet-game settings.
 */
package ride

import app.geo.LatLng
import vehicles.VehicleType

data class GroupPreCheckData(
    val pricePromise: PricePromise,
    val vehicleShortName: String,
    val batteryLevel: Int,
    val type: VehicleType,
    val isLocked: Boolean,
    val requireChildSeatSafetyConfirmation: Boolean?,
    val location: LatLng,
    val catchTheHelmet: CatchTheHelmetGameParams?,
)
