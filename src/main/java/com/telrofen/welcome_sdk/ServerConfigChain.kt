/*
 * Applies a fetched flow configuration to welcome's module settings before returning welcome's
 * deferred prefill phone lookup for it.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.data.remote.beans.FlowConfigResponse
import reactive.DeferredResult

class ServerConfigChain(
    private val welcome: IncodeWelcome
) : (FlowConfigResponse) -> DeferredResult<out FlowConfigResponse> {
    override fun invoke(it: FlowConfigResponse): DeferredResult<out FlowConfigResponse> {
        welcome.parseServerSideModuleConfiguration(it)
        return welcome.fetchPhoneIfPrefillEnabled(it)
    }
}
