package app.feature.config

/**
 * Overriders are ordered by priority, with index 0 highest. Key and description always come from
 * the initial feature.
 */
data class OverriddenFeature<T>(
    val initialFeature: Feature<T>,
    val overriders: List<FeatureOverride<*>>,
    /** Shared by every feature emitted from one override chain. */
    val overrideId: String? = null,
) : Feature<T> {

    override fun key(): String =
        initialFeature.key()

    override val description: String
        get() =
            initialFeature.description

    // The first overrider with a value wins; otherwise the initial value is used.
    @Suppress("UNCHECKED_CAST")
    override val value: T
        get() =
            (overriders
                .mapNotNull { it.value }
                .firstOrNull()
                ?: initialFeature.value) as T

    /** The same feature with [overriders] in place of its own, highest priority first. */
    @Suppress("UNCHECKED_CAST")
    fun withOverriders(overriders: List<*>): OverriddenFeature<T> =
        copy(overriders = overriders as List<FeatureOverride<*>>)

    /** The same feature with its overriders passed through [block]. */
    fun modifyOverriders(block: (List<FeatureOverride<*>>) -> List<*>): OverriddenFeature<T> =
        withOverriders(block(overriders))

    companion object {
        fun <T> withOverriders(feature: OverriddenFeature<T>, overriders: List<*>): OverriddenFeature<T> =
            feature.withOverriders(overriders)
    }
}
