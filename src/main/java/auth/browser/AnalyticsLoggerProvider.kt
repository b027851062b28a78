package auth.browser

import action.ActionHost
import app.analytics2.AnalyticsLoggerDelegate
import app.util5.WeakRefDelegate

/**
 * Holds weak references to an [AuthenticationBrowserController] and an [AnalyticsLoggerDelegate].
 */
internal class AnalyticsLoggerProvider(
    authenticationBrowserController: AuthenticationBrowserController,
    analyticsLoggerDelegate: AnalyticsLoggerDelegate?
) : ActionHost {

    /**
     * Weak reference to the [AnalyticsLoggerDelegate] associated with the class.
     */
    override val analyticsLoggerDelegate: AnalyticsLoggerDelegate? by WeakRefDelegate(analyticsLoggerDelegate)

    /**
     * Weak reference to the [AuthenticationBrowserController] associated with the class.
     */
    private val controller: AuthenticationBrowserController? by WeakRefDelegate(authenticationBrowserController)

    /**
     * Both weak references read null once their referents are collected, so this provider never
     * keeps the controller or the logger alive.
     */
    private val nullControllerMessage: String = "AuthenticationBrowserController is null"
}
