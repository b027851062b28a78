package app.lambdas

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a Kotlin function to an [Observer]. Equality and hashing follow the wrapped function.
 */
class ObserverFunctionAdapter(
    @JvmField val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    /**
     * Only another FunctionAdapter can match, so two adapters wrapping the same function are equal
     * and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*>) return false
        return other is FunctionAdapter && function == other.getFunctionDelegate()
    }
    override fun getFunctionDelegate(): Function<*> = function
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
    override fun onChanged(value: Any?) {
        function(value)
    }
}
