/*
 * Adapts welcome.fetchPhoneIfPrefillEnabled into a function over FlowConfigResponse, returning its
 * Outcome unchanged so it can be chained on a fetched flow configuration.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.data.remote.beans.FlowConfigResponse
import reactive.Outcome

private class PrefillPhoneFunction(
    private val welcome: IncodeWelcome
) : Function1<FlowConfigResponse, Outcome<out FlowConfigResponse>> {
    override fun invoke(flowConfigResponse: FlowConfigResponse): Outcome<out FlowConfigResponse> {
        return prefillPhone(flowConfigResponse)
    }

    private fun prefillPhone(flowConfigResponse: FlowConfigResponse): Outcome<out FlowConfigResponse> {
        return welcome.fetchPhoneIfPrefillEnabled(flowConfigResponse)
    }
}
