/*
 * Pairs two dependencies: as a factory it builds BrazeBannerSuspendLambda from both providers, and
 * as a serializer it feeds first's mapping into second.
 */
package integrity.model

import serialization.Serializer
import inject.Provider2
import inject.ProviderFactory
import mapping.ModelMapper

class PairedLoader(val first: Any?, val second: Any?) : ProviderFactory, Serializer {
    override fun create(): Any? {
        val client = (first as Provider2).get()
        val uiState = (second as Provider2).get()
        return BrazeBannerSuspendLambda(client as BackendClient, uiState as ProfileUiState)
    }

    override fun serialize(model: Any): String? {
        // A null mapping result skips serialization and returns null.
        return (first as ModelMapper).map(model)?.let { (second as Serializer).serialize(it) }
    }
}
