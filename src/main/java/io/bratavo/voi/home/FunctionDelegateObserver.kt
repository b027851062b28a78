package io.bratavo.voi.home

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Forwards Observer callbacks to a Kotlin function; equality and hash code follow the wrapped function.
class FunctionDelegateObserver(@JvmField val function: Function1<Any?, Any?>) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value);
    }

    override fun getFunctionDelegate(): Function<*> = function;

    /**
     * Matches any Observer that is also a FunctionAdapter with an equal delegate. hashCode below
     * uses the same delegate, so equal observers hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return functionDelegate == other.functionDelegate;
        }
        return false;
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode();
    }
}
