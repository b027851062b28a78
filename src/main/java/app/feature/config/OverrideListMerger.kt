/*
 * Replaces all but the first of the result's overriders with those the registry unwraps from the
 * newer underlying feature, with the kept one prepended.
 */
package app.feature.config

import util.prepend

internal class OverrideListMerger(
    private val registry: FeaturesRegistry,
) : (
    OverriddenFeature<Any>, Feature<Any>,
) -> OverriddenFeature<Any> {

    /**
     * first() throws when the current list is empty; initialFeature and overrideId are kept by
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
