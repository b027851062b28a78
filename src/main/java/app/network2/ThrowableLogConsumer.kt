/*
 * Prints the stack trace of each Throwable it receives; input that is not a Throwable throws
 * ClassCastException.
 */
package app.network2

import app.functions4.ThrowingConsumer

internal class ThrowableLogConsumer<T> : ThrowingConsumer<T> {

    override fun accept(t: T) {
        (t as Throwable).printStackTrace()
    }

    companion object {
        val instance = ThrowableLogConsumer<Any>()
    }
}
