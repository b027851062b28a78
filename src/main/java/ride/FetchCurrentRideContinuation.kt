/*
 * Holds the suspended state of RideSessionKeeperImpl.fetchCurrentRide. On resume it stores the
 * result, flags the resume in label and calls back into fetchCurrentRide with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ride

import io.bratavo.voi.ride.RideSessionKeeperImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(
    className = "io.bratavo.voi.ride.RideSessionKeeperImpl",
    sourceFile = "RideSessionKeeper.kt",
    lineNumbers = [311, 313],
    methodName = "fetchCurrentRide",
)
class FetchCurrentRideContinuation(
    val keeper: RideSessionKeeperImpl,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    /**
     * Fields that keep the keeper, a string and another value with the continuation while
     * fetchCurrentRide is suspended.
     */
    var spilledKeeper: RideSessionKeeperImpl? = null
    var spilledString: String? = null
    var spilledValue: Any? = null
    var result: Any? = null
    var label: Int = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit tells fetchCurrentRide that this continuation is being resumed
        this.label = this.label or Int.MIN_VALUE
        // Both leading arguments are passed as null on re-entry, so the resumed call does not get
        // its inputs from these arguments.
        return this.keeper.fetchCurrentRide(null, null, this)
    }
}
