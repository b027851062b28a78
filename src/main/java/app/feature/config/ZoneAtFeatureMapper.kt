/*
 * Builds an OverriddenFeature from an underlying feature by prepending a Boolean override, keyed
 * by key, read from liveOverride and described "from /zone-at", to the registry's unwrapped
 * overriders.
 */
package app.feature.config

import androidx.lifecycle.LiveData
import util.prepend

internal class ZoneAtFeatureMapper(
    private val registry: FeaturesRegistry,
    private val key: String,
    private val liveOverride: LiveData<OverriddenValue<Boolean>>,
) : (Feature<Any>) -> OverriddenFeature<Any> {

    /**
     * The LiveData is read at call time, not observed; a null value, as before any emission, is
     * skipped by OverriddenFeature.value.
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
                        description = "from /zone-at",
                    ),
                ),
        )
}
