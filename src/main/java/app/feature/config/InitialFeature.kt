/*
 * Holds a feature's fixed starting value together with its key and description, and compares
 * instances by all three fields.
 */
package app.feature.config

internal class InitialFeature<out T : Any>(
    override val value: T,
    private val jiraKey: String,
    override val description: String,
) : Feature<T> {

    override fun key(): String =
        jiraKey

    /**
     * Equal only when value, key and description all match; for example (true, K, a) and (true, K,
     * b) are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InitialFeature<*>) return false

        if (value != other.value) return false
        if (jiraKey != other.jiraKey) return false
        if (description != other.description) return false

        return true
    }

    /**
     * Combines the same three fields with the factor 31, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + jiraKey.hashCode()
        result = 31 * result + description.hashCode()
        return result
    }

    override fun toString(): String =
        "InitialFeature(" +
            "value=$value, " +
            "jiraKey=$jiraKey, " +
            "description=$description" +
            ")"
}
