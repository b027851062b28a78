package app.feature.config

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

/**
 * A backend feature of [registry]: off until [backendValue] (the backend's flag for [key], null
 * while the backend says nothing) or, where given, [remoteValue] (remote config) sets a value.
 * Each source appends its override to the feature's result; the backend's stands first, so it
 * wins over remote config.
 */
@Suppress("FunctionName")
internal fun FeatureResultAppender(
    registry: FeaturesRegistry,
    key: String,
    backendValue: LiveData<out OverriddenValue<Boolean>?>,
    remoteValue: LiveData<out OverriddenValue<Boolean>>? = null,
): LiveData<UnderlyingFeature<Boolean>> {
    val feature = registry.createFeature(key, key)
    val withRemote = remoteValue
        ?.let { registry.overrideWithSource(feature, RemoteConfigFeatureLoader(registry, key, it), it) }
        ?: feature
    // No flag from the backend is an override with no value.
    val backend = backendValue.map { it ?: OverriddenValue<Boolean>(null) }
    return registry.overrideWithSource(withRemote, ZoneAtFeatureLoaderD(registry, key, backend), backend)
}
