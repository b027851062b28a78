/*
 * Accepts only CaptureEvent.CaptureResultReceived instances; any other value tests false.
 */
package app.coroutines.util

import app.capture.CaptureEvent
import app.functions4.ThrowingPredicate

object ActionFilter : ThrowingPredicate<Any> {
    override fun test(e: Any): Boolean = e is CaptureEvent.CaptureResultReceived
}
