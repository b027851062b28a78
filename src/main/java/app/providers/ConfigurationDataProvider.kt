/*
 * Returns one value read from the cached configuration, using a first-match search over the SDK
 * container's dependency containers. Every failure here reaches the caller. A failed cast of the
 * SDK container throws ClassCastException. If no container resolves CACHED_CONFIGURATION, it
 * throws IllegalStateException carrying the collected failure messages.
 */
package app.providers

import collections.CollectionUtils
import io.primer.android.components.di.SharedContainer
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.core.data.datasource.BaseCacheDataSource
import io.primer.android.core.di.DependencyContainer
import io.primer.android.core.di.SdkContainer
import io.primer.android.core.utils.BaseDataProvider

class ConfigurationDataProvider(val sharedContainer: SharedContainer) :
    BaseDataProvider<Any?> {
    override fun provide(): Any? {
        val container = sharedContainer.e.invoke() as SdkContainer
        // A LinkedHashSet drops repeated messages and keeps first-seen order, so two containers
        // failing with the same message add only one entry.
        val dependencyChain = LinkedHashSet<String?>()
        var source: BaseCacheDataSource<ConfigurationData, ConfigurationData>? = null
        // The first container that can resolve the cached configuration wins
        for (dependencyContainer in container.a.values) {
            try {
                val factory = dependencyContainer.a.get(
                    DependencyContainer.Key("CACHED_CONFIGURATION", BaseCacheDataSource::class)
                )
                source = when (factory) {
                    is Function0<*> ->
                        factory.invoke() as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                    is Lazy<*> ->
                        factory.value as BaseCacheDataSource<ConfigurationData, ConfigurationData>
                    else -> throw IllegalStateException(
                        "Unregistered type ${BaseCacheDataSource::class} for a key CACHED_CONFIGURATION"
                    )
                }
                // Stops at the first container that resolves, so containers later in iteration
                // order are never consulted.
                break
            } catch (e: Exception) {
                dependencyChain.add(e.message)
            }
        }
        // Also reached when container.a has no values, which produces a message built from an
        // empty chain.
        if (source == null) {
            throw IllegalStateException(
                "Unable to resolve type ${BaseCacheDataSource::class.java.name} with dependency chain: " +
                    CollectionUtils.toChainList(dependencyChain).joinToString(" -> ")
            )
        }
        return source.get().a
    }
}
