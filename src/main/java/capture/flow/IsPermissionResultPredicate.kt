/*
 * Passes every CaptureStepEvent subtype, including both Dismissed and DataBundleReceived events.
 */
package capture.flow

import app.functions4.ThrowingPredicate
import capture.event.CaptureFlowEvent.ScreenResult.CaptureStepEvent

object IsPermissionResultPredicate : ThrowingPredicate<Any> {

    @Throws(Throwable::class)
    override fun test(it: Any): Boolean = it is CaptureStepEvent
}
