/*
 * Handles "openExternalBrowser" bridge messages. It takes a URL from the payload, normalizes and
 * validates it, launches an ACTION_VIEW intent from the application context, and always replies
 * with "openExternalBrowserResponse" carrying a success flag and the URL. Each failure is logged
 * through the session handler. Activity-not-found and URI syntax failures are also reported as
 * analytics events.
 */
package app.nativebridge

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Patterns
import analytics.builder.AnalyticsEvent2
import androidx.core.net.toUri
import app.klarna.bridge.KlarnaNativeBridge
import app.klarna.bridge.NativeFunctionHandler
import app.payments.util.getUrl
import app.dorlenex.SharedUtils
import com.selviren.mobile.sdk.api.KlarnaMobileSDKCommon
import java.net.URISyntaxException

internal class OpenExternalBrowserHandler : NativeFunctionHandler {
    override fun canHandle(message: NativeMessage): Boolean {
        return message.action == "openExternalBrowser"
    }

    override fun handleMessage(
        nativeFunctionsController: KlarnaNativeBridge,
        message: NativeMessage
    ) {
        // A message for another action is logged and gets no reply at all.
        if (!canHandle(message)) {
            val consumerMessage = "Can only handle \"openExternalBrowser\" message"
            SharedUtils.logError(this, "handleMessage: $consumerMessage")
            return
        }

        // The URL may be null; openExternalBrowser turns that into a false result.
        val targetUrl = getUrl(message.payload)
        val success =
            openExternalBrowser(nativeFunctionsController.sessionHandler, targetUrl)

        // success is sent as "true" or "false". url is the payload value as received, not the
        // https-prefixed form.
        val responsePayload = mapOf("success" to success.toString(), "url" to targetUrl)
        val messageResponse = NativeMessage(
            "openExternalBrowserResponse",
            "Native",
            message.id,
            message.messageId,
            responsePayload,
            null
        )
        nativeFunctionsController.sendToNative(messageResponse)
    }

    /**
     * Returns true only when startActivity returns without throwing; every other path logs and
     * returns false.
     */
    private fun openExternalBrowser(sessionHandler: SessionHandler, url: String?): Boolean {
        if (url == null) {
            SharedUtils.logError(sessionHandler, "Failed to open external browser. Error: Incorrect or missing url")
            return false
        }
        val verifiedUrl = if (url.contains("://")) {
            url
        } else {
            "https://$url"
        }
        // The normalized string must fully match the platform web URL pattern, or nothing is
        // launched.
        if (!Patterns.WEB_URL.matcher(verifiedUrl).matches()) {
            SharedUtils.logError(sessionHandler, "Failed to open external browser. Error: An invalid url was provided: $url")
            return false
        }
        val uri = try {
            verifiedUrl.toUri()
        } catch (exception: Throwable) {
            SharedUtils.logError(
                sessionHandler,
                "Failed to open external browser. Error: Failed to parse URL: $url. Exception: $exception"
            )
            return false
        }
        // Without an application context no intent can be started, so this returns false.
        val context = KlarnaMobileSDKCommon.application
        if (context == null) {
            val consumerMessage = "Failed to open external activity when trying to resolve url ($uri) for external browser. error: Application context is missing."
            SharedUtils.logError(sessionHandler, consumerMessage)
            return false
        }
        try {
            val externalBrowserIntent = Intent(
                Intent.ACTION_VIEW,
                uri
            ).apply {
                // NEW_TASK is required when starting an activity from a non-Activity context such
                // as the application.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(externalBrowserIntent)
            SharedUtils.logInfo(sessionHandler, "Opened external browser for URL: $uri")
            return true
        } catch (exception: ActivityNotFoundException) {
            val consumerMessage =
                "ActivityNotFoundException was thrown when trying to resolve url for external browser. " +
                    "error: ${exception.message}"
            SharedUtils.logError(sessionHandler, consumerMessage + "\nurl: $uri")
            reportUrlEvent(sessionHandler, "externalActivityNotFound", consumerMessage, uri)
        } catch (exception: URISyntaxException) {
            val consumerMessage =
                "URISyntaxException was thrown when trying to resolve url for external browser." +
                    " error: ${exception.message}"
            SharedUtils.logError(sessionHandler, consumerMessage + "\nurl: $uri")
            reportUrlEvent(sessionHandler, "externalBrowserUriSyntaxException", consumerMessage, uri)
        } catch (@Suppress("TooGenericExceptionCaught", "CatchThrowable") throwable: Throwable) {
            val consumerMessage =
                "Failed to open external activity when trying to resolve url ($uri)" +
                    " for external browser. error: $throwable"
            SharedUtils.logError(sessionHandler, consumerMessage)
        }
        // Reached only from the catch branches.
        return false
    }

    /**
     * Logs an analytics event named eventName with the error as its reason and the URL as a
     * parameter. It does nothing when the component or its analytics manager is null.
     */
    private fun reportUrlEvent(sessionHandler: SessionHandler, eventName: String, errorMessage: String, url: Uri) {
        sessionHandler.getComponent()?.getAnalyticsManager()
            ?.logEvent(
                AnalyticsEvent2
                    .create(
                        name = eventName,
                        reason = errorMessage
                    ).withParams(
                        mapOf(
                            "url" to url.toString()
                        )
                    )
            )
    }
}
