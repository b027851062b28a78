/*
 * Holds the suspension state for refreshToken. invokeSuspend records the resume value and hands
 * this object back to refreshToken, together with the backend and a null LoggingParams. The
 * file-level suppression allows reading Result.value, which is internal to the standard library.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.backend.apicall

import apicall.LoggingParams
import io.bratavo.voi.backend.VoiRetrofitBackend
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

/** Continuation holding the suspended state of [VoiRetrofitBackend.refreshToken]. */
@DebugMetadata(
    c = "io.bratavo.voi.backend.VoiRetrofitBackend",
    f = "VoiRetrofitBackend.kt",
    l = [2438, 2439],
    m = "refreshToken"
)
/**
 * Covers the unchecked casts of the parent continuation and of the refreshToken function
 * reference.
 */
@Suppress("UNCHECKED_CAST")
class RefreshTokenContinuation(
    @JvmField val backend: VoiRetrofitBackend,
    continuation: Continuation<in RefreshTokenContinuation>,
) : ContinuationImpl(continuation as Continuation<Any?>) {
    @JvmField
    var savedBackend: VoiRetrofitBackend? = null

    @JvmField
    var savedToken: String? = null

    @JvmField
    var savedSecondToken: String? = null

    @JvmField
    var savedParams: LoggingParams? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sets the sign bit and keeps the lower bits, so label 1 becomes Int.MIN_VALUE + 1.
        label = label or Int.MIN_VALUE
        return (VoiRetrofitBackend::refreshToken as (VoiRetrofitBackend, LoggingParams?, Continuation<Any?>) -> Any?)(
            backend,
            null,
            this
        )
    }
}
