/*
 * Builds an OverriddenFeature by prepending one Boolean override, keyed by key and described "from
 * /zone-at", to the overriders the registry unwraps from the underlying feature.
 */
package app.feature.config

import androidx.lifecycle.LiveData
import util.prepend

internal class ZoneAtFeatureMapperTwo(
    private val registry: FeaturesRegistry,
    private val key: String,
    private val liveOverride: LiveData<OverriddenValue<Boolean>>,
) : (Feature<Any>) -> OverriddenFeature<Any> {

    /**
     * The override's value is liveOverride's current value or null; a null, as before anything is
     * set, is skipped when OverriddenFeature.value picks one.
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
