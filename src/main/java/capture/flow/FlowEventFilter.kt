/*
 * Predicate that passes only CaptureFinishedEvent instances from a mixed event stream, with one
 * shared instance for reuse.
 */
package capture.flow

import capture.event.CaptureFlowEvent
import io.reactivex.rxjava3.functions.Predicate

class FlowEventFilter<T> : Predicate<Any> {

    override fun test(event: Any): Boolean =
        event is CaptureFlowEvent.InternalNavigationEvent.CaptureFinishedEvent

    companion object {
        @JvmField
        val instance = FlowEventFilter<Any?>()
    }
}
