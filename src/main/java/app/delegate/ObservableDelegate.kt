package app.delegate

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Observable property delegate that allows to intercept property value change
 * or abort it.
 *
 * @property initialValue The initial value of the property.
 */
public abstract class ObservableDelegate<V>(initialValue: V) : ReadWriteProperty<Any?, V> {

    private var value: V = initialValue

    /**
     * The callback which is called before a change to the property value is attempted.
     * The value of the property has not been changed yet, when this function is called.
     * If the callback returns `true` the value of the property will be set to the
     * new value. Otherwise the changed to the oldValue is aborted.
     * The default implementation always returns `true`.
     *
     * @param property the reference to the [KProperty] representing this property.
     * @param oldValue the property value before the change.
     * @param newValue the [newValue] to set.
     */
    public open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean =
        true

    /**
     * The callback which is called after the change of the property is made.
     * The value of the property has already been changed when this callback is invoked.
     * The default implementation of this callback does nothing.
     *
     * @param property the reference to the [KProperty] representing this property.
     * @param oldValue the property value before the change.
     * @param newValue the [newValue] which have been set.
     */
    public open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V) {
    }

    /**
     * Reads never call the callbacks. beforeChange never sees initialValue.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): V {
        return this.value
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        // Captured before beforeChange so that both callbacks get the same old value.
        val oldValue = this.value
        // If beforeChange returns false, the value stays unchanged and afterChange is skipped.
        // Setting an equal value still runs both callbacks.
        if (beforeChange(property, oldValue, value)) {
            this.value = value
            afterChange(property, oldValue, value)
        }
    }

    /**
     * Shows only the stored value.
     */
    override fun toString(): String {
        return "ObservableProperty(value=${value})"
    }
}
