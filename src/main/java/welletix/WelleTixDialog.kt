/*
 * Tracks one fullscreen web view dialog: the dialog object, the id of its web view in
 * WebViewRegistry, and a weak reference to the dependency container that supplies analytics
 * logging. hide() dismisses the dialog, tears the web view down through destroyWebView() and
 * reports the outcome. animateToPosition() slides the web view along translationY and, when
 * hiding, calls hide() once the animation ends. This class reaches the web view only through the
 * registry, by webViewId.
 */
package welletix

import action.ActionMessageHandler
import analytics.builder.AnalyticsEvent2
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.view.ViewGroup
import app.analytics2.EventType
import app.bridge.NativeFunctionsController
import app.di.DependencyContainer2
import app.dialog3.DialogHost
import app.host.ActionDialogHost
import app.logging2.toLogEvent
import app.dorlenex.SharedUtils
import app.util5.WeakRefDelegate
import app.util5.failure
import fullscreen.FullscreenDependencies
import fullscreen.FullscreenMessageHandler
import webview.bridge.EventSource
import webview.bridge.WebViewRegistry

internal class WelleTixDialog(internal val nativeFunctionsController: NativeFunctionsController, dependencyContainer: DependencyContainer2?) : DialogInterface, ActionDialogHost {
    internal var contentSetup: DialogContentSetup? = null
    /**
     * Key into WebViewRegistry; cleared only after destroyWebView completes without error.
     */
    internal var webViewId: Int? = null

    /**
     * Held weakly, so dependencyContainer may read null and every use of it here is null-safe.
     */
    private var dependencyContainerHolder by WeakRefDelegate(dependencyContainer)
    /**
     * Untyped; hide() casts it to DialogHost, and a wrong type fails there and is reported as a
     * hide failure.
     */
    internal var dialog: Any? = null

    internal val dependencyContainer: DependencyContainer2?
        get() {
            return dependencyContainerHolder
        }

    override fun createMessageHandler(): ActionMessageHandler {
        // FullscreenDependencies with this dialog as its base
        val deps = FullscreenDependencies(this, dependencyContainer?.analyticsLoggerDelegate)
        return FullscreenMessageHandler(deps, dependencyContainer?.analyticsLoggerDelegate)
    }

    /**
     * cancel and dismiss only drop references; neither touches the web view nor reports events.
     */
    override fun cancel() {
        dialog = null
        contentSetup = null
    }

    override fun dismiss() {
        dialog = null
        contentSetup = null
    }

    internal fun hide(): Result<Unit> {
        dialog?.let {
            sendEvent(this, EventType.SEPARATE_FULLSCREEN_HIDE_CALLED.toLogEvent())
            // Returning from inside let leaves hide, so the missing-dialog path below runs only
            // when dialog is null.
            return try {
                (it as DialogHost).dismiss()
                destroyWebView()
                Result.success(Unit).also { result -> sendHideResult(this, result) }
            } catch (e: Throwable) {
                val message = e.message ?: "Failed to dismiss the separate fullscreen dialog"
                sendEvent(this, AnalyticsEvent2.createErrorEntry("failedToHideWelleTix", message))
                logError(message)
                failure(message).also { result -> sendHideResult(this, result) }
            }
        }

        val message = "Failed to hide separate fullscreen. Error: Missing dialog."
        sendEvent(this, AnalyticsEvent2.createErrorEntry("failedToHideWelleTix", message))
        logError(message)
        return failure(message).also { result -> sendHideResult(this, result) }
    }

    /**
     * Steps run in order: mark the holder destroyed, unhook it from the controller, drop it from
     * the registry, then detach and destroy the web view. Without a holder nothing happens; a
     * throw is only logged and leaves webViewId set.
     */
    internal fun destroyWebView() {
        getWebViewHolder()?.let {
            try {
                // Mark the web view holder as destroyed
                it.setDestroyed(true)

                // Disconnect web view holder from controller
                nativeFunctionsController.controllerRef.get()?.removeHook(it)

                // Remove reference from WebViewRegistry
                WebViewRegistry.instance.removeWebView(webViewId)

                // Destroy the web view
                val webView = it.webView
                (webView?.parent as? ViewGroup)?.let { parent ->
                    webView.let { webView -> parent.removeView(webView) }
                }
                webView?.removeAllViews()
                webView?.destroy()
                webViewId = null
            } catch (e: Throwable) {
                val message = "Failed to destroy fullscreen web view. Error: ${e.message}"
                logError(message)
            }
        }
    }

    /**
     * Null when webViewId is null, the registry has no entry for it, or the entry's get() returns
     * null.
     */
    internal fun getWebViewHolder(): EventSource? {
        val id = webViewId
        return WebViewRegistry.instance.getWebView(id)?.get()
    }

    internal fun animateToPosition(position: String, hiding: Boolean, height: Float?) {
        try {
            val webView = getWebViewHolder()?.webView
            // Offset trace: Bottom with height 400 hides from 0 to 400 and shows from 400 to 0;
            // Top negates it, so showing runs from -400 to 0. A null height uses -500f, which Top
            // flips to 500f.
            var currentHeight = height ?: -500f
            if (position == FullscreenPosition.Top.value) {
                currentHeight = -currentHeight
            }
            val start: Float
            val end: Float
            if (hiding) {
                // A Full layout is not animated away; it hides at once.
                if (position == FullscreenPosition.Full.value) {
                    hide()
                    return
                }
                start = 0f
                end = currentHeight
            } else {
                end = 0f
                start = currentHeight
            }
            ObjectAnimator.ofFloat(webView, "translationY", start, end).apply {
                duration = 250
            }.run {
                start()
                // Only hiding animations get the listener, so a show never triggers hide().
                if (hiding) {
                    this.addListener(animationListener)
                }
            }
        } catch (e: Throwable) {
            // Animation errors are logged and reported, not rethrown.
            val message = "Failed to animate web view to position $position in separate fullscreen. Error: ${e.message}"
            logError(message)
            sendEvent(this, AnalyticsEvent2.createErrorEntry("failedToAnimateWelleTix", message))
        }
    }

    // Hides the dialog after the animation completes
    private val animationListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            hide()
        }
    }

    private fun logError(errorMessage: String) {
        this.let { e ->
            SharedUtils.logError(e, errorMessage)
        }
    }
}
