/*
 * An RxJava predicate that passes only screen events of the `Other` type.
 */
package capture.flow

import capture.event.CaptureFlowEvent
import io.reactivex.rxjava3.functions.Predicate

object IsOtherResultFilter : Predicate<CaptureFlowEvent> {
    override fun test(it: CaptureFlowEvent) = it is CaptureFlowEvent.ScreenEvent.Other
}
