/*
 * Adapts an ActionLambda into a LiveData Observer that passes each changed value to it. Equality
 * and hash both go through the wrapped lambda, so two wrappers around the same lambda count as the
 * same observer.
 */
package app.navigation2

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter
import app.ui.lambdas2.ActionLambda

/** Wraps an [ActionLambda] so it can be used as a `LiveData.observe` observer. */
class LiveDataObserver(private val callback: ActionLambda) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(obj: Any?) {
        callback(obj)
    }

    override fun getFunctionDelegate(): Function<*> = callback

    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
