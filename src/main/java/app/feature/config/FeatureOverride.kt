package app.feature.config

/**
 * Container class to override a feature's value, and source of the override.
 *
 * @param[T] The type of the wrapped feature's value.
 *
 * @param sourceId The source of the override.
 * @param value The value of the override.
 * @param valueType Value type as a class literal (of the non-null type; the value itself may be null).
 * @param onChanged Optional callback that takes a new value of the override.
 * @param description Description of the override.
 */
data class FeatureOverride<T>(val sourceId: String,
                              val value: T,
                              val valueType: Class<*>,
                              val onChanged: ((T) -> Unit)? = null,
                              val description: String
) {
    /**
     * Prints only the value of the override.
     */
    override fun toString(): String =
            value.toString();

    /** The same override from the same source, holding [newValue] instead. */
    @Suppress("UNCHECKED_CAST")
    fun withValue(newValue: Any?): FeatureOverride<T> = copy(value = newValue as T)
}
