/*
 * Fetches area occupancy for the captured zone and price promise token using the bearer token. The
 * third argument is ignored, and null is passed last.
 */
package app.backend.apicall

import io.bratavo.voi.backend.VoiBackendApi

class ApiCallWithTokenPair(
    private val zoneId: String,
    private val pricePromiseToken: String,
) : (VoiBackendApi, String, String) -> Response<ApiOccupancySummary> {
    override fun invoke(
        backend: VoiBackendApi,
        bearerToken: String,
        ignored: String,
    ): Response<ApiOccupancySummary> = backend.getAreasOccupancy(
        authorization = bearerToken,
        zoneId = zoneId,
        pricePromiseToken = pricePromiseToken,
        null,
    )
}
