/*
 * Adapts a SwitchFunction2 to a lifecycle Observer, passing each changed value straight to it.
 */
package app.profile

import androidx.lifecycle.Observer
import app.dispatch2.SwitchFunction2
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter(
    private val function: SwitchFunction2,
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override val functionDelegate = function

    /**
     * Equality and hashCode both follow the wrapped function, so two adapters over the same
     * function count as one observer.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter)
            functionDelegate == other.functionDelegate
        else false
    }

    override fun hashCode() = functionDelegate.hashCode()
}
