package app.telemetry

import configuration.ClientCredentials
import configuration.SdkConfiguration
import app.network.callbacks.Logger2
import app.network.callbacks.NetworkTraceListener
import app.network.callbacks.ResultCallback

/**
 * One object serves as network trace listener, logger and result callback for the SDK.
 */
internal interface TelemetrySdk : NetworkTraceListener, Logger2, ResultCallback {
  fun initialize(sdkConfiguration: SdkConfiguration, credentials: ClientCredentials)

  fun logApiParsingError(attrs: Map<String, Any?>)

  fun setInstanceId(value: String)
}
