/*
 * Places a remote-config overrider named by featureName before those unwrapped from
 * underlyingFeature. remoteValue is read once per invoke; while it has no value the overrider's
 * value is null, but its type stays java.lang.Boolean.
 */
package app.feature.config

import androidx.lifecycle.LiveData

class RemoteConfigFeatureMapperAlt(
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
                    description = "From Remote Config",
                )
            ) + unwrapFeatureList(repo, underlyingFeature)
        )
    }
}
