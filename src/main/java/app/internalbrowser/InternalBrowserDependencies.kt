/*
 * Holds the internal browser controller and analytics logger behind WeakRefDelegate, so readers
 * get both as nullable values, together with the fixed text reported when the controller is
 * missing.
 */
package app.internalbrowser

import action.ActionHost
import app.analytics2.AnalyticsLoggerDelegate
import app.util5.WeakRefDelegate
import browser2.InternalBrowserController

internal class InternalBrowserDependencies(
    internalBrowserController: InternalBrowserController,
    analyticsLoggerDelegate: AnalyticsLoggerDelegate?,
) : ActionHost {
    val controller: InternalBrowserController? by WeakRefDelegate(internalBrowserController)
    override val analyticsLoggerDelegate: AnalyticsLoggerDelegate? by WeakRefDelegate(analyticsLoggerDelegate)
    val nullControllerMessage = "InternalBrowserController is null"
}
