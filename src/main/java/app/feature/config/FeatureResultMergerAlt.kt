/*
 * Rebuilds currentResult's overriders as its first entry followed by the list unwrapped from
 * underlyingFeature, dropping every other existing overrider.
 */
package app.feature.config

class FeatureResultMergerAlt(
    private val repo: FeaturesRegistry
) : (OverriddenFeature<Any?>, UnderlyingFeature<Any?>) -> OverriddenFeature<Any?> {
    override fun invoke(currentResult: OverriddenFeature<Any?>, underlyingFeature: UnderlyingFeature<Any?>): OverriddenFeature<Any?> {
        return currentResult.withOverriders(listOf(currentResult.overriders.first()) + unwrapFeatureList(repo, underlyingFeature))
    }
}
