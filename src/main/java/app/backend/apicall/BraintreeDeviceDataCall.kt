/*
 * Three-argument function that picks one backend call by functionIndex and passes it the access
 * token plus the stored NativeArg, cast to the type that call expects.
 */
package app.backend.apicall

import apicall.LoggingParams
import io.bratavo.voi.backend.UpdateBraintreeDeviceDataRequest
import io.bratavo.voi.backend.VoiBackendApi
import kotlin.jvm.functions.Function3

class BraintreeDeviceDataCall(
    private val NativeArg: Any,
    private val functionIndex: Int
) : Function3<VoiBackendApi, String, String, Any?> {
    override fun invoke(api: VoiBackendApi, token: String, refreshToken: String): Any? {
        // A NativeArg of the wrong type for the chosen index throws ClassCastException, and any
        // index other than 0 or 1 goes to getActiveRentals.
        return when (functionIndex) {
            0 -> {
                api.updateBraintreeDeviceData(
                    token,
                    UpdateBraintreeDeviceDataRequest(NativeArg as String)
                )
            }
            1 -> {
                api.flashVehicleLights(token, NativeArg as String, null)
            }
            else -> {
                api.getActiveRentals(token, NativeArg as LoggingParams)
            }
        }
    }
}
