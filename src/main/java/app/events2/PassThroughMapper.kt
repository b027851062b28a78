/*
 * Identity mapper: map returns its input unchanged, and all instances are equal to each other,
 * which the constant hashCode keeps consistent.
 */
package app.events2

import app.mapping.ModelMapper

class PassThroughMapper<T> : ModelMapper<T> {
    override fun map(event: T) = event
    override fun equals(other: Any?) = other is PassThroughMapper<*>
    override fun hashCode() = 0
}
