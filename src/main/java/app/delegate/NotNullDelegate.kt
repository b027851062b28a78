package app.delegate

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

// Property delegate that asserts it's initialized on first access.
public class NotNullDelegate<T : Any>() : ReadWriteProperty<Any?, T> {
    public var value: T? = null

    // Accepts and ignores an int argument.
    @Suppress("UNUSED_PARAMETER")
    public constructor(marker: Int) : this()

    /**
     * A read before the first set throws IllegalStateException. Setting the public value field
     * back to null makes reads throw again.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        value ?: error("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }

    /**
     * Does not throw when uninitialized; it reports that state instead.
     */
    override fun toString(): String = "NotNullProperty(${
        value?.run { "value=$this" } ?: "value not initialized yet"
    })"
}
