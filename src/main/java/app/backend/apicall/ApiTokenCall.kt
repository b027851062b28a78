/*
 * API call selected by kind, taking a client and a token. Kind 0 fetches the v2 preride config
 * built from the three captured values, and any other kind calls endDalriTecVehicle with a
 * geolocation mapped from a captured location sample. Both calls receive loggingParams, and the
 * third invoke argument is ignored.
 */
package app.backend.apicall

import location.LocationSample
import apicall.LoggingParams
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.backend.VoiBackendApi

class ApiTokenCall(
    val first: String,
    val second: Any?,
    val third: Any?,
    val loggingParams: LoggingParams?,
    val kind: Int,
) : Function3<VoiBackendApi, String, String, Any?> {

    override fun invoke(p1: VoiBackendApi, p2: String, p3: String): Any? {
        when (kind) {
            0 -> {
                return p1.getPrerideConfigV2(
                    p2,
                    PrerideConfigRequest(first, second as String, third as String),
                    loggingParams
                )
            }

            else -> {
                // In this branch second must be the repository and third the location sample; any
                // other types fail the cast.
                val dataMapper = (second as RiderBackendRepository).dataMapper
                return p1.endDalriTecVehicle(
                    p2,
                    first,
                    ApiGroupEndRequest(
                        dataMapper.toGeoLocation(third as LocationSample)
                    ),
                    loggingParams
                )
            }
        }
    }
}
