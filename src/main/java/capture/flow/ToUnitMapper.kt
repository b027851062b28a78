/*
 * Reduces a back-stack-restored event to `Unit`, so downstream code only sees that the event
 * happened.
 */
package capture.flow

import capture.event.CaptureFlowEvent
import io.reactivex.rxjava3.functions.Function

object ToUnitMapper : Function<CaptureFlowEvent.BackstackRestored, Unit> {
    override fun apply(it: CaptureFlowEvent.BackstackRestored) = Unit
}
