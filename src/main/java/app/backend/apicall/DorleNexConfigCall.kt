/*
 * Turns the captured ActionStatus into its name string and sends it as a config update with the
 * bearer token. It returns the backend response, and the third argument is ignored.
 */
package app.backend.apicall

import app.dorlenex.ActionStatus
import io.bratavo.voi.backend.ApiDorleNexConfigInfo
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.backend.VoiBackendApi

class DorleNexConfigCall(
    private val backendRepository: RiderBackendRepository,
    private val dorleNex: ActionStatus,
) : (VoiBackendApi, String, String) -> Response<ApiDorleNexConfigInfo> {

    override fun invoke(
        api: VoiBackendApi,
        bearerToken: String,
        ignored: String,
    ): Response<ApiDorleNexConfigInfo> {
        // Only DEFAULT and BEGINNER map to strings. DISABLED or AUTO throws
        // IllegalArgumentException before any request is made. Because this when is an exhaustive
        // expression over the enum, adding a new value fails compilation until it is handled.
        val dorleNexStr = when (dorleNex) {
            ActionStatus.DEFAULT -> "DEFAULT"
            ActionStatus.BEGINNER -> "BEGINNER"
            ActionStatus.DISABLED,
            ActionStatus.AUTO -> throw IllegalArgumentException("The app only expected to send valid ride modes to server")
        }

        return api.updateDorleNexConfig(
            authorization = bearerToken,
            request = ApiDorleNexConfigInfo.ApiDorleNexConfigRequest(
                dorleNex = dorleNexStr,
            ),
            null,
        )
    }
}
