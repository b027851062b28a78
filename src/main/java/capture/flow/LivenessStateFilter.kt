/*
 * Predicate that passes only LivenessStateEvent instances from a mixed event stream, with one
 * shared instance for reuse.
 */
package capture.flow

import capture.event.CaptureFlowEvent
import io.reactivex.rxjava3.functions.Predicate

class LivenessStateFilter<T> : Predicate<Any> {

    override fun test(event: Any): Boolean =
        event is CaptureFlowEvent.InternalNavigationEvent.LivenessStateEvent

    companion object {
        @JvmField
        val instance = LivenessStateFilter<Any?>()
    }
}
