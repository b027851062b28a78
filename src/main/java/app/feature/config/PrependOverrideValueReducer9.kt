/*
 * Swaps the value of a resolved feature's first override for the incoming overridden value,
 * leaving the remaining overrides in place.
 */
package app.feature.config

import util.CollectionUtils

object PrependOverrideValueReducer9 : Function2<ResolvedFeature<*>, OverriddenValue<*>, ResolvedFeature<*>> {
    override fun invoke(feature: ResolvedFeature<*>, overriddenValue: OverriddenValue<*>): ResolvedFeature<*> {
        val overriders = feature.overriders
        // Overrides [x, y, z] with value v give [x.withValue(v), y, z].
        return feature.withOverriders(
            CollectionUtils.prepend<FeatureOverride<*>>(
                CollectionUtils.first(overriders).withValue(overriddenValue.value),
                CollectionUtils.drop(1, overriders)))
    }
}
