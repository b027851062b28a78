/*
 * Casts its argument to String in mode 0, otherwise to Component, and passes it to the callback.
 */
package app.camera3

import app.inquiry.components.Component

class ResultForwarder(
    private val callback: Function1<Any, Unit>,
    private val mode: Int
) : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        when (mode) {
            0 -> callback.invoke(arg as String)

            else -> callback.invoke(arg as Component)
        }
    }
}
