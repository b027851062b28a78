/*
 * Pairs a decoded value of any type with an optional source string.
 */
package app.asset

internal data class AssetData<T : Any?>(val data: T, val source: String?)
