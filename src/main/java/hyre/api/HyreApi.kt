/*
 * Declares the two suspending calls that load the partner's price models and the vehicles
 * available near a point within a time window, each wrapped in Result2.
 */
package hyre.api

import app.geo.LatLng
import app.result.Result2
import io.bratavo.common.data.backend.BackendException
import hyre.pricing.VehicleSource.HyrePriceModel
import hyre.pricing.VehicleSource.HyreVehicle

interface HyreApi {

    suspend fun getPricesAndRules(): Result2<ArrayList<HyrePriceModel>>

    /**
     * @param timeWindow in minutes, counted from the current time
     */
    suspend fun getAvailableVehiclesAround(timeWindow: Long, location: LatLng, radius: Int): Result2<ArrayList<HyreVehicle>>
}
