/*
 * Unwraps the flows list from a FetchFlowsResponse and hands it to the listener; with a null
 * listener the response is dropped.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.data.remote.beans.FetchFlowsResponse

internal class FetchFlowsHandler(private val listener: IncodeWelcome.FetchFlowsListener?) : Function1<FetchFlowsResponse, Unit> {

    override fun invoke(flowsResponse: FetchFlowsResponse) = onFlowsResponse(flowsResponse)

  fun onFlowsResponse(flowsResponse: FetchFlowsResponse) {
    listener?.onFlowsFetched(flowsResponse.flows)
  }
}
