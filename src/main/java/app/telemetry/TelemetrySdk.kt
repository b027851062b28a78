/*
 * Joins the network trace, logging and result callbacks into one telemetry contract, and adds SDK
 * setup, API parsing error reporting and an instance id setter.
 */
package app.telemetry

import com.datadog.android.core.configuration.Configuration
import com.datadog.android.core.configuration.Credentials
import app.network.callbacks.Logger2
import app.network.callbacks.NetworkTraceListener
import app.network.callbacks.ResultCallback

interface TelemetrySdk : NetworkTraceListener, Logger2, ResultCallback {
  fun initialize(sdkConfiguration: Configuration, credentials: Credentials)

  fun logApiParsingError(attrs: Map<String, Any?>)

  fun setInstanceId(value: String)
}
