/*
 * Keeps the locals of a suspended map call on an ApiRideResponse so that the call can resume
 * later. The fields hold values across the suspension point, result receives the resumed value,
 * and invokeSuspend re-enters map with this object.
 */
package app.backend.apicall

import app.coroutines.ContinuationImpl
import app.coroutines.DebugMetadata
import io.bratavo.voi.backend.VoiRiderDataMapper
import kotlin.coroutines.Continuation

// Saved state of the suspending map call for an [ApiRideResponse].
@DebugMetadata(c = "io.bratavo.voi.backend.VoiRiderDataMapper", f = "VoiRiderDataMapper.kt", l = [2223], m = "map")
class LocationMapContinuation(
    val mapper: VoiRiderDataMapper,
    continuation: Continuation<LocationMapContinuation>,
) : ContinuationImpl(continuation) {
    var labelCount: Int = 0
    var mapper2: VoiRiderDataMapper? = null
    var request: ApiRideResponse? = null
    var startTime: String? = null
    var endTime: String? = null
    var vehicleId: String? = null
    var zoneId: String? = null
    var fromMillis: Long = 0L
    var toMillis: Long = 0L
    var result: Any? = null

    override fun invokeSuspend(obj: Any?): Any? {
        this.result = obj
        // OR-ing with Int.MIN_VALUE sets the sign bit and keeps the low bits. For example, a label
        // of 3 becomes Int.MIN_VALUE + 3, which is -2147483645.
        this.labelCount = this.labelCount or Int.MIN_VALUE
        // The response argument is null here; map receives this object as its continuation.
        return this.mapper.map(null as ApiRideResponse?, this)
    }
}
