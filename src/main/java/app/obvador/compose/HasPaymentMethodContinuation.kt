/*
 * Holds the resume state for FreeRideViewModel.hasPaymentMethod: the view model, the latest resume
 * result, a failure slot and the label. Each resume stores the result and calls hasPaymentMethod
 * again with this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.obvador.compose

import io.bratavo.voi.obvador.FreeRideViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata
import outcome.Outcome

// Resumes FreeRideViewModel.hasPaymentMethod after each of its suspension points
@DebugMetadata(c = "io.bratavo.voi.obvador.FreeRideViewModel", f = "FreeRideViewModel.kt", l = [139, 206], m = "hasPaymentMethod")
class HasPaymentMethodContinuation(@JvmField val viewModel: FreeRideViewModel, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    @JvmField var failure: Outcome.Failure? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR-ing with Int.MIN_VALUE sets only the sign bit, so a label of 2 becomes Int.MIN_VALUE
        // + 2 and the lower bits are kept.
        label = label or Int.MIN_VALUE
        @Suppress("UNCHECKED_CAST")
        return (FreeRideViewModel::hasPaymentMethod as (FreeRideViewModel, Continuation<Any?>) -> Any?)(viewModel, this)
    }
}
