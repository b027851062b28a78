/*
 * Serves two bridge requests about URLs meant to open outside the SDK: "testExternalApp" asks
 * whether an installed app can handle the URL, and "openExternalApp" launches it with an
 * ACTION_VIEW intent. Both branches follow the same order: log a start event, read the URL from
 * the params, and reply negatively when the URL is blank or no application is available. Otherwise
 * they do the work, reply, and log a success or failure event. Replies go back through the bridge
 * with the request's id and callbackId, so the caller can match each reply to its request.
 */
package app.nativebridge

import analytics.builder.AnalyticsEvent2
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.analytics2.AnalyticsLoggerDelegate
import app.analytics2.EventType
import app.dispatch4.AppHelpers
import app.klarna.bridge.KlarnaNativeBridge
import app.klarna.bridge.NativeFunctionHandler
import app.logging2.LogEventMapper
import app.payload.ExceptionPayload
import app.payload.ExternalAppPayload
import app.payload.MessagePayload
import app.payments.util.getUrl
import app.dorlenex.SharedUtils
import app.util5.AvailabilityStatus
import app.util5.WeakRefDelegate
import com.selviren.mobile.sdk.api.KlarnaMobileSDKCommon
import protocol.NativeMessage

/**
 * [NativeFunctionHandler] to open/check availability external apps
 *
 */
internal class ExternalAppHandler(analyticsLoggerDelegate: AnalyticsLoggerDelegate?) : NativeFunctionHandler {
    /**
     * Read through WeakRefDelegate, so every log call below uses ?. and is skipped when the
     * delegate is null.
     */
    private val analyticsLoggerDelegate: AnalyticsLoggerDelegate? by WeakRefDelegate(analyticsLoggerDelegate)

    /**
     * see if this [NativeFunctionHandler] can handle a [NativeMessage]
     */
    override fun canHandle(message: NativeMessage): Boolean {
        return when (message.name) {
            "testExternalApp" -> true
            "openExternalApp" -> true
            else -> false
        }
    }

