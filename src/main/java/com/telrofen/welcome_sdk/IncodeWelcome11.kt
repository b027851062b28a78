package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.data.remote.beans.FlowConfigResponse
import wq.A_2

private class IncodeWelcome11(
    private val welcome: IncodeWelcome
) : kotlin.jvm.functions.Function1<FlowConfigResponse, A_2<out FlowConfigResponse>> {
    override fun invoke(flow: FlowConfigResponse): A_2<out FlowConfigResponse> {
        return resolvePrefill(flow)
    }

    /**
     * The flow config passes through fetchPhoneIfPrefillEnabled. This class adds no condition of
     * its own.
     */
    fun resolvePrefill(flow: FlowConfigResponse): A_2<out FlowConfigResponse> =
        welcome.fetchPhoneIfPrefillEnabled(flow)
}
