/*
 * Joins the first override of featureResult with the override list unwrapped from input and
 * returns the updated feature through withOverriders.
 */
package app.feature.config

import util.CollectionUtils

class FeatureResultAppenderB(
    private val repository: FeaturesRegistry,
) :
    Function2<OverriddenFeature<*>, UnderlyingFeature<*>, OverriddenFeature<*>> {
    override fun invoke(
        featureResult: OverriddenFeature<*>,
        input: UnderlyingFeature<*>
    ): OverriddenFeature<*> {
        val validOverriders = featureResult.overriders
        return featureResult.withOverriders(
            CollectionUtils.plus<FeatureOverride<*>>(
                CollectionUtils.first(validOverriders),
                repository.unwrapFeatureList(input)
            )
        )
    }
}
