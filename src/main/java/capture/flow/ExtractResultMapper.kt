package capture.flow

import app.events.CaptureFlowEvent
import io.reactivex.rxjava3.functions.Function

object ExtractResultMapper : Function<CaptureFlowEvent.ScreenEvent.NavigationEvent, Any?> {
    /**
     * Returns the event's result unchanged; its type allows null.
     */
    override fun apply(it: CaptureFlowEvent.ScreenEvent.NavigationEvent) = it.result
}
