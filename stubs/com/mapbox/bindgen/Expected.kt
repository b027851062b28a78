// A stand-in for the map SDK's com.mapbox.bindgen types (not served): a result that holds
// either an error or a value, a dynamic value and the empty value, as the map code reads them.
package com.mapbox.bindgen

class Expected<E, V> private constructor(val error: E?, val value: V?, private val failed: Boolean) {
    val isError: Boolean get() = failed
    val isValue: Boolean get() = !failed

    companion object {
        @JvmStatic
        fun <E, V> success(value: V): Expected<E, V> = Expected(null, value, false)

        @JvmStatic
        fun <E, V> failure(error: E): Expected<E, V> = Expected(error, null, true)
    }
}

class None private constructor() {
    companion object {
        private val instance = None()

        @JvmStatic
        fun getInstance(): None = instance
    }
}

/** Holds a plain value: null, Boolean, Long, Double, String, a list or a map of Values. */
class Value(val contents: Any?) {
    override fun equals(other: Any?): Boolean = other is Value && other.contents == contents
    override fun hashCode(): Int = contents?.hashCode() ?: 0
    override fun toString(): String = contents.toString()

    companion object {
        @JvmStatic
        fun nullValue(): Value = Value(null)

        @JvmStatic
        fun valueOf(value: Any?): Value = value as? Value ?: Value(value)
    }
}
