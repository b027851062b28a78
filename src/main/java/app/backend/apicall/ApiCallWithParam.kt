/*
 * Wraps a cable-lock deletion as a backend call taking the API and access token; the third string
 * argument is ignored.
 */
package app.backend.apicall

import apicall.LoggingParams
import io.bratavo.voi.backend.VoiBackendApi

internal class ApiCallWithParam(
    private val param: String?,
    private val body: LoggingParams,
) : (VoiBackendApi, String, String) -> Any? {
    override fun invoke(api: VoiBackendApi, accessToken: String, ignored: String): Any? {
        return api.deleteCableLock(accessToken, param, body = body)
    }
}
