/*
 * An RxJava predicate that passes only navigation screen events.
 */
package capture.flow

import capture.event.CaptureFlowEvent
import io.reactivex.rxjava3.functions.Predicate

object IsSubmitResultFilter : Predicate<CaptureFlowEvent> {
    override fun test(it: CaptureFlowEvent) = it is CaptureFlowEvent.ScreenEvent.NavigationEvent
}
