/*
 * Merges an underlying feature into a result by keeping only the result's first overrider and
 * replacing every later one with the underlying feature's overriders.
 */
package app.feature.config

class UnderlyingFeatureCollector(private val repository: FeaturesRegistry) :
    (OverriddenFeature<Boolean>, UnderlyingFeature<Boolean>) -> OverriddenFeature<Boolean> {
    override fun invoke(currentResult: OverriddenFeature<Boolean>, underlyingFeature: UnderlyingFeature<Boolean>): OverriddenFeature<Boolean> {
        val overriders = repository.unwrapFeatureList(underlyingFeature)
        // first() throws on an empty list.
        return currentResult.withOverriders(listOf(currentResult.overriders.first()) + overriders)
    }
}
