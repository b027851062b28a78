/*
 * Supplies the coroutine context for continuation-based suspend code, taken either from the
 * completion or from an explicit argument, and manages the intercepted continuation. intercepted()
 * creates and caches the interceptor's wrapper, and releaseIntercepted() hands it back and marks
 * the slot released.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

abstract class ContinuationImpl : BaseContinuationImpl {
    /**
     * This is null only when the continuation is built from a null completion with no explicit
     * context, and reading context then throws through the !! operator.
     */
    private val _context: CoroutineContext?

    constructor(completion: Continuation<*>?) : super(completion) {
        _context = completion?.context
    }

    constructor(completion: Continuation<*>?, context: CoroutineContext?) : super(completion) {
        _context = context
    }

    @Transient
    private var intercepted: Continuation<Any?>? = null
    public override val context: CoroutineContext
        get() {
            return _context!!
        }

    /**
     * Wraps this continuation through the context's interceptor once and caches the result. With
     * no interceptor, this object itself is cached.
     */
    public fun intercepted(): Continuation<Any?> {
        return intercepted
            ?: (context[ContinuationInterceptor] // Key for ContinuationInterceptor
                ?.interceptContinuation(this) ?: this)
                .also { intercepted = it }
    }

    public override fun releaseIntercepted() {
        val intercepted = intercepted
        // Only a wrapper the interceptor created is released; when this object itself was cached,
        // nothing is handed back.
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }

        this.intercepted = BaseFeature.released
    }
}
