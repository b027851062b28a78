/*
 * Rx predicate that keeps only CaptureResultReceived events and rejects every other value.
 */
package capture.flow

import capture.event.CaptureFlowEvent
import io.reactivex.rxjava3.functions.Predicate

object CaptureResultFilter : Predicate<Any> {
    override fun test(value: Any): Boolean {
        return value is CaptureFlowEvent.CaptureResultReceived
    }
}
