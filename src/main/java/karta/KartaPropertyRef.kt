/*
 * Pairs a level with a property key for at/get expression lookups.
 */
package karta

data class KartaPropertyRef(val level: Long, val key: String)
