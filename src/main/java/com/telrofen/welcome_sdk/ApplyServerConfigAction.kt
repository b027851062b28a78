/*
 * Function object that hands a flow configuration response to the welcome instance as its server
 * configuration.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.data.remote.beans.FlowConfigResponse

internal class ApplyServerConfigAction(
    private val welcome: IncodeWelcome
) : (FlowConfigResponse?) -> Unit {

    private fun applyServerConfiguration(serverConfig: FlowConfigResponse?) {
        // A null response throws here, before any configuration is set.
        welcome.setServerConfiguration(serverConfig!!)
    }

    override fun invoke(serverConfig: FlowConfigResponse?) =
        applyServerConfiguration(serverConfig)
}
