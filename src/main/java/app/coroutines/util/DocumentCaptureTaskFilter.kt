/*
 * Accepts a value only when it is a SubmitTaskManager.DocumentCaptureTask.
 */
package app.coroutines.util

import app.functions4.ThrowingPredicate
import app.network2.SubmitTaskManager

/**
 * Matches only document capture tasks.
 */
internal object DocumentCaptureTaskFilter : ThrowingPredicate<Any> {
    override fun test(it: Any): Boolean =
        it is SubmitTaskManager.DocumentCaptureTask
}
