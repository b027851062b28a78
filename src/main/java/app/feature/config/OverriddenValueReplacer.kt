/*
 * Swaps the value of a feature's first overrider for the given one, then rebuilds the list with
 * the remaining overriders after it.
 */
package app.feature.config

object OverriddenValueReplacer : (OverriddenFeature<Boolean>, OverriddenValue<Boolean>) -> OverriddenFeature<Boolean> {
    override fun invoke(feature: OverriddenFeature<Boolean>, overriddenValue: OverriddenValue<Boolean>): OverriddenFeature<Boolean> {
        // Throws if overriders is empty.
        val head = feature.overriders.first()

        val first = head.withValue(overriddenValue.value)
        val second = feature.overriders.drop(1)

        return feature.withOverriders(
            listOf(first) + second
        )
    }
}
