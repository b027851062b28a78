/*
 * Success callback for a flow-indexes fetch: it takes flowIndexes out of the response and hands
 * them to the listener, ignoring them when no listener is set.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.data.remote.beans.FlowIndexesResponse

internal class FlowIndexesFetchedHandler(
    private val indexesListener: IncodeWelcome.FetchFlowIndexesListener?,
) : (FlowIndexesResponse) -> Unit {
    override fun invoke(indexes: FlowIndexesResponse) {
        indexesListener?.onFlowIndexesFetched(indexes.flowIndexes)
    }
}
