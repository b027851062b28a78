/*
 * Sends the app's logs, errors, network traces and API parsing failures to the Datadog SDK.
 * initialize must run first: it starts the SDK with tracking consent granted and builds the single
 * logger that every other method writes through. Each reporting method checks
 * Datadog.isInitialized() and drops its event when the SDK is not running, but setInstanceId has
 * no such check. Each kind of event gets its own log level: exceptions are warnings, errors are
 * errors, traces are debug and parsing errors are info.
 */
package app.telemetry

import android.content.Context
import app.network.callbacks.Logger2.LogLevel
import appinfo.AppInfo
import com.datadog.android.Datadog
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.core.configuration.Credentials
import com.datadog.android.log.Logger
import com.datadog.android.privacy.TrackingConsent
import io.bratavo.common.logging.NetworkRequestTrace

internal class DatadogTelemetry(private val appInfo: AppInfo, private val applicationContext: Context) : TelemetrySdk {

  /**
   * Created in [initialize], once the SDK has been set up.
   */
  private lateinit var logger: Logger

  /**
   * Sets [result] as the id of the user the SDK reports under.
   */
  override fun onResult(result: String) {
    // Name and email are passed as null with no extra properties, so only the id is set.
    Datadog.setUserInfo(result, null, null, emptyMap())
  }

  /**
   * The SDK takes the client token, environment and service from [sdkConfiguration], which is
   * built from [credentials].
   */
  override fun initialize(sdkConfiguration: Configuration, credentials: Credentials) {
    Datadog.initialize(
      applicationContext,
      sdkConfiguration,
      TrackingConsent.GRANTED
    )

    // Logcat output is turned off, so these messages go only to the SDK under the name taken from
    // appInfo.serviceName.
    logger = Logger.Builder()
      .setLogcatLogsEnabled(false)
      .setName(appInfo.serviceName)
      .build()
  }

  override fun logApiParsingError(attrs: Map<String, Any?>) {
    if (Datadog.isInitialized()) {
      logger.info(
          message = API_PARSING_ERROR_EVENT_NAME,
          attributes = mutableMapOf<String, Any?>().also {
            // Copies attrs into a new mutable map rather than handing the caller's map to the
            // logger.
            it.putAll(attrs)
          }
      )
    }
  }

  override fun log(severity: LogLevel, tag: String?, message: String?, extras: Map<String, Any?>) {
    if (Datadog.isInitialized()) {
      // A null tag or message shows up as the text null; for example, tag Net and message timeout
      // give "[Net]: timeout".
      val msgLog = "[$tag]: $message"

      when (severity) {
        LogLevel.DEBUG -> logger.debug(msgLog, extras)
        LogLevel.INFO -> logger.info(msgLog, extras)
        LogLevel.WARN -> logger.warn(msgLog, extras)
        LogLevel.ERROR -> logger.error(msgLog, extras)
      }
    }
  }

  override fun onException(exception: Exception) {
    if (Datadog.isInitialized()) {
      // simpleName is null for anonymous classes, hence the fallback name; the cause's name in the
      // map can still be null.
      val exceptionName = exception::class.simpleName ?: "NO_NAME_EXCEPTION"

      logger.warn(
          exceptionName,
          mapOf(
              "errorMessage" to exception.message,
              "causeDetails" to exception.cause,
              "cause" to exception.cause?.run { this::class.simpleName }
          )
      )
    }
  }

  override fun onError(error: Error) {
    if (Datadog.isInitialized()) {
      val errorName = error::class.simpleName ?: "NO_NAME_ERROR"

      logger.error(
          errorName, mapOf(
          "errorMessage" to error.message,
          "causeDetails" to error.cause,
          "cause" to error.cause?.run { this::class.simpleName }
      )
      )
    }
  }

  override fun onTrace(trace: NetworkRequestTrace) {
    if (Datadog.isInitialized()) {
      logger.debug(
          message = trace.eventName,
          attributes = mutableMapOf<String, Any?>().apply {
            put("requestId", trace.requestId)
            // Only requestId is always sent; each optional field is added only when it is
            // non-null.
            trace.responseCode?.let { put("responseCode", it) }
            trace.errorDetails?.let { put("errorDetails", it) }
            trace.sender?.let { put("sender", it) }
            trace.extras?.let { put("extras", it) }
          }
      )
    }
  }

  override fun setInstanceId(value: String) {
    // This reads logger without the isInitialized check, so calling it before initialize throws
    // because the lateinit property is still unset.
    with(logger.attributes) {
      put("appInstanceId", value)
    }
  }

  companion object {
    private const val API_PARSING_ERROR_EVENT_NAME: String = "API_PARSING_ERROR"
  }
}
