/*
 * Declares the vehicle, price model and paired types, plus the LiveData list of priced vehicles
 * that HyreManager implements.
 */
package hyre.pricing

import androidx.lifecycle.LiveData
import app.geo.LatLng
import app.resources.CurrencyAmount

interface VehicleSource {

  data class HyreVehicle(
    val id: String,
    val pricingId: Int,
    val location: LatLng,
    val displayName: String,
    val registrationPlate: String?,
    val fuelLevel: Float?
  )

  data class HyrePriceModel(
    val id: Int,
    val pricePerDay: CurrencyAmount?,
    val pricePerHour: CurrencyAmount?
  )

  data class HyreVehicleWithPrice(val vehicle: HyreVehicle, val priceModel: HyrePriceModel)

  /**
   * HyreManager emits an empty list when polling is off or a fetch fails.
   */
  val vehicles: LiveData<List<HyreVehicleWithPrice>>
}
