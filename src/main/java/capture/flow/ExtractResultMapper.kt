/*
 * Maps a navigation event to the result it carries.
 */
package capture.flow

import capture.event.CaptureFlowEvent
import io.reactivex.rxjava3.functions.Function

/**
 * The output type is `Any`, so later stages must check or cast the result themselves.
 */
object ExtractResultMapper : Function<CaptureFlowEvent.ScreenEvent.NavigationEvent, Any> {
    /**
     * Returns the event's result unchanged.
     */
    override fun apply(it: CaptureFlowEvent.ScreenEvent.NavigationEvent) = it.result
}
