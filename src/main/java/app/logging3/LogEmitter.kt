package app.logging3

import android.util.Log
import app.sdk.SdkConfig
import app.upload.Category
import app.upload.LogLevel
import consent.TrackingConsentState
import diagnostics.SdkDiagnostics
import endpoints.EndpointConfig
import io.sentry.config.b_2
import lazyinit.LazyFactory
import loghandler.LogEvent
import loghandler.RemoteLogHandler
import noop.NoOpLogHandler
import sdkcore.DatadogCore
import security.SecureRandomProvider
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Shared attributes and tags are held in concurrent collections, so other threads may change them
 * while a log call is copying them.
 */
class LogEmitter(val handler: LogEvent) {

    val attributes = ConcurrentHashMap<String, Any?>()
    val tags = CopyOnWriteArraySet<String>()

    /**
     * Sends a debug log message to datadog log issues.
     * @param message Message of the log
     * @param attributes attributes to attach to the current log
     */
    fun debug(message: String, attributes: Map<String, Any?>) {
        log(Log.DEBUG, message, attributes)
    }

    /**
     * Sends an error log message to datadog log issues.
     * @param message Message of the log
     * @param attributes attributes to attach to the current log
     */
    fun error(message: String, attributes: Map<String, Any?>) {
        log(Log.ERROR, message, attributes)
    }

    /**
     * Sends an info log message to datadog log issues.
     * @param message Message of the log
     * @param attributes attributes to attach to the current log
     */
    fun info(message: String, attributes: Map<String, Any?>) {
        log(Log.INFO, message, attributes)
    }

    /**
     * Sends a warning log message to datadog log issues.
     * @param message Message of the log
     * @param attributes attributes to attach to the current log
     */
    fun warn(message: String, attributes: Map<String, Any?>) {
        log(Log.WARN, message, attributes)
    }

    /**
     * Sends a log message to datadog log issues.
     * Note: it is advised to use [debug], [info], [warn] or [error] instead.
     * @param level Logging level for this log edition
     * @param message Message of the log
     * @param attributes attributes to attach to the current log
     */
    fun log(level: Int, message: String, attributes: Map<String, Any?>) {
        // Emitter attributes go in first and call attributes second, so a call value replaces an
        // emitter value that has the same key.
        val combinedAttributes = mutableMapOf<String, Any?>()
        combinedAttributes.putAll(this.attributes)
        combinedAttributes.putAll(attributes)
        // The handler gets fresh copies, so later changes to the shared attributes or tags do not
        // alter a log that was already handed over.
        val combinedTags = HashSet<String>()
        combinedTags.addAll(this.tags)
        handler.log(
            level,
            message,
            combinedAttributes,
            combinedTags
        )
    }

    class Builder {
        var serviceName: String? = null
        var enabled = false

        fun createLogger(
            core: DatadogCore?,
            sdkConfig: SdkConfig?,
            trackingOptions: TrackingConsentState?
        ): LogEvent {
            // If the core, config or consent state is missing, the logger drops every message. The
            // problem is reported once through diagnostics and nothing is thrown.
            return if (core === null || sdkConfig === null || trackingOptions === null) {
                SdkDiagnostics.logger.log(
                    LogLevel.ERROR,
                    Category.USER,
                    """
                    You're trying to create a Logger instance, but the SDK was not yet initialized. This Logger will not be able to send any messages. Please initialize the Datadog SDK first before creating a new Logger instance.
                    Please add the following code in your application's onCreate() method:
                    val credentials = Credentials("<CLIENT_TOKEN>", "<ENVIRONMENT>", "<VARIANT>", "<APPLICATION_ID>")
                    Datadog.initialize(context, credentials, configuration, trackingConsent);
                    """.trimIndent(),
                    null
                )
                NoOpLogHandler()
            } else {
                LazyFactory.create(SecureRandomProvider.instance)
                RemoteLogHandler(
                    serviceName = serviceName,
                    endpoint = EndpointConfig(sdkConfig.endpoint),
                    datadogCore = core,
                    writer = trackingOptions.dataWriter,
                    contextFactory = b_2()
                )
            }
        }
    }

    companion object
}
