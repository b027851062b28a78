/*
 * Accepts a value only when it is a SubmitTaskManager.PoaTask.
 */
package app.coroutines.util

import app.functions4.ThrowingPredicate
import app.network2.SubmitTaskManager

/**
 * Matches only PoA tasks.
 */
internal object PoaTaskFilter : ThrowingPredicate<Any> {
    override fun test(it: Any): Boolean = it is SubmitTaskManager.PoaTask
}
