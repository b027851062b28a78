package app.feature.config

import util.CollectionUtils

/**
 * Keeps currentResult's first override and replaces everything after it with underlyingFeature's
 * unwrapped list. For example, [S, B, C] and [D, E] give [S, D, E].
 */
class UnderlyingFeatureCombiner(
    val registry: FeaturesRegistry
) : (ResolvedFeature<*>, UnderlyingFeature<*>) -> ResolvedFeature<*> {
    override fun invoke(
        currentResult: ResolvedFeature<*>,
        underlyingFeature: UnderlyingFeature<*>
    ): ResolvedFeature<*> {
        return currentResult.withOverriders(
            CollectionUtils.prepend(
                CollectionUtils.first<FeatureOverride<*>>(
                    currentResult.overriders
                ), registry.unwrapFeatureList(
                    underlyingFeature
                )
            )
        )
    }
}
