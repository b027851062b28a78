/*
 * Rebuilds a result's overrider list as its own first overrider prepended to the registry's
 * unwrapped overriders of the newer underlying feature.
 */
package app.feature.config

import util.prepend

internal class OverrideListBuilder(
    private val registry: FeaturesRegistry,
) : (
    OverriddenFeature<Any>, Feature<Any>,
) -> OverriddenFeature<Any> {

    /**
     * An empty overrider list makes first() throw; all other fields carry over through copy.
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
