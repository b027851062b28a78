/*
 * Wraps an ActionDispatcher as a LiveData Observer that ignores every value; only its identity,
 * taken from the wrapped selector, matters.
 */
package app.feature.config

import androidx.lifecycle.Observer
import app.compose.layout.ActionDispatcher
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(
    private val selector: ActionDispatcher,
) : Observer<Feature<Any>>, FunctionAdapter {

    override fun onChanged(currentSelectedValue: Feature<Any>) {
        // The observed value is not used.
    }

    /**
     * Equal to any Observer that is also a FunctionAdapter with the same delegate, so two wrappers
     * of one selector match.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun getFunctionDelegate(): Function<*> = selector

    override fun hashCode(): Int =
        functionDelegate.hashCode()
}
