/*
 * Sets a new value on the first overrider through withValue, while every later overrider stays as
 * it is.
 */
package app.feature.config

import util.prepend

internal object ValueOverrideCollector : (OverriddenFeature<Any>, OverriddenValue<*>) -> OverriddenFeature<Any> {

    /**
     * For example [A, B] with v gives A.withValue(v) prepended to [B]; the list must not be empty.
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
