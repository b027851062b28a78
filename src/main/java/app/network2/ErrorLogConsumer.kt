/*
 * Prints a received Throwable's stack trace to standard error; any other input type throws
 * ClassCastException.
 */
package app.network2

import app.functions4.ThrowingConsumer

internal class ErrorLogConsumer<T> : ThrowingConsumer<T> {

    override fun accept(t: T) {
        (t as Throwable).printStackTrace()
    }

    companion object {
        val instance = ErrorLogConsumer<Any>()
    }
}
