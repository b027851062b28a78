/*
 * Accepts a value only when it is a SubmitTaskManager.MotionCaptureTask.
 */
package app.coroutines.util

import app.functions4.ThrowingPredicate
import app.network2.SubmitTaskManager

internal object MotionResultFilter : ThrowingPredicate<Any> {
    override fun test(it: Any): Boolean = it is SubmitTaskManager.MotionCaptureTask
}
