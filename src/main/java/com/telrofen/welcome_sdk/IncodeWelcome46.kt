/*
 * Turns a fetched flow configuration into a FlowResult built from one Action that runs two steps
 * in a fixed order.
 */
package com.telrofen.welcome_sdk

import android.content.Context
import com.telrofen.welcome_sdk.data.remote.beans.FlowConfigResponse
import app.functions2.Action
import rx.completable.DeferredAction
import reactive.FlowResult

/** Parses and handles modules given by the backend.  */
internal fun IncodeWelcome.handleFlowConfiguration(
    configResponse: FlowConfigResponse,
    context: Context,
    config: FlowConfig,
    listener: IncodeWelcome.OnboardingListener,
): FlowResult {
    return DeferredAction(Action {
        parseServerSideModuleConfiguration(configResponse)
        // Runs after parsing, so module handling sees the configuration already taken from
        // configResponse.
        handleModules(context, config, listener)
    })
}
