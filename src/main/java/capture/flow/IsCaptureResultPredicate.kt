/*
 * Passes only CaptureResultReceived events, so CAPTURE_RESULT can safely unwrap them afterwards.
 */
package capture.flow

import app.functions4.ThrowingPredicate
import capture.event.CaptureFlowEvent.CaptureResultReceived

object IsCaptureResultPredicate : ThrowingPredicate<Any> {

    @Throws(Throwable::class)
    override fun test(it: Any): Boolean = it is CaptureResultReceived
}
