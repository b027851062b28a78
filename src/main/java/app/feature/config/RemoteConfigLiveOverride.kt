package app.feature.config

import androidx.lifecycle.LiveData
import util.CollectionUtils

/**
 * Puts the value held by [liveValue] in front of the feature's own overriders, as an override
 * from Remote Config.
 */
class RemoteConfigLiveOverride(val repository: FeaturesRegistry,
                               val label: String,
                               val liveValue: LiveData<*>
) : (UnderlyingFeature<*>) -> OverriddenFeature<*> {

    /**
     * liveValue is read once per call, not observed. Null gives a null override value, and any
     * other non-OverriddenValue<*> throws ClassCastException. valueType is always Boolean, and
     * onChanged is null, so this override has no callback for reporting changes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(underlyingFeature: UnderlyingFeature<*>): OverriddenFeature<*> =
            OverriddenFeature(initialFeature = repository.unwrapFeature(underlyingFeature),
                              overriders = CollectionUtils.prepend(FeatureOverride(label,
                                                                                   (liveValue.value as OverriddenValue<*>?)?.value,
                                                                                   Boolean::class.javaObjectType as Class<Any?>,
                                                                                   null,
                                                                                   description = "From Remote Config"),
                                                                   repository.unwrapFeatureList(underlyingFeature)));
}
