/*
 * Returns the feature with its first overrider carrying the given value, and keeps all later
 * overriders as they were.
 */
package app.feature.config

object OverriddenValueAppenderB : (OverriddenFeature<Boolean>, OverriddenValue<Boolean>) -> OverriddenFeature<Boolean> {
    override fun invoke(feature: OverriddenFeature<Boolean>, overriddenValue: OverriddenValue<Boolean>): OverriddenFeature<Boolean> {
        // first() throws on an empty list.
        return feature.withOverriders(
            listOf(feature.overriders.first().withValue(overriddenValue.value)) + feature.overriders.drop(1)
        )
    }
}
