/*
 * Builds an OverriddenFeature from an underlying feature by prepending a Boolean override
 * described as "From Remote Config", keyed by key and read from liveOverride, to the overriders
 * the registry unwraps.
 */
package app.feature.config

import androidx.lifecycle.LiveData
import util.prepend

internal class RemoteConfigFeatureMapper(
    private val registry: FeaturesRegistry,
    private val key: String,
    private val liveOverride: LiveData<OverriddenValue<Boolean>>,
) : (Feature<Any>) -> OverriddenFeature<Any> {

    /**
     * liveOverride is read once per call, not observed; a null value, including before the
     * LiveData is set, leaves the choice to the other overriders or the initial value.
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
                        description = "From Remote Config",
                    ),
                ),
        )
}
