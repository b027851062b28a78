// A stand-in for the ID-capture SDK's flow configuration (com.ixsafen.android.sdk.capture), not
// served. Holds the session token and the steps of a custom flow.
package com.ixsafen.android.sdk.capture

import android.content.Context
import com.ixsafen.android.sdk.capture.ui.options.FlowStep
import java.io.Serializable

class IxsafenConfig private constructor(
    val sdkToken: String,
    val flowSteps: List<FlowStep>,
) : Serializable {

    class Builder(private val context: Context) {
        private var sdkToken: String? = null
        private var flowSteps: List<FlowStep> = emptyList()

        fun withSDKToken(token: String): Builder = apply { sdkToken = token }

        fun withCustomFlow(steps: Array<FlowStep>): Builder = apply { flowSteps = steps.toList() }

        fun build(): IxsafenConfig {
            val token = sdkToken
            require(!token.isNullOrEmpty()) { "An SDK token must be provided" }
            return IxsafenConfig(token, flowSteps)
        }
    }

    companion object {
        @JvmStatic
        fun builder(context: Context) = Builder(context)
    }
}