    /**
     * handle the incoming [NativeMessage] from the SDK
     */
    override fun handle(nativeFunctionsController: KlarnaNativeBridge, message: NativeMessage) {
        when (message.name) {
            "testExternalApp" -> {
                // The start event is logged before the URL is checked, so it is recorded even for
                // requests that fail later.
                analyticsLoggerDelegate?.log(
                    logEvent = LogEventMapper.toLogEvent(EventType.EXTERNAL_APP_AVAILABILITY_CHECK).apply {
                        addPayload(ExternalAppPayload(message.params.getUrl(), null))
                        addPayload(MessagePayload.fromMessage(message))
                    },
                )
                val url = message.params.getUrl()
                // Null, empty and whitespace-only URLs are rejected; the reply then carries the
                // literal "unknown" as its url, because there is nothing to echo back.
                if (url.isNullOrBlank()) {
                    // UNCERTAIN rather than a definite no, because no check was actually made.
                    sendAvailabilityResponse(
                        AvailabilityStatus.UNCERTAIN,
                        "unknown",
                        message,
                        nativeFunctionsController
                    )
                    val error = "testExternalApp: Couldn't find URL"
                    SharedUtils.logError(parent = this, message = error)

                    analyticsLoggerDelegate?.log(
                        logEvent = AnalyticsEvent2.create("externalAppAvailabilityCheckFailed", error).apply {
                            addPayload(ExternalAppPayload(url, null))
                            addPayload(MessagePayload.fromMessage(message))
                        },
                    )

                } else {
                    // The application comes from a global on KlarnaMobileSDKCommon; without it
                    // there is no Context to ask the package manager.
                    val context = KlarnaMobileSDKCommon.application
                    if (context == null) {
                        sendAvailabilityResponse(AvailabilityStatus.UNCERTAIN, url, message, nativeFunctionsController)
                        val error = "testExternalApp: Missing application to test URL: $url"
                        SharedUtils.logError(parent = this, message = error)

                        analyticsLoggerDelegate?.log(
                            logEvent = AnalyticsEvent2.create("externalAppAvailabilityCheckFailed", error).apply {
                                addPayload(ExternalAppPayload(url, null))
                                addPayload(MessagePayload.fromMessage(message))
                            },
                        )
                    } else {
                        try {
                            // Any exception thrown in this block falls to the catch below, which
                            // replies UNCERTAIN and logs the exception's class and message.
                            val result = AppHelpers.checkUrlAvailability(context, url)
                            sendAvailabilityResponse(result, url, message, nativeFunctionsController)

                            analyticsLoggerDelegate?.log(
                                logEvent = LogEventMapper.toLogEvent(EventType.EXTERNAL_APP_AVAILABILITY_CHECKED).apply {
                                    addPayload(ExternalAppPayload(url, result))
                                    addPayload(MessagePayload.fromMessage(message))
                                },
                            )

                            SharedUtils.logInfo(
                                parent = this,
                                message = "testExternalApp: Tested URL: $url, result: $result"
                            )
                        } catch (throwable: Throwable) {
                            analyticsLoggerDelegate?.log(
                                logEvent = AnalyticsEvent2.create(
                                    "externalAppAvailabilityCheckFailed",
                                    "Exception was thrown when trying to resolve $url to open external app."
                                ).apply {
                                    // The failure event records UNCERTAIN as the status, matching
                                    // what is sent back to the caller.
                                    addPayload(ExternalAppPayload(url, AvailabilityStatus.UNCERTAIN))
                                    addPayload(MessagePayload.fromMessage(message))
                                    addPayload(ExceptionPayload(throwable::class.qualifiedName, throwable.message))
                                },
                            )
                            sendAvailabilityResponse(AvailabilityStatus.UNCERTAIN, url, message, nativeFunctionsController)
                            val error = "testExternalApp: Failed to test URL: $url. Error: ${throwable.message}"
                            SharedUtils.logError(parent = this, message = error)
                        }
                    }
                }
            }

            "openExternalApp" -> {
                // Same pattern as the availability branch: the open attempt is logged before the
                // URL is checked.
                analyticsLoggerDelegate?.log(
                    logEvent = LogEventMapper.toLogEvent(EventType.EXTERNAL_APP_OPEN).apply {
                        addPayload(ExternalAppPayload(message.params.getUrl(), null))
                        addPayload(MessagePayload.fromMessage(message))
                    },
                )
                val url = message.params.getUrl()
                if (url.isNullOrBlank()) {
                    // A blank URL is reported as success=false; sendOpenResponse also logs
                    // failedToResolveFullscreenUrl for every false result, on top of the
                    // externalAppOpenFailed event below.
                    sendOpenResponse(false, "unknown", message, nativeFunctionsController)
                    val error = "openExternalApp: Couldn't find URL"
                    SharedUtils.logError(parent = this, message = error)

                    analyticsLoggerDelegate?.log(
                        logEvent = AnalyticsEvent2.create("externalAppOpenFailed", error).apply {
                            addPayload(ExternalAppPayload(url, null))
                            addPayload(MessagePayload.fromMessage(message))
                        },
                    )
                } else {
                    val context = KlarnaMobileSDKCommon.application
                    // Without an application there is nothing to call startActivity on, so this
                    // answers false without trying.
                    if (context == null) {
                        val result = false
                        sendOpenResponse(result, url, message, nativeFunctionsController)
                        val error = "openExternalApp: Missing application to open URL: $url"
                        SharedUtils.logError(parent = this, message = error)

                        analyticsLoggerDelegate?.log(
                            logEvent = AnalyticsEvent2.create("externalAppOpenFailed", error).apply {
                                addPayload(ExternalAppPayload(url, null))
                                addPayload(MessagePayload.fromMessage(message))
                            },
                        )
                    } else {
                        // ACTION_VIEW lets the system choose the app for the URL, and
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not
                        // an Activity.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                        // This result does not decide whether to launch, because the activity is
                        // started anyway; it is only attached to the analytics events.
                        val availventResult = AppHelpers.checkUrlAvailability(context, url)

                        // If startActivity throws, sendOpenResponse(true) is skipped, so only the
                        // false reply in the catch goes out.
                        try {
                            context.startActivity(intent)
                            sendOpenResponse(true, url, message, nativeFunctionsController)

                            analyticsLoggerDelegate?.log(
                                logEvent = LogEventMapper.toLogEvent(EventType.EXTERNAL_APP_OPENED).apply {
                                    addPayload(ExternalAppPayload(url, availventResult))
                                    addPayload(MessagePayload.fromMessage(message))
                                },
                            )

                            SharedUtils.logInfo(
                                parent = this,
                                message = "openExternalApp: Opened external app with URL: $url"
                            )
                        } catch (activityNotFoundException: ActivityNotFoundException) {
                            analyticsLoggerDelegate?.log(
                                logEvent = AnalyticsEvent2.create(
                                    "externalAppOpenFailed",
                                    "ActivityNotFoundException was thrown when trying to resolve $url to open external app."
                                ).apply {
                                    addPayload(ExternalAppPayload(url, availventResult))
                                    addPayload(MessagePayload.fromMessage(message))
                                    addPayload(
                                        ExceptionPayload(
                                            activityNotFoundException::class.qualifiedName,
                                            activityNotFoundException.message
                                        )
                                    )
                                },
                            )
                            sendOpenResponse(false, url, message, nativeFunctionsController)
                            val error =
                                "openExternalApp: Failed to open external app with URL: $url. Error: ${activityNotFoundException.message}"
                            SharedUtils.logError(parent = this, message = error)
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the "openExternalAppResponse" reply, with the result as the text "true" or "false"
     * and the url, addressed back by the request's id and callbackId. For a false result it also
     * logs a failedToResolveFullscreenUrl event carrying the reply message, before sending it.
     */
    private fun sendOpenResponse(
        result: Boolean,
        url: String,
        message: NativeMessage,
        bridge: KlarnaNativeBridge
    ) {
        val params = mapOf("success" to "${result}", "url" to url)
        val resultMessage = NativeMessage(
            name = "openExternalAppResponse",
            target = "Native",
            sdkId = message.id,
            callId = message.callbackId,
            params = params
        )
        // Logged before sending, so the event exists even if sendToNative throws.
        if (!result) {
            analyticsLoggerDelegate?.log(
                logEvent = AnalyticsEvent2.create(
                    "failedToResolveFullscreenUrl",
                    "Failed to resolve " + url + " when overriding fullscreen url loading"
                ).apply {
                    setNativeMessage(resultMessage)
                    addParam("url" to url)
                },
            )
        }
        bridge.sendToNative(resultMessage)
    }

    /**
     * Kept in the companion object, so it can be called without a handler instance; it needs no
     * instance state because, unlike sendOpenResponse, it logs no analytics.
     */
    companion object {
        fun sendAvailabilityResponse(
            result: AvailabilityStatus,
            url: String,
            message: NativeMessage,
            bridge: KlarnaNativeBridge
        ) {
            // "available" carries the status's value as text, not its enum name, so the other side
            // sees whatever value each AvailabilityStatus defines.
            val params = mapOf("available" to "${result.value}", "url" to url)
            val resultMessage = NativeMessage(
                name = "testExternalAppResponse",
                target = "Native",
                sdkId = message.id,
                callId = message.callbackId,
                params = params
            )
            bridge.sendToNative(resultMessage)
        }
    }
}
