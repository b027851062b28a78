package app.logging4

import appinfo.AppInfo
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
     * @param level The log level/severity of the message
     * @param tag Where the entry comes from
     * @param message The log message
     * @param extras Additional attributes to include with the log entry
     */
    override fun log(
        level: Logger2.LogLevel,
        tag: String?,
        message: String?,
        extras: Map<String, Any?>
    ) {
        // Every argument is passed straight to the SDK; nothing is filtered or added here, so a
        // null tag or message reaches it unchanged.
        datadog.log(
            level = level,
            tag = tag,
            message = message,
            extras = extras
        )
    }
}
