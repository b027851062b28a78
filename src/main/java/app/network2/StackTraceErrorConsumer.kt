/*
 * Writes the stack trace of the received Throwable to standard error; a non-Throwable input throws
 * ClassCastException.
 */
package app.network2

import app.functions4.ThrowingConsumer

internal class StackTraceErrorConsumer<T> : ThrowingConsumer<T> {

    override fun accept(t: T) {
        (t as Throwable).printStackTrace()
    }

    companion object {
        val instance = StackTraceErrorConsumer<Any>()
    }
}
