// ContinuationImpl and Result's raw value are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package io.primer.android.viewmodel

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Resumes shouldShowCaptureCvv by calling it again with this continuation.
 */
internal class ShouldShowCaptureCvvContinuation(
    private val model: PrimerViewModel,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var savedModel: PrimerViewModel? = null
    var result: Any? = null
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit tells the callee that it is being resumed.
        label = label or Int.MIN_VALUE
        // Unlike the vaulted methods continuation, the callee's return value, including
        // COROUTINE_SUSPENDED, goes back unwrapped.
        return (model::shouldShowCaptureCvv as (Continuation<Any?>) -> Any?).invoke(this)
    }
}
