/*
 * Rebuilds the result's overriders as its first one followed by the underlying feature's
 * overriders, dropping any others it had.
 */
package app.feature.config

class UnderlyingFeatureCollectorC(private val repository: FeaturesRegistry) :
    (OverriddenFeature<Boolean>, UnderlyingFeature<Boolean>) -> OverriddenFeature<Boolean> {
    override fun invoke(currentResult: OverriddenFeature<Boolean>, underlyingFeature: UnderlyingFeature<Boolean>): OverriddenFeature<Boolean> {
        // Fails when currentResult has no overriders.
        return currentResult.withOverriders(
            listOf(currentResult.overriders.first()) + repository.unwrapFeatureList(underlyingFeature)
        )
    }
}
