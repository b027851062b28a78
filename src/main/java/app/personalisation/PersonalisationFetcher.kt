/*
 * Contract for looking up a personalised config from an optional ride query, user position and
 * vehicle type, with a nullable result.
 */
package app.personalisation

import app.config2.PersonalisedConfigResult
import location.LocationSample
import vehicles.VehicleType

interface PersonalisationFetcher {
    suspend fun fetch(
        rideQuery: String?,
        userPosition: LocationSample?,
        vehicleType: VehicleType?,
    ): PersonalisedConfigResult?
}
