/*
 * Rx predicate that keeps only ErrorEvent navigation events and rejects every other value.
 */
package capture.flow

import capture.event.CaptureFlowEvent
import io.reactivex.rxjava3.functions.Predicate

object SubEventFilter : Predicate<Any> {
    override fun test(value: Any): Boolean {
        return value is CaptureFlowEvent.NavigationEvent.ErrorEvent
    }
}
