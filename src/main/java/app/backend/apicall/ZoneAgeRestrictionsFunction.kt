/*
 * Finds the zone at a fixed coordinate and attaches its age restrictions. On invoke it fetches the
 * zone, then uses that zone's id to fetch the restrictions, and returns a copy of the zone that
 * carries them. A failure from either request returns at once as a Failure with that error.
 */
package app.backend.apicall

import app.result.Result2
import io.bratavo.voi.backend.ApiZone
import io.bratavo.voi.backend.VoiBackendApi

internal class ZoneAgeRestrictionsFunction(
    private val latitude: Double,
    private val longitude: Double,
) : (VoiBackendApi, String, String) -> Result2<ApiZone> {
    override fun invoke(
        api: VoiBackendApi,
        accessToken: String,
        unused: String,
    ): Result2<ApiZone> {
        // The position is sent as latitude, comma, longitude; for example, 59.3 and 18.0 give
        // "59.3,18.0".
        val zone = api.getZoneAt(accessToken, position = "$latitude,$longitude", null)
        return try {

            val currentZone = when (zone) {
                is Result2.Failure -> return Result2.Failure(zone.error)
                is Result2.Success -> zone.value
            }

            val ageRestrictions = when (val response = api.getAgeRestrictions(accessToken, zoneId = currentZone.zone.zoneId, null)) {
                is Result2.Failure -> return Result2.Failure(response.error)
                is Result2.Success -> response.value
            }

            Result2.Success(
                value = currentZone.zone.copy(
                    ageRestrictions = ageRestrictions,
                ),
            )
        } catch (e: Exception) {
            Result2.Failure(e)
        }
    }
}
