/*
 * Reads the cached configuration on every call and returns its card networks. If the chain through
 * i or d yields null, it returns an empty list.
 */
package paymentmethods

import io.primer.android.configuration.data.model.CardNetwork
import io.primer.android.configuration.data.model.ConfigurationData
import io.primer.android.core.data.datasource.BaseCacheDataSource

import app.configuration.CardNetworkProvider

internal class CardNetworkSource(
    private val cache: BaseCacheDataSource<ConfigurationData, ConfigurationData>
) : CardNetworkProvider {
    override fun getSupportedCardNetworks(): List<CardNetwork.Type> =
        cache.get().h.i?.d.orEmpty()
}
