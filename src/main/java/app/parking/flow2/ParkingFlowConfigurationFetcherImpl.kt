/*
 * Fetches a parking configuration from the backend and keeps the last result in memory, keyed by
 * zone, ride and exact coordinates. getParkingConfigurationFromBackend first starts a model
 * prefetch and then resolves a location. It then either returns a cache hit or calls the backend
 * and overwrites the cache with the outcome. getZones and getFallbackConfig read only that cached
 * result, so they reflect the most recent fetch and return defaults when there is none.
 */
package app.parking.flow2

import app.backend.apicall.ParkingConfigurationRequestBody
import app.result.Result2
import app.result.getValueOrNull
import app.seldefen.CalvanoModelInitializer
import io.bratavo.voi.backend.BackendApi
import location.LocationSample
import logging.Logger2
import parking.ParkingConfigurationResult
import parking.ParkingInstruction
import parking.VehicleDetectionConfig

internal class ParkingFlowConfigurationFetcherImpl(
    private val backend: BackendApi,
    private val logger: Logger2,
    private val calvanoModelPrefetcher: CalvanoModelInitializer,
) : ParkingFlowConfigurationFetcher {

    /**
     * Holds the last fetch result; it is null before any fetch and after a failed one, and in both
     * cases the getters return their defaults.
     */
    private var cachedConfig: ParkingConfigurationResult? = null
    /**
     * Forms the key of the cached result together with the next three fields; all four are written
     * after each backend call and compared together on the next call.
     */
    private var cachedZoneId: String? = null
    private var cachedRideId: String? = null
    private var cachedLatitude: Double? = null
    private var cachedLongitude: Double? = null

    /**
     * An empty instruction list counts as missing, so a config with no instructions also yields
     * ParkingInstruction.DEFAULT.
     */
    override fun getZones(): List<ParkingInstruction> =
        cachedConfig?.parkingInstructions?.takeIf { it.isNotEmpty() } ?: ParkingInstruction.DEFAULT

    /**
     * Until a fetch succeeds, detection uses the default VehicleDetectionConfig (off).
     */
    override fun getFallbackConfig(): VehicleDetectionConfig =
        cachedConfig?.vehicleDetection ?: VehicleDetectionConfig()

    override suspend fun getParkingConfigurationFromBackend(
        zoneId: String,
        rideId: String,
        locationSample: LocationSample?,
        v1Config: CameraWidth,
        v2Config: CameraWidth,
        latestLocation: LocationSample?,
    ): ParkingConfigurationResult? {
        // The model prefetch runs on every call, before the location check and the cache lookup,
        // so it also happens when null or a cached result is returned.
        // The v2 model switch is the value the initializer's trigger holds; v2 fetches the zone's
        // model (the default one when the zone has none).
        if (calvanoModelPrefetcher.trigger.value?.value == true) {
            calvanoModelPrefetcher.modelService.refresh(zoneId)
        } else {
            calvanoModelPrefetcher.v1ModelAssessor.get().downloadModel()
        }

        // The latest location takes precedence over the given sample; with neither, the call
        // returns null without touching the cache or the backend.
        val resolvedLocation = latestLocation ?: locationSample ?: return null

        // A hit needs all four values to match exactly, with the coordinates compared as doubles,
        // so any change in position forces a new request. After a failed fetch the stored key
        // matches but cachedConfig is null, so the same inputs are fetched again.
        val existingResult = when {
            zoneId == cachedZoneId &&
                rideId == cachedRideId &&
                resolvedLocation.latitude == cachedLatitude &&
                resolvedLocation.longitude == cachedLongitude -> cachedConfig
            else -> null
        }
        val context = LocationAndCache(
            location = resolvedLocation,
            cachedResult = existingResult,
        )
        // On a hit the function returns here and makes no request.
        context.cachedResult?.let { return@getParkingConfigurationFromBackend it }

        // Each photo version sends its camera width as the lowercased enum constant name.
        val requestBody = ParkingConfigurationRequestBody(
            parkingPhotoV1 = ParkingConfigurationRequestBody.ParkingPhoto(
                metadata = ParkingConfigurationRequestBody.Metadata(
                    wideAngleConfiguration = v1Config.name.lowercase()
                )
            ),
            parkingPhotoV2 = ParkingConfigurationRequestBody.ParkingPhoto(
                metadata = ParkingConfigurationRequestBody.Metadata(
                    wideAngleConfiguration = v2Config.name.lowercase()
                )
            ),
        )
        val result = backend.fetchParkingConfiguration(
            zoneId = zoneId,
            rideId = rideId,
            location = resolvedLocation,
            requestBody = requestBody
        ).also {
            // Failures are only logged here; getValueOrNull then turns them into null for the
            // caller.
            if (it is Result2.Failure) {
                logger.log(
                    tag = "ParkingDebugLogger",
                    message = "Error fetching data from parking configuration endpoint." +
                        " Ride ID: $rideId. Zone ID: $zoneId"
                )
            }
        }.let { it.getValueOrNull() }

        // The cache is replaced even with null, so a failed fetch discards the earlier
        // configuration and the getters revert to their defaults.
        cachedConfig = result
        cachedZoneId = zoneId
        cachedRideId = rideId
        cachedLatitude = resolvedLocation.latitude
        cachedLongitude = resolvedLocation.longitude

        return result
    }

    private data class LocationAndCache(
        val location: LocationSample,
        val cachedResult: ParkingConfigurationResult?,
    )

}
