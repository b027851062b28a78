package app.feature.config

object FeatureMerger : (OverriddenFeature<*>, OverriddenValue<*>) -> OverriddenFeature<*> {
    override fun invoke(
        feature: OverriddenFeature<*>,
        overriddenValue: OverriddenValue<*>
    ): OverriddenFeature<*> {
        // Needs at least one overrider, because first() throws on an empty list. The updated
        // overrider ends up last.
        val overriders = feature.overriders
        // The first overrider takes the overridden value; the remaining overriders are kept.
        return OverriddenFeature.withOverriders(
            feature,
            overriders.drop(1) + overriders.first().withValue(overriddenValue.value)
        )
    }
}
