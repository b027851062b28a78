package app.feature.config

import androidx.lifecycle.J_2
import util.prepend

/**
 * Puts the scooterFAQ-forced override first, so its non-null value beats every overrider below it
 * and the initial value.
 */
internal class ForcedScooterFaqFeatureMapper(
    private val registry: FeaturesRegistry,
    private val key: String,
    private val liveOverride: J_2<OverriddenValue<Boolean>>,
) : (Feature<Any>) -> OverriddenFeature<Any> {

    /**
     * The value is taken from the live override once, at mapping time. A null there leaves the
     * decision to the lower entries.
     */
    override fun invoke(
        underlyingFeature: Feature<Any>,
    ): OverriddenFeature<Any> =
        OverriddenFeature(
            initialFeature = registry.unwrapFeature(underlyingFeature),
            overriders = registry.unwrapFeatureList(underlyingFeature)
                .prepend(
                    element = FeatureOverride(
                        key = key,
                        value = liveOverride
                            .value
                            ?.value,
                        featureType = Boolean::class.javaObjectType,
                        overrideSource = "Forced by scooterFAQ toggle",
                    ),
                ),
        )
}
