package app.feature.config

import androidx.lifecycle.LiveData
import util.CollectionUtils

/// Puts the value held by [liveValue] in front of the feature's own overriders, as a "from /zone-at" override.
class ZoneAtLiveOverrideE(val repository: FeaturesRegistry,
                          val label: String,
                          val liveValue: LiveData<*>
) : (UnderlyingFeature<*>) -> OverriddenFeature<*> {

    /**
     * Reads liveValue once per call. Null gives a null override value, and any other
     * non-OverriddenValue<*> throws ClassCastException. valueType is always Boolean, and there is no
     * change callback.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(underlyingFeature: UnderlyingFeature<*>): OverriddenFeature<*> =
            OverriddenFeature(initialFeature = repository.unwrapFeature(underlyingFeature),
                              overriders = CollectionUtils.prepend(FeatureOverride(label, (liveValue.value as OverriddenValue<*>?)?.value, Boolean::class.javaObjectType as Class<Any?>, null, description = "from /zone-at"),
                                                                   repository.unwrapFeatureList(underlyingFeature)));
}
