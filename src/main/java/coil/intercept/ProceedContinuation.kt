/*
 * Holds the suspended state of RealInterceptorChain.proceed: on resumption it records the incoming
 * result, flags label and calls proceed again with null and itself.
 */
package coil.intercept

import coil.intercept.RealInterceptorChain
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(
    className = "coil.intercept.RealInterceptorChain",
    sourceFile = "RealInterceptorChain.kt",
    lineNumbers = [32],
    methodName = "proceed"
)
class ProceedContinuation(
    val chain: RealInterceptorChain,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {

    // Locals kept across the suspension of proceed.
    var savedChain: RealInterceptorChain? = null
    var savedInterceptor: Interceptor2? = null

    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // OR-ing in the sign bit marks a resumed call while the low bits still name the step to
        // continue from.
        label = label or Integer.MIN_VALUE
        return chain.proceed(null, this)
    }
}
