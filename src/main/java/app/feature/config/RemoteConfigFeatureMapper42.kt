package app.feature.config

import androidx.lifecycle.LiveData
import util.CollectionUtils

class RemoteConfigFeatureMapper42(val repository: FeaturesRegistry, val key: String, val liveValue: LiveData<*>) : Function1<UnderlyingFeature<*>, ResolvedFeature<*>> {
    override fun invoke(underlyingFeature: UnderlyingFeature<*>): ResolvedFeature<*> {
        val raw: UnderlyingFeature<*> = this.repository.unwrapFeature(underlyingFeature)
        val underlyingOverriders = this.repository.unwrapFeatureList(underlyingFeature)
        // The new override goes at index 0, so underlying [a, b] becomes [new, a, b]. An unset
        // live value gives null, and a non-OverriddenValue<*> one throws ClassCastException.
        val overriders = CollectionUtils.prepend<FeatureOverride<*>>(FeatureOverride(
                this.key,
                (this.liveValue.value as OverriddenValue<*>?)?.value,
                Boolean::class.java,
                null,
                "From Remote Config"),
                underlyingOverriders)
        return ResolvedFeature(raw, overriders)
    }
}
