package app.state3

import androidx.compose.runtime.CompositionLocalAccessorScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.composeRuntimeError

/**
 * hasResolvableValue is false for any overriding value, so static-holder reuse never applies to
 * one.
 */
internal class ProvidedValue<T>(
    provider: ProvidedValueResolver<T>,
    val value: T?,
    private val explicitNull: Boolean,
    val mutationPolicy: MutationPolicy<T>?,
    val isOverriding: Boolean,
) {
    val provider: ValueLocal<T> = provider

    /**
     * state and compute are always null here. currentValue therefore returns value, or throws via
     * composeRuntimeError when value is null and explicitNull is false.
     */
    val state: MutableState<T>? = null

    val compute: (CompositionLocalAccessorScope.() -> T)? = null

    var resolved: Boolean = true

    /**
     * The effective value: null when explicitly null, otherwise the state's value or the plain value.
     */
    val currentValue: T?
        get() = if (!explicitNull) (if (state != null) state.value else value ?: composeRuntimeError("Unexpected form of a provided value")) else null

    /**
     * Whether a plain, non-overriding value is provided.
     */
    val hasResolvableValue: Boolean
        get() = (explicitNull || value != null) && !isOverriding
}
