package app.feature.config

/**
 * Overriders are ordered by priority, with index 0 highest. Key and description always come from
 * the initial feature.
 */
internal data class OverriddenFeature<out T : Any>(
    private val initialFeature: Feature<T>,
    internal val overriders: List<FeatureOverride<T>>,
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
}
