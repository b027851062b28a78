/*
 * A restricted-context suspend lambda that records its arity and renders itself as a lambda while
 * it has no completion.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class RestrictedSuspendLambda(
    arity: Int,
    completion: Continuation<Any?>?
) : RestrictedContinuationImpl(completion), FunctionBase<Any?> {
    final override val arity: Int

    /**
     * This form creates the lambda with a null completion, the state in which toString renders the
     * lambda signature.
     */
    constructor(arity: Int) : this(arity, null)

    init {
        this.arity = arity
    }

    public override fun toString(): String {
        if (completion === null) return Reflection.renderLambdaToString(this) // this is lambda
        return super.toString()
    }
}
