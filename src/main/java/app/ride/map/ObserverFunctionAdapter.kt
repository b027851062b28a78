/*
 * Adapts a one-argument function into a LiveData Observer that forwards each value. Equality and
 * hash follow the wrapped function, so two adapters around one function count as the same
 * observer.
 */
package app.ride.map

import androidx.lifecycle.Observer
import app.ui.lambdas.SwitchFunction1
import kotlin.jvm.internal.FunctionAdapter

/** Wraps a one-argument function so it can be used as a `LiveData.observe` observer. */
class ObserverFunctionAdapter(private val function: Function1<Any?, Any?>, private val kind: Int) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(obj: Any?) {
        // Any kind other than KIND_LAMBDA needs the function to be a SwitchFunction1, or the cast
        // throws ClassCastException.
        when (kind) {
            KIND_LAMBDA -> function.invoke(obj)
            else -> {
                (function as SwitchFunction1).invoke(obj)
            }
        }
    }

    override fun getFunctionDelegate(): Function<*> = if (kind == KIND_LAMBDA) function else function as SwitchFunction1

    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter &&
        getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    companion object {
        const val KIND_LAMBDA = 0
    }
}
