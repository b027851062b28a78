/*
 * Replaces the first overrider with a copy holding the new value, leaving the other overriders
 * unchanged.
 */
package app.feature.config

import util.prepend

internal object ValueOverrideCombiner : (OverriddenFeature<Any>, OverriddenValue<*>) -> OverriddenFeature<Any> {

    /**
     * For example [A] with v gives A.withValue(v) prepended to an empty list; with no overriders
     * first() throws.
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
