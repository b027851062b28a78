/*
 * Wraps welcome.fetchPhoneIfPrefillEnabled as a function from a flow config response to a
 * SingleSource, so it can be chained in an RxJava pipeline over FlowConfigResponse.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.data.remote.beans.FlowConfigResponse
import io.reactivex.SingleSource
private class IncodeWelcome11(
    private val welcome: IncodeWelcome
) : kotlin.jvm.functions.Function1<FlowConfigResponse, SingleSource<out FlowConfigResponse>> {
    override fun invoke(flow: FlowConfigResponse): SingleSource<out FlowConfigResponse> {
        return resolvePrefill(flow)
    }

    fun resolvePrefill(flow: FlowConfigResponse): SingleSource<out FlowConfigResponse> =
        welcome.fetchPhoneIfPrefillEnabled(flow)
}
