/*
 * An RxJava predicate that passes only AVC result screen events.
 */
package capture.flow

import capture.event.CaptureFlowEvent
import io.reactivex.rxjava3.functions.Predicate

object IsAvcResultFilter : Predicate<CaptureFlowEvent> {
    override fun test(it: CaptureFlowEvent) = it is CaptureFlowEvent.ScreenEvent.AvcResult
}
