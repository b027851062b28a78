/*
 * Writes a new value into the feature's first overrider through withValue and leaves the others
 * unchanged.
 */
package app.feature.config

import util.prepend

internal object ValueOverrideAccumulator : (OverriddenFeature<Any>, OverriddenValue<*>) -> OverriddenFeature<Any> {

    /**
     * For example [A, B] with v gives A.withValue(v) prepended to [B]; first() throws when the
     * list is empty.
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
