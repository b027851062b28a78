/*
 * Routes the two internal-browser action messages from a native bridge to an
 * InternalBrowserController and logs analytics along the way. deliverMessage logs each received
 * message. For a show request it checks the url, builds a close callback that later reports back
 * to the sender, calls onShow and replies with showInternalBrowserResponse. For a hide request it
 * calls onHide. The controller's currentSource and closeCallback are state shared between the two
 * paths: onShow sets them, and onHide compares the sender against currentSource and reports
 * through closeCallback.
 */
package app.internalbrowser

import action.ActionMessage
import action.ActionMessageHandler
import action.ActionMessageMeta
import actionparams.url
import analytics.builder.AnalyticsEvent2
import analyticsevents.buildEvent
import androidx.core.net.toUri
import app.analytics2.AnalyticsLoggerDelegate
import app.analytics2.EventType
import app.bridge.NativeBridge
import app.payload.ActionMessagePayload
import app.payload.ResultPayload
import app.util5.JsonFormats
import app.util5.WeakRefDelegate
import app.util5.failure
import browser.InternalBrowserLauncher
import action.ActionMessageSource
import browserclose.CloseType
import logging.logError
import browser2.InternalBrowserController
import klarna.payload.URLPayload

internal class InternalBrowserActionMessenger(
    private val dependencies: InternalBrowserDependencies,
    analyticsLoggerDelegate: AnalyticsLoggerDelegate?,
) : ActionMessageHandler {
    /**
     * Read through WeakRefDelegate as a nullable value, and every log call here uses a safe call,
     * so a missing logger only skips logging.
     */
    val analyticsLoggerDelegate: AnalyticsLoggerDelegate? by WeakRefDelegate(analyticsLoggerDelegate)
    private val supportedActions = listOf("showInternalBrowser", "hideInternalBrowser")

    /**
     * Only these two exact action strings match, and they are the same two branches that
     * deliverMessage handles.
     */
    override fun canHandle(action: String): Boolean = supportedActions.contains(action)

    override fun sendMessage(host: AnalyticsEvent2.Entry) {
        this.analyticsLoggerDelegate?.log(host)
    }

    override fun deliverMessage(message: ActionMessage, responder: NativeBridge) {
        val receivedEvent = buildEvent(EventType.ACTION_MESSAGE_RECEIVED)
        // The meta is encoded to a JSON string so the received-event payload carries it as text
        // next to the raw message fields.
        val meta = JsonFormats.json.encodeToString(ActionMessageMeta.serializer(), message.meta)
        receivedEvent.addPayload(
            ActionMessagePayload(
                message.receiver,
                message.action,
                message.sender,
                message.messageId,
                message.params,
                meta
            )
        )
        analyticsLoggerDelegate?.log(receivedEvent)
        when (message.action) {
            "showInternalBrowser" -> {
                val params = message.params
                val url = params.url
                val sender = message.sender
                val result: Result<Unit>
                // A null, empty or whitespace-only url never reaches the controller. For example,
                // a url of "  " triggers sendInvalid and gets a response with success "false".
                if (!url.isNullOrBlank()) {
                    val hideOnUrls = params["hideOnUrls"]

                    // Runs later, when the browser closes, and captures message and responder so
                    // the reply reaches the original sender. A SOURCE close answers with
                    // hideInternalBrowserResponse, carrying either the success flag and source or
                    // the failure message. A HIDE_ON_URL close forwards its cause only on success.
                    // Other close types send nothing.
                    val closeCallback: (Result<ActionMessageSource>, CloseType) -> Unit =
                        { result, closeType ->
                            val error = result.exceptionOrNull()
                            when (closeType) {
                                CloseType.SOURCE -> {
                                    val basicInfo = if (error == null) {
                                        val source = result.getOrThrow()
                                        mapOf("success" to "true", "source" to source.source)
                                    } else {
                                        mapOf("success" to "false", "message" to error.message)
                                    }
                                    forwardToSender(
                                        message,
                                        "hideInternalBrowserResponse",
                                        basicInfo,
                                        responder
                                    )
                                }

                                CloseType.HIDE_ON_URL -> {
                                    if (result.isSuccess) {
                                        forwardToSender(
                                            message,
                                            "hideOnUrlInternalBrowser",
                                            mapOf("cause" to result.getOrThrow().source),
                                            responder
                                        )
                                    }
                                }

                                else -> {}
                            }
                        }

                    val controller = dependencies.controller
                    // With no controller, the failure is built from nullControllerMessage, and
                    // that text ends up in the response's message field.
                    result = if (controller != null) {
                        controller.onShow(url, hideOnUrls, sender, closeCallback)
                    } else {
                        dependencies.logNullController(dependencies.nullControllerMessage, "handleShowInternalBrowser")
                        Result.failure(dependencies.nullControllerMessage)
                    }
                    // Runs whenever the url was non-blank, whether onShow succeeded or failed. The
                    // outcome itself travels in the response forwarded below.
                    sendHandled(message)
                } else {
                    sendInvalid("The url parameter is null or blank.", message)
                    result = Result.failure("The url parameter is null or blank.")
                }
                // Every path through this branch forwards exactly one showInternalBrowserResponse:
                // success "true", or "false" with the error message.
                val error = result.exceptionOrNull()
                val basicInfo = if (error == null) {
                    mapOf("success" to "true")
                } else {
                    mapOf("success" to "false", "message" to error.message)
                }
                forwardToSender(message, "showInternalBrowserResponse", basicInfo, responder)
            }

            "hideInternalBrowser" -> {
                // Hide takes no parameters. The only check is onHide comparing the sender with the
                // current source.
                val controller = dependencies.controller
                if (controller != null) {
                    controller.onHide(message.sender)
                } else {
                    dependencies.logNullController(dependencies.nullControllerMessage, "handleHideInternalBrowser")
                    Result.failure<Unit>(dependencies.nullControllerMessage)
                }
                // Sent whether or not a controller exists. A hide response can only come through
                // the stored close callback.
                sendHandled(message)
            }

            else -> logError("InternalBrowserActionMessenger.handleMessage(): Failed to handle unexpected message action: ${message.action}")
        }
    }

    /**
     * The responded signal comes from this callback, not from deliverMessage.
     */
    override fun onMessageHandled(message: ActionMessage) {
        sendResponded(message)
    }

    /**
     * Steps run in a fixed order: log the open call, store the callback, check for a duplicate
     * source, check the scheme, record the source, launch, then log the result.
     */
    private fun InternalBrowserController.onShow(
        url: String,
        hideOnUrls: String?,
        source: String,
        onCloseInternalBrowser: (Result<ActionMessageSource>, CloseType) -> Unit,
    ): Result<Unit> {
        val openCalledEvent = buildEvent(EventType.INTERNAL_BROWSER_OPEN_CALLED)
        openCalledEvent.addPayload(URLPayload(url))
        sendEvent(openCalledEvent)
        // The callback is stored before any check, so it replaces the previous one even when this
        // call then returns a failure.
        closeCallback = onCloseInternalBrowser
        // If a browser is already showing, an error event is logged either way. The same source
        // goes on to launch again, while a different source fails. For example, with currentSource
        // "A", source "A" continues and source "B" returns a failure.
        if (currentSource != null) {
            val twiceMessage =
                "Tried to show the internal browser while another one is already showing. Previous source: $currentSource. New source: $source"
            val twiceEvent = AnalyticsEvent2.error("internalBrowserTryingToOpenTwice", twiceMessage)
            twiceEvent.addPayload(URLPayload(url))
            sendEvent(twiceEvent)
            if (currentSource != source) {
                return Result.failure(
                    "Tried to show the internal browser with the wrong source. Expected source: $currentSource. Received source: $source"
                )
            }
        }
        val uri = url.toUri()
        // Schemes the internal browser refuses to open
        val unsafeSchemes = listOf("http", "javascript", "content", "file", "data")
        // The scheme is lowercased, so "JavaScript:" matches. A url with no scheme gives null,
        // which is not in the list, so it passes. On rejection currentSource is left unchanged.
        if (uri.scheme?.lowercase() in unsafeSchemes) {
            val errorMessage = "Failed to show the internal browser. URL $url is unsafe."
            val rejectedEvent = AnalyticsEvent2.error("internalBrowserRejectedUnsecureUrl", errorMessage)
            rejectedEvent.addPayload(URLPayload(url))
            sendEvent(rejectedEvent)
            return Result.failure(errorMessage)
        }
        // Set before the launch and not cleared here if the launch fails below.
        currentSource = source
        val result: Result<Unit> = try {
            // Registration sits inside the try, so a throw from it or from launch becomes a
            // failure Result instead of escaping.
            broadcaster.register(this, false)
            // A missing activity produces a failure without throwing, and it is logged the same
            // way as an exception.
            val activity = parentComponent?.activityProvider?.activity
            if (activity != null) {
                InternalBrowserLauncher.launch(activity, parentComponent, url, hideOnUrls, false)
                Result.success(Unit)
            } else {
                logError("Failed to show the internal browser. Error: Missing activity.")
                sendEvent(
                    AnalyticsEvent2.error(
                        "internalBrowserFailedToOpen",
                        "Failed to show the internal browser. Error: Missing activity."
                    )
                )
                Result.failure("Failed to show the internal browser. Error: Missing activity.")
            }
        } catch (e: Throwable) {
            val errorMessage = "Failed to show the internal browser.\nError: ${e.message}"
            logError(errorMessage)
            sendEvent(AnalyticsEvent2.error("internalBrowserFailedToOpen", errorMessage))
            Result.failure(errorMessage)
        }
        // Logged on every path that gets past the scheme check, with the success flag of the
        // launch attempt.
        val resultEvent = buildEvent(EventType.INTERNAL_BROWSER_OPEN_RESULT)
        resultEvent.addPayload(URLPayload(url))
        resultEvent.addPayload(ResultPayload(result.isSuccess))
        sendEvent(resultEvent)
        return result
    }

    /**
     * A matching sender sends the force-close broadcast. A mismatch is reported through the stored
     * callback as a SOURCE close, which becomes a failed hideInternalBrowserResponse.
     */
    private fun InternalBrowserController.onHide(sender: String) {
        sendEvent(buildEvent(EventType.INTERNAL_BROWSER_CLOSE_WITH_REASON_CALLED))
        val currentSource = currentSource
        // With nothing showing, currentSource is null, so any non-null sender counts as a
        // mismatch.
        if (currentSource != sender) {
            val result = closeCallback
            if (result != null) {
                val errorMessage =
                    "Failed to close the internal browser because of wrong source. Expected source: $currentSource. Received source: $sender"
                result.invoke(Result.failure(errorMessage), CloseType.SOURCE)
                Result.failure<Unit>(errorMessage)
            } else {
                logError("Can't send the internal browser close response because onCloseInternalBrowser callback is null.")
                Result.failure<Unit>("Can't send the internal browser close response because onCloseInternalBrowser callback is null.")
            }
        } else {
            // The broadcast carries no extras, and currentSource is not cleared in this method.
            broadcaster.send("com.selviren.checkout.browser_FORCE_CLOSE", null)
        }
    }
}
