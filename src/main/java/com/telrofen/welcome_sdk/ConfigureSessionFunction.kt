/*
 * Turns a fetched flow configuration response into a DeferredAction that builds the flow config
 * and pushes it through the welcome instance's setup steps. Invoking this function only builds the
 * action; the setup work runs when that action runs. Both passing modules on and logging the
 * finish event depend on the session config having an interview id.
 */
package com.telrofen.welcome_sdk

import android.content.Context
import com.telrofen.welcome_sdk.data.remote.beans.FlowConfigResponse
import com.telrofen.welcome_sdk.modules.Modules
import app.functions2.Action
import rx.completable.DeferredAction
import reactive.FlowResult

private class ConfigureSessionFunction(
    private val config: SessionConfig,
    private val modules: Modules?,
    private val welcome: IncodeWelcome,
    private val logFinishEnabled: Boolean,
    private val context: Context,
    private val callback: IntegrationSession
) : Function1<FlowConfigResponse, FlowResult> {
    override fun invoke(flowConfigResponse: FlowConfigResponse): FlowResult {
        return buildSetupTask(flowConfigResponse)
    }

    private fun configureSession(flowConfigResponse: FlowConfigResponse) {
        // Modules are only passed on for sessions with an interview id
        val inputModules = if (config.interviewId != null) modules else null
        val flowConfig = welcome.createFlowConfig(inputModules, flowConfigResponse)

        if (logFinishEnabled && config.interviewId != null) {
            welcome.logFinishGptEvent(config.interviewId)
        }

        // The same flowConfig goes through disk space calculation, internal config, validation
        // modules and module handling in this order, and only handleModules receives the
        // integration callback.
        welcome.calculateDiskSpace(context, flowConfig)
        welcome.setInternalConfig(config, flowConfig)
        welcome.setupValidationModules(flowConfig, config)
        welcome.handleModules(context, flowConfig, callback)
    }

    private fun buildSetupTask(flowConfigResponse: FlowConfigResponse): FlowResult {
        return DeferredAction(Action { configureSession(flowConfigResponse) })
    }
}
