package app.backend.apicall

import apicall.LoggingParams
import io.bratavo.voi.backend.VoiBackendApi

// Holds two API callbacks in one class; [kind] selects the one that runs.
internal class BackendCallWithValueFunction(
    val value: String,
    val kind: Int,
    val extra: Any?,
) : (VoiBackendApi, String, String) -> Any? {

    /**
     * Kind 0 reads extra as LoggingParams and other kinds read it as a String, so an extra of the
     * wrong type throws ClassCastException.
     */
    override fun invoke(api: VoiBackendApi, accessToken: String, unused: String): Any? = when (kind) {
        0 -> api.callWithId(accessToken, value, extra as LoggingParams?)
        else -> api.sendTwoValueRequest(accessToken, ApiTwoValueRequest(value, extra as String), null)
    }
}
