/*
 * Keeps the result's first overrider and prepends it to the overriders the registry unwraps from
 * the newer underlying feature, which replace the rest.
 */
package app.feature.config

import util.prepend

internal class OverrideListAccumulator(
    private val registry: FeaturesRegistry,
) : (
    OverriddenFeature<Any>, Feature<Any>,
) -> OverriddenFeature<Any> {

    /**
     * first() throws on an empty overrider list; initialFeature and overrideId carry over through
     * copy.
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
