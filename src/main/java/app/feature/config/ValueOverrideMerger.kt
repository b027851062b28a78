/*
 * A stateless singleton that overwrites the value of the first override in acc with
 * highestOrderValueOverride.value and keeps later overrides. For example, [a, b, c] becomes [a
 * with the new value, b, c].
 */
package app.feature.config

import util.CollectionUtils

object ValueOverrideMerger :
    Function2<OverriddenFeature<*>, OverriddenValue<*>, OverriddenFeature<*>> {
    override fun invoke(
        acc: OverriddenFeature<*>,
        highestOrderValueOverride: OverriddenValue<*>
    ): OverriddenFeature<*> {
        val validOverriders = acc.overriders
        return acc.withOverriders(
            CollectionUtils.plus(
                CollectionUtils.first(validOverriders as List<FeatureOverride<Any>>)
                    .withValue(highestOrderValueOverride.value),
                CollectionUtils.drop(1, validOverriders)
            )
        )
    }
}
