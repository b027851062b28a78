/*
 * Adapts a one-argument function into a LiveData Observer that forwards each emitted value to it.
 */
package app.directions

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LambdaObserver(val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {

  /**
   * Equality and hashCode both use the wrapped function, so two adapters around the same function
   * match, for example when an observer is removed.
   */
  override fun equals(`object`: Any?): Boolean {
    if (`object` is Observer<*> && `object` is FunctionAdapter) {
      return this.functionDelegate == (`object` as FunctionAdapter).functionDelegate
    } else {
      return false
    }
  }

  override fun getFunctionDelegate(): Function<*> = function

  override fun hashCode(): Int {
    return this.functionDelegate.hashCode()
  }

  override fun onChanged(t: Any?) {
    function.invoke(t)
  }
}
