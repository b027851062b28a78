/*
 * Declares how parking flows get zone instructions, a detection fallback and a backend-fetched
 * parking configuration for a zone, ride and location, sending camera width settings for two photo
 * versions.
 */
package app.parking.flow2

import location.LocationSample
import parking.ParkingConfigurationResult
import parking.ParkingInstruction
import parking.VehicleDetectionConfig

interface ParkingFlowConfigurationFetcher {
    fun getZones(): List<ParkingInstruction>
    fun getFallbackConfig(): VehicleDetectionConfig
    suspend fun getParkingConfigurationFromBackend(
        zoneId: String,
        rideId: String,
        locationSample: LocationSample?,
        v1Config: CameraWidth,
        v2Config: CameraWidth,
        latestLocation: LocationSample?,
    ): ParkingConfigurationResult?
}
