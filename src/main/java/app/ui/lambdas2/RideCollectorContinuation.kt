/*
 * Runs a coroutine that collects a flow of precheck steps and passes each step to the rides view
 * model, which completes the callback waiting for that kind of step and then clears it. The
 * coroutine is a two-state machine: state 0 starts collection and may suspend, and state 1 is
 * entered on resumption once collection has ended. create builds a fresh instance over the same
 * flow and view model, and invoke creates one and starts it with a successful Unit result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.lambdas2

import app.rides.ui.PrecheckStep
import io.bratavo.voi.ride.rides2.RidesViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

@DebugMetadata(c = "io.bratavo.voi.home.HomeScreenComposableKt\$HomeScreenComposable\$7\$2\$1", f = "HomeScreenComposable.kt", l = [138], m = "invokeSuspend")
internal class RideCollectorContinuation(val state: Flow<PrecheckStep>, val flow: RidesViewModel, continuation: Continuation<in RideCollectorContinuation>?) :
    SuspendLambda(2, continuation as Continuation<Any?>?), (CoroutineScope, Continuation<Unit>) -> Any? {
    /**
     * Records where execution resumes: 0 before collection starts and 1 after it; any other value
     * makes invokeSuspend throw IllegalStateException.
     */
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return RideCollectorContinuation(state, flow, completion as Continuation<in RideCollectorContinuation>)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as RideCollectorContinuation).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutine_SUSPENDED = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED
        when (this.label) {
            0 -> {
                // Any failure passed in on the first entry is rethrown before collection starts.
                result.throwOnFailure()
                val step = PrecheckStepCollector(flow)
                // Set before calling collect, so a resumption after suspension lands in branch 1
                // rather than starting a second collection.
                this.label = 1
                val collect: suspend (FlowCollector<PrecheckStep>) -> Unit = state::collect
                // Runs the suspending collect on this continuation, as the state machine expects
                @Suppress("UNCHECKED_CAST")
                val obj = (collect as (FlowCollector<PrecheckStep>, Continuation<Unit>) -> Any?)(step, this)
                // A COROUTINE_SUSPENDED result is passed up so the caller waits; any other result
                // means collection finished without suspending, and the coroutine completes with
                // Unit.
                return if (obj === coroutine_SUSPENDED) coroutine_SUSPENDED else kotlin.Unit
            }
            1 -> {
                // Rethrows a failure from the flow collection that arrives on resumption;
                // otherwise the coroutine completes normally.
                result.throwOnFailure()
                return kotlin.Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    /**
     * Each emitted step resolves its matching pending callback with the step's flag and then nulls
     * that slot, so a repeated step of the same kind finds nothing to call.
     */
    class PrecheckStepCollector(val ridesPresenter: RidesViewModel) : FlowCollector<PrecheckStep> {
        override suspend fun emit(value: PrecheckStep) {
            val state = ridesPresenter
            when (value) {
                is PrecheckStep.ReactionTest -> {
                    state.pendingReactionTest?.c0(value.passed)
                    state.pendingReactionTest = null
                }
                is PrecheckStep.ChildSeatConfirmation -> {
                    state.pendingChildSeatConfirmation?.c0(value.confirmed)
                    state.pendingChildSeatConfirmation = null
                }
                is PrecheckStep.ParkingPhoto -> {
                    state.pendingParkingPhoto?.c0(value.taken)
                    state.pendingParkingPhoto = null
                }
                is PrecheckStep.VehicleOnboarding -> {
                    state.pendingVehicleOnboarding?.c0(value.acknowledged)
                    state.pendingVehicleOnboarding = null
                }
            }
        }
    }
}
