/*
 * Adapts a CallbackDispatcher to a LiveData Observer by forwarding each changed value to it.
 * Equality and hashing both use the wrapped dispatcher.
 */
package ride

import androidx.lifecycle.Observer
import app.dispatch4.CallbackDispatcher
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverAdapter(
    private val function: CallbackDispatcher
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Two adapters around the same dispatcher compare equal, so any lookup that matches observers
     * by equality treats them as one observer.
     */
    override fun equals(other: Any?): Boolean {
        return (other is Observer<*>
                && other is FunctionAdapter
                && function == other.getFunctionDelegate())
    }

    /**
     * Hashes the delegate so the hash agrees with equals.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }
}
