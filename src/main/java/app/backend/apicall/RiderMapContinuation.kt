/*
 * Keeps the locals of a suspended map call on a group pre-check V2 response. The fields carry the
 * mapper, the responses, the zone, the vehicle type and flags across suspension. The state field
 * receives the resumed value, and invokeSuspend re-enters map with this object, so
 * SuccessResponseScopedError can surface from it.
 */
package app.backend.apicall

import app.coroutines.ContinuationImpl
import app.coroutines.DebugMetadata
import io.bratavo.voi.backend.ApiGroupPreCheckResponse
import io.bratavo.voi.backend.ApiGroupPreCheckV2Response
import io.bratavo.voi.backend.SuccessResponseScopedError
import io.bratavo.voi.backend.VoiRiderDataMapper
import kotlin.coroutines.Continuation
import vehicles.VehicleType

// Saved state of the suspending map call for a group pre-check response.
@DebugMetadata(c = "io.bratavo.voi.backend.VoiRiderDataMapper", f = "VoiRiderDataMapper.kt", l = [1639], m = "map")
class RiderMapContinuation(
    val mapper: VoiRiderDataMapper,
    continuation: Continuation<RiderMapContinuation>,
) : ContinuationImpl(continuation) {
    var mapper2: VoiRiderDataMapper? = null
    var response: ApiGroupPreCheckV2Response? = null
    var zoneType: ApiGroupPreCheckResponse? = null
    var zoneId: String? = null
    var pricing: VehicleType? = null
    var enabled: Boolean = false
    var step: Int = 0
    var state: Any? = null
    var labelCount: Int = 0

    @Throws(SuccessResponseScopedError::class)
    override fun invokeSuspend(obj: Any?): Any? {
        this.state = obj
        // Setting the sign bit keeps the low bits intact. For example, a labelCount of 1 becomes
        // Int.MIN_VALUE + 1, which is -2147483647.
        this.labelCount = this.labelCount or Int.MIN_VALUE
        // The response argument is null on this path; map receives this object as its
        // continuation.
        return this.mapper.map(null as ApiGroupPreCheckV2Response?, this)
    }
}
