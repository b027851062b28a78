/*
 * Swaps the first overrider for a copy carrying the new value, keeping the rest of the list in
 * order.
 */
package app.feature.config

import util.prepend

internal object ValueOverrideAppender : (OverriddenFeature<Any>, OverriddenValue<*>) -> OverriddenFeature<Any> {

    /**
     * For example [A, B] with v gives A.withValue(v) prepended to [B]; an empty list makes first()
     * throw.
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
