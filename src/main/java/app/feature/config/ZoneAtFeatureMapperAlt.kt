/*
 * Wraps an underlying feature as an OverriddenFeature whose overriders start with a "from
 * /zone-at" Boolean override taken from liveOverride under key, followed by the registry's
 * unwrapped overriders.
 */
package app.feature.config

import androidx.lifecycle.LiveData
import util.prepend

internal class ZoneAtFeatureMapperAlt(
    private val registry: FeaturesRegistry,
    private val key: String,
    private val liveOverride: LiveData<OverriddenValue<Boolean>>,
) : (Feature<Any>) -> OverriddenFeature<Any> {

    /**
     * liveOverride is read once per call, so later changes show only on the next call; a null
     * value leaves the result to the later overriders.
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
