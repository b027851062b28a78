/*
 * Holds the suspended state of VoiRiderDataMapper.parseBookingSession. invokeSuspend stores the
 * result, sets the sign bit of stateBits with Int.MIN_VALUE, and calls parseBookingSession again
 * with a null first argument and this object.
 */
package app.backend.apicall

import io.bratavo.voi.backend.ApiBookingSession
import io.bratavo.voi.backend.VoiRiderDataMapper
import kotlin.coroutines.jvm.internal.ContinuationImpl

class BookingSessionParseContinuation(
    val mapper: VoiRiderDataMapper,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var dataMapper: VoiRiderDataMapper? = null
    var bookingSession: ApiBookingSession? = null
    var zoneId: String? = null
    var startTimeMillis: Long = 0
    var result: Any? = null
    var stateBits: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result; stateBits = stateBits or Int.MIN_VALUE; return mapper.parseBookingSession(null, this)
    }
}
