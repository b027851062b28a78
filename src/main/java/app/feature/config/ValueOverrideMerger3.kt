/*
 * Puts the new value into the first overrider through withValue and keeps the other overriders as
 * they are.
 */
package app.feature.config

import util.prepend

internal object ValueOverrideMerger3 : (OverriddenFeature<Any>, OverriddenValue<*>) -> OverriddenFeature<Any> {

    /**
     * For example [A, B, C] with v gives A.withValue(v) prepended to [B, C]; an empty list throws
     * at first().
     */
    override fun invoke(
        feature: OverriddenFeature<Any>,
        overriddenValue: OverriddenValue<*>,
    ): OverriddenFeature<Any> =
        feature.copy(
            overriders = feature.overriders
                .drop(n = 1)
                .prepend(
                    element = feature.overriders.first().withValue(overriddenValue.value),
                ),
        )
}
