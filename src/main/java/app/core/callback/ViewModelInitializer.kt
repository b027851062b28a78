package app.core.callback

import androidx.lifecycle.ViewModel

/**
 * Wraps a view model creation callback so it can be stored in the creation extras.
 */
class ViewModelInitializer(
    val function: (Any?) -> ViewModel
) : (Any?) -> ViewModel {
    /**
     * Passes the argument unchanged to function; its result or exception goes straight through.
     */
    override fun invoke(value: Any?): ViewModel = function(value)
}
