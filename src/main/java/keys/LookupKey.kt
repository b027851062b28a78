/*
 * A cache key that is equal when config, name and type all match, with a hash code consistent with
 * that equality.
 */
package keys

import sources.ImageSource
import sources.SourceType

class LookupKey(val config: ImageSource, val name: String?, val type: SourceType) : CacheKey() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LookupKey) return false

        // type is compared by reference with ===, while config and name use equals.
        return config == other.config && name == other.name && type === other.type
    }

    override fun hashCode(): Int {
        // The hash is (config * 31 + name) * 31 + type, and a null name adds 0.
        var result = config.hashCode() * 31
        result = (result + (name?.hashCode() ?: 0)) * 31
        return type.hashCode() + result
    }
}
