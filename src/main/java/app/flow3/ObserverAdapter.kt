/*
 * Wraps a function as a LiveData Observer whose identity comes from the wrapped function, so two
 * adapters around the same function count as the same observer.
 */
package app.flow3

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter(
    val callback: (Any?) -> Any?,
    val kind: Int,
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        when (kind) {
            // Kind 0 requires an ActionHandler, and any other function fails the cast.
            0 -> (callback as ActionHandler).invoke(value)
            else -> callback(value)
        }
    }

    override val functionDelegate: Function<*>
        // The wrapped callback identifies this observer in equals and hashCode.
        get() = when (kind) {
            0 -> callback as ActionHandler
            else -> callback
        }

    override fun equals(other: Any?): Boolean = when (kind) {
        // Both kinds use the same test: the other object must be an Observer and a FunctionAdapter
        // with an equal delegate.
        0 -> other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
        else -> other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int = when (kind) {
        0 -> functionDelegate.hashCode()
        else -> functionDelegate.hashCode()
    }
}
