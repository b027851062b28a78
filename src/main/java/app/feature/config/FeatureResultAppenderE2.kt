/*
 * Rebuilds an overridden feature so that its current first overrider comes before the overriders
 * the registry unwraps from the underlying feature.
 */
package app.feature.config

import util.CollectionUtils

class FeatureResultAppenderE2(val repository: FeaturesRegistry) : (OverriddenFeature<*>, UnderlyingFeature<*>) -> OverriddenFeature<*> {
    /**
     * Only the first of currentResult's overriders goes into the new list; all the others come
     * from underlyingFeature.
     */
    override fun invoke(currentResult: OverriddenFeature<*>, underlyingFeature: UnderlyingFeature<*>) =
            OverriddenFeature.withOverriders(currentResult, CollectionUtils.prepend(CollectionUtils.first(currentResult.overriders), repository.unwrapFeatureList(underlyingFeature)));
}
