/*
 * Handles four bridge actions that load, show, hide and resize a separate fullscreen web view
 * dialog. deliverMessage logs every incoming message, then dispatches by action name to one
 * handler. Each handler builds a Result<Unit> against the controller held in
 * FullscreenDependencies, reports the outcome through WelleTixEvents, calls sendHandled, and
 * (except resize) replies to the sender with a "...Response" action carrying success and message
 * params. fullscreenLoadUrl prepares a new web view and records its id on the controller when no
 * dialog is showing, and fullscreenShow then needs a web view holder and web view from the
 * controller to build the dialog. When the controller reads as null, every handler reports it
 * through reportMissingController and fails with the shared message.
 */
package fullscreen

import action.ActionMessage
import action.ActionMessageHandler
import action.ActionMessageSource
import analytics.builder.AnalyticsEvent2
import app.analytics2.AnalyticsLoggerDelegate
import app.analytics2.EventType
import app.logging2.LogEventMapper
import app.dialog3.WebViewDialogBuilder
import app.klarna.bridge.KlarnaNativeBridge
import app.payload.ActionMessagePayload
import app.dorlenex.SharedUtils
import app.util3.url
import app.util5.JsonFormats
import app.util5.WeakRefDelegate
import app.util5.failure
import app.webview.CloseAwareWebChromeClient
import app.webview.FullscreenWebViewClient
import app.webview.findActivity
import app.webview.loadUrlSafely
import klarna.payload.URLPayload
import welletix.DialogContentSetup
import welletix.FullscreenBackground
import welletix.FullscreenConfiguration
import welletix.WelleTixEvents
import webview.DownloadHandler
import app.payload.WebViewPayload
import webview.bridge.Role
import webview.bridge.WebViewIdentity

import android.widget.RelativeLayout

import com.fullstory.FS
import com.selviren.mobile.sdk.core.webview.KlarnaWebView

import java.lang.ref.WeakReference
import java.net.URI

/**
 * Keeps the dependencies strongly but its own analytics logger only through WeakRefDelegate, so
 * logging quietly stops once that logger reads as null.
 */
