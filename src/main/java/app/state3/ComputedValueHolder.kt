/*
 * Holds a function that produces the value on every read from an accessor scope, so no result is
 * kept between reads. Two holders are equal when their functions compare equal, and the hash
 * follows the function.
 */
package app.state3

import androidx.compose.runtime.CompositionLocalAccessorScope

internal class ComputedValueHolder<T>(val compute: CompositionLocalAccessorScope.() -> T) : ValueHolder<T> {
    override fun readValue(scope: AccessorScope): T {
        return compute(scope)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComputedValueHolder<*>) return false

        if (compute != other.compute) return false

        return true
    }

    override fun hashCode() = compute.hashCode()

    override fun toString(): String {
        return "ComputedValueHolder(compute=$compute)"
    }
}
