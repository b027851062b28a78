package app.feature.config

import androidx.lifecycle.LiveData
import app.ui.callbacks.DispatchFunction1
import util.CollectionUtils

/**
 * Puts the value held by [liveValue] in front of the feature's own overriders, as an override
 * set from a local toggle that reports changes to [localToggle].
 */
class LocalToggleLiveOverride(val repository: FeaturesRegistry,
                              val label: String,
                              val liveValue: LiveData<*>,
                              val localToggle: DispatchFunction1
) : (UnderlyingFeature<*>) -> OverriddenFeature<*> {

    /**
     * Builds the same shape as the /zone-at overrides, except that localToggle is passed as
     * onChanged, so this override carries a callback for new values. liveValue is read once per
     * call. Null gives a null value, and any other non-OverriddenValue<*> throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(underlyingFeature: UnderlyingFeature<*>): OverriddenFeature<*> =
            OverriddenFeature(initialFeature = repository.unwrapFeature(underlyingFeature),
                              overriders = CollectionUtils.prepend(FeatureOverride(label,
                                                                                   (liveValue.value as OverriddenValue<*>?)?.value,
                                                                                   Boolean::class.javaObjectType as Class<Any?>,
                                                                                   localToggle,
                                                                                   description = "Set From local toggle"),
                                                                   repository.unwrapFeatureList(underlyingFeature)));
}
