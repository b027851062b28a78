/*
 * Adapts a DispatchingFunction1 to a lifecycle Observer, passing each changed value on after a
 * cast. Equality and hash code follow the wrapped function.
 */
package app.login

import androidx.lifecycle.Observer
import app.dispatch5.DispatchingFunction1
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards every value to [function].
 */
class FunctionObserver<T>(
    val function: DispatchingFunction1<T?, Unit>
) :
    Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        // T is erased, so this cast does no run-time check here.
        @Suppress("UNCHECKED_CAST")
        function(value as T)
    }

    override val functionDelegate: Function<*>
        get() = function

    /**
     * Equality holds against any Observer that is also a FunctionAdapter with an equal delegate,
     * which matches hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
