/*
 * Passes only FaceResultEvent values from the UI stream, before their value is unwrapped.
 */
package capture.flow

import app.functions4.ThrowingPredicate
import capture.event.CaptureFlowEvent.ScreenResult.FaceResultEvent

object IsFaceResultPredicate : ThrowingPredicate<Any> {

    @Throws(Throwable::class)
    override fun test(it: Any): Boolean = it is FaceResultEvent
}
