/*
 * Default reporting of an action that had no controller, sent as an analytics event that names the
 * action.
 */
package action

import analytics.builder.AnalyticsEvent2
import app.analytics2.AnalyticsLoggerDelegate
import app.payload.ActionPayload

internal interface ActionHost {
    val analyticsLoggerDelegate: AnalyticsLoggerDelegate?

    fun reportMissingController(
        errorMessage: String,
        action: String?,
    ) {
        // Copied to a local so the null check and the log use one value; with no delegate, nothing
        // is reported.
        val delegate = analyticsLoggerDelegate
        if (delegate != null) {
            val event = AnalyticsEvent2.create(
                type = "actionHandlerMissingController",
                message = errorMessage
            )

            event.addPayload(ActionPayload(name = action))
            delegate.log(event)
        }
    }
}
