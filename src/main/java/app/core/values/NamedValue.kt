/*
 * Pairs a property name with a value and converts that value to a native Value at construction, so
 * invalid values fail immediately.
 */
package app.core.values

import app.bridge.MiscUtils
import com.mapbox.bindgen.Value

class NamedValue<T>(val name: String, val rawValue: T) {

    val nativeValue: Value

    init {
        nativeValue = try {
            MiscUtils.wrapValue(rawValue as Any)
        } catch (e: IllegalArgumentException) {
            // Rethrown with the property name prepended to the message.
            throw IllegalArgumentException("Incorrect property value for $name: ${e.message}", e.cause)
        }
    }

    override fun toString(): String = String.format("%s: %s", name, rawValue)

    companion object
}
