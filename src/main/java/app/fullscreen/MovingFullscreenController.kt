/*
 * Builds the non-cancelable dialog that hosts a WebView in moving fullscreen, and drops the
 * screenshot view when that dialog is cancelled or dismissed. The WebView holder and the
 * dependency container are read through WeakRefDelegate and treated as nullable at every use. A
 * missing WebView, a missing activity or any thrown error is logged, and it is also sent as a
 * failedToCreateFullscreenDialog event when an event dispatcher is present. Coroutines launched in
 * this scope run on the main dispatcher under a job owned by this controller.
 */
package app.fullscreen

import analytics.builder.AnalyticsEvent2
import android.content.DialogInterface
import app.dialog3.DialogHost
import app.dispatch2.createWebViewDialog
import app.dorlenex.logError
import app.klarna.bridge.WebViewHolder
import app.util5.WeakRefDelegate
import com.selviren.mobile.sdk.core.natives.fullscreen.moving.c_2
import util.check.Preconditions2
import di.DependencyContainer2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import messages.NativeMessage

internal class MovingFullscreenController(webViewHolder: WebViewHolder?, dependencyContainer: DependencyContainer2?) : CoroutineScope, DialogInterface {
    /**
     * Read through the delegate, so dispatcher and activity lookups must handle null.
     */
    private val dependencyContainer by WeakRefDelegate(dependencyContainer)
    private val job = Preconditions2.newJob()
    private var screenshotView: c_2? = null
    private val integrationComponents by WeakRefDelegate(webViewHolder)
    private var dialog: DialogHost? = null
    private var title: String? = null
    private var themeId: Int? = null
    private var state: MovingFullscreenState = MovingFullscreenState.Gone

    /**
     * Launches from this scope run on the main thread with this controller's job as their parent.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Always logs the message. The analytics event is sent only when the container and its
     * dispatcher both exist; it carries the current WebView, which may be null, and the native
     * message if one is given.
     */
    private fun reportEvent(
        eventName: String,
        errorMessage: String,
        errorReason: String,
        nativeMessage: NativeMessage?
    ) {
        logError(errorMessage)
        dependencyContainer?.eventDispatcher?.let { dispatcher ->
            val event = AnalyticsEvent2.error(eventName, errorReason)
            event.withWebView(integrationComponents?.webView)
            if (nativeMessage != null) {
                event.withNativeMessage(nativeMessage)
            }
            dispatcher.logEvent(event)
        }
    }

    /**
     * Returns true only when a dialog was created and stored. On every failure the dialog is set
     * to null, the cause is reported, and a second missing-dialog error is logged.
     */
    fun createFullscreenDialog(): Boolean {
        this.dialog = try {
            val webView = integrationComponents?.webView
            val activity = dependencyContainer?.activityProvider?.activity
            if (webView != null && activity != null) {
                // 2132083184 is the dialog's theme style resource.
                createWebViewDialog(activity, 2132083184, this, webView).apply {
                    setCancelable(false)
                }
            } else {
                // The branch only tells which reference was missing; if both are null, the WebView
                // message is the one reported.
                when {
                    webView == null -> reportEvent(
                        eventName = "failedToCreateFullscreenDialog",
                        errorMessage = "MovingFullscreenController: Failed to create fullscreen dialog in moving fullscreen. Error: WebView reference is null in moving fullscreen",
                        errorReason = "WebView reference is null in moving fullscreen",
                        nativeMessage = null
                    )
                    else -> reportEvent(
                        eventName = "failedToCreateFullscreenDialog",
                        errorMessage = "MovingFullscreenController: Failed to create fullscreen dialog in moving fullscreen. Error: Couldn't find activity instance in moving fullscreen",
                        errorReason = "Couldn't find activity instance in moving fullscreen",
                        nativeMessage = null
                    )
                }
                null
            }
        } catch (exception: Throwable) {
            // A null localizedMessage is appended as the text null by plus.
            val errorMessage = "Failed to create fullscreen dialog in moving fullscreen. Error: ".plus(exception.localizedMessage)
            reportEvent(
                eventName = "failedToCreateFullscreenDialog",
                errorMessage = "MovingFullscreenController: " + errorMessage,
                errorReason = errorMessage,
                nativeMessage = null
            )
            null
        }
        if (this.dialog == null) {
            logError("MovingFullscreenController: Failed to move the webView in moving fullscreen. Error: Missing fullscreen dialog")
            return false
        }
        return true
    }

    /**
     * Cancel and dismiss only clear the screenshot reference; neither touches the stored dialog.
     */
    override fun cancel() {
        this.screenshotView = null
    }

    override fun dismiss() {
        this.screenshotView = null
    }
}
