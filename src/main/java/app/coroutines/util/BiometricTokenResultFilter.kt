/*
 * Accepts a value only when it is a SubmitTaskManager.BiometricTokenTask and rejects all other
 * task kinds.
 */
package app.coroutines.util

import app.functions4.ThrowingPredicate
import app.network2.SubmitTaskManager

/**
 * Matches only biometric token tasks.
 */
internal object BiometricTokenResultFilter : ThrowingPredicate<Any> {
    override fun test(it: Any): Boolean = it is SubmitTaskManager.BiometricTokenTask
}
