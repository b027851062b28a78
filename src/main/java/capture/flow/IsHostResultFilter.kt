/*
 * An RxJava predicate that passes only back-stack-restored events.
 */
package capture.flow

import capture.event.CaptureFlowEvent
import io.reactivex.rxjava3.functions.Predicate

object IsHostResultFilter : Predicate<CaptureFlowEvent> {
    override fun test(it: CaptureFlowEvent) = it is CaptureFlowEvent.BackstackRestored
}
