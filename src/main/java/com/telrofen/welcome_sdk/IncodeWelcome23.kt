/*
 * Success callback for a regions fetch: it takes the regions list out of the response and passes
 * it to the listener, or drops it when the listener is null.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.data.remote.beans.RegionsResponse
import com.telrofen.welcome_sdk.listeners.FetchRegionsListener

internal class RegionsFetchedHandler(
    private val regionListener: FetchRegionsListener?,
) : (RegionsResponse) -> Unit {
    override fun invoke(regionsResponse: RegionsResponse) {
        regionListener?.onRegionsFetched(regionsResponse.regions)
    }
}
