/*
 * Unwraps the value of a face result event, so later filters can check its type.
 */
package capture.flow

import app.functions4.ThrowingFunction
import capture.event.CaptureFlowEvent.ScreenResult.FaceResultEvent

object ExtractValueMapper : ThrowingFunction<FaceResultEvent, Any> {

    @Throws(Throwable::class)
    override fun apply(it: FaceResultEvent): Any = it.value
}
