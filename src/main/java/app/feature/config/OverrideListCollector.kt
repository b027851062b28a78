/*
 * Keeps the current first overrider and prepends it to the overriders unwrapped from the newer
 * underlying feature, dropping the result's older ones.
 */
package app.feature.config

import util.prepend

internal class OverrideListCollector(
    private val registry: FeaturesRegistry,
) : (
    OverriddenFeature<Any>, Feature<Any>,
) -> OverriddenFeature<Any> {

    /**
     * The current overriders must hold at least one entry for first(); copy leaves initialFeature
     * and overrideId as they are.
     */
    override fun invoke(
        currentResult: OverriddenFeature<Any>,
        underlyingFeature: Feature<Any>,
    ): OverriddenFeature<Any> =
        currentResult.copy(
            overriders = registry.unwrapFeatureList(underlyingFeature)
                .prepend(
                    element = currentResult.overriders.first(),
                ),
        )
}
