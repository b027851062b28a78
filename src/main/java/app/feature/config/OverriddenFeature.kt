package app.feature.config

/**
 * Overriders are ordered by priority, with index 0 highest. Key and description always come from
 * the initial feature.
 */
data class OverriddenFeature<T>(
    private val initialFeature: Feature<T>,
    val overriders: List<FeatureOverride<T>>,
) : Feature<T> {

    override fun key(): String =
        initialFeature.key()

    override val description: String
        get() =
            initialFeature.description

    // The first overrider with a value wins; otherwise the initial value is used.
    override val value: T
        get() =
            overriders
                .mapNotNull { it.value }
                .firstOrNull()
                ?: initialFeature.value

    /** The same feature with [overriders] in place of its own, highest priority first. */
    @Suppress("UNCHECKED_CAST")
    fun withOverriders(overriders: List<*>): OverriddenFeature<T> =
        copy(overriders = overriders as List<FeatureOverride<T>>)

    companion object {
        fun <T> withOverriders(feature: OverriddenFeature<T>, overriders: List<*>): OverriddenFeature<T> =
            feature.withOverriders(overriders)
    }
}
