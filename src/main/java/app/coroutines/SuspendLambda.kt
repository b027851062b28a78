/*
 * Base for suspend lambdas that takes its context from ContinuationImpl and exposes its arity.
 * toString renders the lambda signature while completion is null and defers to the continuation's
 * own text once one is set.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class SuspendLambda(
    override val arity: Int,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion), FunctionBase<Any?> {
    public constructor(arity: Int) : this(arity, null)

    public override fun toString(): String {
        if (completion == null) return Reflection.renderLambdaToString(this) // this is lambda
        return super.toString()
    }
}
