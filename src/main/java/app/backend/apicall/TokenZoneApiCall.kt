/*
 * Wraps startNorwegianBankIdVerification as a three-argument function, sending the incoming auth
 * token first, then the stored token and zoneRequest.
 */
package app.backend.apicall

import apicall.LoggingParams
import io.bratavo.voi.backend.VoiBackendApi
import kotlin.jvm.functions.Function3

class TokenZoneApiCall(private val token: String, private val zoneRequest: LoggingParams) : Function3<VoiBackendApi, String, String, Any> {
    override fun invoke(api: VoiBackendApi, authToken: String, anotherToken: String): Any {
        return api.startNorwegianBankIdVerification(authToken, token, zoneRequest)
    }
}
