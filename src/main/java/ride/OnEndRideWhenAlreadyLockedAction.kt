/*
 * A coroutine body that suspends in awaitLockedState and then ends the ride with endRide. label
 * selects the step: 0 starts the wait, and 1 resumes after it. Both steps then continue to
 * endRide.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package ride

import io.bratavo.voi.ride.CurrentRideSessionViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class OnEndRideWhenAlreadyLockedAction(val it: CurrentRideSessionViewModel, continuation: Continuation<Any?>?) : SuspendLambda(2, continuation), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return OnEndRideWhenAlreadyLockedAction(it, completion as Continuation<Any?>)
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        // create makes a fresh instance for every launch, so label always starts at 0.
        return (create(scope, continuation) as OnEndRideWhenAlreadyLockedAction).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.throwOnFailure()
                // label is set before the call, so a later resume enters step 1 rather than
                // starting the wait again.
                label = 1
                if (CurrentRideSessionViewModel.awaitLockedState(it, this) === suspended) {
                    return suspended
                }
            }
            1 -> result.throwOnFailure()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Reached only after awaitLockedState has returned or resumed without a failure.
        CurrentRideSessionViewModel.endRide(it, false, false, 7)
        return Unit
    }
}
