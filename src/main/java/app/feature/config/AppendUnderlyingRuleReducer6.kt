/*
 * Rebuilds a resolved feature's overrides as its current first override followed by the underlying
 * feature's overrides.
 */
package app.feature.config

import util.CollectionUtils

class AppendUnderlyingRuleReducer6(val repository: FeaturesRegistry) : Function2<ResolvedFeature<*>, UnderlyingFeature<*>, ResolvedFeature<*>> {
    override fun invoke(currentResult: ResolvedFeature<*>, underlyingFeature: UnderlyingFeature<*>): ResolvedFeature<*> {
        // Current [x, y] with underlying [a, b] gives [x, a, b], so y is dropped.
        return currentResult.withOverriders(
            CollectionUtils.prepend<FeatureOverride<*>>(
                CollectionUtils.first(currentResult.overriders),
                this.repository.unwrapFeatureList(underlyingFeature)))
    }
}
