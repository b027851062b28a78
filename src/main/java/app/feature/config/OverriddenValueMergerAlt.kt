package app.feature.config

object OverriddenValueMergerAlt : (OverriddenFeature<Any?>, OverriddenValue<Any?>) -> OverriddenFeature<Any?> {
    /**
     * overriders must not be empty, since first() throws otherwise. For example, [A, B, C] becomes
     * [A', B, C].
     */
    override fun invoke(feature: OverriddenFeature<Any?>, overriddenValue: OverriddenValue<Any?>): OverriddenFeature<Any?> {
        val oldOverrides = feature.overriders
        // The topmost overrider takes the overridden value, the rest stay as they are
        return feature.withOverriders(listOf(oldOverrides.first().withValue(overriddenValue.value)) + oldOverrides.drop(1))
    }
}
