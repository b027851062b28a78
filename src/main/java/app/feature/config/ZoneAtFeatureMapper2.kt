/*
 * Wraps underlyingFeature in an OverriddenFeature led by a /zone-at overrider holding
 * remoteValue's current value, or null when remoteValue is unset, followed by the unwrapped
 * overriders. Later emissions are not picked up until invoke runs again.
 */
package app.feature.config

import androidx.lifecycle.LiveData

class ZoneAtFeatureMapper2(
    private val repo: FeaturesRegistry,
    private val featureName: String,
    private val remoteValue: LiveData<OverriddenValue<Any?>>,
) : (UnderlyingFeature<Any?>) -> OverriddenFeature<Any?> {
    override fun invoke(underlyingFeature: UnderlyingFeature<Any?>): OverriddenFeature<Any?> {
        return OverriddenFeature(
            initialFeature = unwrapFeature(repo, underlyingFeature),
            overriders = listOf(
                FeatureOverride(
                    sourceId = featureName,
                    value = remoteValue.value?.value,
                    valueType = Boolean::class.javaObjectType,
                    description = "from /zone-at",
                )
            ) + unwrapFeatureList(repo, underlyingFeature)
        )
    }
}
