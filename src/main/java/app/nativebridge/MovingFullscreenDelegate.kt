/*
 * Drives a four-state moving fullscreen cycle and web view height changes from bridge messages.
 * handleMessage treats heightChanged on its own. For the four transition actions it checks that a
 * message queue reference exists, that the sender matches the recorded creator, and that the
 * action fits the current state: replace web view from Gone, move web view from ReplacedWebView,
 * replace overlay from PresentingFullscreen, and restore web view from ReplacedOverlay. Each
 * accepted action calls advanceState before its view work, so the state moves even when that work
 * fails, and sendResponse then reports the outcome. Shared state sits on the controller: state,
 * creator, screenshotView, fullscreenDialog and webViewHeight.
 */
package app.nativebridge

import app.analytics2.EventDispatcherImpl
import app.analytics2.EventType
import analyticspayloads.MovingFullscreenPayload
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ViewGroup
import app.klarna.bridge.NativeFunctionHandler
import bridge.NativeFunctionsController
import app.fullscreen.MovingFullscreenState
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.logging2.LogEventMapper
import logging.logMessage
import messages.NativeMessage
import payload.PaymentViewImpl
import views.removeFromParent

/**
 * The class is open, but its two handler overrides are final, so subclasses cannot change which
 * actions are accepted or how they are processed.
 */
open class MovingFullscreenDelegate : NativeFunctionHandler {

    /**
     * Accepts the four transition actions plus heightChanged; every other action is left to other
     * handlers.
     */
    final override fun canHandle(message: NativeMessage): Boolean =
        when (message.action) {
            "fullscreenMoveWebView",
            "fullscreenReplaceWebView",
            "fullscreenReplaceOverlay",
            "fullscreenRestoreWebView" -> true
            "heightChanged" -> true
            else -> false
        }

