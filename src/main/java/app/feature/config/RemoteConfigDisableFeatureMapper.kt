/*
 * Builds an OverriddenFeature from an underlying feature by prepending a Boolean override, keyed
 * by key, read from liveOverride and described as "Forced disable by remote config", to the
 * registry's unwrapped overriders.
 */
package app.feature.config

import androidx.lifecycle.LiveData
import util.prepend

internal class RemoteConfigDisableFeatureMapper(
    private val registry: FeaturesRegistry,
    private val key: String,
    private val liveOverride: LiveData<OverriddenValue<Boolean>>,
) : (Feature<Any>) -> OverriddenFeature<Any> {

    /**
     * The override takes whatever liveOverride holds at call time; a null there, as before any
     * value is set, is skipped by OverriddenFeature.value; valueType is the boxed Boolean class.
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
                        description = "Forced disable by remote config",
                    ),
                ),
        )
}
