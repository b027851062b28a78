// ContinuationImpl and the raw Result constructor are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package io.primer.android.viewmodel

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class GetVaultedPaymentMethodsContinuation(
    private val model: PrimerViewModel,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // This keeps the raw value, so a failure is stored and not rethrown.
        this.result = result.value
        // The sign bit tells the callee that it is being resumed.
        label = label or Int.MIN_VALUE
        val res = (model::getVaultedPaymentMethods as (Continuation<Any?>) -> Any?).invoke(this)
        // COROUTINE_SUSPENDED passes back unwrapped so suspension propagates. Any other value is
        // wrapped in a Result.
        return if (res === COROUTINE_SUSPENDED) res else Result<Any?>(res)
    }
}
