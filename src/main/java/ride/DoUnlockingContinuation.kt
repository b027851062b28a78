/*
 * Keeps the suspended state of a doUnlocking call. Each resume stores the outcome in result, flags
 * label and calls doUnlocking again with this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ride

import io.bratavo.voi.ride.CurrentRideSessionViewModel
import kotlin.coroutines.jvm.internal.ContinuationImpl

class DoUnlockingContinuation(
    val it: CurrentRideSessionViewModel,
    continuation: ContinuationImpl?
) : ContinuationImpl(continuation) {
    var savedViewModel: CurrentRideSessionViewModel? = null
    var savedString: String? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit tells the resumed function that it is continuing, not starting
        label = label or Int.MIN_VALUE

        // doUnlocking reads label and result back from this object to pick up where it stopped.
        return CurrentRideSessionViewModel.doUnlocking(it, null, this)
    }
}