class FullscreenMessageHandler(
    private val dependencies: FullscreenDependencies,
    analyticsLoggerDelegate: AnalyticsLoggerDelegate?,
) : ActionMessageHandler {

    /**
     * canHandle checks against this list, and the when in deliverMessage repeats the same four
     * strings, so adding an action means changing both places.
     */
    val supportedActions = listOf(
        "fullscreenLoadUrl",
        "fullscreenShow",
        "fullscreenHide",
        "heightChanged",
    )

    val analyticsLoggerDelegate: AnalyticsLoggerDelegate? by WeakRefDelegate(analyticsLoggerDelegate)

    override fun canHandle(action: String): Boolean = action in supportedActions

    /**
     * Does nothing when the delegate reads as null.
     */
    override fun logEvent(event: AnalyticsEvent2.Entry) {
        analyticsLoggerDelegate?.logEvent(event)
    }

    /**
     * The receipt event is logged for every delivered message before dispatch, including actions
     * that the when below does not match.
     */
    override fun deliverMessage(message: ActionMessage, nativeFunctionController: KlarnaNativeBridge) {
        val event = LogEventMapper.toLogEvent(EventType.ACTION_MESSAGE_RECEIVED)
        // The source is encoded to a JSON string so the payload carries it as flat text next to
        // the other message fields.
        val source = JsonFormats.json.encodeToString(ActionMessageSource.serializer(), message.source)
        event.add(ActionMessagePayload(message.messageId, message.action, message.sender, message.receiver, message.params, source))
        analyticsLoggerDelegate?.logEvent(event)

        // There is no else branch: an unmatched action gets only the receipt log above, with no
        // sendHandled and no response.
        when (message.action) {
            "fullscreenLoadUrl" -> handleLoadFullscreen(message, nativeFunctionController)
            "fullscreenShow" -> handleShowFullscreen(message, nativeFunctionController)
            "fullscreenHide" -> handleHideFullscreen(message, nativeFunctionController)
            "heightChanged" -> handleResizeFullscreen(message)
        }
    }

    private fun handleShowFullscreen(message: ActionMessage, nativeFunctionController: KlarnaNativeBridge) {
        // A missing placement is logged but does not abort the show; the lambda is invoked right
        // away and its last expression becomes the placement.
        val placement = message.params["placement"] ?: {
            SharedUtils.logError(this, "fullscreenShow: Failed to read placement value from message")
            ""
        }()

        // Parsing is lenient: "abc" for initialHeight becomes null, and toBoolean yields true only
        // for "true" in any case, so "yes" gives false and an absent key gives null.
        val initialHeight = message.params["initialHeight"]?.toFloatOrNull()
        // Defaults to "darken"; any value other than the transparent one picks the darkened theme
        // further down.
        val background = message.params["background"] ?: "darken"
        val canScroll = message.params["canScroll"]?.toBoolean()
        val canDismiss = message.params["canDismiss"]?.toBoolean()
        val fullscreenConfiguration = FullscreenConfiguration(
            placement = placement,
            initialHeight = initialHeight,
            background = background,
            canScroll = canScroll,
            canDismiss = canDismiss,
        )

        // Every early return@let yields a failure Result as the value of this let; only a null
        // controller reaches the elvis branch.
        val result = dependencies.welleTixController?.let { controller ->
            WelleTixEvents.sendEvent(controller, LogEventMapper.toLogEvent(EventType.SEPARATE_FULLSCREEN_SHOW_CALLED))

            // Each failure exit goes through this helper, which logs the message and sends the
            // show result to the controller, so each failed show is reported there once.
            val failure: (message: String) -> Result<Unit> = { errorMessage: String ->
                SharedUtils.logError(controller, errorMessage)
                errorMessage.failure<Unit>().also { result -> WelleTixEvents.sendShowResult(controller, result) }
            }
            // The parent context is passed into DialogContentSetup below, so a show cannot go on
            // without it.
            val parentContext = controller.getDependencyContainer()?.getContextProvider()?.getContext()
                ?: return@let failure("Failed to show separate fullscreen. Error: Missing parent context.")

            // Refuses to show while a moving fullscreen is active; the tryingToShowWelleTixTwice
            // event is sent in addition to the failure result.
            if (controller.nativeFunctionsController.movingFullscreenController.currentFullscreen != null) {
                WelleTixEvents.sendEvent(
                    controller,
                    AnalyticsEvent2.failure(
                        "tryingToShowWelleTixTwice",
                        "Failed to show separate fullscreen. Error: Tried to show while another one is already showing"
                    )
                )
                return@let failure("Failed to show separate fullscreen. Error: Tried to show while another one is already showing")
            }

            // Same refusal, with the same event and message, when this controller's own dialog is
            // already showing.
            if (controller.dialog?.isShowing() == true) {
                WelleTixEvents.sendEvent(
                    controller,
                    AnalyticsEvent2.failure(
                        "tryingToShowWelleTixTwice",
                        "Failed to show separate fullscreen. Error: Tried to show while another one is already showing"
                    )
                )
                return@let failure("Failed to show separate fullscreen. Error: Tried to show while another one is already showing")
            }

            // Both the holder and its web view must already exist on the controller;
            // fullscreenLoadUrl is the handler here that sets one up.
            val webViewHolder = controller.getWebViewHolder()
                ?: return@let failure("Failed to show separate fullscreen. Error: Missing WebView wrapper")
            val webView = webViewHolder.getWebView()
                ?: return@let failure("Failed to show separate fullscreen. Error: Missing WebView")

            // runCatching is inline, so return@let inside it leaves the outer let directly and
            // skips getOrElse; only thrown exceptions reach getOrElse.
            runCatching {
                val activity = webView.findActivity() ?: run {
                    // Clears both fields so the controller holds no dialog or content setup for
                    // this failed show.
                    controller.dialog = null
                    controller.contentSetup = null
                    return@let failure("Failed to show separate fullscreen for URL: ${webView.url}. Error: Couldn't find the activity.")
                }

                // Theme resource: transparent background, otherwise darkened background
                val style = if (background == FullscreenBackground.Transparent.value) {
                    2132083758
                } else {
                    2132083742
                }

                // Assigned before the dialog is built because setWindowInsets below reads
                // controller.contentSetup.
                controller.contentSetup = DialogContentSetup(webView, dialog = controller, parentContext, configuration = fullscreenConfiguration)

                WebViewDialogBuilder.createDialog(activity, style, controller).apply {
                    // Cancelable is switched off here whatever canDismiss the message carried.
                    isCancelable = false
                    setWindowInsets(controller.contentSetup)

                    // The permission is requested only when shouldShowPermissionRationale returns
                    // false for it.
                    if (!shouldShowPermissionRationale(activity, "MovingFullscreen")) {
                        requestPermission(activity, "MovingFullscreen")
                    }

                    // The dialog is stored last, so the isShowing check above and the check in
                    // fullscreenLoadUrl see it on later calls.
                    controller.dialog = this
                }

                SharedUtils.logInfo(controller, "Showed separate fullscreen with URL: ${webView.url}")
                // The success is reported to the controller before the Result becomes the value of
                // the let.
                Result.success(Unit).also { result -> WelleTixEvents.sendShowResult(controller, result) }
            }.getOrElse { error ->
                val errorMessage = "Failed to show separate fullscreen. Error: ${error.message}"

                // The failure event carries the configuration as JSON, or null when encoding
                // fails, and failure() then logs and reports the show result.
                AnalyticsEvent2.failure("failedToShowWelleTix", errorMessage).apply {
                    add("fullscreenConfiguration" to JsonFormats.encodeToStringOrNull(fullscreenConfiguration))
                }.also { analyticsEvent ->
                    WelleTixEvents.sendEvent(controller, analyticsEvent)
                }

                failure(errorMessage)
            }
        } ?: run {
            // With no controller there is nothing to send WelleTixEvents to, so only
            // reportMissingController records it.
            dependencies.reportMissingController(dependencies.welleTixControllerNullMessage, "handleShowFullscreen")
            dependencies.welleTixControllerNullMessage.failure<Unit>()
        }

        // Runs on every path once the result is known, and always before the response is
        // forwarded.
        sendHandled(message)

        // For example, a missing activity gives params success "false" with message "Failed to
        // show separate fullscreen for URL: … Error: Couldn't find the activity.".
        val error = result.exceptionOrNull()
        val params = if (error == null) {
            mapOf("success" to "true")
        } else {
            mapOf("success" to "false", "message" to error.message)
        }
        forwardToSender(
            message,
            action = "fullscreenShowResponse",
            params = params,
            nativeFunctionController
        )
    }

    /**
     * Checks height, then role presence, then that the role is FULLSCREEN; each invalid case calls
     * sendInvalid and returns without sendHandled.
     */
    private fun handleResizeFullscreen(message: ActionMessage) {
        val rawHeight = message.params["height"]
        // For example, "480.7" parses to 480.7f and is later truncated to 480 by toInt, while
        // "abc" gives null and is rejected.
        val height = rawHeight?.toFloatOrNull()

        if (height == null) {
            sendInvalid("heightChanged: Incorrect or missing height param in message.", message)
            return
        }

        val source = message.source
        val role = source.role
        if (role == null) {
            sendInvalid("heightChanged: Role is required to resize fullscreen but it was missing.", message)
            return
        }

        // Only a message whose source carries the FULLSCREEN role may resize this web view.
        if (role != Role.FULLSCREEN) {
            sendInvalid("heightChanged: Message role is not separate fullscreen.", message)
            return
        }

        val result = dependencies.welleTixController?.let { controller ->
            WelleTixEvents.sendEvent(controller, LogEventMapper.toLogEvent(EventType.SEPARATE_FULLSCREEN_RESIZE_CALLED))

            // Width fills the parent; the height number goes straight into the layout params,
            // which treat it as pixels, with no density conversion here.
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                height.toInt()
            )
            // Both a missing holder and a missing web view log the error and send a failed resize
            // result to the controller.
            val webViewHolder = controller.getWebViewHolder() ?: run {
                SharedUtils.logError(controller, "Failed to change height in separate fullscreen. Error: Missing webView wrapper")
                return@let "Failed to change height in separate fullscreen. Error: Missing webView wrapper".failure<Unit>()
                    .also { result -> WelleTixEvents.sendResizeResult(controller, result) }
            }
            val webView = webViewHolder.getWebView() ?: run {
                SharedUtils.logError(controller, "Failed to change height in separate fullscreen. Error: Missing webView")
                return@let "Failed to change height in separate fullscreen. Error: Missing webView".failure<Unit>()
                    .also { result -> WelleTixEvents.sendResizeResult(controller, result) }
            }

            // Replacing layoutParams is what applies the new height to the web view.
            webView.layoutParams = params
            SharedUtils.logInfo(controller, "Changed height in separate fullscreen to: $height")
            Result.success(Unit).also { result -> WelleTixEvents.sendResizeResult(controller, result) }
        } ?: run {
            dependencies.reportMissingController(dependencies.welleTixControllerNullMessage, "handleResizeFullscreen")
            dependencies.welleTixControllerNullMessage.failure<Unit>()
        }

        // Unlike show, load and hide, resize forwards no response to the sender; the outcome is
        // only logged locally below.
        sendHandled(message)

        result.onSuccess {
            SharedUtils.logError(this, "heightChanged: Resized separate fullscreen successfully.")
        }.onFailure { error ->
            SharedUtils.logError(this, "heightChanged: Failed to resize separate fullscreen. Error: ${error.message}")
        }
    }

    private fun handleLoadFullscreen(message: ActionMessage, nativeFunctionController: KlarnaNativeBridge) {
        // A null or blank url, such as "  ", is rejected with both sendInvalid and a failed
        // fullscreenLoadUrlResponse; sendHandled is not called on this path.
        val url = message.params.url?.takeIf { !it.isNullOrBlank() } ?: run {
            sendInvalid("fullscreenLoadUrl: The url parameter is null or blank.", message)
            forwardToSender(
                message,
                action = "fullscreenLoadUrlResponse",
                params = mapOf(
                    "success" to "false",
                    "message" to "fullscreenLoadUrl: The url parameter is null or blank.",
                ), nativeFunctionController
            )
            return
        }

        val result = dependencies.welleTixController?.let { controller ->
            LogEventMapper.toLogEvent(EventType.SEPARATE_FULLSCREEN_LOAD_URL_CALLED).apply {
                add(URLPayload(url))
            }.also { analyticsEvent -> WelleTixEvents.sendEvent(controller, analyticsEvent) }

            // When no dialog is showing, the old web view is destroyed and a fresh one is built;
            // while a dialog shows, the existing web view is reused and only the URL changes.
            if (controller.dialog?.isShowing() != true) {
                controller.destroyWebView()

                val nativeBridge = controller.nativeFunctionsController
                val context = controller.getDependencyContainer()?.getContextProvider()?.getContext()
                // A missing context is only logged; the holder lookup further down then fails and
                // reports the load result.
                if (context == null) {
                    SharedUtils.logError(controller, "Missing parent context to create separate fullscreen dialog from")
                } else {
                    // The web view settings are passed to the KlarnaWebView constructor and are
                    // null when the container or its provider reads as null.
                    val productionKpAuthentication = controller.getDependencyContainer()?.getWebViewSettingsProvider()?.settings
                    val newWebView = KlarnaWebView(context, productionKpAuthentication).also { webView ->
                        webView.setDownloadListener(DownloadHandler(dependencyContainer = controller.getDependencyContainer(), webView, isPrivateDownloadListener = false))
                    }

                    try {
                        // The new web view is registered in storage under the FULLSCREEN role; the
                        // returned wrapper gets the web view client, a chrome client whose close
                        // calls controller.closeWindow, weak tracking, and its id stored on the
                        // controller.
                        nativeBridge.webViewStorageRef.get()?.addWebView(newWebView, Role.FULLSCREEN, null)?.let { webViewWrapper ->
                            FS.setWebViewClient(newWebView, FullscreenWebViewClient(controller.getDependencyContainer(), webViewWrapper))
                            val onCloseWindow = controller::closeWindow
                            newWebView.webChromeClient = CloseAwareWebChromeClient(controller.getDependencyContainer(), onCloseWindow)
                            val webViewId = WebViewIdentity.idOf(webViewWrapper)
                            nativeBridge.webViewTracker.track(WeakReference(webViewWrapper))
                            // This id is what the error messages below report for the fullscreen
                            // web view.
                            controller.webViewId = webViewId
                        } ?: run {
                            SharedUtils.logError(controller, "Missing WebView wrapper to create separate fullscreen dialog from")
                        }
                    } catch (error: Throwable) {
                        // Setup failures are ignored here; loading below reports a missing wrapper or web view.
                    }
                }
            }

            val webUrl = when {
                url.endsWith(".pdf") -> "https://docs.google.com/viewerng/viewer?url=$url&embedded=true"
                url.startsWith("//") -> "https:$url"
                else -> url
            }

            // The holder is looked up after setup, so a setup that failed or was skipped shows up
            // here as a failed load.
            val webView = controller.getWebViewHolder() ?: run {
                val errorMessage = "Failed to load URL in separate fullscreen for fullscreen web view id ${controller.webViewId}, url: $webUrl. Error: Missing WebView Wrapper"
                SharedUtils.logError(controller, errorMessage)

                AnalyticsEvent2.failure(
                    eventType = "failedToLoadWelleTixUrl",
                    errorMessage = "Failed to load url because there is no wrapper for fullscreen web view id ${controller.webViewId}, url: $webUrl"
                ).apply {
                    add("url" to webUrl)
                }.also { analyticsEvent ->
                    WelleTixEvents.sendEvent(controller, analyticsEvent)
                }

                // The load result sent to the controller carries the original url, while the
                // messages and events carry the normalized webUrl.
                return@let errorMessage.failure<Unit>()
                    .also { result -> WelleTixEvents.sendLoadUrlResult(controller, url, result) }
            }

            // Exceptions thrown here, such as a URISyntaxException from URI(webUrl), land in
            // getOrElse below, while return@let skips it.
            runCatching {
                val safeWebView = webView.getWebView() ?: run {
                    val errorMessage = "Failed to load URL: $webUrl in separate fullscreen. Error: Missing WebView"
                    SharedUtils.logError(controller, errorMessage)
                    return@let errorMessage.failure<Unit>()
                        .also { result -> WelleTixEvents.sendLoadUrlResult(controller, url, result) }
                }

                val uri = URI(webUrl)
                // loadUrlSafely returns false when it refuses the URL, and history is cleared
                // after the attempt either way.
                val success = safeWebView.loadUrlSafely(uri.toString())
                safeWebView.clearHistory()

                if (success) {
                    SharedUtils.logInfo(controller, "Loaded URL: $uri in separate fullscreen")
                    Result.success(Unit).also { result -> WelleTixEvents.sendLoadUrlResult(controller, url, result) }
                } else {
                    val errorMessage = "Failed to load URL in separate fullscreen for fullscreen web view id ${controller.webViewId}, url: $webUrl. Error: URL is unsafe"
                    SharedUtils.logError(controller, errorMessage)

                    // The rejection event includes the url and a payload built from the web view
                    // and its current state.
                    AnalyticsEvent2.failure("welleTixRejectedUnsecureUrl", errorMessage).apply {
                        add("url" to webUrl)
                        add(WebViewPayload.fromWebView(safeWebView, webView.webViewInfo.getState()))
                    }.also { analyticsEvent ->
                        WelleTixEvents.sendEvent(controller, analyticsEvent)
                    }

                    errorMessage.failure<Unit>()
                        .also { result -> WelleTixEvents.sendLoadUrlResult(controller, url, result) }
                }
            }.getOrElse { error ->
                val errorMessage = "Failed to load URL in separate fullscreen for fullscreen web view id ${controller.webViewId}, url: $webUrl. Error: ${error.message}"
                SharedUtils.logError(controller, errorMessage)

                AnalyticsEvent2.failure("failedToLoadWelleTixUrl", errorMessage).apply {
                    add("url" to webUrl)
                }.also { analyticsEvent ->
                    WelleTixEvents.sendEvent(controller, analyticsEvent)
                }

                errorMessage.failure<Unit>()
                    .also { result -> WelleTixEvents.sendLoadUrlResult(controller, url, result) }
            }
        } ?: run {
            dependencies.reportMissingController(dependencies.welleTixControllerNullMessage, "handleLoadFullscreen")
            dependencies.welleTixControllerNullMessage.failure<Unit>()
        }

        // As in show, sendHandled precedes the response, which carries success "true", or "false"
        // with the error message.
        sendHandled(message)

        val error = result.exceptionOrNull()
        val params = if (error == null) {
            mapOf("success" to "true")
        } else {
            mapOf("success" to "false", "message" to error.message)
        }
        forwardToSender(
            message,
            action = "fullscreenLoadUrlResponse",
            params = params,
            nativeFunctionController
        )
    }

    /**
     * All hide logic lives in controller.hide(); this handler only maps its Result onto the
     * response.
     */
    private fun handleHideFullscreen(message: ActionMessage, nativeFunctionController: KlarnaNativeBridge) {
        // MESSAGE: fullscreenHide {}

        val result = dependencies.welleTixController
            ?.hide()
            ?: run {
                // Taken when the controller reads as null, and the reply then carries the shared
                // null-controller message.
                dependencies.reportMissingController(dependencies.welleTixControllerNullMessage, "handleHideFullscreen")
                dependencies.welleTixControllerNullMessage.failure<Unit>()
            }

        sendHandled(message)

        // For example, a failed hide gives params success "false" with that failure's message in
        // fullscreenHideResponse.
        val error = result.exceptionOrNull()
        val params = if (error == null) {
            mapOf("success" to "true")
        } else {
            mapOf("success" to "false", "message" to error.message)
        }
        forwardToSender(
            message,
            action = "fullscreenHideResponse",
            params = params,
            nativeFunctionController
        )
    }
}
