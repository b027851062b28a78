/*
 * Wraps a precheck request as a Function3, so a caller can supply the API and tokens later while
 * the group id, source, location and logging parameters are fixed at construction.
 */
package app.backend.apicall

import apicall.LoggingParams
import app.result.Result2
import io.bratavo.voi.backend.ApiGroupPreCheckV2Response
import io.bratavo.voi.backend.VoiRiderDataMapper.Companion.toGeoLocation
import io.bratavo.voi.backend.VoiBackendApi
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.ride.BindingAttempt
import location.LocationSample

class PrecheckRequestCall(
    val endpoint: String,
    val sourceProvider: BindingAttempt.BindingSource,
    val backend: VoiRetrofitBackend,
    val locationProvider: LocationSample,
    val continuation: LoggingParams,
) : Function3<VoiBackendApi, String, String, Result2<ApiGroupPreCheckV2Response>> {
    override fun invoke(
        api: VoiBackendApi,
        accessToken: String,
        cancellationToken: String,
    ): Result2<ApiGroupPreCheckV2Response> {
        // The access token goes out as xApiKey and endpoint as groupId; the source is sent by its
        // analytics name, and the location is converted with toGeoLocation.
        return api.precheckDalriTec(
            xApiKey = accessToken,
            groupId = endpoint,
            preCheckRequest = ApiGroupPreCheckRequest(
                inputSource = sourceProvider.analyticsName(),
                location = locationProvider.toGeoLocation(),
            ),
            continuation = continuation,
        )
    }
}
