/*
 * Sets a feature's first overrider to the given value and leaves the later overriders unchanged
 * and in order.
 */
package app.feature.config

object OverriddenValueAppender : (OverriddenFeature<Boolean>, OverriddenValue<Boolean>) -> OverriddenFeature<Boolean> {
    override fun invoke(feature: OverriddenFeature<Boolean>, overriddenValue: OverriddenValue<Boolean>): OverriddenFeature<Boolean> {
        // Throws if overriders is empty.
        val first = feature.overriders.first().withValue(overriddenValue.value)
        return feature.withOverriders(listOf(first) + feature.overriders.drop(1))
    }
}
