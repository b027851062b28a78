/*
 * Swaps overriddenValue's value into a feature's first overrider and keeps that overrider's other
 * fields and the rest of the list; [a=true, b] given false becomes [a=false, b].
 */
package app.feature.config

import util.CollectionUtils

object OverriddenValueMergerG : (OverriddenFeature<*>, OverriddenValue<*>) -> OverriddenFeature<*> {
    /**
     * The unchecked cast lets copy accept the new value whatever its type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(feature: OverriddenFeature<*>, overriddenValue: OverriddenValue<*>): OverriddenFeature<*> =
            OverriddenFeature.withOverriders(feature,
                                             CollectionUtils.prepend((CollectionUtils.first(feature.overriders) as FeatureOverride<Any?>).copy(value = overriddenValue.value),
                                                                     CollectionUtils.drop(1, feature.overriders)))
}
