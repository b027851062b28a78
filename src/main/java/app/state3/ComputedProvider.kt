/*
 * Resolves a locally provided value whose default is produced by a compute function over an
 * accessor scope. The default holder wraps that function, and the factory handed to the base class
 * throws if it is ever called. Values supplied through createProvided are marked as overriding.
 */
package app.state3

import androidx.compose.runtime.CompositionLocalAccessorScope

internal class ComputedProvider<T>(
    compute: CompositionLocalAccessorScope.() -> T,
) : ProvidedValueResolver<T>({ throw IllegalStateException() }) {
    private val computed = ComputedValueHolder(compute)

    override val defaultValueHolder: ValueHolder<T>
        get() = computed

    override fun createProvided(value: T): ProvidedValue<T> {
        return ProvidedValue(
            provider = this,
            value = value,
            explicitNull = value == null,
            mutationPolicy = null,
            isOverriding = true,
        )
    }
}
