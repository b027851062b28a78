package capture.flow

import app.events.CaptureFlowEvent
import io.reactivex.rxjava3.functions.Function

object ToUnitMapper : Function<CaptureFlowEvent.ScreenEvent.BackstackRestored, Unit> {
    /**
     * Drops the event's content and emits Unit for each BackstackRestored.
     */
    override fun apply(it: CaptureFlowEvent.ScreenEvent.BackstackRestored) = Unit
}
