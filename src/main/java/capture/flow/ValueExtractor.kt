/*
 * Rx mapping function that returns the value of a ValueEvent, and any other input throws
 * ClassCastException.
 */
package capture.flow

import capture.event.CaptureFlowEvent
import io.reactivex.rxjava3.functions.Function

object ValueExtractor : Function<Any, Any> {
    override fun apply(value: Any): Any {
        return (value as CaptureFlowEvent.NavigationEvent.ValueEvent).value
    }
}
