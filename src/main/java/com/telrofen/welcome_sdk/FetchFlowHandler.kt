/*
 * Passes a fetched flow, which may be null, straight to the listener; nothing happens when the
 * listener is null.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.data.remote.beans.Flow

internal class FetchFlowHandler(private val listener: IncodeWelcome.FetchFlowListener?) : Function1<Flow?, Unit> {

    override fun invoke(flow: Flow?) = onFlowFetched(flow)

  fun onFlowFetched(flow: Flow?) {
    listener?.onFlowFetched(flow)
  }
}
