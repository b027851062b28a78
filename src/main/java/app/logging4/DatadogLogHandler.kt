package app.logging4

import app.info.AppInfo
import app.network.callbacks.Logger2
import app.telemetry.TelemetrySdk

/**
 * A logging handler that forwards log entries to Datadog telemetry.
 *
 * It delegates the actual logging to a [TelemetrySdk] instance.
 *
 * @property appInfo Application information
 * @property datadog The underlying telemetry SDK used to send logs to Datadog
 */
class DatadogLogHandler(
    private val appInfo: AppInfo,
    private val datadog: TelemetrySdk
) : Logger2 {

    /**
     * Logs a message to Datadog with the specified severity and metadata.
     *
     * @param severity The log level/severity of the message
     * @param message The log message
     * @param error Error details or message
     * @param attributes Additional attributes to include with the log entry
     */
    override fun log(
        severity: Logger2.LogLevel,
        message: String?,
        error: String?,
        attributes: Map<String, Any>
    ) {
        // Every argument is passed straight to the SDK; nothing is filtered or added here, so a
        // null message or error reaches it unchanged.
        datadog.log(
            severity = severity,
            message = message,
            error = error,
            attributes = attributes
        )
    }
}
