@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ride

import io.bratavo.voi.ride.CurrentRideSessionViewModel
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds the state of a suspended getCurrentArea call, which is called on the stored view model
 * instance.
 */
class GetCurrentAreaContinuation(
    val it: CurrentRideSessionViewModel,
    continuation: ContinuationImpl?
) : ContinuationImpl(continuation) {
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit tells the resumed function that it is continuing, not starting
        label = label or
            Int.MIN_VALUE

        // The argument is null here because the call continues from this object.
        return it.getCurrentArea(null, this)
    }
}
