package vehicles

import androidx.lifecycle.J_2
import app.result.Result2
import karta.VehicleType
import location.LocationSample
import ride.PrecheckData

interface KartaVehiclesKeeper {
    fun getVehicles(): J_2

    /**
     * The second element of the pair may be null.
     */
    suspend fun precheckVehicleByLocation(vehicleType: VehicleType, location: LocationSample, dist: Double, testMode: Boolean): Result2<Pair<PrecheckData, LocationSample?>>
}
