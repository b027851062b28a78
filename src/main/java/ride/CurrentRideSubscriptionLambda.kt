/*
 * Runs a coroutine that collects the parking flow view model's event channel for the current ride
 * fragment and reacts only to the Cleared event. invoke builds a fresh instance through create and
 * starts it. invokeSuspend then subscribes a RideSessionFlowCollector and suspends for as long as
 * collection runs. The collector reads the fragment's optOutDialog and treats every other event
 * type as an error.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package ride

import io.bratavo.voi.ride.CurrentRideSessionComposeFragment
import app.parking.flow.FlowEvent
import app.parking.flow.ParkingFlowViewModel

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

@DebugMetadata(
    className = "io.bratavo.voi.ride.CurrentRideSessionComposeFragment\$subscribeUi\$5\$1",
    sourceFile = "CurrentRideSessionComposeFragment.kt",
    lineNumbers = [302],
    methodName = "invokeSuspend",
)
/**
 * Captures the view model whose events are read and the fragment the collector acts on; both are
 * copied into each instance that create builds.
 */
class CurrentRideSubscriptionLambda(
    val viewModel: ParkingFlowViewModel,
    val fragment: CurrentRideSessionComposeFragment,
    continuation: Continuation<in CurrentRideSubscriptionLambda>?
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    /**
     * Resume state: 0 means not yet started, 1 means suspended inside collect; any other value is
     * rejected in invokeSuspend.
     */
    var label: Int = 0

    /**
     * Holds only the fragment and reaches the dialog through its view model on each event, so it
     * reads whatever value is current at that moment.
     */
    class RideSessionFlowCollector(val fragment: CurrentRideSessionComposeFragment) :
        FlowCollector<FlowEvent> {
        override suspend fun emit(value: FlowEvent) {
            if (value is FlowEvent.Cleared) {
                val job = fragment.viewModel.optOutDialog
                // optOutDialog is passed null only when this check on it passes; on a failed check
                // the event is ignored.
                if (job.e()) {
                    job.f(null)
                }
            } else {
                // Any event other than Cleared throws here, out of emit and collect, so the
                // exception ends the subscription.
                throw NoWhenBranchMatchedException()
            }
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        // A non-zero label means the coroutine is being resumed after collect suspended, so the
        // subscription step is not repeated.
        if (this.label != 0) {
            if (this.label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            result.throwOnFailure()
        } else {
            result.throwOnFailure()
            val events = this.viewModel.eventChannel
            val collector = RideSessionFlowCollector(fragment)
            // The label is set before collect, so a later resume lands in the label 1 branch
            // instead of subscribing a second time.
            this.label = 1
            if (events.collect(collector, this) == coroutine_suspended) {
                return coroutine_suspended
            }
        }
        // Collecting the shared flow never completes normally
        throw KotlinNothingValueException()
    }

    override fun invoke(coroutineScope: CoroutineScope, continuation: Continuation<Any?>): Any? {
        // Each call runs on a new instance from create, so every run starts at label 0 with its
        // own state.
        return (create(coroutineScope, continuation) as CurrentRideSubscriptionLambda).invokeSuspend(Result.success(Unit))
    }

    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return CurrentRideSubscriptionLambda(
            viewModel,
            fragment,
            completion as Continuation<in CurrentRideSubscriptionLambda>,
        ) as Continuation<Unit>
    }
}
