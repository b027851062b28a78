/*
 * A functional interface whose one getValue operator lets a lambda act as a read-only property
 * delegate.
 */
package app.delegate

import kotlin.reflect.KProperty

public fun interface ValueProvider<in T, out V> {
    public operator fun getValue(thisRef: T, property: KProperty<*>): V
}
