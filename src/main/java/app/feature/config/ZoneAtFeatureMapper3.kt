/*
 * Wraps an underlying Boolean feature as an overridden feature, with an overrider for featureKey
 * labeled as coming from /zone-at placed before the underlying feature's own overriders.
 */
package app.feature.config

import androidx.lifecycle.LiveData

class ZoneAtFeatureMapper3(
    private val repository: FeaturesRegistry,
    private val featureKey: String,
    private val remoteValue: LiveData<OverriddenValue<Boolean>>,
) : (UnderlyingFeature<Boolean>) -> OverriddenFeature<Boolean> {
    override fun invoke(underlyingFeature: UnderlyingFeature<Boolean>): OverriddenFeature<Boolean> {
        // The remote value is sampled once per call, so if remoteValue holds nothing yet, that
        // overrider's value is null.
        return OverriddenFeature(
            initialFeature = repository.unwrapFeature(underlyingFeature),
            overriders = listOf(
                FeatureOverride(
                    featureKey,
                    remoteValue.value?.value,
                    Boolean::class.java,
                    null,
                    "from /zone-at",
                )
            ) + repository.unwrapFeatureList(underlyingFeature)
        )
    }
}
