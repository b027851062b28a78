/*
 * Property delegate that holds its value only weakly: reads return null before any set or after
 * the value is garbage collected.
 */
package app.util5

import java.lang.ref.WeakReference

import kotlin.reflect.KProperty

class WeakRefDelegate<T>() {

  private var ref: WeakReference<T>? = null

  constructor(value: T) : this() {
    ref = WeakReference(value)
  }

  operator fun getValue(thisRef: Any, property: KProperty<*>): T? {
    return ref?.get()
  }

  operator fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
    ref = WeakReference(value)
  }
}
