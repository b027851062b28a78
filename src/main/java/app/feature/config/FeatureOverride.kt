package app.feature.config

/**
 * Container class to override a feature's value, and source of the override.
 *
 * @param[T] The type of the wrapped feature's value.
 *
 * @param sourceId The source of the override.
 * @param value The value of the override.
 * @param valueType Value type as a class literal.
 * @param onChanged Optional callback that takes a new value of the override.
 * @param description Description of the override.
 */
data class FeatureOverride<T>(val sourceId: String,
                              val value: T,
                              val valueType: Class<T>,
                              val onChanged: ((T) -> Unit)?,
                              val description: String
) {
    /**
     * Prints only the value of the override.
     */
    override fun toString(): String =
            value.toString();

    /** The same override from the same source, holding [value] instead. */
    fun withValue(value: T): FeatureOverride<T> = copy(value = value)
}
