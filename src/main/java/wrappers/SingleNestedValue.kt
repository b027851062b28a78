/*
 * Wraps one value of any type, possibly null, with data-class equality.
 */
package wrappers

internal data class SingleNestedValue(val value: Any?)
