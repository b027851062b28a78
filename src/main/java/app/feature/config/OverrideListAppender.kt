/*
 * Merges a newer underlying feature into a result: the result keeps only its first overrider,
 * which is prepended to that feature's unwrapped overriders.
 */
package app.feature.config

import util.prepend

internal class OverrideListAppender(
    private val registry: FeaturesRegistry,
) : (
    OverriddenFeature<Any>, Feature<Any>,
) -> OverriddenFeature<Any> {

    /**
     * The current overriders must be non-empty, or first() throws; copy keeps initialFeature and
     * overrideId.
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
