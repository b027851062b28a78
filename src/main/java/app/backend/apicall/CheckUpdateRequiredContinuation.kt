/*
 * Holds the saved result and step label of a suspended checkIfUpdateIsRequired call. On resumption
 * it stores the result and re-enters that function with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.backend.apicall

import io.bratavo.voi.backend.VoiRetrofitBackend
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Resumption state of [VoiRetrofitBackend.checkIfUpdateIsRequired]. */
class CheckUpdateRequiredContinuation(
  val backend: VoiRetrofitBackend,
  completion: ContinuationImpl,
) : ContinuationImpl(completion) {
  var result: Any? = null
  var label: Int = 0

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result.value
    // Sets the sign bit and keeps the step bits, which marks the re-entry as a resumption rather
    // than a fresh call.
    label = label or Int.MIN_VALUE
    // Re-enters the suspend function, which reads its state from this continuation.
    val resume = backend::checkIfUpdateIsRequired as (Any?, Continuation<Any?>) -> Any?
    return resume(null, this)
  }
}
