/*
 * Adapts the three-argument call shape to getCurrentVehicle, passing the access token and null and
 * ignoring the third string.
 */
package app.backend.apicall

import io.bratavo.voi.backend.VoiBackendApi

internal class CurrentVehicleApiCall() : (VoiBackendApi, String, String) -> Any? {

    override fun invoke(
        api: VoiBackendApi,
        accessToken: String,
        unused: String,
    ): Any? =
        api.getCurrentVehicle(accessToken, null)
}
