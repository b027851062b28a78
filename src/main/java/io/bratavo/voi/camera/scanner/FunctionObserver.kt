/*
 * Adapts a one-argument function into a LiveData Observer that forwards each value to it; equality
 * and hash follow the wrapped function, so two wrappers of one function match.
 */
package io.bratavo.voi.camera.scanner

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?): Unit = function.invoke(value)

    override fun equals(other: Any?): Boolean {
        val isFunctionObserver = other is Observer<*> && other is FunctionAdapter
        return isFunctionObserver && other.functionDelegate == function
    }

    override fun hashCode() = function.hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
