/*
 * Swaps the value of a resolved feature's first override for the given OverriddenValue's value and
 * keeps the remaining overrides, so [A, B] with x gives [A carrying x, B].
 */
package app.feature.config

import util.CollectionUtils

object OverrideValueMerger : (ResolvedFeature<*>, OverriddenValue<*>) -> ResolvedFeature<*> {
    override fun invoke(
        p1: ResolvedFeature<*>,
        p2: OverriddenValue<*>
    ): ResolvedFeature<*> {
        val overrides = p1.overrides
        return ResolvedFeature.mapOverrides(
            p1,
            CollectionUtils.prepend(
                FeatureOverride.withValue((CollectionUtils.first<FeatureOverride<Any>>(
                    overrides
                ) as FeatureOverride<Any>), p2.value), CollectionUtils.drop<FeatureOverride<*>>(
                    1,
                    overrides
                )
            )
        )
    }
}
