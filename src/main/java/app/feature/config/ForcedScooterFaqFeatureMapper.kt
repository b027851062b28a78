/*
 * Builds an OverriddenFeature from an underlying feature by prepending one Boolean override, keyed
 * by key and read from liveOverride, to the overriders the registry unwraps from that feature.
 */
package app.feature.config

import androidx.lifecycle.LiveData
import util.prepend

internal class ForcedScooterFaqFeatureMapper(
    private val registry: FeaturesRegistry,
    private val key: String,
    private val liveOverride: LiveData<OverriddenValue<Boolean>>,
) : (Feature<Any>) -> OverriddenFeature<Any> {

    /**
     * The LiveData is read when this is called, not observed, so a later change only shows on the
     * next call; a null value, as before anything is set, is skipped by OverriddenFeature.value.
     */
    override fun invoke(
        underlyingFeature: Feature<Any>,
    ): OverriddenFeature<Any> =
        OverriddenFeature(
            initialFeature = registry.unwrapFeature(underlyingFeature),
            overriders = registry.unwrapFeatureList(underlyingFeature)
                .prepend(
                    element = FeatureOverride(
                        sourceId = key,
                        value = liveOverride
                            .value
                            ?.value,
                        valueType = Boolean::class.javaObjectType,
                        description = "Forced by scooterFAQ toggle",
                    ),
                ),
        )
}
