/*
 * Applies fetched workflow information to the welcome instance. It copies the auto-create-identity
 * flag, builds a flow config from the response, and then runs disk space calculation, internal
 * config setup and module handling in that order. Unlike the flow configuration path, no
 * validation modules are set up here.
 */
package com.telrofen.welcome_sdk

import android.content.Context
import com.telrofen.welcome_sdk.data.remote.beans.ResponseWorkflowInfo

private class HandleWorkflowInfoFunction(
    private val welcome: IncodeWelcome,
    private val context: Context,
    private val config: SessionConfig,
    private val callback: IntegrationSession
) : Function1<ResponseWorkflowInfo, Unit> {
    override fun invoke(responseWorkflowInfo: ResponseWorkflowInfo) {
        handleWorkflowInfo(responseWorkflowInfo)
    }

    private fun handleWorkflowInfo(responseWorkflowInfo: ResponseWorkflowInfo) {
        welcome.autoCreateIdentityIfSuccessful = responseWorkflowInfo.autoCreateIdentityIfSuccessful
        val flowConfig = welcome.createFlowConfig(responseWorkflowInfo)
        welcome.calculateDiskSpace(context, flowConfig)
        welcome.setInternalConfig(config, flowConfig)
        welcome.handleModules(context, flowConfig, callback)
    }
}
