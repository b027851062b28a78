package app.ui.lambdas2

import app.rides.ui.ActiveRental

// Calls [callback] with the `value` of [source].
class StringValueForwarder(
    val callback: (String) -> Unit,
    val source: ActiveRental,
) : () -> Unit {
    override fun invoke() {
        // Reads `value` on each call, so the callback gets its current value.
        callback(source.value)
    }
}
