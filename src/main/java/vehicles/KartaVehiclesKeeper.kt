/*
 * Declares a vehicle source that offers a live vehicle feed and a suspend precheck of a vehicle
 * type near a location.
 */
package vehicles

import androidx.lifecycle.MediatorLiveData
import app.result.Result2
import karta.VehicleType
import location.LocationSample
import ride.PrecheckData
import ride.PreCheckVehicleSuggestion

interface KartaVehiclesKeeper {
    fun getVehicles(): MediatorLiveData<*>

    suspend fun precheckVehicleByLocation(vehicleType: VehicleType, location: LocationSample, dist: Double, testMode: Boolean): Result2<Pair<PrecheckData?, PreCheckVehicleSuggestion?>>
}
