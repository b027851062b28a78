/*
 * Builds a ResolvedFeature whose override list starts with a Boolean override labelled as coming
 * from Backend endpoints. The registry's unwrapped override list for the feature follows that new
 * entry.
 */
package app.feature.config

import androidx.lifecycle.LiveData
import util.CollectionUtils

class BackendEndpointsSourceFeature(
    val registry: FeaturesRegistry,
    val key: String,
    val overriddenValue: LiveData<OverriddenValue<*>?>
) : (UnderlyingFeature<*>) -> ResolvedFeature<*> {
    override fun invoke(
        feature: UnderlyingFeature<*>
    ): ResolvedFeature<*> {
        val underlyingFeature: UnderlyingFeature<*> =
            registry.unwrapFeature(feature)
        val underlyingFnList =
            registry.unwrapFeatureList(feature)
        // LiveData is read once per call, so later emissions only show on the next invoke. A
        // missing OverriddenValue gives a null override value, and a non-Boolean value makes the
        // cast throw ClassCastException.
        val v = overriddenValue.value
        val value: Any? = v?.value
        val overrides = CollectionUtils.prepend(
            FeatureOverride<Boolean?>(
                key,
                value as Boolean?,
                Boolean::class.javaObjectType,
                null,
                "From Backend endpoints"
            ), underlyingFnList
        )
        return ResolvedFeature(underlyingFeature, overrides)
    }
}
