/*
 * Base for cache keys whose equality, hash and text use only the cacheKey string, so two keys with
 * different payloads compare equal.
 */
package app.cache2

abstract class CacheKey<out T> {
  abstract val cacheKey: String
  abstract val payload: T?

  final override fun equals(other: Any?): Boolean {
    return when {
      this === other -> true
      other !is CacheKey<*> -> false
      cacheKey != other.cacheKey -> false
      else -> true
    }
  }

  final override fun hashCode(): Int = cacheKey.hashCode()
  final override fun toString(): String {
    return "${CacheKey::class.simpleName}(" +
        "cacheKey=$cacheKey" +
        ")"
  }
}
