/*
 * Rx mapping function that returns the payload of an ErrorEvent, and any other value throws
 * ClassCastException.
 */
package capture.flow

import capture.event.CaptureFlowEvent
import io.reactivex.rxjava3.functions.Function

object PayloadExtractor : Function<Any, Any> {
    override fun apply(value: Any): Any {
        return (value as CaptureFlowEvent.NavigationEvent.ErrorEvent).payload
    }
}
