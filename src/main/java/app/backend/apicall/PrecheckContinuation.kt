/*
 * Keeps the resume state for VoiRetrofitBackend.precheck. invokeSuspend stores the result, sets
 * the sign bit of stateBits, and calls precheck again with nulls and false for every argument
 * except this continuation.
 */
package app.backend.apicall

import io.bratavo.voi.backend.VoiRetrofitBackend
import kotlin.coroutines.jvm.internal.ContinuationImpl

class PrecheckContinuation(
    val backend: VoiRetrofitBackend,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var accessToken: String? = null; var result: Any? = null; var stateBits: Int = 0
    override fun invokeSuspend(result: Any?): Any? { this.result = result; stateBits = stateBits or Int.MIN_VALUE
        return backend.precheck(null, null, null, null, false, false, null, this) }
}
