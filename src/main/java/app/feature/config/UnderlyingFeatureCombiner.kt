package app.feature.config

import util.CollectionUtils

/**
 * Keeps p1's first override and replaces everything after it with p2's unwrapped list. For
 * example, [S, B, C] and [D, E] give [S, D, E].
 */
class UnderlyingFeatureCombiner(
    val registry: FeaturesRegistry
) : (ResolvedFeature<*>, UnderlyingFeature<*>) -> ResolvedFeature<*> {
    override fun invoke(
        p1: ResolvedFeature<*>,
        p2: UnderlyingFeature<*>
    ): ResolvedFeature<*> {
        return p1.withOverriders(
            CollectionUtils.prepend(
                CollectionUtils.first<FeatureOverride<*>>(
                    p1.overriders
                ), registry.unwrapFeatureList(
                    p2
                )
            )
        )
    }
}
