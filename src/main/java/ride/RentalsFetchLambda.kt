/*
 * Runs one call to the keeper backend's fetchRentals as a coroutine and returns what it produces.
 * invoke builds a fresh instance through create and starts it. invokeSuspend either returns the
 * backend's result at once or suspends and later returns the resumed value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package ride

import io.bratavo.voi.ride.RideSessionKeeperImpl
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope
import apicall.LoggingParams

@DebugMetadata(
    className = "io.bratavo.voi.ride.RideSessionKeeperImpl\$fetchCurrentRide\$rentalsDeferred\$1",
    sourceFile = "RideSessionKeeper.kt",
    lineNumbers = [309],
    methodName = "invokeSuspend",
)
/**
 * Captures the keeper (as resumeLabel) whose backend is called and the LoggingParams passed to
 * fetchRentals.
 */
class RentalsFetchLambda(
    val resumeLabel: RideSessionKeeperImpl,
    val session: LoggingParams,
    continuation: Continuation<in RentalsFetchLambda>?
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    /**
     * Resume state: 0 before the call and 1 while fetchRentals is suspended.
     */
    var label: Int = 0

    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return RentalsFetchLambda(resumeLabel, session, completion as Continuation<in RentalsFetchLambda>) as Continuation<Unit>
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Any?>): Any? {
        // Each call runs a new instance from create, which starts at label 0 with the same keeper
        // and parameters.
        return (create(scope, continuation) as RentalsFetchLambda).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        return if (this.label != 0) {
            if (this.label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine") else {
                // A failed resume throws here, so getOrNull below only ever sees a success and
                // returns the fetched value.
                result.throwOnFailure()
                result.getOrNull()
            }
        } else {
            result.throwOnFailure()
            val backend = this.resumeLabel.backend
            // The label is set before the call, so a resume after suspension takes the label 1
            // branch and does not fetch again.
            this.label = 1
            backend.fetchRentals(this.session, this).let {
                if (it == coroutine_suspended) {
                    return coroutine_suspended
                }
                // A result that did not suspend is returned directly without passing through the
                // resume path.
                it
            }
        }
    }

}
