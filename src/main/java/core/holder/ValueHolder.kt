/*
 * A holder whose transform returns the stored value unchanged.
 */
package core.holder

class ValueHolder<T>(
    private val value: T
) : AbstractHolder<T, T>(
    value = value,
    transform = { it }
)
