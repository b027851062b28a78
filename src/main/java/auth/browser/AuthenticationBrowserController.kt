package auth.browser

import action.ActionMessageHandler
import browser2.SignInListener
import app.analytics2.EventType
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import app.payload.AuthenticationResult
import app.dorlenex.SharedUtils
import app.browser2.CustomTabsUtil
import app.browser2.IntentSanitizer
import com.selviren.mobile.sdk.activity.KlarnaAuthenticationRedirectReceiverActivity
import com.selviren.mobile.sdk.api.KlarnaMobileSDKCommon
import component.ParentComponent
import di.DependencyContainer
import event.AnalyticsEvent
import feature.ActionHandlerProvider
import app.logging2.LogEventMapper
import response.ShowAuthenticationBrowserResponse
import app.util5.WeakRefDelegate

/**
 * The container is held weakly, so events are silently dropped once it is gone. The URL patterns
 * are anchored: a subdomain with a path or query matches, but a port or plain http does not.
 */
internal class AuthenticationBrowserController(
    dependencyContainer: ParentComponent?
) : ActionHandlerProvider {

    companion object {

        /**
         * Creates an [AuthenticationResult] payload for [uriScheme] with the app's callback URI and whether custom tabs
         * and the redirect receiver activity are available on the [KlarnaMobileSDKCommon.application].
         */
        fun createAuthenticationResult(uriScheme: String): AuthenticationResult {
            // This is false when there is no application, no custom tab support, or when the
            // exported-activity check throws anything.
            val isCustomTabSupportIncluded = KlarnaMobileSDKCommon.application?.let { application ->
                CustomTabsUtil.hasCustomTabSupport(application) &&
                    try {
                        IntentSanitizer.hasExportedActivity(
                            application = application,
                            uri = Uri.parse(IntentSanitizer.getAppUriScheme()),
                            receiver = KlarnaAuthenticationRedirectReceiverActivity::class.java.name
                        )
                    } catch (e: Throwable) {
                        false
                    }
            } ?: false
            // callbackUri has the form "<callback scheme>://<package name>", or is null when there
            // is no application.
            return AuthenticationResult(
                uriScheme = uriScheme,
                callbackUri = KlarnaMobileSDKCommon.application
                    ?.run { "${getString(R.string.klarnaMobileSdkCallbackUriScheme)}://$packageName" },
                isCustomTabSupportIncluded = isCustomTabSupportIncluded
            )
        }
    }

    /**
     * Weak reference to the [DependencyContainer] associated with the class.
     */
    private val dependencyContainer: DependencyContainer? by WeakRefDelegate(dependencyContainer)

    /**
     * Regular expressions for HTTPS URLs on the listed hosts and their subdomains.
     */
    val urlPatterns: List<String> = listOf(
        "^https://(([a-zA-Z0-9-]+\\.)+)?klarna\\.(net|com)((\\/|\\?).*)?$",
        "^https://(([a-zA-Z0-9-]+\\.)+)?klarnacdn\\.net((\\/|\\?).*)?$"
    )

    /**
     * Creates the handler for the action messages of this feature.
     *
     * @return An [AuthenticationResultRouter] that reports to the current analytics logger.
     */
    override fun createController(): ActionMessageHandler {
        // The provider holds this controller and the logger weakly. The logger is read now, so it
        // is null if the container is already gone.
        val analyticsLoggerProvider = AnalyticsLoggerProvider(
            authenticationBrowserController = this,
            analyticsLoggerDelegate = dependencyContainer?.getAnalyticsLogger()
        )
        return AuthenticationResultRouter(
            controllerAnalyticsLoggerDelegate = analyticsLoggerProvider,
            analyticsLoggerDelegate = dependencyContainer?.getAnalyticsLogger()
        )
    }

    /**
     * Sends an analytics event of the given type with an [AuthenticationResult] payload.
     *
     * @param eventType The [EventType] representing the specific authentication browser event.
     * @param redirectUrl The value passed to [createAuthenticationResult].
     */
    private fun sendEvent(eventType: EventType, redirectUrl: String) {
        // The event is always built, but it is not sent when the container has been collected or
        // provides no logger.
        val event = LogEventMapper.toLogEvent(eventType)
        event.setPayload(createAuthenticationResult(redirectUrl))
        dependencyContainer?.getAnalyticsLogger()?.sendEvent(event)
    }

    /**
     * Logs an error and sends an analytics event with an [AuthenticationResult] payload.
     *
     * @param eventName The name of the analytics event to be sent.
     * @param errorMessage The error message to be logged.
     * @param redirectUrl The value passed to [createAuthenticationResult].
     */
    private fun reportError(eventName: String, errorMessage: String, redirectUrl: String) {
        // The error is logged even when no analytics event can be sent.
        SharedUtils.logError(this, errorMessage)
        val event = AnalyticsEvent.createEntry(eventName, errorMessage)
        event.setPayload(createAuthenticationResult(redirectUrl))
        dependencyContainer?.getAnalyticsLogger()?.sendEvent(event)
    }

    /**
     * Passes the result of the authentication browser activity to [callback] and reports it to analytics.
     *
     * @property requestTag The value used for the payload of the reported events.
     * @property callback Receives the final result of the authentication process.
     */
    inner class ActivityResultHandler(val requestTag: String, val callback: AuthenticationResponseHandler) : SignInListener {

        /**
         * Handles the result of the authentication process within the web browser activity.
         *
         * @param resultCode The result code returned by the web browser activity.
         * @param intent The intent containing the data of the authentication result.
         */
        override fun onActivityResult(resultCode: Int, intent: Intent?) {
            // Handle the response from the authentication browser
            when (resultCode) {
                // The callback runs before the event is sent, so the caller hears of the
                // cancellation whatever happens to analytics.
                RESULT_CANCELED -> {
                    // User cancelled or the Custom Tab was closed without a result notification
                    callback.invoke(ShowAuthenticationBrowserResponse.Failure(BaseFeature.USER_CANCELED, null))
                    sendEvent(EventType.AUTHENTICATION_BROWSER_USER_CANCELLED, requestTag)
                }

                RESULT_OK -> {
                    // The let block returns Unit, so run executes only when the intent or its data
                    // is null.
                    intent?.data?.let { uri ->
                        callback.invoke(ShowAuthenticationBrowserResponse.Success(uri))
                        sendEvent(EventType.AUTHENTICATION_BROWSER_REDIRECTED, requestTag)
                    } ?: run {
                        val errorMessage: String
                        val errorTag: String
                        // A missing intent and an intent without data are reported under different
                        // tags.
                        if (intent == null) {
                            errorTag = "authenticationBrowserMissingIntentError"
                            errorMessage = "Response Intent is null."
                        } else {
                            errorTag = "authenticationBrowserMissingUrlError"
                            errorMessage = "Redirect URL is missing."
                        }
                        reportError(errorTag, errorMessage, requestTag)
                        callback.invoke(ShowAuthenticationBrowserResponse.Failure(BaseFeature.FAILED, errorMessage))
                    }
                }

                else -> {
                    // Any other result code, including custom ones, is reported and returned as a
                    // failure whose message carries the code.
                    val message = "Authentication failed with an unexpected activity result: $resultCode"
                    reportError("authenticationBrowserActivityResultError", message, requestTag)
                    callback.invoke(ShowAuthenticationBrowserResponse.Failure(BaseFeature.FAILED, message))
                }
            }
        }

        /**
         * Handles the failure of starting the web browser activity.
         *
         * @param message The message containing details about the activity start failure.
         */
        override fun onActivityStartFailure(message: String) {
            // The same message goes to the log, the analytics event and the callback.
            reportError("authenticationBrowserActivityStartFailureError", message, requestTag)
            callback.invoke(ShowAuthenticationBrowserResponse.Failure(BaseFeature.FAILED, message))
        }
    }
}