    final override fun handleMessage(
        nativeFunctionsController: NativeFunctionsController,
        message: NativeMessage
    ) {
        val action = message.action

        // heightChanged skips the queue, creator and state checks, and it never sends a response
        // message.
        if (action == "heightChanged") {
            val params = message.params
            val obj = params["height"]
            // A missing or non-numeric height gives null and ends in the log line of the else
            // branch.
            val heightValue: Float? = obj?.toFloatOrNull()
            if (heightValue != null) {
                val controller = nativeFunctionsController.movingFullscreenController

                try {
                    val density = Resources.getSystem().displayMetrics.density
                    // The height is treated as density-independent pixels and converted to
                    // physical pixels, with 10 added. For example, a density of 2.75 and a height
                    // of 300 give 825, and then 835.
                    val heightPx = (density * heightValue).roundToInt() + 10
                    controller.webViewHeight = heightPx

                    val dependencies = controller.getDependencyContainer()
                    val paymentView = dependencies?.dialogHostOrNull() as PaymentViewImpl?
                    val view = paymentView?.getPaymentView()

                    // A height taller than the payment view falls back to wrap content
                    if (view != null && (controller.webViewHeight ?: 0) > view.height) {
                        controller.webViewHeight = ViewGroup.LayoutParams.WRAP_CONTENT
                    }

                    // The new height is applied at once only while the web view sits in the
                    // payment view (Gone or ReplacedOverlay). In the other states it stays stored
                    // until the replace overlay step applies it.
                    if (controller.state == MovingFullscreenState.Gone || controller.state == MovingFullscreenState.ReplacedOverlay) {
                        val integrationComponent = controller.getIntegrationComponents()
                        val webView = integrationComponent?.getWebView()
                        // Assigning layoutParams back to the view, rather than only mutating the
                        // height, makes the view request a new layout.
                        webView?.layoutParams = controller.getIntegrationComponents()?.getWebView()?.layoutParams?.also {
                            it.height = controller.webViewHeight ?: ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                    }
                } catch (throwable: Throwable) {
                    // The failure is reported as a failedToChangeHeight event carrying the
                    // requested height; no response goes back to the sender.
                    val errorMessage = com.selviren.mobile.sdk.activity.a_2.a(
                        throwable,
                        StringBuilder("Failed to change height to ").also { it.append(heightValue.toFloat()) }.also { it.append(" in moving fullscreen. Error: ") }
                    )
                    controller.reportEvent(
                        type = "failedToChangeHeight",
                        message = "MovingFullscreenController: $errorMessage",
                        errorDetails = errorMessage,
                        nativeMessage = null
                    )
                }
            } else {
                logMessage(this, "MovingFullscreenDelegate: Failed to change height. Error: Missing height value")
            }
            return
        }

        // The queue is only checked for presence and is not used further; without it the
        // transition is refused with a failure response.
        val movingFullscreenQueue = nativeFunctionsController.messageQueueRef.get()
        if (movingFullscreenQueue == null) {
            logMessage(this, "MovingFullscreenDelegate: Missing message queue controller for fullscreen.")
            sendResponse(success = false, message, nativeFunctionsController)
            return
        }

        val controller = nativeFunctionsController.movingFullscreenController
        val source = message.source
        val created = controller.creator

        // A null creator accepts any sender. The creator is set when the cycle starts from Gone
        // and cleared on restore, so messages mid-cycle must come from the component that started
        // it.
        if (created != null && source != created) {
            logMessage(controller, "MovingFullscreenController: isSourceCorrect = false. Sender: $source, Creator: ${controller.creator}")
            logMessage(this, "MovingFullscreenDelegate: Moving fullscreen message was sent from a different component than the creator.")
            sendResponse(success = false, message, nativeFunctionsController)
            return
        }

        val state = controller.state

        // Each transition action is valid in exactly one state. A mismatch is refused with a
        // failure response and changes no state.
        when (action) {
            "fullscreenReplaceOverlay" -> {
                if (state != MovingFullscreenState.PresentingFullscreen) {
                    logMessage(this, "MovingFullscreenDelegate: Invalid moving fullscreen message with action $action was sent when fullscreen is in state ${controller.state}.")
                    sendResponse(success = false, message, nativeFunctionsController)
                    return
                }
            }
            "fullscreenReplaceWebView" -> {
                if (state != MovingFullscreenState.Gone) {
                    logMessage(this, "MovingFullscreenDelegate: Invalid moving fullscreen message with action $action was sent when fullscreen is in state ${controller.state}.")
                    sendResponse(success = false, message, nativeFunctionsController)
                    return
                }
            }
            "fullscreenRestoreWebView" -> {
                if (state != MovingFullscreenState.ReplacedOverlay) {
                    logMessage(this, "MovingFullscreenDelegate: Invalid moving fullscreen message with action $action was sent when fullscreen is in state ${controller.state}.")
                    sendResponse(success = false, message, nativeFunctionsController)
                    return
                }
            }
            "fullscreenMoveWebView" -> {
                if (state != MovingFullscreenState.ReplacedWebView) {
                    logMessage(this, "MovingFullscreenDelegate: Invalid moving fullscreen message with action $action was sent when fullscreen is in state ${controller.state}.")
                    sendResponse(success = false, message, nativeFunctionsController)
                    return
                }
            }
            else -> {
                val errorMessage = "Received an incorrect moving fullscreen action ($action)"
                controller.reportEvent(
                    type = "incorrectMovingFullscreenTransition",
                    message = "MovingFullscreenController: Invalid action $action during current state $state",
                    errorDetails = errorMessage,
                    nativeMessage = message
                )
                logMessage(this, "MovingFullscreenDelegate: Invalid moving fullscreen message with action $action was sent when fullscreen is in state ${controller.state}.")
                sendResponse(success = false, message, nativeFunctionsController)
                return
            }
        }

        // After the gate, the current state identifies the action on its own, so this when
        // branches on state and covers all four values without an else.
        when (controller.state) {
            MovingFullscreenState.Gone -> {
                // The sender is recorded as creator before the state advances, so later steps of
                // this cycle are only accepted from the same source.
                controller.creator = source
                advanceState(nativeFunctionsController, message)

                var success = false
                try {
                    val dependencies = controller.getDependencyContainer()
                    val paymentView = dependencies?.dialogHostOrNull() as PaymentViewImpl?
                    val paymentViewGroup = paymentView?.getPaymentView()

                    if (paymentViewGroup != null) {
                        val integrationComponent = controller.getIntegrationComponents()
                        val webView = integrationComponent?.getWebView()

                        if (webView != null) {
                            val screenshot = com.selviren.mobile.sdk.core.natives.fullscreen.moving.c_2(paymentViewGroup.context)
                            // Capture the webView content into a bitmap
                            GlobalScope.launch(Dispatchers.Main) {
                                if (webView.width > 0 && webView.height > 0) {
                                    // ARGB_8888 uses four bytes per pixel, so a 1080 by 1920 web
                                    // view needs 8,294,400 bytes.
                                    val bitmap = Bitmap.createBitmap(webView.width, webView.height, Bitmap.Config.ARGB_8888)
                                    webView.draw(Canvas(bitmap))
                                    screenshot.setImageBitmap(bitmap)
                                }
                            }
                            // The screenshot is kept so the replace overlay step can move it into
                            // the fullscreen dialog.
                            controller.screenshotView = screenshot

                            // Show the screenshot instead of the webView
                            paymentViewGroup.addView(screenshot)
                            webView.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
                            success = true
                        } else {
                            logMessage(paymentViewGroup, "MovingFullscreenController: Failed to replace webView in moving fullscreen. Error: Missing webView")
                        }
                    } else {
                        logMessage(controller, "MovingFullscreenController: Failed to replace webView in moving fullscreen. Error: Missing webView")
                    }
                } catch (throwable: Throwable) {
                    val errorMessage = throwable.message + " caused by: " + throwable.cause
                    controller.reportEvent(
                        type = "failedToAddScreenshotToPaymentView",
                        message = "MovingFullscreenController: Failed to replace webView in moving fullscreen. Error: $errorMessage",
                        errorDetails = errorMessage,
                        nativeMessage = null
                    )
                }

                // Success is true only when both the payment view and the web view were found and
                // no exception was thrown.
                sendResponse(success, message, nativeFunctionsController)
            }
            MovingFullscreenState.ReplacedWebView -> {
                // The Impl type is needed for analyticsLogger, which is used only after a
                // successful presentation.
                val delegateImpl = this as MovingFullscreenDelegateImpl
                advanceState(nativeFunctionsController, message)

                var presented = false
                try {
                    // If the dialog cannot be created, presented stays false and no
                    // failedToShowFullscreenDialog event is reported; the failure response is
                    // still sent.
                    if (controller.createFullscreenDialog()) {
                        val dependencies = controller.getDependencyContainer()
                        val paymentView = dependencies?.dialogHostOrNull() as PaymentViewImpl?
                        val activity = paymentView?.getActivity()

                        presented = if (activity != null) {
                            // A dialog already shown under the fixed tag is brought to front
                            // instead of being shown again. A null dialog counts as not presented.
                            controller.fullscreenDialog?.let { dialogFragment ->
                                if (dialogFragment.isShownIn(activity, "MovingFullscreenDialogKlarnaInAppSDK")) {
                                    dialogFragment.bringToFront()
                                } else {
                                    dialogFragment.showIn(activity, "MovingFullscreenDialogKlarnaInAppSDK")
                                }
                            } ?: false
                        } else {
                            logMessage(controller, "MovingFullscreenController: Failed to move the webView in moving fullscreen. Error: Missing activity")
                            false
                        }

                        if (!presented) {
                            controller.reportEvent(
                                type = "failedToShowFullscreenDialog",
                                message = "MovingFullscreenController: Failed to move the webView in moving fullscreen. Error: The dialog may have been successfully created but is not showing in moving fullscreen",
                                errorDetails = "The dialog may have been successfully created but is not showing in moving fullscreen",
                                nativeMessage = null
                            )
                        }
                    }
                } catch (throwable: Throwable) {
                    val errorMessage = com.selviren.mobile.sdk.activity.a_2.a(throwable, StringBuilder("Failed to perform moveWebView in moving fullscreen. Error: "))
                    controller.reportEvent(
                        type = "failedToMoveWebView",
                        message = "MovingFullscreenController: $errorMessage",
                        errorDetails = errorMessage,
                        nativeMessage = null
                    )
                    presented = false
                }

                // The dialog-shown analytics event is logged only when presentation succeeded, and
                // it carries the triggering message.
                if (presented) {
                    val logger = delegateImpl.analyticsLogger
                    logger?.log(LogEventMapper.toLogEvent(EventType.MOVING_FULLSCREEN_DIALOG_SHOWN).also { it.setNativeMessage(message) })
                }
                sendResponse(presented, message, nativeFunctionsController)
            }
            MovingFullscreenState.PresentingFullscreen -> {
                advanceState(nativeFunctionsController, message)

                var success = false
                try {
                    val dependencies = controller.getDependencyContainer()
                    val paymentView = dependencies?.dialogHostOrNull() as PaymentViewImpl?
                    val paymentViewGroup = paymentView?.getPaymentView()

                    if (paymentViewGroup != null) {
                        val integrationComponent = controller.getIntegrationComponents()
                        val webView = integrationComponent?.getWebView()

                        if (webView != null) {
                            // The screenshot is detached from the payment view before becoming the
                            // dialog content, because an Android view can have only one parent.
                            controller.screenshotView?.let { screenshot ->
                                screenshot.removeFromParent()
                                controller.fullscreenDialog?.dialog?.setContentView(screenshot)
                            }
                            // Show webView again instead of screenshot
                            webView.removeFromParent()
                            paymentViewGroup.removeAllViews()
                            paymentViewGroup.addView(webView)
                            webView.layoutParams = webView.layoutParams?.also {
                                // This applies the height stored by heightChanged; with none
                                // stored, the web view fills the payment view.
                                it.height = controller.webViewHeight ?: ViewGroup.LayoutParams.MATCH_PARENT
                            }
                        } else {
                            controller.reportEvent(
                                type = "failedToReplaceOverlay",
                                message = "MovingFullscreenController: Failed to replace overlay in moving fullscreen. Error: WebView reference is null in moving fullscreen",
                                errorDetails = "WebView reference is null in moving fullscreen",
                                nativeMessage = null
                            )
                        }
                    } else {
                        controller.reportEvent(
                            type = "failedToReplaceOverlay",
                            message = "MovingFullscreenController: Failed to replace overlay in moving fullscreen. Error: PaymentView reference is null in moving fullscreen",
                            errorDetails = "PaymentView reference is null in moving fullscreen",
                            nativeMessage = null
                        )
                    }
                    success = true
                } catch (throwable: Throwable) {
                    val errorMessage = com.selviren.mobile.sdk.activity.a_2.a(throwable, StringBuilder("Failed to replace overlay in moving fullscreen. Error: "))
                    controller.reportEvent(
                        type = "failedToReplaceOverlay",
                        message = "MovingFullscreenController: $errorMessage",
                        errorDetails = errorMessage,
                        nativeMessage = null
                    )
                }

                sendResponse(success, message, nativeFunctionsController)
            }
            MovingFullscreenState.ReplacedOverlay -> {
                // Clearing the creator lets the next cycle start from any source.
                controller.creator = null
                advanceState(nativeFunctionsController, message)

                var dismissed = false
                val fullscreenDialog = controller.fullscreenDialog
                if (fullscreenDialog == null) {
                    controller.reportEvent(
                        type = "failedToRestoreWebView",
                        message = "MovingFullscreenController: Failed to restore webView in moving fullscreen. Error: Fullscreen dialog is null",
                        errorDetails = "Fullscreen dialog is null",
                        nativeMessage = null
                    )
                } else {
                    try {
                        // Only a completed dismiss counts as success for the response.
                        fullscreenDialog.dismiss()
                        dismissed = true
                    } catch (throwable: Throwable) {
                        val errorMessage = "Failed to dismiss the moving fullscreen dialog"
                        controller.reportEvent(
                            type = "failedToRestoreWebView",
                            message = throwable.message ?: errorMessage,
                            errorDetails = throwable.message ?: errorMessage,
                            nativeMessage = null
                        )
                    } finally {
                        // The dialog reference is cleared whether or not dismiss threw, so no
                        // dialog from a finished cycle stays on the controller.
                        controller.fullscreenDialog = null
                    }
                }

                sendResponse(dismissed, message, nativeFunctionsController)
            }
        }
    }

    /**
     * Static helpers that handleMessage uses to advance the cycle and answer the sender.
     */
    companion object {
        // Moves the fullscreen to the next state and logs the transition
        @JvmStatic
        fun advanceState(nativeFunctionsController: NativeFunctionsController, message: NativeMessage) {
            val controller = nativeFunctionsController.movingFullscreenController
            val currentState = controller.state
            // The states form a fixed cycle: Gone, ReplacedWebView, PresentingFullscreen,
            // ReplacedOverlay, then back to Gone.
            val nextState = when (currentState) {
                MovingFullscreenState.Gone -> MovingFullscreenState.ReplacedWebView
                MovingFullscreenState.ReplacedWebView -> MovingFullscreenState.PresentingFullscreen
                MovingFullscreenState.PresentingFullscreen -> MovingFullscreenState.ReplacedOverlay
                MovingFullscreenState.ReplacedOverlay -> MovingFullscreenState.Gone
            }
            // The transition event is sent only when a dependency container and an event
            // dispatcher exist, but the state changes either way. The from value is read before
            // the assignment below, so it equals the current state.
            controller.getDependencyContainer()?.eventDispatcher()?.let { dispatcher ->
                val event = LogEventMapper.toLogEvent(EventType.MOVING_FULLSCREEN)
                event.addPayload(MovingFullscreenPayload(from = controller.state, to = nextState))
                event.setNativeMessage(message)
                (dispatcher as EventDispatcherImpl).dispatch(event)
            }
            controller.state = nextState
        }

        @JvmStatic
        fun sendResponse(
            success: Boolean,
            message: NativeMessage,
            nativeFunctionsController: NativeFunctionsController
        ) {
            // Only the four transition actions have a response action. heightChanged and unknown
            // actions map to null, and no response is sent.
            val responseAction = when (message.action) {
                "fullscreenReplaceWebView" -> "fullscreenReplaceWebViewResponse"
                "fullscreenMoveWebView" -> "fullscreenMoveWebViewResponse"
                "fullscreenReplaceOverlay" -> "fullscreenReplaceOverlayResponse"
                "fullscreenRestoreWebView" -> "fullscreenRestoreWebViewResponse"
                else -> null
            }

            if (responseAction != null) {
                // The response keeps the request's source and destination and carries a single
                // success param holding the text true or false.
                val responseMessage = NativeMessage(
                    responseAction,
                    "Native",
                    message.source,
                    message.destination,
                    mapOf("success" to success.toString()),
                    null
                )
                nativeFunctionsController.sendToNative(responseMessage)
            }
        }
    }
}
