/*
 * String key-value store whose get must return a non-null value, even for absent keys.
 */
package analytics

interface KeyValueStore {
    operator fun get(key: String): String
    fun put(key: String, value: String)
    fun clear()
}
