/*
 * A shared no-argument function object whose invocation does nothing.
 */
package app.callbacks2

object EmptyCallback : () -> Unit {
    override fun invoke() {}
}
